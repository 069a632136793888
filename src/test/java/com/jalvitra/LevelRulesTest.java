/*
 * Generates dungeons on the game's thread and checks them against breadth-first distances that the
 * test computes itself over the same cells. Neighbour, Open and MovementWall number the directions
 * as 0 up (y + 1), 1 right, 2 down and 3 left, with (d + 2) % 4 as the opposite side. Distances
 * builds on them, and the tests compare its step counts with reachability, the exit, the door
 * switches and A* path lengths. CheckOnlyTheLevelIsInTheWorld matches every physics body to the
 * player, a listed entity, a giblet or a walled cell edge. All helpers read the shared cymeFen,
 * which is set once before any test runs.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static com.jalvitra.LevelPlayTest.*;
import static org.junit.Assert.*;

import Character.BasicEnemyCharacter;
import Character.PlayerCharacter;
import CymeFen.Cell;
import Elvoro.Doodad;
import Elvoro.DoorSwitch;
import Items.Giblet;
import Items.Item;
import Items.Scrap;
import Projectiles.ICE9Projectile;
import Projectiles.Projectile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules a normal level rests on, checked on levels the generator builds inside the started
 * program, on its thread: every open cell is reachable, A* walks open sides only, and nothing of a
 * removed entity or of the previous level stays in the world.
 */
public class LevelRulesTest {
	/**
	 * Levels the tests generate; the first test cycles through them three times and the second
	 * uses each once.
	 */
	static final int[] levels = { 1, 2, 4, 5, 7, 8, 10, 11 };

	@BeforeClass
	public static void StartGame() throws Exception {
		// Start must run before cymeFen is read, and every helper below uses the cymeFen set here.
		Start();
		cymeFen = game.cymeFen;
	}

	@Test
	public void EveryOpenCellOfAGeneratedLevelIsReachableFromTheEntrance() throws Exception {
		// Eight levels give 24 generations, so each level is built three times and several random
		// layouts of it get checked.
		for (int n = 0; n < 3 * levels.length; n++) {
			int level = levels[n % levels.length];
			OnGameThread(() -> {
				cymeFen.GenerateDungeon(level);
				Cell entrance = Get(cymeFen, "entranceCell");
				// Generation places the player at the centre of the entrance cell.
				assertEquals(Centre(entrance), Player().GetPosition());
				// Distances over world walls only, so the exit and the switches are judged by the
				// walls the generator laid.
				int[][] steps = Distances(entrance, false);
				for (int i = 0; i < Constants.worldWidth; i++)
					for (int j = 0; j < Constants.worldHeight; j++) {
						Cell cell = cymeFen.getCell(i, j);
						// Each wall must be recorded on both cells sharing the edge; otherwise
						// Open and Distances would answer differently depending on the side they
						// look from.
						for (int d = 0; d < 4; d++)
							if (Neighbour(cell, d) != null)
								assertEquals("wall sides differ at " + i + "," + j, cell.HasWorldWallInDirection(d), Neighbour(cell, d).HasWorldWallInDirection((d + 2) % 4));
						// A visited cell with fewer than four walls has an opening, so it must
						// have a distance of at least 0 from the entrance.
						if (cell.visited && cell.GetWallNumber() < 4)
							assertTrue("level " + level + ": cell " + i + "," + j + " cut off", steps[i][j] >= 0);
					}
				Cell exit = cymeFen.getExitCell();
				// A distance above zero also rules out an exit on the entrance cell itself.
				assertTrue(exit.IsExitCell() && exit != entrance && steps[exit.x][exit.y] > 0);
				for (Doodad doodad : (List<Doodad>) Get(cymeFen, "doodads"))
					if (doodad instanceof DoorSwitch)
						assertTrue(steps[doodad.GetCellX()][doodad.GetCellY()] >= 0);
				return null;
			});
		}
	}

	@Test
	public void AStarPathRunsFromStartToGoalThroughOpenSidesOnly() throws Exception {
		// A fixed seed makes any failing pair of cells come back on every run.
		Random random = new Random(3);
		for (int level : levels)
			OnGameThread(() -> {
				cymeFen.GenerateDungeon(level);
				List<Cell> open = new ArrayList<>();
				for (int i = 0; i < Constants.worldWidth; i++)
					for (int j = 0; j < Constants.worldHeight; j++)
						if (cymeFen.getCell(i, j).visited)
							open.add(cymeFen.getCell(i, j));
				ArrayList<Cell> path = new ArrayList<>();
				for (int n = 0; n < 40; n++) {
					Cell start = open.get(random.nextInt(open.size())), goal = open.get(random.nextInt(open.size()));
					cymeFen.GeneratePathToDestinationFromLocation_Cell(path, Centre(start), Centre(goal));
					// Breadth-first count through movement walls: it is -1 when the goal is
					// unreachable and 0 when start and goal are the same cell, and both cases must
					// give an empty path.
					int steps = Distances(start, true)[goal.x][goal.y];
					// Shortest, goal first, the step from the start last, each step through an open side.
					assertEquals(Math.max(steps, 0), path.size());
					if (steps <= 0)
						continue;
					assertSame(goal, path.get(0));
					// Walks back from the goal: element k must be an open-side neighbour of
					// element k + 1, and the last element a neighbour of the start. For example,
					// start (2,2) and goal (4,2) two steps apart give [(4,2), (3,2)]; k = 0 checks
					// (3,2) to (4,2) and k = 1 checks (2,2) to (3,2).
					for (int k = 0; k < path.size(); k++) {
						Cell from = k + 1 < path.size() ? path.get(k + 1) : start;
						boolean stepped = false;
						for (int d = 0; d < 4; d++)
							stepped |= Neighbour(from, d) == path.get(k) && Open(from, d, true);
						assertTrue("step " + from.x + "," + from.y + " -> " + path.get(k).x + "," + path.get(k).y, stepped);
					}
				}
				// A solid cell has no way in.
				for (int i = 0; i < Constants.worldWidth; i++)
					if (cymeFen.getCell(i, 0).allWalls) {
						// The same path list is reused, and it must be empty after this call.
						cymeFen.GeneratePathToDestinationFromLocation_Cell(path, Player().GetPosition(), Centre(cymeFen.getCell(i, 0)));
						assertTrue(path.isEmpty());
					}
				return null;
			});
	}

	@Test
	public void RemovedEntitiesAndThePreviousLevelLeaveNoBodyInTheWorld() throws Exception {
		// The whole test is one game-thread task, so no frame runs between its steps except the
		// updates called here.
		OnGameThread(() -> {
			cymeFen.GenerateDungeon(1);
			// Both the enemy and the shot start at this point, half a unit up and right of the
			// player.
			Vector2 at = Player().GetPosition().cpy().add(0.5f, 0.5f);
			BasicEnemyCharacter enemy = LoadingHelper.GetBasicEnemyCharacterFromID(Constants.CharacterID.Whitecoat, cymeFen.GetWorld(), cymeFen);
			enemy.SetPosition(at);
			cymeFen.addEnemyCharacter(enemy);
			Item scrap = new Scrap(cymeFen, 0, 0);
			cymeFen.AddItem(scrap);
			Projectile shot = new ICE9Projectile(cymeFen.GetWorld(), cymeFen, at.x, at.y, 0f);
			cymeFen.AddProjectile(shot);
			assertTrue(InWorld(enemy) && InWorld(scrap) && InWorld(shot));
			// A 1000-point hit on the enemy, the player touching the scrap and a collision of the
			// shot with nothing must each remove that entity.
			enemy.HandleBulletHit(at, 0f, 1000f, 0f);
			scrap.HandleCollision(Player());
			shot.HandleCollision(null);
			// The checks come only after five updates of 0.02 s, so entities that are taken out
			// during Update rather than at the hit still pass.
			for (int n = 0; n < 5; n++)
				cymeFen.Update(0.02f);
			assertFalse(Enemies().contains(enemy) || Items().contains(scrap) || ((List<?>) Get(cymeFen, "projectiles")).contains(shot));
			assertFalse(InWorld(enemy) || InWorld(scrap) || InWorld(shot));

			// A dead player is replaced on the next level, and the new one handed on.
			PlayerCharacter dead = Player();
			// The player takes 1000 melee damage before the next level is generated, and the
			// assertions below require a fresh player afterwards.
			dead.HandleMeleeHit(1000f);
			cymeFen.GenerateDungeon(2);
			assertNotSame(dead, Player());
			assertFalse(InWorld(dead));
			// Both the controller and the menu module must hold the new player, not the dead one.
			assertSame(Player(), Get(Get(game, "controller"), "playerCharacter"));
			assertSame(Player(), Get(game.GetMenuModule(), "playerCharacter"));
			CheckOnlyTheLevelIsInTheWorld();
			return null;
		});
	}

	/** Each body is the player's, a giblet's, an entity's of the level, or a wall on a walled cell edge. */
	static void CheckOnlyTheLevelIsInTheWorld() throws Exception {
		// Bodies the level knows of: the player's, plus those of the four entity lists. GetBody is
		// called by reflection because the lists hold different types.
		Set<Body> owned = new HashSet<>();
		owned.add(Player().GetBody());
		for (String list : new String[] { "doodads", "items", "enemies", "projectiles" })
			for (Object entity : (List<?>) Get(cymeFen, list))
				owned.add((Body) entity.getClass().getMethod("GetBody").invoke(entity));
		Array<Body> bodies = new Array<>();
		cymeFen.GetWorld().getBodies(bodies);
		for (Body body : bodies) {
			// Giblets are let through by their user data, since no list holds them.
			if (owned.contains(body) || body.getUserData() instanceof Giblet)
				continue;
			// Any other body that carries user data belongs to an entity no list holds; a wall
			// body carries none.
			assertNull("a body of " + body.getUserData() + " is left", body.getUserData());
			// The half extents come from the largest absolute vertex coordinates of the first
			// fixture's polygon, treated as centred on the body position.
			PolygonShape shape = (PolygonShape) body.getFixtureList().get(0).getShape();
			Vector2 vertex = new Vector2(), half = new Vector2();
			for (int k = 0; k < shape.getVertexCount(); k++) {
				shape.getVertex(k, vertex);
				half.set(Math.max(half.x, Math.abs(vertex.x)), Math.max(half.y, Math.abs(vertex.y)));
			}
			// A wall wider than it is tall runs along x, so its fixed coordinate is y and it lies
			// on a row edge; otherwise it lies on a column edge.
			boolean horizontal = half.x > half.y;
			float line = horizontal ? body.getPosition().y : body.getPosition().x;
			float middle = horizontal ? body.getPosition().x : body.getPosition().y, length = horizontal ? half.x : half.y;
			// Example: a line at 3.0 × cellSize gives edge 3 and passes, while a line at 3.4 ×
			// cellSize fails the next check.
			int edge = Math.round(line / Constants.cellSize);
			assertEquals("a wall off the cell edges", edge * Constants.cellSize, line, 1e-3f);
			for (int k = 0; k < Constants.worldWidth; k++)
				if (Math.abs((k + 0.5f) * Constants.cellSize - middle) < length) {
					// after is the cell at index edge and before the one at edge - 1; on the
					// border one of them is null and nothing is required.
					Cell after = edge < Constants.worldWidth ? (horizontal ? cymeFen.getCell(k, edge) : cymeFen.getCell(edge, k)) : null;
					Cell before = edge > 0 ? (horizontal ? cymeFen.getCell(k, edge - 1) : cymeFen.getCell(edge - 1, k)) : null;
					// Side 2 is the lower wall of the cell above a horizontal edge, and side 3 the
					// left wall of the cell to the right of a vertical one; the opposite side is
					// checked on the other cell.
					int side = horizontal ? 2 : 3;
					assertTrue("a wall body where the cells have none", after == null || before == null
							|| after.HasWorldWallInDirection(side) || before.HasWorldWallInDirection((side + 2) % 4));
				}
		}
	}

	/**
	 * Returns the cell one step in the given direction, or null past any border. Open treats null
	 * as a closed side, so Distances never leaves the grid.
	 */
	static Cell Neighbour(Cell cell, int direction) {
		int x = cell.x + (direction == 1 ? 1 : direction == 3 ? -1 : 0), y = cell.y + (direction == 0 ? 1 : direction == 2 ? -1 : 0);
		return x < 0 || y < 0 || x >= Constants.worldWidth || y >= Constants.worldHeight ? null : cymeFen.getCell(x, y);
	}

	/** No world wall (and with movement, no movement wall) on either side of the edge. */
	static boolean Open(Cell cell, int direction, boolean movement) {
		Cell next = Neighbour(cell, direction);
		if (next == null)
			return false;
		if (!movement)
			return !cell.HasWorldWallInDirection(direction) && !next.HasWorldWallInDirection((direction + 2) % 4);
		// With movement, only movement walls count and world walls are not consulted.
		return !MovementWall(cell, direction) && !MovementWall(next, (direction + 2) % 4);
	}

	static boolean MovementWall(Cell cell, int direction) {
		return direction == 0 ? cell.HasMovementUpperWall() : direction == 1 ? cell.HasMovementRightWall()
				: direction == 2 ? cell.HasMovementLowerWall() : cell.HasMovementLeftWall();
	}

	/** Steps from the cell to every other one, breadth first; -1 where none lead. */
	static int[][] Distances(Cell start, boolean movement) {
		// Every cell starts at -1, meaning not reached.
		int[][] steps = new int[Constants.worldWidth][Constants.worldHeight];
		for (int[] column : steps)
			java.util.Arrays.fill(column, -1);
		ArrayList<Cell> queue = new ArrayList<>();
		steps[start.x][start.y] = 0;
		queue.add(start);
		// The ArrayList serves as the queue: q walks forward and nothing is removed. Each cell is
		// queued once, when first reached, with its parent's count plus one.
		for (int q = 0; q < queue.size(); q++)
			for (int d = 0; d < 4; d++) {
				Cell cell = queue.get(q), next = Neighbour(cell, d);
				if (Open(cell, d, movement) && steps[next.x][next.y] < 0) {
					steps[next.x][next.y] = steps[cell.x][cell.y] + 1;
					queue.add(next);
				}
			}
		return steps;
	}
}
