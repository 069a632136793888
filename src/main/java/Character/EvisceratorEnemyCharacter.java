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

public class EvisceratorEnemyCharacter extends BasicEnemyCharacter implements RayCastCallback, WorldEntity_2 
{

	private float				currentAttackNum = 0.0f;
	
	private int					meleeAttacksPerAnimation = 2;			// Number of times the character can attack while performing a melee animation


	public EvisceratorEnemyCharacter()
	{
		aiState = Constants.AIState.Idle;
	}
	
	//******************************************************************************************************************
	public EvisceratorEnemyCharacter(World _world, CymeFen_2 _cymeFen)
	{
		characterID = Constants.CharacterID.Eviscerator;
		characterRadius = 0.16f;
		spriteBuffer = 0.2f;
		movementForceDefault = 17.0f;
		movementForceClosingIn = 19.0f;
		world = _world;
		cymeFen = _cymeFen;
		
		// **********************************
		// create body
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);						// Set its world position
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 4.0f;
		characterBody = world.createBody(groundBodyDef);
		// Ray cast and collision handlers cast this user data to WorldEntity_2.
		characterBody.setUserData(this);							// Lets collision and ray cast callbacks find this entity from the body
		
		// Create a circle shape
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(characterRadius);

		// Create a fixture from our circle shape .
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 10.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
		groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;			// I will always be this category
		groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;					// I will always collide with these
		characterBody.createFixture(groundFixture);
		groundBox.dispose();
		
		// **********************************
		cellPath = new ArrayList<Cell>();				// This is the cell path that will be used for movement for cell trasversal
		destinationLocation = new Vector2();
		
		timeElapsedInState = 0.0f;
		// Starting at the maximum makes the first idle update pick a destination at once.
		elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;			// Set it so that the very first idle update picks a new destination
		// The three state chances add up to 100.
		idlePercent = 50;
		LOSWanderPercent = 25;
		CellWanderPercent = 25;
		escapeCellPathLength = 16;
		// Called only after the percentages and path fields are set, since the first transition
		// depends on them.
		HandleAIStateTransition();
		
		maxHealth = 75.0f;
		currentHealth = maxHealth;
	}

	//******************************************************************************************************************
	@Override
	public void Update(float timeElapsed) 
	{
		super.Update(timeElapsed);
		// While frozen, the attack and state timers do not advance, so melee timing resumes where
		// it stopped.
		if (freezeDuration > 0.0f)
			return;
		
		elapsedTimeSinceLastAttack += timeElapsed;
		timeElapsedInState += timeElapsed;
		UpdateAI(timeElapsed);
	}

	//******************************************************************************************************************
	private void UpdateAI(float timeElapsed)
	{
		switch (aiState)
		{
			case Idle:
				PingForLOS();
				elapsedIdleRotationTime += timeElapsed;
				if (elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
				{
					GetNewDestinationForIdle();
					elapsedIdleRotationTime = 0.0f;
					currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
				}
				SetRotationToDestination(timeElapsed);
				elapsedIdleTime += timeElapsed;
				if (elapsedIdleTime > maxElapsedIdleTime)		// Have we idled long enough? If so, ready for a state change to random state
				{
					readyForAIStateTransition = true;
					elapsedIdleTime = 0.0f;
				}
				break;

			case CellWander:
				PingForLOS();
				FollowPath();
				SetRotationToDestination(timeElapsed);
				ApplyMovement();
				// An empty path means no reachable destination was found, so the wander ends at
				// once.
				if (cellPath.size() == 0)				// This will happen if my destination path destination is not valid
					readyForAIStateTransition = true;
				break;
					
			case FollowGoalCharacter:
				
				if (trackGoalCharacterDirectly == false)
				{
					FollowPath();
				}
				else
				{
					FollowGoalCharacter();
				}
				SetRotationToDestination(timeElapsed);
				ApplyMovement();
				// If the chase path grows past escapeCellPathLength (16 cells), the chase is given
				// up and a new state is chosen.
				if (cellPath.size() > escapeCellPathLength)			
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
				// Uses the same 3-cell limit as FollowGoalCharacter to leave melee once the target
				// is out of reach.
				if (cellPath.size() >= 3)
				{
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}
				break;

			default:
				break;
		}
		// The flag is cleared only after the transition, so HandleAIStateTransition runs at most
		// once per update.
		if (readyForAIStateTransition)
		{
			HandleAIStateTransition();
			readyForAIStateTransition = false;
		}
	}
	
	//******************************************************************************************************************
	private void PerformMeleeAttackProcessing()
	{	
		// Every time the animation cycles, this will stop and reset
		
		// If, when executing the melee animation, we have made (meleeAttacksPerAnimation) number of attacks and our timeElapsedForState has exceeded the duration of the animation
		// -- reset ourselves, and let this function continue
		// Else
		// -- Once we've transversed enough of the animation elapsedTime, make sure we have done enough melee attacks... if we haven't, do one (MeleeAttackAllowed), and then increment elapsedTime elapsedForAnimationPerAttack so we won't attack again
		// -- < must continue to increment! >

		// Use the animation duration to determine times when we should estimate a melee attack
		
		float timeElapsedFractionForRayCast = 1.0f/meleeAttacksPerAnimation;
		float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.eviscerator_MeleeAnimation.getAnimationDuration();
		
		if (timeElapsedInState < Assets.eviscerator_MeleeAnimation.getAnimationDuration())
		{
			// Attacks fire when the state time passes currentAttackNum *
			// timeElapsedNeededForRayCast; with 2 attacks per animation that is just after 0 and
			// just after half the duration. After a hit, meleeAttackAllowed stays false until the
			// next threshold is passed, so each threshold gives exactly one ray cast.
			if (timeElapsedInState > (currentAttackNum * timeElapsedNeededForRayCast) && meleeAttackAllowed)
			{
				System.out.print("Attack RayCast Performed Num: "  + Float.toString(currentAttackNum));
				System.out.println();
				meleeAttackAllowed = false;
				currentAttackNum++;
				float rayLength = characterRadius * 2.0f;
				Vector2 destinationPoint = new Vector2((float)Math.cos(characterBody.getAngle()) * rayLength, (float)Math.sin(characterBody.getAngle()) * rayLength);
				destinationPoint.x += characterBody.getPosition().x;
				destinationPoint.y += characterBody.getPosition().y;
				// The flag must be set before the cast and cleared after it, or later casts would
				// also be treated as melee hits.
				MeleeGoalCharacterRayCast = true;
				world.rayCast(this, characterBody.getPosition(), destinationPoint);			// Short ray cast in front of the character to find melee targets
				MeleeGoalCharacterRayCast = false;
			}
			else if (timeElapsedInState > (currentAttackNum * timeElapsedNeededForRayCast))
			{
				meleeAttackAllowed = true;
			}
		}
		else
		{
			// Once the duration is reached, the state time, attack count and permission reset
			// together. This also restarts the looping melee sprite from its first frame.
			timeElapsedInState = 0.0f;
			currentAttackNum = 0.0f;
			meleeAttackAllowed = true;
		}
	}
	
	//******************************************************************************************************************
	private void GetNewDestinationForIdle()
	{
		// If the 10-unit ray hits nothing, destinationLocation keeps its previous value.
		LOSWanderRayCast = true;
		float rayLength = 10.0f;
		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);			// Ray cast in a random direction to pick a new destination
		LOSWanderRayCast = false;
	}
	
	//******************************************************************************************************************
	private void PingForLOS()
	{
		// The goal is fetched again on every ping and is dereferenced without a null check, so
		// GetGoalEntity must return an entity here.
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		LOSGoalCharacterRayCast = true;

		
		// The angle is made relative to facing for the cone test, then restored at 254 so the ray
		// still points at the goal.
		float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
		angle -= characterBody.getAngle();
		angle = (float)Math.atan2(Math.sin(angle), Math.cos(angle));
		float rayLength;
		// A quarter pi radian cone: targets in front are seen up to 3 cells away, others only
		// within half a cell.
		if (Math.abs(angle) < 0.7853981633974483)			// Goal is within 45 degrees of facing: look further
		{
			rayLength = Constants.cellSize * 3.0f;
		}
		else
		{
			rayLength = Constants.cellSize * 0.5f;
		}
		angle += characterBody.getAngle();
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		// Cleared before the cast so a hit from an earlier ping cannot count as line of sight now.
		returnFixture = null;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);			// Perform a ray cast to see if character is in LOS	
		LOSGoalCharacterRayCast = false;
		if (returnFixture != null)
		{
			WorldEntity_2 LOSEntity = (WorldEntity_2)(returnFixture.getBody().getUserData());
			if (LOSEntity != null && LOSEntity.GetTeam() == Constants.Team.Player)			// We have LOS to the target chacter so switch states and aquire a goal character
			{
				aiState = Constants.AIState.FollowGoalCharacter;
				timeElapsedInState = 0.0f;
				trackGoalCharacterDirectly = true;
				FollowGoalCharacter();
				radPerSec = followingRadPerSec;
				goalEntity = LOSEntity;
			}
		}
	}
	
	//******************************************************************************************************************
	private void FollowGoalCharacter()
	{
		if (goalEntity != null)
		{
			destinationLocation.x = goalEntity.GetPosition().x;
			destinationLocation.y = goalEntity.GetPosition().y;
		}

		// A path of 3 or more cells means the target is no longer near enough to chase in a
		// straight line, so movement falls back to the cell path.
		if (cellPath.size() >= 3)
			trackGoalCharacterDirectly = false;
	}
	
	//******************************************************************************************************************
	private void GetDotProductToGoalEntity()
	{
		// delta vector to target
		float deltaX = destinationLocation.x - characterBody.getPosition().x;
		float deltaY = destinationLocation.y - characterBody.getPosition().y;
		
		float previousAngle = characterBody.getAngle();
		Vector2 objectDirection = new Vector2((float)Math.cos(previousAngle), (float)Math.sin(previousAngle));
		// This is the 2D cross product of facing and the offset to the destination. Its sign tells
		// which side of the facing line the target lies on, and it is only printed.
		float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;
		System.out.print(perpObjectDirectionDotObjectToTarget);
		System.out.println();
		
	}
	
	//******************************************************************************************************************
	@Override public void SetPosition(Vector2 pos) { characterBody.setTransform(pos, 0.0f); }
	
	//******************************************************************************************************************
	@Override 
	public Vector2 GetPosition() 
	{ 
		return characterBody.getPosition(); 
	}

	//******************************************************************************************************************
	@Override public void MoveUp() { }

	//******************************************************************************************************************
	@Override public void MoveRight() { }

	//******************************************************************************************************************
	@Override public void MoveDown() { }

	//******************************************************************************************************************
	@Override public void MoveLeft() { }

	//******************************************************************************************************************
	@Override public void RemoveAllLights(){ }
	
	//******************************************************************************************************************
	@Override public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter) { }

	//******************************************************************************************************************
	@Override public void HandleInput(OrthographicCamera camera, float timeElapsed) { }
	
	//******************************************************************************************************************
	@Override public boolean IsReadyForRemoval() { return readyForRemoval; }

	//******************************************************************************************************************
	@Override public Body GetBody() { return characterBody; }

	//******************************************************************************************************************
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) 
	{
		// Only one of the three flags is set around each world.rayCast call, so the caller decides
		// how hits are handled. Returning fraction clips the ray at each hit, so only nearer
		// fixtures are reported later and the stored values end at the nearest hit.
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
			// Any fixture reported on another team takes 10 damage, so one cast can hit more than
			// one entity if they are reported in order of nearness.
			WorldEntity_2 hitEntity = ((WorldEntity_2)fixture.getBody().getUserData());
			if (hitEntity != null && hitEntity.GetTeam() != this.GetTeam())
				hitEntity.HandleMeleeHit(10.0f);
		}
		return fraction; 
	}
	
	//******************************************************************************************************************
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) 
	{ 
		// Check to see whether the entity that we collided with is the entity that we are following.  If so, change state to Melee Attacking
		if (goalEntity != null)
		{
			// Skipped when already in melee, so repeated contacts do not reset the attack timing
			// mid-animation.
			if (collisionEntity == goalEntity && aiState != Constants.AIState.MeleeAttack) 
			{ 
				aiState = Constants.AIState.MeleeAttack; 
				timeElapsedInState = 0.0f;
			}
		}
	}

	//******************************************************************************************************************
	@Override
	public Constants.Team GetTeam() 
	{ 
		return Constants.Team.Bad; 
	}
	
	//******************************************************************************************************************
	@Override 
	public void SetLinkedDoor(Door _door) 
	{
		door = _door;
	}
	
	//******************************************************************************************************************
	@Override 
	public void HandleSeparation(WorldEntity_2 separationEntity) 
	{ 
		if (separationEntity == goalEntity && aiState == Constants.AIState.MeleeAttack)			// This chacter is a melee character, therefore we need th entity that is being separated to be the entity we were chasing
		{
			aiState = Constants.AIState.FollowGoalCharacter; 
			timeElapsedInState = 0.0f;
			
			// Reset all melee info (in order to start melee in this state over again)
			currentAttackNum = 0.0f;	
			meleeAttackAllowed = true;
		}
	}

	//******************************************************************************************************************
	@Override
	public Sprite GetTorsoSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;

		switch (aiState)
		{
			case Idle: 
				currentFrame = Assets.eviscerator_StandAnimation.getKeyFrame(timeElapsedInState, true);
				break;

			case LOSWander: 
			case CellWander:
				currentFrame = Assets.eviscerator_WalkAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			
			case FollowGoalCharacter: 
				currentFrame = Assets.eviscerator_WalkAnimation.getKeyFrame(timeElapsedInState, true);
				break;
				
			case MeleeAttack:
				currentFrame = Assets.eviscerator_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
				break;

			default:
				break;
		}
		
		if (currentFrame != null)
			sprite = new Sprite(currentFrame);

		return sprite;
	}

	//******************************************************************************************************************
	@Override
	public Sprite GetLegsSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;

		// There are no legs while idle, so null is returned.
		if (aiState != Constants.AIState.Idle)
			currentFrame = Assets.eviscerator_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
		
		if (currentFrame != null)
			sprite = new Sprite(currentFrame);
				
		return sprite;
	}

	//******************************************************************************************************************
	@Override
	public Constants.DecalID GetDeathDecalID() 
	{
		return Constants.DecalID.DeathEviscerator;
	}
	
	//******************************************************************************************************************
	@Override
	public int GetGibletAmount() 
	{
		return 3;
	}
}
