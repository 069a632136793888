/*
 * Draws a full-screen red overlay whose opacity grows as the player's health drops, plus a short
 * flash on each hit. All state is static and shared across calls. Initialize must run before Draw,
 * because Draw reads the camera it stores. Hit and heal calls set the lasting tint, Update fades
 * the flash each frame, and Draw layers both onto the same sprite. Save and Load carry the three
 * values across sessions in a fixed order.
 */
package com.jalvitra;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PlayerDamageIndicator
{
	private static OrthographicCamera camera = null;
	
	private static float currentHealthPercentage = 1.0f;
	/**
	 * Health fraction below which the lasting tint appears. Its alpha is how far health sits below
	 * this value, so health 0.4 gives 0.9 - 0.4 = 0.5, and health 0 gives the maximum of 0.9.
	 */
	private static float startShowingRedPercentage = 0.90f;
	
	private static float staticAlpha = 0.0f;
	private static float dynamicAlpha = 0.0f;
	/**
	 * At 2 per second, the 0.5 flash set by PlayerHit is gone after 0.25 s.
	 */
	private static float dynamicAlphaLostPerSecond = 2.0f;
	
	private static float offsetX = 0.0f;
	private static float offsetY = 0.0f;
	
	public static void Initialize(OrthographicCamera newCamera)
	{
		camera = newCamera;
		Reset();
	}
	
	public static void Reset()
	{
		currentHealthPercentage = 1.0f;
		staticAlpha = 0.0f;
		dynamicAlpha = 0.0f;
	}
	
	/**
	 * Negative health is clamped to 0 before use. When health is at or above the threshold,
	 * staticAlpha is left as it was rather than cleared.
	 */
	public static void PlayerHit(float healthPercentage)
	{
		currentHealthPercentage = healthPercentage;
		if(currentHealthPercentage < 0)
		{
			currentHealthPercentage = 0;
		}
		
		if(currentHealthPercentage < startShowingRedPercentage)
		{
			staticAlpha = startShowingRedPercentage - currentHealthPercentage;
		}
		dynamicAlpha = 0.5f;
	}
	
	/**
	 * Same tint update as PlayerHit but leaves dynamicAlpha alone, so no flash restarts.
	 */
	public static void PlayerHit_NoFlash(float healthPercentage)
	{
		currentHealthPercentage = healthPercentage;
		if(currentHealthPercentage < 0)
		{
			currentHealthPercentage = 0;
		}
		
		if(currentHealthPercentage < startShowingRedPercentage)
		{
			staticAlpha = startShowingRedPercentage - currentHealthPercentage;
		}
	}
	
	public static void Update(float timeElapsed)
	{
		dynamicAlpha -= dynamicAlphaLostPerSecond * timeElapsed;
		// The clamp stops the flash going negative after it has faded, so Draw's > 0 test simply
		// skips it.
		dynamicAlpha = MathUtils.clamp(dynamicAlpha, 0, 1);
	}
	
	/**
	 * Unlike the hit methods, this clears the tint once health is back at or above the threshold.
	 */
	public static void PlayerHeal(float healthPercentage)
	{
		currentHealthPercentage = healthPercentage;
		if(currentHealthPercentage < 0)
		{
			currentHealthPercentage = 0;
		}
		
		if(currentHealthPercentage < startShowingRedPercentage)
		{
			staticAlpha = startShowingRedPercentage - currentHealthPercentage;
		}
		else
		{
			staticAlpha = 0.0f;
		}
	}
	
	public static void Draw(SpriteBatch batch)
	{
		// These offsets put the sprite's lower-left corner at the camera view's lower-left corner,
		// so the overlay covers the viewport wherever the camera has moved.
		offsetX = camera.position.x - (camera.viewportWidth / 2.0f);
		offsetY = camera.position.y - (camera.viewportHeight / 2.0f);
		
		if(dynamicAlpha > 0)
		{
			Assets.damageSprite.setSize(camera.viewportWidth, camera.viewportHeight);
			Assets.damageSprite.setPosition(offsetX, offsetY);
			Assets.damageSprite.setColor(1.0f, 0.0f, 0.0f, dynamicAlpha);
			Assets.damageSprite.draw(batch);
		}
		
		// Both layers may draw in one frame, and their reds stack on top of each other.
		if(staticAlpha > 0)
		{
			Assets.damageSprite.setSize(camera.viewportWidth, camera.viewportHeight);
			Assets.damageSprite.setPosition(offsetX, offsetY);
			Assets.damageSprite.setColor(1.0f, 0.0f, 0.0f, staticAlpha);
			Assets.damageSprite.draw(batch);
		}
	}
	
	/**
	 * Load reads these floats in the same order, so both methods must change together.
	 */
	public static void Save(DataOutputStream output) throws IOException
	{
		output.writeFloat(currentHealthPercentage);
		output.writeFloat(staticAlpha);
		output.writeFloat(dynamicAlpha);
	}
	
	public static void Load(DataInputStream input) throws IOException
	{
		currentHealthPercentage = input.readFloat();
		staticAlpha = input.readFloat();
		dynamicAlpha = input.readFloat();
	}
}
