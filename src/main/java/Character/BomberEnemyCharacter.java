/*
 * Builds a dynamic circular Box2D body for a ranged enemy and, on each unfrozen update, drives it
 * through an AI state machine. In the Idle and CellWander states it scans for the player with a
 * ray. Once it sees the player it closes in under FollowGoalCharacter, switches to Turret when the
 * player is in clear range, and fires a BomberProjectile once per attack cycle. All ray casts
 * share the single reportRayFixture callback, and a mode flag set just before world.rayCast and
 * cleared just after decides how each hit is recorded. The sprite getters choose animation frames
 * from aiState and timeElapsedInState.
 */
package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Projectiles.BomberProjectile;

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
 * Enemy that tracks the player with ray casts and switches between chasing and shooting from a
 * standstill.
 */
public class BomberEnemyCharacter extends BasicEnemyCharacter implements RayCastCallback, WorldEntity_2
{
	/**
	 * Mode flag for reportRayFixture, true only while LOSTurretPing's ray cast runs.
	 */
	private boolean LOSTurretRayCast;
	/**
	 * Fraction along the turret ray of the nearest fixture whose body has no user data; reset to 1
	 * before each cast.
	 */
	private float blockingRayFraction;
	/**
	 * Fraction along the turret ray at which the goal entity was hit; staying at 1 means it was
	 * not hit.
	 */
	private float goalEntityRayFraction;
	private float maxRange;
	private float minRange;

	// @brief: constructor
	public BomberEnemyCharacter(World _world, CymeFen_2 _cymeFen)
	{
		// Turret range limits: 4 cells is used while already in Turret and 2 cells while chasing,
		// so the enemy stops to shoot at 2 cells and keeps shooting until the player is beyond 4.
		maxRange = Constants.cellSize * 4.0f;
		minRange = Constants.cellSize * 2.0f;

		characterID = Constants.CharacterID.Bomber;

		characterRadius = 0.160000f;
		spriteBuffer = 0.200000f;
		
		movementForceDefault = 3.000000f;
		movementForceClosingIn = 3.000000f;
		
		maxTimeElapsedBeforeAttack = 1.500000f;
		elapsedTimeSinceLastAttack = 0.0f;

		// This tile-based value replaces the radius assigned above and is the one the circle
		// fixture is built with; for example, a tile size of 1 gives 0.5 * 1.2 = 0.6.
		characterRadius = (Constants.tileSize / 2.000000f) * 1.200000f;
		
		//Character Body Def
		world = _world;
		cymeFen = _cymeFen;
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 4.000000f;

		characterBody = world.createBody(groundBodyDef);
		// Storing this object as user data lets ray-cast callbacks cast a hit body's user data
		// back to WorldEntity_2.
		characterBody.setUserData(this);

		// A circle to attach to the body
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(characterRadius);

		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0.000000f;
		groundFixture.density = 10.000000f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.000000f;

		// Filter for collisions
		groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
		groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;

		characterBody.createFixture(groundFixture);
		// Box2D copies the shape into the fixture, so the temporary shape can be disposed once the
		// fixture exists.
		groundBox.dispose();
		
		cellPath = new ArrayList<Cell>();
		destinationLocation = new Vector2();

		// Starting the timer at its limit makes the first Idle update that has a positive time
		// step exceed it, so a wander direction is picked at once.
		elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;

		// The idle, line-of-sight wander and cell wander percentages add up to 100.
		idlePercent = 50;
		LOSWanderPercent = 45;
		CellWanderPercent = 5;

		escapeCellPathLength = 16;
		
		HandleAIStateTransition();

		maxHealth = 100.000000f;
		currentHealth = maxHealth;
	}

	// @brief: update function
	public void Update(float timeElapsed)
	{
		super.Update(timeElapsed);

		// While a freeze is active, the attack and state timers stop and no AI runs; only the base
		// update happens.
		if (!(freezeDuration > 0.000000f))
		{
			elapsedTimeSinceLastAttack += timeElapsed;
			timeElapsedInState += timeElapsed;
			UpdateAI(timeElapsed);
		}
	}

	// @brief: updates the AI state
	private void UpdateAI(float timeElapsed)
	{
		switch (aiState)
		{
			case Idle:
			{		
				// May switch the state to FollowGoalCharacter if the player is spotted this frame.
				PingForLOS();
						
				elapsedIdleRotationTime += timeElapsed;
				// Each time the random interval passes, a new ray-picked destination is chosen and
				// the next interval is drawn anywhere from 0 to maxElapsedIdleRotationTime.
				if (elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
				{
					GetNewDestinationForIdle();
					elapsedIdleRotationTime = 0.000000f;
					currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
				}

				SetRotationToDestination(timeElapsed);
						
				elapsedIdleTime += timeElapsed;
				if (elapsedIdleTime > maxElapsedIdleTime)
				{
					readyForAIStateTransition = true;
					elapsedIdleTime = 0.000000f;
				}	
			}
			break;

			case CellWander:
			{
				PingForLOS();
						
				FollowPath();
						
				SetRotationToDestination(timeElapsed);
						
				ApplyMovement();
						
				// The wander ends once FollowPath has used up every cell in the path.
				if (cellPath.size() == 0)
				{
					readyForAIStateTransition = true;
				}
			}
			break;
			
			case FollowGoalCharacter:
			{
				System.out.print("Get the Character!!!!!!"); System.out.println();
				
				// Follows the cell path unless direct tracking was turned on. FollowGoalCharacter
				// turns it back off once the path reaches 3 cells.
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

				// Runs after the movement step and may move the state into Turret when the player
				// is in clear range.
				LOSTurretPing();
						
				// The chase gives up when the route to the player grows longer than
				// escapeCellPathLength (16) cells.
				if (cellPath.size() > escapeCellPathLength)
				{
					readyForAIStateTransition = true;
					trackGoalCharacterDirectly = false;
				}
			}
			break;

			case Turret:
			case RangedAttack:
			{
				// Aims at the player's current position every frame, so rotation follows the
				// target while standing.
				TrackPlayerForProjectile();
				
				SetRotationToDestination(timeElapsed);

				// Can drop the state back to FollowGoalCharacter if the player leaves range or
				// goes behind a blocker.
				LOSTurretPing();

				PerformAttackProcessing();
			}
			break;
		}

		// The transition runs at most once per update, after the state's own work, and the flag is
		// cleared so it does not repeat.
		if (readyForAIStateTransition)
		{
			HandleAIStateTransition();
			readyForAIStateTransition = false;
		}

	}

	// @brief: handles ranged attack processing
	private void PerformAttackProcessing()
	{
		// One attack cycle lasts one animation duration, and it fires a single shot once half of
		// it has passed. For example, a 1.0 s animation shoots once the state timer passes 0.5 s;
		// at 1.0 s the timer resets and the shot is allowed again.
		if (timeElapsedInState < Assets.spitter_RangedAnimation.getAnimationDuration())
		{
			float timeElapsedFractionForRayCast = 0.500000f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.spitter_RangedAnimation.getAnimationDuration();
					
			if (timeElapsedInState > timeElapsedNeededForRayCast && rangedAttackAllowed)
			{
				SoundManager.play(TTFSound.Spit);
				rangedAttackAllowed = false;
						
				float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);//angle facing to goal entity (player).

				ShootProjectile(angle);
			}
		}
		else
		{
			timeElapsedInState = 0.000000f;
			rangedAttackAllowed = true;
		}
	}
	
	// @brief: ping for if you can see the player for the Turret state
	private void LOSTurretPing()
	{
		// The default ray length is the midpoint of the range, 3 cells, for states other than
		// FollowGoalCharacter and Turret. A shorter entry range and a longer stay range stop the
		// state from flickering at one distance.
		float rayLength = minRange + (maxRange - minRange) / 2.000000f;
		switch (aiState)
		{
			case FollowGoalCharacter:
			{
				rayLength = minRange;
			}
			break;
			
			case Turret:
			{
				rayLength = maxRange;
			}
			break;		
		}
		
		float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);//angle facing to goal entity (player).
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		
		
		// The fractions are reset and the mode flag is set before the cast, because the callback
		// only lowers these values and only acts while the flag is on.
		returnFixture = null;
		blockingRayFraction = 1.000000f;
		goalEntityRayFraction = 1.000000f;
		LOSTurretRayCast = true;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSTurretRayCast = false;
		
		// The player counts as visible only if the ray hit them and no user-data-free fixture lay
		// closer. A tie still counts as visible.
		if (goalEntityRayFraction < 1.000000f && goalEntityRayFraction <= blockingRayFraction)
		{
			if (aiState != Constants.AIState.Turret)
			{
				aiState = Constants.AIState.Turret;
				// The timer resets only on entering Turret, so the attack cycle in
				// PerformAttackProcessing starts from zero and is not reset every frame.
				timeElapsedInState = 0.000000f;
			}
		}
		else
		{
			aiState = Constants.AIState.FollowGoalCharacter;
			radPerSec = followingRadPerSec;
			rangedAttackAllowed = true;
		}
	}
	
	// @brief: shoot projectile
	private void ShootProjectile(float angle)
	{
		BomberProjectile projectile = new BomberProjectile(world, characterBody.getPosition().x, characterBody.getPosition().y, angle, cymeFen);
		cymeFen.AddProjectile(projectile);
	}
	
	// @brief: sets the goal entity's position as the destination to aim at
	private void TrackPlayerForProjectile()
	{
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
	}
	
	// @brief: handles the ping for new destinatino for idle AI state
	private void GetNewDestinationForIdle()
	{
		// In this mode the callback writes each reported hit point into destinationLocation. If
		// nothing is hit within 10 units, the previous destination stays.
		LOSWanderRayCast = true;
		
		//RayCast to Get a direction to travel in
		float rayLength = 10.000000f;
		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		
		LOSWanderRayCast = false;
	}
	
	// @brief: handles the ray pings for the character to know if they can see a player
	private void PingForLOS()
	{
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		LOSGoalCharacterRayCast = true;
		
		float angle = (float)Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);//angle facing to goal entity (player).
		// The angle is taken relative to the body's facing and wrapped to -pi..pi, so it can be
		// tested against a 45-degree cone.
		angle -= characterBody.getAngle();//turn angle in to local character away
		angle = (float)Math.atan2(Math.sin(angle), Math.cos(angle));//wrap into -pi..pi
		float rayLength;
		// The enemy sees far ahead and only close by elsewhere. For example, with the player 30
		// degrees off facing the ray is 3 cells long; at 90 degrees it is half a cell.
		if (Math.abs(angle) < Math.PI / 4)
		{
			rayLength = Constants.cellSize * 3.0f;
		}
		else
		{
			rayLength = Constants.cellSize / 2.0f;
		}
		angle += characterBody.getAngle();//turn angle back into world space
		Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength, (float)Math.sin(angle) * rayLength);
		destinationPoint.x += characterBody.getPosition().x;
		destinationPoint.y += characterBody.getPosition().y;
		
		returnFixture = null;
		world.rayCast(this, characterBody.getPosition(), destinationPoint);
		LOSGoalCharacterRayCast = false;
		
		// Because the callback returns the fraction, each reported hit clips the ray, so the
		// stored fixture ends up as the nearest one. The player is seen only if nothing is in
		// front of them.
		if (returnFixture != null)
		{
			WorldEntity_2 LOSEntity = (WorldEntity_2)returnFixture.getBody().getUserData();
			if (LOSEntity != null && LOSEntity.GetTeam() == Constants.Team.Player)
			{
				int x = 0;
				x++;
				aiState = Constants.AIState.FollowGoalCharacter;
				radPerSec = followingRadPerSec;
				goalEntity = LOSEntity;
			}
		}
	}
	
	// @brief: handles following the goal character directly
	private void FollowGoalCharacter()
	{
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
		
		float distance = characterBody.getPosition().dst(destinationLocation);
		// A ram is allowed only when the centres are closer than two radii and more than 1.5 s
		// have passed since the last attack; the cooldown restarts on each ram.
		if (distance < characterRadius * 2 && elapsedTimeSinceLastAttack > maxTimeElapsedBeforeAttack)//RAM!!!!
		{
			elapsedTimeSinceLastAttack = 0.000000f;
			
			float rayLength = characterRadius * 2;
			Vector2 destinationPoint = new Vector2((float)Math.cos(characterBody.getAngle()) * rayLength, (float)Math.sin(characterBody.getAngle()) * rayLength);
			destinationPoint.x += characterBody.getPosition().x;
			destinationPoint.y += characterBody.getPosition().y;
			world.rayCast(this, characterBody.getPosition(), destinationPoint);
		}
		
		// Once the path is 3 or more cells long, following switches back to the cell path.
		if (cellPath.size() >= 3)
		{
			trackGoalCharacterDirectly = false;
		}
	}
	
	// @brief: Debug function
	private void GetDotProductToGoalEntity()
	{
		float deltaX = destinationLocation.x - characterBody.getPosition().x;
		float deltaY = destinationLocation.y - characterBody.getPosition().y;
		
		float previousAngle = characterBody.getAngle();
		Vector2 objectDirection = new Vector2((float)Math.cos(previousAngle), (float)Math.sin(previousAngle));
		// Perpendicular dot of the facing with the offset: positive when the target is clockwise
		// of the facing, negative when counterclockwise. For example, facing (1,0) with the target
		// at (0,1) gives -1.
		float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;
		
		System.out.print(perpObjectDirectionDotObjectToTarget); System.out.println();
	}

	// @brief: Sets the position of the character
	public void SetPosition(Vector2 pos)
	{
		// Placing the body also resets its rotation to 0.
		characterBody.setTransform(pos, 0.000000f);
	}

	// @brief: Gets the position of the character
	public Vector2 GetPosition()
	{
		return characterBody.getPosition();
	}
	
	/**
	 * Input-driven movement, lights and externally set paths have no effect on this AI-controlled
	 * enemy.
	 */
	@Override
	public void MoveUp() {}

	@Override
	public void MoveRight() {}

	@Override
	public void MoveDown() {}

	@Override
	public void MoveLeft() {}

	@Override
	public void RemoveAllLights() {}

	@Override
	public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter) {}

	@Override
	public void HandleInput(OrthographicCamera camera, float timeElapsed) {}

	// @brief: returns whether the object is ready to be removed from the world (the character is dead)
	public boolean IsReadyForRemoval()
	{
		return readyForRemoval;
	}

	// @brief: returns the character body
	public Body GetBody()
	{
		return characterBody;
	}

	// @brief: Ray Cast callback, records what the ray hit for the current ray cast mode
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
		else if (LOSTurretRayCast)
		{
			// Only bodies without user data, such as level geometry, count as blockers; other
			// entities on the ray are ignored.
			WorldEntity_2 returnEntity = (WorldEntity_2)fixture.getBody().getUserData();
			if (returnEntity != goalEntity)
			{
				if (returnEntity == null && fraction < blockingRayFraction)
				{
					blockingRayFraction = fraction;
				}
			}
			else
			{
				goalEntityRayFraction = fraction;
			}
			// Returning 1 keeps the turret ray going, so both the goal and every blocker along its
			// full length get reported.
			fraction = 1.000000f;
		}
		
		return fraction;
	}

	// @brief: implementation of world entity interface
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {}

	// @brief: implementation of world entity interface
	@Override
	public Constants.Team GetTeam()
	{
		return Constants.Team.Bad;
	}

	// @brief: gets the torso sprite for the character
	public Sprite GetTorsoSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		// Any state not listed here leaves the frame null, and the method then returns null.
		switch (aiState)
		{
			case Idle:
			{
				currentFrame = Assets.bomber_StandAnimation.getKeyFrame(timeElapsedInState, true);
			}
			break;

			case LOSWander:
			case CellWander:
			{
				currentFrame = Assets.bomber_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			}
			break;

			case FollowGoalCharacter:
			{
				currentFrame = Assets.bomber_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			}
			break;
			
			case Turret:
			case RangedAttack:
			{
				currentFrame = Assets.bomber_RangedAnimation.getKeyFrame(timeElapsedInState, true);
			}
			break;
		}
		
		if (currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}
		
		return sprite;
	}

	// @Brief: gets the legs sprite for the character
	public Sprite GetLegsSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		// No legs are drawn while standing in Idle or Turret.
		if (aiState != Constants.AIState.Idle && aiState != Constants.AIState.Turret)
		{
			currentFrame = Assets.bomber_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
		}
		
		if (currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
		}
		
		return sprite;
	}
	
	// @brief: gets the decal ID for when the character dies
	public Constants.DecalID GetDeathDecalID()
	{
		return Constants.DecalID.DeathBomber;
	}

	// @brife: gets the giblet amount for when the character dies
	public int GetGibletAmount()
	{
		return 4;
	}
}
