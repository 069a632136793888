/*
 * Holds a fixed table of six weapon entries for the encyclopedia. The constructor builds all six,
 * each with a title, a description and a portrait drawable made from an asset sprite and the same
 * 2f argument. The getters then read fields of one entry by array index. The index an entry is
 * stored at is the ID callers pass in, so the order of the assignments below fixes which weapon
 * each ID shows.
 */
package Encyclopedia;

import com.jalvitra.Assets;

public class WeaponEntries {
	/**
	 * Sizes the array and is what GetNumberOfEntries reports. Adding a seventh entry needs this
	 * raised first, or the new assignment throws ArrayIndexOutOfBoundsException.
	 */
	private int numberOfEntries = 6;
	private Entry[] entries = new Entry[numberOfEntries];
	
	public WeaponEntries()
	{		
		for(int i = 0; i < numberOfEntries; i++ )
		{
		}
		
		// IDs run 0 to 5 in this order. Reordering these lines changes what every caller's ID
		// shows.
		entries[0] = new Entry("Pneumatic Screwdriver", "Originally developed so that interns could fabricate " +
								"server racks in record time. This  screwdriver has a pneumatic, high-speed "
								+ "actuator that rotates the flat head. You figure it'll dismantle a zombie's face just as fast as it "
								+ "put those server racks together.", 
								new PortraitDrawable(Assets.encyclopedia_Screwdriver, 2f));
		
		entries[1] = new Entry("NailGun-9000", "One of the few civilian contracts that was worked on at Compound 32. "
								+ "Unfortunately the product was excessively over-engineered and instead of pushing nails through "
								+ "a 2x4 it was capable of puncturing 2 inches of steel from 100 meters away. "
								+ "Needless to say the legal team didnt recommend this be fielded. "
								+ "Luckily there are more than a few lying around!",
								new PortraitDrawable(Assets.encyclopedia_NailGun, 2f));
		
		entries[2] = new Entry("R.I.O.T.", "The Ruckus Instigator Offensive Tamer. This baby uses a semi-liquid "
								+ "projectile that it extrudes through multiple barrels upon firing. "
								+ "The liquid then immediately becomes solid upon contact with the air dealing "
								+ "multiple points of kinetic damage in a wide radius. In other words - its a shotgun!",
								new PortraitDrawable(Assets.encyclopedia_RIOT, 2f));

		entries[3] = new Entry("H.Y.P.E.R.", "The High Yield Precision Engagement Railgun. It flings titanium slugs at hypersonic speeds. "
								+ "The slugs move so fast that they will pass right through the soft flesh of a living organism and keep on going. "
								+ "In other words one shot will go through multiple targets. Since the rate of fire is so low "
								+ "a laser sight has been added for increased accuracy.",
								new PortraitDrawable(Assets.encyclopedia_HYPER, 2f));

		entries[4] = new Entry("I.C.E. 9", "The Incapacitating Cryogenic Emitter - 9th Revision. The power of cryogenic stasis "
								+ "on your side! Shoot at an enemy and watch them be frozen in place. Does no damage, "
								+ "but is extremely handy for crowd control.",
								new PortraitDrawable(Assets.encyclopedia_ICE9, 2f));

		entries[5] = new Entry("F.U.S.E.", "The Functioning Universal Sticky Explosive. "
								+ "You get the idea. Shoot. Stick. 'Splode. Don't get caught in the blast radius!",
								new PortraitDrawable(Assets.encyclopedia_FUSE, 2f));
	}
	
	/**
	 * _ID must lie in 0 to numberOfEntries - 1. Any other value throws
	 * ArrayIndexOutOfBoundsException here and in the other getters, since none of them checks
	 * bounds.
	 */
	public String GetEntryName( int _ID )
	{
		return entries[_ID].name;
	}
	
	public String GetEntryInformation( int _ID )
	{
		return entries[_ID].information;
	}
	
	public int GetNumberOfEntries()
	{
		return numberOfEntries;
	}
	
	public PortraitDrawable GetEntryPortraitDrawable( int _ID )
	{
		return entries[_ID].portraitDrawable;
	}
}
