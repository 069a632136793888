package CymeFen;

import Character.BasicEnemyCharacter;
import Character.BossEnemyCharacter;
import Character.PlayerCharacter;
import Character.SkitterEnemyCharacter;
import Character.Tutorial_WhitecoatEnemyCharacter;

import Controller.Controller_2;

import Elvoro.Doodad;
import Elvoro.Door;
import Elvoro.DoorSwitch;
import Elvoro.LevelSwitch;
import Elvoro.TutorialDoor;

import Guns.GunModule;

import Items.EnemyHive;
import Items.Giblet;
import Items.Item;
import Items.TutorialTextTrigger;
import Items.Tutorial_EnemyHive;

import MenuModule.MenuModule_2;

import PowerUps.PowerUpModule;

import Projectiles.Projectile;

import Rooms.Arena_Destroyer;
import Rooms.BioWeaponStorageRoom;
import Rooms.ComputerRoom;
import Rooms.CrateRoom;
import Rooms.CryoStorageRoom;
import Rooms.Intro_Get_NailGun;
import Rooms.Intro_Melee_Enemy;
import Rooms.Intro_Movement;
import Rooms.Intro_PowerUp;
import Rooms.Intro_Shoot_Hive;
import Rooms.LaboratoryRoom;
import Rooms.MainframeRoom;
import Rooms.MedBayRoom;
import Rooms.MutagenCreationRoom;
import Rooms.MutagenExperimentRoom;
import Rooms.MutagenStorageRoom;
import Rooms.PillarRoom;
import Rooms.RoboticsRoom;
import Rooms.Room;
import Rooms.VacantRoom;
import Rooms.WorkshopRoom;

import TorneNo.CorridorLight;
import TorneNo.ExitLight;
import TorneNo.LevelLight;
import TorneNo.RoomLight;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.DirectionPicker;
import com.jalvitra.LoadingHelper;
import com.jalvitra.Modifiers;
import com.jalvitra.Statistics;
import com.jalvitra.TTF;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.PriorityQueue;

/**
 * Dungeon generator and level container. It carves the cell maze, places the rooms and their
 * contents, builds the wall bodies and the tile array, and then owns every entity of the level:
 * it updates, draws and removes them, and passes the level's events on to the game and the menu.
 *
 * Directions follow the cell convention: 0 = up (+y), 1 = right (+x), 2 = down (-y), 3 = left (-x).
 */
public class CymeFen_2 
{
	/**
	 * Generation gives up on a layout and starts over when it cannot hold the gun room, an exit
	 * and an entrance. This many tries are made before the last layout is used anyway.
	 */
	private static final int maxGenerationAttempts = 50;
	
	// Level design numbers (hives, spawning, lights)
	private static final int minHiveDistanceFromEntrance = 4;	// in cells along the path
	private static final float hiveWakeDistance = 3.0f * Constants.cellSize;	// world units
	private static final float minCorridorLightSpacing = 3;		// in cells
	private static final int corridorCellsPerLight = 8;
	private static final float secondsPerCell = 1.5f;			// estimated walking time per cell
	private static final float secondsPerHive = 10.0f;			// estimated time to destroy a hive
	
	private static final Color wallTileColor = new Color(0.22f, 0.22f, 0.25f, 1.0f);
	
	private TTF game;
	private World world;
	private RayHandler handler;
	private OrthographicCamera camera;
	private Controller_2 controller;
	private MenuModule_2 menuModule;
	
	// Grid of cells and the tile array (true = free)
	private Cell[][] cells;
	private boolean[][] tiles;
	private int tilesX, tilesY;
	
	/**
	 * Room-side cells of the doorways opened during carving. AddDoodad keeps doodads off them so
	 * furniture never blocks a way in or out of a room.
	 */
	private boolean[][] doorwayCells;
	
	/**
	 * Number of doodads registered on each cell; the door switch prefers a wall cell with none.
	 */
	private int[][] doodadCount;
	
	private DirectionPicker directionPicker = new DirectionPicker();
	
	// Entities of the level
	private PlayerCharacter playerCharacter;
	private BossEnemyCharacter bossCharacter = null;
	private ArrayList<Room> rooms = new ArrayList<Room>();
	private ArrayList<Doodad> doodads = new ArrayList<Doodad>();
	private ArrayList<Item> items = new ArrayList<Item>();
	private ArrayList<Projectile> projectiles = new ArrayList<Projectile>();
	private ArrayList<BasicEnemyCharacter> enemies = new ArrayList<BasicEnemyCharacter>();
	private ArrayList<LevelLight> lights = new ArrayList<LevelLight>();
	private ArrayList<EnemyHive> hives = new ArrayList<EnemyHive>();
	
	// Cells an enemy may wander to (visited, not closed on all four sides, not the exit)
	private ArrayList<Cell> walkableCells = new ArrayList<Cell>();
	
	// Scratch array for the body cleanup
	private Array<Body> bodyArray = new Array<Body>();
	
	// Level state
	private int currentLevel = 0;
	private boolean arena = false;
	private Room arenaRoom = null;
	private boolean bossFightStarted = false;
	private Cell exitCell;
	private Cell entranceCell;
	private Door exitDoor;
	private int exitDoorDirection;
	private short corridorFloorTextureID = 0;
	private boolean doorSwitchFlipped = false;
	private boolean playerDeathReported = false;
	private boolean levelCompletedReported = false;
	private boolean mapUsed = false;
	private boolean mapClosed = false;
	private boolean powerUpActivated = false;
	
	// Spawning
	private int spawnBudget = 0;
	private int enemiesSpawned = 0;
	private int maxLivingEnemies = 0;
	
	// Path request scheduling
	private float timeSinceLastAIUpdate = 0f;
	private int pathRequestIndex = 0;
	
	// Path finding scratch data
	private boolean[][] closedCells;
	private PriorityQueue<Cell> openList = new PriorityQueue<Cell>();
	
	private Rectangle checkRect = new Rectangle();
	
	// Tutorial (level 0): its doors, in the order the rooms are passed, its hive, and how far
	// the lessons have got
	private TutorialDoor[] tutorialDoors = new TutorialDoor[0];
	private Tutorial_EnemyHive tutorialHive;
	private Constants.TutorialState tutorialState = Constants.TutorialState.Movement;
	private int tutorialTextStep = 0;
	private boolean tutorialEnemyKilled = false;
	private boolean nailGunPickedUp = false;
	private boolean nailGunAmmoPickedUp = false;
	private boolean hiveDestroyed = false;
	private boolean superMedKitPickedUp = false;
	private boolean powerUpPickedUp = false;
	
	/**
	 * The modifiers argument may be null: every Modifiers member is static.
	 * The player is made here, once, and handed to the controller; the menu gets this generator
	 * because it asks it about the boss on every frame, main menu included.
	 */
	public CymeFen_2(TTF _game, World _world, RayHandler _handler, OrthographicCamera _camera, Controller_2 _controller, MenuModule_2 _menuModule, Modifiers _modifiers)
	{
		game = _game;
		world = _world;
		handler = _handler;
		camera = _camera;
		controller = _controller;
		menuModule = _menuModule;
		
		// The Cell constructor closes the movement walls too; Reset opens them again.
		cells = new Cell[Constants.worldWidth][Constants.worldHeight];
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				cells[i][j] = new Cell((short)i, (short)j);
				cells[i][j].Reset();
			}
		}
		
		// Tile nodes sit on the cell corners and edges, so there is one more than cells * 6.
		tilesX = Constants.worldWidth * Constants.tilesPerCell + 1;
		tilesY = Constants.worldHeight * Constants.tilesPerCell + 1;
		tiles = new boolean[tilesX][tilesY];
		ResetTileArray();
		
		doorwayCells = new boolean[Constants.worldWidth][Constants.worldHeight];
		doodadCount = new int[Constants.worldWidth][Constants.worldHeight];
		closedCells = new boolean[Constants.worldWidth][Constants.worldHeight];
		
		// Until a level exists the exit is the first cell, so the map always has one to point at.
		exitCell = cells[0][0];
		entranceCell = cells[0][0];
		
		playerCharacter = new PlayerCharacter(world, this, handler, camera, 100f);
		controller.SetPlayerCharacter(playerCharacter);
		menuModule.SetCymeFen(this);
	}
	
//----------------------------------------------------------------------------------------------
// LEVEL GENERATION
//----------------------------------------------------------------------------------------------
	
	/**
	 * Builds level 'level'. Level 0 is the tutorial; an arena level (see
	 * IsArenaLevel) also holds the arena and its boss. Everything of the previous level is
	 * destroyed first, except the player, who walks on into the new level.
	 */
	public void GenerateDungeon(int level)
	{
		DestroyLevel();
		
		// A player who died in the last run cannot walk on; the new run gets a fresh one.
		if (playerCharacter.IsDead())
			ReplaceDeadPlayer();
		
		currentLevel = level;
		arena = IsArenaLevel(level);
		arenaRoom = arena ? new Arena_Destroyer() : null;
		bossFightStarted = false;
		bossCharacter = null;
		doorSwitchFlipped = false;
		playerDeathReported = false;
		levelCompletedReported = false;
		mapUsed = false;
		mapClosed = false;
		powerUpActivated = false;
		enemiesSpawned = 0;
		timeSinceLastAIUpdate = 0f;
		pathRequestIndex = 0;
		
		menuModule.TutorialEnabled(level == 0);
		menuModule.SlideBossHealthTableOut();
		
		if (level == 0)
		{
			GenerateTutorial();
			return;
		}
		
		// Lay out the maze and the rooms, retrying until the layout has what a level needs.
		Room gunRoom = GunModule.GetUnavailableGunRoom();
		for (int attempt = 0; attempt < maxGenerationAttempts; attempt++)
		{
			if (CarveLayout(gunRoom))
				break;
		}
		
		// The walls are final now apart from what rooms add around their own doodads, and those
		// doodads carry their own bodies.
		CreateWallBodies();
		
		DefineCorridorFloorTiles();
		
		PlaceExit();
		
		entranceCell.SetAsEntranceCell(true);
		
		// Room contents: PlaceElvoro must run before PlaceItems (the gun rooms pick the gun's cell
		// there).
		for (int i = 0; i < rooms.size(); i++)
		{
			Room room = rooms.get(i);
			room.DefineFloorTiles(this);
			room.PlaceElvoro(this, world);
			room.PlaceItems(this, world);
			room.PlaceLights(this, world);
			PlaceRoomLight(room);
		}
		
		// On an arena level the boss's death opens the elevator instead of a switch.
		if (arena)
			PlaceBoss();
		else
			PlaceDoorSwitch(gunRoom);
		
		PlaceCorridorLights();
		
		int[][] distanceFromEntrance = GetPathDistances(entranceCell);
		
		PlaceHives(distanceFromEntrance);
		
		// The player walks in at the entrance.
		playerCharacter.SetPosition(new Vector2(entranceCell.x * Constants.cellSize + Constants.cellSize / 2f, entranceCell.y * Constants.cellSize + Constants.cellSize / 2f));
		playerCharacter.GetBody().setLinearVelocity(0f, 0f);
		entranceCell.playerVisited = true;
		
		CreateTileArray();
		
		FindWalkableCells();
		
		SetLevelStatistics(distanceFromEntrance);
	}
	
	/**
	 * Swaps the dead player for a new one and hands it to the controller and the menu. TTF
	 * re-attaches the gun lights to the new body after generating.
	 */
	private void ReplaceDeadPlayer()
	{
		playerCharacter.RemoveAllLights();
		world.destroyBody(playerCharacter.GetBody());
		
		playerCharacter = new PlayerCharacter(world, this, handler, camera, 100f);
		controller.SetPlayerCharacter(playerCharacter);
		menuModule.SetPlayerCharacter(playerCharacter);
	}
	
	/**
	 * The tutorial is level 0; arenas come every arenaIncrement levels of a normal campaign, the
	 * last level included. Marathon Man doubles the campaign and spreads the same arenas over it,
	 * one every second arenaIncrement levels.
	 */
	private boolean IsArenaLevel(int level)
	{
		return level > 0 && (level % GetArenaIncrement()) == 0;
	}
	
	private int GetArenaIncrement()
	{
		return Constants.arenaIncrement * GetLevelsInCampaign() / Constants.levelsInACampaign;
	}
	
	private int GetLevelsInCampaign()
	{
		if (Modifiers.Check_DoubleLevels())
			return Constants.levelsInACampaign * 2;
		
		return Constants.levelsInACampaign;
	}
	
	/**
	 * Removes every light, body and entity of the current level. The player and the giblets
	 * (owned by QuaveVex_2) keep their bodies; the guns' lights stay on the player's body.
	 */
	private void DestroyLevel()
	{
		for (int i = 0; i < doodads.size(); i++)
			doodads.get(i).DeleteBox2DLight();
		for (int i = 0; i < items.size(); i++)
			items.get(i).DeleteBox2DLight();
		for (int i = 0; i < lights.size(); i++)
			lights.get(i).DeleteBox2DLight();
		for (int i = 0; i < enemies.size(); i++)
			enemies.get(i).RemoveAllLights();
		if (bossCharacter != null && !enemies.contains(bossCharacter))
			bossCharacter.RemoveAllLights();
		
		// Every body of the level goes, walls included.
		bodyArray.clear();
		world.getBodies(bodyArray);
		for (int i = 0; i < bodyArray.size; i++)
		{
			Body body = bodyArray.get(i);
			if (body == playerCharacter.GetBody())
				continue;
			if (body.getUserData() instanceof Giblet)
				continue;
			world.destroyBody(body);
		}
		bodyArray.clear();
		wallBodies.clear();
		
		doodads.clear();
		items.clear();
		projectiles.clear();
		enemies.clear();
		lights.clear();
		hives.clear();
		rooms.clear();
		walkableCells.clear();
		bossCharacter = null;
		exitDoor = null;
		
		ResetTileArray();
	}
	
	/**
	 * One try at a layout: maze, sparsify, rooms, exit and entrance. Returns false when the layout
	 * cannot hold the gun room or has no spot for the exit and the entrance.
	 */
	private boolean CarveLayout(Room gunRoom)
	{
		rooms.clear();
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				cells[i][j].Reset();
				doorwayCells[i][j] = false;
				doodadCount[i][j] = 0;
			}
		}
		
		CarveMaze();
		
		Sparsify(Constants.sparsenessFactorMax);
		
		RemoveDeadEnds(Constants.deadEndRemovalModifier);
		
		// The arena, the largest, goes first; then the gun room so it always finds a place; then the
		// themed rooms.
		if (arenaRoom != null)
		{
			int arenaWidth = Constants.minArenaWidth + Assets.randomGen.nextInt(Constants.maxArenaWidth - Constants.minArenaWidth + 1);
			int arenaHeight = Constants.minArenaHeight + Assets.randomGen.nextInt(Constants.maxArenaHeight - Constants.minArenaHeight + 1);
			if (!PlaceRoom(arenaRoom, arenaWidth, arenaHeight))
				return false;
		}
		int roomCount = Constants.minNumberOfRooms + Assets.randomGen.nextInt(Constants.maxNumberOfRooms - Constants.minNumberOfRooms + 1);
		if (gunRoom != null)
		{
			if (!PlaceRoom(gunRoom))
				return false;
			roomCount--;
		}
		for (int i = 0; i < roomCount; i++)
		{
			PlaceRoom(GetRandomThemedRoom());
		}
		
		return ChooseExitAndEntrance();
	}
	
	/**
	 * Random-walk maze over the whole grid. The walk keeps its direction unless a roll under
	 * changeDirectionModifier asks for a new one; at a dead end it jumps to a visited cell that
	 * still has an unvisited neighbour.
	 */
	private void CarveMaze()
	{
		ArrayList<Cell> visitedList = new ArrayList<Cell>();
		
		Cell current = cells[Assets.randomGen.nextInt(Constants.worldWidth)][Assets.randomGen.nextInt(Constants.worldHeight)];
		current.visited = true;
		visitedList.add(current);
		
		int direction = Assets.randomGen.nextInt(4);
		
		while (true)
		{
			directionPicker.Reset();
			
			// Keep going straight unless the roll says turn, or straight is blocked.
			boolean changeDirection = Assets.randomGen.nextInt(100) < Constants.changeDirectionModifier;
			int tryDirection = changeDirection ? directionPicker.GetDirection() : direction;
			
			Cell next = null;
			while (tryDirection != -1)
			{
				Cell neighbour = GetNeighbour(current, tryDirection);
				if (neighbour != null && !neighbour.visited)
				{
					next = neighbour;
					break;
				}
				tryDirection = directionPicker.GetDirection();
			}
			
			if (next != null)
			{
				OpenWall(current, tryDirection);
				next.visited = true;
				visitedList.add(next);
				current = next;
				direction = tryDirection;
			}
			else
			{
				// Dead end: continue from a visited cell that can still grow.
				current = null;
				ArrayList<Cell> growable = new ArrayList<Cell>();
				for (int i = 0; i < visitedList.size(); i++)
				{
					if (HasUnvisitedNeighbour(visitedList.get(i)))
						growable.add(visitedList.get(i));
				}
				if (growable.size() == 0)
					break;
				current = growable.get(Assets.randomGen.nextInt(growable.size()));
			}
		}
	}
	
	/**
	 * Each pass marks every dead end first and then fills them all in, so one pass shortens every
	 * branch by exactly one cell.
	 */
	private void Sparsify(int passes)
	{
		for (int pass = 0; pass < passes; pass++)
		{
			for (int i = 0; i < Constants.worldWidth; i++)
				for (int j = 0; j < Constants.worldHeight; j++)
					cells[i][j].markedAsDeadEnd = cells[i][j].visited && cells[i][j].IsDeadEnd();
			
			for (int i = 0; i < Constants.worldWidth; i++)
			{
				for (int j = 0; j < Constants.worldHeight; j++)
				{
					Cell cell = cells[i][j];
					if (!cell.markedAsDeadEnd)
						continue;
					int open = cell.GetDirectionOpen();
					Cell neighbour = GetNeighbour(cell, open);
					if (neighbour != null)
						SetWall(neighbour, Opposite(open), true);
					cell.FillInAllWorldWalls();
					cell.visited = false;
				}
			}
		}
	}
	
	/**
	 * Each dead end, with a chance of 'percent' in 100, is joined to a neighbour by opening one
	 * of its closed walls; with 0 no dead end is touched.
	 */
	private void RemoveDeadEnds(int percent)
	{
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				Cell cell = cells[i][j];
				if (!cell.visited || !cell.IsDeadEnd())
					continue;
				if (Assets.randomGen.nextInt(100) >= percent)
					continue;
				
				directionPicker.Reset();
				int direction = directionPicker.GetDirection();
				while (direction != -1)
				{
					Cell neighbour = GetNeighbour(cell, direction);
					if (neighbour != null && cell.HasWorldWallInDirection(direction))
					{
						OpenWall(cell, direction);
						neighbour.visited = true;
						break;
					}
					direction = directionPicker.GetDirection();
				}
			}
		}
	}
	
	/**
	 * Scores every spot the room fits: +adjacentCellPlacementScore per corridor cell beside the
	 * room, +overlappingCellPlacementScore per corridor cell under it and
	 * +overlappingRoomCellPlacementScore per room cell under it. A zero score is not connected to
	 * anything; of the others the lowest wins. Then the room is carved.
	 */
	private boolean PlaceRoom(Room room)
	{
		int width = Constants.minRoomWidth + Assets.randomGen.nextInt(Constants.maxRoomWidth - Constants.minRoomWidth + 1);
		int height = Constants.minRoomHeight + Assets.randomGen.nextInt(Constants.maxRoomHeight - Constants.minRoomHeight + 1);
		
		return PlaceRoom(room, width, height);
	}
	
	private boolean PlaceRoom(Room room, int width, int height)
	{
		int bestScore = Integer.MAX_VALUE;
		ArrayList<int[]> bestSpots = new ArrayList<int[]>();
		
		for (int x = 0; x <= Constants.worldWidth - width; x++)
		{
			for (int y = 0; y <= Constants.worldHeight - height; y++)
			{
				int score = GetRoomPlacementScore(x, y, width, height);
				if (score <= 0)
					continue;
				if (score < bestScore)
				{
					bestScore = score;
					bestSpots.clear();
				}
				if (score == bestScore)
					bestSpots.add(new int[] {x, y});
			}
		}
		
		// Rooms never sit on other rooms.
		if (bestSpots.size() == 0 || bestScore >= Constants.overlappingRoomCellPlacementScore)
			return false;
		
		int[] spot = bestSpots.get(Assets.randomGen.nextInt(bestSpots.size()));
		CarveRoom(spot[0], spot[1], width, height);
		
		room.SetPosition(spot[0], spot[1]);
		room.SetSize(width, height);
		rooms.add(room);
		
		return true;
	}
	
	private int GetRoomPlacementScore(int x, int y, int width, int height)
	{
		int score = 0;
		
		for (int i = x; i < x + width; i++)
		{
			for (int j = y; j < y + height; j++)
			{
				Cell cell = cells[i][j];
				
				if (cell.partOfRoom)
					score += Constants.overlappingRoomCellPlacementScore;
				else if (cell.visited)
					score += Constants.overlappingCellPlacementScore;
				
				// Corridor cells just outside the room
				for (int d = 0; d < 4; d++)
				{
					Cell neighbour = GetNeighbour(cell, d);
					if (neighbour == null)
						continue;
					if (neighbour.x >= x && neighbour.x < x + width && neighbour.y >= y && neighbour.y < y + height)
						continue;
					if (neighbour.visited && !neighbour.partOfRoom)
						score += Constants.adjacentCellPlacementScore;
				}
			}
		}
		
		return score;
	}
	
	/**
	 * Opens the inside of the room and walls its outline. Openings the maze already had on the
	 * outline stay open, so every path through the area survives; a room that only touches the
	 * maze gets one doorway to a neighbouring corridor cell.
	 */
	private void CarveRoom(int x, int y, int width, int height)
	{
		// Remember which outline edges were open before carving
		ArrayList<int[]> keptDoorways = new ArrayList<int[]>();
		ArrayList<int[]> possibleDoorways = new ArrayList<int[]>();
		
		for (int i = x; i < x + width; i++)
		{
			for (int j = y; j < y + height; j++)
			{
				Cell cell = cells[i][j];
				for (int d = 0; d < 4; d++)
				{
					Cell neighbour = GetNeighbour(cell, d);
					if (neighbour == null)
						continue;
					if (neighbour.x >= x && neighbour.x < x + width && neighbour.y >= y && neighbour.y < y + height)
						continue;
					if (!neighbour.visited)
						continue;
					
					if (cell.visited && !cell.HasWorldWallInDirection(d))
						keptDoorways.add(new int[] {i, j, d});
					else if (!neighbour.partOfRoom)
						possibleDoorways.add(new int[] {i, j, d});
				}
			}
		}
		
		// The inside is one open floor
		for (int i = x; i < x + width; i++)
		{
			for (int j = y; j < y + height; j++)
			{
				Cell cell = cells[i][j];
				cell.RemoveAllWorldWalls();
				cell.visited = true;
				cell.partOfRoom = true;
			}
		}
		
		// Wall the outline on both sides of each edge
		for (int i = x; i < x + width; i++)
		{
			SetWall(cells[i][y], 2, true);
			SetWall(cells[i][y + height - 1], 0, true);
		}
		for (int j = y; j < y + height; j++)
		{
			SetWall(cells[x][j], 3, true);
			SetWall(cells[x + width - 1][j], 1, true);
		}
		
		if (keptDoorways.size() == 0 && possibleDoorways.size() > 0)
			keptDoorways.add(possibleDoorways.get(Assets.randomGen.nextInt(possibleDoorways.size())));
		
		for (int i = 0; i < keptDoorways.size(); i++)
		{
			int[] doorway = keptDoorways.get(i);
			OpenWall(cells[doorway[0]][doorway[1]], doorway[2]);
			doorwayCells[doorway[0]][doorway[1]] = true;
		}
	}
	
	/**
	 * A themed room for the level. The gun rooms come from GunModule and the arena and outside
	 * rooms belong to other kinds of level.
	 */
	private Room GetRandomThemedRoom()
	{
		switch (Assets.randomGen.nextInt(14))
		{
			case 0: return new ComputerRoom();
			case 1: return new CryoStorageRoom();
			case 2: return new LaboratoryRoom();
			case 3: return new MainframeRoom();
			case 4: return new MedBayRoom();
			case 5: return new MutagenCreationRoom();
			case 6: return new MutagenExperimentRoom();
			case 7: return new MutagenStorageRoom();
			case 8: return new RoboticsRoom();
			case 9: return new BioWeaponStorageRoom();
			case 10: return new PillarRoom();
			case 11: return new CrateRoom();
			case 12: return new WorkshopRoom();
			default: return new VacantRoom();
		}
	}
	
	/**
	 * The exit (the elevator, reached going up) is the highest corridor dead end; the entrance
	 * is the corridor dead end farthest from it along the paths. Returns false when there are not
	 * two such dead ends.
	 */
	private boolean ChooseExitAndEntrance()
	{
		ArrayList<Cell> deadEnds = new ArrayList<Cell>();
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				Cell cell = cells[i][j];
				if (cell.visited && !cell.partOfRoom && cell.IsDeadEnd())
					deadEnds.add(cell);
			}
		}
		
		if (deadEnds.size() < 2)
			return false;
		
		// Highest first; ties are broken at random
		Cell exit = null;
		for (int i = 0; i < deadEnds.size(); i++)
		{
			Cell cell = deadEnds.get(i);
			if (exit == null || cell.y > exit.y || (cell.y == exit.y && Assets.randomGen.nextBoolean()))
				exit = cell;
		}
		
		int[][] distance = GetPathDistances(exit);
		Cell entrance = null;
		for (int i = 0; i < deadEnds.size(); i++)
		{
			Cell cell = deadEnds.get(i);
			if (cell == exit || distance[cell.x][cell.y] < 0)
				continue;
			if (entrance == null || distance[cell.x][cell.y] > distance[entrance.x][entrance.y])
				entrance = cell;
		}
		
		if (entrance == null)
			return false;
		
		exitCell = exit;
		entranceCell = entrance;
		
		return true;
	}
	
	/**
	 * The elevator: a door across the exit's only opening, a level switch on its back wall, a
	 * light, and the elevator floor (drawn by DrawFloor).
	 */
	private void PlaceExit()
	{
		exitCell.SetAsExitCell(true);
		
		exitDoorDirection = exitCell.GetDirectionOpen();
		exitDoor = new Door(this, exitCell.x, exitCell.y, exitDoorDirection, Constants.cellSize);
		RegisterDoodad(exitDoor);
		exitDoor.SetCellMovementWall();
		
		LevelSwitch levelSwitch = new LevelSwitch(this, exitCell.x, exitCell.y, Opposite(exitDoorDirection));
		RegisterDoodad(levelSwitch);
		
		// ExitLight sits on the cell's lower edge, so it shines away from wall 2.
		lights.add(new ExitLight(handler, exitCell.x, exitCell.y, 2));
	}
	
	/**
	 * Puts the switch that opens the elevator on a wall of one of the rooms, preferring a room
	 * other than the gun room and a wall cell with no furniture.
	 */
	private void PlaceDoorSwitch(Room gunRoom)
	{
		ArrayList<int[]> freeSpots = new ArrayList<int[]>();
		ArrayList<int[]> gunRoomSpots = new ArrayList<int[]>();
		ArrayList<int[]> busySpots = new ArrayList<int[]>();
		
		for (int r = 0; r < rooms.size(); r++)
		{
			Room room = rooms.get(r);
			for (int i = room.getX(); i < room.getX() + room.getWidth(); i++)
			{
				for (int j = room.getY(); j < room.getY() + room.getHeight(); j++)
				{
					Cell cell = cells[i][j];
					if (IsClosedToMovement(cell))
						continue;
					for (int d = 0; d < 4; d++)
					{
						if (!cell.HasWorldWallInDirection(d))
							continue;
						int[] spot = new int[] {i, j, d};
						if (doodadCount[i][j] > 0 || doorwayCells[i][j])
							busySpots.add(spot);
						else if (room == gunRoom)
							gunRoomSpots.add(spot);
						else
							freeSpots.add(spot);
					}
				}
			}
		}
		
		ArrayList<int[]> spots = freeSpots;
		if (spots.size() == 0)
			spots = gunRoomSpots;
		if (spots.size() == 0)
			spots = busySpots;
		if (spots.size() == 0)
			return;
		
		int[] spot = spots.get(Assets.randomGen.nextInt(spots.size()));
		DoorSwitch doorSwitch = new DoorSwitch(this, spot[0], spot[1], spot[2]);
		doorSwitch.SetLinkedDoor(exitDoor);
		RegisterDoodad(doorSwitch);
	}
	
	/**
	 * The boss of the level's arena tier waits in the middle of the arena, asleep until the fight
	 * starts (see UpdateBossFight); its death opens the elevator door.
	 */
	private void PlaceBoss()
	{
		bossCharacter = LoadingHelper.GetBossEnemyCharacterFromID(GetRandomBossID(GetArenaTier()), world, this);
		
		int cellX = arenaRoom.getX() + arenaRoom.getWidth() / 2;
		int cellY = arenaRoom.getY() + arenaRoom.getHeight() / 2;
		bossCharacter.SetPosition(new Vector2(cellX * Constants.cellSize + Constants.cellSize / 2f, cellY * Constants.cellSize + Constants.cellSize / 2f));
		bossCharacter.SetLinkedDoor(exitDoor);
		bossCharacter.SetAsleep(true);
		addEnemyCharacter(bossCharacter);
	}
	
	/**
	 * The bosses of each arena tier, by their health with ties in the encyclopedia's order: the
	 * eight lesser bosses over the first three tiers, and Mother, the encyclopedia's last gate out,
	 * alone in the last.
	 */
	private static final Constants.CharacterID[][] bossesOfTier = {
		{ Constants.CharacterID.Boss_Contaminator, Constants.CharacterID.Boss_Refractor, Constants.CharacterID.Boss_Spiker },
		{ Constants.CharacterID.Boss_Spawner, Constants.CharacterID.Boss_Teleporter, Constants.CharacterID.Boss_Freezer },
		{ Constants.CharacterID.Boss_Retaliator, Constants.CharacterID.Boss_Destroyer },
		{ Constants.CharacterID.Boss_Mother } };
	
	private Constants.CharacterID GetRandomBossID(int tier)
	{
		Constants.CharacterID[] bosses = bossesOfTier[tier];
		return bosses[Assets.randomGen.nextInt(bosses.length)];
	}
	
	/**
	 * One light on the top wall of each room, shining into the room.
	 */
	private void PlaceRoomLight(Room room)
	{
		float lightX = room.getX() * Constants.cellSize + room.getWidth() * Constants.cellSize / 2f;
		float lightY = (room.getY() + room.getHeight()) * Constants.cellSize - Constants.tileSize;
		lights.add(new RoomLight(handler, lightX, lightY, 0));
	}
	
	/**
	 * Corridor lights against corridor walls, about one per corridorCellsPerLight corridor cells
	 * (between min and max), kept apart from each other.
	 */
	private void PlaceCorridorLights()
	{
		ArrayList<Cell> candidates = new ArrayList<Cell>();
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				Cell cell = cells[i][j];
				if (cell.visited && !cell.partOfRoom && !cell.IsExitCell() && cell.GetWallNumber() > 0 && cell.GetWallNumber() < 4)
					candidates.add(cell);
			}
		}
		
		int lightCount = candidates.size() / corridorCellsPerLight;
		lightCount = Math.max(Constants.minNumberOfCorridorLights, Math.min(Constants.maxNumberOfCorridorLights, lightCount));
		
		ArrayList<Cell> placed = new ArrayList<Cell>();
		while (placed.size() < lightCount && candidates.size() > 0)
		{
			Cell cell = candidates.remove(Assets.randomGen.nextInt(candidates.size()));
			
			boolean tooClose = false;
			for (int i = 0; i < placed.size(); i++)
			{
				Cell other = placed.get(i);
				if (Math.abs(other.x - cell.x) + Math.abs(other.y - cell.y) < minCorridorLightSpacing)
				{
					tooClose = true;
					break;
				}
			}
			if (tooClose)
				continue;
			
			// On the middle of one of its walls, half a tile out from the wall
			int wall = GetRandomClosedDirection(cell);
			float lightX = cell.x * Constants.cellSize + Constants.cellSize / 2f;
			float lightY = cell.y * Constants.cellSize + Constants.cellSize / 2f;
			float offset = Constants.cellSize / 2f - Constants.tileSize;
			switch (wall)
			{
				case 0: lightY += offset; break;
				case 1: lightX += offset; break;
				case 2: lightY -= offset; break;
				case 3: lightX -= offset; break;
			}
			lights.add(new CorridorLight(handler, lightX, lightY, wall));
			placed.add(cell);
		}
	}
	
	/**
	 * Hives go on corridor walls, away from the entrance. They sleep until the player comes near
	 * (see Update).
	 */
	private void PlaceHives(int[][] distanceFromEntrance)
	{
		ArrayList<Cell> candidates = new ArrayList<Cell>();
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				Cell cell = cells[i][j];
				if (!cell.visited || cell.partOfRoom || cell.IsExitCell() || cell.IsEntranceCell())
					continue;
				if (cell.GetWallNumber() == 0 || cell.GetWallNumber() == 4)
					continue;
				if (distanceFromEntrance[i][j] < minHiveDistanceFromEntrance)
					continue;
				candidates.add(cell);
			}
		}
		
		int hiveCount = Math.min(candidates.size(), GetHiveCountForLevel(currentLevel));
		for (int i = 0; i < hiveCount; i++)
		{
			Cell cell = candidates.remove(Assets.randomGen.nextInt(candidates.size()));
			EnemyHive hive = new EnemyHive(this, cell.x, cell.y, GetRandomClosedDirection(cell));
			AddItem(hive);
			hives.add(hive);
		}
	}
	
	/**
	 * Two hives on the first level and one more every second level.
	 */
	private int GetHiveCountForLevel(int level)
	{
		return 2 + level / 2;
	}
	
	/**
	 * Statistics scores the level against these: the hives present, the enemies it can spawn and
	 * an estimated time (walk entrance to switch to exit, plus time per hive).
	 */
	private void SetLevelStatistics(int[][] distanceFromEntrance)
	{
		// Each hive may spawn a few enemies, more on later levels; at most a handful live at once.
		spawnBudget = hives.size() * (3 + currentLevel / 2);
		maxLivingEnemies = 3 + currentLevel;
		
		int cellsToWalk = 0;
		// The closed elevator door blocks the exit cell itself, so the walk ends beside it.
		Cell exitApproach = GetNeighbour(exitCell, exitDoorDirection);
		Doodad doorSwitch = null;
		for (int i = 0; i < doodads.size(); i++)
		{
			if (doodads.get(i) instanceof DoorSwitch)
				doorSwitch = doodads.get(i);
		}
		if (doorSwitch != null)
		{
			int toSwitch = distanceFromEntrance[doorSwitch.GetCellX()][doorSwitch.GetCellY()];
			int[][] distanceFromSwitch = GetPathDistances(cells[doorSwitch.GetCellX()][doorSwitch.GetCellY()]);
			int switchToExit = distanceFromSwitch[exitApproach.x][exitApproach.y] + 1;
			cellsToWalk = Math.max(0, toSwitch) + Math.max(0, switchToExit);
		}
		else
		{
			cellsToWalk = Math.max(0, distanceFromEntrance[exitApproach.x][exitApproach.y] + 1);
		}
		
		Statistics.HivesPresent(hives.size());
		Statistics.Level_InitialEnemies(spawnBudget);
		Statistics.EstimatedTimeForLevelCompletion(cellsToWalk * secondsPerCell + hives.size() * secondsPerHive);
	}
	
	/**
	 * Corridor floors: one texture group for the level's corridors, a random tile and a quarter
	 * turn per cell. Only the tiles of one group exist, so the index stays below
	 * roomFloorTextureNum.
	 */
	private void DefineCorridorFloorTiles()
	{
		corridorFloorTextureID = (short)Assets.randomGen.nextInt(Constants.roomFloorTextureGroupNum);
		int tileVariants = Math.min(Constants.corridorFloorTextureNum, Constants.roomFloorTextureNum);
		
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				Cell cell = cells[i][j];
				if (cell.visited && !cell.partOfRoom)
				{
					cell.textureIndex = (short)Assets.randomGen.nextInt(tileVariants);
					cell.rotationIndex = (short)Assets.randomGen.nextInt(4);
				}
			}
		}
	}
	
	/**
	 * Collects the cells an enemy can be sent to.
	 */
	private void FindWalkableCells()
	{
		walkableCells.clear();
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				Cell cell = cells[i][j];
				if (cell.visited && !cell.IsExitCell() && !IsClosedToMovement(cell))
					walkableCells.add(cell);
			}
		}
	}
	
//----------------------------------------------------------------------------------------------
// TUTORIAL (LEVEL 0)
//----------------------------------------------------------------------------------------------
	
	// Six rooms of tutorialRoomSize cells in a row, one per lesson, with the elevator on top of
	// the last; each room's way on is a doorway in the middle of its right wall.
	private static final int tutorialRoomCount = 6;
	private static final int tutorialRoomSize = 4;
	private static final int tutorialRoomY = 10;
	private static final int tutorialDoorwayRow = tutorialRoomY + 1;
	private static final int tutorialHiveSpawns = 3;
	
	/**
	 * The menu's tutorial texts in the order the lessons reach them. The goal text only moves
	 * on along this list, so a late or repeated event never brings back an earlier text.
	 */
	private static final int[] tutorialTextOrder = {0, 105, 106, 109, 1, 103, 2, 100, 3, 101, 110, 4, 107, 108, 5, 104, 999};
	
	/**
	 * The Intro_ rooms in lesson order (Constants.TutorialState), then a room holding the
	 * elevator's switch. A TutorialDoor shuts each room off from the next until its lesson is
	 * done, and the trigger arrow just past it starts the next lesson. Only the movement pad
	 * shows at first; the lesson texts bring in the other controls.
	 */
	private void GenerateTutorial()
	{
		// The movement lesson waits for the player's first move, so a player who has moved in an
		// earlier game is swapped for a fresh one, as a dead one is.
		if (playerCharacter.HasMoved())
			ReplaceDeadPlayer();
		
		tutorialState = Constants.TutorialState.Movement;
		tutorialTextStep = 0;
		tutorialEnemyKilled = false;
		nailGunPickedUp = false;
		nailGunAmmoPickedUp = false;
		hiveDestroyed = false;
		superMedKitPickedUp = false;
		powerUpPickedUp = false;
		
		controller.HideAimingTouchPad(true);
		controller.HideMapButton(true);
		controller.HidePowerUpButtons(true);
		
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				cells[i][j].Reset();
				doorwayCells[i][j] = false;
				doodadCount[i][j] = 0;
			}
		}
		
		Room[] lessonRooms = {new Intro_Movement(true), new Intro_Melee_Enemy(true), new Intro_Get_NailGun(true), new Intro_Shoot_Hive(true), new Intro_PowerUp(true), new VacantRoom()};
		for (int k = 0; k < tutorialRoomCount; k++)
		{
			int x = k * tutorialRoomSize;
			CarveRoom(x, tutorialRoomY, tutorialRoomSize, tutorialRoomSize);
			lessonRooms[k].SetPosition(x, tutorialRoomY);
			lessonRooms[k].SetSize(tutorialRoomSize, tutorialRoomSize);
			rooms.add(lessonRooms[k]);
			
			if (k > 0)
			{
				OpenWall(cells[x - 1][tutorialDoorwayRow], 1);
				doorwayCells[x - 1][tutorialDoorwayRow] = true;
				doorwayCells[x][tutorialDoorwayRow] = true;
			}
		}
		
		int lastRoomX = (tutorialRoomCount - 1) * tutorialRoomSize;
		exitCell = cells[lastRoomX + 1][tutorialRoomY + tutorialRoomSize];
		exitCell.visited = true;
		OpenWall(exitCell, 2);
		doorwayCells[exitCell.x][exitCell.y - 1] = true;
		
		entranceCell = cells[1][tutorialRoomY + 2];
		
		CreateWallBodies();
		
		DefineCorridorFloorTiles();
		
		PlaceExit();
		
		entranceCell.SetAsEntranceCell(true);
		
		for (int i = 0; i < rooms.size(); i++)
		{
			Room room = rooms.get(i);
			room.DefineFloorTiles(this);
			room.PlaceElvoro(this, world);
			room.PlaceItems(this, world);
			room.PlaceLights(this, world);
			PlaceRoomLight(room);
		}
		
		// The hive sleeps until its lesson starts.
		tutorialHive = null;
		for (int i = 0; i < items.size(); i++)
		{
			if (items.get(i) instanceof Tutorial_EnemyHive)
				tutorialHive = (Tutorial_EnemyHive)items.get(i);
		}
		
		tutorialDoors = new TutorialDoor[tutorialRoomCount - 1];
		for (int k = 0; k < tutorialDoors.length; k++)
		{
			int x = (k + 1) * tutorialRoomSize;
			tutorialDoors[k] = new TutorialDoor(this, x - 1, tutorialDoorwayRow, 1, Constants.cellSize);
			RegisterDoodad(tutorialDoors[k]);
			SetCellMovementWall(x - 1, tutorialDoorwayRow, 1);
			
			AddItem(new TutorialTextTrigger(this, k + 1, x, tutorialDoorwayRow, 1));
		}
		
		DoorSwitch doorSwitch = new DoorSwitch(this, lastRoomX + tutorialRoomSize - 1, tutorialRoomY + 2, 1);
		doorSwitch.SetLinkedDoor(exitDoor);
		RegisterDoodad(doorSwitch);
		
		// One enemy at a time, and only a few, come from the hive.
		spawnBudget = tutorialHiveSpawns;
		maxLivingEnemies = 1;
		
		playerCharacter.SetPosition(new Vector2(entranceCell.x * Constants.cellSize + Constants.cellSize / 2f, entranceCell.y * Constants.cellSize + Constants.cellSize / 2f));
		playerCharacter.GetBody().setLinearVelocity(0f, 0f);
		entranceCell.playerVisited = true;
		
		CreateTileArray();
		
		FindWalkableCells();
	}
	
	/**
	 * Runs outside world.step: the first move starts the map lesson, and each door opens once
	 * its lesson is done.
	 */
	private void UpdateTutorial()
	{
		if (playerCharacter.HasMoved())
			SetGoalTutorialTextIndex(105);
		
		for (int k = 0; k < tutorialDoors.length; k++)
		{
			TutorialDoor door = tutorialDoors[k];
			if (!door.IsOpen() && IsTutorialLessonDone(k))
			{
				door.OpenFast();
				SetMovementWall(door.GetCellX(), door.GetCellY(), 1, false);
			}
		}
	}
	
	/**
	 * Lessons in Constants.TutorialState order. The last lesson's door is the elevator's, which
	 * its switch opens.
	 */
	private boolean IsTutorialLessonDone(int lesson)
	{
		switch (lesson)
		{
			case 0: return mapUsed && mapClosed;
			case 1: return tutorialEnemyKilled;
			case 2: return nailGunPickedUp && nailGunAmmoPickedUp;
			case 3: return hiveDestroyed && superMedKitPickedUp;
			default: return powerUpPickedUp && powerUpActivated;
		}
	}
	
//----------------------------------------------------------------------------------------------
// WALLS: BOX2D BODIES AND THE TILE ARRAY
//----------------------------------------------------------------------------------------------
	
	/**
	 * Static wall boxes, one per run of consecutive walled edges, one tile thick and centred on
	 * the cell boundary. Each run is extended half a tile at both ends so corners close. Edges
	 * between two solid cells are left out. User data stays null: the contact listener and the
	 * guns take a null body as a wall.
	 */
	private void CreateWallBodies()
	{
		// Horizontal runs: lower edge of row j (j = worldHeight is the top border)
		for (int j = 0; j <= Constants.worldHeight; j++)
		{
			int start = -1;
			for (int i = 0; i <= Constants.worldWidth; i++)
			{
				boolean wall = i < Constants.worldWidth && HasHorizontalWall(i, j);
				if (wall && start == -1)
					start = i;
				else if (!wall && start != -1)
				{
					float x0 = start * Constants.cellSize - Constants.tileSize / 2f;
					float x1 = i * Constants.cellSize + Constants.tileSize / 2f;
					float y = j * Constants.cellSize;
					CreateWallBox((x0 + x1) / 2f, y, (x1 - x0) / 2f, Constants.tileSize / 2f);
					start = -1;
				}
			}
		}
		
		// Vertical runs: left edge of column i (i = worldWidth is the right border)
		for (int i = 0; i <= Constants.worldWidth; i++)
		{
			int start = -1;
			for (int j = 0; j <= Constants.worldHeight; j++)
			{
				boolean wall = j < Constants.worldHeight && HasVerticalWall(i, j);
				if (wall && start == -1)
					start = j;
				else if (!wall && start != -1)
				{
					float y0 = start * Constants.cellSize - Constants.tileSize / 2f;
					float y1 = j * Constants.cellSize + Constants.tileSize / 2f;
					float x = i * Constants.cellSize;
					CreateWallBox(x, (y0 + y1) / 2f, Constants.tileSize / 2f, (y1 - y0) / 2f);
					start = -1;
				}
			}
		}
	}
	
	/**
	 * Is there a wall on the lower edge of cell (i, j)? Row worldHeight means the top border.
	 * Walls between two solid cells are not needed.
	 */
	private boolean HasHorizontalWall(int i, int j)
	{
		Cell above = j < Constants.worldHeight ? cells[i][j] : null;
		Cell below = j > 0 ? cells[i][j - 1] : null;
		
		boolean aboveOpen = above != null && !above.allWalls;
		boolean belowOpen = below != null && !below.allWalls;
		if (!aboveOpen && !belowOpen)
			return false;
		
		return (above != null && above.HasLowerWorldWall()) || (below != null && below.HasUpperWorldWall()) || above == null || below == null;
	}
	
	/**
	 * Is there a wall on the left edge of cell (i, j)? Column worldWidth means the right border.
	 */
	private boolean HasVerticalWall(int i, int j)
	{
		Cell right = i < Constants.worldWidth ? cells[i][j] : null;
		Cell left = i > 0 ? cells[i - 1][j] : null;
		
		boolean rightOpen = right != null && !right.allWalls;
		boolean leftOpen = left != null && !left.allWalls;
		if (!rightOpen && !leftOpen)
			return false;
		
		return (right != null && right.HasLeftWorldWall()) || (left != null && left.HasRightWorldWall()) || right == null || left == null;
	}
	
	private void CreateWallBox(float centerX, float centerY, float halfWidth, float halfHeight)
	{
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.position.set(centerX, centerY);
		Body wallBody = world.createBody(groundBodyDef);
		
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(halfWidth, halfHeight);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 1.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Wall_Group;
		groundFixture.filter.categoryBits = Constants.CF_Wall_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Wall_Mask_Bits;
		wallBody.createFixture(groundFixture);
		wallBodies.add(wallBody);
		
		squareShape.dispose();
	}
	
	private void ResetTileArray()
	{
		for (int i = 0; i < tilesX; i++)
			for (int j = 0; j < tilesY; j++)
				tiles[i][j] = true;
	}
	
	/**
	 * Wall tiles first (the tile rows and columns on the walled cell edges, all of a solid cell's
	 * edges it shares with open ones), then the footprints of every doodad and item.
	 */
	private void CreateTileArray()
	{
		ResetTileArray();
		
		for (int j = 0; j <= Constants.worldHeight; j++)
		{
			for (int i = 0; i < Constants.worldWidth; i++)
			{
				if (HasHorizontalWall(i, j))
				{
					for (int k = 0; k <= Constants.tilesPerCell; k++)
						MarkTileAsFalse(i * Constants.tilesPerCell + k, j * Constants.tilesPerCell);
				}
			}
		}
		for (int i = 0; i <= Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				if (HasVerticalWall(i, j))
				{
					for (int k = 0; k <= Constants.tilesPerCell; k++)
						MarkTileAsFalse(i * Constants.tilesPerCell, j * Constants.tilesPerCell + k);
				}
			}
		}
		
		for (int i = 0; i < doodads.size(); i++)
			doodads.get(i).CreateTileArrayFootPrint();
		for (int i = 0; i < items.size(); i++)
			items.get(i).CreateTileArrayFootPrint();
	}
	
	public void MarkTileAsFalse(int tileX, int tileY)
	{
		if (tileX < 0 || tileY < 0 || tileX >= tilesX || tileY >= tilesY)
			return;
		
		tiles[tileX][tileY] = false;
	}
	
//----------------------------------------------------------------------------------------------
// CELLS
//----------------------------------------------------------------------------------------------
	
	public Cell getCell(int x, int y)
	{
		return cells[x][y];
	}
	
	public Cell getExitCell()
	{
		return exitCell;
	}
	
	/**
	 * Blocks movement through one side of a cell, and the matching side of its neighbour, for
	 * path finding only.
	 */
	public void SetCellMovementWall(int x, int y, int direction)
	{
		SetMovementWall(x, y, direction, true);
	}
	
	private void SetMovementWall(int x, int y, int direction, boolean b)
	{
		if (!IsInGrid(x, y))
			return;
		
		Cell cell = cells[x][y];
		SetMovementSide(cell, direction, b);
		Cell neighbour = GetNeighbour(cell, direction);
		if (neighbour != null)
			SetMovementSide(neighbour, Opposite(direction), b);
	}
	
	private void SetMovementSide(Cell cell, int direction, boolean b)
	{
		switch (direction)
		{
			case 0: cell.SetMovementUpperWall(b); break;
			case 1: cell.SetMovementRightWall(b); break;
			case 2: cell.SetMovementLowerWall(b); break;
			case 3: cell.SetMovementLeftWall(b); break;
		}
	}
	
	/**
	 * Adds a world wall to one side of a cell and to the matching side of its neighbour.
	 */
	public void SetCellWorldWall(int x, int y, int direction)
	{
		if (!IsInGrid(x, y))
			return;
		
		SetWall(cells[x][y], direction, true);
	}
	
	public boolean IsCellAvailableForDoodad(int x, int y)
	{
		if (!IsInGrid(x, y))
			return false;
		
		Cell cell = cells[x][y];
		return !cell.hasDoodad && !cell.IsExitCell() && !cell.IsEntranceCell() && !doorwayCells[x][y];
	}
	
	public void SetCellUnAvailableForDoodad(int x, int y)
	{
		if (IsInGrid(x, y))
			cells[x][y].hasDoodad = true;
	}
	
	public void SetCellHasCollisionDoodad(int x, int y)
	{
		if (IsInGrid(x, y))
			cells[x][y].hasCollisionDoodad = true;
	}
	
	private boolean IsInGrid(int x, int y)
	{
		return x >= 0 && y >= 0 && x < Constants.worldWidth && y < Constants.worldHeight;
	}
	
	private Cell GetNeighbour(Cell cell, int direction)
	{
		int x = cell.x, y = cell.y;
		switch (direction)
		{
			case 0: y++; break;
			case 1: x++; break;
			case 2: y--; break;
			case 3: x--; break;
			default: return null;
		}
		
		if (!IsInGrid(x, y))
			return null;
		
		return cells[x][y];
	}
	
	private int Opposite(int direction)
	{
		return (direction + 2) % 4;
	}
	
	/**
	 * Sets the world wall on one side of a cell and on the facing side of its neighbour.
	 */
	private void SetWall(Cell cell, int direction, boolean b)
	{
		SetSide(cell, direction, b);
		Cell neighbour = GetNeighbour(cell, direction);
		if (neighbour != null)
			SetSide(neighbour, Opposite(direction), b);
	}
	
	private void SetSide(Cell cell, int direction, boolean b)
	{
		switch (direction)
		{
			case 0: cell.SetUpperWorldWall(b); break;
			case 1: cell.SetRightWorldWall(b); break;
			case 2: cell.SetLowerWorldWall(b); break;
			case 3: cell.SetLeftWorldWall(b); break;
		}
	}
	
	/**
	 * Opens the wall between a cell and its neighbour; neither is solid rock any more.
	 */
	private void OpenWall(Cell cell, int direction)
	{
		Cell neighbour = GetNeighbour(cell, direction);
		if (neighbour == null)
			return;
		
		SetWall(cell, direction, false);
		cell.allWalls = false;
		neighbour.allWalls = false;
	}
	
	private boolean HasUnvisitedNeighbour(Cell cell)
	{
		for (int d = 0; d < 4; d++)
		{
			Cell neighbour = GetNeighbour(cell, d);
			if (neighbour != null && !neighbour.visited)
				return true;
		}
		return false;
	}
	
	private int GetRandomClosedDirection(Cell cell)
	{
		ArrayList<Integer> closed = new ArrayList<Integer>();
		for (int d = 0; d < 4; d++)
		{
			if (cell.HasWorldWallInDirection(d))
				closed.add(d);
		}
		if (closed.size() == 0)
			return cell.GetDirectionClosed();
		
		return closed.get(Assets.randomGen.nextInt(closed.size()));
	}
	
	/**
	 * Can one step from the cell in this direction? Movement walls on either side block it.
	 */
	private boolean CanMove(Cell cell, int direction)
	{
		Cell neighbour = GetNeighbour(cell, direction);
		if (neighbour == null)
			return false;
		
		switch (direction)
		{
			case 0: return !cell.HasMovementUpperWall() && !neighbour.HasMovementLowerWall();
			case 1: return !cell.HasMovementRightWall() && !neighbour.HasMovementLeftWall();
			case 2: return !cell.HasMovementLowerWall() && !neighbour.HasMovementUpperWall();
			case 3: return !cell.HasMovementLeftWall() && !neighbour.HasMovementRightWall();
		}
		return false;
	}
	
	private boolean IsClosedToMovement(Cell cell)
	{
		return cell.HasMovementUpperWall() && cell.HasMovementRightWall() && cell.HasMovementLowerWall() && cell.HasMovementLeftWall();
	}
	
	/**
	 * Steps from 'start' to every cell along open sides (breadth first); -1 where unreachable.
	 */
	private int[][] GetPathDistances(Cell start)
	{
		int[][] distance = new int[Constants.worldWidth][Constants.worldHeight];
		for (int i = 0; i < Constants.worldWidth; i++)
			for (int j = 0; j < Constants.worldHeight; j++)
				distance[i][j] = -1;
		
		ArrayDeque<Cell> queue = new ArrayDeque<Cell>();
		distance[start.x][start.y] = 0;
		queue.add(start);
		while (!queue.isEmpty())
		{
			Cell cell = queue.poll();
			for (int d = 0; d < 4; d++)
			{
				if (!CanMove(cell, d))
					continue;
				Cell neighbour = GetNeighbour(cell, d);
				if (distance[neighbour.x][neighbour.y] != -1)
					continue;
				distance[neighbour.x][neighbour.y] = distance[cell.x][cell.y] + 1;
				queue.add(neighbour);
			}
		}
		
		return distance;
	}
	
//----------------------------------------------------------------------------------------------
// PATH FINDING
//----------------------------------------------------------------------------------------------
	
	/**
	 * A* over the cells. The path is written into 'path' with the destination first and the next
	 * step last; the start cell is left out. Same cell or no way there gives an empty path.
	 */
	public void GeneratePathToDestinationFromLocation_Cell(ArrayList<Cell> path, Vector2 from, Vector2 to)
	{
		path.clear();
		
		Cell start = cells[ClampCellX(from.x)][ClampCellY(from.y)];
		Cell goal = cells[ClampCellX(to.x)][ClampCellY(to.y)];
		
		if (start == goal)
			return;
		
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				Cell cell = cells[i][j];
				cell.G = -1;
				cell.H = -1;
				cell.parentCell = null;
				cell.placedOnOpenList = false;
				closedCells[i][j] = false;
			}
		}
		openList.clear();
		
		start.G = 0;
		start.H = GetHeuristic(start, goal);
		start.placedOnOpenList = true;
		openList.add(start);
		
		boolean found = false;
		while (!openList.isEmpty())
		{
			Cell cell = openList.poll();
			if (closedCells[cell.x][cell.y])
				continue;
			closedCells[cell.x][cell.y] = true;
			
			if (cell == goal)
			{
				found = true;
				break;
			}
			
			for (int d = 0; d < 4; d++)
			{
				if (!CanMove(cell, d))
					continue;
				Cell neighbour = GetNeighbour(cell, d);
				if (closedCells[neighbour.x][neighbour.y])
					continue;
				
				int g = cell.G + Constants.simpleMovementCost;
				if (!neighbour.placedOnOpenList || g < neighbour.G)
				{
					// A better way to this cell: re-queue it with the new cost (the stale entry
					// is skipped once the cell is closed).
					neighbour.G = g;
					neighbour.H = GetHeuristic(neighbour, goal);
					neighbour.parentCell = cell;
					neighbour.placedOnOpenList = true;
					openList.add(neighbour);
				}
			}
		}
		openList.clear();
		
		if (!found)
			return;
		
		Cell step = goal;
		while (step != null && step != start)
		{
			path.add(step);
			step = step.parentCell;
		}
	}
	
	private int GetHeuristic(Cell cell, Cell goal)
	{
		return Constants.simpleMovementCost * (Math.abs(cell.x - goal.x) + Math.abs(cell.y - goal.y));
	}
	
	private int ClampCellX(float worldX)
	{
		int x = (int)(worldX / Constants.cellSize);
		return Math.max(0, Math.min(Constants.worldWidth - 1, x));
	}
	
	private int ClampCellY(float worldY)
	{
		int y = (int)(worldY / Constants.cellSize);
		return Math.max(0, Math.min(Constants.worldHeight - 1, y));
	}
	
//----------------------------------------------------------------------------------------------
// ENTITIES
//----------------------------------------------------------------------------------------------
	
	/**
	 * Rooms add their furniture here. A doodad is refused on a cell off the grid, on the entrance
	 * or the exit, on a cell marked unavailable, or on a doorway cell, where it could block the way
	 * into the room. Sharing a cell with other furniture is fine.
	 */
	public boolean AddDoodad(Doodad doodad)
	{
		int x = doodad.GetCellX();
		int y = doodad.GetCellY();
		
		if (!IsCellAvailableForDoodad(x, y))
			return false;
		
		RegisterDoodad(doodad);
		return true;
	}
	
	/**
	 * The generator's own doors and switches come here directly.
	 */
	private void RegisterDoodad(Doodad doodad)
	{
		doodad.CreateBox2DBodiesAndLights(world, handler);
		doodads.add(doodad);
		
		if (IsInGrid(doodad.GetCellX(), doodad.GetCellY()))
			doodadCount[doodad.GetCellX()][doodad.GetCellY()]++;
	}
	
	/**
	 * Items made at run time mostly come with their body already built; the others get it here.
	 */
	public void AddItem(Item item)
	{
		if (item.GetBody() == null)
			item.CreateBox2DBodiesAndLights(world, handler);
		
		items.add(item);
	}
	
	/**
	 * Projectiles build their bodies in their constructors.
	 */
	public void AddProjectile(Projectile projectile)
	{
		projectiles.add(projectile);
	}
	
	public void addEnemyCharacter(BasicEnemyCharacter enemy)
	{
		enemies.add(enemy);
	}
	
	/**
	 * One light at the centre of the cell, kept with the level's other lights, as a room's light.
	 */
	public void addOutsideLight(int cellX, int cellY)
	{
		lights.add(new RoomLight(handler, (cellX + 0.5f) * Constants.cellSize, (cellY + 0.5f) * Constants.cellSize, 0));
	}
	
	/**
	 * Index in the doodad list, which is what DoorSwitch, DoubleDoorSwitch and DoorTrigger save;
	 * -1 when the door is gone.
	 */
	public short GetDoorArrayIndex(Door door)
	{
		return (short)doodads.indexOf(door);
	}
	
	public Doodad GetDoodadFromArray(int index)
	{
		return doodads.get(index);
	}
	
	public PlayerCharacter GetPlayerCharacter()
	{
		return playerCharacter;
	}
	
	/**
	 * The entity the given team's enemies go after: for the player's team, the player.
	 */
	public WorldEntity_2 GetGoalEntity(Constants.Team team)
	{
		if (team == Constants.Team.Player)
			return playerCharacter;
		
		return null;
	}
	
	public World GetWorld()
	{
		return world;
	}
	
	public RayHandler GetRayHandler()
	{
		return handler;
	}
	
	public boolean IsArena()
	{
		return arena;
	}
	
	public BossEnemyCharacter GetBossCharacter()
	{
		return bossCharacter;
	}
	
	/**
	 * A random cell an enemy can walk to, as cell indices.
	 */
	public Vector2 GetRandomVisitedCell()
	{
		if (walkableCells.size() == 0)
			return new Vector2(entranceCell.x, entranceCell.y);
		
		Cell cell = walkableCells.get(Assets.randomGen.nextInt(walkableCells.size()));
		return new Vector2(cell.x, cell.y);
	}
	
	/**
	 * A random walkable cell within rangeX and rangeY cells of the player's cell, other than the
	 * player's cell and (cellX, cellY); that cell itself when there is none.
	 */
	public Cell GetCellNearPlayer(int rangeX, int rangeY, int cellX, int cellY)
	{
		int playerX = ClampCellX(playerCharacter.GetPosition().x);
		int playerY = ClampCellY(playerCharacter.GetPosition().y);
		
		ArrayList<Cell> candidates = new ArrayList<Cell>();
		for (int i = playerX - rangeX; i <= playerX + rangeX; i++)
		{
			for (int j = playerY - rangeY; j <= playerY + rangeY; j++)
			{
				if (!IsInGrid(i, j))
					continue;
				if ((i == playerX && j == playerY) || (i == cellX && j == cellY))
					continue;
				Cell cell = cells[i][j];
				if (cell.visited && !cell.IsExitCell() && !IsClosedToMovement(cell))
					candidates.add(cell);
			}
		}
		
		if (candidates.size() == 0)
			return getCell(Math.max(0, Math.min(Constants.worldWidth - 1, cellX)), Math.max(0, Math.min(Constants.worldHeight - 1, cellY)));
		
		return candidates.get(Assets.randomGen.nextInt(candidates.size()));
	}
	
	/**
	 * A random cell of the arena, as cell indices.
	 */
	public Vector2 GetRandomVisitedArenaCell()
	{
		int x = arenaRoom.getX() + Assets.randomGen.nextInt(arenaRoom.getWidth());
		int y = arenaRoom.getY() + Assets.randomGen.nextInt(arenaRoom.getHeight());
		return new Vector2(x, y);
	}
	
	/**
	 * A world point in the arena away from the one to avoid.
	 */
	public Vector2 GetArenaFleeLocation(Vector2 characterPosition, Vector2 avoidPosition)
	{
		return arenaRoom.getFleeLocation(characterPosition, avoidPosition);
	}
	
	/**
	 * Grows with the share of the campaign done, as the enemy tiers do: 0 to maxArenaTiers over
	 * the arenas of a campaign (levels 3, 6, 9, 12 give 0, 1, 2, 3), and no higher past its end.
	 */
	public short GetArenaTier()
	{
		return (short)Math.min(Constants.maxArenaTiers, currentLevel * Constants.maxArenaTiers / GetLevelsInCampaign());
	}
	
//----------------------------------------------------------------------------------------------
// SPAWNING
//----------------------------------------------------------------------------------------------
	
	/**
	 * Hives may spawn while the level's spawn budget lasts and fewer than maxLivingEnemies live.
	 */
	public boolean SpawnAllowed()
	{
		return enemiesSpawned < spawnBudget && GetLivingEnemyCount() < maxLivingEnemies;
	}
	
	/**
	 * Summoned enemies have no budget, only the cap on living enemies.
	 */
	public boolean CanSpawn()
	{
		return GetLivingEnemyCount() < maxLivingEnemies;
	}
	
	public boolean SkitterSpawnAllowed()
	{
		int skitters = 0;
		for (int i = 0; i < enemies.size(); i++)
		{
			if (enemies.get(i) instanceof SkitterEnemyCharacter && !enemies.get(i).IsReadyForRemoval())
				skitters++;
		}
		return skitters < maxLivingEnemies;
	}
	
	/**
	 * A hive's enemy appears in the middle of the hive's cell and goes for the player.
	 */
	public void SpawnEnemyAtCell(int cellX, int cellY)
	{
		BasicEnemyCharacter enemy = LoadingHelper.GetBasicEnemyCharacterFromID(GetRandomEnemyID(GetRandomTier()), world, this);
		enemy.SetPosition(new Vector2(cellX * Constants.cellSize + Constants.cellSize / 2f, cellY * Constants.cellSize + Constants.cellSize / 2f));
		enemy.AttackEntity(playerCharacter);
		addEnemyCharacter(enemy);
		
		enemiesSpawned++;
	}
	
	/**
	 * The arena's hives, on one of the cell's walls. Like the corridor hives they wake when the
	 * player comes near.
	 */
	public void PlaceHiveAtCell(Cell cell)
	{
		EnemyHive hive = new EnemyHive(this, cell.x, cell.y, GetRandomClosedDirection(cell));
		AddItem(hive);
		hives.add(hive);
	}
	
	/**
	 * The boss summons: a new enemy at (0, 0) that the caller places and adds.
	 */
	public BasicEnemyCharacter GetRandomTier0Enemy()
	{
		return LoadingHelper.GetBasicEnemyCharacterFromID(GetRandomEnemyID(0), world, this);
	}
	
	public BasicEnemyCharacter GetRandomTier1Enemy()
	{
		return LoadingHelper.GetBasicEnemyCharacterFromID(GetRandomEnemyID(1), world, this);
	}
	
	/**
	 * The highest tier grows with the share of the campaign done (tier0..3EnemyFraction); a spawn
	 * is of any tier up to it.
	 */
	private int GetRandomTier()
	{
		float campaignFraction = currentLevel / (float)GetLevelsInCampaign();
		
		int maxTier;
		if (campaignFraction <= Constants.tier0EnemyFraction)
			maxTier = 0;
		else if (campaignFraction <= Constants.tier1EnemyFraction)
			maxTier = 1;
		else if (campaignFraction <= Constants.tier2EnemyFraction)
			maxTier = 2;
		else
			maxTier = 3;
		
		return Assets.randomGen.nextInt(maxTier + 1);
	}
	
	/**
	 * Two enemies per tier, in the order the encyclopedia introduces them.
	 */
	private Constants.CharacterID GetRandomEnemyID(int tier)
	{
		boolean first = Assets.randomGen.nextBoolean();
		switch (tier)
		{
			case 0: return first ? Constants.CharacterID.Whitecoat : Constants.CharacterID.Skitter;
			case 1: return first ? Constants.CharacterID.Hunter : Constants.CharacterID.Spitter;
			case 2: return first ? Constants.CharacterID.Bomber : Constants.CharacterID.Defiler;
			default: return first ? Constants.CharacterID.Eviscerator : Constants.CharacterID.Breaker;
		}
	}
	
	private int GetLivingEnemyCount()
	{
		int living = 0;
		for (int i = 0; i < enemies.size(); i++)
		{
			if (!enemies.get(i).IsReadyForRemoval())
				living++;
		}
		return living;
	}
	
//----------------------------------------------------------------------------------------------
// UPDATE
//----------------------------------------------------------------------------------------------
	
	/**
	 * Runs outside world.step, so this is where bodies are destroyed. Index loops, because
	 * entities add new ones while they update.
	 */
	public void Update(float timeElapsed)
	{
		// The player and the active gun
		playerCharacter.Update(timeElapsed);
		GunModule.Update(timeElapsed, world, playerCharacter.GetBody(), this);
		
		int playerCellX = ClampCellX(playerCharacter.GetPosition().x);
		int playerCellY = ClampCellY(playerCharacter.GetPosition().y);
		cells[playerCellX][playerCellY].playerVisited = true;
		
		// Enemies, with their path requests spread over the AI updates
		for (int i = 0; i < enemies.size(); i++)
			enemies.get(i).Update(timeElapsed);
		
		timeSinceLastAIUpdate += timeElapsed;
		if (timeSinceLastAIUpdate > Constants.updateAITime)
		{
			timeSinceLastAIUpdate = 0f;
			int requests = Math.min(Constants.pathFindingPerAIUpdate, enemies.size());
			for (int n = 0; n < requests; n++)
			{
				if (pathRequestIndex >= enemies.size())
					pathRequestIndex = 0;
				BasicEnemyCharacter enemy = enemies.get(pathRequestIndex);
				if (!enemy.IsReadyForRemoval())
					enemy.PathRequestAllowed();
				pathRequestIndex++;
			}
		}
		
		for (int i = 0; i < enemies.size(); i++)
		{
			BasicEnemyCharacter enemy = enemies.get(i);
			if (enemy.IsReadyForRemoval())
			{
				enemy.RemoveAllLights();
				DestroyBody(enemy.GetBody());
				enemies.remove(i);
				i--;
			}
		}
		
		for (int i = 0; i < items.size(); i++)
		{
			Item item = items.get(i);
			item.Update(timeElapsed);
			if (item.IsReadyForRemoval())
			{
				item.DeleteBox2DLight();
				DestroyBody(item.GetBody());
				items.remove(i);
				if (item instanceof EnemyHive)
					hives.remove(item);
				i--;
			}
		}
		
		for (int i = 0; i < doodads.size(); i++)
		{
			Doodad doodad = doodads.get(i);
			doodad.Update(timeElapsed);
			if (doodad.IsReadyForRemoval())
			{
				doodad.DeleteBox2DLight();
				DestroyBody(doodad.GetBody());
				doodads.remove(i);
				i--;
				
				// The elevator door is open for good: paths may lead into the elevator now.
				if (doodad == exitDoor)
				{
					SetMovementWall(exitCell.x, exitCell.y, exitDoorDirection, false);
					exitDoor = null;
				}
			}
		}
		
		for (int i = 0; i < projectiles.size(); i++)
		{
			Projectile projectile = projectiles.get(i);
			projectile.Update(timeElapsed);
			if (projectile.IsReadyForRemoval())
			{
				DestroyBody(projectile.GetBody());
				projectiles.remove(i);
				i--;
			}
		}
		
		for (int i = 0; i < lights.size(); i++)
			lights.get(i).Update(timeElapsed);
		
		// Hives wake up when the player comes near
		for (int i = 0; i < hives.size(); i++)
		{
			EnemyHive hive = hives.get(i);
			if (hive.GetPosition().dst(playerCharacter.GetPosition()) < hiveWakeDistance)
				hive.SetAwake(true);
		}
		
		if (currentLevel == 0)
			UpdateTutorial();
		UpdateBossFight(playerCellX, playerCellY);
		
		if (playerCharacter.IsDead() && !playerDeathReported)
		{
			playerDeathReported = true;
			game.PlayerIsDead();
		}
	}
	
	/**
	 * The boss fight starts when the player steps into the arena, or when the boss has been hurt or
	 * has left the arena after the player.
	 */
	private void UpdateBossFight(int playerCellX, int playerCellY)
	{
		if (bossCharacter == null || bossFightStarted)
			return;
		
		if (arenaRoom.ContainsCell(playerCellX, playerCellY))
			bossCharacter.AttackEntity(playerCharacter);
		else if (bossCharacter.GetHealthFraction() == 1f && arenaRoom.ContainsCell(ClampCellX(bossCharacter.GetPosition().x), ClampCellY(bossCharacter.GetPosition().y)))
			return;
		
		StartBossFight();
	}
	
	private void StartBossFight()
	{
		bossFightStarted = true;
		bossCharacter.SetAsleep(false);
		menuModule.ShowKillTheBossTable();
		menuModule.SlideBossHealthTableIn();
	}
	
	private void DestroyBody(Body body)
	{
		if (body != null)
			world.destroyBody(body);
	}
	
//----------------------------------------------------------------------------------------------
// DRAWING (in the order TTF calls it)
//----------------------------------------------------------------------------------------------
	
	/**
	 * Rooms draw their own floors; corridors use the level's corridor group with a quarter turn
	 * per cell, and the exit the elevator floor. Blending is off.
	 */
	public void DrawFloor(SpriteBatch batch)
	{
		for (int i = 0; i < rooms.size(); i++)
			rooms.get(i).Draw(this, batch);
		
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				Cell cell = cells[i][j];
				if (!cell.visited || cell.partOfRoom)
					continue;
				
				checkRect.set(i * Constants.cellSize, j * Constants.cellSize, Constants.cellSize, Constants.cellSize);
				if (!ViewportChecker.IsInViewport(checkRect))
					continue;
				
				Sprite sprite;
				float rotation = 0f;
				if (cell.IsExitCell())
				{
					sprite = Assets.elevatorFloorSprite;
				}
				else
				{
					sprite = Assets.GetFloorSprite(corridorFloorTextureID, cell.textureIndex);
					rotation = 90f * cell.rotationIndex;
				}
				
				sprite.setPosition(i * Constants.cellSize, j * Constants.cellSize);
				// The 2/PPI margin hides the seams between tiles, as the rooms do.
				sprite.setSize(Constants.cellSize + 2 / Gdx.graphics.getPpiX(), Constants.cellSize + 2 / Gdx.graphics.getPpiY());
				sprite.setOrigin(Constants.cellSize / 2f, Constants.cellSize / 2f);
				sprite.setRotation(rotation);
				sprite.draw(batch);
				sprite.setRotation(0f);
			}
		}
	}
	
	public void DrawItems(SpriteBatch batch)
	{
		for (int i = 0; i < items.size(); i++)
			items.get(i).Draw(batch);
	}
	
	public void DrawCharactersLegs(SpriteBatch batch)
	{
		for (int i = 0; i < enemies.size(); i++)
			enemies.get(i).DrawLegs(batch);
		
		playerCharacter.DrawLegs(batch);
	}
	
	public void DrawElvoro(SpriteBatch batch)
	{
		for (int i = 0; i < doodads.size(); i++)
			doodads.get(i).Draw(batch);
		
		for (int i = 0; i < lights.size(); i++)
			lights.get(i).Draw(batch);
	}
	
	public void DrawProjectiles(SpriteBatch batch)
	{
		for (int i = 0; i < projectiles.size(); i++)
			projectiles.get(i).Draw(batch);
	}
	
	/**
	 * Enemies, the boss's special effect, then the player with the power-up gear and the gun on
	 * top.
	 */
	public void DrawCharactersTorso(SpriteBatch batch)
	{
		for (int i = 0; i < enemies.size(); i++)
			enemies.get(i).DrawTorso(batch);
		
		if (bossCharacter != null)
			bossCharacter.DrawSpecial(batch);
		
		playerCharacter.DrawTorso(batch);
		PowerUpModule.Draw(batch, playerCharacter);
		GunModule.Draw(batch, playerCharacter);
	}
	
	public void DrawPlayerReticle(SpriteBatch batch)
	{
		playerCharacter.DrawReticle(batch);
	}
	
	/**
	 * The walls. TTF draws this after the lights, opaque, so walls always show. Only cells in the
	 * viewport are looked at; each covers its tiles from its lower-left corner, and the last row
	 * and column of cells also cover the border tiles.
	 */
	public void DrawTileArray(SpriteBatch batch)
	{
		Assets.nullSprite.setColor(wallTileColor);
		Assets.nullSprite.setRotation(0f);
		Assets.nullSprite.setSize(Constants.tileSize, Constants.tileSize);
		
		for (int cx = 0; cx < Constants.worldWidth; cx++)
		{
			for (int cy = 0; cy < Constants.worldHeight; cy++)
			{
				checkRect.set(cx * Constants.cellSize - Constants.tileSize, cy * Constants.cellSize - Constants.tileSize, Constants.cellSize + 2 * Constants.tileSize, Constants.cellSize + 2 * Constants.tileSize);
				if (!ViewportChecker.IsInViewport(checkRect))
					continue;
				
				int lastX = (cx == Constants.worldWidth - 1) ? Constants.tilesPerCell : Constants.tilesPerCell - 1;
				int lastY = (cy == Constants.worldHeight - 1) ? Constants.tilesPerCell : Constants.tilesPerCell - 1;
				for (int i = 0; i <= lastX; i++)
				{
					for (int j = 0; j <= lastY; j++)
					{
						int tileX = cx * Constants.tilesPerCell + i;
						int tileY = cy * Constants.tilesPerCell + j;
						if (tiles[tileX][tileY])
							continue;
						
						// Tile nodes are centred on (i * ts, j * ts)
						Assets.nullSprite.setPosition(tileX * Constants.tileSize - Constants.tileSize / 2f, tileY * Constants.tileSize - Constants.tileSize / 2f);
						Assets.nullSprite.draw(batch);
					}
				}
			}
		}
		
		Assets.nullSprite.setColor(Color.WHITE);
	}
	
	/**
	 * Debug view of the cells (TTF's C key): visited cells blue, the rest red, with their world
	 * walls. Blending must be on.
	 */
	public void DrawCells(SpriteBatch batch)
	{
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				checkRect.set(i * Constants.cellSize, j * Constants.cellSize, Constants.cellSize, Constants.cellSize);
				if (ViewportChecker.IsInViewport(checkRect))
					cells[i][j].Draw(batch);
			}
		}
		
		Assets.nullSprite.setColor(Color.WHITE);
	}
	
//----------------------------------------------------------------------------------------------
// EVENTS
//----------------------------------------------------------------------------------------------
	
	/**
	 * The level switch in the elevator was hit.
	 */
	public void LevelCompleted()
	{
		if (levelCompletedReported)
			return;
		levelCompletedReported = true;
		
		if (currentLevel == 0)
		{
			// The end text's OK leads back to the main menu.
			SetGoalTutorialTextIndex(999);
			return;
		}
		if (currentLevel >= GetLevelsInCampaign())
		{
			// The way out: the white fade ends in GameCompleted and the SUCCESS screen.
			Statistics.GameBeaten();
			menuModule.FadeToWhite();
			return;
		}
		
		game.CurrentLevelIsCompleted();
	}
	
	/**
	 * The boss opens its linked door, the elevator's, itself. The boss leaves the enemy list in
	 * Update; from now on it is no longer the level's boss, for the menu's bar or for drawing.
	 */
	public void BossIsDead()
	{
		bossCharacter = null;
		doorSwitchFlipped = true;
		menuModule.SlideBossHealthTableOut();
	}
	
	/**
	 * From a contact callback: flags and menu calls only. The switch opens its own door.
	 */
	public void DoorSwitchFlipped()
	{
		doorSwitchFlipped = true;
		SetGoalTutorialTextIndex(104);
	}
	
	/**
	 * Two-stage doors of a double switch open themselves. On a normal level this only records
	 * that the way is open; on an arena level it starts the boss fight.
	 */
	public void DoubleDoorSwitchFlipped()
	{
		if (arena)
		{
			if (bossCharacter != null && !bossFightStarted)
				StartBossFight();
			return;
		}
		
		doorSwitchFlipped = true;
	}
	
	/**
	 * The trigger opens its linked door itself; on an arena level it starts the boss fight.
	 */
	public void DoorTriggerTriggered()
	{
		if (arena && bossCharacter != null && !bossFightStarted)
			StartBossFight();
	}
	
	/**
	 * The player bumped into the closed elevator door.
	 */
	public void DoorSwitchNeeded()
	{
		if (!doorSwitchFlipped)
			menuModule.ShowNeedDoorSwitchTable(IsArena());
	}
	
	/**
	 * Medkits report here when picked up (no room places a med switch). On a normal level the
	 * medkit has already healed the player; only the tutorial reacts to it.
	 */
	public void MedSwitchFlipped()
	{
		if (currentLevel != 0 || !hiveDestroyed)
			return;
		
		superMedKitPickedUp = true;
		SetGoalTutorialTextIndex(110);
	}
	
	public void ShowHealthWarning()
	{
		menuModule.ShowNeedMedSwitchTable();
	}
	
	/**
	 * The hive has already counted itself in Statistics and leaves the hive list when it is
	 * removed; only the tutorial reacts to this.
	 */
	public void HiveDestroyed()
	{
		if (currentLevel != 0)
			return;
		
		hiveDestroyed = true;
		SetGoalTutorialTextIndex(101);
	}
	
	/**
	 * The tutorial's whitecoat reports its death here.
	 */
	public void CrateDestroyed()
	{
		if (currentLevel != 0)
			return;
		
		tutorialEnemyKilled = true;
		SetGoalTutorialTextIndex(103);
	}
	
	/**
	 * The power-up module has already taken the pick-up; only the tutorial reacts to it.
	 */
	public void PowerUpPickedUp()
	{
		if (currentLevel != 0)
			return;
		
		powerUpPickedUp = true;
		SetGoalTutorialTextIndex(107);
	}
	
	/**
	 * GunModule has already taken the gun; only the tutorial reacts to it.
	 */
	public void NailGunPickedUp()
	{
		if (currentLevel != 0)
			return;
		
		nailGunPickedUp = true;
		SetGoalTutorialTextIndex(100);
	}
	
	/**
	 * GunModule has already taken the ammo; only the tutorial reacts to it.
	 */
	public void NailGunAmmoPickedUp()
	{
		if (currentLevel != 0)
			return;
		
		nailGunAmmoPickedUp = true;
	}
	
	public void WorkbenchAvailable()
	{
		menuModule.WorkbenchAvailable();
	}
	
	public void WorkbenchUnavailable()
	{
		menuModule.WorkbenchUnavailable();
	}
	
	/**
	 * Shows a tutorial text (the menu pauses the game) if it comes later in the tutorial than the
	 * one shown last; anything else, and everything outside the tutorial, is ignored.
	 */
	public void SetGoalTutorialTextIndex(int index)
	{
		if (currentLevel != 0)
			return;
		
		for (int step = tutorialTextStep + 1; step < tutorialTextOrder.length; step++)
		{
			if (tutorialTextOrder[step] == index)
			{
				tutorialTextStep = step;
				menuModule.SetGoalTutorialText(index);
				return;
			}
		}
	}
	
	/**
	 * The arrow at a lesson room's entrance: its index is the lesson's Constants.TutorialState
	 * (its text is already set). The shooting lesson wakes the hive.
	 */
	public void TutorialTriggerTriggered(int index)
	{
		if (currentLevel != 0)
			return;
		
		tutorialState = Constants.TutorialState.values()[index];
		if (tutorialState == Constants.TutorialState.Shooting && tutorialHive != null)
			tutorialHive.SetAwake(true);
	}
	
	/**
	 * The map, and a power-up, were used; the tutorial waits for these.
	 */
	public void SetMapUsed(boolean used)
	{
		mapUsed = used;
		if (used)
			SetGoalTutorialTextIndex(106);
	}
	
	public void SetMapClosed(boolean closed)
	{
		mapClosed = closed;
		if (closed && mapUsed)
			SetGoalTutorialTextIndex(109);
	}
	
	public void SetPowerUpActivated(boolean activated)
	{
		powerUpActivated = activated;
		if (activated && powerUpPickedUp)
			SetGoalTutorialTextIndex(108);
	}
	
//----------------------------------------------------------------------------------------------
// SAVE / LOAD
//----------------------------------------------------------------------------------------------
	
	// The level's wall boxes, which Save writes as they are, and scratch for their size
	private ArrayList<Body> wallBodies = new ArrayList<Body>();
	private Vector2 wallHalfSize = new Vector2();
	
	/**
	 * Writes the level so that Load rebuilds it as it is: the header, the cells, the rooms, the
	 * tile array and the wall boxes, the player, the entity lists (each count first, then the
	 * entities' own records), the exit door and the lights. It changes nothing, so it may run at
	 * any moment.
	 */
	public void Save(DataOutputStream output) throws IOException
	{
		output.writeInt(currentLevel);
		output.writeBoolean(arena);
		output.writeBoolean(doorSwitchFlipped);
		output.writeInt(spawnBudget);
		output.writeInt(enemiesSpawned);
		output.writeInt(maxLivingEnemies);
		output.writeShort(corridorFloorTextureID);
		output.writeInt(exitDoorDirection);
		
		// Cell.Save leaves out the generator's own cell flags; they follow each cell.
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				Cell cell = cells[i][j];
				cell.Save(output);
				output.writeBoolean(cell.allWalls);
				output.writeBoolean(cell.playerVisited);
				output.writeBoolean(cell.hasDoodad);
				output.writeBoolean(cell.hasCollisionDoodad);
				output.writeBoolean(doorwayCells[i][j]);
				output.writeInt(doodadCount[i][j]);
			}
		}
		output.writeInt(exitCell.x);
		output.writeInt(exitCell.y);
		output.writeInt(entranceCell.x);
		output.writeInt(entranceCell.y);
		
		output.writeInt(rooms.size());
		for (int i = 0; i < rooms.size(); i++)
		{
			output.writeShort(rooms.get(i).GetFloorTextureID());
			rooms.get(i).Save(output);
		}
		
		// The tiles hold the doodads' footprints, which the loaded doodads cannot redo.
		for (int i = 0; i < tilesX; i++)
			for (int j = 0; j < tilesY; j++)
				output.writeBoolean(tiles[i][j]);
		
		// The wall boxes as built: rooms may add cell walls afterwards that have no box.
		output.writeInt(wallBodies.size());
		for (int i = 0; i < wallBodies.size(); i++)
		{
			Body wall = wallBodies.get(i);
			((PolygonShape)wall.getFixtureList().get(0).getShape()).getVertex(2, wallHalfSize);
			output.writeFloat(wall.getPosition().x);
			output.writeFloat(wall.getPosition().y);
			output.writeFloat(wallHalfSize.x);
			output.writeFloat(wallHalfSize.y);
		}
		
		Body playerBody = playerCharacter.GetBody();
		output.writeFloat(playerBody.getPosition().x);
		output.writeFloat(playerBody.getPosition().y);
		output.writeFloat(playerBody.getAngle());
		output.writeFloat(playerBody.getLinearVelocity().x);
		output.writeFloat(playerBody.getLinearVelocity().y);
		output.writeFloat(playerCharacter.GetCurrentHealth());
		
		output.writeInt(doodads.size());
		for (int i = 0; i < doodads.size(); i++)
			doodads.get(i).Save(output);
		
		output.writeInt(items.size());
		for (int i = 0; i < items.size(); i++)
			items.get(i).Save(output);
		
		// The tutorial's enemy has no character id, so no record LoadingHelper can read.
		int enemyCount = 0;
		int bossIndex = -1;
		for (int i = 0; i < enemies.size(); i++)
		{
			if (enemies.get(i) instanceof Tutorial_WhitecoatEnemyCharacter)
				continue;
			if (enemies.get(i) == bossCharacter)
				bossIndex = enemyCount;
			enemyCount++;
		}
		output.writeInt(enemyCount);
		for (int i = 0; i < enemies.size(); i++)
		{
			if (!(enemies.get(i) instanceof Tutorial_WhitecoatEnemyCharacter))
				enemies.get(i).Save(output);
		}
		output.writeInt(bossIndex);
		
		output.writeInt(projectiles.size());
		for (int i = 0; i < projectiles.size(); i++)
			projectiles.get(i).Save(output);
		
		output.writeInt(exitDoor == null ? -1 : doodads.indexOf(exitDoor));
		
		output.writeInt(lights.size());
		for (int i = 0; i < lights.size(); i++)
		{
			LevelLight light = lights.get(i);
			output.writeInt(GetLightType(light));
			output.writeFloat(light.GetX());
			output.writeFloat(light.GetY());
			output.writeFloat(light.GetRotation());
		}
	}
	
	/**
	 * Reads exactly what Save wrote, after the same cleanup as GenerateDungeon. The player is
	 * made anew with the saved health; TTF re-attaches the gun lights afterwards.
	 */
	public void Load(DataInputStream input) throws IOException
	{
		DestroyLevel();
		
		currentLevel = input.readInt();
		arena = input.readBoolean();
		doorSwitchFlipped = input.readBoolean();
		spawnBudget = input.readInt();
		enemiesSpawned = input.readInt();
		maxLivingEnemies = input.readInt();
		corridorFloorTextureID = input.readShort();
		exitDoorDirection = input.readInt();
		bossFightStarted = false;
		playerDeathReported = false;
		levelCompletedReported = false;
		mapUsed = false;
		mapClosed = false;
		powerUpActivated = false;
		timeSinceLastAIUpdate = 0f;
		pathRequestIndex = 0;
		
		for (int i = 0; i < Constants.worldWidth; i++)
		{
			for (int j = 0; j < Constants.worldHeight; j++)
			{
				Cell cell = cells[i][j];
				cell.Reset();
				cell.Load(input);
				cell.allWalls = input.readBoolean();
				cell.playerVisited = input.readBoolean();
				cell.hasDoodad = input.readBoolean();
				cell.hasCollisionDoodad = input.readBoolean();
				doorwayCells[i][j] = input.readBoolean();
				doodadCount[i][j] = input.readInt();
			}
		}
		exitCell = cells[input.readInt()][input.readInt()];
		entranceCell = cells[input.readInt()][input.readInt()];
		
		// Apart from the arena, placed first, the room kinds only matter while the level is
		// generated; any room draws the floor.
		int roomCount = input.readInt();
		for (int i = 0; i < roomCount; i++)
		{
			Room room = (arena && i == 0) ? new Arena_Destroyer() : new VacantRoom();
			room.SetFloorTextureID(input.readShort());
			room.Load(input);
			rooms.add(room);
		}
		arenaRoom = (arena && rooms.size() > 0) ? rooms.get(0) : null;
		
		for (int i = 0; i < tilesX; i++)
			for (int j = 0; j < tilesY; j++)
				tiles[i][j] = input.readBoolean();
		
		int wallNumber = input.readInt();
		for (int i = 0; i < wallNumber; i++)
			CreateWallBox(input.readFloat(), input.readFloat(), input.readFloat(), input.readFloat());
		
		float playerX = input.readFloat();
		float playerY = input.readFloat();
		float playerAngle = input.readFloat();
		float playerVelocityX = input.readFloat();
		float playerVelocityY = input.readFloat();
		ReplacePlayer(input.readFloat());
		playerCharacter.GetBody().setTransform(playerX, playerY, playerAngle);
		playerCharacter.GetBody().setLinearVelocity(playerVelocityX, playerVelocityY);
		
		// Bodies first, then the record (Doodad.Load and Item.Load move the body).
		int doodadNumber = input.readInt();
		for (int i = 0; i < doodadNumber; i++)
		{
			Doodad doodad = LoadingHelper.GetDoodadFromID(LoadingHelper.GetDoodadIDFromInt(input.readInt()), world, this);
			doodad.CreateBox2DBodiesAndLights(world, handler);
			doodad.Load(input);
			doodads.add(doodad);
		}
		
		int itemNumber = input.readInt();
		for (int i = 0; i < itemNumber; i++)
		{
			Item item = LoadingHelper.GetItemFromID(LoadingHelper.GetItemIDFromInt(input.readInt()), world, this);
			item.CreateBox2DBodiesAndLights(world, handler);
			item.Load(input);
			items.add(item);
			if (item instanceof EnemyHive)
				hives.add((EnemyHive)item);
		}
		
		// Switches and triggers find their doors by index, so every doodad must be back first.
		for (int i = 0; i < doodads.size(); i++)
			doodads.get(i).Reconstitute();
		for (int i = 0; i < items.size(); i++)
			items.get(i).Reconstitute();
		
		// Every enemy of a level hunts the player.
		int enemyNumber = input.readInt();
		for (int i = 0; i < enemyNumber; i++)
		{
			BasicEnemyCharacter enemy = LoadingHelper.GetBasicEnemyCharacterFromID(LoadingHelper.GetCharacterIDFromInt(input.readInt()), world, this);
			enemy.Load(input);
			enemy.SetGoalEntity(playerCharacter);
			enemies.add(enemy);
		}
		int bossIndex = input.readInt();
		if (bossIndex >= 0)
			bossCharacter = (BossEnemyCharacter)enemies.get(bossIndex);
		
		int projectileNumber = input.readInt();
		for (int i = 0; i < projectileNumber; i++)
		{
			Projectile projectile = LoadingHelper.GetProjectileFromID(LoadingHelper.GetProjectileIDFromInt(input.readInt()), world, this);
			projectile.Load(input);
			projectiles.add(projectile);
		}
		
		int exitDoorIndex = input.readInt();
		if (exitDoorIndex >= 0)
			exitDoor = (Door)doodads.get(exitDoorIndex);
		if (bossCharacter != null)
			bossCharacter.SetLinkedDoor(exitDoor);
		
		int lightNumber = input.readInt();
		for (int i = 0; i < lightNumber; i++)
		{
			int type = input.readInt();
			float x = input.readFloat();
			float y = input.readFloat();
			// Rotation 270, 180, 90, 0 is direction 0, 1, 2, 3.
			int direction = 3 - Math.round(input.readFloat() / 90f);
			if (type == 0)
				lights.add(new ExitLight(handler, x, y, direction));
			else if (type == 1)
				lights.add(new RoomLight(handler, x, y, direction));
			else
				lights.add(new CorridorLight(handler, x, y, direction));
		}
		
		FindWalkableCells();
		
		menuModule.TutorialEnabled(false);
		menuModule.SlideBossHealthTableOut();
	}
	
	public int GetCurrentLevel()
	{
		return currentLevel;
	}
	
	/**
	 * 0 for the elevator light, 1 for a room light, 2 for a corridor light.
	 */
	private int GetLightType(LevelLight light)
	{
		if (light instanceof ExitLight)
			return 0;
		if (light instanceof RoomLight)
			return 1;
		return 2;
	}
	
	/**
	 * The loaded player: a new one with the saved health, handed to the controller and the menu
	 * as ReplaceDeadPlayer does.
	 */
	private void ReplacePlayer(float health)
	{
		playerCharacter.RemoveAllLights();
		world.destroyBody(playerCharacter.GetBody());
		
		playerCharacter = new PlayerCharacter(world, this, handler, camera, health);
		controller.SetPlayerCharacter(playerCharacter);
		menuModule.SetPlayerCharacter(playerCharacter);
	}
}
