/*
 * Holds the selectable game modifiers and which one is active, and answers gameplay queries about
 * them. Each Modifier constant carries its own enabled flag, shared across the program. Both
 * SetModifierEnabled overloads clear every flag before setting one, so at most one modifier is
 * active at a time, and the Check_ methods read those flags.
 */
package com.jalvitra;

public class Modifiers
{
	public static void PurchaseAllModifiers() 
	{
	}
	
	public static boolean GetModificationPurchased(int modifierIndex)
	{
		return false;
		
	}
	
	public enum Modifier
	{
		/**
		 * Each ID equals the constant's position in declaration order, 0 to 6, so ID-based lookups
		 * and the index-based getters below agree.
		 */
		MarathonMan(0, "Marathon Man", "Double the levels, double the fun(pain)!"),
		MeleeMadness(1, "Melee Madness", "Only your trusty screwdriver is available."),
		SilentCartographer(2, "Silent Cartographer", "The map is disabled."),
		GunBrother(3, "Gun Brother", "Start off with all guns fully loaded."),
		BlindSpot(4, "Blind Spot", "The area directly behind you will be hidden from view."),
		SeeingRed(5, "Seeing Red", "No Medikits will spawn. Ever."),
		Vampire(6, "Vampire", "You hunger for blood! Your health will slowly deteriorate over time. You must kill to regain health!");
		
		private String name;
		private String description;
		private boolean isEnabled = false;
		private int ID;
		
		Modifier(int _ID, String _name, String _description)
		{
			this.name = _name;
			this.description = _description;
			this.ID = _ID;
		}
		
		public int GetID() { return this.ID; }
	}
	
	public static int GetNumberOfModifiers() { return Modifier.values().length; }
	
	/**
	 * The index selects by declaration order; a value outside 0 to 6 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static CharSequence GetModifierDescription(int index)
	{
		return Modifier.values()[index].description;
	}
	
	public static String GetModifierName(int index)
	{
		return Modifier.values()[index].name;
	}
	
	public static void SetModifierEnabled(int ID, boolean checked)
	{
		for(int i = 0; i < Modifier.values().length; ++i)
		{
			// Because every flag is cleared before the match, checked set to false leaves all
			// modifiers off. For example, ID 2 with true leaves only SilentCartographer on, so
			// Check_ShowMapButton returns false.
			Modifier.values()[i].isEnabled = false;
			
			if(ID == Modifier.values()[i].ID)
			{
				Modifier.values()[i].isEnabled = checked;
			}
		}
	}
	
	public static void SetModifierEnabled(Modifier _modifier)
	{
		for(int i = 0; i < Modifier.values().length; ++i)
		{
			Modifier.values()[i].isEnabled = false;
		}
		_modifier.isEnabled = true;
	}
	
	// CHECK METHODS FOR DETERMINING WHAT MODIFIERS ARE ACTIVE
	
	public static boolean Check_ShowMapButton() { return !Modifier.SilentCartographer.isEnabled; }
	
	public static boolean Check_SpawnGun_Any() { return !Modifier.MeleeMadness.isEnabled; }
	
	public static boolean Check_SpawnAmmo_Any() { return !Modifier.MeleeMadness.isEnabled; }
	
	public static boolean Check_AllGunsAndAmmo() { return Modifier.GunBrother.isEnabled; }
	
	public static boolean Check_HasBlindSpot() { return Modifier.BlindSpot.isEnabled; }
	
	public static boolean Check_SpawnMedkit_Any() { return !Modifier.SeeingRed.isEnabled; }
	
	public static boolean Check_DoubleLevels() { return Modifier.MarathonMan.isEnabled; }
	
	public static boolean Check_Vampire() { return Modifier.Vampire.isEnabled; }
}
