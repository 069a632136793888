/*
 * Runs the spawner boss: a Box2D circle body driven each frame by a state machine over
 * Constants.AIState. Update advances shared timers, then UpdateAI performs the current state's
 * work and may switch states directly or flag readyForAIStateTransition for the inherited handler.
 * Line of sight comes from world ray casts that all report back to reportRayFixture; one mode flag
 * is raised just before each cast and cleared after it, and that flag picks which fields the
 * callback fills. Attacks fire once per animation cycle at a set fraction of the animation's
 * duration, and bullet damage past a threshold forces a three-shot ThresholdAttack.
 */
package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Projectiles.SpawnerProjectile;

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

public class Boss_Spawner extends BossEnemyCharacter implements RayCastCallback,WorldEntity_2
{

	/**
	 * Ray length used by LOSTurretPing while in the Turret state.
	 */
	private float maxRange = 5f;
	/**
	 * Ray length used by LOSTurretPing while in FollowGoalCharacter, so the boss must be closer
	 * before it stops chasing and starts shooting.
	 */
	private float minRange = 3f;
	/**
	 * Cooldown timer for the skitter-spawning SpecialAttack; LOSTurretPing picks SpecialAttack
	 * once this reaches the max below, then resets it.
	 */
	private float elapsedTimeSinceLastFreezeAttack;
	private float elapsedTimeSinceLastFreezeAttackMax = 10f;
	/**
	 * Bullet damage summed since the last threshold trigger; it is reset to zero on each trigger,
	 * so any excess past the threshold is not carried over.
	 */
	private float accumulatedDamage;
	private float accumulatedDamageFleeThreshold;
	/**
	 * Set when the damage threshold is passed during a SpecialAttack, so the ThresholdAttack waits
	 * until that attack's animation ends.
	 */
	private boolean thresholdExceeded;
	
	private boolean specialAttackRayCast = false;
	
	/**
	 * Mode flag for reportRayFixture, true only during the ray cast in LOSTurretPing.
	 */
	private boolean LOSTurretRayCast;

	/**
	 * Nearest ray fraction of a fixture with no entity attached, and the fraction at which the
	 * goal entity was hit; both start at 1 (no hit) before each turret ping.
	 */
	private float blockingRayFraction;
	private float goalEntityRayFraction;
	
	
	/**
	 * The body is created at the origin and is placed later through SetPosition. Linear damping of
	 * 4 slows it quickly once movement forces stop.
	 */
	public Boss_Spawner(World _world,CymeFen_2 _cymeFen)
    {
            characterID = Constants.CharacterID.Boss_Spawner;
            maxTimeElapsedBeforeAttack = 1.5f;
            elapsedTimeSinceLastAttack = 0f;
            characterRadius = 0.3f;
            spriteBuffer = .25f;
            
            accumulatedDamage = 0f;
            accumulatedDamageFleeThreshold = 25f;
            thresholdExceeded = false;
            
            movementForceDefault = 3f;
            movementForceClosingIn = 3f;
            
            world = _world;
            cymeFen = _cymeFen;
            
            BodyDef groundBodyDef = new BodyDef();
            // Zero friction and restitution keep the boss from sticking to or bouncing off walls.
            // The filter values put it in the enemy collision group.
            groundBodyDef.position.set(0,0);
            groundBodyDef.type = BodyDef.BodyType.DynamicBody;
            groundBodyDef.linearDamping = 4.0f;
            
            characterBody = world.createBody(groundBodyDef);
            characterBody.setUserData(this);
            
            // Create a circle shape with the character radius
            CircleShape groundBox = new CircleShape();
            groundBox.setRadius(characterRadius);
            
            // Create a fixture definition to apply our shape to
            FixtureDef groundFixture = new FixtureDef();
            groundFixture.shape = groundBox;
            groundFixture.restitution = 0.0f;
            groundFixture.density = 10.0f;
            groundFixture.isSensor = false;
            groundFixture.friction = 0.0f;
            groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
            groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
            groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
            
            // Create our fixture and attach it to the body
            characterBody.createFixture(groundFixture);
            // Box2D copies the shape into the fixture, so the shape can be disposed straight after
            // createFixture.
            groundBox.dispose();
            
            
            cellPath = new ArrayList<Cell>();
            destinationLocation = new Vector2();
    
            // Starting the timer at the current max makes the first Idle frame pick a destination
            // at once.
            elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
            
            maxHealth = 700;
            currentHealth = maxHealth;
    }
	
	@Override
	public void Update(float timeElapsed)
    {
		// While frozen, the method returns before the timers advance, so attack windows and
		// cooldowns pause instead of running out.
		super.Update(timeElapsed);
		
		if (freezeDuration > 0) 
		{
			return;
		}
		elapsedTimeSinceLastAttack += timeElapsed;
		elapsedTimeSinceLastFreezeAttack += timeElapsed;
        timeElapsedInState += timeElapsed;
        
        UpdateAI(timeElapsed);
        
    }
	
	private void UpdateAI(float timeElapsed)
	{
		// States either switch aiState themselves (attacks, LOS pings, Fleeing) or raise
		// readyForAIStateTransition, which is handled once after the switch.
		switch (aiState)
		{
			case Idle:
			{

				PingForLOS();

                // Idle rotate a little
                elapsedIdleRotationTime += timeElapsed;
                if (elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
                {
                    // A new random facing target is picked after a random interval of up to
                    // maxElapsedIdleRotationTime, so the idle turning is irregular.
                    GetNewDestinationForIdle();

                    elapsedIdleRotationTime = 0;
                    currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
                }
                SetRotationToDestination(timeElapsed);

                // Keep Idle, for a brief time before switching to wandering
                elapsedIdleTime += timeElapsed;
                if (elapsedIdleTime > maxElapsedIdleTime)
                {
                    readyForAIStateTransition = true;
                    elapsedIdleTime = 0;
                }
                break;
			}
			case CellWander:
            {
                PingForLOS();

                // Follow Path Nodes
                FollowPath();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                // An empty path means the wander route is finished.
                if (cellPath.size() == 0)
                {
                    readyForAIStateTransition = true;
                }

                break;
            }
            case FollowGoalCharacter:
            {
            	// At first, follow in as much of a straight line as possible, unless we see an obstacle.
            	// In which case, use the node system.
            	// If the path to the goalCharacter grows too long, then break follow.
            	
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
            	
                // Re-checked every frame while following, so the boss stops and shoots as soon as
                // the player is within minRange with nothing in the way.
                LOSTurretPing();
                
            	
            	// A path longer than five cells means the player has got too far away; direct
            	// tracking is dropped and the inherited transition takes over.
            	if (cellPath.size() > 5)
            	{
            		readyForAIStateTransition = true;
            		trackGoalCharacterDirectly = false;
            	}
            	
            	break;
            }
            case Turret:
            case RangedAttack:
            {
            	// Track Player
            	
            	TrackPlayerForProjectile();
            	SetRotationToDestination(timeElapsed);
            	
            	// Shoot at player
            	
            	PerformAttackProcessing();
            	break;
            }
            case MeleeAttack:
            {
            	FollowGoalCharacter();
            	SetRotationToDestination(timeElapsed);
                ApplyMovement();
            	// Melee
            	PerformMeleeAttackProcessing();
            	
            	// Should be at range
            	
            	if (cellPath.size() >= 3)
            	{
            		readyForAIStateTransition = true;
            		trackGoalCharacterDirectly = false;
            	}
            	
            	break;
            }
            case SpecialAttack:
            {
            	// Spawn skitters
            	
            	PerformSpecialAttackProcessing();
            	break;
            }
            case Prepping:
            {
            	TrackPlayerForProjectile();
            	SetRotationToDestination(timeElapsed);
            	
            	PerformPreppingProcessing();
            	break;
            }
            case Fleeing:
            {
            	FollowPath();
            	SetRotationToDestination(timeElapsed);
            	
            	ApplyMovement();
            	
            	// When the flee path runs out, the boss goes back to chasing with a fresh state
            	// timer.
            	if (cellPath.size() == 0)
            	{
            		aiState = Constants.AIState.FollowGoalCharacter;
            		timeElapsedInState = 0f;
            	}
            	break;
            }
            case ThresholdAttack:
            {
            	TrackPlayerForProjectile();
            	SetRotationToDestination(timeElapsed);
            	
            	PerformThresholdAttackProcessing();
            	break;
            }
            default:
            {
            	break;
            }
		}

        if (readyForAIStateTransition)
        {
            HandleAIStateTransition();     // Handle state transition
            readyForAIStateTransition = false;
        }
	}

	/**
	 * Fires at the halfway point of the ranged animation. The spread is the direct angle, then
	 * +π/16, then −π/16: a + π/16 − π/16 − π/16 = a − π/16, giving three shots 11.25° apart. At
	 * the end of the animation the timer resets and a LOS ping decides the next state.
	 */
	private void PerformThresholdAttackProcessing() 
	{
		if (timeElapsedInState < Assets.boss_Spawner_RangedAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = .5f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Spawner_RangedAnimation.getAnimationDuration();
			
			if (timeElapsedInState > timeElapsedNeededForRayCast)
			{
				if (rangedAttackAllowed)
				{
					// Cleared before shooting so that later frames in the same cycle do not fire
					// again.
					rangedAttackAllowed = false;
					// Fire a spread of three projectiles at the goal entity
					float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
	    			
	    			ShootProjectile(angle);
	    			
	    			angle = (float)(angle + Math.PI / 16d);
	    			
	    			ShootProjectile(angle);
	    			
	    			angle = (float)((float)(angle - Math.PI / 16d) - Math.PI / 16d);
	    			
	    			ShootProjectile(angle);
				}
			}
		}
		else
		{
			timeElapsedInState = 0f;
			
			rangedAttackAllowed = true;
			// Ping for LOS
			LOSTurretPing();
		}
	}

	/**
	 * At 90% of the melee animation, a ray two radii long (0.6 units at radius 0.3) is cast along
	 * the body's facing. Hit handling is passed to the base class's reportRayFixture through the
	 * MeleeGoalCharacterRayCast flag.
	 */
	private void PerformMeleeAttackProcessing() 
	{
		if (timeElapsedInState < Assets.hunter_MeleeAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = .9f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.hunter_MeleeAnimation.getAnimationDuration();
			
			if (timeElapsedInState > timeElapsedNeededForRayCast)
			{
				if (meleeAttackAllowed)
				{
					meleeAttackAllowed = false;
					// Do Ray Cast
					
					float rayLength = characterRadius * 2;
                    
	                Vector2 destinationPoint = new Vector2((float)Math.cos(characterBody.getAngle()) * (rayLength), (float)Math.sin(characterBody.getAngle()) * (rayLength));

	                destinationPoint.x += characterBody.getPosition().x;
	                destinationPoint.y += characterBody.getPosition().y;
	                
	                MeleeGoalCharacterRayCast = true;

	                world.rayCast(this, characterBody.getPosition(), destinationPoint);
	                // The flag is lowered straight after the cast so that later casts are not
	                // taken as melee hits.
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
	 * At half the special animation, it tries to place five skitters on a ring 0.55 units out
	 * (radius 0.3 plus buffer 0.25), at 2π/5 = 72° apart: 0°, 72°, 144°, 216°, 288°. Each slot is
	 * checked with CanSpawn, so fewer than five may appear. The sound plays even when no skitter
	 * spawns.
	 */
	private void PerformSpecialAttackProcessing()
	{
		if (timeElapsedInState < Assets.boss_Spawner_SpecialAttackAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = .5f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Spawner_SpecialAttackAnimation.getAnimationDuration();
			
			if (timeElapsedInState > timeElapsedNeededForRayCast)
			{
				if (rangedAttackAllowed)
				{
					SoundManager.play(TTFSound.Special_SpawnerSpawn);
					rangedAttackAllowed = false;
					// Spawn skitters in a ring around the boss
					 
					float distance = characterRadius + spriteBuffer;
					
					float skittersToSpawn = 5f;
					float angleIncrement = (float)(Math.PI * 2 / skittersToSpawn);
					
					// The float count is compared against an int index, so i runs 0 to 4.
					for (int i = 0; i < skittersToSpawn; i++)
					{
						if (cymeFen.CanSpawn())
						{
							float angle = i * angleIncrement;

							float x = (float) (Math.cos(angle) * distance);
		                    float y = (float) (Math.sin(angle) * distance);
		                    
		                    x += characterBody.getPosition().x;
		                    y += characterBody.getPosition().y;
		                    
		                    // Spawn Skitter
		                    SpawnSkitter(x, y);
						}
					}
				}
			}
		}
		else
		{
			// A threshold hit deferred during this attack takes over here, before the usual reset
			// and LOS ping.
			if (thresholdExceeded)
			{
				TriggerThresholdAttack();
			}
			else
			{
				timeElapsedInState = 0f;
				// Ping for LOS
				LOSTurretPing();
				meleeAttackAllowed = true;
				rangedAttackAllowed = true;
			}
		}
	}

	/**
	 * Each skitter starts at the given world point already targeting this boss's current goal
	 * entity, and is registered with cymeFen.
	 */
	public void SpawnSkitter(float x, float y) 
	{
		SkitterEnemyCharacter skitter = new SkitterEnemyCharacter(world, cymeFen);
		
		skitter.SetPosition(new Vector2(x,y));
		skitter.AttackEntity(goalEntity);
		cymeFen.addEnemyCharacter(skitter);
	}

	/**
	 * Waits for one full stand animation before the special attack begins, then re-arms the attack
	 * so it can fire once.
	 */
	private void PerformPreppingProcessing() 
	{
		// Wind up attack
		if (timeElapsedInState >= Assets.spitter_StandAnimation.getAnimationDuration())
		{
			aiState = Constants.AIState.SpecialAttack;
			timeElapsedInState = 0f;
			
			rangedAttackAllowed = true;
		}
	}

	/**
	 * One projectile per ranged-animation cycle, fired at the halfway point at the goal's current
	 * position. For a 1.0 s animation, the shot leaves once timeElapsedInState passes 0.5 s. When
	 * the animation ends, the LOS ping chooses whether to keep shooting, spawn skitters or chase.
	 */
	private void PerformAttackProcessing() 
	{
		if (timeElapsedInState < Assets.boss_Spawner_RangedAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = .5f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Spawner_RangedAnimation.getAnimationDuration();
			
			if (timeElapsedInState > timeElapsedNeededForRayCast)
			{
				if (rangedAttackAllowed)
				{
					SoundManager.play(TTFSound.Shot_Spawner);
					rangedAttackAllowed = false;
					// Shoot at the goal entity
					float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
	    			
	    			ShootProjectile(angle);
				}
			}
		}
		else
		{
			timeElapsedInState = 0f;
			
			rangedAttackAllowed = true;
			// Ping for LOS
			LOSTurretPing();
		}
	}
	
	/**
	 * Casts a ray toward the goal entity and compares where the goal is hit with the nearest
	 * fixture that has no entity. If the goal is hit with nothing closer, the boss attacks:
	 * SpecialAttack when its cooldown has run, otherwise RangedAttack. If the goal is blocked or
	 * out of range, the boss goes back to FollowGoalCharacter.
	 */
	private void LOSTurretPing()
	{
		// Use ray cast
		// Check if any obstacles are in the way.
		float rayLength = 3f;
		
		switch (aiState)
		{
			case Turret:
			{
				rayLength = maxRange;
				break;
			}
			case FollowGoalCharacter:
			{
				rayLength = minRange;
				break;
			}
			default:
			{
				break;
			}
		}
		
		float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);

        Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * (rayLength), (float)Math.sin(angle) * (rayLength));

        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        // Both fractions start at 1 so that "no hit" reads as the far end of the ray.
        returnFixture = null;
        
        blockingRayFraction = 1f;
        goalEntityRayFraction = 1f;
        
        
        LOSTurretRayCast = true;

        world.rayCast(this, characterBody.getPosition(), destinationPoint);
        LOSTurretRayCast = false;
        
        // Below 1 means the goal was struck somewhere along the ray.
        if (goalEntityRayFraction < 1f)
        {
        	// We can see the target
        	
        	if (goalEntityRayFraction <= blockingRayFraction)
        	{
        		// Nothing blocking us
        		// Determine who gets to attack
        		
        		if (elapsedTimeSinceLastFreezeAttack >= elapsedTimeSinceLastFreezeAttackMax)
            	{
        			// Only a change of state resets the state timer, so a ping at the end of an
        			// attack cycle does not restart an attack already running.
        			if (aiState != Constants.AIState.SpecialAttack)
        			{
        				aiState = Constants.AIState.SpecialAttack;
            			timeElapsedInState = 0f;
        			}
        			
        			elapsedTimeSinceLastFreezeAttack = 0f;
            	}
            	else
            	{
            		if (aiState != Constants.AIState.RangedAttack)
            		{
            			elapsedTimeSinceLastAttack = 0f;
                		aiState = Constants.AIState.RangedAttack;
    	        		timeElapsedInState = 0f;
            		}
            	}
        		
        		
        	}
        	else
        	{
        		aiState = Constants.AIState.FollowGoalCharacter;
	        	radPerSec = followingRadPerSec;
	        	rangedAttackAllowed = true;
        	}
        	
        }
        else
        {
        	aiState = Constants.AIState.FollowGoalCharacter;
        	radPerSec = followingRadPerSec;
        	rangedAttackAllowed = true;
        }
		
	}

	/**
	 * Spawns a projectile at the body's centre only when cymeFen.SkitterSpawnAllowed() returns
	 * true; otherwise the shot is silently skipped.
	 */
	private void ShootProjectile(float angle)
	{
    	if (cymeFen.SkitterSpawnAllowed())
    	{
    		SpawnerProjectile projectile = new SpawnerProjectile(world,characterBody.getPosition().x,characterBody.getPosition().y,angle, cymeFen);
        	cymeFen.AddProjectile(projectile);
    	}
    	

	}

	/**
	 * Keeps facing locked on the goal, because SetRotationToDestination turns toward
	 * destinationLocation.
	 */
	private void TrackPlayerForProjectile() 
	{
		destinationLocation.x = goalEntity.GetPosition().x;
    	destinationLocation.y = goalEntity.GetPosition().y;
	}
	
	/**
	 * Casts a 10-unit ray in a random direction. The callback writes each hit point into
	 * destinationLocation and clips the ray, so the nearest obstacle becomes the idle facing
	 * target. If nothing is hit, the old destination stays.
	 */
	private void GetNewDestinationForIdle()
    {
        LOSWanderRayCast = true;
        float rayLength = 10f;
        float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * (rayLength), (float)Math.sin(angle) * (rayLength));

        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        world.rayCast(this, characterBody.getPosition(), destinationPoint);
        LOSWanderRayCast = false;
    }

	/**
	 * Re-reads the player goal entity from cymeFen every call, then checks whether the nearest
	 * fixture toward it belongs to the player team, and if so starts chasing.
	 */
	private void PingForLOS() 
	{
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
    	
    	// At first, test to see if we can see the goal entity
        LOSGoalCharacterRayCast = true;
        
        
        float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
        
        // Angle to the goal entity relative to the character's facing
        angle -= this.characterBody.getAngle();
        // Wraps the relative angle into (−π, π] so the front test below works. Example: facing
        // 170° and goal at −170° gives −340°, which wraps to 20°, so the goal counts as in front.
        angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
        
        float rayLength;
        // Within 45° either side of the facing, the boss sees three cells ahead; otherwise it only
        // notices things half a cell behind it.
        if (Math.abs(angle) < Math.PI / 4)
        {
            // In Front
            rayLength = Constants.cellSize * 3;
        }
        else
        {
            // In Back
            rayLength = Constants.cellSize /2;
        }
        
        // Turns the relative angle back into a world angle before building the ray end point.
        angle += this.characterBody.getAngle();
        
        Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * (rayLength), (float)Math.sin(angle) * (rayLength));

        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        returnFixture = null;

        // Each report returns its fraction, which clips the ray in Box2D, so returnFixture ends up
        // as the nearest fixture along the ray.
        world.rayCast(this, characterBody.getPosition(), destinationPoint);
        LOSGoalCharacterRayCast = false;

        if (returnFixture != null)
        {
            // Fixtures whose body has no user data, such as walls, give null here and are ignored.
            WorldEntity_2 LOSEntity = (WorldEntity_2)returnFixture.getBody().getUserData();
            if (LOSEntity != null)
            {
                if (LOSEntity.GetTeam() == Constants.Team.Player)
                {
                    // Switch state to following
                    aiState = Constants.AIState.FollowGoalCharacter;
                    radPerSec = followingRadPerSec;
                    goalEntity = LOSEntity;
                }
            }
        }
		
	}

    /**
     * Chooses between melee and chasing by distance, with a dead band between them. With radius
     * 0.3, closer than 0.6 starts melee, and 1.2 or more with a path shorter than three cells goes
     * back to following. Between those distances the state is kept. If none of this applies and
     * the path has at least two cells, direct tracking is dropped in favour of the cell path.
     */
    private void FollowGoalCharacter()
    {
    	destinationLocation.x = goalEntity.GetPosition().x;
        destinationLocation.y = goalEntity.GetPosition().y;
        
        // Check to see if the character is at range
        
        float distance = characterBody.getPosition().dst(destinationLocation);
        
        if (distance < characterRadius * 2)
        {
        	if (aiState != Constants.AIState.MeleeAttack)
        	{
        		aiState = Constants.AIState.MeleeAttack;
        		timeElapsedInState = 0;
        		meleeAttackAllowed = true;
        	}
        }
        else if (distance >= characterRadius * 4 && cellPath.size() < 3)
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
    
    private void GetDotProductToGoalEntity()
    {
        // Vector from the character to the destination
        float deltaX = destinationLocation.x - characterBody.getPosition().x;
        float deltaY = destinationLocation.y - characterBody.getPosition().y;
        
        float previousAngle = characterBody.getAngle();
        Vector2 objectDirection = new Vector2((float)Math.cos(previousAngle),(float)Math.sin(previousAngle));
        
        // Cross product of the facing direction and the vector to the destination
        float f = ((objectDirection.y * deltaX) - (objectDirection.x * deltaY));
        
        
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
    public void SetPosition(Vector2 pos)
    {
            // Placing the body also resets its rotation to zero.
            characterBody.setTransform(pos,0f);
    }

    @Override
    public Vector2 GetPosition()
    {
            // Returns the body's own position vector rather than a copy.
            return characterBody.getPosition();

    }
    
    @Override
    public void MoveUp(){}
    @Override
    public void MoveRight(){}
    @Override
    public void MoveDown(){}
    @Override
    public void MoveLeft(){}

    @Override
    public void RemoveAllLights(){}
    
    @Override
    public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter)
    {
    	return;
    }
    /**
     * Which of the mutually exclusive mode flags is raised decides what the callback records. The
     * return value steers Box2D: the fraction clips the ray toward nearer hits, and 1 lets the ray
     * continue to its end.
     */
    @Override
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
    		return super.reportRayFixture(fixture, point, normal, fraction);
    	}
    	else if (LOSTurretRayCast)
    	{
    		// Bodies without user data give null here; other entities neither block the ray nor
    		// count as the goal.
    		WorldEntity_2 returnEntity = (WorldEntity_2)fixture.getBody().getUserData();
            if (returnEntity != goalEntity)
            {
            	// Only fixtures without an entity (walls) block the line of sight
            	if (returnEntity == null && fraction < blockingRayFraction)
            	{
            		blockingRayFraction = fraction;
            	}
            }
            else
            {
            	goalEntityRayFraction = fraction;
            }
            // Returning 1 makes Box2D report every fixture along the ray, so the nearest blocker
            // and the goal are both found whatever order Box2D reports them in.
            fraction = 1f;
    	}
    	else if (specialAttackRayCast)
    	{
    		returnFixture = fixture;
    	}
    	
    	return fraction;
    }
    
    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity)
    {

	}
    @Override
    public Constants.Team GetTeam()
    {
    	// Always the hostile team, so this boss's own LOS pings never mistake another enemy for
    	// the player.
    	return Constants.Team.Bad;
    }
    
    @Override
    public int GetDesiredRoomType()
    {
    	return 1;
    }
    
	/**
	 * The frame is chosen by state and by time spent in that state, and loops. A state without a
	 * case here, such as MeleeAttack or Prepping, leaves the frame null, so the method returns
	 * null.
	 */
	@Override
	public Sprite GetTorsoSprite() 
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		switch (aiState)
        {
            case Idle:
            {
                currentFrame = Assets.boss_Spawner_StandAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            }
            case LOSWander:
            case CellWander:
            {
                currentFrame = Assets.boss_Spawner_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            }
            case FollowGoalCharacter:
            {
                currentFrame = Assets.boss_Spawner_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            }
            case Turret:
            case RangedAttack:
            case ThresholdAttack:
            {
                currentFrame = Assets.boss_Spawner_RangedAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            }
            case SpecialAttack:
            {
                currentFrame = Assets.boss_Spawner_SpecialAttackAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            }
            case Fleeing:
            {
                currentFrame = Assets.boss_Spawner_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            }
            default:
            {
                break;
            }
        }
		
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
		// Legs are drawn only in states where the boss may be moving; standing and shooting states
		// return null.
		if (aiState != Constants.AIState.Idle && aiState != Constants.AIState.SpecialAttack && aiState != Constants.AIState.Turret && aiState != Constants.AIState.RangedAttack && aiState != Constants.AIState.ThresholdAttack)
		{
			currentFrame = Assets.boss_Spawner_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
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
		return Constants.DecalID.DeathBossSpawner;
	}

	@Override
	public void HandleInput(OrthographicCamera camera, float timeElapsed) 
	{}

	/**
	 * Damage adds up across hits. Example: three hits of 10 reach 30, which passes 25 on the third
	 * hit, so the total resets to 0 and a ThresholdAttack starts. If a SpecialAttack is under way,
	 * the attack waits until it finishes.
	 */
	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint,float angle,float damage,float knockbackForce)
    {
        super.HandleBulletHit(bulletHitPoint, angle, damage, knockbackForce);
        
        accumulatedDamage += damage;
        
        if (accumulatedDamage > accumulatedDamageFleeThreshold)
        {
        	accumulatedDamage = 0f;
        	// Exceeded the Threshold, perform threshold attack:
        	thresholdExceeded = true;
        	
        	if (aiState != Constants.AIState.SpecialAttack)
        	{
        		// Only slide on into the threshold attack if we're not in the middle of a special attack.
        		TriggerThresholdAttack();
        	}
        }
        
        
        
	}

	/**
	 * Clears the deferred flag and starts the three-shot attack with a fresh timer;
	 * rangedAttackAllowed is not touched here.
	 */
	private void TriggerThresholdAttack()
	{
		thresholdExceeded = false;
		aiState = Constants.AIState.ThresholdAttack;
		timeElapsedInState = 0f;
	}
	
}
