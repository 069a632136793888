package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for BaseGameUtils' GameHelper, the sign-in to the game services, which can't be had
 * here. Sign-in always succeeds and calls the listener back; sign-out works. Of the results that
 * come back to the activity it takes only its sign-in screen's (request code 9001, as the real
 * helper's): cancelled, sign-in fails. The connection is dropped while the activity is stopped
 * and made again when it starts, if the player was signed in.
 */
public class GameHelper 
{
	public static final int CLIENT_GAMES = 0x01;
	
	public interface GameHelperListener
	{
		void onSignInFailed();
		void onSignInSucceeded();
	}
	
	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean signedIn = false;
	private boolean connectOnStart = false;
	
	public GameHelper(Activity activity, int clientsToUse) {}
	
	public void setup(GameHelperListener _listener)
	{
		listener = _listener;
	}
	
	public void beginUserInitiatedSignIn()
	{
		signedIn = true;
		listener.onSignInSucceeded();
	}
	
	public void onStart(Activity activity)
	{
		if(connectOnStart)
			beginUserInitiatedSignIn();
	}
	
	public void onStop()
	{
		connectOnStart = signedIn;
		signedIn = false;
	}
	
	public void signOut()
	{
		signedIn = false;
	}
	
	public boolean isSignedIn()
	{
		return signedIn;
	}
	
	public GoogleApiClient getApiClient()
	{
		return apiClient;
	}
	
	public void onActivityResult(int requestCode, int responseCode, Intent data)
	{
		if(requestCode != 9001)
			return;
		if(responseCode == Activity.RESULT_OK)
			beginUserInitiatedSignIn();
		else
			listener.onSignInFailed();
	}
}
