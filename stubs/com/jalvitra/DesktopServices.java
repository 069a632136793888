package com.jalvitra;

import ServicesInterface.ServicesInterface_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game services (sign-in, achievements and leaderboards), which can't be had on
 * the desktop. Sign-in always succeeds; unlocked achievements and submitted scores are kept here
 * and printed to the console.
 */
public class DesktopServices implements ServicesInterface_2 
{
	private TTF game;
	private boolean signedIn = false;
	final Set<String> achievements = new LinkedHashSet<String>();
	final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
	
	@Override
	public void SetGame(TTF _game)
	{
		game = _game;
	}
	
	@Override
	public void Initialize() {}
	
	@Override
	public void Dispose() {}
	
	@Override
	public void AttemptSignIn()
	{
		signedIn = true;
		System.out.println("Services: signed in");
		game.ServicesSignInSucceeded();
	}
	
	@Override
	public void SignOut()
	{
		signedIn = false;
		System.out.println("Services: signed out");
	}
	
	@Override
	public boolean IsSignedIn()
	{
		return signedIn;
	}
	
	@Override
	public void ReportAchievement(String id)
	{
		if(signedIn && achievements.add(id))
			System.out.println("Services: achievement unlocked " + id);
	}
	
	@Override
	public void ShowAchievements()
	{
		System.out.println("Services: achievements " + achievements);
	}
	
	@Override
	public void ShowLeaderboard(String id)
	{
		System.out.println("Services: leaderboard " + id + " best score " + scores.get(id));
	}
	
	/**
	 * A board keeps the best score submitted to it.
	 */
	@Override
	public void ReportScore(String leaderboardId, int score)
	{
		if(!signedIn)
			return;
		Integer best = scores.get(leaderboardId);
		if(best == null || score > best)
			scores.put(leaderboardId, score);
		System.out.println("Services: score " + score + " submitted to " + leaderboardId);
	}
	
	@Override
	public void onTrickySignOut() {}
}
