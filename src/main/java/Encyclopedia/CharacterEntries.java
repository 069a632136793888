/*
 * Builds a fixed table of 19 character encyclopedia entries in the constructor and serves name,
 * text and portrait by array index. Each entry pairs a title and description with a
 * PortraitDrawable over a sprite that is read from Assets when the table is built. Those sprite
 * fields must therefore already be loaded at construction time. Every portrait uses aspect ratio
 * 1.0, so each is drawn as the largest centred square that fits its area.
 */
package Encyclopedia;

import com.jalvitra.Assets;

public class CharacterEntries 
{
	/**
	 * This must stay declared before entries, because field initializers run in textual order. If
	 * entries came first, numberOfEntries would still be 0 and the array would be empty. It must
	 * also match the slots filled below, 0 to 18, or slots stay null or an assignment throws.
	 */
	private int numberOfEntries = 19;
	private Entry[] entries = new Entry[numberOfEntries];
	
	public CharacterEntries()
	{
		for(int i = 0; i < numberOfEntries; i++)
		{
		}
		
		// Slots are filled by hand at fixed indices, and each index is the ID the getters take.
		// Inserting an entry means renumbering every one after it.
		entries[0] = new Entry("You, the intern", 
						"You were just down in the basement working on putting together " + 
						"some server racks when you heard the alarms! It seems that " + 
						"all of the biological experiments were let loose, and on top " + 
						"of that - there has been some mutagen released into the air " + 
						"that has transformed all of your co-workers into mindless " + 
						"zombies! Time to get outta here!",
						new PortraitDrawable(Assets.encyclopedia_PlayerPortrait, 1.0f));	
		
		entries[1] = new Entry("Whitecoat", 
						"A mutagen has been released that has hideously transfromed " + 
						"your lab co-workers! They dont feel remorse. They don't " + 
						"feel pain. They only feel hunger... for your flesh!",
						new PortraitDrawable(Assets.encyclopedia_WhitecoatPortrait, 1.0f));
		
		entries[2] = new Entry("Skitter",
						"Developed as a cost-effective way to overcome enemy defenses. " +
						"They have very thin skin but are extremely dangerous in large " +
						"numbers. I guess that goes for anything in Compound 32, though.",
						new PortraitDrawable(Assets.encyclopedia_SkitterPortrait, 1.0f));
		
		entries[3] = new Entry("Hunter",
						"The result of a defense contract for a frontline soldier. He's " +
						"fast and has advanced olfactory glands. Once he starts chasing - " +
						"he doesn't give up.",
						new PortraitDrawable(Assets.encyclopedia_HunterPortrait, 1.0f));
		
		entries[4] = new Entry("Spitter",
						"Experiments with genetically engineered secretion glands gave " +
						"birth to this guy. The goo he shoots does no damage but it will " +
						"slow you down considerably.",
						new PortraitDrawable(Assets.encyclopedia_SpitterPortrait, 1.0f));
		
		entries[5] = new Entry("Bomber",
						"Further modifications done to the genome of the Spitter gave rise " +
						"to what they called the Bomber. This time his goo doesnt slow you, " +
						"it hurts you.",
						new PortraitDrawable(Assets.encyclopedia_BomberPortrait, 1.0f));
		
		entries[6] = new Entry("Defiler",
						"A failed experiment that was somehow released from cold storage. " +
						"He has a weak melee attack, but what is more troubling is his stench. " +
						"Get too close and you will be blinded by the putrid and disgusting aura " +
						"he gives off.",
						new PortraitDrawable(Assets.encyclopedia_DefilerPortrait, 1.0f));
		
		entries[7] = new Entry("Eviscerator",
						"Combining the genomes of a spider and a human this creation is " +
						"extremely fast and can deal out damage very quickly. Unfortunately " +
						"it turned out to be too bloodthirsty and dangerous for military " +
						"applications. Oh well. I guess he's your problem now.",
						new PortraitDrawable(Assets.encyclopedia_EvisceratorPortrait, 1.0f));
		
		entries[8] = new Entry("Breaker",
						"Designed for assaults on fortified positions. His hide is thick and " +
						"his attitude is extremely bad. Watch out for his smashing attack. " +
						"It will stun you and leave you unable to move your legs.",
						new PortraitDrawable(Assets.encyclopedia_BreakerPortrait, 1.0f));
		
		// The BOSS: prefix is part of the name string itself and comes back verbatim from
		// GetEntryName.
		entries[9] = new Entry("BOSS: Destroyer",
						"A highly evolved Breaker. The Destroyer is one of the biggest biological " +
						"weapons ever created at Compound 32.",
						new PortraitDrawable(Assets.encyclopedia_Boss_DestroyerPortrait, 1.0f));
		
		entries[10] = new Entry("BOSS: Spiker",
						"An attempt at developing a long range weapon. He fires " +
						"multiple chitin projectiles using a biological propellant.",
						new PortraitDrawable(Assets.encyclopedia_Boss_SpikerPortrait, 1.0f));
		
		entries[11] = new Entry("BOSS: Spawner",
						"This brute was intended to quickly replace losses on the frontlines. " +
						"Now he just flings skitters at something until it dies.",
						new PortraitDrawable(Assets.encyclopedia_Boss_SpawnerPortrait, 1.0f));
		
		entries[12] = new Entry("BOSS: Teleporter",
						"The result of trying to combine new temporal portal technology with " + 
						"a biological containment unit. This guy can teleport at a whim and " +
						"loves to reverse the teleportation polarity and fling lasers at you.",
						new PortraitDrawable(Assets.encyclopedia_Boss_TeleporterPortrait, 1.0f));
		
		entries[13] = new Entry("BOSS: Contaminator",
						"A defiler that has been out of cold storage for WAY too long. " +
						"Be careful of his contamination spike. It burrows under the ground " +
						"and surfaces right below your feet! Fun!",
						new PortraitDrawable(Assets.encyclopedia_Boss_ContaminatorPortrait, 1.0f));
		
		entries[14] = new Entry("BOSS: Refractor",
						"An epidermis that can perfrectly refract light rendering itself " +
						"invisible. Sound exciting? It is! Especially when you give it razor " + 
						"sharp claws!",
						new PortraitDrawable(Assets.encyclopedia_Boss_RefractorPortrait, 1.0f));
		
		entries[15] = new Entry("BOSS: Freezer",
						"An attempt at creating a biological cryogenic fluid source. " +
						"Be careful of his cryo-beam. It will...um....freeze you.",
						new PortraitDrawable(Assets.encyclopedia_Boss_FreezerPortrait, 1.0f));
		
		entries[16] = new Entry("BOSS: Retaliator",
						"Every time you hit this guy his protective carapace automatically " +
						"releases flying yellow balls of pain. Oh, and he likes to bullrush " +
						"into you and crush you into a fine paste.",
						new PortraitDrawable(Assets.encyclopedia_Boss_RetaliatorPortrait, 1.0f));
		
		// Hive sits at 17 between boss entries, so IDs follow this listing only and not any
		// grouping by kind.
		entries[17] = new Entry("Hive",
						"You don't quite know if these are spontaneous mutations or if they " + 
						"were designed in the labs. Either way they seem to latch onto walls " + 
						"and pump out more baddies. Kill them fast.",
						new PortraitDrawable(Assets.encyclopedia_HivePortrait, 1.0f));
		
		entries[18] = new Entry("BOSS: Mother",
						"You can only guess as to what happened to create this unspeakable " +
						"abomination. Its like a hive with legs...and spikes...and a real " + 
						"mean streak. If you want to leave this place you know your path " + 
						"will have to go through her. ",
						new PortraitDrawable(Assets.encyclopedia_Boss_MotherPortrait, 1.0f));
	}
	
	/**
	 * No bounds check is made, so IDs outside 0 to 18 throw ArrayIndexOutOfBoundsException.
	 */
	public String GetEntryName(int _ID)
	{
		return entries[_ID].name;
	}
	
	public String GetEntryInformation(int _ID)
	{
		return entries[_ID].information;
	}
	
	/**
	 * Returns the declared count, which callers can use as the exclusive upper bound for IDs.
	 */
	public int GetNumberOfEntries()
	{
		return numberOfEntries;
	}
	
	/**
	 * Returns the drawable stored in the entry itself, so every caller draws through the same
	 * object and sprite.
	 */
	public PortraitDrawable GetEntryPortraitDrawable(int _ID)
	{
		return entries[_ID].portraitDrawable;
	}
}
