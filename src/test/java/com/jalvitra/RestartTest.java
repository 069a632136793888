/*
 * Restarts the game over an options.ttf written before start-up and checks that what it holds
 * comes back: the music and sound volumes, the touchpad's position and the chosen mutator, with
 * the paid flag set so mutators can be used. All tests share the one game that StartGame launches.
 * Each test begins and ends on the settled main menu, so the tests can run in any order.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import Audio.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A start that finds the options.ttf an earlier run left (tutorial played, Silent Cartographer on,
 * a moved pad layout), with the billing stand-in set to paid.
 */
public class RestartTest {

	@BeforeClass
	public static void StartGame() throws Exception {
		// The volumes are written as percentages: 40 and 60 come back as 0.4 and 0.6, and as
		// slider values 40 and 60. The pad's position is written in inches: 1.0 and 1.5 come back
		// as pixels through the screen's ppi. The fourth argument, 2, is the mutator that is on.
		WriteOptions(40, 60, 1, 2, false, 1.0f, 1.5f, 0.5f, 2.0f);
		// This is set before Start, so the billing's inventory read at start-up already unlocks
		// the modifiers.
		DesktopBilling.paid = true;
		Start();
	}

	@Test
	public void VolumesComeBack() throws Exception {
		assertEquals(0.4f, OptionsTest.MusicVolume(), 0.001);
		assertEquals(0.6f, SoundManager.getVolume(), 0.001);
		Click("OPTIONS");
		WaitFor(() -> Settled(" Configure "), 20);
		// Actors are read on the game thread. Slider 0 is taken as music and slider 1 as sound.
		List<Slider> sliders = OnGameThread(() -> FindAll(Slider.class));
		assertEquals(40, sliders.get(0).getValue(), 0);
		assertEquals(60, sliders.get(1).getValue(), 0);
		Click("BACK");
		WaitFor(() -> Settled("NEW GAME"), 20);
	}

	@Test
	public void SavedPadLayoutComesBackAndUnchangedLeavesWithoutWarning() throws Exception {
		Click("OPTIONS");
		Click(" Configure ");
		WaitFor(() -> Settled("DEFAULT"), 20);
		Touchpad pad = OnGameThread(() -> FindAll(Touchpad.class).get(0));
		// The pad's X and Y are its saved inches times the ppi, within one pixel.
		assertEquals(1.0f * Gdx.graphics.getPpiX(), pad.getX(), 1);
		assertEquals(1.5f * Gdx.graphics.getPpiY(), pad.getY(), 1);
		Click("BACK");
		Click("BACK");
		WaitFor(() -> Settled("NEW GAME"), 20);
	}

	@Test
	public void PaidMutatorsTurnOnOneAtATimeAreSavedAndNamedOnNewGame() throws Exception {
		Click("EXTRAS");
		Click("MUTATORS");
		WaitFor(() -> Settled("Mutators Available!"), 20);
		for (int on : new int[] { 2, 6 }) {
			List<TextButton> toggles = OnGameThread(() -> FindAll(TextButton.class));
			// Only buttons reading exactly ON or OFF are kept, which leaves the seven mutator
			// toggles and drops BACK and the other menu buttons.
			toggles.removeIf(b -> !b.getText().toString().matches("ON|OFF"));
			assertEquals(7, toggles.size());
			for (TextButton toggle : toggles)
				assertEquals(toggle.getName().equals("" + on) ? "ON" : "OFF", toggle.getText().toString());
			// Turning on the seventh toggle, which the next pass expects to be the one named 6,
			// must turn 2 off: the second pass checks that only 6 reads ON.
			if (on == 2)
				ClickActor(() -> toggles.get(6));
		}
		Click("BACK");
		WaitFor(() -> Settled("ENCYLOPEDIA"), 20);
		// Index 3 of the saved options now holds mutator 6 in place of the 2 written at start.
		assertEquals(6, ReadOptions()[3]);
		Click("BACK");
		Click("NEW GAME");
		WaitFor(() -> ShowsText("following Modifier enabled: Vampire"), 20);
		Click("NO");
		WaitFor(() -> Settled("NEW GAME"), 20);
	}
}
