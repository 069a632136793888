/*
 * Runs one game started through NEW GAME and checks arena levels from the test thread. Every read
 * or change of game state goes through OnGameThread, and every wait polls with WaitFor. Each test
 * generates the dungeon it needs, because all of them share the one running game. StartNewGame,
 * KillBoss and PathToExit are also used by GameCompleteTest, which depends on them reaching a
 * playing level, killing a boss outright and measuring the route to the elevator.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import Character.BasicEnemyCharacter;
import Character.BossEnemyCharacter;
import Character.PlayerCharacter;
import CymeFen.Cell;
import CymeFen.CymeFen_2;
import Guns.GunModule;
import Items.Giblet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Arena levels and their bosses, and the giblets of a killing shot, in a game started from the
 * main menu.
 */
public class ArenaTest {

	@BeforeClass
	public static void StartGame() throws Exception {
		StartNewGame();
	}

	/**
	 * Returns only once a level is being played. It can run again later on the same game, because
	 * it starts from the main menu.
	 */
	static void StartNewGame() throws Exception {
		Start();
		Click("NEW GAME");
		// The tutorial is offered only until it has been answered once (options.ttf).
		WaitFor(() -> OnScreen("NO") || OnScreen("READY!"), 20);
		// Shows asks the game thread. Without this branch, a first run that still offers the
		// tutorial would stall at the READY! wait.
		if (Shows("NO"))
			Click("NO");
		Click("READY!");
		Click("BEGIN!");
		WaitFor(() -> game.gameState == Constants.GameState.Playing, 20);
	}

	/**
	 * Reads the menu module's private table by reflection, so it must run on the game thread. A
	 * table that is visible but faded to alpha 0 counts as hidden.
	 */
	static boolean MenuTableShows(String name) throws Exception {
		Field field = DesktopMenuModule.class.getDeclaredField(name);
		field.setAccessible(true);
		Actor table = (Actor) field.get(game.GetMenuModule());
		return table.isVisible() && table.getColor().a > 0f;
	}

	/** Steps on the cell path from the player to the elevator; none while its door is shut. */
	static int PathToExit() {
		CymeFen_2 cymeFen = game.cymeFen;
		Cell exit = cymeFen.getExitCell();
		ArrayList<Cell> path = new ArrayList<Cell>();
		// The centre of the exit cell: cell (3, 5) maps to (3.5, 5.5) times cellSize.
		Vector2 to = new Vector2((exit.x + 0.5f) * Constants.cellSize, (exit.y + 0.5f) * Constants.cellSize);
		cymeFen.GeneratePathToDestinationFromLocation_Cell(path, cymeFen.GetPlayerCharacter().GetPosition(), to);
		return path.size();
	}

	/** Kills the boss as a bullet would. */
	static void KillBoss(BossEnemyCharacter boss) throws Exception {
		OnGameThread(() -> {
			boss.HandleBulletHit(boss.GetPosition().cpy(), 0f, 100000f, 0f);
			return null;
		});
	}

	@Test
	public void JumpingToAnArenaShowsTheBossWhoseDeathOpensTheElevator() throws Exception {
		OnGameThread(() -> {
			// Level 1 is generated while the counter says 2, so the m key bumps it to 3, the first
			// arena level.
			game.cymeFen.GenerateDungeon(1);
			game.currentLevel = 2;
			return null;
		});
		PressKey("m", 100);
		WaitFor(() -> game.currentLevel == 3, 10);
		// The g key regenerates the current level, which turns the maze into level 3's arena with
		// its boss.
		PressKey("g", 100);
		WaitFor(() -> game.cymeFen.IsArena() && game.cymeFen.GetBossCharacter() != null, 10);
		// A saved arena comes back with its arena, also over a level that had none.
		OnGameThread(() -> {
			game.SaveLevel();
			game.cymeFen.GenerateDungeon(1);
			game.LoadLevel();
			game.PlayingUnPaused();
			return null;
		});
		// Fetched after the load, so this is the boss that was loaded back.
		BossEnemyCharacter boss = OnGameThread(() -> game.cymeFen.GetBossCharacter());
		// Before the fight the boss bar is hidden and the elevator has no path.
		assertFalse(OnGameThread(() -> MenuTableShows("bossHealthTable")));
		assertEquals(0, (int) OnGameThread(() -> PathToExit()));

		// The fight starts as the player steps into the arena.
		Vector2 entrance = OnGameThread(() -> {
			// The start position is kept so the player can be sent back out after the kill.
			Vector2 start = game.cymeFen.GetPlayerCharacter().GetPosition().cpy();
			game.cymeFen.GetPlayerCharacter().SetPosition(boss.GetPosition().cpy().add(0.5f, 0f));
			return start;
		});
		WaitFor(() -> MenuTableShows("bossHealthTable") && MenuTableShows("killTheBossTable"), 10);

		// The player goes back out, away from the arena's hives, while the door opens.
		KillBoss(boss);
		OnGameThread(() -> {
			game.cymeFen.GetPlayerCharacter().SetPosition(entrance);
			return null;
		});
		WaitFor(() -> game.cymeFen.GetBossCharacter() == null && !MenuTableShows("bossHealthTable"), 10);
		// The door opens slowly, so the wait allows up to a minute.
		WaitFor(() -> PathToExit() > 0, 60);
	}

	@Test
	public void ArenasComeEveryThirdLevelOrEverySixthWithMarathonMan() throws Exception {
		OnGameThread(() -> {
			try {
				// Without MarathonMan, level 9 is an arena of tier 9/3-1 = 2. With it, level 9 is
				// no arena and level 18 is tier 2. Each pass checks four arenas.
				for (boolean marathon : new boolean[] { false, true }) {
					if (marathon)
						Modifiers.SetModifierEnabled(Modifiers.Modifier.MarathonMan);
					int increment = marathon ? 6 : 3;
					for (int level = 1; level <= 4 * increment; level++) {
						game.cymeFen.GenerateDungeon(level);
						assertEquals("level " + level, level % increment == 0, game.cymeFen.IsArena());
						if (level % increment == 0)
							assertEquals("tier of level " + level, level / increment - 1, game.cymeFen.GetArenaTier());
					}
				}
			} finally {
				// Runs even when a check fails, so the shared game is not left with MarathonMan
				// on.
				Modifiers.SetModifierEnabled(-1, false);
			}
			return null;
		});
	}

	@Test
	public void EachArenaTierHasItsBosses() throws Exception {
		String[][] bosses = {
			{ "Boss_Contaminator", "Boss_Refractor", "Boss_Spiker" },
			{ "Boss_Spawner", "Boss_Teleporter", "Boss_Freezer" },
			{ "Boss_Retaliator", "Boss_Destroyer" },
			{ "Boss_Mother" } };
		// Each tier's arena is level 3*(tier+1), from 3 up to 12. It is generated eight times
		// because the boss can vary, and each boss must belong to its tier's list.
		for (int tier = 0; tier < bosses.length; tier++) {
			for (int i = 0; i < 8; i++) {
				int level = 3 * (tier + 1);
				String boss = OnGameThread(() -> {
					game.cymeFen.GenerateDungeon(level);
					return game.cymeFen.GetBossCharacter().getClass().getSimpleName();
				});
				assertTrue("tier " + tier + ": " + boss, Arrays.asList(bosses[tier]).contains(boss));
			}
		}
	}

	/**
	 * Only active bodies count, so a giblet whose body is deactivated no longer counts.
	 */
	static int FlyingGiblets() {
		Array<Body> bodies = new Array<Body>();
		game.cymeFen.GetWorld().getBodies(bodies);
		int flying = 0;
		for (Body body : bodies)
			if (body.getUserData() instanceof Giblet && body.isActive())
				flying++;
		return flying;
	}

	@Test
	public void AKillingHyperShotThrowsGiblets() throws Exception {
		BasicEnemyCharacter enemy = OnGameThread(() -> {
			CymeFen_2 cymeFen = game.cymeFen;
			cymeFen.GenerateDungeon(1);
			assertEquals(0, FlyingGiblets());

			// The player stands in the entrance's dead end facing its way out, the enemy in front.
			PlayerCharacter player = cymeFen.GetPlayerCharacter();
			Vector2 centre = player.GetPosition().cpy();
			// The entrance is a dead end, so its one open direction is the way out.
			int open = cymeFen.getCell((int) (centre.x / Constants.cellSize), (int) (centre.y / Constants.cellSize)).GetDirectionOpen();
			// Direction 0 gives angle π/2 (up), 1 gives 0 (right), 2 gives -π/2 and 3 gives -π.
			float angle = (float) Math.PI / 2 - open * (float) Math.PI / 2;
			Vector2 facing = new Vector2((float) Math.cos(angle), (float) Math.sin(angle));
			// The player stands half a unit behind the centre and the enemy 0.4 in front, 0.9
			// apart along the facing.
			player.SetPosition(centre.cpy().mulAdd(facing, -0.5f));
			player.SetRotation(angle);
			BasicEnemyCharacter whitecoat = LoadingHelper.GetBasicEnemyCharacterFromID(Constants.CharacterID.Whitecoat, cymeFen.GetWorld(), cymeFen);
			whitecoat.SetPosition(centre.cpy().mulAdd(facing, 0.4f));
			cymeFen.addEnemyCharacter(whitecoat);

			GunModule.GunPickup_HYPER();
			GunModule.AmmoPickup_HYPER();
			// Index 3 is the HYPER gun that was just picked up and loaded.
			GunModule.SetActiveGunIndex(3);
			player.FirePressed();
			return whitecoat;
		});
		// The shot must both kill the enemy and leave giblets flying.
		WaitFor(() -> enemy.IsReadyForRemoval() && FlyingGiblets() > 0, 10);
		// They land and are freed after a few seconds.
		WaitFor(() -> FlyingGiblets() == 0, 20);
	}
}
