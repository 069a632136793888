/*
 * A boss enemy runs a per-frame state machine, reads its surroundings through Box2D ray casts and
 * drops attack items into the level. Update advances its timers, spawns any pending rectangle
 * smashes and then runs UpdateAI, which switches on aiState. PingForLOS casts a ray toward the
 * player's goal entity. A hit on a Player-team body moves the boss into FollowGoalCharacter, and
 * after more than two seconds there it switches to AOEAttack. AOEAttack spawns one AOESmash and
 * starts a chain of RectangleSmash items along the facing direction. Every ray reports to
 * reportRayFixture, which chooses its behaviour by whichever of three flags is set, so each flag
 * is set just before world.rayCast and cleared right after. The torso and legs sprites are chosen
 * from aiState and timeElapsedInState.
 */
package Character;

import Elvoro.Door;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Items.AOESmash;
import Items.RectangleSmash;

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

/**
 * Because the class is its own RayCastCallback, every world.rayCast below calls back into
 * reportRayFixture on this object.
 */
public class Boss_Destroyer extends BossEnemyCharacter implements RayCastCallback, WorldEntity_2
{
	//Path length (in cells) beyond which the character stops following the goal entity.
	private float escapeCellPathLength = 8;

	
	/**
	 * Seconds spent in FollowGoalCharacter. Once this exceeds the two-second limit on the next
	 * line, the state changes to AOEAttack. FollowGoalCharacter resets it when the path to the
	 * goal grows to two or more cells while the goal is close.
	 */
	private float elapsedTimeTrackingCharacterDirectly = 0;
	private float elapsedTimeTrackingCharacterDirectlyMaxBeforeAOE = 2;
	
	//Field for keeping track of elapsed time between rectangle smashes.
	private float angleForRectangleSmashes = 0;
	/**
	 * Only the maximum is initialised here, so the timer starts at 0 and the interval between
	 * smashes is 0.25 seconds.
	 */
	private float elapsedTimeForRectangleSmash, elapsedTimeForRectangleSmashMax = 0.25f;
	private int rectangleSmashNumMax = 6;
	/**
	 * Starting equal to the maximum means no rectangle smash fires until an AOE attack resets the
	 * count to 0. Each spawn then adds one, up to six.
	 */
	private int rectangleSmashNum = rectangleSmashNumMax;
	/**
	 * Holds the boss position captured when the AOE smash fires, so the chain stays fixed even if
	 * the boss moves afterwards.
	 */
	private Vector2 rectangleSmashOrigin;

	
	
	public Boss_Destroyer(World _world, CymeFen_2 _cymeFen)
	{
		characterID = Constants.CharacterID.Boss_Destroyer;
		world = _world;
		cymeFen = _cymeFen;
		characterRadius = 0.2f;
		spriteBuffer = 0.28f;
		movementForceDefault = 3f;
		movementForceClosingIn = 4f;
		
		// The body starts at the world origin, and SetPosition is expected to place it. Linear
		// damping slows it down whenever no movement force is applied.
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0f, 0f);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 4f;
		
		characterBody = world.createBody(groundBodyDef);
		// Storing this object as user data lets ray casts, including the ones here, cast a hit
		// body back to WorldEntity_2.
		characterBody.setUserData(this);
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(characterRadius);
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0f;
		groundFixture.density = 10f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
		groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
		characterBody.createFixture(groundFixture);
		// The shape can be disposed here because createFixture copies the shape data into the
		// fixture.
		groundBox.dispose();

		cellPath = new ArrayList<Cell>();
		destinationLocation = new Vector2();
		
		timeElapsedInState = 0;
		rectangleSmashOrigin = new Vector2();
		// Starting at the current maximum means the first Idle update, with any positive time,
		// passes the strict > test and picks a destination straight away.
		elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
		
		maxHealth = 900f;
		currentHealth = maxHealth;
	}
	
	

	@Override
	public void Update(float timeElapsed)
	{
		super.Update(timeElapsed);
		// While frozen, only the superclass update runs, so no timers, smashes or AI advance.
		if(freezeDuration > 0)
		{
			return;
		}
		
		elapsedTimeSinceLastAttack += timeElapsed;
		timeElapsedInState += timeElapsed;
		
		// This runs before the AI and in every state, so a chain started by an AOE attack
		// continues after the state has gone back to FollowGoalCharacter.
		PerformRectangleSmashProcessing(timeElapsed);
		
		UpdateAI(timeElapsed);
		
	}
	
	private void PerformRectangleSmashProcessing(float timeElapsed)
	{
		if(rectangleSmashNum < rectangleSmashNumMax)
		{
			elapsedTimeForRectangleSmash += timeElapsed;
			if(elapsedTimeForRectangleSmash > elapsedTimeForRectangleSmashMax)
			{
				// The smash lands rectangleSmashNum units from the origin along the captured
				// angle. For example, with an origin of (5,5), an angle of 0 and a count of 3, it
				// lands at (8,5). The first smash, at count 0, lands on the origin itself.
				float xPosition = (float)(rectangleSmashNum * 1 * Math.cos(angleForRectangleSmashes));
				xPosition += rectangleSmashOrigin.x;
				float yPosition = (float)(rectangleSmashNum * 1 * Math.sin(angleForRectangleSmashes));
				yPosition += rectangleSmashOrigin.y;
				RectangleSmash smash = new RectangleSmash(cymeFen, 0, 0, xPosition, yPosition, angleForRectangleSmashes);
				cymeFen.AddItem(smash);
				
				rectangleSmashNum++;
				elapsedTimeForRectangleSmash = 0;
			}
		}
	}



	private void UpdateAI(float timeElapsed)
	{
		switch(aiState)
		{
			case Idle:
			{
				PingForLOS();
				elapsedIdleRotationTime += timeElapsed;
				if(elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
				{
					GetNewDestinationForIdle();
					elapsedIdleRotationTime = 0;
					// The next wait before a new idle heading is random, between 0 and
					// maxElapsedIdleRotationTime.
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
			}
			
			case LOSWander:
			{
				PingForLOS();
				
				float distance = (float)Point2D.distance(characterBody.getPosition().x, characterBody.getPosition().y, destinationLocation.x, destinationLocation.y);
				// The test measures the distance from the body's edge. With a radius of 0.2, a
				// centre distance of 1.1 gives 0.9, which requests a transition.
				if(distance - characterRadius < 1)
				{
					readyForAIStateTransition = true;
				}
				
				break;
			}
			
			case CellWander:
			{
				PingForLOS();
				FollowPath();
				SetRotationToDestination(timeElapsed);
				ApplyMovement();
				
				if(cellPath.size() == 0)
				{
					readyForAIStateTransition = true;
				}

				break;
			}
			
			case FollowGoalCharacter:
			{
				
				elapsedTimeTrackingCharacterDirectly += timeElapsed;
				// When the limit is passed, the state becomes AOEAttack, but the rest of this case
				// still runs this frame.
				if(elapsedTimeTrackingCharacterDirectly > elapsedTimeTrackingCharacterDirectlyMaxBeforeAOE)
				{
					elapsedTimeTrackingCharacterDirectly = 0;
					timeElapsedInState = 0;
					aiState = Constants.AIState.AOEAttack;
					meleeAttackAllowed = true;
				}
				

				if(trackGoalCharacterDirectly == false)
				{
					FollowPath();
				}
				else
				{
					FollowGoalCharacter();
				}
				SetRotationToDestination(timeElapsed);
				ApplyMovement();

				// A path longer than 8 cells means the goal has escaped, so direct tracking stops
				// and a transition is requested.
				if(cellPath.size() > escapeCellPathLength)
				{
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}

				break;
			}
			
			case MeleeAttack:
			{
				SetRotationToDestination(timeElapsed);
				PerformMeleeAttackProcessing();

				if(cellPath.size() >= 3)
				{
					System.out.print("Stop traking directly.");
					System.out.println();
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}
				
				break;
			}
			
			case AOEAttack:
			{
				PerformAOEAttackProcessing();
				
				break;
			}
			
			default:
			{
				break;
			}
		}
		
		// PingForLOS and the attack routines change aiState directly. Only requests made through
		// this flag go through HandleAIStateTransition, and the flag is cleared afterwards so each
		// request is handled once.
		if(readyForAIStateTransition)
		{
			HandleAIStateTransition();
			readyForAIStateTransition = false;
		}
		
	}
	
	private void PerformAOEAttackProcessing()
	{


		// The AOE smash fires once, on the first update past 80% of the animation. For a
		// one-second animation, that is the first update after 0.8 seconds. meleeAttackAllowed is
		// the gate, and it was set to true on entry at the switch to AOEAttack.
		if(timeElapsedInState < Assets.boss_Destroyer_AOEAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = 0.8f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Destroyer_AOEAnimation.getAnimationDuration();
			if(timeElapsedInState > timeElapsedNeededForRayCast && meleeAttackAllowed)
			{
				
				meleeAttackAllowed = false;
				AOESmash smash = new AOESmash(cymeFen, 0, 0, characterBody.getPosition().x, characterBody.getPosition().y);
				cymeFen.AddItem(smash);
				
				//Reset values for the rectangle smashes following the AOESmash.
				elapsedTimeForRectangleSmash = elapsedTimeForRectangleSmashMax;
				rectangleSmashNum = 0;
				angleForRectangleSmashes = characterBody.getAngle();
				rectangleSmashOrigin.x = characterBody.getPosition().x;
				rectangleSmashOrigin.y = characterBody.getPosition().y;
			}
		}
		else
		{
			// When the animation ends, the boss goes back to FollowGoalCharacter with direct
			// tracking, and the gate is re-armed for the next attack.
			timeElapsedInState = 0;
			meleeAttackAllowed = true;
			aiState = Constants.AIState.FollowGoalCharacter;
			trackGoalCharacterDirectly = true;
		}
	}
	
	private void PerformMeleeAttackProcessing()
	{
		if(timeElapsedInState < Assets.boss_Destroyer_MeleeAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = 0.9f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Destroyer_MeleeAnimation.getAnimationDuration();
			// The hit check happens once, past 90% of the melee animation. It uses a ray of twice
			// the body radius, cast from the centre along the facing direction.
			if(timeElapsedInState > timeElapsedNeededForRayCast && meleeAttackAllowed)
			{
				System.out.print("Attack RayCast Performed");
				System.out.println();
				meleeAttackAllowed = false;
				
				float rayLength = characterRadius * 2;
				Vector2 destinationPoint = new Vector2((float)Math.cos(characterBody.getAngle()) * rayLength, (float)Math.sin(characterBody.getAngle()) * rayLength);
				destinationPoint.x += characterBody.getPosition().x;
				destinationPoint.y += characterBody.getPosition().y;
				// This flag makes reportRayFixture deal melee damage, and it is cleared straight
				// after so later casts don't deal damage.
				MeleeGoalCharacterRayCast = true;
				world.rayCast(this, characterBody.getPosition(), destinationPoint);
				MeleeGoalCharacterRayCast = false;
			}
		}
		else
		{
			timeElapsedInState = 0;
			meleeAttackAllowed = true;
			aiState = Constants.AIState.FollowGoalCharacter;
		}
		
	}
	
	private void GetNewDestinationForIdle()
	{
		// The ray points in a random direction and is 10 units long. reportRayFixture writes each
		// hit point into destinationLocation. If nothing is hit, the previous destination is kept.
		LOSWanderRayCast = true;
		float rayLength = 10.0f;
		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSWanderRayCast = false;
	}
	
	/**
	 * Casts a ray towards the player's goal entity; the ray is longer when the target is
	 * within a quarter turn of the facing direction. Switches to following on a hit.
	 */
	private void PingForLOS()
	{
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		LOSGoalCharacterRayCast = true;
		float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
		angle -= characterBody.getAngle();
		// The bearing is taken relative to facing, and the atan2 of sin and cos wraps it into (-π,
		// π]. For example, a target at 350° with the boss facing 10° gives -20°.
		angle = (float)Math.atan2(Math.sin(angle), Math.cos(angle));
		float rayLength;
		// The test accepts bearings within π/4 on either side of facing. Targets inside that cone
		// get a ray three cells long; targets outside it get only half a cell.
		if(Math.abs(angle) < 0.7853981633974483)
		{
			rayLength = Constants.cellSize * 3;
		}
		else
		{
			rayLength = Constants.cellSize/2.0f;
		}
		// Adding the facing back turns the relative bearing into a world angle for the ray end
		// point.
		angle += characterBody.getAngle();
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		// Clearing this first stops a hit left over from an earlier cast from triggering a chase.
		returnFixture = null;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSGoalCharacterRayCast = false;
		
		if(returnFixture != null)
		{
			WorldEntity_2 LOSEntity = (WorldEntity_2)returnFixture.getBody().getUserData();
			if(LOSEntity != null && LOSEntity.GetTeam() == Constants.Team.Player)
			{
				// This switches state directly rather than through HandleAIStateTransition, and it
				// aims at the sighted entity at once.
				aiState = Constants.AIState.FollowGoalCharacter;
				timeElapsedInState = 0;
				trackGoalCharacterDirectly = true;
				FollowGoalCharacter();
				radPerSec = followingRadPerSec;
				goalEntity = LOSEntity;
			}
		}
	}
	
	@Override
	public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter)
	{
		
	}
	
	private void FollowGoalCharacter()
	{
		
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
		float distance = characterBody.getPosition().dst(destinationLocation);
		// The distance thresholds scale with the radius. With a radius of 0.2, a distance under
		// 0.4 starts a melee attack. A distance under 0.8, or a path of at least 3 cells, leaves
		// the state unchanged. In that case, a path of 2 or more cells also drops direct tracking
		// and resets the AOE timer. A larger distance ends any melee attack.
		if(distance < characterRadius * 2)
		{
			if(aiState != Constants.AIState.MeleeAttack)
			{
				aiState = Constants.AIState.MeleeAttack;
				timeElapsedInState = 0;
				meleeAttackAllowed = true;
			}
		}
		else if(distance < characterRadius * 4 || cellPath.size() >= 3)
		{
			if(cellPath.size() >= 2)
			{
				trackGoalCharacterDirectly = false;
				elapsedTimeTrackingCharacterDirectly = 0;
			}
		}
		else
		{
			if(aiState == Constants.AIState.MeleeAttack)
			{
				aiState = Constants.AIState.FollowGoalCharacter;
				timeElapsedInState = 0;
			}
		}
	}
	
	private void GetDotProductToGoalEntity()
	{
		float deltaX = destinationLocation.x - characterBody.getPosition().x;
		float deltaY = destinationLocation.y - characterBody.getPosition().y;
		float previousAngle = characterBody.getAngle();
		Vector2 objectDirection = new Vector2((float)Math.cos(previousAngle), (float)Math.sin(previousAngle));
		// This is the 2D cross product of the facing direction and the offset to the destination.
		// It is negative when the destination lies counter-clockwise of facing, and it is only
		// printed.
		float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;
		
		System.out.print(perpObjectDirectionDotObjectToTarget);
		System.out.println();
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
	public void HandleInput(OrthographicCamera camera, float timeElapsed) { } //Doesn't Apply

	@Override
	public void MoveUp() { } //Doesn't Apply

	@Override
	public void MoveRight() { } //Doesn't Apply

	@Override
	public void MoveDown() { } //Doesn't Apply

	@Override
	public void MoveLeft() { } //Doesn't Apply

	@Override
	public void RemoveAllLights() { } //Doesn't Apply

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
    public void HandleCollision(WorldEntity_2 collisionEntity) 
    {
            
    }

	@Override
	public Constants.Team GetTeam()
	{
		// reportRayFixture skips entities with this team when dealing melee damage, and PingForLOS
		// chases only entities on the Player team.
		return Constants.Team.Bad;
	}

	@Override
	public void SetLinkedDoor(Door _door)
	{
		door = _door;
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB)
	{
		
	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType)
	{
		
	}

	@Override
	public int GetDesiredRoomType()
	{
		return 1;
	}

	@Override
	public Sprite GetTorsoSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		// The animation is picked by state and sampled at timeElapsedInState with looping. A new
		// Sprite is built on each call, and states not listed return null.
		switch(aiState)
		{
				
			case Idle:
			{
				currentFrame = Assets.boss_Destroyer_StandAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			}
			
			case LOSWander:
			case CellWander:
			{
				currentFrame = Assets.boss_Destroyer_WalkAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			}
			
			case FollowGoalCharacter:
			{
				currentFrame = Assets.boss_Destroyer_WalkAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			}
			
			case MeleeAttack:
			{
				currentFrame = Assets.boss_Destroyer_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			}
			
			case AOEAttack:
			{
				currentFrame = Assets.boss_Destroyer_AOEAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			}
			
			default:
			{
				break;
			}
		}
		
		if(currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}
		
		return sprite;
	}

	@Override
	public Sprite GetLegsSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		if(aiState == Constants.AIState.MeleeAttack)
		{
			// During a melee attack the legs hold frame 0 and don't animate.
			currentFrame = Assets.boss_Destroyer_LegsForwardAnimation.getKeyFrame(0, true);
		}
		else if(aiState == Constants.AIState.Idle || aiState == Constants.AIState.AOEAttack)
		{
			//No legs are drawn while idle or during the AOE attack.
		}
		else
		{
			currentFrame = Assets.boss_Destroyer_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
		}
		
		if(currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}
		
		return sprite;
	}

	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction)
	{
		// The flags decide what a hit means: the idle wander takes the hit point, the sight check
		// takes the fixture, and the melee cast damages the hit entity. Bodies without user data
		// are ignored by the melee check.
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
			if(hitEntity != null && hitEntity.GetTeam() != GetTeam())
			{
				// Each reported entity that is not on this boss's team takes 10 melee damage.
				hitEntity.HandleMeleeHit(10f);
			}
		}
		
		// Returning the fraction clips the ray at this hit, so only nearer fixtures are reported
		// afterwards. As a result, the last value written is the nearest hit.
		return fraction;
	}

	@Override
	public Constants.DecalID GetDeathDecalID()
	{
		return Constants.DecalID.DeathBossDestroyer;
	}


}
