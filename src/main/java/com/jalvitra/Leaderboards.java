package com.jalvitra;

/** Simple class to hold our available leaderboards. */
public class Leaderboards 
{
	/** Enumeration used to keep track of what leaderboards are available. */
	public enum Leaderboard
	{
		/**
		 * The position in values() is the ID used by the static getters. Classic at 0 puts each
		 * same-named board one slot above that modifier's ID in Modifiers.
		 */
		Classic("Classic", "LEADERBOARD_ID_CLASSIC"),
		MarathonMan("Marathon Man", "LEADERBOARD_ID_MARATHON_MAN"),
		MeleeMadness("Melee Madness", "LEADERBOARD_ID_MELEE_MADNESS"),
		SilentCartographer("Silent Cartographer", "LEADERBOARD_ID_SILENT_CARTOGRAPHER"),
		GunBrother("Gun Brother", "LEADERBOARD_ID_GUN_BROTHER"),
		BlindSpot("Blind Spot", "LEADERBOARD_ID_BLIND_SPOT"),
		SeeingRed("Seeing Red", "LEADERBOARD_ID_SEEING_RED"),
		Vampire("Vampire", "LEADERBOARD_ID_VAMPIRE"),
		;
		
		/** The string that holds the unique leaderboard ID string, which we get from Google. */
		private String idString;
		
		/** The name of the leaderboard. */
		private String name;
		
		/** Default constructor. */
		Leaderboard(String _name, String _idString)
		{
			this.idString = _idString;
			this.name = _name;
		}
		
		public String GetIDString()
		{
			return idString;
		}
		
		public String GetName()
		{
			return name;
		}
	}
	
	public static int GetNumberOfLeaderboards()
	{
		return Leaderboard.values().length;
	}
	
	public static String GetLeaderboardName(int ID)
	{
		// An ID outside 0 to GetNumberOfLeaderboards() - 1 throws ArrayIndexOutOfBoundsException.
		return Leaderboard.values()[ID].GetName();
	}
	
	public static String GetLeaderboardIDString(int ID)
	{
		return Leaderboard.values()[ID].GetIDString();
	}

	/** Default constructor */
	public Leaderboards()
	{
	}
}
