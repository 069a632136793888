/*
 * Drives one melee enemy that idles, wanders, chases the player, swings a short-range melee ray,
 * and after two seconds of direct chasing performs an area smash. Update advances the timers and
 * runs UpdateAI, a state switch keyed on aiState. Each state's helpers can change aiState or set
 * readyForAIStateTransition, and HandleAIStateTransition then runs at the end of the tick. The
 * object is its own Box2D ray-cast callback: LOSWanderRayCast, LOSGoalCharacterRayCast and
 * MeleeGoalCharacterRayCast are set only around each world.rayCast call, and they tell
 * reportRayFixture what to do with each hit.
 */
package Character;

import Elvoro.Door;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Items.AOESmash;

import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.Constants.AIState;
import com.jalvitra.Constants.AOETypes;
import com.jalvitra.Constants.CharacterID;
import com.jalvitra.Constants.DecalID;
import com.jalvitra.Constants.Team;

import java.util.ArrayList;

public class BreakerEnemyCharacter extends BasicEnemyCharacter implements RayCastCallback, WorldEntity_2 {
	

	/**
	 * Seconds spent in FollowGoalCharacter while tracking the target directly. Reset when tracking
	 * falls back to the path, or when it passes the 2-second limit below and the smash starts.
	 */
	private float elapsedTimeTrackingCharacterDirectly = 0f;
	private float elapsedTimeTrackingCharacterDirectlyMaxBeforeAOE = 2f;
	
	/**
	 * Sets only the Idle state and creates no physics body, so body-dependent methods such as
	 * GetPosition, Update and the draw calls cannot be used on an instance built this way.
	 */
	public BreakerEnemyCharacter()
	{
		aiState = AIState.Idle;
		
	}
	
	
	public BreakerEnemyCharacter(World _world, CymeFen_2 _cymeFen)
	{
		characterID = CharacterID.Breaker;
		
		characterRadius = .2f;
		spriteBuffer = .2f;
		
		movementForceDefault = 8f;
		movementForceClosingIn = 8f;

		world = _world;
		cymeFen = _cymeFen;
		
		BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(0, 0);
        groundBodyDef.type = BodyType.DynamicBody;
        groundBodyDef.linearDamping = 4f;
        characterBody = world.createBody(groundBodyDef);
        // reportRayFixture and PingForLOS read hit bodies' user data as WorldEntity_2, so this
        // body must carry the character itself.
        characterBody.setUserData(this);

        CircleShape groundBox = new CircleShape();
        groundBox.setRadius(characterRadius);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = groundBox;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 10f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0f;
        groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
        groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
        characterBody.createFixture(groundFixture);
        // Box2D copies the shape into the fixture, so the CircleShape can be released once the
        // fixture exists.
        groundBox.dispose();
        
        cellPath = new ArrayList<Cell>();
        
        destinationLocation = new Vector2();
        
        timeElapsedInState = 0f;
        
        // Starting at the current maximum means the first Idle tick with a positive time step
        // exceeds it and picks an idle destination right away.
        elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
		
        idlePercent = 45;
        LOSWanderPercent = 40;
        CellWanderPercent = 15;
        
        // Turn rates in radians per second: π/2 (90°/s) when idle and π (180°/s) while following.
        // PingForLOS switches radPerSec to the faster rate on sighting the player.
        radPerSec = (float)Math.PI / 2f;
        idleRadPerSec = (float)Math.PI / 2f;
        followingRadPerSec = (float)Math.PI;
        
        escapeCellPathLength = 5;
        
        // Runs last, once every field above has been set.
        HandleAIStateTransition();
        
        maxHealth = 120;
        currentHealth = maxHealth;
		
	}
	
	public void Update(float timeElapsed)
	{
		super.Update(timeElapsed);

		// While frozen, neither the attack and state timers nor the AI advance.
		if(freezeDuration > 0)
		{
		}
		else
		{
			elapsedTimeSinceLastAttack += timeElapsed;
			timeElapsedInState += timeElapsed;
			UpdateAI(timeElapsed);
		}
	}
	
	/**
	 * States that finish their work set readyForAIStateTransition, and the transition is handled
	 * once after the switch. Some cases instead assign aiState directly, either here or inside
	 * FollowGoalCharacter and PingForLOS.
	 */
	private void UpdateAI(float timeElapsed)
	{
		switch(aiState)
		{
		case Idle:
			// Can switch aiState to FollowGoalCharacter mid-tick; the rest of this Idle case still
			// runs for this tick.
			PingForLOS();
			
			elapsedIdleRotationTime += timeElapsed;
			
			if(elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
			{
				GetNewDestinationForIdle();
				elapsedIdleRotationTime = 0f;
				
				// The next idle re-aim happens after a random period in [0,
				// maxElapsedIdleRotationTime).
				currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
			}
			
			SetRotationToDestination(timeElapsed);
			
			elapsedIdleTime += timeElapsed;
			
			if(elapsedIdleTime > maxElapsedIdleTime)
			{
				readyForAIStateTransition = true;
				elapsedIdleTime = 0f;
			}
			break;
		case CellWander:
			PingForLOS();
			
			FollowPath();
			SetRotationToDestination(timeElapsed);
			ApplyMovement();
			
			// An empty path means the wander destination has been reached, so a new state is
			// chosen.
			if(cellPath.size() == 0)
				readyForAIStateTransition = true;
			
			break;
		case FollowGoalCharacter:			

			if(!trackGoalCharacterDirectly)
				FollowPath();
			else
			{
				FollowGoalCharacter();
				
				//keep track of how long this enemy has followed the character directly; switch to an AOE attack once it is long enough
				elapsedTimeTrackingCharacterDirectly += timeElapsed;
				
				// With the 2-second limit, a target chased directly for more than 2 s triggers the
				// smash. Zeroing timeElapsedInState restarts the smash animation at its first
				// frame, and meleeAttackAllowed re-arms the single smash.
				if(elapsedTimeTrackingCharacterDirectly > elapsedTimeTrackingCharacterDirectlyMaxBeforeAOE)
				{
					elapsedTimeTrackingCharacterDirectly = 0f;
					timeElapsedInState = 0f;
					meleeAttackAllowed = true;
					aiState = AIState.AOEAttack;
				}
			}

			SetRotationToDestination(timeElapsed);
			ApplyMovement();
			
			// A path longer than escapeCellPathLength (5 cells) means the target has got away, so
			// direct tracking stops and a new state is chosen.
			if(cellPath.size() > escapeCellPathLength)
			{
				readyForAIStateTransition = true;
				trackGoalCharacterDirectly = false;
				
			}
			break;
		case MeleeAttack:			
			FollowGoalCharacter();
			SetRotationToDestination(timeElapsed);
			PerformMeleeAttackProcessing();
			
			// Three or more path cells to the target ends the melee state.
			if(cellPath.size() >= 3)
			{
				readyForAIStateTransition = true;
				trackGoalCharacterDirectly = false;
			}		
			break;
		case AOEAttack:
			PerformAOEAttackProcessing();
			break;
		}
		if(readyForAIStateTransition)
		{
			HandleAIStateTransition();
			readyForAIStateTransition = false;
		}
	}
		
	/**
	 * Spawns one AOESmash at the body's position once timeElapsedInState passes 90% of the smash
	 * animation. For a 1-second animation, that is after 0.9 s. After the full duration it returns
	 * to FollowGoalCharacter with direct tracking, and the direct-tracking timer restarts from
	 * zero, so another smash needs another 2 s of chasing.
	 */
	private void PerformAOEAttackProcessing()
	{
		if(timeElapsedInState < Assets.breaker_SmashAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = .9f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.breaker_SmashAnimation.getAnimationDuration();
			
			if(timeElapsedInState > timeElapsedNeededForRayCast)
			{				
				if(meleeAttackAllowed)
				{
					meleeAttackAllowed = false; //only smash once per attack animation
					
					AOESmash smash = new AOESmash(cymeFen, 0, 0, characterBody.getPosition().x, characterBody.getPosition().y);
					cymeFen.AddItem(smash);
				}
			}
		}
		else
		{
			timeElapsedInState = 0f;
			meleeAttackAllowed = true;

			aiState = AIState.FollowGoalCharacter;
			trackGoalCharacterDirectly = true;
		}
	}
	
	/**
	 * Casts one short ray along the facing at 80% of the breaker melee animation's duration. After
	 * the full duration the timer resets, so staying in this state repeats the attack.
	 */
	private void PerformMeleeAttackProcessing()
	{
		if(timeElapsedInState < Assets.breaker_MeleeAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = .8f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.breaker_MeleeAnimation.getAnimationDuration();
			
			if(timeElapsedInState > timeElapsedNeededForRayCast)
			{				
				if(meleeAttackAllowed)
				{
					meleeAttackAllowed = false; //only hit once per attack animation

					// Twice the radius, measured from the body centre, reaches one radius past the
					// body's edge. At radius .2 the ray is .4 long.
					float rayLength = characterRadius * 2f;
					
					Vector2 destinationPoint = new Vector2((float)Math.cos(characterBody.getAngle()) * rayLength, (float)Math.sin(characterBody.getAngle()) * rayLength);
					
					destinationPoint.x += characterBody.getPosition().x;
					destinationPoint.y += characterBody.getPosition().y;

					// world.rayCast calls reportRayFixture during the call, so the flag only needs
					// to be set for its duration.
					MeleeGoalCharacterRayCast = true;
					world.rayCast(this, characterBody.getPosition(), destinationPoint);
					MeleeGoalCharacterRayCast = false;
				}
			}
		}
		else
		{
			timeElapsedInState = 0f;
			meleeAttackAllowed = true;
		}
	}
	
	/**
	 * Casts a 10-unit ray in a random direction, and reportRayFixture stores the hit point as the
	 * new destination. If nothing is hit, destinationLocation keeps its previous value.
	 */
	private void GetNewDestinationForIdle()
	{
		LOSWanderRayCast = true;
		float rayLength = 10f; //some long length
		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;

		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSWanderRayCast = false;
	}
	
	private void PingForLOS()
	{
		goalEntity = cymeFen.GetGoalEntity(Team.Player);
		LOSGoalCharacterRayCast = true;
		
		// Bearing from this body to the goal entity, in world radians.
		float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
		
		angle -= characterBody.getAngle();
		// The atan2(sin, cos) pair wraps the relative angle into [-π, π]. A goal at 350° with
		// facing 0° becomes -10°, which counts as in front.
		angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
		
		float rayLength = 0;
		// A target within 45° of the facing is looked for up to three cells away; otherwise only
		// half a cell, so the enemy mostly notices what is in front of it.
		if(Math.abs(angle) < Math.PI / 4f)
			rayLength = Constants.cellSize * 3f;
		else
			rayLength = Constants.cellSize / 2f;

		angle += characterBody.getAngle();
		
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;

		// Cleared so that a fixture from an earlier cast is not mistaken for a hit now.
		returnFixture = null;
		
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSGoalCharacterRayCast = false;
		
		// Because the callback clips the ray at each hit, the stored fixture is the nearest one. A
		// wall in front of the player therefore blocks the sighting.
		if(returnFixture != null)
		{
			WorldEntity_2 LOSEntity = (WorldEntity_2)returnFixture.getBody().getUserData();
			if(LOSEntity != null)
			{
				if(LOSEntity.GetTeam() == Team.Player)
				{
					aiState = AIState.FollowGoalCharacter;
					timeElapsedInState = 0f;
					trackGoalCharacterDirectly = true;
					
					FollowGoalCharacter();
					
					radPerSec = followingRadPerSec;
					goalEntity = LOSEntity;
				}
			}
		}
	}
	
	/**
	 * Copies the goal's position into destinationLocation and switches between chasing and melee
	 * by distance. At radius .2 the melee threshold is 4 × .2 = .8 units.
	 */
	private void FollowGoalCharacter()
	{
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
		
		float distance = characterBody.getPosition().dst(destinationLocation);

		if(distance < (characterRadius * 4f))
		{
			if(aiState != AIState.MeleeAttack)
			{
				aiState = AIState.MeleeAttack;
				timeElapsedInState = 0f;
				meleeAttackAllowed = true;
			}
		}
		else if(distance >= (characterRadius * 4f) && cellPath.size() < 3)
		{
			if(aiState == AIState.MeleeAttack)
			{
				aiState = AIState.FollowGoalCharacter;
				timeElapsedInState = 0f;
			}
		}
		else if(cellPath.size() >= 2)
		{
			trackGoalCharacterDirectly = false;
			elapsedTimeTrackingCharacterDirectly = 0f;
		}
	}
	
	private void GetDotProductToGoalEntity()
	{

		float deltaX = destinationLocation.x - characterBody.getPosition().x;
		float deltaY = destinationLocation.y - characterBody.getPosition().y;
		
		float previousAngle = characterBody.getAngle();
		
		Vector2 objectDirection = new Vector2((float)Math.cos(previousAngle), (float)Math.sin(previousAngle));
		
		float dotProduct = objectDirection.y * deltaX - objectDirection.x * deltaY;
	}
	
	public void SetPosition(Vector2 pos)
	{
		// Also resets the body's angle to zero.
		characterBody.setTransform(pos, 0f);
	}
	
	public Vector2 GetPosition()
	{
		return characterBody.getPosition();
	}
	
	public void MoveUp()
	{
	
	}
	
	public void MoveRight()
	{
		
	}
	
	public void MoveDown()
	{
		
	}
	
	public void MoveLeft()
	{
		
	}

	public void RemoveAllLights() 
	{
		
	}

	public void SetPath_Cell(ArrayList<Cell> _path,
			PlayerCharacter playerCharacter) {
		
	}


	public void HandleInput(OrthographicCamera camera, float timeElapsed) 
	{
	
		
	}

	
	public boolean IsReadyForRemoval()
	{
		return readyForRemoval;
	}
	
	public Body GetBody()
	{
		return characterBody;
	}
	
	/**
	 * Returning fraction clips the ray at each hit, so Box2D only reports fixtures closer than the
	 * last one. The last report is therefore the nearest fixture, which is what the wander and
	 * sight branches rely on.
	 */
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) 
	{
		if(LOSWanderRayCast)
		{
			destinationLocation.x = point.x;
			destinationLocation.y = point.y;
		}
		else if(LOSGoalCharacterRayCast)
		{
			//store the fixture, checked after the raycast in PingForLOS
			returnFixture = fixture;
		}
		else if(MeleeGoalCharacterRayCast)
		{
			WorldEntity_2 hitEntity = (WorldEntity_2)fixture.getBody().getUserData();
			if(hitEntity != null)
			{
				// Each reported fixture whose entity is on a different team takes 10 melee damage.
				// Same-team bodies, including this one, are skipped.
				if(hitEntity.GetTeam() != GetTeam())
				{
					hitEntity.HandleMeleeHit(10f);
				}
			}
		}
		
		return fraction;
	}
	
	public void HandleCollision(WorldEntity_2 entity)
	{
		
	}

	public Team GetTeam()
	{
		// Always Team.Bad, which the melee branch uses to avoid hitting itself and allies.
		return Team.Bad;
	}
	
	public void SetLinkedDoor(Door _door)
	{
		door = _door;
	}


	public void HandleSeparation(WorldEntity_2 separationEntity)
	{
		
	}
	
	public void HandleAOE(AOETypes _aoeType)
	{
		
	}
	
	/**
	 * Picks a looping animation by AI state and indexes it with timeElapsedInState, wrapping a new
	 * Sprite around the frame. States without a case return null, and DrawTorso skips drawing
	 * them.
	 */
	public Sprite GetTorsoSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		switch(aiState)
		{
		case Idle:
			currentFrame = Assets.breaker_StandAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case LOSWander:
		case CellWander:
			currentFrame = Assets.breaker_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case FollowGoalCharacter:
			currentFrame = Assets.breaker_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case MeleeAttack:
			currentFrame = Assets.breaker_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case AOEAttack:
			currentFrame = Assets.breaker_SmashAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		}
		
		if(currentFrame != null)
			sprite = new Sprite(currentFrame);
		
		return sprite;
	}
	
	public Sprite GetLegsSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		// Legs are drawn in every state except Idle and AOEAttack, where GetLegsSprite returns
		// null.
		if(aiState != AIState.Idle && aiState != AIState.AOEAttack)
			currentFrame = Assets.breaker_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);

		if(currentFrame != null)
			sprite = new Sprite(currentFrame);
		
		return sprite;
	}
	
	public DecalID GetDeathDecalID()
	{
		return DecalID.DeathBreaker;
	}
	
	public int GetGibletAmount()
	{
		return 5;
	}
}
