package CymeFen;

import Character.BasicEnemyCharacter;
import Character.BossEnemyCharacter;
import Character.PlayerCharacter;
import Controller.Controller_2;
import Elvoro.Doodad;
import Elvoro.Door;
import Items.Item;
import MenuModule.MenuModule_2;
import Projectiles.Projectile;
import WorldEntity.WorldEntity_2;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Constants;
import com.jalvitra.Modifiers;
import com.jalvitra.TTF;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Dungeon generator and level container. So far it holds the player and what the main menu asks
 * of it; the levels themselves are not generated yet.
 */
public class CymeFen_2 
{
	private TTF game;
	private World world;
	private RayHandler handler;
	private OrthographicCamera camera;
	private Controller_2 controller;
	private MenuModule_2 menuModule;
	
	private PlayerCharacter playerCharacter;
	private BossEnemyCharacter bossCharacter = null;
	private boolean arena = false;
	
	/**
	 * The modifiers argument may be null: every Modifiers member is static.
	 */
	public CymeFen_2(TTF _game, World _world, RayHandler _handler, OrthographicCamera _camera, Controller_2 _controller, MenuModule_2 _menuModule, Modifiers _modifiers)
	{
		game = _game;
		world = _world;
		handler = _handler;
		camera = _camera;
		controller = _controller;
		menuModule = _menuModule;
		
		playerCharacter = new PlayerCharacter(world, this, handler, camera, 100f);
		controller.SetPlayerCharacter(playerCharacter);
		menuModule.SetCymeFen(this);
	}
	
	public PlayerCharacter GetPlayerCharacter()
	{
		return playerCharacter;
	}
	
	public boolean IsArena()
	{
		return arena;
	}
	
	public BossEnemyCharacter GetBossCharacter()
	{
		return bossCharacter;
	}

	public boolean AddDoodad(Doodad doodad)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void addEnemyCharacter(BasicEnemyCharacter enemy)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void AddItem(Item item)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void addOutsideLight(int cellX, int cellY)
	{
		throw new UnsupportedOperationException("issue 4: CymeFen_2, arena levels");
	}

	public void AddProjectile(Projectile projectile)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void BossIsDead()
	{
		throw new UnsupportedOperationException("issue 4: CymeFen_2, arena levels");
	}

	public boolean CanSpawn()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void CrateDestroyed()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DoorSwitchFlipped()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DoorSwitchNeeded()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DoorTriggerTriggered()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DoubleDoorSwitchFlipped()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DrawCharactersLegs(SpriteBatch batch)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DrawCharactersTorso(SpriteBatch batch)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DrawElvoro(SpriteBatch batch)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DrawFloor(SpriteBatch batch)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DrawItems(SpriteBatch batch)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DrawPlayerReticle(SpriteBatch batch)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DrawProjectiles(SpriteBatch batch)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void DrawTileArray(SpriteBatch batch)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void GenerateDungeon(int level)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void GeneratePathToDestinationFromLocation_Cell(ArrayList<Cell> path, Vector2 from, Vector2 to)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public Vector2 GetArenaFleeLocation(Vector2 position, Vector2 avoidPosition)
	{
		throw new UnsupportedOperationException("issue 4: CymeFen_2, arena levels");
	}

	public short GetArenaTier()
	{
		throw new UnsupportedOperationException("issue 4: CymeFen_2, arena levels");
	}

	public Cell getCell(int x, int y)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public Cell GetCellNearPlayer(int minDistance, int maxDistance, int cellX, int cellY)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public int GetCurrentLevel()
	{
		throw new UnsupportedOperationException("issue 6: save and continue");
	}

	public Doodad GetDoodadFromArray(short index)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public short GetDoorArrayIndex(Door door)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public Cell getExitCell()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public WorldEntity_2 GetGoalEntity(Constants.Team team)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public BasicEnemyCharacter GetRandomTier0Enemy()
	{
		throw new UnsupportedOperationException("issue 4: CymeFen_2, arena levels");
	}

	public BasicEnemyCharacter GetRandomTier1Enemy()
	{
		throw new UnsupportedOperationException("issue 4: CymeFen_2, arena levels");
	}

	public Vector2 GetRandomVisitedArenaCell()
	{
		throw new UnsupportedOperationException("issue 4: CymeFen_2, arena levels");
	}

	public Vector2 GetRandomVisitedCell()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public RayHandler GetRayHandler()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public World GetWorld()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void HiveDestroyed()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public boolean IsCellAvailableForDoodad(int x, int y)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void LevelCompleted()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void Load(DataInputStream input) throws IOException
	{
		throw new UnsupportedOperationException("issue 6: save and continue");
	}

	public void MarkTileAsFalse(int tileX, int tileY)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void MedSwitchFlipped()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void NailGunAmmoPickedUp()
	{
		throw new UnsupportedOperationException("issue 5: the tutorial");
	}

	public void NailGunPickedUp()
	{
		throw new UnsupportedOperationException("issue 5: the tutorial");
	}

	public void PlaceHiveAtCell(Cell cell)
	{
		throw new UnsupportedOperationException("issue 4: CymeFen_2, arena levels");
	}

	public void PowerUpPickedUp()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void Save(DataOutputStream output) throws IOException
	{
		throw new UnsupportedOperationException("issue 6: save and continue");
	}

	public void SetCellHasCollisionDoodad(int x, int y)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void SetCellMovementWall(int x, int y, int direction)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void SetCellUnAvailableForDoodad(int x, int y)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void SetCellWorldWall(int x, int y, int direction)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void SetGoalTutorialTextIndex(int index)
	{
		throw new UnsupportedOperationException("issue 5: the tutorial");
	}

	public void SetMapClosed(boolean closed)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void SetMapUsed(boolean used)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void SetPowerUpActivated(boolean activated)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void ShowHealthWarning()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public boolean SkitterSpawnAllowed()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public boolean SpawnAllowed()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void SpawnEnemyAtCell(int x, int y)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void TutorialTriggerTriggered(int index)
	{
		throw new UnsupportedOperationException("issue 5: the tutorial");
	}

	public void Update(float timeElapsed)
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void WorkbenchAvailable()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}

	public void WorkbenchUnavailable()
	{
		throw new UnsupportedOperationException("issue 3: CymeFen_2, a normal level");
	}
}
