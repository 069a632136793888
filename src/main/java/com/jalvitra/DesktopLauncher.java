package com.jalvitra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;

/**
 * The desktop entry point: a 1280x720 window on the game, with the billing and game-services
 * stand-ins in place of the store and the services.
 */
public class DesktopLauncher 
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("TTF");
		config.setWindowedMode(1280, 720);
		config.setForegroundFPS(60);
		
		// The menu builds its scene2d tables when constructed, before the application exists, and
		// scene2d's table cells need Gdx.files by then.
		Gdx.files = new Lwjgl3Files();
		// The window's pause (minimised or closing) saves as the Android start's onPause does; not
		// during the splash, when nothing has been loaded that a save would keep.
		new Lwjgl3Application(new TTF(new DesktopBilling(), new DesktopServices(), new DesktopController(), new DesktopMenuModule())
		{
			@Override
			public void pause()
			{
				if(gameState != Constants.GameState.Loading)
					SaveLevel();
			}
		}, config);
	}
}
