package com.jalvitra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Statistics { 
	private static TTF game;
	
	private static int global_enemiesKilled = 0;
	private static int global_shotHYPERKilled = 0;
	private static int global_shotRIOTKilled = 0;
	private static int global_shotFUSEKilled = 0;
	private static boolean global_gameBeaten = false;
	
	private static int global_shotsFired = 0;			//total shots fired for entire game by user
	private static int global_shotsHit = 0;				//total shots we have hit baddies with
	private static float global_damageDealt = 0;		//total damage dealt
	private static float global_damageTaken = 0;		//total damage received by player
	private static int global_hivesDestroyed = 0;		//total hives destroyed
	private static boolean session_screwdriverUsed = false;
	private static boolean session_nailGunUsed = false;
	private static boolean session_RIOTUsed = false;
	private static boolean session_HYPERUsed = false;
	private static boolean session_ICE9Used = false;
	private static boolean session_FUSEUsed = false;
	
	private static int level_shotsFired = 0;			//shots fired this level by user
	private static int level_shotsHit = 0;				//shots we hit baddies with this level
	private static float level_damageDealt = 0;			//amount of damage we did this level
	private static int level_enemiesKilled = 0;			//number of enemies we killed this level
	private static float level_damageTaken = 0;			//damage taken by user this level
	private static int level_hivesDestroyed = 0;		//number of hives destroyed this level
	private static int level_hivesPresent = 0;			//number of hives in current level
	private static float level_elapsedTime = 0;			//time elapsed in current level
	private static float level_expectedCompletionTime = 0; //expected time to complete
	private static int level_initialEnemies = 0;		//total number of initial enemies/baddies in spawn queue

	private static boolean level_Started = false;		//flag indicating whether level data has actually been set yet.
	private static int session_Score = 0;				//score for this session of play (total)
	private static int level_Score = 0;					//score for last level completed
	private static String level_statString = "";		//displayed when a level is done. Holds various statistics from last level played
	
	private static boolean achievement_StartLevel = false;				//flag indicating whether or not achievement has been earned
	private static boolean achievement_Handyman = false;				//flag indicating whether or not achievement has been earned
	private static boolean achievement_Giblets = false;					//flag indicating whether or not achievement has been earned
	private static boolean achievement_SingleFile = false;				//flag indicating whether or not achievement has been earned
	private static boolean achievement_CrowdControl = false;			//flag indicating whether or not achievement has been earned
	private static boolean achievement_HandsOff = false;				//flag indicating whether or not achievement has been earned
	private static boolean achievement_TheGreatEscape = false;			//flag indicating whether or not achievement has been earned
	private static boolean achievement_Mutation = false;				//flag indicating whether or not achievement has been earned
	private static boolean achievement_Intern = false;					//flag indicating whether or not achievement has been earned
	private static boolean achievement_Researcher = false;				//flag indicating whether or not achievement has been earned
	private static boolean achievement_ProjectLead = false;				//flag indicating whether or not achievement has been earned
	private static boolean achievement_TechnicalManager = false;		//flag indicating whether or not achievement has been earned
	private static boolean achievement_CEO = false;						//flag indicating whether or not achievement has been earned
	
	public static void Initialize(TTF _game){
		game = _game;
	}
	
	/**
	 * Writes every field in a fixed order with no header or version, so Load must read the same
	 * types in the same order. Adding, removing or reordering a field here needs the same change
	 * in Load, or older files will be read into the wrong fields.
	 */
	public static void Save(){
		FileHandle file = Gdx.files.local("statistics.ttf");
		DataOutputStream output;
	
		try {
			output = new DataOutputStream(new FileOutputStream(file.file()));
			
			output.writeInt(Statistics.global_enemiesKilled);
			output.writeInt(Statistics.global_shotHYPERKilled);
			output.writeInt(Statistics.global_shotRIOTKilled);
			output.writeInt(Statistics.global_shotFUSEKilled);
			output.writeBoolean(Statistics.global_gameBeaten);
				
			output.writeInt(Statistics.global_shotsFired);	
			output.writeInt(Statistics.global_shotsHit);
			output.writeFloat(Statistics.global_damageDealt);
			output.writeFloat(Statistics.global_damageTaken);
			output.writeInt(Statistics.global_hivesDestroyed);

			output.writeBoolean(Statistics.session_screwdriverUsed);
			output.writeBoolean(Statistics.session_nailGunUsed);
			output.writeBoolean(Statistics.session_RIOTUsed);
			output.writeBoolean(Statistics.session_HYPERUsed);
			output.writeBoolean(Statistics.session_ICE9Used);
			output.writeBoolean(Statistics.session_FUSEUsed);
				
			output.writeInt(Statistics.level_shotsFired);
			output.writeInt(Statistics.level_shotsHit);
			output.writeFloat(Statistics.level_damageDealt);
			output.writeInt(Statistics.level_enemiesKilled);

			output.writeFloat(Statistics.level_damageTaken);
			output.writeInt(Statistics.level_hivesDestroyed);
			output.writeInt(Statistics.level_hivesPresent);
			output.writeFloat(Statistics.level_elapsedTime);
			output.writeFloat(Statistics.level_expectedCompletionTime);
			output.writeInt(Statistics.level_initialEnemies);
			output.writeBoolean(Statistics.level_Started);		
				
			output.writeInt(Statistics.session_Score);
			output.writeInt(Statistics.level_Score);

			output.writeBoolean(Statistics.achievement_StartLevel);
			output.writeBoolean(Statistics.achievement_Handyman);
			output.writeBoolean(Statistics.achievement_Giblets);
			output.writeBoolean(Statistics.achievement_SingleFile);
			output.writeBoolean(Statistics.achievement_CrowdControl);
			output.writeBoolean(Statistics.achievement_HandsOff);
			output.writeBoolean(Statistics.achievement_TheGreatEscape);
			output.writeBoolean(Statistics.achievement_Mutation);
			output.writeBoolean(Statistics.achievement_Intern);
			output.writeBoolean(Statistics.achievement_Researcher);
			output.writeBoolean(Statistics.achievement_ProjectLead);
			output.writeBoolean(Statistics.achievement_TechnicalManager);
			output.writeBoolean(Statistics.achievement_CEO);

			output.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the layout written by Save, field for field. If the file is missing, nothing changes
	 * and the current values stay. A file shorter than expected raises an IOException partway, so
	 * the fields read before it keep their loaded values and the rest keep their old ones.
	 */
	public static void Load(){
		//Check if the file exists before reading it.
		FileHandle file = Gdx.files.local("statistics.ttf");
		DataInputStream input = null;
		
		if (file.exists() == true){			//the game has been played before
			try {
				input = new DataInputStream(new FileInputStream(file.file()));
		
				Statistics.global_enemiesKilled = input.readInt();
				Statistics.global_shotHYPERKilled = input.readInt();
				Statistics.global_shotRIOTKilled = input.readInt();
				Statistics.global_shotFUSEKilled = input.readInt();
				// The session weapon flags and scores are stored too, so they survive a restart
				// until ResetSessionStats is called.
				Statistics.global_gameBeaten = input.readBoolean();
					
				Statistics.global_shotsFired = input.readInt();	
				Statistics.global_shotsHit = input.readInt();
				Statistics.global_damageDealt = input.readFloat();
				Statistics.global_damageTaken = input.readFloat();
				Statistics.global_hivesDestroyed = input.readInt();

				Statistics.session_screwdriverUsed = input.readBoolean();
				Statistics.session_nailGunUsed = input.readBoolean();
				Statistics.session_RIOTUsed = input.readBoolean();
				Statistics.session_HYPERUsed = input.readBoolean();
				Statistics.session_ICE9Used = input.readBoolean();
				Statistics.session_FUSEUsed = input.readBoolean();
					
				Statistics.level_shotsFired = input.readInt();
				Statistics.level_shotsHit = input.readInt();
				Statistics.level_damageDealt = input.readFloat();
				Statistics.level_enemiesKilled = input.readInt();

				Statistics.level_damageTaken = input.readFloat();
				Statistics.level_hivesDestroyed = input.readInt();
				Statistics.level_hivesPresent = input.readInt();
				Statistics.level_elapsedTime = input.readFloat();
				Statistics.level_expectedCompletionTime = input.readFloat();
				Statistics.level_initialEnemies = input.readInt();
				Statistics.level_Started = input.readBoolean();	
				
				Statistics.session_Score = input.readInt();
				Statistics.level_Score = input.readInt();

				Statistics.achievement_StartLevel = input.readBoolean();
				Statistics.achievement_Handyman = input.readBoolean();
				Statistics.achievement_Giblets = input.readBoolean();
				Statistics.achievement_SingleFile = input.readBoolean();
				Statistics.achievement_CrowdControl = input.readBoolean();
				Statistics.achievement_HandsOff = input.readBoolean();
				Statistics.achievement_TheGreatEscape = input.readBoolean();
				Statistics.achievement_Mutation = input.readBoolean();
				Statistics.achievement_Intern = input.readBoolean();
				Statistics.achievement_Researcher = input.readBoolean();
				Statistics.achievement_ProjectLead = input.readBoolean();
				Statistics.achievement_TechnicalManager = input.readBoolean();
				Statistics.achievement_CEO = input.readBoolean();
				
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}			
			}	
	}
	
	public static void ResetSessionStats() {
		Statistics.session_screwdriverUsed = false;
		Statistics.session_nailGunUsed = false;
		Statistics.session_RIOTUsed = false;
		Statistics.session_HYPERUsed = false;
		Statistics.session_ICE9Used = false;
		Statistics.session_FUSEUsed = false;
		
		Statistics.session_Score = 0;
	}

	/**
	 * Clears only the kill records and the game-beaten flag; the shot, damage and hive totals and
	 * the achievement flags are left as they are.
	 */
	public static void ResetGlobalStats() {
		Statistics.global_enemiesKilled = 0;
		Statistics.global_shotHYPERKilled = 0;
		Statistics.global_shotRIOTKilled = 0;
		Statistics.global_shotFUSEKilled = 0;
		Statistics.global_gameBeaten = false;
	}

	/**
	 * Folds this level's counters into the global totals, then zeroes them. It must run after
	 * CalculateLevelScore, which reads the level counters. The global kill total only grows here,
	 * so the kill-count achievements see new kills only after a level ends.
	 */
	public static void ResetLevelStats() {
		//transfer level stuff to these
		Statistics.global_enemiesKilled += Statistics.level_enemiesKilled;
		Statistics.global_shotsFired += Statistics.level_shotsFired;
		Statistics.global_shotsHit += Statistics.level_shotsHit;
		Statistics.global_damageDealt += Statistics.level_damageDealt;
		Statistics.global_damageTaken += Statistics.level_damageTaken;
		Statistics.global_hivesDestroyed += Statistics.level_hivesDestroyed;
		
		Statistics.level_shotsFired = 0;
		Statistics.level_shotsHit = 0;
		Statistics.level_damageDealt = 0;
		Statistics.level_enemiesKilled = 0;
		Statistics.level_damageTaken = 0;
		Statistics.level_hivesDestroyed = 0;
		// Hive count is zeroed, so HivesPresent has to be called again for each new level or that
		// level's score is treated as fraudulent. Expected time and initial enemies are not reset;
		// they keep their last values until set again.
		Statistics.level_hivesPresent = 0;
		Statistics.level_Score = 0;
		Statistics.level_elapsedTime = 0;
	}
	
	public static void DamageDealt(float _damage){
		Statistics.level_damageDealt += _damage; 
	}
	
	public static void shotFired() {
		Statistics.level_shotsFired += 1;
	}

	public static void shotHit() {
		Statistics.level_shotsHit += 1;
	}
	
  	/**
  	 * The global value holds the best single shot so far, not a sum: kills of 2, 5, 3 leave it at
  	 * 5, while the level total grows by all 10.
  	 */
  	public static void shotHYPERKilled(int _killed) {
  		if (_killed > Statistics.global_shotHYPERKilled){
  			Statistics.global_shotHYPERKilled = _killed;
  		}
  		
  		Statistics.level_enemiesKilled += _killed;
  	}

	public static void shotRIOTKilled(int _killed) {
  		if (_killed > Statistics.global_shotRIOTKilled){
  			Statistics.global_shotRIOTKilled = _killed;
  		}
  		
  		Statistics.level_enemiesKilled += _killed;
	}

	public static void shotFUSEKilled(int _killed) {
  		if (_killed > Statistics.global_shotFUSEKilled){
  			Statistics.global_shotFUSEKilled = _killed;
  		}
  		
  		Statistics.level_enemiesKilled += _killed;
	}

	public static void EnemyKilled() {
	}
	
	public static void GameBeaten() {
		Statistics.global_gameBeaten = true;
		PerformAchievementsCheck_GameBeatenSpecific();
	}

	public static void ScrewdriverUsed() {
		Statistics.session_screwdriverUsed = true;
	}

	public static void NailGunUsed() {
		Statistics.session_nailGunUsed = true;
	}

	public static void RIOTUsed() {
		Statistics.session_RIOTUsed = true;
	}

	public static void HYPERUsed() {
		Statistics.session_HYPERUsed = true;
	}

	public static void ICE9Used() {
		Statistics.session_ICE9Used = true;
	}

	public static void FUSEUsed() {
		Statistics.session_FUSEUsed = true;
	}

	
	/**
	 * Each achievement is reported once: its flag is set only after reporting, and only while
	 * signed in. If the player is not signed in, the flag stays false and the check can pass on a
	 * later call. The flags are then persisted by the Save at the end.
	 */
	public static void PerformAchievementsCheck_GameBeatenSpecific(){
		//performs those achievement checks that should ONLY be done when the game was actually beaten
		
		//If beat the game without changing default weapons (using the screwdriver only on shots)
		//If (the player has never used the hyper, riot, ice9, and fuse shots in this session)
		if ( (Statistics.session_FUSEUsed == false) && (Statistics.session_HYPERUsed == false) && (Statistics.session_RIOTUsed == false) && (Statistics.session_ICE9Used == false) && (Statistics.achievement_Handyman == false) && (game.GetServicesInterface().IsSignedIn() == true)){
			// The game field set by Initialize is dereferenced here and in every check below, so
			// Initialize must run first.
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQAg");
			Statistics.achievement_Handyman = true;
		}
		
		//player beat the game walking backwards
		if ( (Settings.GetModifierEnabled() == -1) && (Statistics.achievement_TheGreatEscape == false) && (game.GetServicesInterface().IsSignedIn() == true)) {
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQBw");
			Statistics.achievement_TheGreatEscape = true;
		}
		
		//beat game without ever using the nail gun
		if ( (Statistics.session_nailGunUsed == false) && (Statistics.achievement_HandsOff == false) && (game.GetServicesInterface().IsSignedIn() == true)){
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQBg");
			Statistics.achievement_HandsOff = true;
		}
		
		Save();	
	}

	/**
	 * Does not call Save, so flags set here are written only by a later Save.
	 */
	public static void PerformAchievementsCheck_Anytime() {
		//started a level
		if ((Statistics.level_Started == true) && (Statistics.achievement_StartLevel == false) && (game.GetServicesInterface().IsSignedIn() == true)) {
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQAQ");
			Statistics.achievement_StartLevel = true;
		}
		
		//started a level with a mutation enabled
		if (  (Statistics.level_Started == true)  &&  (Settings.GetModifierEnabled() != -1)  && (Statistics.achievement_Mutation == false)  &&  (game.GetServicesInterface().IsSignedIn() == true)){
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQCA");
			Statistics.achievement_Mutation = true;
		}
		
		//If you kill five enemies with a single fuse execute
		if ((Statistics.global_shotFUSEKilled >= 5) && (Statistics.achievement_Giblets == false) && (game.GetServicesInterface().IsSignedIn() == true)){
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQAw");
			Statistics.achievement_Giblets = true;
		}
		
		//If you kill four enemies with a single hyper execute
		if ((Statistics.global_shotHYPERKilled >= 4) && (Statistics.achievement_SingleFile == false) && (game.GetServicesInterface().IsSignedIn() == true)){
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQBA");
			Statistics.achievement_SingleFile = true;
		}
		
		//If you kill three enemies with a single RIOT execute
		if ((Statistics.global_shotRIOTKilled >= 3) && (Statistics.achievement_CrowdControl == false) && (game.GetServicesInterface().IsSignedIn() == true)){
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQBQ");
			Statistics.achievement_CrowdControl = true;
		}

		//If you've killed cumulative 100 enemies to date
		if ((Statistics.global_enemiesKilled >= 100) && (Statistics.achievement_Intern == false) && (game.GetServicesInterface().IsSignedIn() == true)){
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQCQ");
			Statistics.achievement_Intern = true;
		}  

		//If you've killed cumulative 300 enemies to date
		if ((Statistics.global_enemiesKilled >= 300) && (Statistics.achievement_Researcher == false) && (game.GetServicesInterface().IsSignedIn() == true)){
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQCg");
			Statistics.achievement_Researcher = true;
		}

		//If you've killed cumulative 600 enemies to date
		if ((Statistics.global_enemiesKilled >= 600) && (Statistics.achievement_ProjectLead == false) && (game.GetServicesInterface().IsSignedIn() == true)){
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQCw");
			Statistics.achievement_ProjectLead = true;
		}
		
		//If you've killed cumulative 1000 enemies to date
		if ((Statistics.global_enemiesKilled >= 1000) && (Statistics.achievement_TechnicalManager == false) && (game.GetServicesInterface().IsSignedIn() == true)){
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQDA");
			Statistics.achievement_TechnicalManager = true;
		}

		//If you've killed cumulative 1500 enemies to date
		if ((Statistics.global_enemiesKilled >= 1500) && (Statistics.achievement_CEO == false) && (game.GetServicesInterface().IsSignedIn() == true)){
			game.GetServicesInterface().ReportAchievement("CgkIzJbMhbMJEAIQDQ");
			Statistics.achievement_CEO = true; 
		}
	} 

	public static void shotNailGunKilled(int _killed) {
		Statistics.level_enemiesKilled += _killed;
	}

	public static void shotScrewdriverKilled(int _killed) {
		Statistics.level_enemiesKilled += _killed;
	}

	public static void DamageTaken(float _damage) {
		Statistics.level_damageTaken += _damage; 
	}

	public static void HiveDestroyed() {
		Statistics.level_hivesDestroyed += 1;
	}
	
	public static void HivesPresent(int _hives) {
		Statistics.level_hivesPresent  = _hives;
	}
	
	public static void EstimatedTimeForLevelCompletion(float _timeToComplete) {
		Statistics.level_expectedCompletionTime = _timeToComplete;
	}
	
	public static void TimeElapsed(float _timeElapsed) {
		Statistics.level_elapsedTime += _timeElapsed;
	}
	
	public static void Level_InitialEnemies(int _enemies) {
		Statistics.level_initialEnemies = _enemies;
	}
	
	public static String GetLevelStatisticsString() {
		return Statistics.level_statString;
	}
	
	/**
	 * With no shots fired, accuracy counts as 100%, the same rule the score uses.
	 */
	public static void CreateLevelStatisticsString(boolean fraudulentScore){
				
		float accuracy = 1;
		if (Statistics.level_shotsFired > 0) {
			accuracy = (float)(Statistics.level_shotsHit) / (float)(Statistics.level_shotsFired);
		}
		
		//make sure no more than four characters long
		String accuracyString = Float.toString(accuracy * 100);
		// Cuts the text to four characters rather than rounding, e.g. 66.666664 shows as 66.6.
		int rightIndex = Math.min(accuracyString.length(), 4);
		if (accuracyString.charAt(rightIndex - 1) == '.') {
			rightIndex--;
		}
		accuracyString = "Accuracy: " + accuracyString.substring(0, rightIndex) + "%\n";
		String enemiesKilledString = "Baddies Killed: " + Integer.toString(Statistics.level_enemiesKilled) + "\n";
		String damageDealtString = "Damage Dealt: " + Float.toString(Statistics.level_damageDealt) + "\n";
		String damageTakenString = "Damage Taken: " + Float.toString(Statistics.level_damageTaken) + "\n";
		String hivesDestryoedString = "Hives Destroyed: " + Integer.toString(Statistics.level_hivesDestroyed) + " / " + Integer.toString(Statistics.level_hivesPresent) + "\n";
		String timeString = "Time: " + Float.toString(Statistics.level_elapsedTime) + " Expected time: " + Float.toString(Statistics.level_expectedCompletionTime) + "\n";
		String dividerString = "--------------------\n";
		String levelScoreString = "Level Score: " +  Statistics.level_Score + "\n";
		String sessionScoreString = "TOTAL SCORE: " + Statistics.session_Score + "\n";
		
		level_statString = accuracyString + enemiesKilledString + damageDealtString + damageTakenString + hivesDestryoedString + timeString + dividerString + levelScoreString + dividerString + sessionScoreString;
	
		//if this is true, it means we failed to continue the level from last step, meaning we should display a special message about that 
		if (fraudulentScore){
			level_statString = "";
			level_statString += "You are in a weird state where you closed while your level statistics were being reported.\n";
			level_statString += "Don't worry. You score for the level was recorded and added to your total score thus far.\n";
			level_statString += "You can proceed to the next level!\n";
			level_statString += dividerString;
			
			//show the full game score, but don't show any of the level's stats.
			level_statString += sessionScoreString;			
		}
	}

	/**
	 * Sums five parts, each with a 150-point ceiling except where noted below, then builds the
	 * display text. Only a non-fraudulent level adds to the session score.
	 */
	private static void CalculateLevelScore(){
		int maxTimeScore = 150;					//highest score you can get for completing a level within the expected time
		int maxKillScore = 150;					//highest score you can get for killing every enemy on the screen
		int maxAccuracyScore = 150;				//highest score you can get for hitting every enemy on the screen
		int maxDamageTakenScore = 150;				//highest score you can get for not taking any damage
		int maxHiveScore = 150;						//highest score you can get for destroy 100% of hives
		
		float timeFraction = 1000;
		int timeScore = 0;
		int killPoints = 0;						//number of points gained per kill
		int killScore = 0;			//limited to range 0-150
		int accuracyScore = 1;
		float accuracy = 0;		//accuracy achieved.
		boolean fraudulentScore = false;
		int hivePoints = 0;
		int hiveScore = 0;
		int damageTakenScore = 150;
		
		// Overtime beyond the expected time loses points linearly, reaching zero at twice the
		// expected time.
		float maxTime = Statistics.level_expectedCompletionTime * 2;  
		
		if (Statistics.level_elapsedTime < Statistics.level_expectedCompletionTime) { //you finished the level or at least game over in the expected time or less
			timeFraction = 1;							
		} else if (Statistics.level_elapsedTime >= maxTime) {  //you blew right past the max time
			timeFraction = 0;
		} else { 										//you went over the expected time but not less than twice
			// Example: expected 60, elapsed 90, max 120 gives (90 - 60) / (120 - 60) = 0.5, so 1 -
			// 0.5 leaves 0.5 and 75 points. With an expected time of 0 and no negative elapsed
			// time, the branch above always gives 0.
			timeFraction = (Statistics.level_elapsedTime - Statistics.level_expectedCompletionTime) / (maxTime - Statistics.level_expectedCompletionTime);	//share of the overtime window used. 1-fraction because lower is better. 
			timeFraction = 1 - timeFraction;
		}
			
		timeScore = (int) ((float)maxTimeScore * timeFraction);				//example: 1 frac of 150 pts giving us 150 pts

		// The +1 keeps this from dividing by zero when there are no initial enemies. Integer
		// division, e.g. 10 enemies gives 150 / 11 = 13 per kill and 130 for killing all 10. Only
		// more kills than that, 12 giving 156 clamped to 150, reach the cap.
		killPoints = maxKillScore / (Statistics.level_initialEnemies + 1);
			
		killScore = (Statistics.level_enemiesKilled) * killPoints;
		killScore = MathUtils.clamp(killScore, 0, maxKillScore);		//make sure this doesn't exceed 150 points
		   
		if (Statistics.level_shotsFired > 0) {
			accuracy = (float)(Statistics.level_shotsHit) / (float)(Statistics.level_shotsFired);
		} else {
			accuracy = 1;						//you essentially get full marks for accuracy seeing as you didn't use any weapons (how you accomplished it is ur business)
		}
				
		accuracyScore = (int) ((float)maxAccuracyScore * accuracy);			//example: 0.9 * 150 pts, truncated

		//It is possible the developer might make a mistake and prevent level progression because a level doesn't have destructibles for the user to destroy,
		//in which case the score is treated as fraudulent
		if (Statistics.level_hivesPresent > 0) {
			// Truncated per hive, e.g. 7 hives gives 21 each and 147 for all seven. This part is
			// not clamped, so more destroyed than present would pass 150.
			hivePoints = (int) ((float)maxHiveScore / (float)Statistics.level_hivesPresent);
			hiveScore = (Statistics.level_hivesDestroyed * hivePoints);
		} else {
			hiveScore = 0;
			fraudulentScore = true;
		}
				
		// Not clamped: damage above 150 makes this negative and pulls the total down, e.g. 200
		// damage gives -50. The float is truncated before subtracting.
		damageTakenScore = maxDamageTakenScore - (int)Statistics.level_damageTaken;

    	//Add all individual scores together for full level score. If fraudulentScore is true, the level score is 0 and the session score is left unchanged.
		if (fraudulentScore == false){
			Statistics.level_Score = (timeScore + killScore + accuracyScore + hiveScore + damageTakenScore);
			Statistics.session_Score += level_Score;
		} else {
			Statistics.level_Score = 0;
		}
		
		CreateLevelStatisticsString(fraudulentScore);
	}

	/**
	 * Scoring must come before the reset, since the reset zeroes the counters the score is built
	 * from.
	 */
	public static void LevelEnded_Success() {
		CalculateLevelScore();
		ResetLevelStats();
	}
	
	public static void SessionEnded_Failure() {
		// With the expected time at 0, the time part scores nothing, and maxTime is 0 as well.
		Statistics.level_expectedCompletionTime = 0;	//just in case we actually complete the level in the expected time before death since this is a session failure, we set this to 0 so that it definitely doesn't add to the player's score
		CalculateLevelScore();
		ResetLevelStats();
	}

	public static void SessionEnded_Success() {
		CalculateLevelScore();
		ResetLevelStats();
		
		// Runs after the level reset; it reads only session flags, settings and achievement flags,
		// so the reset does not affect it.
		PerformAchievementsCheck_GameBeatenSpecific();
	}

	/**
	 * Nothing in this class sets the flag back to false; only Load can change it again.
	 */
	public static void NewGameStarted() {
		Statistics.level_Started = true;
	}

	public static int GetSessionScore() {
		return Statistics.session_Score;
	}
}
