/*
 * Declares the game-services calls the game makes: it receives the TTF game, is initialized and
 * disposed, signs players in and out, and reports achievements and scores.
 */
package ServicesInterface;

import com.jalvitra.TTF;

/**
 * Game services (sign-in, achievements, leaderboards) as the game sees them.
 */
public interface ServicesInterface_2 
{
	public abstract void SetGame(TTF game);
	public abstract void Initialize();
	public abstract void Dispose();
	public abstract void AttemptSignIn();
	public abstract void SignOut();
	public abstract boolean IsSignedIn();
	public abstract void ReportAchievement(String id);
	public abstract void ShowAchievements();
	public abstract void ShowLeaderboard(String id);
	/**
	 * The leaderboard is named by its string id, and the score is an int.
	 */
	public abstract void ReportScore(String leaderboardId, int score);
	public abstract void onTrickySignOut();
}
