package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Projectiles.RetaliatorProjectile;
import Projectiles.TeleporterProjectile;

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

public class Boss_Retaliator extends BossEnemyCharacter implements RayCastCallback, WorldEntity_2
{
	private boolean LOSTurretRayCast;
	private float blockingRayFraction;
	private float goalEntityRayFraction;
	
	private float maxRange;
	private float minRange;
	
	private boolean specialAttackRayCast;

	private float accumulatedDamage;
	private float accumulatedDamageFleeThreshold;

	private int explosionProjectiles;
	
	private float timeElapsedInStateForThresholdMax;
	private float timeElapsedInStateForSpecialAttackMax;
	
	private float normalMovementForceDefault;
	private float normalMovementForceClosingIn;
	private float rushingMovementForceDefault;
	private float rushingMovementForceClosingIn;
	
	private boolean soundAllowed;
	
	private boolean rushDamageDealt;
	
	
	public Boss_Retaliator(final World _world, final CymeFen_2 _cymeFen)
	{
		maxRange = 5;
		minRange = 3;
		specialAttackRayCast = false;
		accumulatedDamage = 0;
		accumulatedDamageFleeThreshold = 25;
		explosionProjectiles = 5;
		timeElapsedInStateForThresholdMax = 2;
		timeElapsedInStateForSpecialAttackMax = 2;
		
		normalMovementForceDefault = 3;
		normalMovementForceClosingIn = 3;
		rushingMovementForceDefault = 10;
		rushingMovementForceClosingIn = 10;
		
		soundAllowed = true;
		
      rushDamageDealt = false;
		
		//Common variables initialize
		characterID = Constants.CharacterID.Boss_Retaliator;
		maxTimeElapsedBeforeAttack = 1.5f;
      elapsedTimeSinceLastAttack = 0;
      
      characterRadius = 0.25f;
      
      spriteBuffer = 0.25f;
		
		//Common character variables
		movementForceDefault = normalMovementForceDefault;
		movementForceClosingIn = normalMovementForceClosingIn;
		
      world = _world;

      cymeFen = _cymeFen;

      //Create the physics body
      BodyDef groundBodyDef = new BodyDef();

      //Set its world position
      groundBodyDef.position.set(0, 0);

      groundBodyDef.type = BodyDef.BodyType.DynamicBody;

      //Linear damping will ensure the character builds up manageable velocity, rather than infinite
      groundBodyDef.linearDamping = 4;

      //Ultimately where the physics body is created
      characterBody = world.createBody(groundBodyDef);

      // Ray cast callbacks and collisions find this boss through the body's user data.
      characterBody.setUserData(this);

      //Create a circle shape
      CircleShape groundBox = new CircleShape();

      groundBox.setRadius(characterRadius);

      FixtureDef groundFixture = new FixtureDef();

      groundFixture.shape = groundBox;

      //No bouncing on the edges
      groundFixture.restitution = 0;

      //Mass = volume * density, so will be heavier
      groundFixture.density = 10;

      groundFixture.isSensor = false;

      //No friction
      groundFixture.friction = 0;

      groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;

      groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
      groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;

      characterBody.createFixture(groundFixture);
      groundBox.dispose();
      
      cellPath = new ArrayList<Cell>();
      
      destinationLocation = new Vector2();
      
      elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
      
      maxHealth = 700;
      currentHealth = maxHealth;
	}
	
	//Public methods
	@Override
	public void Update(final float timeElapsed)
	{
		super.Update(timeElapsed);
		
		// The timers below do not advance while frozen or asleep, so attack cooldowns pause too.
		if (freezeDuration > 0 || asleep)
		{
			//No processing while frozen or asleep
			return;
		}
    
		//Update the various internal timers
		elapsedTimeSinceLastAttack += timeElapsed;
		
		timeElapsedInState += timeElapsed;
		
		UpdateAI(timeElapsed);
	}

	private void UpdateAI(final float timeElapsed)
	{
		switch (aiState)
		{
			case Idle:
				PingForLOS();
				
				elapsedIdleRotationTime += timeElapsed;
				// The constructor starts this timer at the limit, so the first Idle update picks a
				// destination at once. Each new limit is random in [0,
				// maxElapsedIdleRotationTime).
				if (elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
				{
					GetNewDestinationForIdle();
					elapsedIdleRotationTime = 0;
					currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
				}
				
				SetRotationToDestination(timeElapsed);
				
				elapsedIdleTime += timeElapsed;
				if (elapsedIdleTime > maxElapsedIdleTime)
				{
					readyForAIStateTransition = true;
					elapsedIdleTime = 0;
				}
				break;
			case LOSWander:
				PingForLOS();
				
				final float distance = (float) Point2D.distance(characterBody.getPosition().x, characterBody.getPosition().y, destinationLocation.x, destinationLocation.y);
				// Measured from the body's edge, so arrival means the edge is within 1 unit of the
				// destination.
				if (distance - characterRadius < 1)
				{
					readyForAIStateTransition = true;
				}
				break;
			case CellWander:
				PingForLOS();
				
				FollowPath();
				SetRotationToDestination(timeElapsed);
				ApplyMovement();
				
				if (cellPath.size() == 0)
				{
					readyForAIStateTransition = true;
				}
				break;
			case FollowGoalCharacter:
				if (!trackGoalCharacterDirectly)
				{
					FollowPath();
				}
				else
				{
					FollowGoalCharacter();
				}
				SetRotationToDestination(timeElapsed);
				ApplyMovement();

				// A path longer than 5 cells means the goal is far away, so the state machine gets
				// to choose again.
				if (cellPath.size() > 5)
				{
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}
				break;
			case Turret:
			case RangedAttack:
				//Track the player for direction
				TrackPlayerForProjectile();
				//Update the Boss rotation to point towards the destination
				SetRotationToDestination(timeElapsed);
				LOSTurretPing();
				PerformAttackProcessing();
				break;
			case MeleeAttack:
				FollowGoalCharacter();
				SetRotationToDestination(timeElapsed);
				ApplyMovement();
				PerformMeleeAttackProcessing();

				if (cellPath.size() >= 3)
				{
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}
				break;
			case SpecialAttack:
				PerformSpecialAttackProcessing();
				break;
			case Prepping:
				//Track the player for direction
				TrackPlayerForProjectile();
				//Update the Boss rotation to point towards the destination
				SetRotationToDestination(timeElapsed);
				PerformPreppingProcessing();
				break;
			case Fleeing:
				FollowPath();
				SetRotationToDestination(timeElapsed);
				ApplyMovement();
				
				// Reaching the end of the flee path returns to following directly, without
				// HandleAIStateTransition.
				if (cellPath.size() == 0)
				{
					aiState = Constants.AIState.FollowGoalCharacter;
					trackGoalCharacterDirectly = false;
					timeElapsedInState = 0;
				}
				break;
			case ThresholdAttack:
				TrackPlayerForProjectile();
				SetRotationToDestination(timeElapsed);
				PerformThresholdAttackProcessing(timeElapsed);
				break;
			default:
				break;
		}
		
		if (readyForAIStateTransition)
		{
			HandleAIStateTransition();
			
			readyForAIStateTransition = false;
		}
	}
	
	/**
	 * Sequence: ThresholdAttack, then SpecialAttack (the rush), then Prepping, then
	 * FollowGoalCharacter. The wind-up leaves only after the animation is done and more than 2 s
	 * have passed, whichever ends later.
	 */
	private void PerformThresholdAttackProcessing(final float timeElapsed)
	{
		if (timeElapsedInState < Assets.boss_Retaliator_ThresholdAnimation.getAnimationDuration())
		{
			//Wait for the threshold animation to finish
		}
		else if (timeElapsedInState > timeElapsedInStateForThresholdMax)
		{
			timeElapsedInState = 0;
			aiState = Constants.AIState.SpecialAttack;
			//Reset this, must track for the rush
			rushDamageDealt = false;
		}
	}
	
	private void PerformMeleeAttackProcessing()
	{
		if (timeElapsedInState < Assets.boss_Retaliator_MeleeAnimation.getAnimationDuration())
		{
			//Cast a Ray for potential damage to a melee character
			final float timeElapsedFractionForRayCast = 0.75f;
			// The melee ray is cast once per animation loop, at 75% of its duration.
			// meleeAttackAllowed blocks repeats until the animation ends and the timer restarts.
			final float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Retaliator_MeleeAnimation.getAnimationDuration();
			
			if (timeElapsedInState > timeElapsedNeededForRayCast && meleeAttackAllowed)
			{
				meleeAttackAllowed = false;
				
				// The ray reaches characterRadius * 2 = 0.5 along the body's facing, measured from
				// its centre.
				final float rayLength = characterRadius * 2;
				final Vector2 destinationPoint = new Vector2(((float)Math.cos(characterBody.getAngle()) * rayLength), ((float)Math.sin(characterBody.getAngle()) * rayLength));
				destinationPoint.x += characterBody.getPosition().x;
				destinationPoint.y += characterBody.getPosition().y;
				
				MeleeGoalCharacterRayCast = true;
				world.rayCast(this, characterBody.getPosition(), destinationPoint);
				MeleeGoalCharacterRayCast = false;
			}
		}
		else
		{
			//Return to normal state and reset the attack allowed
			timeElapsedInState = 0;
			meleeAttackAllowed = true;
		}
	}
	
	private void PerformSpecialAttackProcessing()
	{
		// For 2 s the movement forces go from 3 to 10. Both exits below, and the wall hit in
		// HandleCollision, must put the normal forces back.
		if (timeElapsedInState < timeElapsedInStateForSpecialAttackMax)
		{
			if (soundAllowed)
			{
            SoundManager.play(TTFSound.Special_RetaliatorRush);
				soundAllowed = false;
			}
				
			movementForceDefault = rushingMovementForceDefault;
			movementForceClosingIn = rushingMovementForceClosingIn;
			
			//The ApplyMovement() call updates this normal force movement (slow) to a fast and hard hitting one (rush and collide!)
			ApplyMovement();
		}
		else
		{
			movementForceDefault = normalMovementForceDefault;
			movementForceClosingIn = normalMovementForceClosingIn;
			timeElapsedInState = 0;
			aiState = Constants.AIState.Prepping;
			//Restore this to go again
			soundAllowed = true;
		}
	}
	
	private void PerformPreppingProcessing()
	{
		// Once the prepping animation has played through, the boss resumes following with a ranged
		// shot ready right away.
		if (timeElapsedInState > Assets.boss_Retaliator_PreppingAnimation.getAnimationDuration())
		{
			aiState = Constants.AIState.FollowGoalCharacter;
			timeElapsedInState = 0;
			//Give the AI a head start on an attack after prepping
			rangedAttackAllowed = true;
		}
	}
	
	private void PerformAttackProcessing()
	{
      if (timeElapsedInState < Assets.spitter_RangedAnimation.getAnimationDuration())
      {
			//Spit out a projectile
			final float timeElapsedFractionForRangedAttack = 0.5f;
			// The projectile leaves at half of the ranged animation's duration.
			// rangedAttackAllowed limits it to one shot per loop.
			final float timeElapsedNeededForRangedAttack = timeElapsedFractionForRangedAttack * Assets.spitter_RangedAnimation.getAnimationDuration();
			
			if (timeElapsedInState > timeElapsedNeededForRangedAttack && rangedAttackAllowed)
			{
				rangedAttackAllowed = false;
				
				final float angle = (float) (Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x));
            
            ShootProjectile(angle);
         }
      }
      
      else
      {
         //Return to normal state and reset the attack allowed
         timeElapsedInState = 0;
         rangedAttackAllowed = true;
      }
	}
	
	private void LOSTurretPing()
	{
		// Turret looks out to maxRange (5). RangedAttack, the only other state that calls this,
		// uses the default of 3.
		float rayLength = 3;
		
		switch (aiState)
		{
			case FollowGoalCharacter:
				rayLength = minRange;
				break;
			case Turret:
				rayLength = maxRange;
				break;
			default:
				break;
		}
		
		//Also fire a ray in the direction of the goal character for proper state information
		final float angle = (float) (Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x));
		final Vector2 destinationPoint = new Vector2(((float)Math.cos(angle) * rayLength), ((float)Math.sin(angle) * rayLength));
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		//Initialize these to their max values
		returnFixture = null;
		blockingRayFraction = 1;
		goalEntityRayFraction = 1;
		LOSTurretRayCast = true;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSTurretRayCast = false;
		
		//Target is visible when the fraction along the ray to hit the goal entity is less than max and <= to what blocks first
		if (!(goalEntityRayFraction < 1) || !(goalEntityRayFraction <= blockingRayFraction))
		{
			aiState = Constants.AIState.FollowGoalCharacter;
			radPerSec = followingRadPerSec;
			rangedAttackAllowed = true;
		}
	}
	
	private void ShootProjectile(final float angle)
	{
		final TeleporterProjectile projectile = new TeleporterProjectile(world, characterBody.getPosition().x, characterBody.getPosition().y, angle, cymeFen);
		cymeFen.AddProjectile(projectile);
	}
	
	private void TrackPlayerForProjectile()
	{
		//Update the destination location directly to match the player
		destinationLocation.x = goalEntity.GetPosition().x;
      destinationLocation.y = goalEntity.GetPosition().y;
	}
	
	private void GetNewDestinationForIdle()
	{
		//This will modify the destination location via the callback
		LOSWanderRayCast = true;
		
		final float rayLength = 10;
		
		//Get a random angle to find the destination
		final float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;

		//Cast a ray in that direction
		final Vector2 destinationPoint = new Vector2(((float)Math.cos(angle) * rayLength), ((float)Math.sin(angle) * rayLength));
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		
		// If the ray hits nothing, destinationLocation keeps its old value. Otherwise it becomes
		// the nearest hit point within 10 units.
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		
		LOSWanderRayCast = false;
	}
	
	private void PingForLOS()
	{
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		
		//Also fire a ray in the direction of the goal character for proper state information
		LOSGoalCharacterRayCast = true;
		
		//Not perfect but should suffice, don't want too perfect LOS
		float rayLength;
		
		final float angle = (float) (Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x));
		// The goal is "in front" when the angle difference, wrapped into -π..π, is under π/4 (45°).
		// The ray is then cellSize * 3 long, otherwise cellSize / 2.
		if (Math.abs(Math.atan2(Math.sin(angle - characterBody.getAngle()), Math.cos(angle - characterBody.getAngle()))) < (Math.PI / 4))
		{
			//Goal is in front of the character, so it sees further
			rayLength = Constants.cellSize * 3;
		}
		else
		{
			rayLength = Constants.cellSize / 2;
		}
		final Vector2 destinationPoint = new Vector2(((float)Math.cos(angle) * rayLength), ((float)Math.sin(angle) * rayLength));
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		
		// Cleared so a stale hit from an earlier cast cannot count as seeing the player.
		returnFixture = null;
		
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		
		LOSGoalCharacterRayCast = false;
		
		// Seeing a player switches straight to following. This bypasses HandleAIStateTransition.
		if (returnFixture != null)
		{
			final WorldEntity_2 LOSEntity = (WorldEntity_2) returnFixture.getBody().getUserData();
			
			if (LOSEntity != null)
			{
				if (LOSEntity.GetTeam() == Constants.Team.Player)
				{
               int x = 0;
               int i = x + 1;
               
					aiState = Constants.AIState.FollowGoalCharacter;
					radPerSec = followingRadPerSec;
					
					goalEntity = LOSEntity;
				}
			}
		}
	}
	
	private void FollowGoalCharacter()
	{
		destinationLocation.x = goalEntity.GetPosition().x;
      destinationLocation.y = goalEntity.GetPosition().y;
		
		final float distance = characterBody.getPosition().dst(destinationLocation);
		// These thresholds form a band. Melee begins under 0.5 units, and it is left only at 1.0
		// or more with a short path. Between them the current state holds, so the boss does not
		// flicker between states.
		if (distance < characterRadius * 2)
		{
			if (aiState != Constants.AIState.MeleeAttack)
			{
				aiState = Constants.AIState.MeleeAttack;
				timeElapsedInState = 0;
				meleeAttackAllowed = true;
			}
		}
		else if (distance >= (characterRadius * 4) && cellPath.size() < 3)
		{
			if (aiState == Constants.AIState.MeleeAttack)
			{
				aiState = Constants.AIState.FollowGoalCharacter;
				timeElapsedInState = 0;
			}
		}
		else if (cellPath.size() >= 2)
		{
			trackGoalCharacterDirectly = false;
		}
	}
	
	@Override
	public void SetPosition(final Vector2 pos)
	{
		// Placing the boss also resets its facing to angle 0.
		characterBody.setTransform(pos, 0);
	}

	@Override
	public Vector2 GetPosition()
	{
		return characterBody.getPosition();
	}
   
   /**
    * The boss is driven only by its AI, so these input hooks do nothing.
    */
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
	
	@Override
	public void SetPath_Cell(final ArrayList<Cell> _path, final PlayerCharacter _goalCharacter)
	{
		//Not used here
	}

	@Override
	public void HandleInput(final OrthographicCamera camera, final float timeElapsed)
	{
	}
	
	@Override
	public void HandleBulletHit(final Vector2 bulletHitPoint, final float angle, final float damage, final float knockbackForce)
	{
		super.HandleBulletHit(bulletHitPoint, angle, damage, knockbackForce);
		
		//The Boss tracks the damage taken and resorts to special attacks past a threshold
		accumulatedDamage += damage;
		
		if (accumulatedDamage > accumulatedDamageFleeThreshold)
		{
			//Last ditch special attack, full retaliation for the losses
			accumulatedDamage = 0;
         
         BeginBullRushAttack();
		}
		
		// The burst is spaced evenly around the boss, starting from its facing. With 5 projectiles
		// each step is 2π/5, about 1.257 rad or 72°.
		final float angleIncrement = Constants.Two_PI / explosionProjectiles;
		
		for(int i = 0; i < explosionProjectiles; i++)
		{
			//Full explosion retaliation for each bullet hit
			final float projectileAngle = characterBody.getAngle() + (i * angleIncrement);
			
			//Generates the projectile on the fly, fill in the bullet's data
			final RetaliatorProjectile projectile = new RetaliatorProjectile(world, characterBody.getPosition().x, characterBody.getPosition().y, projectileAngle);
			cymeFen.AddProjectile(projectile);
		}
	}
   
   private void BeginBullRushAttack()
   {
      // This guard stops a new threshold from restarting the wind-up or the rush already in
      // progress, since restarting would zero timeElapsedInState.
      if (aiState != Constants.AIState.ThresholdAttack && aiState != Constants.AIState.SpecialAttack)
		{
         timeElapsedInState = 0;
         
         aiState = Constants.AIState.ThresholdAttack;
		}
   }
	
	@Override
	public boolean IsReadyForRemoval()
	{
		return readyForRemoval;
	}
	
	//Interface required methods
	@Override
	public Body GetBody()
	{
		return characterBody;
	}
	
	//Call was found to be like a ray cast all response
	@Override
	public float reportRayFixture(final Fixture fixture, final Vector2 point, final Vector2 normal, float fraction)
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
		else if (LOSTurretRayCast)
		{
			// This cast needs every body's user data to be a WorldEntity_2 or null, as this class
			// sets with setUserData(this).
			final WorldEntity_2 returnEntity = (WorldEntity_2) fixture.getBody().getUserData();
			
			if (returnEntity != goalEntity)
			{
				//Fixtures without an entity, like walls, block the ray
				if (returnEntity == null)
				{
					if (fraction < blockingRayFraction)
					{
						//A new smallest fraction of a blocking fixture
						blockingRayFraction = fraction;
					}
				}
			}
			else
			{
				//Save the fraction to the goal entity
				goalEntityRayFraction = fraction;
			}
			
			//Tells the ray to continue
			fraction = 1;
		}
		else if (MeleeGoalCharacterRayCast)
		{
			final WorldEntity_2 hitEntity = (WorldEntity_2) fixture.getBody().getUserData();
			
			if (hitEntity != null && hitEntity.GetTeam() != GetTeam())
			{
				hitEntity.HandleMeleeHit(10);
			}
		}

		return fraction;
	}
	
	//Interface required methods
	@Override
	public void HandleCollision(final WorldEntity_2 collisionEntity)
	{
		//Used for simplicity, this will handle a collision at when it occurs even if raycast would suffice for this ability
		if (aiState == Constants.AIState.SpecialAttack && !rushDamageDealt)
		{
			if (collisionEntity != null)
			{
				if (collisionEntity.GetTeam() == Constants.Team.Player)
				{
					collisionEntity.HandleMeleeHit(10);
					
					rushDamageDealt = true;
				}
			}
			else
			{
				//Not a collision entity, a rude surprise to the big rusher
				aiState = Constants.AIState.Prepping;
				//Restore this to go again
				soundAllowed = true;
				timeElapsedInState = 0;
				movementForceDefault = normalMovementForceDefault;
				movementForceClosingIn = normalMovementForceClosingIn;
			}
		}
	}
	
	//Interface required methods
	@Override
	public Constants.Team GetTeam()
	{
		return Constants.Team.Bad;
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

      // All animations are timed by timeElapsedInState, so every state change or timer reset
      // restarts the animation from its first frame.
      final float animationTime = timeElapsedInState;

		switch (aiState)
		{
			case Idle:
				currentFrame = Assets.boss_Retaliator_StandAnimation.getKeyFrame(animationTime, true);
				break;
			case LOSWander:
			case CellWander:
				currentFrame = Assets.boss_Retaliator_WalkAnimation.getKeyFrame(animationTime, true);
				break;
			case FollowGoalCharacter:
				currentFrame = Assets.boss_Retaliator_WalkAnimation.getKeyFrame(animationTime, true);
				break;
			case MeleeAttack:
				currentFrame = Assets.boss_Retaliator_MeleeAnimation.getKeyFrame(animationTime, true);
				break;
			case SpecialAttack:
				//Looks best to play once per charge
				currentFrame = Assets.boss_Retaliator_SpecialAttackAnimation.getKeyFrame(animationTime, false);
				break;
			case Prepping:
				//Play once, and go into following state
				currentFrame = Assets.boss_Retaliator_PreppingAnimation.getKeyFrame(animationTime, false);
				break;
			case Fleeing:
				currentFrame = Assets.boss_Retaliator_WalkAnimation.getKeyFrame(animationTime, true);
				break;
			case ThresholdAttack:
				//Looks best to play once per charge
				currentFrame = Assets.boss_Retaliator_ThresholdAnimation.getKeyFrame(animationTime, false);
				break;
			default:
				break;
		}
		
		// States with no torso animation, such as Turret and RangedAttack, return a null sprite.
		if (currentFrame != null)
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
		
		// Legs are drawn only while the boss moves. Stationary and rushing states return null.
		if (aiState != Constants.AIState.Idle && aiState != Constants.AIState.SpecialAttack && aiState != Constants.AIState.Turret && aiState != Constants.AIState.RangedAttack && aiState != Constants.AIState.ThresholdAttack)
		{
			currentFrame = Assets.boss_Retaliator_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
		}
		
		if (currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}
		
		return sprite;
	}
	
	@Override
	public Constants.DecalID GetDeathDecalID()
	{
		return Constants.DecalID.DeathBossRetaliator;
	}
}
