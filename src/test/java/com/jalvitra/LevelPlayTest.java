/*
 * Plays a level in steps that depend on one another, on one game: the tests run in name order, and
 * test A sets the static cymeFen that the later tests and helpers read. Private fields of the
 * game, the maze, guns and enemies are read and written by reflection through Get, Set and
 * FindField. All helpers must run on the game thread, so the tests call them inside OnGameThread
 * or WaitFor. Clear, which kills every enemy and heals the player, is run between steps so one
 * test's enemies don't reach the next.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import Audio.SoundManager;
import Audio.TTFSound;

import Character.BasicEnemyCharacter;
import Character.PlayerCharacter;
import CymeFen.Cell;
import CymeFen.CymeFen_2;
import Elvoro.Doodad;
import Elvoro.DoorSwitch;
import Elvoro.LevelSwitch;
import Guns.Gun;
import Guns.GunModule;
import Items.Ammo_NailGun;
import Items.Electronics;
import Items.EnemyHive;
import Items.Gun_RIOT;
import Items.Item;
import Items.MedKit_Standard;
import Items.PowerUp_Speed;
import Items.Scrap;
import PowerUps.PowerUpModule;
import TracerManager.Tracer;
import TracerManager.TracerManager_2;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A normal level played through the desktop start: NEW GAME without the tutorial reaches level 1,
 * the player walks, shoots, picks things up, wakes hives, is chased, opens the elevator, reaches
 * level 2, uses the debug keys and the map, and dies. The tests run in name order on one game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelPlayTest {
	/**
	 * Indexed by cell direction, as in Heading: 0 w up, 1 d right, 2 s down, 3 a left.
	 */
	static final String[] keys = { "w", "d", "s", "a" };
	/**
	 * Null until test A runs. Later tests assume the same maze object survives level changes.
	 */
	static CymeFen_2 cymeFen;

	@BeforeClass
	public static void StartGame() throws Exception {
		Start();
	}

	@Test
	public void A_NewGameWithoutTutorialShowsLevelOneWhereThePlayerWalksAndTheCameraFollows() throws Exception {
		Click("NEW GAME");
		Click("NO");
		Click("READY!");
		Click("BEGIN!");
		WaitFor(() -> game.gameState == Constants.GameState.Playing, 20);
		cymeFen = game.cymeFen;
		int direction = OnGameThread(() -> {
			// The first level has ambient light alpha 0, and has rooms, doodads, lights and hives.
			assertEquals(1, (int) Get(cymeFen, "currentLevel"));
			assertEquals(0f, ((com.badlogic.gdx.graphics.Color) Get(Get(game, "handler"), "ambientLight")).a, 0f);
			for (String list : new String[] { "rooms", "doodads", "lights", "hives" })
				assertFalse(list, ((List<?>) Get(cymeFen, list)).isEmpty());
			assertTrue(OnScreen("MAP") && OnScreen("PAUSE"));
			Cell entrance = Get(cymeFen, "entranceCell");
			assertEquals(Centre(entrance), Player().GetPosition());
			// The entrance's open direction is the only way out, so the walk goes that way.
			return entrance.GetDirectionOpen();
		});
		Vector2 start = OnGameThread(() -> Player().GetPosition().cpy());
		// Holds the key until the player has moved more than one unit along that heading. With
		// heading (0, 1), a move from (5, 5) to (5, 6.2) gives 1.2.
		HoldKeyUntil(keys[direction], () -> Player().GetPosition().cpy().sub(start).dot(Heading(direction)) > 1f, 30);
		OnGameThread(() -> {
			OrthographicCamera camera = Get(game, "camera");
			// The camera is centred on the player to within 1e-4 on both axes.
			assertEquals(Player().GetPosition().x, camera.position.x, 1e-4f);
			assertEquals(Player().GetPosition().y, camera.position.y, 1e-4f);
			return null;
		});
	}

	@Test
	public void B_EveryOwnedGunHitsAnEnemySpendsAmmoAndLeavesTracers() throws Exception {
		for (int gun = 0; gun < GunModule.GetNumberOfGuns(); gun++) {
			final int index = gun;
			// A one-element array, so the lambda can hand back the starting ammo.
			float[] ammo = new float[1];
			BasicEnemyCharacter enemy = OnGameThread(() -> {
				Gun owned = ((List<Gun>) Get(GunModule.class, "gunArray")).get(index);
				owned.SetAvailable(true);
				owned.AddAmmo();
				GunModule.SetActiveGunIndex(index);
				ammo[0] = GunModule.GetActiveGunAmmoAvailable();
				BasicEnemyCharacter target = EnemyAheadOfThePlayer(0.45f);
				// No shot kills it, so no body or giblets are thrown into the next gun's line.
				target.SetStartingHealth(1000f);
				// Clears old tracers, so any live tracer found later came from this shot.
				TracerManager_2.Reset();
				Player().FirePressed();
				return target;
			});
			// ICE9 freezes instead of hurting.
			WaitFor(() -> enemy.GetHealthFraction() < 1f || (float) Get(enemy, "freezeDuration") > 0f, 10);
			// Guns after index 0 must have spent ammo.
			if (index > 0)
				assertTrue("gun " + index, OnGameThread(() -> GunModule.GetActiveGunAmmoAvailable()) < ammo[0]);
			// Only guns 1 to 3 are checked for tracers.
			if (index == 1 || index == 2 || index == 3)
				WaitFor(() -> {
					for (Tracer tracer : (Array<Tracer>) Get(TracerManager_2.class, "tracerList"))
						if (tracer.IsAlive())
							return true;
					return false;
				}, 5);
			OnGameThread(() -> { Clear(); return null; });
			// The enemy's body must leave the world before the next gun fires along the same line.
			WaitFor(() -> !InWorld(enemy), 10);
		}
	}

	@Test
	public void C_PickUpsLandInTheInventory() throws Exception {
		List<Item> picked = OnGameThread(() -> {
			// Gun 2 is made unavailable and the player takes 30 damage, so the RIOT pickup and the
			// medkit each have a visible effect.
			Clear();
			GunModule.SetActiveGunIndex(0);
			((List<Gun>) Get(GunModule.class, "gunArray")).get(2).SetAvailable(false);
			Player().HandleMeleeHit(30f);
			List<Item> drops = new ArrayList<>();
			drops.add(new Gun_RIOT(cymeFen, 0, 0, 0));
			drops.add(new Ammo_NailGun(cymeFen, 0, 0));
			drops.add(new MedKit_Standard(cymeFen, 0, 0));
			drops.add(new PowerUp_Speed(cymeFen, 0, 0));
			drops.add(new Scrap(cymeFen, 0, 0));
			drops.add(new Electronics(cymeFen, 0, 0));
			return drops;
		});
		float ammo = OnGameThread(() -> GunModule.GetGunAmmoPercentage(1));
		for (Item item : picked)
			OnGameThread(() -> {
				// Each item is added to the level and then moved onto the player, so the pickup
				// happens through contact.
				cymeFen.AddItem(item);
				item.SetPosition(Player().GetPosition().x, Player().GetPosition().y);
				return null;
			});
		// Waits until none of the items remain in the level's item list.
		WaitFor(() -> { for (Item item : picked) if (Items().contains(item)) return false; return true; }, 10);
		OnGameThread(() -> {
			assertTrue(GunModule.GunAvailable(2));
			assertTrue(GunModule.GetGunAmmoPercentage(1) > ammo);
			// Full health to within 0.2, after 30 damage and a medkit.
			assertEquals(1f, Player().GetCurrentHealthPercentage(), 0.2f);
			// Which power-up slot the speed power-up fills is not fixed here, so any of the three
			// counts.
			assertTrue(PowerUpModule.GetPowerUpAvailable(0) || PowerUpModule.GetPowerUpAvailable(1) || PowerUpModule.GetPowerUpAvailable(2));
			for (Item item : picked)
				assertFalse(InWorld(item));
			return null;
		});
	}

	@Test
	public void D_AHiveWakesSpawnsEnemiesOfTheTierAndIsDestroyed() throws Exception {
		EnemyHive hive = OnGameThread(() -> {
			Clear();
			EnemyHive first = ((List<EnemyHive>) Get(cymeFen, "hives")).get(0);
			// The player is put at the centre of the first hive's cell to wake it. The spawn
			// counter read next is the baseline for the wait.
			Place(Centre(cymeFen.getCell((int) (first.GetPosition().x / Constants.cellSize), (int) (first.GetPosition().y / Constants.cellSize))));
			return first;
		});
		int spawned = OnGameThread(() -> Get(cymeFen, "enemiesSpawned"));
		WaitFor(() -> (int) Get(cymeFen, "enemiesSpawned") > spawned, 30);
		OnGameThread(() -> {
			String name = Enemies().get(Enemies().size() - 1).getClass().getSimpleName();
			// A level-1 hive spawns Whitecoats or Skitters.
			assertTrue(name, name.startsWith("Whitecoat") || name.startsWith("Skitter"));
			hive.HandleBulletHit(hive.GetPosition(), 0f, 1000f, 0f);
			return null;
		});
		WaitFor(() -> !Items().contains(hive) && !((List<?>) Get(cymeFen, "hives")).contains(hive), 10);
		OnGameThread(() -> {
			// The per-level counter reads 1 after the first hive is destroyed.
			assertEquals(1, (int) Get(Statistics.class, "level_hivesDestroyed"));
			assertFalse(InWorld(hive));
			Clear();
			return null;
		});
	}

	@Test
	public void E_AnEnemyFindsThePlayerRoundACorner() throws Exception {
		BasicEnemyCharacter enemy = OnGameThread(() -> {
			Clear();
			// Two corridor cells three steps apart, off each other's row and column: round a corner,
			// and near enough that a Whitecoat keeps the chase (it gives up beyond 4 cells).
			Cell near = null, far = null;
			ArrayList<Cell> path = new ArrayList<>();
			for (int x = 0; x < Constants.worldWidth && far == null; x++)
				for (int y = 0; y < Constants.worldHeight && far == null; y++)
					for (int dx = -2; dx <= 2 && far == null; dx++)
						for (int dy = -2; dy <= 2 && far == null; dy++) {
							// dx and dy are both non-zero and at most 2, so the two cells share no
							// row or column. A three-cell path between them therefore turns a
							// corner.
							if (dx == 0 || dy == 0 || !Open(x, y) || !Open(x + dx, y + dy))
								continue;
							cymeFen.GeneratePathToDestinationFromLocation_Cell(path, Centre(cymeFen.getCell(x + dx, y + dy)), Centre(cymeFen.getCell(x, y)));
							// Every cell on the path must also be open corridor. The loops stop at
							// the first pair that qualifies.
							if (path.size() == 3 && path.stream().allMatch(cell -> Open(cell.x, cell.y))) {
								near = cymeFen.getCell(x, y);
								far = cymeFen.getCell(x + dx, y + dy);
							}
						}
			Place(Centre(near));
			BasicEnemyCharacter chaser = LoadingHelper.GetBasicEnemyCharacterFromID(Constants.CharacterID.Whitecoat, cymeFen.GetWorld(), cymeFen);
			chaser.SetPosition(Centre(far));
			// Told to attack from the start, so the chase does not wait on the enemy noticing the
			// player.
			chaser.AttackEntity(Player());
			cymeFen.addEnemyCharacter(chaser);
			return chaser;
		});
		// The enemy has caught up once it is within 0.6 of a cell of the player.
		WaitFor(() -> enemy.GetPosition().dst(Player().GetPosition()) < Constants.cellSize * 0.6f, 60);
		// Heal_Super undoes the damage the chase did.
		OnGameThread(() -> { Clear(); Player().Heal_Super(); return null; });
	}

	@Test
	public void F_TheSwitchOpensTheElevatorAndTheLevelSwitchBringsLevelTwo() throws Exception {
		int door = OnGameThread(() -> {
			Clear();
			int direction = Get(cymeFen, "exitDoorDirection");
			Cell exit = cymeFen.getExitCell();
			// The player is put one cell out from the exit in the door's direction. The test
			// returns the opposite direction to walk back toward the door. For exitDoorDirection 1
			// (right), the player starts right of the exit and walks with a.
			Place(Centre(exit).mulAdd(Heading(direction), Constants.cellSize));
			return (direction + 2) % 4;
		});
		Actor warning = ((DesktopMenuModule) game.GetMenuModule()).doorSwitchNeededTable;
		// Walking into the closed door must start the warning's fade-in: alpha above 0 or an
		// action running.
		HoldKeyUntil(keys[door], () -> warning.getColor().a > 0f || warning.hasActions(), 30);
		OnGameThread(() -> {
			assertNotNull(Get(cymeFen, "exitDoor"));
			for (Doodad doodad : (List<Doodad>) Get(cymeFen, "doodads"))
				if (doodad instanceof DoorSwitch)
					Place(doodad.GetPosition());
			return null;
		});
		// The door slides a cell at one unit a second of physics time.
		WaitFor(() -> Get(cymeFen, "exitDoor") == null, 90);
		// The door direction is the opposite of exitDoorDirection, so stepping back along it
		// returns the player to the same outside cell, ready to walk into the exit.
		OnGameThread(() -> { Place(Centre(cymeFen.getExitCell()).mulAdd(Heading(door), -Constants.cellSize)); return null; });
		HoldKeyUntil(keys[door], () -> game.gameState == Constants.GameState.Paused, 30);
		// The finished level's switch, kept to check that the new level does not carry it over.
		LevelSwitch last = OnGameThread(() -> {
			for (Doodad doodad : (List<Doodad>) Get(cymeFen, "doodads"))
				if (doodad instanceof LevelSwitch)
					return (LevelSwitch) doodad;
			return null;
		});
		Click("READY!");
		Click("BEGIN!");
		WaitFor(() -> game.gameState == Constants.GameState.Playing, 20);
		OnGameThread(() -> {
			assertEquals(2, (int) Get(cymeFen, "currentLevel"));
			assertFalse(((List<?>) Get(cymeFen, "doodads")).contains(last));
			assertEquals(Centre(Get(cymeFen, "entranceCell")), Player().GetPosition());
			return null;
		});
	}

	@Test
	public void G_DebugKeysToggleTheViewsRegenerateAndBumpTheLevel() throws Exception {
		// The current level's first doodad, kept to detect regeneration.
		Object before = OnGameThread(() -> ((List<?>) Get(cymeFen, "doodads")).get(0));
		for (String key : new String[] { "b", "c", "t" }) {
			String flag = key.equals("b") ? "showBox2D" : key.equals("c") ? "showCells" : "showTiles";
			boolean shown = OnGameThread(() -> Get(game, flag));
			// Each key is pressed twice, once to toggle its view and once to toggle it back.
			// Between presses the wait for the Pressed flag to clear makes sure the release was
			// seen, so the second hold counts as a new press.
			HoldKeyUntil(key, () -> (boolean) Get(game, flag) != shown, 10);
			WaitFor(() -> !(boolean) Get(game, flag + "Pressed"), 10);
			HoldKeyUntil(key, () -> (boolean) Get(game, flag) == shown, 10);
		}
		int level = OnGameThread(() -> Get(game, "currentLevel"));
		// g regenerates: the old doodad is gone but the level number stays the same.
		HoldKeyUntil("g", () -> !((List<?>) Get(cymeFen, "doodads")).contains(before), 10);
		OnGameThread(() -> {
			assertEquals(level, (int) Get(cymeFen, "currentLevel"));
			assertEquals(Centre(Get(cymeFen, "entranceCell")), Player().GetPosition());
			return null;
		});
		HoldKeyUntil("m", () -> (int) Get(game, "currentLevel") == level + 1, 10);
		// Level 3 is an arena; G is not pressed on it.
		OnGameThread(() -> { Set(game, "currentLevel", level); return null; });
	}

	@Test
	public void H_TheMapShowsTheMaze() throws Exception {
		long frame = OnGameThread(() -> com.badlogic.gdx.Gdx.graphics.getFrameId());
		Click("MAP");
		// Waits ten frames past the click with the map on, so the map is actually drawn.
		WaitFor(() -> (boolean) Get(game, "drawMap") && com.badlogic.gdx.Gdx.graphics.getFrameId() > frame + 10, 10);
		Click("MAP");
		WaitFor(() -> !(boolean) Get(game, "drawMap"), 10);
	}

	@Test
	public void I_LowHealthWarnsAndDeathShowsGameOver() throws Exception {
		Actor warning = ((DesktopMenuModule) game.GetMenuModule()).medSwitchNeededTable;
		// Starts from full health and takes 60 damage, enough to show the med warning.
		OnGameThread(() -> { Clear(); Player().Heal_Super(); Player().HandleMeleeHit(60f); return null; });
		WaitFor(() -> warning.getColor().a > 0f || warning.hasActions(), 5);
		// Exactly the health left: at zero the player is dead.
		OnGameThread(() -> { Player().HandleMeleeHit(40f); return null; });
		WaitFor(() -> game.gameState == Constants.GameState.EndGame, 10);
		WaitFor(() -> ShowsLabel(GetStage().getRoot(), "GAME OVER") && OnScreen("MAIN MENU"), 20);
	}

	@Test
	public void J_ASoundPushedOutOfTheCacheIsFreed() throws Exception {
		List<Object> freed = new ArrayList<>();
		OnGameThread(() -> {
			Audio audio = Gdx.audio;
			// Every sound made is watched for dispose().
			Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] { Audio.class }, (a, method, args) -> {
				// Every call is forwarded to the real audio. Only results of newSound are wrapped.
				Object made = method.invoke(audio, args);
				if (!method.getName().equals("newSound"))
					return made;
				return Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class }, (sound, call, callArgs) -> {
					if (call.getName().equals("dispose"))
						freed.add(sound);
					return call.invoke(made, callArgs);
				});
			});
			try {
				SoundManager.Load();
				SoundManager.setVolume(1f);
				// The cache keeps ten sounds; the eleventh pushes out the first.
				for (int k = 0; k < 11; k++)
					SoundManager.play(TTFSound.values()[k]);
			} finally {
				// Restored even if loading or playing throws, so the shared game keeps its real
				// audio.
				Gdx.audio = audio;
			}
			return null;
		});
		// Exactly one of the eleven sounds was freed.
		assertEquals(1, freed.size());
	}

	// ---- helpers, all on the game thread ----

	static PlayerCharacter Player() {
		return cymeFen.GetPlayerCharacter();
	}

	static Vector2 Centre(Cell cell) {
		return new Vector2((cell.x + 0.5f) * Constants.cellSize, (cell.y + 0.5f) * Constants.cellSize);
	}

	/** The unit step of a cell direction: 0 up, 1 right, 2 down, 3 left. */
	static Vector2 Heading(int direction) {
		// The angle is (1 - d)·π/2: d 0 gives (0, 1), d 1 gives (1, 0), d 2 gives (0, -1) and d 3
		// gives (-1, 0).
		return new Vector2(1, 0).setAngleRad((1 - direction) * (float) Math.PI / 2f);
	}

	/** A corridor cell of the maze with nothing in it. */
	static boolean Open(int x, int y) {
		// Cells outside the maze count as closed, so the search's offsets may step past the edges.
		if (x < 0 || y < 0 || x >= Constants.worldWidth || y >= Constants.worldHeight)
			return false;
		Cell cell = cymeFen.getCell(x, y);
		// A corridor cell is one the maze reached (visited) that is not part of a room and holds
		// no doodad or exit.
		return cell.visited && !cell.partOfRoom && !cell.hasDoodad && !cell.IsExitCell();
	}

	static void Place(Vector2 position) {
		Player().SetPosition(position);
		// Zeroing the velocity stops a walk still under way from carrying the player off the new
		// spot.
		Player().GetBody().setLinearVelocity(0, 0);
	}

	/** Puts the player at the entrance facing its opening, with a fresh enemy that far ahead. */
	static BasicEnemyCharacter EnemyAheadOfThePlayer(float distance) throws Exception {
		Cell entrance = Get(cymeFen, "entranceCell");
		Vector2 heading = Heading(entrance.GetDirectionOpen());
		Place(Centre(entrance));
		// The player aims along the opening, so a shot fired next heads at the enemy.
		Player().Aim(heading.angleRad());
		BasicEnemyCharacter enemy = LoadingHelper.GetBasicEnemyCharacterFromID(Constants.CharacterID.Whitecoat, cymeFen.GetWorld(), cymeFen);
		enemy.SetPosition(Centre(entrance).mulAdd(heading, distance));
		cymeFen.addEnemyCharacter(enemy);
		return enemy;
	}

	/** Sends every enemy away for removal, so tests don't bother one another. */
	static void Clear() throws Exception {
		for (BasicEnemyCharacter enemy : Enemies())
			enemy.HandleBulletHit(enemy.GetPosition(), 0f, 10000f, 0f);
		Player().Heal_Super();
	}

	static List<BasicEnemyCharacter> Enemies() throws Exception {
		return Get(cymeFen, "enemies");
	}

	static List<Item> Items() throws Exception {
		return Get(cymeFen, "items");
	}

	static boolean InWorld(Object entity) {
		Array<Body> bodies = new Array<>();
		((World) cymeFen.GetWorld()).getBodies(bodies);
		for (Body body : bodies)
			if (body.getUserData() == entity)
				return true;
		return false;
	}

	/**
	 * Matches the whole text of a visible label, searching only through visible groups.
	 */
	static boolean ShowsLabel(Group group, String text) {
		for (Actor actor : group.getChildren())
			if (actor.isVisible() && (actor instanceof Label && text.contentEquals(((Label) actor).getText())
					|| actor instanceof Group && ShowsLabel((Group) actor, text)))
				return true;
		return false;
	}

	/** A field of the object, or a static field when it is a class. */
	@SuppressWarnings("unchecked")
	static <T> T Get(Object owner, String name) throws Exception {
		// For a Class the field is read as static, with a null receiver.
		return (T) FindField(owner, name).get(owner instanceof Class ? null : owner);
	}

	static void Set(Object owner, String name, Object value) throws Exception {
		// The owner is passed as is; for a static field, Field.set ignores it.
		FindField(owner, name).set(owner, value);
	}

	static Field FindField(Object owner, String name) throws NoSuchFieldException {
		// Walks from the most-derived class up, so fields declared in a superclass are found. A
		// field that shadows another hides the inherited one.
		for (Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass(); type != null; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
			}
		// Reached when no class up to Object declares the name.
		throw new NoSuchFieldException(name);
	}
}
