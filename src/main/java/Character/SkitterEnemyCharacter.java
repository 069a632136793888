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

import java.awt.geom.Point2D;
import java.util.ArrayList;

/* The skitter goes into hunt mode when it sees the player. It sees farther in the
 * direction it is facing than to its sides and back.
 */
public class SkitterEnemyCharacter extends BasicEnemyCharacter implements RayCastCallback, WorldEntity_2 
{
	public SkitterEnemyCharacter() 
	{
		aiState = Constants.AIState.Idle;
	}
	
	public SkitterEnemyCharacter(World _world, CymeFen_2 _cymeFen) 
	{
		characterID = Constants.CharacterID.Skitter;
		
		characterRadius = 0.15f;
		spriteBuffer = 0.2f;
		
		movementForceDefault = 14f;
		movementForceClosingIn = 16f;
		
		world = _world;
		cymeFen = _cymeFen;
		
		// Create dynamic body
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f); // Set its world position
		groundBodyDef.type = BodyDef.BodyType.DynamicBody; 
		groundBodyDef.linearDamping = 4.0f;
		characterBody = world.createBody(groundBodyDef);
		characterBody.setUserData(this);
		
		// The skitter is a circle shape
		CircleShape groundBox = new CircleShape();  
		groundBox.setRadius(characterRadius); 	

		// Create a fixture definition to apply our shape to
		FixtureDef groundFixture = new FixtureDef(); 
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0f;
		groundFixture.density = 10;
		groundFixture.isSensor = false;
		groundFixture.friction = 0;

		// Enemy collision info
		groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
		groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
		
		// Create our fixture and attach it to the body
		characterBody.createFixture(groundFixture);
		groundBox.dispose();
		
		cellPath = new ArrayList<Cell>();
		destinationLocation = new Vector2();
		
		timeElapsedInState = 0f;
		
		// Starting at the maximum makes the first idle update with any positive time pick a
		// destination at once.
		elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
		
		idlePercent = 95; // Skitter mostly idles
		LOSWanderPercent = 5; // And a bit of random wandering
		// The state percentages must be set before HandleAIStateTransition below, which is called
		// at the end of construction.
		CellWanderPercent = 0; // And no pre-determined path following
		
		escapeCellPathLength = 4;
		
		HandleAIStateTransition();
		
		maxHealth = 20f;
		currentHealth = maxHealth;
	}

	@Override
	public void HandleInput(OrthographicCamera camera, float timeElapsed) 
	{
		
	}

	@Override
	public void Update(float timeElapsed) 
	{
		super.Update(timeElapsed);
		
		// While frozen, the state timers and AI do not advance, so attacks and animations resume
		// where they stopped.
		if (freezeDuration > 0f)
			return;
		
		elapsedTimeSinceLastAttack += timeElapsed;
		
		timeElapsedInState += timeElapsed;
		
		// Certain decisions are made based on which AI state you are in
		UpdateAI(timeElapsed);
	}
	
	private void UpdateAI(float timeElapsed)
	{
		switch (aiState)
		{
			case Idle:
			{
				// Look for the goal character, start hunting if it is seen
				PingForLOS();
				
				// Determine if it is time to wander, and if so do a raycast to get a valid location
				elapsedIdleRotationTime += timeElapsed;
				if (elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
				{
					// Get new location
					GetNewDestinationForIdle();
					
					// Reset
					elapsedIdleRotationTime = 0f;
					// The next wait before a new idle destination is random, from 0 up to
					// maxElapsedIdleRotationTime.
					currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
				}
				
				// Set rotation (based on destination)
				SetRotationToDestination(timeElapsed);
								
				// If it is time for AIStateTransion, flag it
				elapsedIdleTime += timeElapsed;
				if (elapsedIdleTime > maxElapsedIdleTime)
				{
					readyForAIStateTransition = true;
					elapsedIdleTime = 0f;
				}
				
				break;
			}
			case LOSWander:
			{
				// Look for the goal character, start hunting if it is seen
				PingForLOS();
				
				// Determine distance to target
				float distance = (float)Point2D.distance(characterBody.getPosition().x, characterBody.getPosition().y, destinationLocation.x, destinationLocation.y);
				
				// If you are close enough, get another location
				if ((distance - characterRadius) < 1)
				{
					readyForAIStateTransition = true;
				}
				break;
			}
			case CellWander:
			{
				// Look for the goal character, start hunting if it is seen
				PingForLOS();
				
				FollowPath();
				
				// Set rotation (based on destination)
				SetRotationToDestination(timeElapsed);
							
				// Apply movement force based on the current AI state
				ApplyMovement();
				
				// When path is done, flag for state transition
				if (cellPath.size() == 0)
					readyForAIStateTransition = true;
				
				break;
			}
			case FollowGoalCharacter:
			{
				// Get next destination to follow goal character
				if (trackGoalCharacterDirectly == false)
					FollowPath();
				else
					FollowGoalCharacter();

				SetRotationToDestination(timeElapsed);
							
				// Apply movement force based on the current AI state
				ApplyMovement();
				
				// If far enough away, exit follow state
				if (cellPath.size() > escapeCellPathLength)
				{
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}
				
				break;
			}
			case MeleeAttack:
			{
				// IF very close to the player, try to hit them
				FollowGoalCharacter();
				SetRotationToDestination(timeElapsed);
				ApplyMovement();
				
				// Hit with a raycast halfway through the melee animation
				PerformMeleeAttackProcessing();
				
				// If the player is not close enough, transition
				if (cellPath.size() >= 3)
				{
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}
				
				break;
			}
		}
		
		// Handle AIStateTransition
		if (readyForAIStateTransition) 
		{
			HandleAIStateTransition();
			// Cleared after handling so one request causes only one transition.
			readyForAIStateTransition = false;
		}
	}
	
	private void PerformMeleeAttackProcessing()
	{
		// Do melee attack stuff!
		if (timeElapsedInState < Assets.skitter_MeleeAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = 0.5f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.skitter_MeleeAnimation.getAnimationDuration();
			if (timeElapsedInState > timeElapsedNeededForRayCast)
			{
				// If an attack already took place during this attack window, no more are allowed)
				if (meleeAttackAllowed == true)
				{
					meleeAttackAllowed = false;
					
					// Perform Player raycast
					float rayLength = characterRadius * 2f;
					Vector2 destinationPoint = new Vector2((float)Math.cos(characterBody.getAngle()) * rayLength, (float)Math.sin(characterBody.getAngle()) * rayLength);
					
					// Need to shift point over to the position of the character
					destinationPoint.x += characterBody.getPosition().x;
					destinationPoint.y += characterBody.getPosition().y;
									
					// Ray cast for damage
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
	
	private void GetNewDestinationForIdle()
	{
		// Set Ray Cast flag
		LOSWanderRayCast = true;
		
		// Get destination
		float rayLength = 10f;
		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		
		// Need to shift point over to the position of the character
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
				
		// Cast the ray
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		
		// Clear flag
		LOSWanderRayCast = false;

	}
	
	private void PingForLOS()
	{
		// Get goal entity
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		
		// Cast a ray toward the goal character to see if he is visible
		LOSGoalCharacterRayCast = true;
		
		// Get destination
		// Get length to goal char (need angle between true goal angle and skitter char angle)
		float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
		
		float rayLength;
				
		// The angle is made relative to facing so the cone test below uses the angle off facing.
		// Within 45 degrees either side of facing the ray reaches three cells; elsewhere it
		// reaches half a cell, so the forward sight is six times the side and back sight.
		angle -= characterBody.getAngle(); // Need to rotate back so that it is only the difference of angles (for displaying on cone)
		angle = (float)Math.atan2(Math.sin(angle), Math.cos(angle)); // Wrap into -pi..pi
		if (Math.abs(angle) < Math.PI / 4)
			rayLength = Constants.cellSize * 3f;
		else
			rayLength = Constants.cellSize / 2f;
		angle += characterBody.getAngle(); // Now rotate back to global coordinate system
		
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		
		// Need to shift point over to the position of the character
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
				
		// Cast the ray
		returnFixture = null;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		
		// Clear flag
		LOSGoalCharacterRayCast = false;
				
		// Check to see if the raycast intersected with an Entity
		if (returnFixture != null)
		{
			WorldEntity_2 LOSEntity = null;
			LOSEntity = (WorldEntity_2) returnFixture.getBody().getUserData();				
						
			// If no valid body, just return, no need to check for entity info
			if (LOSEntity != null)
			{
				// If it is the goal entity, start hunting, and grab the goal entity
				if (LOSEntity.GetTeam() == Constants.Team.Player)
				{
					aiState = Constants.AIState.FollowGoalCharacter;
					timeElapsedInState = 0f;
					trackGoalCharacterDirectly = true;
					FollowGoalCharacter();
					
					// Turn speed switches to the following rate while hunting.
					radPerSec = followingRadPerSec;
					
					goalEntity = LOSEntity;
				}
			}
		}
	}
	
	private void FollowGoalCharacter()
	{
		// Head straight for the goal entity
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
		
		// Depending on how close it is, transition from follow to melee attack
		// Shortest Center to center distance
		float distance = characterBody.getPosition().dst(destinationLocation);					
						
		// Close enough to attack, or far enough to go back to following
		boolean closeEnoughForMeleeAttack = distance < (characterRadius * 2f);
		boolean farEnoughToGoBackToFollowingState = (distance >= (characterRadius * 4f)) && (cellPath.size() < 3);
				
		// Check for transition conditions
		if (closeEnoughForMeleeAttack == true)
		{
			// Transition to attack if needed
			if (aiState != Constants.AIState.MeleeAttack)
			{
				// Transition state
				aiState = Constants.AIState.MeleeAttack;
				timeElapsedInState = 0f;
				meleeAttackAllowed = true;
			}
		}
		else if (farEnoughToGoBackToFollowingState == true)
		{
			// Transition state
			if (aiState == Constants.AIState.MeleeAttack)
			{
				aiState = Constants.AIState.FollowGoalCharacter;
				timeElapsedInState = 0f;
			}
		}
		else
		{
			// Between the two thresholds, a path of 3 or more cells switches back to path
			// following instead of heading straight at the target.
			if (cellPath.size() >= 3)
				trackGoalCharacterDirectly = false;
		}
	}
	
	private void GetDotProductToGoalEntity()
	{
		// First get where you rotating towards
		float deltaX = destinationLocation.x - characterBody.getPosition().x;
		float deltaY = destinationLocation.y - characterBody.getPosition().y;
		
		// Then get the angle
		float previousAngle = characterBody.getAngle();
		Vector2 objectDirection = new Vector2((float)Math.cos(previousAngle), (float)Math.sin(previousAngle));
		
		// Perpendicular dot product of the facing direction and the direction to the target
		float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;
		
		System.out.print(perpObjectDirectionDotObjectToTarget);
		System.out.println();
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
	
	public void RemoveAllLights()
	{}
	
	public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter) 
	{}
	
	@Override
	public void SetPosition(Vector2 pos) 
	{
		// Also resets the body's rotation to 0.
		characterBody.setTransform(pos, 0f);
	}

	@Override
	public Vector2 GetPosition() 
	{
		return characterBody.getPosition();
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
	
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) 
	{
		// The flags tell which raycast this report belongs to
		if (LOSWanderRayCast)
		{
			destinationLocation.x = point.x;
			destinationLocation.y = point.y;
		}
		// Remember what was hit while looking for the goal character
		else if (LOSGoalCharacterRayCast)
		{
			returnFixture = fixture;
		}
		else if (MeleeGoalCharacterRayCast)
		{
			// Cast interface over to the proper shape
			WorldEntity_2 hitEntity = null;
			hitEntity = (WorldEntity_2) fixture.getBody().getUserData();
			
			// If no valid body, just return, do not check for entity hit
			if (hitEntity != null)
			{
				// If Player, do damage
				if (hitEntity.GetTeam() != GetTeam())
				{
					hitEntity.HandleMeleeHit(10f);
				}
			}
		}
		
		// Returning the fraction clips the ray at this hit, so later reports are only nearer ones
		// and the stored point or fixture ends up as the closest hit. A wall in front of the
		// player therefore blocks sight.
		return fraction;
	}

	@Override
	public void HandleCollision(WorldEntity_2 otherEntity) 
	{
	}

	@Override
	public Constants.Team GetTeam() 
	{
		return Constants.Team.Bad;
	}
	
	public void SetLinkedDoor(Door _door)
	{
		door = _door;
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB) 
	{}
	
	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) 
	{}

	@Override
	public Sprite GetTorsoSprite() 
	{
		Sprite sprite = null;
		TextureRegion currentFrame = null;
		
		switch (aiState)
		{
			case Idle:
			{
				// timeElapsedInState doubles as the looping animation clock, so it is reset on
				// every state change.
				currentFrame = Assets.skitter_StandAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			}
			case LOSWander:
			case CellWander:
			{
				currentFrame = Assets.skitter_WalkAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			}
			case FollowGoalCharacter:
			{
				currentFrame = Assets.skitter_WalkAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			}
			case MeleeAttack:
			{
				currentFrame = Assets.skitter_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			}
		}
		
		// Wrap in sprite
		if (currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}
		
		return sprite;
	}
	
	@Override
	public Sprite GetLegsSprite() 
	{
		Sprite sprite = null;
		TextureRegion currentFrame = null;
		
		// No legs are drawn while idle or in turret state.
		if (aiState == Constants.AIState.Idle || 
				aiState == Constants.AIState.Turret)
		{}
		else
			currentFrame = Assets.skitter_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
		
		// Wrap in sprite
		if (currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}
		
		return sprite;
	}
	
	@Override
	public Constants.DecalID GetDeathDecalID() 
	{
		return Constants.DecalID.DeathSkitter;
	}

	@Override
	public int GetGibletAmount() 
	{
		return 2;
	}
}
