/*
 * Holds user preferences in static fields with getters and setters, and persists them to a local
 * file in a fixed binary layout. Save writes four shorts, a boolean and four floats, and Load
 * reads them back in the same order. Any new field must go at the same position in both methods.
 * If the file is missing, the defaults set here remain. A read error is printed, and fields read
 * before the error keep their loaded values while the rest keep their earlier ones.
 */
package com.jalvitra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Settings
{
	private static short musicVolume = 100;
	private static short sfxVolume = 100;
	/**
	 * Kept as a short holding 0 or 1. GetTutorialPlayed treats only 1 as true, so any other loaded
	 * value reads as false.
	 */
	private static short tutorialPlayed = 0;
	/**
	 * Stored and returned as a raw short. Its meaning is left to the callers of the getter and
	 * setter.
	 */
	private static short modifierEnabled = (short)-1;
	private static boolean signedIn = false;
	
	private static float controller_movementTouchPadOffsetInches_X = 0.15f;
	private static float controller_movementTouchPadOffsetInches_Y = 0.5f;
	
	private static float controller_aimingTouchPadOffsetInches_X = 0.15f;
	private static float controller_aimingTouchPadOffsetInches_Y = 0.5f;
	
	public static void Save()
	{
		FileHandle file = Gdx.files.local("options.ttf");
		
		try
		{
			// The layout below is 4 x 2 + 1 + 4 x 4 = 25 bytes.
			DataOutputStream output = new DataOutputStream(new FileOutputStream(file.file()));
			
			output.writeShort(musicVolume);
			output.writeShort(sfxVolume);
			output.writeShort(tutorialPlayed);
			output.writeShort(modifierEnabled);
			output.writeBoolean(signedIn);
			output.writeFloat(controller_movementTouchPadOffsetInches_X);
			output.writeFloat(controller_movementTouchPadOffsetInches_Y);
			output.writeFloat(controller_aimingTouchPadOffsetInches_X);
			output.writeFloat(controller_aimingTouchPadOffsetInches_Y);
			output.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public static void Load()
	{
		FileHandle file = Gdx.files.local("options.ttf");
		// On a first run there is no file yet, so every field keeps its default.
		if(file.exists())
		{
			DataInputStream input = null;
			try
			{
				input = new DataInputStream(new FileInputStream(file.file()));
				musicVolume = input.readShort();
				sfxVolume = input.readShort();
				tutorialPlayed = input.readShort();
				modifierEnabled = input.readShort();
				signedIn = input.readBoolean();
				controller_movementTouchPadOffsetInches_X = input.readFloat();
				controller_movementTouchPadOffsetInches_Y = input.readFloat();
				controller_aimingTouchPadOffsetInches_X = input.readFloat();
				controller_aimingTouchPadOffsetInches_Y = input.readFloat();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Runs whether the reads succeeded or threw, closing the stream whenever it was
				// opened.
				if(input != null)
				{
					try
					{
						input.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * The stored short is widened to int on return.
	 */
	public static int GetSFXVolume()
	{
		return sfxVolume;
	}
	
	public static int GetMusicVolume()
	{
		return musicVolume;
	}
	
	public static boolean GetTutorialPlayed()
	{
		return tutorialPlayed == 1 ? true : false;
	}
	
	public static int GetModifierEnabled()
	{
		return modifierEnabled;
	}
	
	/**
	 * No range check is made; the value is kept and saved as given.
	 */
	public static void SetSFXVolume(short volume)
	{
		sfxVolume = volume;
	}
	
	public static void SetMusicVolume(short volume)
	{
		musicVolume = volume;
	}
	
	/**
	 * Folds the boolean into the 0/1 short that Save writes.
	 */
	public static void SetTutorialPlayed(boolean played)
	{
		if(played)
			tutorialPlayed = 1;
		else
			tutorialPlayed = 0;
	}
	
	public static void SetModifierEnabled(short modifier)
	{
		modifierEnabled = modifier;
	}
	
	public static float GetControllerMovementTouchpadOffsetInches_X()
	{
		return controller_movementTouchPadOffsetInches_X;
	}
	
	public static float GetControllerMovementTouchpadOffsetInches_Y()
	{
		return controller_movementTouchPadOffsetInches_Y;
	}
	
	public static float GetControllerAimingTouchpadOffsetInches_X()
	{
		return controller_aimingTouchPadOffsetInches_X;
	}
	
	public static float GetControllerAimingTouchpadOffsetInches_Y()
	{
		return controller_aimingTouchPadOffsetInches_Y;
	}
	
	public static void SetControllerMovementTouchPadOffsetInches_X(float value)
	{
		controller_movementTouchPadOffsetInches_X = value;
	}
	
	public static void SetControllerMovementTouchPadOffsetInches_Y(float value)
	{
		controller_movementTouchPadOffsetInches_Y = value;
	}
	
	public static void SetControllerAimingTouchPadOffsetInches_X(float value)
	{
		controller_aimingTouchPadOffsetInches_X = value;
	}
	
	public static void SetControllerAimingTouchPadOffsetInches_Y(float value)
	{
		controller_aimingTouchPadOffsetInches_Y = value;
	}
	
	public static void SetSignedIn(boolean signed)
	{
		signedIn = signed;
	}
	
	public static boolean GetWasSignedIn()
	{
		return signedIn;
	}
}
