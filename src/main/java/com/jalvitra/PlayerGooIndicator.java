/*
 * Shows a goo overlay across the screen that fades in while a timed effect lasts and fades out
 * once it ends. SetGooDuration starts or extends the effect. Update counts the time down and moves
 * alpha toward 1 or 0 at a fixed rate. Draw stretches the sprite over the camera viewport. Save
 * stores the timer, the alpha and the chosen sprite region, so a loaded game shows the same slice
 * of texture.
 */
package com.jalvitra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PlayerGooIndicator
{
	private static OrthographicCamera camera = null;
	
	private static float gooDuration = 0.0f;
	private static float alpha = 0.0f;
	private static float alphaPerSec = 0.15f;
	
	private static float offsetX = 0.0f;
	private static float offsetY = 0.0f;
	
	/**
	 * Screen width over height, taken once in Initialize from the window size and not recomputed
	 * anywhere in this file.
	 */
	private static float ratio = 1.0f;
	
	public static void Initialize(OrthographicCamera newCamera)
	{
		camera = newCamera;
		ratio = (float)Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
		Reset();
	}
	
	public static void Reset()
	{
		gooDuration = 0.0f;
		alpha = 0.0f;
	}
	
	public static void SetGooDuration(float duration)
	{
		//Pick a region of the goo texture matching the screen ratio
		if(alpha == 0.0f && duration > 0.0f && gooDuration == 0.0f)
		{
			float width = ratio * 256.0f;
			int reduceAmount = (int)(768.0f - width);
			//Choose random x position
			int x = (int)(0.0f + (Assets.randomGen.nextFloat() * reduceAmount));
			Assets.gooSprite.setRegion(x, 768, (int)width, 256);
		}
		
		gooDuration = duration;
	}
	
	public static void Update(float timeElapsed)
	{
		// Once the timer runs out, alpha falls by 0.15 per second, so a fully faded-in overlay
		// takes about 6.7 s to disappear.
		gooDuration -= timeElapsed;
		if(gooDuration > 0.0f)
		{
			//Fade in
			alpha += (alphaPerSec * timeElapsed);
		}
		else
		{
			//Fade out
			gooDuration = 0.0f;
			alpha -= (alphaPerSec * timeElapsed);
		}
		
		alpha = MathUtils.clamp(alpha, 0, 1);
	}
	
	public static void Draw(SpriteBatch batch)
	{
		offsetX = camera.position.x - (camera.viewportWidth / 2.0f);
		offsetY = camera.position.y - (camera.viewportHeight / 2.0f);
		
		if(alpha > 0)
		{
			Assets.gooSprite.setSize(camera.viewportWidth, camera.viewportHeight);
			Assets.gooSprite.setPosition(offsetX, offsetY);
			Assets.gooSprite.setColor(1.0f, 1.0f, 1.0f, alpha);
			Assets.gooSprite.draw(batch);
		}
	}

	public static void Save(DataOutputStream output) throws IOException
	{
		output.writeFloat(gooDuration);
		output.writeFloat(alpha);
		
		// Region x, y, width and height follow the timer and alpha. Load hands them to setRegion
		// in that same order, because Java evaluates the arguments left to right.
		output.writeInt(Assets.gooSprite.getRegionX());
		output.writeInt(Assets.gooSprite.getRegionY());
		output.writeInt(Assets.gooSprite.getRegionWidth());
		output.writeInt(Assets.gooSprite.getRegionHeight());
	}
	
	public static void Load(DataInputStream input) throws IOException
	{
		gooDuration = input.readFloat();
		alpha = input.readFloat();
		
		Assets.gooSprite.setRegion(input.readInt(), input.readInt(), input.readInt(), input.readInt());
	}
}
