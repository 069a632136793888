/*
 * Starts the game and works the OPTIONS screen through clicks and drags. The slider test compares
 * each slider's value with the volume the audio classes hold and with what ReadOptions finds saved
 * after BACK. The pad test drags a touchpad, saves, checks the stored offset in inches, and checks
 * that DEFAULT puts the pad back.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import Audio.MusicManager;
import Audio.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * OPTIONS from a first start: the volume sliders, and the touch-pad layout under CONFIGURE.
 */
public class OptionsTest {

	@BeforeClass
	public static void StartGame() throws Exception {
		Start();
	}

	/**
	 * Reads MusicManager's private volume by reflection; getFloat(null) works only because the
	 * field is static.
	 */
	static float MusicVolume() throws Exception {
		Field volume = MusicManager.class.getDeclaredField("volume");
		volume.setAccessible(true);
		return volume.getFloat(null);
	}

	@Test
	public void SlidersChangeTheVolumeAtOnceAndBackKeepsIt() throws Exception {
		Click("OPTIONS");
		WaitFor(() -> Settled(" Configure "), 20);
		List<Slider> sliders = OnGameThread(() -> FindAll(Slider.class));
		for (int i = 0; i < 2; i++) {
			Slider slider = sliders.get(i);
			ClickActor(() -> slider);
			float value = OnGameThread(() -> slider.getValue());
			// A click on the slider must leave its value strictly between 20 and 80.
			assertTrue(value > 20 && value < 80);
			// Slider values are percentages and volumes are fractions, so a value of 50 must give
			// 0.5; the first slider sets music and the second sets sound.
			assertEquals(value / 100, i == 0 ? MusicVolume() : SoundManager.getVolume(), 0.001);
		}
		Click("BACK");
		WaitFor(() -> OnScreen("NEW GAME"), 20);
		int[] saved = ReadOptions();
		// The first two saved values are the music and sound volumes, truncated to whole numbers.
		assertEquals((int) sliders.get(0).getValue(), saved[0]);
		assertEquals((int) sliders.get(1).getValue(), saved[1]);
	}

	@Test
	public void PadsDragSaveAndComeBackToDefaultAndUnsavedLeavingWarns() throws Exception {
		Click("OPTIONS");
		Click(" Configure ");
		WaitFor(() -> OnScreen("DEFAULT"), 20);
		Touchpad pad = OnGameThread(() -> FindAll(Touchpad.class).get(0));
		float defaultX = pad.getX();
		Drag(pad, 200, -50);
		assertEquals(defaultX + 200, pad.getX(), 1);
		Click("BACK");
		// Leaving with unsaved changes asks first; NO stays on the screen so SAVE can be clicked.
		WaitFor(() -> ShowsText("havent saved"), 5);
		Click("NO");
		Click("SAVE");
		Click("BACK");
		WaitFor(() -> OnScreen(" Configure "), 20);
		// The offset is kept in inches: a pad at x 300 on a 100 ppi screen is saved as 3.
		assertEquals((defaultX + 200) / Gdx.graphics.getPpiX(), Settings.GetControllerMovementTouchpadOffsetInches_X(), 0.01);
		assertEquals(defaultX + 200, pad.getX(), 1);
		Click(" Configure ");
		Click("DEFAULT");
		assertEquals(defaultX, pad.getX(), 1);
		Click("SAVE");
		Click("BACK");
		WaitFor(() -> OnScreen(" Configure "), 20);
		Click("BACK");
		WaitFor(() -> OnScreen("NEW GAME"), 20);
	}

	static void Drag(Touchpad pad, float dx, float dy) throws Exception {
		// The drag starts at the pad's centre.
		float x = pad.getX() + pad.getWidth() / 2, y = pad.getY() + pad.getHeight() / 2;
		Touch(x, y, x + dx, y + dy);
	}
}
