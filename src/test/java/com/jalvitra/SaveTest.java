/*
 * Runs the game through saving and loading. A run saved from the pause menu is overwritten in
 * memory, and CONTINUE GAME must bring back exactly what Describe printed before. A save, load and
 * save again must give identical bytes and the same body counts, even with full effect pools.
 * Dying or finishing must delete the save. The tests share one game and each ends on the main
 * menu; NewRun deletes any save first, and the class deletes it at the end.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import Character.BasicEnemyCharacter;
import Character.PlayerCharacter;
import CymeFen.Cell;
import CymeFen.CymeFen_2;
import Elvoro.DoorSwitch;
import Guns.GunModule;
import PowerUps.PowerUpModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.utils.Array;

import java.util.Map;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SAVE AND EXIT writes the run to save.ttf and CONTINUE GAME brings it back; the end of a run
 * deletes it.
 */
public class SaveTest {

	@BeforeClass
	public static void StartGame() throws Exception {
		Start();
	}

	/** The other test classes start without a save. */
	@AfterClass
	public static void DeleteTheSave() throws Exception {
		OnGameThread(() -> SaveFile().delete());
	}

	@Test
	public void SaveAndExitThenContinueGameBringsTheRunBack() throws Exception {
		// Moving, taking damage and picking up the riot gun, its ammo and speed make the saved
		// state differ from a fresh run's.
		NewRun();
		PressKey("w", 400);
		PressKey("d", 300);
		OnGameThread(() -> {
			game.cymeFen.GetPlayerCharacter().HandleMeleeHit(30f);
			GunModule.GunPickup_RIOT();
			GunModule.AmmoPickup_RIOT();
			PowerUpModule.SpeedPickedUp();
			return null;
		});
		Click("PAUSE");
		WaitFor(() -> OnScreen("SAVE AND EXIT"), 20);
		// The snapshot is taken while paused, just before saving, so it is what save.ttf gets.
		String saved = OnGameThread(SaveTest::Describe);
		Click("SAVE AND EXIT");
		WaitFor(() -> OnScreen("CONTINUE GAME"), 20);
		assertTrue(SaveFile().exists());

		// Another level and a fresh start's guns, power-ups and health, as a new program has.
		OnGameThread(() -> {
			game.cymeFen.GenerateDungeon(2);
			game.cymeFen.GetPlayerCharacter().Heal_Super();
			GunModule.Reset();
			PowerUpModule.Reset();
			return null;
		});
		// Without this, the later equality could hold without anything being loaded.
		assertNotEquals(saved, OnGameThread(SaveTest::Describe));

		Click("CONTINUE GAME");
		Click("READY!");
		WaitFor(() -> OnScreen("BEGIN!"), 20);
		// The comparison is made before BEGIN!, so nothing has moved since loading.
		assertEquals(saved, OnGameThread(SaveTest::Describe));
		Click("BEGIN!");
		WaitFor(() -> game.gameState == Constants.GameState.Playing, 20);
		ExitToMainMenu();
	}

	/**
	 * Every kind of enemy, the level's hives, projectiles and a door opening: what Save writes,
	 * Load reads back whole, also over full pools, and the loaded level plays on (the enemies
	 * hunt, the door opens).
	 */
	@Test
	public void SaveLoadSaveGivesTheSameBytesAndTheLevelPlaysOn() throws Exception {
		NewRun();
		OnGameThread(() -> {
			// Pausing keeps the world still while enemies, projectiles and the door are added.
			game.PlayingPaused();
			CymeFen_2 cymeFen = game.cymeFen;
			Vector2 player = cymeFen.GetPlayerCharacter().GetPosition();
			for (Constants.CharacterID id : new Constants.CharacterID[] { Constants.CharacterID.Whitecoat, Constants.CharacterID.Skitter,
					Constants.CharacterID.Hunter, Constants.CharacterID.Spitter, Constants.CharacterID.Bomber, Constants.CharacterID.Defiler,
					Constants.CharacterID.Eviscerator, Constants.CharacterID.Breaker }) {
				BasicEnemyCharacter enemy = LoadingHelper.GetBasicEnemyCharacterFromID(id, game.world, cymeFen);
				// Far from the player, so the run outlives the door's opening.
				Vector2 cell = cymeFen.GetRandomVisitedCell();
				// Up to 50 redraws look for a visited cell at least 8 cells from the player. If
				// none turns up, the last draw is used even if it is near.
				for (int n = 0; n < 50 && cell.dst(player.x / Constants.cellSize, player.y / Constants.cellSize) < 8; n++)
					cell = cymeFen.GetRandomVisitedCell();
				// The centre of the cell: cell (3,4) puts the enemy at (3.5, 4.5) times cellSize.
				enemy.SetPosition(new Vector2((cell.x + 0.5f) * Constants.cellSize, (cell.y + 0.5f) * Constants.cellSize));
				// Aiming each enemy at the player gives the loaded level hunters to restore.
				enemy.AttackEntity(cymeFen.GetPlayerCharacter());
				cymeFen.addEnemyCharacter(enemy);
			}
			for (Constants.ProjectileID id : new Constants.ProjectileID[] { Constants.ProjectileID.Spitter, Constants.ProjectileID.Bomber })
				cymeFen.AddProjectile(LoadingHelper.GetProjectileFromID(id, game.world, cymeFen));
			// The player touching every door switch starts the door opening before the save.
			for (Body body : Bodies())
				if (body.getUserData() instanceof DoorSwitch)
					((DoorSwitch) body.getUserData()).HandleCollision(cymeFen.GetPlayerCharacter());
			return null;
		});
		Map<String, Integer> before = OnGameThread(SaveTest::Kinds);
		// The check is that there are at least two hives and exactly one door, with the whole map
		// shown on failure.
		assertTrue(before.toString(), before.get("EnemyHive") >= 2 && before.get("Door") == 1);

		byte[][] saves = OnGameThread(() -> {
			game.SaveLevel();
			byte[] first = SaveFile().readBytes();
			// Loading then saving again must write the same bytes. Anything save writes but load
			// drops, or restores differently, shows up here.
			game.LoadLevel();
			game.SaveLevel();
			return new byte[][] { first, SaveFile().readBytes() };
		});
		assertArrayEquals(saves[0], saves[1]);
		assertEquals(before, OnGameThread(SaveTest::Kinds));

		// Loading on top of full pools of decals, notifications and particles.
		OnGameThread(() -> {
			// Pools are filled to capacity (decalAmount decals, 10 notifications, particleAmount
			// particles), so loading has to reuse or clear full pools.
			for (int i = 0; i < Constants.decalAmount; i++)
				JalmeNix.JalmeNix_2.SpawnExplosionBurnDecal(1f, 1f, 0f);
			for (int i = 0; i < 10; i++)
				NotificationManager.NotificationManager_2.SpawnDoorOpenNotification(1f, 1f);
			for (int i = 0; i < Constants.particleAmount; i++)
				ParticleManager.ParticleManager_2.SpawnPlayerHit(1f, 1f);
			game.SaveLevel();
			game.LoadLevel();
			return null;
		});

		OnGameThread(() -> {
			game.PlayingUnPaused();
			return null;
		});
		// Once unpaused, the door finishes opening and its kinematic body leaves the world within
		// 30 seconds.
		WaitFor(() -> !Kinds().containsKey("Door"), 30);
		ExitToMainMenu();
	}

	@Test
	public void DeathAndGameCompletionDeleteTheSaveSoContinueGameHides() throws Exception {
		// The first pass ends the run by dying (1000 melee damage), the second by completing the
		// game.
		for (boolean death : new boolean[] { true, false }) {
			NewRun();
			OnGameThread(() -> {
				game.SaveLevel();
				return null;
			});
			assertTrue(SaveFile().exists());
			OnGameThread(() -> {
				if (death)
					game.cymeFen.GetPlayerCharacter().HandleMeleeHit(1000f);
				else
					game.GameCompleted();
				return null;
			});
			WaitFor(() -> game.gameState == Constants.GameState.EndGame, 20);
			assertFalse(SaveFile().exists());
			Click("MAIN MENU");
			// Leaving without submitting the score asks first.
			WaitFor(() -> OnScreen("NEW GAME") || OnScreen("YES"), 20);
			if (Shows("YES"))
				Click("YES");
			WaitFor(() -> OnScreen("NEW GAME"), 20);
			// With the save gone, the main menu offers no CONTINUE GAME.
			assertFalse(Shows("CONTINUE GAME"));
		}
	}

	/**
	 * This goes through SAVE AND EXIT, so it leaves a save behind; the next NewRun deletes it.
	 */
	private static void ExitToMainMenu() throws Exception {
		Click("PAUSE");
		Click("SAVE AND EXIT");
		WaitFor(() -> OnScreen("NEW GAME"), 20);
	}

	/** From the main menu into a new level 1, playing. */
	private static void NewRun() throws Exception {
		WaitFor(() -> OnScreen("NEW GAME"), 20);
		OnGameThread(() -> SaveFile().delete());
		Click("NEW GAME");
		// NEW GAME shows either a prompt with NO or READY!; NO is taken when it is offered.
		WaitFor(() -> OnScreen("NO") || OnScreen("READY!"), 20);
		if (Shows("NO"))
			Click("NO");
		Click("READY!");
		Click("BEGIN!");
		WaitFor(() -> game.gameState == Constants.GameState.Playing, 20);
	}

	private static FileHandle SaveFile() {
		return Gdx.files.local("save.ttf");
	}

	private static Array<Body> Bodies() {
		Array<Body> bodies = new Array<Body>();
		game.world.getBodies(bodies);
		return bodies;
	}

	/** How many bodies of each kind the world holds; walls and doors have no user data. */
	private static Map<String, Integer> Kinds() {
		// A TreeMap keeps the keys sorted, so equal counts always print the same text for Describe
		// and assertEquals.
		Map<String, Integer> kinds = new TreeMap<String, Integer>();
		for (Body body : Bodies()) {
			Object data = body.getUserData();
			// User data gives the kind by its class's simple name. Otherwise a kinematic body
			// counts as Door and anything else as a wall.
			String kind = data != null ? data.getClass().getSimpleName() : body.getType() == BodyType.KinematicBody ? "Door" : "wall";
			kinds.merge(kind, 1, Integer::sum);
		}
		return kinds;
	}

	/** The run as a player sees it: level, layout, visited cells, player, guns, power-ups, bodies. */
	private static String Describe() {
		CymeFen_2 cymeFen = game.cymeFen;
		PlayerCharacter player = cymeFen.GetPlayerCharacter();
		StringBuilder text = new StringBuilder("level " + cymeFen.GetCurrentLevel() + " health " + player.GetCurrentHealth()
				+ " at " + player.GetPosition() + " exit " + cymeFen.getExitCell().x + "," + cymeFen.getExitCell().y + "\ncells ");
		// Cells are read column by column (i over worldWidth, then j over worldHeight). Each cell
		// gives its wall number, open direction, v or - for visited, and p or - for
		// player-visited.
		for (int i = 0; i < Constants.worldWidth; i++)
			for (int j = 0; j < Constants.worldHeight; j++) {
				Cell cell = cymeFen.getCell(i, j);
				text.append(cell.GetWallNumber()).append(cell.GetDirectionOpen()).append(cell.visited ? 'v' : '-').append(cell.playerVisited ? 'p' : '-');
			}
		text.append("\nguns");
		for (int i = 0; i < GunModule.GetNumberOfGuns(); i++)
			text.append(' ').append(GunModule.GunAvailable(i)).append('/').append(GunModule.GetGunAmmoPercentage(i));
		text.append(" active ").append(GunModule.GetActiveGunIndex()).append("\npower-ups");
		for (int i = 0; i < PowerUpModule.GetNumberOfPowerUps(); i++)
			text.append(' ').append(PowerUpModule.GetPowerUpAvailable(i));
		return text.append('\n').append(Kinds()).toString();
	}
}
