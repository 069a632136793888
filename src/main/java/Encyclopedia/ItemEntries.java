/*
 * Builds a fixed table of 10 item encyclopedia entries and serves name, text and portrait by
 * index, in the same pattern as the character table. Portrait sprites are read from Assets when
 * the constructor runs, and every one is shown at aspect ratio 1.0.
 */
package Encyclopedia;

import com.jalvitra.Assets;

public class ItemEntries 
{
	/**
	 * Declared before entries so the array is created with length 10. It must match the slots 0 to
	 * 9 filled below.
	 */
	private int numberOfEntries = 10;
	private Entry[] entries = new Entry[numberOfEntries];
	
	public ItemEntries()
	{
		for(int i = 0; i < numberOfEntries; i++)
		{
		}
		
		// Index order groups ammo at 0 to 4, medi-kits at 5 and 6, and M.O.D. items at 7 to 9.
		// These indices are the IDs callers pass to the getters.
		entries[0] = new Entry("Ammo: NailGun", 
						"A package of high quality steel nails ready " + 
						"to puncture some craniums.",
						new PortraitDrawable(Assets.encyclopedia_Item_Ammo_NailGun, 1.0f));	
		
		entries[1] = new Entry("Ammo: R.I.O.T.",
						"A canister of the liquid used in the R.I.O.T. and high pressure " +
						"CO2 to help in projecting it into enemy faces. I guess we did " +
						"start the R.I.O.T.",
						new PortraitDrawable(Assets.encyclopedia_Item_Ammo_RIOT, 1.0f));
		
		entries[2] = new Entry("Ammo: H.Y.P.E.R.",
						"A railgun core and some coolant to keep things chilly. You'll need 'em. " +
						"Things are getting hot in here.",
						new PortraitDrawable(Assets.encyclopedia_Item_Ammo_HYPER, 1.0f));
		
		entries[3] = new Entry("Ammo: I.C.E. 9",
						"Some vials of I.C.E.9 fluid. Be careful with this stuff. If it comes " +
						"in contact with the water table we're all done for!",
						new PortraitDrawable(Assets.encyclopedia_Item_Ammo_ICE9, 1.0f));
		
		entries[4] = new Entry("Ammo: F.U.S.E.",
						"Can you ever really have enough sticky explosives? " + 
						"Answer: No.",
						new PortraitDrawable(Assets.encyclopedia_Item_Ammo_FUSE, 1.0f));
		
		entries[5] = new Entry("Medi-Kit: Standard",
						"A standard issue Medi-Kit which provides enough Ibuprofen " +
						"and Band-Aids to keep you going a little bit longer. " +
						"Walk over it and you will get a portion of your health back.",
						new PortraitDrawable(Assets.encyclopedia_Item_MediKit_Standard, 1.0f));
		
		entries[6] = new Entry("Medi-Kit: Super",
						"This kit houses an advanced diagnostic and pharmacoligical delivery " +
						"system. When you walk over it it will automatically heal you completely.",
						new PortraitDrawable(Assets.encyclopedia_Item_MediKit_Super, 1.0f));
		
		entries[7] = new Entry("M.O.D.: Time Dilator",
						"Straight from the egg-heads over at the Department of Time Engineering. " +
						"This backpack distorts time around the player making it seem like everything " +
						"is moving in slow motion!",
						new PortraitDrawable(Assets.encyclopedia_Item_MOD_TimeDilator, 1.0f));
		
		entries[8] = new Entry("M.O.D.: Nano-Forge",
						"The latest in unlimited ammo technology. It consumes particles from the surrounding " +
						"air and immediately fabricates the ammo needed for the weapon you are using. " +
						"As long as this sweetheart is active you won't consume any ammo!",
						new PortraitDrawable(Assets.encyclopedia_Item_MOD_NanoForge, 1.0f));
		
		entries[9] = new Entry("M.O.D.: Luck Enhancer",
						"No one told you exactly how this thing works, but whenever you activate it you cant help " +
						"but hit the enemy in the face. As long as its active every hit is a critical hit!",
						new PortraitDrawable(Assets.encyclopedia_Item_MOD_LuckEnhancer, 1.0f));
	}
	
	/**
	 * IDs outside 0 to 9 throw ArrayIndexOutOfBoundsException.
	 */
	public String GetEntryName(int _ID)
	{
		return entries[_ID].name;
	}
	
	public String GetEntryInformation(int _ID)
	{
		return entries[_ID].information;
	}
	
	public int GetNumberOfEntries()
	{
		return numberOfEntries;
	}
	
	public PortraitDrawable GetEntryPortraitDrawable(int _ID)
	{
		return entries[_ID].portraitDrawable;
	}
}
