package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Items.AOEGoo;
import Items.Boss_ContaminatorSpike;

import Projectiles.SpitterProjectile;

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
import com.jalvitra.Constants.AIState;
import com.jalvitra.Constants.Team;

import java.awt.geom.Point2D;
import java.util.ArrayList;

// **********************************************************************************************************************************
// 	**	Boss Contaminator
// **********************************************************************************************************************************
public class Boss_Contaminator extends BossEnemyCharacter implements RayCastCallback, WorldEntity_2
{
	//Constructor
	public Boss_Contaminator(World _world, CymeFen_2 _cymeFen)
	{
		//Basic setup
		characterID = Constants.CharacterID.Boss_Contaminator;
		maxTimeElapsedBeforeAttack = 1.5f;
		elapsedTimeSinceLastAttack = 0;
		characterRadius = 0.2f;
		spriteBuffer = 0.25f;
		movementForceDefault = 3.0f;
		movementForceClosingIn = movementForceDefault;
		
		//Store physics world and dungeon generator
		world = _world;
		cymeFen = _cymeFen;

		// Body
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 4.0f;
		characterBody = world.createBody(groundBodyDef);
		// The ray cast callbacks cast body user data to WorldEntity_2, so rays that hit this body
		// resolve to this boss.
		characterBody.setUserData(this);
		
		//Circle Shape
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(characterRadius);
		
		// Fixture Circle Shape to Body
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 10.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
		groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
		characterBody.createFixture(groundFixture);
		groundBox.dispose();
		
		// instance List
		cellPath = new ArrayList<Cell>();
		
		//Instance destination location
		destinationLocation = new Vector2();
		
		//Aggro
		elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
		
		//Health
		maxHealth = 600.0f;
		currentHealth = maxHealth;
	}
	
	//Update Logic
	public void Update(float timeElapsed)
	{
		//Update potential effects and fading
		super.Update(timeElapsed);
		
		//check to see if our freeze effect is preventing us from continuting
		if((freezeDuration > 0.0f) || waiting)
		{
			return;
		}
		
		//Update logic countdown
		elapsedTimeSinceLastAttack += timeElapsed;
		timeElapsedInState += timeElapsed;
		elapsedAOESpawnTime += timeElapsed;
		
		//Update ai
		UpdateAI(timeElapsed);
		
		//Ping for AOE Effect
		PingForAOE();
	}
	
	//Ping for AOE
	private void PingForAOE()
	{
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		
		//Aura ray cast call back
		DefilerAuraRayCast = true;
		
		//Get correctly scaled vector for ray cast
		float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
		angle -= characterBody.getAngle();
		angle += characterBody.getAngle();
		Vector2 destinationPoint = new Vector2(DefilerAuraRayLength * (float) Math.cos(angle), DefilerAuraRayLength * (float) Math.sin(angle));
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		
		//Fire Ray
		returnFixture = null;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		
		//Reset flag
		DefilerAuraRayCast = false;
	}
	
	//AOE attack specific processing
	private void PerformAOEAttackProcessing()
	{
		if(timeElapsedInState < Assets.boss_Contaminator_AOEAnimation.getAnimationDuration())
		{
			//Create AOE
			
			float timeElapsedFractionForRayCast = 0.6f;
			// Same 60% point as the ranged attack, measured on the AOE animation.
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Contaminator_AOEAnimation.getAnimationDuration();
			if((timeElapsedInState > timeElapsedNeededForRayCast) && meleeAttackAllowed)
			{
				//Play sound effect
				SoundManager.play(TTFSound.Special_ContaminatorField);
				
				//Don't allow the attack to run through another time
				meleeAttackAllowed = false;
				
				//Spawn AOE
				AOEGoo newAOE = new AOEGoo(cymeFen, 0, 0, characterBody.getPosition().x, characterBody.getPosition().y, world);
				cymeFen.AddItem(newAOE);
			}
		}
		//AOE animation is complete
		else
		{
			//Reset animation properties
			timeElapsedInState = 0;
			meleeAttackAllowed = true;
			
			if(wasFleeing)
			{
				aiState = AIState.Fleeing;
			}
			else
			{
				aiState = AIState.FollowGoalCharacter;
			}
			// After an AOE we always resume by heading straight at the goal, not along the cell
			// path.
			trackGoalCharacterDirectly = true;
		}
	}
	
	//AOE Spawning Processing
	private void PerformAOESpawingProessing()
	{
		if(elapsedAOESpawnTime > elapsedAOESPawnTimeMax)
		{
			elapsedAOESpawnTime = 0;
			timeElapsedInState = 0;
			
			// Remember whether we were fleeing so PerformAOEAttackProcessing can return to that
			// state once the AOE ends.
			if(aiState == AIState.Fleeing)
			{
				wasFleeing = true;
			}
			else
			{
				wasFleeing = false;
			}
			
			aiState = AIState.AOEAttack;
			// meleeAttackAllowed is the single-shot latch for the AOE spawn in the AOEAttack
			// state.
			meleeAttackAllowed = true;
		}
	}
	
	//Perform AI
	private void UpdateAI(float timeElapsed)
	{
		//AI switch statement
		switch(aiState)
		{
			case Idle:
				//If we see the player attack, if not, we rotate
				PingForLOS();
				
				elapsedIdleRotationTime += timeElapsed;
				if(elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
				{
					GetNewDestinationForIdle();
					elapsedIdleRotationTime = 0;
					// The next rotation period is random in [0, maxElapsedIdleRotationTime).
					currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
				}
				SetRotationToDestination(timeElapsed);
				
				elapsedIdleTime += timeElapsed;
				if(elapsedIdleTime > maxElapsedIdleTime)
				{
					readyForAIStateTransition = true;
					elapsedIdleTime = 0;
				}
				break;
				
			case LOSWander:
				//Check to see if the goal character is within LOS
				PingForLOS();
				
				//The position was set by the ray cast callback function, measure distance from current position to destinationLocation
				float distance = (float) Point2D.distance(characterBody.getPosition().x, characterBody.getPosition().y, destinationLocation.x, destinationLocation.y);
				
				//Compare distance
				if((distance - characterRadius) < 1.0f)
				{
					//Change state
					readyForAIStateTransition = true;
				}
				break;
				
			case CellWander:
				//Check to see if the goal character is within LOS
				PingForLOS();
				
				//Follow path to get to a new location
				FollowPath();
				
				//Move and rotate us
				SetRotationToDestination(timeElapsed);
				ApplyMovement();
				
				//See if we are out of the path
				if(cellPath.size() == 0)
				{
					readyForAIStateTransition = true;
				}
				break;
				
			case FollowGoalCharacter:
				
				//Follow path if not tracking the goal character directly
				
				if(!trackGoalCharacterDirectly)
				{
					//Follow path
					FollowPath();
				}
				else
				{
					FollowGoalCharacter();
				}
				
				SetRotationToDestination(timeElapsed);
				ApplyMovement();
				
				//Turret decision
				LOSTurretPing();
				
				//If the size of our path is larger than 5, don't go straight to goal entity anymore
				if(cellPath.size() > 5)
				{
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}
				
				break;
				
			case Turret:
			case RangedAttack:
				//Get the updated player position
				TrackPlayerForProjectile();
				//Move and rotate us
				SetRotationToDestination(timeElapsed);
				
				//Do attack animation
				PerformAttackProcessing();
				break;
				
			case AOEAttack:
				//Do attack animation
				PerformAOEAttackProcessing();
				break;
				
			case Fleeing:
				
				//Follow path
				FollowPath();
				
				SetRotationToDestination(timeElapsed);
				ApplyMovement();
				
				// An empty path ends the flee. The state timer restarts so the walk animation
				// begins from its first frame.
				if(cellPath.size() == 0)
				{
					aiState = AIState.FollowGoalCharacter;
					timeElapsedInState = 0;
				}
				break;
				
			default: break;
		}
		
		//Sync transition flag
		if(readyForAIStateTransition)
		{
			//There is many types of state transitions that depend on the current state
			HandleAIStateTransition();
			
			//readyForAIStateTransition has been processed
			readyForAIStateTransition = false;
		}
	}
	
	//Perform attack specific processing
	private void PerformAttackProcessing()
	{
		if(timeElapsedInState < Assets.boss_Contaminator_RangedAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = 0.6f;
			// The spike fires at 60% of the ranged animation; with a 1.0s animation that is after
			// 0.6s. rangedAttackAllowed latches it to one spike per cycle.
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Contaminator_RangedAnimation.getAnimationDuration();
			if((timeElapsedInState > timeElapsedNeededForRayCast) && rangedAttackAllowed)
			{
				//Play sound effect
				SoundManager.play(TTFSound.Special_ContaminatorSpike);
				
				//Don't allow the attack to run through another time
				rangedAttackAllowed = false;
				
				//Create Spike At Target Location
				CreateSpikeAtTargetLocation();
				
				//Wait for spike to retract before spawning AOE
				waiting = true;
			}
		}
		//Ranged animation is complete
		else
		{
			//Reset animation properties
			timeElapsedInState = 0;
			rangedAttackAllowed = true;
			
			//Check to spawn AOE
			PerformAOESpawingProessing();
		}
	}
	
	//Create Spike at Target Location
	private void CreateSpikeAtTargetLocation()
	{
		//Store spike location based on PlayerCharacter position
		spikeX = goalEntity.GetPosition().x;
		spikeY = goalEntity.GetPosition().y;
		
		//Create spike positioned at these coordinates
		Boss_ContaminatorSpike newSpike = new Boss_ContaminatorSpike(cymeFen, 0, 0, spikeX, spikeY, this);
		cymeFen.AddItem(newSpike);
	}
	
	//Line of sight turret ping
	private void LOSTurretPing()
	{
		
		//Default case
		float rayLength = 3.0f;
		
		//Update to appropriate ray length
		switch(aiState)
		{
		case FollowGoalCharacter:
			// Entering Turret needs the goal within minRange (3), but staying needs only maxRange
			// (5). A goal 4 units away keeps an existing turret but never starts one, which stops
			// the state from flickering at the edge.
			rayLength = minRange;
			break;
		case Turret:
			rayLength = maxRange;
			break;
		default: break;
		}
		
		//Get correctly scaled vector for ray cast
		float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
		Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		returnFixture = null;
		
		//LOS goal character ray cast call back
		blockingRayFraction = 1.0f;
		goalEntityRayFraction = 1.0f;
		LOSTurretRayCast = true;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSTurretRayCast = false;
		//Performs callback to reportRayFixture, which sets the goal entity and blocking fractions
		
		//If the fraction for goal entity is less than 1 that means that we hit it. If it is equal to1, then that means that we didn't hit or there is something blocking us
		if((goalEntityRayFraction < 1.0f) && (goalEntityRayFraction <= blockingRayFraction))
		{
			// timeElapsedInState is reset only on entry, so the ranged animation and its spike
			// timing are not restarted every frame while the goal stays in sight.
			if(aiState != AIState.Turret)
			{
				aiState = AIState.Turret;
				timeElapsedInState = 0;
			}
		}
		else
		{
			//Set the state back to follow
			aiState = AIState.FollowGoalCharacter;
			radPerSec = followingRadPerSec;
			rangedAttackAllowed = true;
		}
	}
	
	//Shoot projectile
	private void ShootProjectile(float angle)
	{
		SpitterProjectile newProjectile = new SpitterProjectile(world, characterBody.getPosition().x, characterBody.getPosition().y, angle); 
		cymeFen.AddProjectile(newProjectile);
	}
	
	//Give us a way to target player
	private void TrackPlayerForProjectile()
	{
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
	}
	
	//Get new destination for IDLE state
	private void GetNewDestinationForIdle()
	{
		// Ray cast call back
		LOSWanderRayCast = true;

		// Get correctly scaled vector for ray cast
		float rayLength = 10.0f;
		// A 10-unit ray in a random direction; destinationLocation only moves if the ray hits
		// something.
		float angle = (Assets.randomGen.nextFloat() * Constants.Two_PI);
		Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;

		// Performs a callback to reportRayFixture, which will either return a 'hit fixture' or no 'hit fixture'
		world.rayCast(this, characterBody.getPosition(), destinationPoint);

		LOSWanderRayCast = false;
	}

	//Ping for line of sight to player
	private void PingForLOS()
	{
		//goal character is not set...
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		
		// LOS goal character ray cast call back
		LOSGoalCharacterRayCast = true;

		// Get correctly scaled vector for ray cast
		float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
		
		float rayLength;
		
		//Angles pointing towards 'heavier' side
		angle -= characterBody.getAngle();
		angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
		// Within 45 degrees either side of our facing the ray reaches three cells; anywhere else
		// it reaches only half a cell.
		if(Math.abs(angle) < Math.PI / 4)
		{
			rayLength = Constants.cellSize * 3;
		}
		else
		{
			rayLength = Constants.cellSize/2;
		}
		// Adding the body angle back restores the world-space direction for the ray end point.
		angle += characterBody.getAngle();
		
		Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		returnFixture = null;

		// Performs a callback to reportRayFixture, which will either return a 'hit fixture' or no 'hit fixture'
		world.rayCast(this, characterBody.getPosition(), destinationPoint);

		LOSGoalCharacterRayCast = false;

		// Determine line of sight
		if(returnFixture != null)
		{
			WorldEntity_2 LOSEntity = (WorldEntity_2) returnFixture.getBody().getUserData();
			if(LOSEntity != null)
			{
				if(LOSEntity.GetTeam() == Constants.Team.Player)
				{
					//testing
					int x = 0;
					x++;
					
				aiState = AIState.FollowGoalCharacter;
				radPerSec = followingRadPerSec;
					goalEntity = LOSEntity;
					//We have a line of sight to goalcharacter
				}
			}
		}
	}

	//Follow goal character
	private void FollowGoalCharacter()
	{
		//Update destination location to our goal character's location
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;

		// Check to see if current position is two radius away from goal character's position
		float distance = characterBody.getPosition().dst(destinationLocation);
		// With radius 0.2 the melee check needs the goal within 0.4 units and at least 1.5s since
		// the last attack.
		if(distance < (characterRadius * 2.0f))
		{
			if(elapsedTimeSinceLastAttack > maxTimeElapsedBeforeAttack)
			{
				elapsedTimeSinceLastAttack = 0;
				
				//Setup LOS call back for player
				float rayLength = characterRadius * 2.0f;
				Vector2 destinationPoint = new Vector2((float) Math.cos(characterBody.getAngle()) * rayLength, (float) Math.sin(characterBody.getAngle()) * rayLength);
				destinationPoint.x += characterBody.getPosition().x;
				destinationPoint.y += characterBody.getPosition().y;
				
				world.rayCast(this, characterBody.getPosition(), destinationPoint);
			}
		}
		
		// A path of three or more cells switches back to path following; the FollowGoalCharacter
		// state uses a looser limit of more than five.
		if(cellPath.size() >= 3)
		{
			trackGoalCharacterDirectly = false;
		}
	}

	private void GetDotProductToGoalEntity()
	{
		float deltaX = destinationLocation.x - characterBody.getPosition().x;
		float deltaY = destinationLocation.y - characterBody.getPosition().y;

		float previousAngle = characterBody.getAngle();
		Vector2 objectDirection = new Vector2((float) Math.cos(previousAngle), (float) Math.sin(previousAngle));

		float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;

		System.out.print(perpObjectDirectionDotObjectToTarget);
		System.out.println();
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
	
	public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter)
	{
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
	
	//Set position
	public void SetPosition(Vector2 _position)
	{
		// Teleporting also resets the facing angle to 0.
		characterBody.setTransform(_position, 0);
	}
	
	//Get position
	public Vector2 GetPosition()
	{
		return characterBody.getPosition();
	}
	
	// Called from within ray cast
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction)
	{
		//While cast ray for wander
		if(LOSWanderRayCast)
		{
			destinationLocation.x = point.x;
			destinationLocation.y = point.y;
		}
		else if(LOSGoalCharacterRayCast)
		{
			returnFixture = fixture;
		}
		// If LOS turret
		else if(LOSTurretRayCast)
		{
			//Get entity
			WorldEntity_2 returnEntity = (WorldEntity_2) fixture.getBody().getUserData();
			
			if(returnEntity != goalEntity)
			{
				if(returnEntity == null)
				{
					if(fraction < blockingRayFraction)
					{
						blockingRayFraction = fraction;
					}
				}
			}
			else
			{
				goalEntityRayFraction = fraction;
			}
			// Returning 1 keeps the ray at full length so every fixture along it is reported. Only
			// fixtures whose body has no user data count as blockers, and the goal counts as
			// visible only if no blocker lies nearer.
			fraction = 1.0f;
		}
		else if(DefilerAuraRayCast)
		{
			WorldEntity_2 hitEntity = (WorldEntity_2) fixture.getBody().getUserData();
			if(hitEntity == goalEntity)
			{
				((PlayerCharacter)fixture.getBody().getUserData()).HandleGoo(0.25f);
				
			}
		}
		return fraction;
	}
	
	public void HandleCollision(WorldEntity_2 _worldEntity)
	{
	}
	
	public Team GetTeam()
	{
		return Team.Bad;
	}
	
	public int GetDesiredRoomType()
	{
		return 1;
	}

	//Remove all lights 
	public void RemoveAllLights() { }
	
	public Sprite GetTorsoSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		// States not listed here leave the sprite null, so callers must handle a null torso.
		switch(aiState)
		{
		case Idle:
			currentFrame = Assets.boss_Contaminator_StandAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case LOSWander:
		case CellWander:
		case Fleeing:
			currentFrame = Assets.boss_Contaminator_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case FollowGoalCharacter:
			currentFrame = Assets.boss_Contaminator_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case Turret:
			currentFrame = Assets.boss_Contaminator_RangedAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case RangedAttack:
			currentFrame = Assets.boss_Contaminator_RangedAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case AOEAttack:
			currentFrame = Assets.boss_Contaminator_AOEAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		default: break;
		}
		
		if(currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}
		
		return sprite;
	}
	
	public Sprite GetLegsSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;

		// Render the correct frame from Shooting legs
		if((aiState != AIState.Idle) && (aiState != AIState.AOEAttack) && (aiState != AIState.Turret))
		{
			currentFrame = Assets.boss_Contaminator_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
		}

		if(currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}

		return sprite;
	}
	
	// Resume once the spike has retracted
	public void SpikeRetracted()
	{
		waiting = false;
	}
	
	//Private variables
	private boolean LOSTurretRayCast;
	private float blockingRayFraction;
	private float goalEntityRayFraction;
	private float spikeX = 0;
	private float spikeY = 0;
	private float maxRange = 5;
	private float minRange = 3;
	private boolean wasFleeing = false;
	private float elapsedAOESPawnTimeMax = 3;
	private float elapsedAOESpawnTime = 0; //Initially 0
	private boolean waiting = false;
	private boolean DefilerAuraRayCast = false;
	private float DefilerAuraRayLength = Constants.cellSize;
	
	// **********************************************************************************************************************
	//	**	DecalID for this enemy type
	// **********************************************************************************************************************
	public Constants.DecalID GetDeathDecalID() { return Constants.DecalID.DeathBossContaminator; }

}
