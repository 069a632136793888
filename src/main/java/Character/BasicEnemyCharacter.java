/*
 * Drives a basic enemy. HandleAIStateTransition picks idle, line-of-sight wander or cell wander at
 * random. PathRequestAllowed then fills cellPath for the current state and aims
 * destinationLocation at its last cell. FollowPath drops cells as they are reached,
 * SetRotationToDestination turns the body, and ApplyMovement pushes it along its facing. All Box2D
 * ray casts share one callback, so a flag is raised around each world.rayCast to tell
 * reportRayFixture which query is running. Bullet hits lower health, run death effects and drops
 * once, apply knockback and make the enemy chase the player-team goal entity.
 */
package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import Elvoro.Door;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import JalmeNix.JalmeNix_2;

import QuaveVex.QuaveVex_2;

import Guns.GunModule;

import Items.Item;
import Items.MedKit_Standard;

import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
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

public class BasicEnemyCharacter extends Character_2 implements RayCastCallback, WorldEntity_2 
{
	/**
	 * Door opened by HandleBulletHit on every hit, set through SetLinkedDoor; null means no linked
	 * door.
	 */
	protected Door door;
	protected boolean knockbackAllowed = true;
	
	protected World world;
	protected CymeFen_2 cymeFen;
	
	protected boolean pathRequested = false;
	/**
	 * Consumed from its end: the last element is the next cell to reach, and FollowPath removes it
	 * once reached.
	 */
	protected ArrayList<Cell> cellPath;
	protected boolean asleep = false;
	
	/**
	 * Seconds left frozen; Update counts it down to zero and UpdateColor tints the enemy blue
	 * while it is above zero.
	 */
	protected float freezeDuration = 0.0f;
	protected float slowDuration = 0.0f;
	protected float slowFraction = 0.5f;
	
	protected float 	elapsedIdleTime = 0,
						maxElapsedIdleTime = 2.0f;
	protected float 	elapsedIdleRotationTime = 0,
						maxElapsedIdleRotationTime = 3.0f,
						currentMaxElapsedIdleRotationTime = 1.0f;

	protected boolean readyForAIStateTransition = false;

	/**
	 * Cumulative percent weights for HandleAIStateTransition; with 50/25/25 a roll of 0-49 idles,
	 * 50-74 does a line-of-sight wander and 75-99 a cell wander.
	 */
	protected short idlePercent = 50;
	protected short LOSWanderPercent = 25;
	protected short CellWanderPercent = 25;

	/**
	 * Raised only for the duration of a world.rayCast so reportRayFixture knows which query a hit
	 * belongs to; it checks this flag first, then the two goal flags below in order.
	 */
	protected boolean LOSWanderRayCast = false;
	protected Vector2 destinationLocation;
	protected Vector2 randomCellDestination = new Vector2();
	protected boolean requestPathToRandomCell = false;

	protected boolean LOSGoalCharacterRayCast = false;
	protected boolean MeleeGoalCharacterRayCast = false;
	protected WorldEntity_2 goalEntity = null;
	boolean trackGoalCharacterDirectly = false;
	protected Vector2 fleeDestination;
	protected Fixture returnFixture;
	protected boolean readyForRemoval = false;

	/**
	 * Turn rate used by SetRotationToDestination; 15.707963… is 5π rad/s, two and a half turns per
	 * second, while idle turning uses π rad/s, half a turn.
	 */
	protected float radPerSec = 15.707963267948966f;
	protected float idleRadPerSec = (float)Math.PI;
	protected float followingRadPerSec = 15.707963267948966f;
	
	protected float movementForceDefault = 1.0f;
	protected float movementForceClosingIn = 1.0f;
	protected float previousDistance = 1000.0f;
	
	protected float maxTimeElapsedBeforeAttack = 1.0f;
	protected float elapsedTimeSinceLastAttack = 0.0f;
	
	protected int escapeCellPathLength = 5;
	/**
	 * After a hit zeroes green, UpdateColor raises green and blue by this much per second, so the
	 * red flash fades back to white in half a second.
	 */
	private float colorPerSecond = 2.0f;
	/**
	 * Drop chances in percent out of 100, rolled in PerformItemDrop.
	 */
	private int ammoDropPercent = 20;
	private int medKitDropPercent = 5;

    public BasicEnemyCharacter()
    {
        super();
		aiState = Constants.AIState.Idle;
    }
    
    public BasicEnemyCharacter( World _world, CymeFen_2 _cymeFen )
	{
        super();
		characterRadius = 0.15f;
    }
    
    /**
     * Counts the freeze timer down, clamping it at zero, then refreshes the tint for this frame.
     */
    @Override
    public void Update(float timeElapsed) 
    {
    	freezeDuration -= timeElapsed;
    	if( freezeDuration < 0.0f )
    		freezeDuration = 0.0f;
    
    	UpdateColor( timeElapsed );
    }
    
    /**
     * Frozen enemies are drawn light blue; otherwise red stays 1 while green and blue climb
     * together, e.g. at 2 per second with 0.1 s frames green goes 0, 0.2, 0.4 … and reaches 1
     * after five frames.
     */
    private void UpdateColor( float timeElapsed )
    {
    	if( freezeDuration > 0.0f )
    	{
    		redValue = 0.0f;
    		greenValue = 0.5f;
    		blueValue = 1.0f;
    	}
    	else
    	{
			redValue = 1.0f;

			
			greenValue += ( colorPerSecond * timeElapsed );
			greenValue = MathUtils.clamp( greenValue, 0.0f, 1.0f );
			blueValue = greenValue;
    	}
    }
    
    /**
     * Switches straight to chasing and restarts the state timer, unlike SetGoalEntity, which
     * leaves the state alone.
     */
    public void AttackEntity(WorldEntity_2 _goalEntity)
    {
		aiState = Constants.AIState.FollowGoalCharacter;
		goalEntity = _goalEntity;

    	timeElapsedInState = 0.0f;
    }
    
    public void SetGoalEntity( WorldEntity_2 _goalEntity )
    {
		goalEntity = _goalEntity;
    }
    
    protected void FollowPath()
	{
    	if( cellPath.size() > 0 )
    	{
			Vector2 location = new Vector2(characterBody.getPosition());
			int locationTileX = (int)(location.x / Constants.tileSize);
			int locationTileY = (int)(location.y / Constants.tileSize);

			int destinationTileX = (int)(destinationLocation.x / Constants.tileSize);
			int destinationTileY = (int)(destinationLocation.y / Constants.tileSize);

			// Arrival is judged in whole tiles: standing in tile (5,7) with the destination in
			// tile (6,8) counts as arrived, since both differences are below 2.
			if (Math.abs(locationTileX - destinationTileX) < 2 &&
					Math.abs(locationTileY - destinationTileY) < 2) 
			{
				// Drops the reached cell; the next last cell becomes the destination, or, when a
				// chase path runs out, the enemy steers at the goal directly.
				cellPath.remove(cellPath.size() - 1);
				if (cellPath.size() < 1 && aiState == Constants.AIState.FollowGoalCharacter)
					trackGoalCharacterDirectly = true;
				else if (cellPath.size() > 0) 
				{
					GetNewDestinationFromCellList();
				}
			}
    	}
    	else if (aiState == Constants.AIState.FollowGoalCharacter)
    		trackGoalCharacterDirectly = true;
    	else
    	{
    		int counter = 0;
			int nextCounter = counter + 1;
    	}
	}
    
    /**
     * No force while Idle or Sleeping. The push follows the body's current angle, so steering
     * comes only from rotation: direct tracking uses movementForceClosingIn, path following uses
     * movementForceDefault, and with neither nothing is applied.
     */
    protected void ApplyMovement()
    {
    	if( aiState != Constants.AIState.Idle 
			&& aiState != Constants.AIState.Sleeping )
    	{
			movementAngle = characterBody.getAngle();
			if( trackGoalCharacterDirectly )
			{ 
				characterBody.applyForceToCenter( 
					movementForceClosingIn * (float) Math.cos(movementAngle),
					movementForceClosingIn * (float) Math.sin(movementAngle),
					true);
			}
    		else if( cellPath.size() > 0 )
    		{
				characterBody.applyForceToCenter( 
					movementForceDefault * (float) Math.cos(movementAngle),
					movementForceDefault * (float) Math.sin(movementAngle),
					true);
    		}
    	}
    }
    
    /**
     * Casts a 10-unit ray in a random direction. Because reportRayFixture returns the hit
     * fraction, Box2D then reports only closer hits, so destinationLocation ends at the nearest
     * obstacle; with no hit it keeps its previous value.
     */
    protected void GetNewDestinationForLOSWander()
	{
		LOSWanderRayCast = true;
		
		float rayLength = 10.0f;
		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		Vector2 destinationPoint = new Vector2(
				(float) Math.cos( angle ),
				(float) Math.sin( angle ));
		
		destinationPoint.x *= rayLength;
		destinationPoint.y *= rayLength;
		
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		// Cleared straight away so later goal or melee casts do not overwrite destinationLocation.
		LOSWanderRayCast = false;
	}
	
	protected void HandleAIStateTransition()
	{
		// nextInt(100) gives 0-99, compared against the running sums of the three percentages.
		int random = Assets.randomGen.nextInt(100);

		if( random < idlePercent )
		{
			// Rolling Idle while already idle leaves the state timer running.
			if( aiState != Constants.AIState.Idle )
			{
				aiState = Constants.AIState.Idle;
				radPerSec = idleRadPerSec;
				timeElapsedInState = 0.0f;
			}
		}
		else if( random < idlePercent + LOSWanderPercent )
		{
			GetNewDestinationForLOSWander();
			
			randomCellDestination.x = destinationLocation.x;
			randomCellDestination.y = destinationLocation.y;
			
			int locationX, locationY, destinationX, destinationY;
			locationX = (int)(characterBody.getPosition().x / Constants.cellSize);
			locationY = (int)(characterBody.getPosition().y / Constants.cellSize);
			destinationX = (int)(randomCellDestination.x / Constants.cellSize);
			destinationY = (int)(randomCellDestination.y / Constants.cellSize);

			// Only a point in a different cell starts a cell wander; a hit inside the current cell
			// leaves the state unchanged. Clearing pathRequested lets a new path be asked for.
			if (locationX != destinationX ||
					locationY != destinationY) {
				aiState = Constants.AIState.CellWander;
				radPerSec = followingRadPerSec;
				timeElapsedInState = 0.0f;
				pathRequested = false;
			}
		}
		else if( random < idlePercent + LOSWanderPercent + CellWanderPercent)
		{
			aiState = Constants.AIState.CellWander;
			
			// The old path is cleared so FollowPath does not keep walking it before the new one
			// arrives.
			cellPath.clear();
			Vector2 randomCellCoordinates = cymeFen.GetRandomVisitedCell();
			if( randomCellCoordinates.x == 14 && randomCellCoordinates.y == 14 )
			{
				int counter = 0;
    			int nextCounter = counter + 1;
			}
			// Aims at the cell centre: cell (3,4) maps to (3.5·cellSize, 4.5·cellSize).
			randomCellDestination.x = randomCellCoordinates.x * Constants.cellSize + ( Constants.cellSize / 2.0f );
			randomCellDestination.y = randomCellCoordinates.y * Constants.cellSize + ( Constants.cellSize / 2.0f );
			requestPathToRandomCell = true;
			radPerSec = followingRadPerSec;
			pathRequested = false;
		}
	}
	
	@Override 
	public void SetPosition( Vector2 pos )
	{
		// Moving the body this way also resets its angle to 0.
		characterBody.setTransform( pos, 0 );
	}

	@Override 
	public Vector2 GetPosition()
	{
		return characterBody.getPosition();
	}

	@Override
	public void SetRotation(float r) 
	{
		characterBody.setTransform( characterBody.getPosition(), r );
	}

	@Override
	public void MoveUp() 
	{
		
	}

	@Override
	public void MoveRight() 
	{

	}

	@Override
	public void MoveDown() 
	{

	}

	@Override
	public void MoveLeft() 
	{

	}
	
	@Override
	public void RemoveAllLights()
	{
		
	}
	
	public void SetPath_Cell( ArrayList<Cell> _path, PlayerCharacter _goalCharacter )
	{
        
    }
	
	@Override
	public void HandleInput(OrthographicCamera camera, float timeElapsed) 
	{
	
	}

	/**
	 * Zeroing green gives the red hit flash that UpdateColor fades out.
	 */
	@Override
	public void HandleBulletHit( Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
	{
		greenValue = 0.0f;
		currentHealth -= damage;
		SoundManager.play(TTFSound.Hit_Enemy);
		// readyForRemoval guards this branch, so the kill is counted and drops are rolled once
		// even if more hits land before removal.
		if (currentHealth <= 0 && !readyForRemoval)
		{
			readyForRemoval = true;
			if (Modifiers.Check_Vampire())
			{
				cymeFen.GetPlayerCharacter().Heal_Vampire();
			}
			Statistics.EnemyKilled();
			PerformItemDrop();

			// Gibs only on a heavy finishing shot: with maxHealth 10 and any knockback, damage 6
			// bursts the body while damage 5 does not.
			if( damage > maxHealth * .5f && knockbackForce > 0.0f )
			{
				JalmeNix_2.SpawnExplosionBloodSmearDecal(
					characterBody.getPosition().x,
					characterBody.getPosition().y,
					angle);

				QuaveVex_2.SpawnGibletExplosion(
					characterBody.getPosition().x,
					characterBody.getPosition().y,
					angle,
					GetGibletAmount() );
			}
		}

		if( door != null )
			door.Open();
		// The impulse points along the bullet's angle, scaled by knockbackForce, and is applied at
		// the body's centre.
		if (knockbackAllowed )
		{
			characterBody.applyLinearImpulse((float)Math.cos(angle) * knockbackForce,
								  			(float)Math.sin(angle) * knockbackForce,
											characterBody.getPosition().x,
											characterBody.getPosition().y,
											true);
		}
		
		// Any hit, lethal or not, makes the enemy chase; an enemy that is already chasing keeps
		// its current goal.
		if( aiState != Constants.AIState.FollowGoalCharacter )
		{
			aiState = Constants.AIState.FollowGoalCharacter;
			goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		}
	}

	/**
	 * nextInt(100) is 0-99, so 20 > roll succeeds for rolls 0-19, a 20% chance; the medkit uses 5%
	 * and is skipped under the vampire modifier. Each item is created at the origin, given bodies
	 * and registered, then moved onto the corpse and nudged with a small impulse in a random
	 * direction.
	 */
	private void PerformItemDrop()
	{
		if( ammoDropPercent > Assets.randomGen.nextInt(100) 
		&& Modifiers.Check_SpawnAmmo_Any() )
		{
			short x, y = 0;

			x = 0;
			y = 0;

			Item ammo = GunModule.GetRandomAmmoPickUp( cymeFen, x, y );
			ammo.CreateBox2DBodiesAndLights( world, cymeFen.GetRayHandler());
			cymeFen.AddItem( ammo );
			ammo.SetPosition( characterBody.getPosition().x,  characterBody.getPosition().y );
			ammo.ApplyLinearImpulse( 0.01f, Constants.Two_PI * Assets.randomGen.nextFloat() );
		}

		if( medKitDropPercent > Assets.randomGen.nextInt(100) 
		&& Modifiers.Check_SpawnMedkit_Any() 
		&& ! Modifiers.Check_Vampire() )
		{
			Item medKit = new MedKit_Standard( cymeFen, 0, 0 );
			medKit.CreateBox2DBodiesAndLights( world, cymeFen.GetRayHandler());
			cymeFen.AddItem( medKit );
			medKit.SetPosition( characterBody.getPosition().x,  characterBody.getPosition().y );
			medKit.ApplyLinearImpulse( 0.01f, Constants.Two_PI * Assets.randomGen.nextFloat() );
		}
	}
	
	@Override
	public boolean IsReadyForRemoval() 
	{
		return readyForRemoval;
	}
    
	@Override
	public Body GetBody()
	{
		return characterBody;
	}

	/**
	 * Returning fraction clips the ray at each hit, so for wander casts the last write is the
	 * nearest point, and for goal casts returnFixture is the nearest fixture. Melee casts send a
	 * zero-damage melee hit to reported entities of another team; bodies with null user data are
	 * skipped.
	 */
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction)
	{
		if( LOSWanderRayCast )
		{
			destinationLocation.x = point.x;
			destinationLocation.y = point.y;
		}
		else if( LOSGoalCharacterRayCast )
		{
			returnFixture = fixture;
		}
		else if( MeleeGoalCharacterRayCast )
		{
			WorldEntity_2 hitEntity = ((WorldEntity_2) fixture.getBody().getUserData() );
			if( hitEntity != null && hitEntity.GetTeam() != GetTeam() )
				hitEntity.HandleMeleeHit( 0.0f ); 
		}

		return fraction;
	}

	@Override
	public void HandleMeleeHit( float _damage )
	{

	}

	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) 
	{

	}

	@Override 
	public Constants.Team GetTeam()
	{
		return Constants.Team.Bad;
	}
	
	/**
	 * Fills cellPath toward the target for the current state. Only CellWander sets pathRequested,
	 * chase states need a goal, and a non-empty result at once becomes the next destination.
	 */
	public void PathRequestAllowed()
	{
		switch( aiState )
		{
			case CellWander:
				cymeFen.GeneratePathToDestinationFromLocation_Cell(
					cellPath, characterBody.getPosition(), randomCellDestination);
				pathRequested = true;
			break;
			case FollowGoalCharacter:
			case MeleeAttack:
				if( goalEntity != null )
				{
					cymeFen.GeneratePathToDestinationFromLocation_Cell(
					cellPath, characterBody.getPosition(), goalEntity.GetPosition());
				}
			break;

			case Fleeing:
				cymeFen.GeneratePathToDestinationFromLocation_Cell(
					cellPath, characterBody.getPosition(), fleeDestination );
			break;
			default:
			break;
		}
		
		if( cellPath.size() > 0 )
		{
			GetNewDestinationFromCellList();
		}
	}
	
	/**
	 * Precondition: cellPath is non-empty; aims destinationLocation at the centre of its last
	 * cell.
	 */
	private void GetNewDestinationFromCellList()
	{
		Cell destinationCell = cellPath.get( cellPath.size() - 1 );
		destinationLocation.x = destinationCell.x * Constants.cellSize + ( Constants.cellSize / 2.0f );
		destinationLocation.y = destinationCell.y * Constants.cellSize + ( Constants.cellSize / 2.0f );
	}
	
	public void SetLinkedDoor( Door _door )
	{
		door = _door;
	}
	
	@Override
	public void HandleSeparation( WorldEntity_2 entityB )
	{

	}
	
	@Override
	public void HandleAOE( Constants.AOETypes _aoeType )
	{
		
	}
	
	public int GetDesiredRoomType()
	{
		return 0;
	}
	
	/**
	 * ApplyMovement applies no force while Sleeping.
	 */
	public void Sleep()
	{
		aiState = Constants.AIState.Sleeping;
	}
	
	/**
	 * Replaces any remaining freeze time rather than adding to it.
	 */
	@Override
	public void HandleFreeze( float _freezeDuration )
	{
		freezeDuration = _freezeDuration;
	}
	
	/**
	 * Sets both values, so GetHealthFraction starts at 1.
	 */
	public void SetStartingHealth( float _health )
	{
		maxHealth = _health;
		currentHealth = maxHealth;
	}

	@Override
	public void HandleSlow( float _duration, float _fraction )
	{
		
	}

	/**
	 * Same steps as the cell-wander branch of HandleAIStateTransition, callable from outside.
	 */
	public void CellWander()
	{
		aiState = Constants.AIState.CellWander;
			
		cellPath.clear();
		Vector2 randomCellCoordinates = cymeFen.GetRandomVisitedCell();
		randomCellDestination.x = randomCellCoordinates.x * Constants.cellSize + ( Constants.cellSize / 2.0f );
		randomCellDestination.y = randomCellCoordinates.y * Constants.cellSize + ( Constants.cellSize / 2.0f );
		requestPathToRandomCell = true;
		radPerSec = followingRadPerSec;
		pathRequested = false;
	}

	/**
	 * The sign of perp says which way to turn. Facing 0 with the target straight up gives perp -1,
	 * so the angle increases; at 5π rad/s and 0.2 s the step of π overshoots, perp becomes 1, and
	 * the angle snaps to π/2. Clockwise turns snap once perp reaches zero or below.
	 */
	protected void SetRotationToDestination( float timeElapsed )
	{
		float deltaX, deltaY;
		deltaX = destinationLocation.x - characterBody.getPosition().x;
		deltaY = destinationLocation.y - characterBody.getPosition().y;

		float goalAngle = (float)Math.atan2( deltaY, deltaX );
		float previousAngle = characterBody.getAngle();

		Vector2 objectDirection, rotatedDirection;
		float perpObjectDirectionDotObjectToTarget;

		objectDirection = new Vector2( (float)Math.cos( previousAngle ), (float)Math.sin( previousAngle ) );
		perpObjectDirectionDotObjectToTarget = ( objectDirection.y * deltaX - objectDirection.x * deltaY );

		if( perpObjectDirectionDotObjectToTarget < 0 )
		{
			//rotate object towards goal angle
			previousAngle += radPerSec * timeElapsed;
			
			//Make sure angle didn't exceed destination
			rotatedDirection = new Vector2( (float)Math.cos( previousAngle ), (float)Math.sin( previousAngle ));
			if( ( rotatedDirection.y * deltaX - rotatedDirection.x * deltaY ) > 0 )
			{
				previousAngle = goalAngle;	
			}
		}
		else
		{
			//rotate object towards goal angle
			previousAngle -= radPerSec * timeElapsed;

			rotatedDirection = new Vector2( (float)Math.cos( previousAngle ), (float)Math.sin( previousAngle ));

			perpObjectDirectionDotObjectToTarget = ( rotatedDirection.y * deltaX - rotatedDirection.x * deltaY );
			
			//Make sure angle didn't exceed destination
			if(  perpObjectDirectionDotObjectToTarget < 0 || 
				perpObjectDirectionDotObjectToTarget == 0 )
			{
				previousAngle = goalAngle;	
			}
		}

		characterBody.setTransform( characterBody.getPosition(), previousAngle );
	}
	
	@Override 
	public Sprite GetTorsoSprite()
	{
		return null;
	}
	
	@Override 
	public Sprite GetLegsSprite()
	{
		return null;
	}

	/**
	 * Current health over max health; 1 right after SetStartingHealth.
	 */
	public float GetHealthFraction()
	{
		return currentHealth / maxHealth;
	}

	@Override
	public Constants.DecalID GetDeathDecalID()
	{
		return null;
	}

	/**
	 * Number of giblets spawned by the heavy-shot branch of HandleBulletHit.
	 */
	@Override
	public int GetGibletAmount()
	{
		return 3;
	}
}
