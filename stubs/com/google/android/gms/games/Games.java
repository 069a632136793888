package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the game services' Games API (achievements and leaderboards), which can't be had
 * here. Unlocked achievements and submitted scores are kept in the client; the intents name the
 * screen they would show.
 */
public final class Games 
{
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	
	public static final class AchievementsApi
	{
		public void unlock(GoogleApiClient client, String id)
		{
			client.achievements.add(id);
		}
		
		public Intent getAchievementsIntent(GoogleApiClient client)
		{
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
	
	public static final class LeaderboardsApi
	{
		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
		{
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
		}
		
		/**
		 * A board keeps the best score submitted to it.
		 */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score)
		{
			client.scores.merge(leaderboardId, score, Math::max);
		}
	}
}
