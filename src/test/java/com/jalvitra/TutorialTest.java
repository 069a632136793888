package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import Character.Tutorial_WhitecoatEnemyCharacter;
import Elvoro.DoorSwitch;
import Elvoro.LevelSwitch;
import Items.Ammo_NailGun;
import Items.Gun_NailGun;
import Items.MedKit_Super;
import Items.PowerUp_Speed;
import Items.TutorialTextTrigger;
import Items.Tutorial_EnemyHive;
import PowerUps.PowerUpModule;
import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

/**
 * TUTORIAL on the main menu plays level 0 lesson by lesson, and its last OK returns to the main
 * menu with the tutorial recorded as played. The player is put on each arrow and item; the
 * contacts, texts and doors are the game's own.
 */
public class TutorialTest {

	@Test
	public void TheTutorialRunsFromTheMainMenuToItsEnd() throws Exception {
		Start();
		OnGameThread(() -> {
			Settings.SetTutorialPlayed(false);
			Settings.Save();
			return null;
		});
		Click("TUTORIAL");
		Click("READY!");
		Click("BEGIN!");
		Lesson("Welcome to the tutorial");
		Click("HELP");
		Lesson("Welcome to the tutorial");

		// Movement, then the map: its door opens when the map is closed again.
		assertFalse(Shows("MAP"));
		PressKey("d", 300);
		Lesson("It says 'MAP'");
		Click("MAP");
		Lesson("arrow pointing upwards");
		assertFalse(OnGameThread(() -> DoorOpen(0)));
		Click("MAP");
		Lesson("automagically open");
		WaitFor(() -> DoorOpen(0), 20);

		MoveTo(TutorialTextTrigger.class);
		Lesson("Kill the wandering Whitecoat");
		// Standing close by, the player is seen, chased and struck.
		OnGameThread(() -> {
			Vector2 enemy = Find(Tutorial_WhitecoatEnemyCharacter.class).GetPosition().cpy();
			Vector2 trigger = game.cymeFen.GetPlayerCharacter().GetPosition();
			game.cymeFen.GetPlayerCharacter().SetPosition(enemy.mulAdd(trigger.cpy().sub(enemy).nor(), 0.6f));
			return null;
		});
		WaitFor(() -> game.cymeFen.GetPlayerCharacter().GetCurrentHealthPercentage() < 1f, 30);
		Hit(Tutorial_WhitecoatEnemyCharacter.class, 100f);
		Lesson("Stab Stab!");
		WaitFor(() -> DoorOpen(1), 20);

		MoveTo(TutorialTextTrigger.class);
		Lesson("pick up the NailGun 9000 and some ammo");
		MoveTo(Gun_NailGun.class);
		Lesson("switch between weapons");
		if (OnGameThread(() -> Find(Ammo_NailGun.class) != null))
			MoveTo(Ammo_NailGun.class);
		WaitFor(() -> DoorOpen(2), 20);

		MoveTo(TutorialTextTrigger.class);
		Lesson("Mutation Hive");
		Hit(Tutorial_EnemyHive.class, 100f);
		Lesson("This one dropped a Super Med-Kit");
		assertFalse(OnGameThread(() -> DoorOpen(3)));
		MoveTo(MedKit_Super.class);
		Lesson("Super Med-Kits will heal you completely");
		WaitFor(() -> DoorOpen(3), 20);

		MoveTo(TutorialTextTrigger.class);
		Lesson("There is one in this room");
		MoveTo(PowerUp_Speed.class);
		Lesson("Use it to activate the M.O.D.");
		// What the power-up button does when it is checked
		OnGameThread(() -> {
			assertTrue(PowerUpModule.ActivatePowerUp(0));
			game.NotifyPowerUpActivated();
			return null;
		});
		Lesson("bullet time");
		WaitFor(() -> DoorOpen(4), 20);

		MoveTo(TutorialTextTrigger.class);
		Lesson("Hit the power switch in this room now!");
		MoveTo(DoorSwitch.class);
		Lesson("See how the door to the elevator is opening?");
		MoveTo(LevelSwitch.class);
		Lesson("This is the end of the tutorial!");

		WaitFor(() -> game.gameState == Constants.GameState.MainMenu && OnScreen("NEW GAME"), 20);
		assertFalse(Shows("HELP"));
		// options.ttf now says so: NEW GAME no longer asks PLAY TUTORIAL?
		assertTrue(OnGameThread(() -> {
			Settings.SetTutorialPlayed(false);
			Settings.Load();
			return Settings.GetTutorialPlayed();
		}));
	}

	private static void MoveTo(Class<? extends WorldEntity_2> type) throws Exception {
		OnGameThread(() -> {
			game.cymeFen.GetPlayerCharacter().SetPosition(Find(type).GetPosition().cpy());
			return null;
		});
	}

	private static void Hit(Class<? extends WorldEntity_2> type, float damage) throws Exception {
		OnGameThread(() -> {
			WorldEntity_2 entity = Find(type);
			entity.HandleBulletHit(entity.GetPosition().cpy(), 0f, damage, 0f);
			return null;
		});
	}
}
