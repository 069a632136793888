/*
 * Static front for the character, weapon and item entry tables, forwarding each index lookup to
 * the matching table. Initialize must run before any getter, since the three fields stay null
 * until then and a lookup would throw NullPointerException. Calling Initialize again replaces all
 * three tables.
 */
package Encyclopedia;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Encyclopedia_2 
{
	private static CharacterEntries characterEntries;
	private static ItemEntries itemEntries;
	private static WeaponEntries weaponEntries;
	
	public static void Initialize()
	{
		characterEntries = new CharacterEntries();
		weaponEntries = new WeaponEntries();
		itemEntries = new ItemEntries();
	}
	
	public static int GetNumberOfCharacterEntries()
	{
		return characterEntries.GetNumberOfEntries();
	}
	
	public static String GetCharacterEntryName(int index)
	{
		return characterEntries.GetEntryName(index);
	}

	/**
	 * Returns CharSequence and Drawable rather than the tables' String and PortraitDrawable,
	 * widening the types for UI code.
	 */
	public static CharSequence GetCharacterEntryInformation(int index) 
	{
		return characterEntries.GetEntryInformation(index);
	}
	
	public static Drawable GetCharacterEntryPortraitDrawable(int index)
	{
		return characterEntries.GetEntryPortraitDrawable(index);
	}
	
	public static String GetWeaponEntryName(int index)
	{
		return weaponEntries.GetEntryName(index);
	}

	public static int GetNumberOfWeaponEntries()
	{
		return weaponEntries.GetNumberOfEntries();
	}
	
	public static CharSequence GetWeaponsEntryInformation(int index) 
	{
		return weaponEntries.GetEntryInformation(index);
	}
	
	public static Drawable GetWeaponEntryPortraitDrawable(int index)
	{
		return weaponEntries.GetEntryPortraitDrawable(index);
	}
	
	public static String GetItemEntryName(int index)
	{
		return itemEntries.GetEntryName(index);
	}

	public static int GetNumberOfItemEntries()
	{
		return itemEntries.GetNumberOfEntries();
	}
	
	public static CharSequence GetItemEntryInformation(int index) 
	{
		return itemEntries.GetEntryInformation(index);
	}
	
	public static Drawable GetItemEntryPortraitDrawable(int index)
	{
		return itemEntries.GetEntryPortraitDrawable(index);
	}
}
