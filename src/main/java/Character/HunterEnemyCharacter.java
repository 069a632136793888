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
 * Enemy that idles, wanders and chases the player team, melee attacking in close range. It is its
 * own ray-cast callback, so a flag says which kind of cast is running.
 */
public class HunterEnemyCharacter extends BasicEnemyCharacter implements RayCastCallback, WorldEntity_2
{	
	//constructor for the HunterEnemyCharacter
	public HunterEnemyCharacter()
	{
		//states
		aiState = Constants.AIState.Idle;
	}
	
	/**
	 * Builds the Box2D body and the AI data. HandleAIStateTransition runs only after cellPath and
	 * destinationLocation exist.
	 */
	public HunterEnemyCharacter(World _world, CymeFen_2 _cymeFen)
	{
		//Character ID
		characterID = Constants.CharacterID.Hunter;
		
		//character radius
		characterRadius = 0.16f;
		spriteBuffer = 0.2f;
		
		//physics
		movementForceDefault = 14.0f;
		movementForceClosingIn = 16.0f;
		
		//the box2d world
		world = _world;
		
		//a reference to the dungeon generator
		cymeFen = _cymeFen;
		
		//create the physics body
		BodyDef groundBodyDef = new BodyDef();
		// The body starts at the origin; SetPosition places it in the dungeon.
		groundBodyDef.position.set(0.0f, 0.0f);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		// Damping stops the body quickly once ApplyMovement stops pushing it.
		groundBodyDef.linearDamping = 4.0f;
		characterBody = world.createBody(groundBodyDef);
		
		//set the user data to a reference to this object
		characterBody.setUserData(this);
		
		//Add a fixture to the physics body
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(characterRadius);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 10.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		// In Box2D a nonzero shared groupIndex overrides the category and mask bits between
		// fixtures of that group.
		groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
		groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
	    characterBody.createFixture(groundFixture);
	    groundBox.dispose();
	    
	    //instantiate the path
	    cellPath = new ArrayList<Cell>();
	    
	    //instantiate the destination location
	    destinationLocation = new Vector2();
	    
	    //initialize the time elapsed in this state
	    timeElapsedInState = 0.0f;
	    
	    //initialize elapsed idle rotation time
	    elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
	    
	    //default the idle percent to 50%
	    idlePercent = 50;
	    // The three wander weights add up to 100 (50 + 25 + 25).
	    LOSWanderPercent = 25;
	    CellWanderPercent = 25;
	    
	    //escape cell path length
	    escapeCellPathLength = 16;
	    
	    //do the ai state transition
	    HandleAIStateTransition();
	    
	    //health
	    maxHealth = 75.0f;
	    // The hunter starts at full health, 75.
	    currentHealth = maxHealth;
	}//end constructor
	
	
	//updates the current hunter character
	public void Update(float timeElapsed)
	{
		//call the super class update
		super.Update(timeElapsed);
		
		//check to see if the character is frozen
		if(freezeDuration > 0)
			return;
		
		//update the elapsed attack time
		elapsedTimeSinceLastAttack += timeElapsed;
		
		//update the time elapsed in the current state
		timeElapsedInState += timeElapsed;
		
		//run the AI
		UpdateAI(timeElapsed);
		
	}//end update

	
	//update ai
	private void UpdateAI(float timeElapsed)
	{
		switch(aiState)
		{
			// Idle only turns toward a ray-picked point. No movement is applied, so the body stays
			// in place.
			case Idle:
				//ping for LOS
				PingForLOS();
				
				//increment the elapsed idle rotation time
				elapsedIdleRotationTime += timeElapsed;
				//check to see if the idle rotation time is ready for a new destination
				if(elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
				{
					//get a new destionation for idle
					GetNewDestinationForIdle();
					
					//reset the elapsed idle rotation time
					elapsedIdleRotationTime = 0f;
					
					//pick a new idle rotation time
					currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
					
				}//end if
				
				//rotate the character
				SetRotationToDestination(timeElapsed);
				
				//increment the elapsed idle time
				elapsedIdleTime += timeElapsed;
				//check to see if the idle time is ready for transition
				if(elapsedIdleTime > maxElapsedIdleTime)
				{
					//set readyForAIStateTransition to true
					readyForAIStateTransition = true;
					
					//reset elapsed idle time
					elapsedIdleTime = 0f;
				}
			break;//end idle state
		
			case CellWander:
				
				//ping for LOS
				PingForLOS();
				
				//follow the path
				FollowPath();
				
				//rotate the character
				SetRotationToDestination(timeElapsed);
				
				//Apply movement
				ApplyMovement();
				
				//check to see if we have arrived at the destionation
				if(cellPath.size() == 0 && pathRequested)
				{
					//set ready for ai transition to true
					readyForAIStateTransition = true;
				}
			
			break;//end cell wander state
			
			case FollowGoalCharacter:
				// PingForLOS sets direct tracking once the player is in sight. FollowGoalCharacter
				// clears it when the path reaches 3 cells, and from then on the path is followed.
				if(!trackGoalCharacterDirectly)
				{
					//follow the path
					FollowPath();
				}
				else
				{
					//follow the goal character
					FollowGoalCharacter();
				}
				
				//rotate the character
				SetRotationToDestination(timeElapsed);
				
				//Apply movement
				ApplyMovement();
				
				//check to see if we should go back to cell wander
				if(cellPath.size() > escapeCellPathLength)
				{
						// A path longer than escapeCellPathLength (16 cells) means the player is
						// too far away, so the chase ends.
						readyForAIStateTransition = true;
						trackGoalCharacterDirectly = false;
				}
				break;//end follow goal character
			
			case MeleeAttack:
				//follow the goal character
				FollowGoalCharacter();
				
				//rotate the character
				SetRotationToDestination(timeElapsed);
				
				//Apply movement
				ApplyMovement();
				
				//perform melee attack processing
				PerformMeleeAttackProcessing();
				
				// The 3-cell limit matches the one in FollowGoalCharacter. A target this far off
				// by path is out of reach even if it is near in a straight line.
				if(cellPath.size() >= 3)
				{
					//the hunter character is not close enough to melee the goal character
					//transition back to follow goal character
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}
				break;
				
		}//end switch(aiState)
		
		//check to see if we are ready for an AI State transition
		if(readyForAIStateTransition)
		{
			//call HandleAIStateTransition
			HandleAIStateTransition();
			
			//set readyForAIStateTransition to false
			readyForAIStateTransition = false;
			
		}//end if(readyForAIStateTransition)
		
	}//end update ai
	
	
	//performs the second phase of the melee attack - waits to do a raycast based off the length of the animation
	private void PerformMeleeAttackProcessing()
	{
		//check to see if we are ready to raycast
		if(timeElapsedInState < Assets.hunter_MeleeAnimation.getAnimationDuration())
		{
			//declare the ray cast time fraction
			float timeElapsedFractionForRayCast = 0.5f;
			
			//calculate the time elapsed needed for raycast
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.hunter_MeleeAnimation.getAnimationDuration();
			
			//check to see if we can start raycasting
			if(timeElapsedInState > timeElapsedNeededForRayCast && meleeAttackAllowed)
			{
				// The debug text prints once per melee swing.
				System.out.print("Attack RayCast Performed");
				System.out.println();
				
				//melee attack has been performed
				meleeAttackAllowed = false;
				
				//declare the ray length
				float rayLength = characterRadius * 2.0f;
				
				//declare a new vector that will represent the ray end point
				Vector2 destinationPoint = new Vector2((float)Math.cos(characterBody.getAngle()) * rayLength, (float)Math.sin(characterBody.getAngle()) * rayLength);
				// The ray end is built around the origin first, then shifted to the body's world
				// position.
				destinationPoint.x += characterBody.getPosition().x;
				destinationPoint.y += characterBody.getPosition().y;
				
				//cast a ray in this direction
				MeleeGoalCharacterRayCast = true;
				// The flag must be true only while the cast runs, because reportRayFixture picks
				// its branch from it. The ray reaches 2 * 0.16 = 0.32 from the centre, about 0.16
				// past the body's edge.
				world.rayCast(this, characterBody.getPosition(), destinationPoint);
				MeleeGoalCharacterRayCast = false;
				
			}//end if(timeElapsedInState > timeElapsedNeededForRayCast)
			
		}
		else//melee attack animation has completed
		{
			//reset the time elapsed in this state to 0
			timeElapsedInState = 0f;
			// Once the animation time has passed, the swing is armed again and the timer restarts.
			// So one hit ray is cast per cycle, at half the animation duration.
			meleeAttackAllowed = true;
		}
		
	}//end Perform Melee Attack Processing
	
	
	//Perform a raycast in a random direction and select a destination.
	private void GetNewDestinationForIdle()
	{
		//indicate we are performing a LOSWander RayCast
		LOSWanderRayCast = true;
		
		//declare the ray length
		float rayLength = 10.0f;
		
		//get a random angle in radians between 0 and 2 * PI
		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		
		//declare a new vector that will represent the ray end point
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		// If the ray hits nothing, destinationLocation keeps its old value and the hunter turns
		// toward the last point.
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		
		//cast a ray in this direction
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		// The flag is cleared so later casts are not taken as wander casts.
		LOSWanderRayCast = false;
		
	}//end Get New Destination For Idle
	
	
	//ping for LOS
	private void PingForLOS()
	{
		//try to get the goal entity
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		
		//indicate that a los ray cast is being performed
		LOSGoalCharacterRayCast = true;
		
		//get the angle to the goal character from center of character's body
		float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
		
		//get the angle in radians between the character and the goal entity
		angle -= characterBody.getAngle();//relative angle
		angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
		
		//declare the ray length
		float rayLength;
		
		//set the ray length with respect to the angle between the character and the goal entity
		if(Math.abs(angle) < (Math.PI / 4.0))
		{
			//vector of length 3 cells
			rayLength = Constants.cellSize * 3.0f;
		}
		else//character is not directly facing the player
		{
			//vector of length 1/2 cell
			rayLength = Constants.cellSize / 2.0f;
		}
		
		//get the angle in radians of the character
		angle += characterBody.getAngle();//absolute angle
		
		//declare a new vector that will represent the ray end point
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		
		//nil out the return fixture, so occlusion can be determined
		returnFixture = null;
		
		//perform the ray cast
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		// returnFixture was cleared before the cast. A null here therefore means nothing lay
		// within the ray length this frame.
		LOSGoalCharacterRayCast = false;
		
		//check to see if the ray hit anything
		if(returnFixture != null)
		{
			//get the entity
			WorldEntity_2 LOSEntity = (WorldEntity_2)returnFixture.getBody().getUserData();
			
			//check to see if there was an LOS to the player
			if(LOSEntity != null && LOSEntity.GetTeam() == Constants.Team.Player)
			{
				//the player is in sight
				//transition to FollowGoalCharacter
				aiState = Constants.AIState.FollowGoalCharacter;
				
				//reset the time elapsed for this state
				timeElapsedInState = 0;
				
				//enable direct tracking of the goal character
				trackGoalCharacterDirectly = true;
				
				//do the follow goal character processing
				FollowGoalCharacter();
				
				//set the rad per second to the following rad per second
				radPerSec = followingRadPerSec;
				
				//set the goal entity
				goalEntity = LOSEntity;
				
			}//end if(LOSEntity != null)
			
		}//end if(returnFixture != null)
		
	}//end PingForLOS
	
	
	//follows the goal character.
	private void FollowGoalCharacter()
	{
		//get the position of the goal character
		destinationLocation.x = goalEntity.GetPosition().x;
		// From here, melee starts below 2 * radius (0.32) and stops only at 4 * radius (0.64) or
		// more with a path under 3 cells. Between the two the state is left as it is, so it does
		// not flicker at the edge.
		destinationLocation.y = goalEntity.GetPosition().y;
		
		//get the distance between character and goal character
		float distance = characterBody.getPosition().dst(destinationLocation);
		
		//handle state transitions depending on the distance from the player
		if(distance < (characterRadius * 2.0f))
		{
			//set the AI state to melee attack if we aren't already there
			if(aiState != Constants.AIState.MeleeAttack)
			{
				//set the AI state to melee attack
				aiState = Constants.AIState.MeleeAttack;
				meleeAttackAllowed = true;
				
				//reset the time elapsed in this state
				timeElapsedInState = 0f;
				
			}//end if(aiState != Constants.AIState.MeleeAttack)
			
		}//end if(distance < (characterRadius * 2.0f))
		else if(distance >= (characterRadius * 4.0f) && cellPath.size() < 3)
		{
			//the character is no longer in melee range from the player
			if(aiState == Constants.AIState.MeleeAttack)
			{
				// The timer is reset so the walk animation and the next swing start from zero.
				aiState = Constants.AIState.FollowGoalCharacter;
				
				//reset the time elapsed in this state
				timeElapsedInState = 0f;
				
			}//end if(aiState == Constants.AIState.MeleeAttack)
			
		}//end else if(distance >= (characterRadius * 4.0f)
		else if(cellPath.size() >= 3)
		{
			//set tracking the goal character directly to false
			//this will force the character to path find
			trackGoalCharacterDirectly = false;
			
		}//end else if
		
	}//end Follow Goal Character
	
	
	//prints the perp dot product between the facing direction and the vector to the destination
	private void GetDotProductToGoalEntity()
	{
		//get the delta distances between the character and the goal entity
		float deltaX = destinationLocation.x - characterBody.getPosition().x;
		// Perp-dot example: facing angle 0 gives direction (1, 0). A target at (0, 1) relative
		// gives 0 * 0 - 1 * 1 = -1. So a target counterclockwise of the facing gives a negative
		// value, and one clockwise gives a positive value.
		float deltaY = destinationLocation.y - characterBody.getPosition().y;
		
		//get the current angle of the character
		float previousAngle = characterBody.getAngle();
		
		//get the previous facing direction of the character
		Vector2 objectDirection = new Vector2((float)Math.cos(previousAngle), (float)Math.sin(previousAngle));
		
		//get the perp dot product between the facing direction and the vector from the enemy to the destination
		float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;
				
		//print out the dot product
		System.out.print(perpObjectDirectionDotObjectToTarget);
		System.out.println();
		
	}//end get dot product perp vector to target
	
	
	//get/set methods
	public void SetPosition(Vector2 pos) { characterBody.setTransform(pos, 0.0f); }
	/**
	 * libGDX Body.getPosition returns a vector it reuses, so callers must copy it to keep it.
	 */
	public Vector2 GetPosition() { return characterBody.getPosition(); }
	public void MoveUp() { }
	public void MoveRight() { }
	public void MoveDown() { }
	public void MoveLeft() { }
	public void RemoveAllLights() { }
	
	public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter) { }
	
	public void HandleInput(OrthographicCamera camera, float timeElapsed) { }
	public boolean IsReadyForRemoval() { return readyForRemoval; }
	public Body GetBody() { return characterBody; }
	
	
	//handles the RayCast call back
	public float reportRayFixture(Fixture fixture,
								  Vector2 point,
								  Vector2 normal,
								  float fraction )
	{
		//check to see if we are doing a los wander ray cast
		if(LOSWanderRayCast)
		{
			//set the destination location to the hit point
			destinationLocation.x = point.x;
			destinationLocation.y = point.y;
		}
		else if(LOSGoalCharacterRayCast)//check to see if we are doing a raycast to the goal character
		{
			//set the return fixture
			returnFixture = fixture;
		}
		else if(MeleeGoalCharacterRayCast)//check to see if we are doing a raycast to the goal character to see if we can successfully perform a melee attack
		{
			//attempt to get the world entity
			WorldEntity_2 hitEntity = (WorldEntity_2) fixture.getBody().getUserData();
			// Hits on its own team, including its own body, are skipped.
			if(hitEntity != null && hitEntity.GetTeam() != GetTeam())
			{
				//apply the melee hit
				hitEntity.HandleMeleeHit(10.0f);
				
			}//end if(hitEntity != null)
			
		}//end if
		
		// Returning fraction clips the ray at this hit, so every later report is closer. The
		// wander destination and returnFixture end up as the nearest hit. In a melee cast, an
		// entity reported earlier farther along the ray has already been hit.
		return fraction;
		
	}//end reportRayFixture
	
	
	//handles collision with another entity
	public void HandleCollision(WorldEntity_2 collisionEntity) { }
	
	
	//returns the ID of the team that this entity belongs to
	public Constants.Team GetTeam()
	{
		//hunter character belongs to the enemy team
		return Constants.Team.Bad;
		
	}//end GetTeam
	
	
	public void SetLinkedDoor(Door _door) { door = _door; }
	public void HandleSeparation(WorldEntity_2 entityB) { }
	
	
	//handle AOE damage
	public void HandleAOE(Constants.AOETypes _aoeType) { }
	
	
	//GetSprite
	public Sprite GetTorsoSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		//get the current texture region to render
		switch(aiState)
		{
			case Idle:
				// Animation time is the time in the state, so every state change restarts the
				// animation.
				currentFrame = Assets.hunter_StandAnimation.getKeyFrame(timeElapsedInState, true);
				break;
		
			case LOSWander:
			case CellWander:
				currentFrame = Assets.hunter_WalkAnimation.getKeyFrame(timeElapsedInState, true);
				break;
		
			case FollowGoalCharacter:
				currentFrame = Assets.hunter_WalkAnimation.getKeyFrame(timeElapsedInState, true);
				break;
				
			case MeleeAttack:
				// The melee loop lines up with PerformMeleeAttackProcessing, which resets the
				// state time after one animation duration.
				currentFrame = Assets.hunter_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
				break;
				
		}//end switch(aiState)
		
		// A state with no case leaves the frame null, and the method then returns null. A new
		// Sprite is made on each call.
		if(currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}
		
		return sprite;
		
	}//end Get Sprite
	
	public Sprite GetLegsSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		//get the current texture region to render
		if(aiState != Constants.AIState.Idle)
		{
			currentFrame = Assets.hunter_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
		}
		
		if(currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}
		
		return sprite;
		
	}//end GetLegs Sprite
	
	public Constants.DecalID GetDeathDecalID() { return Constants.DecalID.DeathHunter; }
	public int GetGibletAmount() { return 3; }
	
}//end HunterEnemyCharacter
