package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import CymeFen.CymeFen_2;

import org.junit.Test;

/**
 * NEW GAME on a first run, answered YES, builds the tutorial. Its events then come in the wrong
 * order: a door opens only once its whole lesson is done, and the shown text never goes back.
 */
public class TutorialRulesTest {

	@Test
	public void DoorsWaitForTheirLessonsAndTextsOnlyMoveOn() throws Exception {
		Start();
		OnGameThread(() -> {
			Settings.SetTutorialPlayed(false);
			return null;
		});
		Click("NEW GAME");
		Click("YES");
		WaitFor(() -> OnScreen("READY!"), 30);

		OnGameThread(() -> {
			assertEquals(0, game.currentLevel);
			CymeFen_2 level = game.cymeFen;

			// Half of each goal, and a med-kit picked up before the hive is destroyed
			level.SetMapUsed(true);
			level.NailGunPickedUp();
			level.MedSwitchFlipped();
			level.HiveDestroyed();
			level.PowerUpPickedUp();
			level.Update(0.01f);
			for (int k = 0; k < 5; k++)
				assertFalse("door " + k, DoorOpen(k));
			assertTrue(Text("Now you have a M.O.D."));

			// Texts of earlier lessons are not shown again, though their goals still count.
			level.MedSwitchFlipped();
			level.SetGoalTutorialTextIndex(1);
			level.SetMapClosed(true);
			level.CrateDestroyed();
			assertTrue(Text("Now you have a M.O.D."));
			level.Update(0.01f);
			assertTrue(DoorOpen(0) && DoorOpen(1) && DoorOpen(3));
			assertFalse(DoorOpen(2) || DoorOpen(4));

			level.NailGunAmmoPickedUp();
			level.SetPowerUpActivated(true);
			assertTrue(Text("bullet time"));
			level.Update(0.01f);
			assertTrue(DoorOpen(2) && DoorOpen(4));
			return null;
		});
	}

	private static boolean Text(String text) {
		return ((DesktopMenuModule) game.menuModule).tutorialTextTableLabel.getText().indexOf(text) >= 0;
	}
}
