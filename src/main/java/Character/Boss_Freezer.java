/*
 * Runs a boss enemy as a per-frame state machine: Update advances the timers and calls UpdateAI,
 * which branches on aiState. While idle or wandering, the boss pings a short ray for line of sight
 * to the player and switches to following when it sees them. While following, or after a volley or
 * the prep phase, a turret ray toward the player chooses the next attack: a three-shot spread, or,
 * once the freeze cooldown has run out, a ThresholdAttack wind-up followed by a SpecialAttack
 * freeze beam and then Prepping. Every raycast goes through the one reportRayFixture callback.
 * Each cast sets a boolean flag just before world.rayCast so the callback knows which query it
 * serves, and the callback writes its results into shared fields. Torso frames are chosen by
 * aiState and leg frames by legsState, both timed by timeElapsedInState.
 */
package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import ParticleManager.ParticleManager_2;

import Projectiles.FreezerProjectile;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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

public class Boss_Freezer extends BossEnemyCharacter implements RayCastCallback, WorldEntity_2 {

	/**
	 * Ray lengths for the turret ping: minRange is used while following and maxRange while in
	 * Turret.
	 */
	private float maxRange;
	private float minRange;
	private boolean LOSTurretRayCast;
	/**
	 * Nearest ray fraction reported for a fixture with no user data, and the fraction at which the
	 * goal entity was hit. Both are reset to 1.0 before each turret cast, so 1.0 means nothing was
	 * hit.
	 */
	private float blockingRayFraction;
	private float goalEntityRayFraction;
	private float elapsedTimeSinceLastFreezeAttackMax;
	/**
	 * Not set in the constructor, so it starts at 0 and the first freeze beam needs 10 seconds of
	 * accumulated time.
	 */
	private float elapsedTimeSinceLastFreezeAttack;

	private boolean specialAttackRayCast;
	/**
	 * Copy of the nearest point the beam hit, taken from the callback so it stays valid after the
	 * cast.
	 */
	private Vector2 freezeHitPoint;
	/**
	 * Damage taken since the last reset; it goes back to 0 once it passes the threshold.
	 */
	private float accumulatedDamage;
	private float accumulatedDamageFleeThreshold;

	private float maxTimeForThresholdAttack;
	private float maxTimeForSpecialAttack;
	
	private float freezeRayLength;
	private Vector2 freezeDestination;
	private Vector2 freezeReticlePosition;
	/**
	 * Fraction of freezeRayLength the beam travels before its nearest hit. A value of 1.0 means
	 * the last cast hit nothing, and DrawFreezeTracer then draws no beam.
	 */
	private float freezeRayFraction;
	
	private float specialParticleTimeElapsed;
	/**
	 * Spacing, in seconds, between particle bursts during the beam, so a burst appears at most
	 * every 0.1 s instead of every frame.
	 */
	private float specialParticleTimeElapsedMax;
	
	/**
	 * Leg animation state, kept apart from aiState so the legs can walk while the torso attacks;
	 * GetLegsSprite draws a frame only for Idle, LOSWander and CellWander.
	 */
	private Constants.AIState legsState;
	
	/**
	 * One-shot guard so the beam sound plays once per SpecialAttack; it is re-armed when the boss
	 * moves to Prepping.
	 */
	private boolean soundAllowed;
	
	private PointLight characterLight;
	
	public Boss_Freezer(World _world, CymeFen_2 _cymeFen)
	{
		maxRange = 5.0f;
		minRange = 3.0f;
		elapsedTimeSinceLastFreezeAttackMax = 10.0f;
		
		specialAttackRayCast = false;
		accumulatedDamage = 0.0f;
		accumulatedDamageFleeThreshold = 25.0f;
		
		maxTimeForThresholdAttack = 1.5f;
		maxTimeForSpecialAttack = 2.0f;
		
		freezeRayLength = 10.0f;
		freezeDestination = new Vector2();
		freezeReticlePosition = new Vector2();
		freezeRayFraction = 0.0f;
		
		specialParticleTimeElapsed = 0.0f;
		specialParticleTimeElapsedMax = 0.1f;
		
		legsState = Constants.AIState.Idle;
		
		soundAllowed = true;
		
		characterID = Constants.CharacterID.Boss_Freezer;

		maxTimeElapsedBeforeAttack = 1.5f;
		elapsedTimeSinceLastAttack = 0.0f;

		characterRadius = 0.25f;
		spriteBuffer = 0.25f;

		movementForceDefault = 4.0f;
		movementForceClosingIn = 4.0f;

		world = _world;

		cymeFen = _cymeFen;

		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 4.0f;
		// The body is created at the origin, and SetPosition places it later.
		characterBody = world.createBody(groundBodyDef);

		// Storing this boss as user data lets ray callbacks cast a hit body back to WorldEntity_2.
		characterBody.setUserData(this);

		// Create a circle shape and give it some physics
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
		characterBody.createFixture(groundFixture);
		// The fixture has been built from the shape, so the native shape can be released here.
		groundBox.dispose();

		cellPath = new ArrayList<Cell>();
		destinationLocation = new Vector2();

		// Starting at the current maximum means the first Idle frame with a positive time step
		// goes past it and picks a wander destination at once.
		elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;

		maxHealth = 700.0f;
		currentHealth = maxHealth;
		
		// The cyan point light uses 20 rays and a distance of 2. Xray mode lets the light pass
		// through bodies, and attachToBody keeps it centred on the boss as it moves.
		characterLight = new PointLight(cymeFen.GetRayHandler(), 20, Color.CYAN, 2.0f, 0.f, 0.f);
		characterLight.setXray(true);
		characterLight.attachToBody(characterBody, 0.0f, 0.0f);
	}

	@Override
	public void Update(float timeElapsed)
	{
		// Timers advance before UpdateAI, so the state code sees this frame's elapsed time.
		super.Update(timeElapsed);

		elapsedTimeSinceLastAttack += timeElapsed;
		elapsedTimeSinceLastFreezeAttack += timeElapsed;

		timeElapsedInState += timeElapsed;

		UpdateAI(timeElapsed);
	}

	private void UpdateAI(float timeElapsed)
	{
		// The angle before turning is kept so each state can tell whether SetRotationToDestination
		// rotated the body, and so switch the legs to walking.
		float prevAngle = characterBody.getAngle();
		switch (aiState)
		{
		case Idle:
			legsState = Constants.AIState.Idle;
			// PingForLOS may change aiState to FollowGoalCharacter, but the rest of the Idle
			// branch still runs for this frame.
			PingForLOS();

			elapsedIdleRotationTime += timeElapsed;

			if (elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
			{
				GetNewDestinationForIdle();
				elapsedIdleRotationTime = 0.0f;
				// The next wait is random in [0, maxElapsedIdleRotationTime), so idle turns come
				// at uneven intervals.
				currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;

			}

			SetRotationToDestination(timeElapsed);
			
			// A turn of more than 0.01 radians counts as movement, which filters out tiny
			// corrections.
			if (Math.abs(prevAngle - characterBody.getAngle()) > 0.01f)
			{
				legsState = Constants.AIState.CellWander;
			}
			
			elapsedIdleTime += timeElapsed;

			if (elapsedIdleTime > maxElapsedIdleTime)
			{
				readyForAIStateTransition = true;
				elapsedIdleTime = 0.0f;
			}

			break;
		case LOSWander:
			legsState = Constants.AIState.CellWander;
			PingForLOS();
			float distance = (float) Point2D.distance(characterBody.getPosition().x, characterBody.getPosition().y, destinationLocation.x, destinationLocation.y);
			
			// Distance is measured from the body edge. For example, centre distance 1.2 minus
			// radius 0.25 gives 0.95, which is under 1, so the boss is ready to transition.
			if (distance - characterRadius < 1.0f)
			{
				readyForAIStateTransition = true;
			}
			break;
		case CellWander:
			legsState = Constants.AIState.CellWander;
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
			legsState = Constants.AIState.CellWander;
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

			LOSTurretPing();

			// A path longer than five cells means the player has moved well away, so the boss
			// drops direct tracking and hands control back to the transition logic.
			if (cellPath.size() > 5)
			{
				readyForAIStateTransition = true;
				trackGoalCharacterDirectly = false;
			}

			break;
		case Turret:
		case RangedAttack:
			legsState = Constants.AIState.Idle;
			TrackPlayerForProjectile();
			SetRotationToDestination(timeElapsed);
			
			
			// Unlike the other states, this check uses exact inequality, so any rotation at all
			// shows walking legs.
			if (prevAngle != characterBody.getAngle())
			{
				legsState = Constants.AIState.CellWander;
			}
			
			PerformAttackProcessing();
			break;
		case SpecialAttack:
			specialParticleTimeElapsed += timeElapsed;
			legsState = Constants.AIState.Idle;
			TrackPlayerForProjectile();
			SetRotationToDestination(timeElapsed);
			
			if (Math.abs(prevAngle - characterBody.getAngle()) > 0.01f)
			{
				legsState = Constants.AIState.CellWander;
			}
			
			PerformSpecialAttackProcessing();
			
			break;
		case Prepping:
			legsState = Constants.AIState.Idle;
			TrackPlayerForProjectile();
			SetRotationToDestination(timeElapsed);
			PerformPreppingProcessing();
			break;
		case Fleeing:
			legsState = Constants.AIState.CellWander;
			FollowPath();

			SetRotationToDestination(timeElapsed);
			if (Math.abs(prevAngle - characterBody.getAngle()) > 0.01f)
			{
				legsState = Constants.AIState.CellWander;
			}
			ApplyMovement();

			// An empty path ends the flight by going straight to FollowGoalCharacter, without
			// passing through HandleAIStateTransition.
			if (cellPath.size() == 0)
			{
				aiState = Constants.AIState.FollowGoalCharacter;
				timeElapsedInState = 0.0f;
			}
			break;
		case ThresholdAttack:
			legsState = Constants.AIState.Idle;
			TrackPlayerForProjectile();
			SetRotationToDestination(timeElapsed);
			if (Math.abs(prevAngle - characterBody.getAngle()) > 0.01f)
			{
				legsState = Constants.AIState.CellWander;
			}
			PerfromThresholdProcessing();
			break;
		default:
			break;

		}
		// Transitions requested by any branch are handled once, after the state code, and the flag
		// is cleared so they don't repeat next frame.
		if (readyForAIStateTransition)
		{
			HandleAIStateTransition();
			readyForAIStateTransition = false;
		}
	}

	private void PerfromThresholdProcessing() 
	{
		// After a 1.5 s wind-up the boss moves to SpecialAttack. The state timer is reset so the
		// beam gets its full 2.0 s.
		if (timeElapsedInState < maxTimeForThresholdAttack)
		{
			return;
		}
		else
		{
			timeElapsedInState = 0.0f;
			aiState = Constants.AIState.SpecialAttack;
		}
	}

	private void PerformSpecialAttackProcessing()
	{
		boolean spawnParticles = false;
		if (specialParticleTimeElapsed > specialParticleTimeElapsedMax)
		{
			specialParticleTimeElapsed = 0.0f;
			// A burst is sprayed backwards from the boss (facing minus pi) each time the 0.1 s
			// particle timer passes.
			ParticleManager_2.SpawnFreezerSpread(characterBody.getPosition().x, characterBody.getPosition().y, (float) (characterBody.getAngle() - Math.PI));
			spawnParticles = true;
		}
		
		if (soundAllowed)
		{
			soundAllowed = false;
			SoundManager.play(TTFSound.Special_FreezerBeam);
		}
		
		if (timeElapsedInState < maxTimeForSpecialAttack)
		{
			specialAttackRayCast = true;
			// Fraction and fixture are reset before the cast so only hits from this frame count.
			// The callback keeps the nearest wall or goal fixture.
			freezeRayFraction = 1.0f;
			returnFixture = null;
			// The beam end is 10 units along the current facing, offset from the body position
			// into world space.
			freezeDestination = new Vector2(freezeRayLength * (float) Math.cos(characterBody.getAngle()), freezeRayLength * (float) Math.sin(characterBody.getAngle()));
			freezeDestination.x += characterBody.getPosition().x;
			freezeDestination.y += characterBody.getPosition().y;
			world.rayCast(this, characterBody.getPosition(), freezeDestination);
			specialAttackRayCast = false;
			
			if (returnFixture != null)
			{
				WorldEntity_2 LOSEntity = (WorldEntity_2) returnFixture.getBody().getUserData();
				if (LOSEntity != null)
				{
					if (LOSEntity.GetTeam() == Constants.Team.Player)
					{
						// The player is frozen on every frame that the beam's nearest hit is them,
						// for the whole 2 s beam.
						LOSEntity.HandleFreeze(1.0f);
						if (spawnParticles)
						{
							ParticleManager_2.SpawnFreezerSpread(freezeHitPoint.x, freezeHitPoint.y, characterBody.getAngle());
						}
					}
				}
			}
			else if (spawnParticles && freezeRayFraction < 1.0f)
			{
				// The beam stopped at a fixture with no user data, so particles are spawned at
				// that point instead.
				ParticleManager_2.SpawnFreezerSpread(freezeHitPoint.x, freezeHitPoint.y, characterBody.getAngle());
			}
		}
		else
		{
			timeElapsedInState = 0.0f;
			aiState = Constants.AIState.Prepping;
			soundAllowed = true;
		}
	}

	private void PerformPreppingProcessing()
	{
		// The boss stays in Prepping for one full play of the prepping animation, then the turret
		// ping chooses the next state.
		if (timeElapsedInState < Assets.boss_Freezer_PreppingAnimation.getAnimationDuration())
		{
			return;
		}
		else
		{
			LOSTurretPing();
		}
	}

	private void PerformAttackProcessing()
	{
		if (timeElapsedInState < Assets.boss_Freezer_RangedAnimation.getAnimationDuration())
		{
			// once 15% of the animation has passed we fire the projectiles
			float timeElapsedFractionForRayCast = 0.15f;
			// For example, a 1.0 s ranged animation fires at 0.15 s. rangedAttackAllowed limits
			// each animation cycle to one volley.
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Freezer_RangedAnimation.getAnimationDuration();


			if ((timeElapsedInState > timeElapsedNeededForRayCast) && rangedAttackAllowed)
			{
				SoundManager.play(TTFSound.Shot_Freezer);
				rangedAttackAllowed = false;
				
				// The volley aims at the goal's current position, then fires at that angle, at
				// plus pi/8 and at minus pi/8, a 22.5 degree spread each side.
				float angle = (float) Math.atan2((goalEntity.GetPosition().y - characterBody.getPosition().y), (goalEntity.GetPosition().x - characterBody.getPosition().x));
				
				ShootProjectile(angle);
				
				angle += (float) Math.PI/ 8.0f;
				
				ShootProjectile(angle);
				
				angle -= (float) Math.PI/ 8.0f;
				angle -= (float) Math.PI/ 8.0f;
				
				ShootProjectile(angle);
				
			}
		}
		else
		{
			// At the end of the animation the timer and volley gate are reset, and a new turret
			// ping decides whether to fire again, freeze, or give chase.
			timeElapsedInState = 0.0f;
			rangedAttackAllowed = true;
			LOSTurretPing();
			// end of ranged state
		}
	}

	private void LOSTurretPing()
	{
		// States other than FollowGoalCharacter and Turret, such as RangedAttack and Prepping,
		// keep this default length of 3.
		float rayLength = 3.0f;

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

		float angle = (float) Math.atan2((goalEntity.GetPosition().y - characterBody.getPosition().y), (goalEntity.GetPosition().x - characterBody.getPosition().x));

		Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		returnFixture = null;

		blockingRayFraction = 1.0f;
		goalEntityRayFraction = 1.0f;
		LOSTurretRayCast = true;
		// The callback returns 1.0 for this cast, so Box2D reports every fixture along the ray
		// instead of stopping at the first.
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSTurretRayCast = false;

		// The shot counts as clear only if the goal was hit no farther than the nearest fixture
		// with no user data. For example, a wall at 0.4 and the goal at 0.6 means blocked, so the
		// boss follows. Bodies of other entities don't count as blockers.
		if ((goalEntityRayFraction < 1.0f) && (goalEntityRayFraction <= blockingRayFraction))
		{
			if (elapsedTimeSinceLastFreezeAttack >= elapsedTimeSinceLastFreezeAttackMax)
			{
				if (aiState != Constants.AIState.SpecialAttack)
					BeginFreezeAttack();
			}
			else
			{
				// The state and timer are only set when the boss is not already in RangedAttack,
				// so a repeat ping doesn't restart the animation timing.
				if (aiState != Constants.AIState.RangedAttack)
				{
					aiState = Constants.AIState.RangedAttack;
					timeElapsedInState = 0.0f;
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

	/**
	 * The freeze cooldown restarts when the wind-up begins, not when the beam ends.
	 */
	private void BeginFreezeAttack()
	{
		aiState = Constants.AIState.ThresholdAttack;
		timeElapsedInState = 0.0f;
		elapsedTimeSinceLastFreezeAttack = 0.0f;
		specialParticleTimeElapsed = 0.0f;
	}

	private void ShootProjectile(float angle)
	{
		// The projectile spawns at the body centre and is handed to cymeFen to update and own.
		FreezerProjectile projectile = new FreezerProjectile(world, characterBody.getPosition().x, characterBody.getPosition().y, angle);
		
		cymeFen.AddProjectile(projectile);
	}

	private void TrackPlayerForProjectile()
	{
		// Setting the rotation target to the goal makes SetRotationToDestination turn the boss to
		// face them.
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
	}

	// get a random destination for the current idle state
	private void GetNewDestinationForIdle()
	{
		// The callback writes each reported point into destinationLocation and returns the
		// unchanged fraction, which clips the ray. The last point written is therefore the nearest
		// obstacle in that direction. With no hit, the previous destination stays.
		LOSWanderRayCast = true;
		float rayLength = 10.0f;

		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;

		Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;

		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSWanderRayCast = false;
	}

	private void PingForLOS()
	{
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);

		LOSGoalCharacterRayCast = true;

		// The bearing to the player relative to the facing is wrapped into [-pi, pi] with
		// atan2(sin, cos).
		float angle = (float) Math.atan2((goalEntity.GetPosition().y - characterBody.getPosition().y), (goalEntity.GetPosition().x - characterBody.getPosition().x));
		angle -= characterBody.getAngle();
		angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
		float rayLength;
		// This gives a forward vision cone. Within 45 degrees of the facing the ray reaches three
		// cells; otherwise it reaches half a cell. For example, a player at 135 degrees off the
		// facing is only seen within half a cell.
		if (Math.abs(angle) < (Math.PI / 4.0f))
		{
			rayLength = Constants.cellSize * 3;
		}
		else
		{
			rayLength = Constants.cellSize / 2.0f;
		}
		angle += characterBody.getAngle();

		Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		// The callback stores each fixture and clips the ray, so returnFixture ends up as the
		// nearest fixture hit, or null if nothing was hit.
		returnFixture = null;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSGoalCharacterRayCast = false;

		if (returnFixture != null)
		{
			WorldEntity_2 LOSEntity = (WorldEntity_2) returnFixture.getBody().getUserData();
			if (LOSEntity != null)
			{
				// The boss switches to following only when the nearest fixture belongs to a
				// Player-team entity, so anything in between blocks sight.
				if (LOSEntity.GetTeam() == Constants.Team.Player)
				{
					int x = 0;
					x++;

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

		float distance = characterBody.getPosition().dst(destinationLocation);

		// Close range is within two radii (0.5 units), and attacks are spaced by
		// maxTimeElapsedBeforeAttack.
		if (distance < 2.0f * characterRadius && elapsedTimeSinceLastAttack > maxTimeElapsedBeforeAttack)
		{
			elapsedTimeSinceLastAttack = 0.0f;

			float rayLength = 2 * characterRadius;
			Vector2 destinationPoint = new Vector2((float) Math.cos(characterBody.getAngle()) * rayLength, (float) Math.sin(characterBody.getAngle()) * rayLength);
			destinationPoint.x += characterBody.getPosition().x;
			destinationPoint.y += characterBody.getPosition().y;

			// No ray flag is set for this cast, so reportRayFixture records nothing and only
			// returns the fraction.
			world.rayCast(this, characterBody.getPosition(), destinationPoint);
		}

		// Once the path is three or more cells long, the next frame goes back to path following
		// instead of steering straight at the goal.
		if (cellPath.size() >= 3)
		{
			trackGoalCharacterDirectly = false;
		}
	}

	@SuppressWarnings("unused")
	private void GetDotProductToGoalEntity()
	{
		float deltaX = destinationLocation.x - characterBody.getPosition().x;
		float deltaY = destinationLocation.y - characterBody.getPosition().y;

		float previousAngle = characterBody.getAngle();
		Vector2 objectDirection = new Vector2((float) Math.cos(previousAngle), (float) Math.sin(previousAngle));

		// Perp-dot of the facing with the offset to the destination; its sign tells which side the
		// target is on. Facing 0 with the target one unit up gives 0*dx - 1*1 = -1.
		float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;

		System.out.print(perpObjectDirectionDotObjectToTarget);
		System.out.println();
	}

	public void SetPosition(Vector2 pos)
	{
		// Moving the body also resets its angle to 0.
		characterBody.setTransform(pos, 0);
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
		// Removes the attached point light from its ray handler.
		characterLight.remove();
	}
	
	public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter)
	{

	}

	public void HandleInput(OrthographicCamera camera, float timeElapsed)
	{

	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
	{
		// The base class applies the hit first, then the damage is added to the running total.
		super.HandleBulletHit(bulletHitPoint, angle, damage, knockbackForce);
		accumulatedDamage += damage;
		// For example, three hits of 10 reach 30, which passes 25 and resets the total to 0.
		if (accumulatedDamage > accumulatedDamageFleeThreshold)
		{
			accumulatedDamage = 0.0f;
		}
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
	 * Branches on whichever ray flag the caller set. Returning the fraction clips the ray to that
	 * hit, so later reports are nearer. Returning 1.0 lets the ray run its full length and report
	 * every fixture.
	 */
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction)
	{
		WorldEntity_2 returnEntity;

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
			returnEntity = (WorldEntity_2) fixture.getBody().getUserData();

			// Only fixtures with no user data can block; bodies of other entities are passed over.
			if (returnEntity != goalEntity)
			{
				if (returnEntity == null)
				{
					if (fraction < blockingRayFraction)
					{
						blockingRayFraction = fraction;
					}
				}
			}
			else
			{
				goalEntityRayFraction = fraction;
			}
			// set fraction to 1 always,
			// since we want rayCast to keep on going after the first fixture
			fraction = 1.0f;
		}
		else if (specialAttackRayCast)
		{
			returnEntity = (WorldEntity_2) fixture.getBody().getUserData();
			if (returnEntity == null)
			{
				// A nearer fixture with no user data clears returnFixture, so the player is only
				// hit when nothing without user data lies in front of them.
				if (fraction < freezeRayFraction)
				{
					returnFixture = null;
					freezeRayFraction = fraction;
					freezeHitPoint = point.cpy();
				}
			}
			else
			{
				if (returnEntity == goalEntity)
				{
					if (fraction < freezeRayFraction)
					{
						returnFixture = fixture;
						freezeRayFraction = fraction;
						freezeHitPoint = point.cpy();
					}
				}
			}
			
			// set fraction to 1 always,
			// since we want rayCast to keep on going after the first fixture
			fraction = 1.0f;
		}
		return fraction;
	}

	public void HandleCollision(WorldEntity_2 collisionEntity)
	{

	}

	public Constants.Team GetTeam()
	{
		return Constants.Team.Bad;
	}

	public int GetDesiredRoomType()
	{
		return 1;
	}

	@Override
	public Sprite GetTorsoSprite() 
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		// The state timer drives every animation. SpecialAttack and ThresholdAttack don't loop, so
		// they hold their last frame; any other state returns null.
		switch (aiState)
		{
		case Idle:
			currentFrame = Assets.boss_Freezer_StandAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case LOSWander:
		case CellWander:
			currentFrame = Assets.boss_Freezer_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case FollowGoalCharacter:
			currentFrame = Assets.boss_Freezer_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case RangedAttack:
		case Turret:
			currentFrame = Assets.boss_Freezer_RangedAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case SpecialAttack:
			currentFrame = Assets.boss_Freezer_SpecialAttackAnimation.getKeyFrame(timeElapsedInState, false);
			break;
		case Prepping:
			currentFrame = Assets.boss_Freezer_PreppingAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case Fleeing:
			currentFrame = Assets.boss_Freezer_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case ThresholdAttack:
			currentFrame = Assets.boss_Freezer_ThresholdAnimation.getKeyFrame(timeElapsedInState, false);
			break;
		default:
			break;
		}
		
		if (currentFrame != null)
			sprite = new Sprite(currentFrame);
		
		return sprite;
	}
	
	@Override
	public Sprite GetLegsSprite() 
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		switch (legsState)
		{
		case LOSWander:
		case CellWander:
			currentFrame = Assets.boss_Freezer_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
			// While walking, the movement angle follows the body facing.
			movementAngle = characterBody.getAngle();
			break;
		case Idle:
			currentFrame = Assets.boss_Freezer_LegsStandAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		default:
			break;
		}
		
		if (currentFrame != null)
			sprite = new Sprite(currentFrame);
		
		return sprite;
	}
	
	
	@Override
	public void DrawSpecial(SpriteBatch batch) 
	{
		// The beam tracer is drawn only during SpecialAttack.
		if (aiState == Constants.AIState.SpecialAttack)
		{
			// draw freeze tracer
			DrawFreezeTracer(batch);
		}
		
	}

	private void PerformFreezeRayCast() 
	{
		
	}

	private void DrawFreezeTracer(SpriteBatch batch) 
	{
		// Height runs from the body edge to the hit point, and the centre sits halfway along it.
		// For example, fraction 0.5 gives 10*0.5 - 0.25 = 4.75 units long, centred 2.625 units
		// out.
		if (freezeRayFraction != 1.0f)
		{
			float width = 0.2f;
			float height = freezeRayLength * freezeRayFraction - characterRadius;
			float distance = height / 2.0f + characterRadius;

			float alpha = 1.0f;
			freezeReticlePosition.x = (float) (Math.cos(characterBody.getAngle()) * distance) + characterBody.getPosition().x;
			freezeReticlePosition.y = (float) (Math.sin(characterBody.getAngle()) * distance) + characterBody.getPosition().y;
			
			Assets.frostBeamSprite.setSize(width, height);
			Assets.frostBeamSprite.setPosition(freezeReticlePosition.x - width/2.0f, freezeReticlePosition.y - height/2.0f);
			Assets.frostBeamSprite.setOrigin(width / 2.0f, height / 2.0f);
			// The angle is converted from radians to degrees, with a quarter turn taken off so the
			// sprite's height axis lines up with the facing.
			Assets.frostBeamSprite.setRotation(57.2957795f * (characterBody.getAngle() - Constants.Two_PI / 4.0f));
			Assets.frostBeamSprite.draw(batch);

			// set rotation to 0.0f so it doesn't affect draw of other sprites
			Assets.frostBeamSprite.setRotation(0.0f);
		}
	}

	@Override
	public Constants.DecalID GetDeathDecalID() 
	{
		// Picks which death decal is left when the boss dies.
		return Constants.DecalID.DeathBossFreezer;
	}
}
