/*
 * Boss enemy that wanders, chases the player, and shoots projectiles when a ray shows a clear line
 * to it. It teleports next to the player when that line is lost, when summed damage passes a
 * threshold, or on a periodic special that chains three teleport-and-shoot rounds. Update advances
 * the timers and calls UpdateAI, whose switch on aiState runs one state method per frame: Prepping
 * brightens the green light, Teleport moves the body and enters SpecialAttack, which dims it, and
 * then RangedAttack fires. A single reportRayFixture callback serves several raycasts, so callers
 * set a mode flag before world.rayCast and clear it afterwards. The light alpha,
 * timeElapsedInState and teleportsToPerform are shared across these steps.
 */
package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Projectiles.TeleporterProjectile;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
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

public class Boss_Teleporter extends BossEnemyCharacter implements RayCastCallback, WorldEntity_2
{
	/**
	 * Set only around the raycast in LOSTurretPing, so reportRayFixture takes its
	 * fraction-recording branch.
	 */
	private boolean LOSTurretRayCast;
	/**
	 * Nearest fraction along the turret ray where a fixture with no entity user data was hit;
	 * reset to 1.0 before each turret cast.
	 */
	private float blockingRayFraction;
	/**
	 * Fraction where the turret ray met goalEntity; stays 1.0 when the ray misses it.
	 */
	private float goalEntityRayFraction;
	
	private Cell teleportDestination;
	
	/**
	 * LOSTurretPing uses maxRange as the ray length in Turret state and minRange in
	 * FollowGoalCharacter.
	 */
	private float maxRange = 5.0f;
	private float minRange = 3.0f;
	
	/**
	 * Starting at the maximum while the check is strictly greater makes the special ready on the
	 * first Update that adds any positive time.
	 */
	private float elapsedTimeSinceLastSpecial = 10.0f;
	private float elapsedTimeSinceLastSpecialMax = 10.0f;
	
	private boolean specialAttackRayCast = false;

	/**
	 * Summed since the last reset; exceeding 25 starts a teleport. Three hits of 10 give 30 > 25,
	 * while two give 20 and nothing happens.
	 */
	private float accumulatedDamage = 0.0f;
	private float accumulatedDamageFleeThreshold = 25.0f;

	private boolean specialReady = false;

	/**
	 * Set to 3 by BeginSpecial and decremented by each Teleport; while it is positive, AI time
	 * runs doubled and a round ends by preparing the next teleport.
	 */
	private int teleportsToPerform = 0;
	
	private float maxLightAlpha = 0.75f;
	private float minLightAlpha = 0.25f;
	private float lightAlpha = minLightAlpha;
	/**
	 * Set so that a full sweep between the minimum and maximum alpha lasts one prepping animation.
	 */
	private float lightAplhaPerSecond = 0.0f;

	/**
	 * Mutated in place and passed to setColor again whenever the alpha changes.
	 */
	private Color lightColor;
	private PointLight characterLight;
	
	public Boss_Teleporter (World _world, CymeFen_2 _cymeFen)
	{
		characterID = Constants.CharacterID.Boss_Teleporter;
		
		maxTimeElapsedBeforeAttack = 1.5f;
		elapsedTimeSinceLastAttack = 0.0f;
		
		characterRadius = 0.25f;
		spriteBuffer = 0.25f;
		
		movementForceDefault = 5.0f;
		movementForceClosingIn = 6.0f;
		
		world = _world;
		cymeFen = _cymeFen;
		
		BodyDef groundBodyDef = new BodyDef();  

		groundBodyDef.position.set(0, 0);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 4.0f;

		// User data is this object, so raycast callbacks can cast a hit body's user data back to
		// WorldEntity_2.
		characterBody = world.createBody(groundBodyDef);
		characterBody.setUserData (this);

		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(characterRadius);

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
		// Box2D copies the shape into the fixture, so the shape can be disposed right away.
		groundBox.dispose();
		
		cellPath = new ArrayList<Cell>();
		
		destinationLocation = new Vector2();
		
		// Starting at the current maximum picks a new idle destination on the first Idle update
		// with positive time.
		elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
		
		lightColor = new Color(0.0f, 1.0f, 0.0f, lightAlpha);
		// 80 rays, radius of half a cell, attached at the body center; x-ray mode keeps bodies
		// from casting shadows on it.
		characterLight = new PointLight(cymeFen.GetRayHandler(), 80, lightColor, Constants.cellSize / 2.0f, 0.0f, 0.0f);
		characterLight.setXray(true);
		characterLight.attachToBody(characterBody, 0.0f, 0.0f);
		
		maxHealth = 700.0f;
		currentHealth = maxHealth;
	}

	@Override
	public void Update(float timeElapsed)
	{
		super.Update(timeElapsed);
		
		{
			// While frozen, only the base update runs: no timers advance and the AI does not run.
			if (freezeDuration > 0.0f) return;

			elapsedTimeSinceLastAttack += timeElapsed;

			elapsedTimeSinceLastSpecial += timeElapsed;
			if (elapsedTimeSinceLastSpecial > elapsedTimeSinceLastSpecialMax && specialReady == false)
			{
				specialReady = true;
			}

			timeElapsedInState += timeElapsed;

			// Time runs twice as fast while teleports are pending
			if (teleportsToPerform > 0)
			{
				// Removing the normal step and re-adding the doubled one makes state time grow by
				// twice the frame time. A 0.016 s frame adds 0.032 s, and the doubled value also
				// reaches UpdateAI, so the light ramps and idle timers speed up as well.
				timeElapsedInState -= timeElapsed;
				timeElapsed *= 2.0f;
				timeElapsedInState += timeElapsed;
			}
			
			UpdateAI (timeElapsed);
		}
	}
	
	private void UpdateAI (float timeElapsed)
	{
		switch (aiState)
		{
			case Idle:

				PingForLOS ();

				elapsedIdleRotationTime += timeElapsed;
				if (elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
				{
					GetNewDestinationForIdle ();
					elapsedIdleRotationTime = 0.0f;
					currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
				}

				SetRotationToDestination (timeElapsed);

				elapsedIdleTime += timeElapsed;
				if (elapsedIdleTime > maxElapsedIdleTime)
				{
					readyForAIStateTransition = true;
					elapsedIdleTime = 0.0f;
				}

				break;

			case CellWander:

				PingForLOS ();

				FollowPath ();

				SetRotationToDestination (timeElapsed);

				ApplyMovement ();

				// An empty path means the wander target is reached, so the base class picks the
				// next state.
				if (cellPath.size () == 0) readyForAIStateTransition = true;

				break;

			case FollowGoalCharacter:

				if (trackGoalCharacterDirectly == false) FollowPath ();
				else FollowGoalCharacter ();

				SetRotationToDestination (timeElapsed);

				ApplyMovement ();

				LOSTurretPing ();

				// More than five path cells means the player is far away; request a transition and
				// return to path following.
				if (cellPath.size () > 5)
				{
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}

				break;

			case Turret:
			case RangedAttack:

				// These states only aim at the player; firing and leaving the state happen in
				// PerformAttackProcessing.
				TrackPlayerForProjectile ();

				SetRotationToDestination (timeElapsed);

				PerformAttackProcessing ();

				break;

			case SpecialAttack:

				PerformSpecialAttackProcessing (timeElapsed);

				break;

			case Prepping:

				PerformPreppingProcessing (timeElapsed);

				break;

			case Fleeing:

				FollowPath ();

				SetRotationToDestination (timeElapsed);

				ApplyMovement ();

				// Fleeing ends when the path runs out and resumes the chase directly, without
				// HandleAIStateTransition.
				if (cellPath.size () == 0)
				{
					aiState = Constants.AIState.FollowGoalCharacter;
					timeElapsedInState = 0.0f;
				}

				break;

			default:
				break;
		}

		// Cleared after the transition so that one request causes one transition.
		if (readyForAIStateTransition == true)
		{
			HandleAIStateTransition ();
			readyForAIStateTransition = false;
		}
	}
	
	private void Teleport ()
	{
		// Truncating the position gives cell indices, and the chosen cell's center becomes the new
		// position: a body at 2.5 cell sizes is in cell 2, and cell 5 maps to 5.5 cell sizes. The
		// body's angle is kept.
		int currentCellX = (int)(characterBody.getPosition().x / Constants.cellSize);
		int currentCellY = (int)(characterBody.getPosition().y / Constants.cellSize);
		teleportDestination = cymeFen.GetCellNearPlayer (2, 2, currentCellX, currentCellY);
		
		destinationLocation.x = teleportDestination.x * Constants.cellSize + (Constants.cellSize / 2.0f);
		destinationLocation.y = teleportDestination.y * Constants.cellSize + (Constants.cellSize / 2.0f);

		characterBody.setTransform (destinationLocation, characterBody.getAngle());

		timeElapsedInState = 0.0f;
		aiState = Constants.AIState.SpecialAttack;

		// PerformAttackProcessing checks this after each shot to decide whether another round
		// follows.
		teleportsToPerform--;
	}

	private void PerformSpecialAttackProcessing (float timeElapsed)
	{
		// SpecialAttack lasts one prepping-animation duration, then switches to RangedAttack with
		// a shot allowed and the light back at its minimum.
		if (timeElapsedInState >= Assets.boss_Teleporter_PreppingAnimation.getAnimationDuration())
		{
			timeElapsedInState = 0.0f;
			aiState = Constants.AIState.RangedAttack;
			
			timeElapsedInState = 0.0f;
			rangedAttackAllowed = true;

			lightAlpha = minLightAlpha;
			lightColor.a = lightAlpha;
			characterLight.setColor(lightColor);
		}
		else
		{
			lightAlpha -= lightAplhaPerSecond * timeElapsed;
			// The clamp keeps the alpha within [0.25, 0.75] when a long frame overshoots the ramp.
			lightAlpha = MathUtils.clamp (lightAlpha, minLightAlpha, maxLightAlpha);
			lightColor.a = lightAlpha;
			characterLight.setColor(lightColor);
		}
	}

	private void PerformPreppingProcessing (float timeElapsed)
	{
		// Prepping lasts one prepping-animation duration while the light brightens, then plays the
		// teleport sound and jumps with the light at full alpha.
		if (timeElapsedInState >= Assets.boss_Teleporter_PreppingAnimation.getAnimationDuration())
		{
			SoundManager.play(TTFSound.Special_TeleporterTeleport);

			Teleport ();
			aiState = Constants.AIState.SpecialAttack;
			timeElapsedInState = 0.0f;

			lightAlpha = maxLightAlpha;
			lightColor.a = lightAlpha;
			characterLight.setColor(lightColor);
		}
		else
		{
			lightAlpha += lightAplhaPerSecond * timeElapsed;
			lightAlpha = MathUtils.clamp (lightAlpha, minLightAlpha, maxLightAlpha);
			lightColor.a = lightAlpha;
			characterLight.setColor(lightColor);
		}
	}

	/**
	 * Fires once per ranged animation, on the first frame past its halfway point; with a 0.8 s
	 * animation that is just after 0.4 s. Clearing rangedAttackAllowed stops repeat shots in the
	 * same cycle. When the animation ends, remaining teleports start another Prepping round;
	 * otherwise the cycle restarts and LOSTurretPing decides whether to keep firing, begin a
	 * special, or teleport.
	 */
	private void PerformAttackProcessing ()
	{
		if (timeElapsedInState < Assets.boss_Teleporter_RangedAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = 0.5f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Teleporter_RangedAnimation.getAnimationDuration();
			if (timeElapsedInState > timeElapsedNeededForRayCast && rangedAttackAllowed == true)
			{
				SoundManager.play(TTFSound.Shot_Teleporter);

				rangedAttackAllowed = false;
				
				// Radians from the boss toward goalEntity, measured from the +x axis.
				float angle = (float)Math.atan2 (goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
				
				ShootProjectile (angle);
			}
		}
		else
		{
			if (teleportsToPerform > 0)
			{
				BeginTeleportSequence ();
				rangedAttackAllowed = true;
			}
			else
			{
				timeElapsedInState = 0.0f;
				rangedAttackAllowed = true;

				LOSTurretPing ();
			}
		}
	}

	/**
	 * A ready special takes priority over the sight check. Otherwise a ray is cast toward
	 * goalEntity whose length depends on the state, with 3.0 for every other state, including
	 * RangedAttack.
	 */
	private void LOSTurretPing ()
	{
		if (specialReady == true)
		{
			if (aiState != Constants.AIState.Prepping)
			{
				BeginSpecial ();
			}
		}
		else
		{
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

		float angle = (float)Math.atan2 (goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);

		Vector2 destinationPoint = new Vector2 ((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;

		// Reset before casting so results from an earlier ray cannot count.
		returnFixture = null;

		blockingRayFraction = 1.0f;
		goalEntityRayFraction = 1.0f;

		
		LOSTurretRayCast = true;
		world.rayCast (this, characterBody.getPosition(), destinationPoint);
		LOSTurretRayCast = false;

		// The goal must have been hit, with no entity-less fixture strictly closer; a tie still
		// counts as visible.
		if (goalEntityRayFraction < 1.0f && goalEntityRayFraction <= blockingRayFraction) // We have LOS
		{
			if (aiState != Constants.AIState.RangedAttack)
			{
				aiState = Constants.AIState.RangedAttack;
				timeElapsedInState = 0.0f;
			}
		}
		else
		{
			// We don't have LOS.

			BeginTeleportSequence ();

			radPerSec = followingRadPerSec;

			rangedAttackAllowed = true;
		}
		}
	}

	private void BeginSpecial ()
	{
		aiState = Constants.AIState.Prepping;
		timeElapsedInState = 0.0f;

		elapsedTimeSinceLastSpecial = 0.0f;
		specialReady = false;

		// Three teleport-and-shoot rounds. Like BeginTeleportSequence, this sets the light ramp
		// rate.
		teleportsToPerform = 3;
		lightAplhaPerSecond = (maxLightAlpha - minLightAlpha) / Assets.boss_Teleporter_PreppingAnimation.getAnimationDuration();
	}
	
	private void ShootProjectile (float angle)
	{
		// Spawned at the boss center and handed to cymeFen, which holds the projectile list.
		TeleporterProjectile projectile = new TeleporterProjectile (world, characterBody.getPosition().x, characterBody.getPosition().y, angle, cymeFen);

		cymeFen.AddProjectile (projectile);
	}
	
	private void TrackPlayerForProjectile ()
	{
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
	}
	
	/**
	 * Casts 10 units in a random direction. reportRayFixture writes each hit point into
	 * destinationLocation, and returning the fraction clips the ray, so the nearest hit is the one
	 * that remains. With no hit, the previous destination is kept.
	 */
	private void GetNewDestinationForIdle ()
	{
		LOSWanderRayCast = true;
		
		float rayLength = 10.0f;
		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;

		Vector2 destinationPoint = new Vector2 ((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;

		world.rayCast (this, characterBody.getPosition(), destinationPoint);
		
		LOSWanderRayCast = false;
	}
	
	private void PingForLOS ()
	{
		// The goal is fetched again on every call, so goalEntity always tracks the current player
		// entity before the ray is cast.
		goalEntity = cymeFen.GetGoalEntity (Constants.Team.Player);

		LOSGoalCharacterRayCast = true;

		float angle = (float)Math.atan2 (goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
		angle -= characterBody.getAngle();
		// Normalizes the angle relative to the facing into [-π, π]; for example, 350° becomes
		// -10°, which falls inside the 45° cone.
		angle = (float)Math.atan2 (Math.sin(angle), Math.cos(angle));

		float rayLength;

		// Longer sight range when the goal is within the forward view cone
		if (Math.abs (angle) < Math.PI / 4.0f)
		{
			rayLength = Constants.cellSize * 3.0f;
		}
		else
		{
			rayLength = Constants.cellSize / 2.0f;
		}

		// Adding the facing back gives the world-space angle for the ray.
		angle += characterBody.getAngle();

		Vector2 destinationPoint = new Vector2 ((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;

		returnFixture = null;
		world.rayCast (this, characterBody.getPosition(), destinationPoint);

		LOSGoalCharacterRayCast = false;

		// Because each report clips the ray, the stored fixture is the nearest hit; only a
		// player-team entity switches the boss to the chase.
		if (returnFixture != null)
		{
			WorldEntity_2 LOSEntity = (WorldEntity_2) returnFixture.getBody().getUserData();

			if (LOSEntity != null)
			{
				if (LOSEntity.GetTeam () == Constants.Team.Player)
				{
					aiState = Constants.AIState.FollowGoalCharacter;
					radPerSec = followingRadPerSec;

					goalEntity = LOSEntity;
				}
			}
		}
	}
	
	private void FollowGoalCharacter ()
	{
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
	
		float distance = characterBody.getPosition().dst (destinationLocation);
		// Within two radii (0.5 units) and once the 1.5 s cooldown has passed, a ray of that
		// length is cast along the facing and the cooldown restarts.
		if (distance < characterRadius * 2.0f)
		{
			if (elapsedTimeSinceLastAttack > maxTimeElapsedBeforeAttack)
			{
				elapsedTimeSinceLastAttack = 0.0f;
			
				float rayLength = characterRadius * 2.0f;

				Vector2 destinationPoint = new Vector2 ((float)Math.cos(characterBody.getAngle()) * rayLength, (float)Math.sin(characterBody.getAngle()) * rayLength);
				destinationPoint.x += characterBody.getPosition().x;
				destinationPoint.y += characterBody.getPosition().y;

				world.rayCast (this, characterBody.getPosition(), destinationPoint);
			}
		}

		// Three or more path cells switch the chase back to path following.
		if (cellPath.size () >= 3) trackGoalCharacterDirectly = false;
	}
	
	
	
	private void GetDotProductToGoalEntity ()
	{
		// Get dot product to determine whether target is left or right of our movement vector.
		float deltaX = destinationLocation.x - characterBody.getPosition().x;
		float deltaY = destinationLocation.y - characterBody.getPosition().y;

		float previousAngle = characterBody.getAngle();
		Vector2 objectDirection = new Vector2 ((float)Math.cos(previousAngle), (float)Math.sin(previousAngle));
		// 2D cross product of the facing with the vector to the destination. When facing +x, a
		// target above gives a negative value and a target below gives a positive one. The value
		// is only printed.
		float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;

		System.out.print (perpObjectDirectionDotObjectToTarget);
		System.out.println ();
	}

	@Override
	public void SetPosition(Vector2 pos)
	{
		// The angle is reset to zero along with the position.
		characterBody.setTransform (pos, 0.0f);
	}

	@Override
	public Vector2 GetPosition()
	{
		return characterBody.getPosition();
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

	@Override
	public void RemoveAllLights ()
	{
		// Detaches the light from the ray handler so it stops rendering.
		characterLight.remove ();
	}

	@Override
	public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter)
	{
	}

	@Override
	public void HandleInput(OrthographicCamera camera, float timeElapsed)
	{
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
	{
		super.HandleBulletHit(bulletHitPoint, angle, damage, knockbackForce);
		
		accumulatedDamage += damage;

		if (accumulatedDamage > accumulatedDamageFleeThreshold)
		{
			accumulatedDamage = 0.0f;

			// Interrupts any state, including a running Prepping, whose timer restarts.
			BeginTeleportSequence ();
		}
	}

	private void BeginTeleportSequence ()
	{
		aiState = Constants.AIState.Prepping;
		timeElapsedInState = 0.0f;

		// With a 0.5 s prepping animation, the rate is (0.75 − 0.25) / 0.5 = 1.0 alpha per second.
		lightAplhaPerSecond = (maxLightAlpha - minLightAlpha) / Assets.boss_Teleporter_PreppingAnimation.getAnimationDuration();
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
		// The mode flags are checked in order, and only the first one that is set applies.
		if (LOSWanderRayCast == true)
		{
			destinationLocation.x = point.x;
			destinationLocation.y = point.y;
		}
		else if (LOSGoalCharacterRayCast == true)
		{
			returnFixture = fixture;
		}
		else if (LOSTurretRayCast == true)
		{
			// The cast expects user data that is either a WorldEntity_2 or null.
			WorldEntity_2 returnEntity = (WorldEntity_2)fixture.getBody().getUserData();
			
			if (returnEntity != goalEntity)
			{
				// Fixtures without an entity block the line of sight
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

			// Keep the ray going to report every fixture along it
			return 1.0f;
		}
		else if (specialAttackRayCast == true)
		{
			returnFixture = fixture;
		}

	    // Returning the fraction clips the ray at this hit, so later reports are closer and the
	    // last stored value is the nearest.
	    return fraction;
	}

	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity)
	{
	}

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
	
	/**
	 * Picks a looping frame by state, using the time spent in that state; states not listed return
	 * null. A new Sprite is built on each call.
	 */
	@Override
	public Sprite GetTorsoSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		switch (aiState)
		{
			case Idle:
				currentFrame = Assets.boss_Teleporter_StandAnimation.getKeyFrame (timeElapsedInState, true);
				
				break;
				
			case LOSWander:
			case CellWander:
				currentFrame = Assets.boss_Teleporter_WalkAnimation.getKeyFrame (timeElapsedInState, true);
	
				break;
				
			case FollowGoalCharacter:
				currentFrame = Assets.boss_Teleporter_WalkAnimation.getKeyFrame (timeElapsedInState, true);
				
				break;
				
			case Turret:
			case RangedAttack:
				currentFrame = Assets.boss_Teleporter_RangedAnimation.getKeyFrame (timeElapsedInState, true);
				break;

			case SpecialAttack:

				currentFrame = Assets.boss_Teleporter_SpecialAttackAnimation.getKeyFrame (timeElapsedInState, true);

				break;

			case Prepping:
				currentFrame = Assets.boss_Teleporter_PreppingAnimation.getKeyFrame (timeElapsedInState, true);
			
				break;
			
			case Fleeing:
				currentFrame = Assets.boss_Teleporter_WalkAnimation.getKeyFrame (timeElapsedInState, true);
	
				break;

			default:
				break;
		}
		
		if (currentFrame != null)
		{
			sprite = new Sprite (currentFrame);
		}
		
		return sprite;
	}

	@Override
	public Sprite GetLegsSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		// Legs are drawn only outside the stationary and attack states, so Prepping, the walking
		// states and Fleeing show them.
		if (aiState != Constants.AIState.Idle && aiState != Constants.AIState.SpecialAttack && aiState != Constants.AIState.Turret && aiState != Constants.AIState.RangedAttack && aiState != Constants.AIState.ThresholdAttack)
		{
			currentFrame = Assets.boss_Teleporter_LegsForwardAnimation.getKeyFrame (timeElapsedInState, true);
		}
		
		if (currentFrame != null)
		{
			sprite = new Sprite (currentFrame);
		}
		
		return sprite;
	}

	@Override
	public Constants.DecalID GetDeathDecalID ()
	{
		return Constants.DecalID.DeathBossTeleporter;
	}
}
