/*
 * Runs a melee enemy on a Box2D body through a small AI state machine: unless frozen, each update
 * advances timers and runs the current state. Idle and CellWander cast a line-of-sight ray toward
 * the player's goal entity and switch to FollowGoalCharacter on a player hit; following switches
 * to MeleeAttack within two radii. Every ray cast reuses rayDestinationPoint and ends in
 * reportRayFixture, which picks its behaviour from whichever of three flags is set just around the
 * synchronous world.rayCast call. Torso and legs sprites come from aiState and timeElapsedInState.
 */
package Character;

import Elvoro.Door;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.util.ArrayList;

/**
 * The instance is its own RayCastCallback, so each world.rayCast below passes this.
 */
public class WhitecoatEnemyCharacter extends BasicEnemyCharacter implements RayCastCallback, WorldEntity_2
{

	/* WhitecoatEnemyCharacter info:
	 * Melee
	 * 
	 */
	
	private Vector2 rayDestinationPoint = new Vector2();
	
	/**
	 * Written only by GetLegsSprite; GetTorsoSprite declares a local with the same name that hides
	 * this field.
	 */
	private Sprite sprite = new Sprite();

	/**
	 * Places the body at the origin; the caller is expected to move it with SetPosition.
	 */
	public WhitecoatEnemyCharacter(World _world, CymeFen_2 _cymeFen) 
	{	
		characterID = Constants.CharacterID.Whitecoat;
		
		characterRadius = 0.15f;
		
		spriteBuffer = 0.2f;
		
		movementForceDefault = 6;
		movementForceClosingIn = 6.5f;
		
		world = _world;
		cymeFen = _cymeFen;
		
		//create the body for the character
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 4;
		characterBody = world.createBody(groundBodyDef);
		// Storing this as user data lets the ray callback cast any hit body's user data to
		// WorldEntity_2.
		characterBody.setUserData(this);
		
		// Create a circle shape for the body
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(characterRadius);

		// Create a fixture definition to apply our shape to
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0;
		groundFixture.density = 10;
		groundFixture.isSensor = false;
		groundFixture.friction = 0;
		groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
		groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;

		// Create our fixture and attach it to the body
		characterBody.createFixture(groundFixture);
		// Box2D copies the shape into the fixture, so the shape can be freed here.
		groundBox.dispose();

		cellPath = new ArrayList<Cell>();
		
		destinationLocation = new Vector2();
		
		timeElapsedInState = 0f;
		// Starting at the maximum means the first Idle update with a positive timeElapsed exceeds
		// it and picks a destination at once.
		elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
		
		idlePercent = 80;
		LOSWanderPercent = 20;
		CellWanderPercent = 0;
		
		// FollowGoalCharacter gives up once the path is longer than this, e.g. at 5 cells.
		escapeCellPathLength = 4;
		
		HandleAIStateTransition();
		
		maxHealth = 50;
		currentHealth = maxHealth;
		
	}
	
	@Override
	public void Update(float timeElapsed)
	{
		super.Update(timeElapsed);
		
		// Written as a negation so any non-positive freeze lets the AI run; while frozen, only
		// super.Update runs and every AI timer pauses.
		if(!(freezeDuration > 0))
		{
			
			elapsedTimeSinceLastAttack += timeElapsed;
			
			timeElapsedInState += timeElapsed;
			//update AI
			UpdateAI(timeElapsed);
		}
	}
	
	private void UpdateAI(float timeElapsed)
	{
		
		switch(aiState)
		{
		case Idle:
			PingForLOS();
			// only change the destinationPoint if it hasn't been changed in a certain amount of time.
			elapsedIdleRotationTime += timeElapsed;
			// The next heading change comes after a random wait in [0,
			// maxElapsedIdleRotationTime).
			if(elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
			{	
				GetNewDestinationForIdle();
				elapsedIdleRotationTime = 0;
				currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
			}
			SetRotationToDestination(timeElapsed);
			
			// count the current time in the state and after enough time in this state, transition the character to another state and reset the timer.
			elapsedIdleTime += timeElapsed;
			// Idle duration is timed with its own counter, separate from timeElapsedInState.
			if(elapsedIdleTime > maxElapsedIdleTime)
			{
				readyForAIStateTransition = true;
				elapsedIdleTime = 0;
			}
			
			break;
			
		case CellWander:
			PingForLOS();
			//move down cell path
			
			// if the character has made it to his goal cell, RANDOMLY transition to another state.
			FollowPath();
			SetRotationToDestination(timeElapsed);
			ApplyMovement();
			// Only a path that was requested and has been fully consumed ends the wander.
			if(cellPath.size() == 0 && pathRequested)
				readyForAIStateTransition = true;
			
			break;
			
		case FollowGoalCharacter:
				
			if(!trackGoalCharacterDirectly)
			{
				FollowPath();
			}
			else
			{
				FollowGoalCharacter();
			}
			SetRotationToDestination(timeElapsed);
			
			ApplyMovement();
			
			if(cellPath.size() > escapeCellPathLength)
			{
				readyForAIStateTransition = true;
				trackGoalCharacterDirectly = false;
			}
			
			break;
			
		case MeleeAttack:
			
			FollowGoalCharacter();
			
			SetRotationToDestination(timeElapsed);
			
			ApplyMovement();
			
			PerformMeleeAttackProcessing();
			
			// Leaves the attack when the route to the target grows to 3 or more cells.
			if(cellPath.size() >= 3)
			{
				readyForAIStateTransition = true;
				trackGoalCharacterDirectly = false;
			}
			
			break;
		
			default:
			break;
		}
		
		// The transition runs after the state's own work, then the flag is cleared so it fires
		// once.
		if(readyForAIStateTransition)
		{
			HandleAIStateTransition();
			readyForAIStateTransition = false;
		}
		
	}
	
	private void PerformMeleeAttackProcessing()
	{
		
		// One swing per animation cycle: after the cycle the timer resets and the attack is
		// re-armed. With a 0.5 s animation the hit ray fires once, just after 0.225 s.
		if(timeElapsedInState < Assets.whitecoat_MeleeAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = .45f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.whitecoat_MeleeAnimation.getAnimationDuration();
			if(timeElapsedInState > timeElapsedNeededForRayCast && meleeAttackAllowed)
			{
				meleeAttackAllowed = false;
				// reuse the rayDestinationPoint vector but make it point in the direction the character faces
				float rayLength = characterRadius * 2;
				rayDestinationPoint.x = (float) Math.cos(characterBody.getAngle()) * rayLength;
				rayDestinationPoint.y = (float) Math.sin(characterBody.getAngle()) * rayLength;
				
				// add the raycast to the characters position
				rayDestinationPoint.x += characterBody.getPosition().x;
				rayDestinationPoint.y += characterBody.getPosition().y;
				
				// The flag is only true during this synchronous cast, so only this ray deals
				// damage.
				MeleeGoalCharacterRayCast = true;
				world.rayCast(this, characterBody.getPosition(), rayDestinationPoint);
				MeleeGoalCharacterRayCast = false;
			}
		}
		else
		{
			timeElapsedInState = 0;
			meleeAttackAllowed = true;
		}
	}
	
	private void GetNewDestinationForIdle()
	{
		LOSWanderRayCast = true;
		// A 10-unit ray in a random direction; the callback sets destinationLocation to the hit
		// point, and if nothing is hit the old destination stays.
		float rayLength = 10;
		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		rayDestinationPoint.x = (float) Math.cos(angle) * rayLength;
		rayDestinationPoint.y = (float) Math.sin(angle) * rayLength;
		
		// add the raycast to the characters position
		rayDestinationPoint.x += characterBody.getPosition().x;
		rayDestinationPoint.y += characterBody.getPosition().y;
		
		world.rayCast(this, characterBody.getPosition(), rayDestinationPoint);
		LOSWanderRayCast = false;
	}
	
	private void PingForLOS()
	{
		// Refreshed on every ping; a player spotted by the ray below replaces it.
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		LOSGoalCharacterRayCast = true;
		// check if the objective is close enough to spot
		float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
		angle -= characterBody.getAngle();
		// Normalises the angle relative to facing into (-π, π]: a target at 350° while facing 10°
		// gives -20°.
		angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
		float rayLength;
		// Within 45° of facing the ray reaches 3 cells; anywhere else only half a cell.
		if(Math.abs(angle) < Math.PI * .25f)
		{
			rayLength = Constants.cellSize * 3;
		}
		else
		{
			rayLength = Constants.cellSize / 2f;
		}
		// Adding the facing back turns the relative angle into a world angle for the ray end.
		angle += characterBody.getAngle();
		rayDestinationPoint.x = (float) Math.cos(angle) * rayLength;
		rayDestinationPoint.y = (float) Math.sin(angle) * rayLength;
		
		// add the raycast to the characters position
		rayDestinationPoint.x += characterBody.getPosition().x;
		rayDestinationPoint.y += characterBody.getPosition().y;
		
		// Cleared so a hit from an earlier cast is not read again.
		returnFixture = null;
		world.rayCast(this, characterBody.getPosition(), rayDestinationPoint);
		
		LOSGoalCharacterRayCast = false;
		
		// if a player entity is spotted, follow it directly
		if(returnFixture != null)
		{
			// Assumes each hit body's user data is a WorldEntity_2 or null.
			WorldEntity_2 LOSEntity = (WorldEntity_2)returnFixture.getBody().getUserData();
			
			if(LOSEntity != null && (LOSEntity.GetTeam() == Constants.Team.Player))
			{	
				// Sets the state directly, without going through HandleAIStateTransition.
				aiState = Constants.AIState.FollowGoalCharacter;
				timeElapsedInState = 0;
				trackGoalCharacterDirectly = true;
				FollowGoalCharacter();
				radPerSec = followingRadPerSec;
				goalEntity = LOSEntity;
			}
		}
	}
	
	private void FollowGoalCharacter()
	{
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
		
		float distance = characterBody.getPosition().dst(destinationLocation);
		// Below 0.3 units it attacks; at 0.6 or more with a path under 3 cells it returns to
		// following. Between the two it keeps its state, so it does not flicker at one threshold.
		if(distance < characterRadius * 2f)
		{
			if(aiState != Constants.AIState.MeleeAttack)
			{
				aiState = Constants.AIState.MeleeAttack;
				timeElapsedInState = 0;
				meleeAttackAllowed = true;
			}
		}
		else if(distance >= characterRadius * 4f && cellPath.size() < 3)
		{
			if(aiState == Constants.AIState.MeleeAttack)
			{
				aiState = Constants.AIState.FollowGoalCharacter;
				timeElapsedInState = 0;
			}
		}
		else if(cellPath.size() >= 3)
			trackGoalCharacterDirectly = false;
		
	}
	
	@Override
	public void SetPosition(Vector2 pos)
	{
		// setTransform also resets the body's angle to 0.
		characterBody.setTransform(pos, 0);
	}
	
	@Override
	public Vector2 GetPosition()
	{
		return characterBody.getPosition();
	}
	
	@Override
	public void HandleInput(OrthographicCamera camera, float timeElapsed)
	{}

	@Override
	public void MoveRight()
	{}
	
	@Override
	public void MoveUp()
	{}
	
	@Override
	public void MoveLeft()
	{}

	@Override
	public void MoveDown()
	{}

	@Override
	public void RemoveAllLights()
	{}

	@Override
	public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalPlayerCharacter)
	{}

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

	@Override
	// handles the wander, line of sight and melee ray casts of the AI
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction)
	{
		if(LOSWanderRayCast)
		{
			destinationLocation.x = point.x;
			destinationLocation.y = point.y;
		}
		else if(LOSGoalCharacterRayCast)
		{
			returnFixture = fixture;
		}
		else if(MeleeGoalCharacterRayCast)
		{
			WorldEntity_2 hitEntity = (WorldEntity_2)fixture.getBody().getUserData();
			// apply melee damage to an entity on a different team
			if(hitEntity != null)
			{
				if(hitEntity.GetTeam() != GetTeam())
				{
					// Each entity the ray reports on another team takes 10 damage.
					hitEntity.HandleMeleeHit(10);
				}
			}
		}
		return fraction;
	}

	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity)
	{}

	@Override
	public Constants.Team GetTeam()
	{
		// Fixed team, so melee rays skip other Bad entities.
		return Constants.Team.Bad;
	}

	@Override
	public void SetLinkedDoor(Door _door)
	{
		door = _door;
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB)
	{}

	@Override
	public Sprite GetTorsoSprite()
	{
		// Returns a new Sprite each call, or null for states without a torso animation, such as
		// LOSWander falling to default.
		TextureRegion currentFrame = null;
		
		Sprite sprite = null;
		
		switch(aiState)
		{
		case Idle:
			currentFrame = Assets.whitecoat_StandAnimation.getKeyFrame(timeElapsedInState, true);
		break;
		
		case LOSWander:
		case CellWander:
			currentFrame = Assets.whitecoat_WalkAnimation.getKeyFrame(timeElapsedInState, true);
		break;
			
		case FollowGoalCharacter:
			
			currentFrame = Assets.whitecoat_WalkAnimation.getKeyFrame(timeElapsedInState, true);
		break;
		
		case MeleeAttack:
			
			// Looping is harmless here because PerformMeleeAttackProcessing resets
			// timeElapsedInState at the end of each cycle.
			currentFrame = Assets.whitecoat_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
			
			break;
		default:
		break;
		}
		
		if(currentFrame != null)
			sprite = new Sprite(currentFrame);
		
		return sprite;
	}
	
	@Override
	public Sprite GetLegsSprite()
	{
		TextureRegion currentFrame = null;
		
		sprite = null;
		
		// Idle draws no legs, so this returns null.
		if(aiState != Constants.AIState.Idle)
		{
			currentFrame = Assets.whitecoat_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
		}
		
		if(currentFrame != null)
			sprite = new Sprite(currentFrame);

		return sprite;
	}

	@Override
	public Constants.DecalID GetDeathDecalID()
	{
		return Constants.DecalID.DeathWhitecoat;
	}
	
	@Override
	public int GetGibletAmount()
	{
		return 3;
	}




	
}
