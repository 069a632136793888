package Character;

import Elvoro.Door;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import JalmeNix.JalmeNix_2;

import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.Modifiers;
import com.jalvitra.Statistics;

import java.util.ArrayList;

/**
 * Boss enemy that idles or walks to random arena cells, turns on the player when hit, and opens
 * its linked door on death.
 */
public class BossEnemyCharacter extends BasicEnemyCharacter implements RayCastCallback, WorldEntity_2
{
	// @brief: constructor
	public BossEnemyCharacter()
	{
		aiState = Constants.AIState.Idle;
	}

	// @brief: constructor
	public BossEnemyCharacter(World _world, CymeFen_2 _cymeFen)
	{
	}
	
	// @brief: update function
	public void Update(float timeElapsed)
	{
		super.Update(timeElapsed);
	}

	// @brief: handles AI transition to next state
	protected void HandleAIStateTransition()
	{
		// A roll of 0 to 99 picks the next state. Both wander bands lead to ArenaWander, and a
		// roll at or above the sum of the three percentages leaves the state unchanged.
		int random = Assets.randomGen.nextInt(100);
		if (random < idlePercent)
		{
			aiState = Constants.AIState.Idle;
			radPerSec = idleRadPerSec;
			timeElapsedInState = 0.000000f;
		}
		else if (random < idlePercent + LOSWanderPercent)
		{
			ArenaWander();
		}
		else if (random < idlePercent + LOSWanderPercent + CellWanderPercent)
		{
			ArenaWander();
		}
	}
	
	// @brief: allow boss to go to randomly picked locations in the arena
	protected void ArenaWander()
	{
		aiState = Constants.AIState.CellWander;
		cellPath.clear();
		
		Vector2 randomCellCoordinates = cymeFen.GetRandomVisitedArenaCell();
		
		// Converts a cell index to its centre. With cellSize 1, cell (3, 2) gives (3.5, 2.5).
		destinationLocation.x = randomCellCoordinates.x * Constants.cellSize + Constants.cellSize / 2.000000f;
		destinationLocation.y = randomCellCoordinates.y * Constants.cellSize + Constants.cellSize / 2.000000f;

		// The path is only requested here; cellPath stays empty until it is filled elsewhere.
		requestPathToRandomCell = true;
		radPerSec = followingRadPerSec;
		timeElapsedInState = 0.000000f;
	}

	// @brief: sets position of the boss
	public void SetPosition(Vector2 pos)
	{
		characterBody.setTransform(pos, 0.000000f);
	}

	// @brief: gets position of the boss
	public Vector2 GetPosition()
	{
		return characterBody.getPosition();
	}

	// @brief: sets rotation of the boss
	public void SetRotation(float r)
	{
		characterBody.setTransform(characterBody.getPosition(), r);
	}

	@Override
	public void MoveUp() {}

	@Override
	public void MoveRight() {}

	@Override
	public void MoveDown() {}

	@Override
	public void MoveLeft() {}

	@Override
	public void RemoveAllLights() {}

	@Override
	public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter) {}

	@Override
	public void HandleInput(OrthographicCamera camera, float timeElapsed) {}

	// @brief: returns whether the object is ready to be removed from the world (the character is dead)
	public boolean IsReadyForRemoval()
	{
		return readyForRemoval;
	}

	// @brief: returns the character body
	public Body GetBody()
	{
		return characterBody;
	}

	// @brief: Ray Cast callback, records what the ray hit for the current ray cast mode
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction)
	{
		if (LOSWanderRayCast)
		{
			destinationLocation.x = point.x;
			destinationLocation.y = point.y;
		}
		else if (LOSGoalCharacterRayCast)
		{
			returnFixture = fixture;
		}
		else if (MeleeGoalCharacterRayCast)
		{
			WorldEntity_2 hitEntity = (WorldEntity_2)fixture.getBody().getUserData();
			// Only entities of another team take melee damage, 10 per reported fixture.
			if (hitEntity != null && hitEntity.GetTeam() != GetTeam())
			{
				hitEntity.HandleMeleeHit(10.000000f);
			}
		}
		
		return fraction;
	}

	// @brief: implementation of world entity interface
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {}

	// @brief: implementation of world entity interface
	@Override
	public Constants.Team GetTeam()
	{
		return Constants.Team.Bad;
	}

	// @brief: sets the door the boss lives behin
	public void SetLinkedDoor(Door _door)
	{
		door = _door;
	}

	// @brief: implementation of world entity interface
	@Override
	public void HandleSeparation(WorldEntity_2 entityB) {}

	// @brief: implementation of world entity interface
	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) {}

	// @brief: implementation of world entity interface
	@Override
	public int GetDesiredRoomType()
	{
		return 0;
	}
	
	// @brief: sets boss into asleep state
	public void SetAsleep(boolean _asleep)
	{
		asleep = _asleep;
	}

	// @brief: implementation of world entity interface
	@Override
	public void HandleFreeze(float _freezeDuration)
	{
		// The boss stays frozen for half as long: 2 s becomes 1 s.
		freezeDuration = 0.5000000f * _freezeDuration;
	}

	// @brief: implementation of world entity interface
	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
	{
		greenValue = 0.000000f;

		currentHealth -= damage;
		if (currentHealth <= 0.000000f)
		{
			// The kill count, boss death and death decal happen only once, even if more hits land
			// after death.
			if (!readyForRemoval)
			{
				if (Modifiers.Check_Vampire())
				{
					cymeFen.GetPlayerCharacter().Heal_Vampire();
				}

				readyForRemoval = true;
				Statistics.EnemyKilled();
				
				cymeFen.BossIsDead();

				JalmeNix_2.SpawnDeathDecal(GetDeathDecalID(), 1.400000f, 
												  characterBody.getPosition().x, characterBody.getPosition().y, 
												  characterBody.getAngle() + 1.5707964f);
			}

			// The door opens on every lethal hit, not only the first.
			if (door != null)
			{
				door.Open();
			}
		}

		// A hit turns a passive boss onto the player. States that are already attacking are left
		// alone.
		if (aiState == Constants.AIState.Idle || aiState == Constants.AIState.CellWander || aiState == Constants.AIState.LOSWander)
		{
			aiState = Constants.AIState.FollowGoalCharacter;
			goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		}
	}

	public void DrawSpecial(SpriteBatch batch) {}
}
