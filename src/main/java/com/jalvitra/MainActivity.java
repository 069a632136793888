/*
 * Hosts the libGDX game on Android and links it to Google Play Games sign-in, achievements,
 * leaderboards and billing. onCreate builds the sign-in helper, billing object, controller and
 * menu module, passes them to TTF with this activity as the services interface, and then starts
 * the game through initialize. Lifecycle callbacks forward start and stop to the helper and save
 * the level on pause and stop. Activity results go to both the helper and billing.
 */
package com.jalvitra;

import ServicesInterface.ServicesInterface_2;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class MainActivity extends AndroidApplication implements GameHelper.GameHelperListener, ServicesInterface_2
{
	AndroidBilling androidBilling;
	TTF game;
	GameHelper mHelper;
	
    @Override 
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
               
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration ();
        
        // Set-up the communication with Google services
        this.mHelper = new GameHelper (this, GameHelper.CLIENT_GAMES);
        // The menu builds its scene2d tables when constructed, before initialize() sets Gdx.files,
        // and scene2d's table cells need Gdx.files by then.
        Gdx.files = createFiles ();
        // Create our control controller
        DesktopController control = new DesktopController();
        DesktopMenuModule menuModule = new DesktopMenuModule();
        
        this.androidBilling =  new AndroidBilling (this);
        // setup the communication service
        this.mHelper.setup(this);
        
        // The activity itself is passed as the services interface, so the game's calls for
        // sign-in, achievements and scores come back to the methods below.
        this.game = new TTF (androidBilling, this, control, menuModule);
        initialize(game, cfg);
    }
   
    @Override
    protected void onStart ()
    {
    	super.onStart ();
    	this.mHelper.onStart (this);
    }
     
    @Override
    public void onPause ()
    {
        super.onPause ();
        // Saving here as well as in onStop writes progress even when the activity only pauses
        // without stopping.
        this.game.SaveLevel();
    }
      
    @Override
    public void onStop ()
    {
    	super.onStop ();
    	this.game.SaveLevel ();
    	this.mHelper.onStop ();
    }
    
    @Override
    protected void onActivityResult (int request, int response, Intent data)
    {
    	// Every result is passed to both the helper and billing whatever its request code; the
    	// achievement and leaderboard screens below use request code 1.
    	super.onActivityResult (request, response, data);
    	this.mHelper.onActivityResult (request, response, data);
    	this.androidBilling.HandleActivityResult (request, response, data);
    }

	@Override
	public void SetGame(TTF _game) {}

	@Override
	public void Initialize() {}

	@Override
	public void AttemptSignIn()
	{
		try 
    	{
    		// Sign-in is posted to the Android UI thread rather than run on the calling thread; an
    		// exception while posting is caught and ignored.
    		runOnUiThread (new Runnable ()
    		{
    			@Override
    			public void run ()
    			{
    				mHelper.beginUserInitiatedSignIn();
    			}
    		});
    	}
    	catch (Exception ex)
    	{
    		
    	}
	}

	@Override
	public void Dispose() {}

	@Override
	public void SignOut()
	{
		try 
    	{
    		runOnUiThread (new Runnable ()
    		{
    			@Override
    			public void run ()
    			{
    				mHelper.signOut();
    			}
    		});
    	}
    	catch (Exception ex)
    	{
    		
    	}
	}

	@Override
	public boolean IsSignedIn() { return mHelper.isSignedIn(); }

	@Override
	public void onSignInFailed ()
	{
		this.game.ServicesSignInFailed ();
	}

	@Override
	public void onSignInSucceeded ()
	{
		this.game.ServicesSignInSucceeded ();
	}

	@Override
	public void ReportAchievement(String achievementID)
	{
		if (this.mHelper.isSignedIn ())
		{
			Games.Achievements.unlock (this.mHelper.getApiClient(), achievementID);
		}
	}

	@Override
	public void ShowAchievements ()
	{
		if (this.mHelper.isSignedIn ())
		{
			startActivityForResult (Games.Achievements.getAchievementsIntent (this.mHelper.getApiClient()), 1);
		}
	}

	@Override
	public void onTrickySignOut() {}

	@Override
	public void ShowLeaderboard(String leaderboardID)
	{
		startActivityForResult (Games.Leaderboards.getLeaderboardIntent (this.mHelper.getApiClient (), leaderboardID), 1);
	}

	@Override
	public void ReportScore(String leaderboardIDString, int score)
	{
		Games.Leaderboards.submitScore (this.mHelper.getApiClient(), leaderboardIDString, score);
	}
}
