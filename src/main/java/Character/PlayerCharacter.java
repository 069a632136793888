/*
 * Models the player in a Box2D world as a round dynamic body with a cone flashlight, health with
 * low-health and death checks, status effects (freeze, slow, area effects), and split torso and
 * legs animation states. The input layer steers it through ApplyMovement, Aim, MouseMoved and the
 * Move methods, which set velocity, force or angle on the body; Update runs once per frame to tick
 * effects, re-derive facing and movement dot products and advance both state machines from the
 * resulting velocity. The renderer then pulls sprites and tint from GetTorsoSprite, GetLegsSprite,
 * the color getters and DrawReticle, which read the state Update left. Damage and heal methods
 * change currentHealth and report the health fraction to the static damage indicator.
 */
package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import Guns.GunModule;

import ParticleManager.ParticleManager_2;

import WorldEntity.WorldEntity_2;

import box2dLight.ConeLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.Modifiers;
import com.jalvitra.PlayerDamageIndicator;
import com.jalvitra.PlayerGooIndicator;
import com.jalvitra.Statistics;

public class PlayerCharacter extends Character_2 implements WorldEntity_2 {
	/**
	 * Running legs wrap timeElapsedSinceLastStep back to zero once it passes this many seconds;
	 * stopping sets it to this value.
	 */
	private float maxTimeForStep = 0.5f;
	private float timeElapsedSinceLastStep = 0.0f;

	protected enum CharacterState {Running, Standing, Idle, Shooting, Melee, Reloading}

	/**
	 * Rate at which green, and blue through it, climb back to 1 after an effect tint ends: from
	 * 0.5 the tint returns to white in 0.25 s.
	 */
	private float colorPerSecond = 2.0f;
	private boolean hasMoved = false;
	/**
	 * Cosine between the movement direction and the facing direction: 1 means moving forward, -1
	 * backward, near 0 strafing sideways.
	 */
	private float dotProduct;
	private float orthoDotProduct = 0.0f;
	/**
	 * Scales how fast the leg animation clock runs; ApplyMovement keeps it between 0.55 and 1 for
	 * non-negative input.
	 */
	private float legsAnimationPercent = 1f;
	private float timeElapsedInState_Legs = 0;
	/**
	 * Makes ShowHealthWarning fire once per drop below half health; heals that bring health back
	 * to at least half clear it.
	 */
	private boolean healthWarningReported = false;
	/**
	 * Fraction from 0 to 1 set by UpdateAimingPercent that sizes the inner reticle; above 0.99 it
	 * is drawn red.
	 */
	private float aimingPercent = 0;

	Fixture returnFixture;

	// Used to track weapons availability
	private boolean gunAvailable = true;
	private boolean flashlightAvailable = true;

	// Used to track statistics
	private boolean flashlightUsed = false;
	private boolean gunUsed = false;
	private boolean isDead = false;

	// Movement
	private float runSpeedMax = 6.0F;
	/**
	 * Force used by the Move methods and base speed in ApplyMovement; slowFraction and the input
	 * percent scale it there.
	 */
	private float runSpeed = runSpeedMax;
	/**
	 * Last type passed to HandleAOE; while it is Stun or Freeze the Move methods apply no force,
	 * and only the next HandleAOE call changes it.
	 */
	private Constants.AOETypes aoe_Type = Constants.AOETypes.None;

	/* RETICLE */
	private float reticleDistance = Constants.tileSize;
	/**
	 * Reticle side length in world units; DrawReticle places its centre at reticleDistance plus
	 * half this size from the body.
	 */
	private float reticleSize = 0.8f;
	private Vector2 reticlePosition;
	private float reticleAngle = 0.0f; // in radians

	// Animation
	private float runningThreshold = 0.05f;

	private CymeFen_2 cymeFen;
	World world;
	private OrthographicCamera camera;
	private ConeLight flashLight;

	// Movement
	private Vector2 movementDirectionAngle;
	private Vector2 movementOrthogonalDirectionAngle;
	/**
	 * Unit vector of the body angle, rebuilt in Update and compared against both movement vectors.
	 */
	private Vector2 facingDirectionAngle;

	protected CharacterState torsoState;
	protected CharacterState legsState;

	// Abilities
	private float slowDuration = 0.0f;
	/**
	 * Speed multiplier while slowDuration is positive; Update restores it to 1 when the duration
	 * runs out.
	 */
	private float slowFraction = 1.0f;
	/**
	 * Seconds of freeze left; while positive, Update stops after the tint, and Aim, ApplyMovement
	 * and SetRotation do nothing.
	 */
	private float freezeDuration = 0.0f;

	/**
	 * Builds the physics body, the flashlight and the starting state; the camera must already have
	 * its viewport size, since the light length derives from it.
	 */
	public PlayerCharacter(World _world, CymeFen_2 _cymeFen, RayHandler _handler, OrthographicCamera _camera, float _currentHealth) {
		characterRadius = 0.08f;
		spriteBuffer = 0.27f;

		movementDirectionAngle = new Vector2();
		movementOrthogonalDirectionAngle = new Vector2();
		
		facingDirectionAngle = new Vector2();

		reticlePosition = new Vector2();

		cymeFen = _cymeFen;
		world = _world;
		camera = _camera;

		BodyDef groundBodyDef = new BodyDef();
		// Set its world position
		groundBodyDef.position.set(0, 0);
		// body type; dynamic can have forces acting upon
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		// High damping makes the body stop quickly once velocity is no longer set or force
		// applied.
		groundBodyDef.linearDamping = 18.0f;
		characterBody = world.createBody(groundBodyDef);
		characterBody.setUserData(this);
		// Create a circle shape
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(characterRadius);

		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 10.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Player_Group;
		groundFixture.filter.categoryBits = Constants.CF_Player_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Player_Mask_Bits;
		characterBody.createFixture(groundFixture);
		// Box2D copies the shape into the fixture, so the shape can be disposed right after
		// createFixture.
		groundBox.dispose();

		// LIGHTING
		float lightLength = camera.viewportWidth * 0.8F;
		// Cone light with 600 rays and a length of 80% of the viewport width: with a viewport 10
		// units wide the beam reaches 8 units.
		flashLight = new ConeLight(_handler, 600, new Color(0.40f, 0.40f, 0.40f, 1f), lightLength, 0, 0, 0, 180f);
		// With the blind-spot modifier the cone narrows and is attached to the body; otherwise the
		// light is unattached and Update and UpdateFlashlightLocation copy the body position into
		// it.
		if (Modifiers.Check_HasBlindSpot()) {
			flashLight.setConeDegree(155.0F);
			flashLight.attachToBody(characterBody, 0.0F, 0.0F);
		}
		flashLight.setSoftnessLength(0.2F);

		// Set the contact Filters so the Lights cannot pass through the walls
		Filter filter = new Filter();
		filter.groupIndex = Constants.CF_LightWall_Group;
		filter.categoryBits = Constants.CF_LightWall_Category_Bits;
		filter.maskBits = Constants.CF_LightWall_Mask_Bits;
		// The filter limits which fixtures block the rays to those matching the light-wall bits.
		flashLight.setContactFilter(filter);

		timeElapsedInState = 0.0f;
		
		// Player sprite will begin in a standing position
		torsoState = CharacterState.Standing;
		legsState = CharacterState.Standing;

		maxHealth = 100;
		currentHealth = _currentHealth;

		// Places the light on the body immediately, before the first Update runs.
		flashLight.setPosition(characterBody.getPosition());
		flashLight.setActive(true);
	}
	
	@Override
	public void Update(float timeElapsed) {
		// Vampire modifier drains 2 health per second; with maxHealth 100 a 60 fps frame costs
		// about 0.033, and death is still checked each frame.
		if (Modifiers.Check_Vampire()) {
			currentHealth -= 2.0f * timeElapsed;
			PlayerDamageIndicator.PlayerHit_NoFlash(currentHealth / maxHealth);
			AssessCurrentHealth();
		}
		
		// Tint is updated before the freeze check so the frozen blue still shows while the rest of
		// Update is skipped.
		UpdateColor(timeElapsed);
		
		freezeDuration -= timeElapsed;
		// Clamp keeps the countdown from going negative, so a later effect starts from zero
		// instead of paying off a debt.
		freezeDuration = MathUtils.clamp(freezeDuration, 0.0f, 100.0f);

		if (freezeDuration > 0.0f) {
			// Don't allow any updating, if the player is frozen
			return;
		}
		else {
			// The slow countdown only advances while not frozen, so a freeze pauses a running
			// slow.
			slowDuration -= timeElapsed;
			
			if(slowDuration <= 0.0f) {
				slowDuration = 0.0f;
				slowFraction = 1.0f;
			}

		}

		timeElapsedInState += timeElapsed;

		// Legs animate at legsAnimationPercent speed, so a half-tilted stick (percent 0.5 gives
		// 1.0) or a light one (0.2 gives 0.75) changes stride rate.
		timeElapsedInState_Legs += legsAnimationPercent * timeElapsed;

		// Set the angle from the last call of movementAngle as a unit vector
		movementDirectionAngle.x = (float) Math.cos(movementAngle);
		movementDirectionAngle.y = (float) Math.sin(movementAngle);

		movementOrthogonalDirectionAngle.x = (float) Math.cos(movementAngle + Math.PI / 2);
		movementOrthogonalDirectionAngle.y = (float) Math.sin(movementAngle + Math.PI / 2);

		facingDirectionAngle.x = (float) Math.cos(characterBody.getAngle());
		facingDirectionAngle.y = (float) Math.sin(characterBody.getAngle());

		// The previous value is kept so a sign change of the dot product, a switch between forward
		// and backward motion, can restart the leg clock.
		float previousDotProduct = dotProduct;
		dotProduct = (movementDirectionAngle.x * facingDirectionAngle.x)
				+ (movementDirectionAngle.y * facingDirectionAngle.y);

		orthoDotProduct = (movementOrthogonalDirectionAngle.x * facingDirectionAngle.x)
				+ (movementOrthogonalDirectionAngle.y * facingDirectionAngle.y);

		// Restart the leg animation whenever the movement flips between forwards and backwards
		if ((previousDotProduct > 0) && (dotProduct < 0)) {
			timeElapsedInState_Legs = 0;
		}

		if ((previousDotProduct < 0) && (dotProduct > 0)) {
			timeElapsedInState_Legs = 0;
		}

		// Check the current state of the Torso Sprite
		switch (torsoState) {
		
		// Melee is never left here, so the torso stays in Melee until something outside Update
		// changes torsoState.
		case Melee:
			break;
		
		case Idle:
			if ((Math.abs(characterBody.getLinearVelocity().x) > runningThreshold)
					|| (Math.abs(characterBody.getLinearVelocity().y) > runningThreshold)) {
				// Running
				torsoState = CharacterState.Running;
				timeElapsedInState = 0.0f;
			}
			break;
			
		case Running:
			if ((Math.abs(characterBody.getLinearVelocity().x) > runningThreshold)
					|| (Math.abs(characterBody.getLinearVelocity().y) > runningThreshold)) {
				// Running
			}
			else {
				// Standing
				torsoState = CharacterState.Standing;
				timeElapsedInState = 0.0f;
			}
			break;

		// Shooting and Reloading hold until their animation finishes at timeElapsedInState, then
		// fall to Running or Standing based on whether either velocity axis exceeds
		// runningThreshold.
		case Shooting:
			if (Assets.player_ShootAnimation.isAnimationFinished(timeElapsedInState)) {
				if ((Math.abs(characterBody.getLinearVelocity().x) > runningThreshold)
						|| (Math.abs(characterBody.getLinearVelocity().y) > runningThreshold)) {
					// Running
					torsoState = CharacterState.Running;
					timeElapsedInState = 0.0f;
				}
				else {
					// Standing
					torsoState = CharacterState.Standing;
					timeElapsedInState = 0.0f;
				}
			}
			break;

		case Reloading:
			if (Assets.player_ReloadAnimation.isAnimationFinished(timeElapsedInState)) {
				if ((Math.abs(characterBody.getLinearVelocity().x) > runningThreshold)
						|| (Math.abs(characterBody.getLinearVelocity().y) > runningThreshold)) {
					// Running
					torsoState = CharacterState.Running;
					timeElapsedInState = 0.0f;
				}
				else {
					// Standing
					torsoState = CharacterState.Standing;
					timeElapsedInState = 0.0f;
				}
			}
			break;

		case Standing:
			if ((Math.abs(characterBody.getLinearVelocity().x) > runningThreshold)
					|| (Math.abs(characterBody.getLinearVelocity().y) > runningThreshold)) {
				// Running
				torsoState = CharacterState.Running;
				timeElapsedInState = 0.0f;
			}
			break;
		
		default:
			break;
		
		}
		
		// Check the current state of the Legs Sprite
		switch (legsState) {
		
		case Idle:
			if ((Math.abs(characterBody.getLinearVelocity().x) > runningThreshold)
					|| (Math.abs(characterBody.getLinearVelocity().y) > runningThreshold)) {
				// Running
				legsState = CharacterState.Running;
				timeElapsedInState_Legs = 0.0f;
			}
			break;
			
		case Running:
			// Step timer cycles every maxTimeForStep seconds while running and is not otherwise
			// read here.
			timeElapsedSinceLastStep += timeElapsed;
			if(timeElapsedSinceLastStep > maxTimeForStep) {
				timeElapsedSinceLastStep = 0.0f;
			}
			
			if ((Math.abs(characterBody.getLinearVelocity().x) > runningThreshold)
					|| (Math.abs(characterBody.getLinearVelocity().y) > runningThreshold)) {
				// Running
			}
			else {
				// Standing
				legsState = CharacterState.Standing;
				timeElapsedInState_Legs = 0.0f;
				// Leaving the timer at its maximum means it wraps to zero on the first running
				// frame after a stop.
				timeElapsedSinceLastStep = maxTimeForStep;
			}
			break;

			case Standing:
				if ((Math.abs(characterBody.getLinearVelocity().x) > runningThreshold)
						|| (Math.abs(characterBody.getLinearVelocity().y) > runningThreshold)) {
					// Running
					legsState = CharacterState.Running;
					timeElapsedInState_Legs = 0.0f;
				}
				break;

		default:
			break;
		
		}
		
		// Runs only when not frozen; while frozen the light keeps its last position unless
		// UpdateFlashlightLocation is called.
		flashLight.setPosition(characterBody.getPosition());
	}

	
	/**
	 * Writes the inherited color fields that the getColor methods expose; freeze takes priority
	 * over slow, and slow over the normal fade.
	 */
	private void UpdateColor(float timeElapsed) {
		// Tint the player based on active status effects
		
		if(freezeDuration > 0.0f) {
			// Use a bright blue color for freezing
			redValue = 0f;
			greenValue = 0.5f;
			blueValue = 1f;
		}
		else if (slowDuration > 0.0f) {
			// A very strong slow, below 5% speed, gets the dark grey tint; milder slows get
			// yellow-green.
			if (slowFraction < 0.05f) {
				// Use very dark grey
				redValue = 0.30f;
				greenValue = 0.30f;
				blueValue = 0.30f;
			}
			else {
				// use bright Yellow-green
				redValue = 0.6f;
				greenValue = 1.0f;
				blueValue = 0.0f;

			}
			
		}
		else {
			// Normal color
			redValue = 1.0f;
			// Red stays at 1 and blue copies green, so the tint fades from pink-red toward white
			// as green climbs.
			greenValue += colorPerSecond * timeElapsed;
			
			greenValue = MathUtils.clamp(greenValue, 0.0f, 1.0f);
			blueValue = greenValue;
		}
		
	}

	@Override
	public void SetPosition(Vector2 pos) {
		// Teleporting also resets the body angle to zero.
		characterBody.setTransform(pos, 0.0f);
	}

	@Override
	public void SetRotation(float r) {
		// Rotation requests are ignored while frozen so the player cannot turn.
		if (freezeDuration <= 0.0f) {
			characterBody.setTransform(characterBody.getPosition(), r);
		}
	}

	@Override
	public void MoveUp() {
		// Area-effect checks here are separate from freezeDuration; a HandleFreeze alone does not
		// block these forces.
		if (aoe_Type != Constants.AOETypes.Stun && aoe_Type != Constants.AOETypes.Freeze) {
			characterBody.applyForceToCenter(0.0f, runSpeed, true);
		}
	}

	@Override
	public void MoveRight() {
		if (aoe_Type != Constants.AOETypes.Stun && aoe_Type != Constants.AOETypes.Freeze) {
			characterBody.applyForceToCenter(runSpeed, 0.0f, true);
		}
	}

	@Override
	public void MoveDown() {
		if (aoe_Type != Constants.AOETypes.Stun && aoe_Type != Constants.AOETypes.Freeze) {
			characterBody.applyForceToCenter(0.0f, -runSpeed, true);
		}
	}

	@Override
	public void MoveLeft() {
		if (aoe_Type != Constants.AOETypes.Stun && aoe_Type != Constants.AOETypes.Freeze) {
			characterBody.applyForceToCenter(-runSpeed, 0.0f, true);
		}
	}

	@Override
	public Vector2 GetPosition() {
		return characterBody.getPosition();
	}

	@Override
	public void RemoveAllLights() {
		// Detaches the flashlight from its RayHandler; the light is not used again after this.
		flashLight.remove();
	}
	
	@Override
	public void HandleInput(OrthographicCamera camera, float timeElapsed) {
		// Do nothing.
	}

	/**
	 * Turns the body toward a screen point: the point is unprojected to world coordinates, then
	 * atan2 of the offset gives the angle, e.g. an offset of (1, 1) gives about 0.785 rad. Unlike
	 * Aim, this does not check freezeDuration.
	 */
	public void MouseMoved(int screenX, int screenY) {
		// Point to the mouse click
		Vector3 touchPoint = new Vector3(screenX, screenY, 0f);
		camera.unproject(touchPoint);

		// Rotate body to only look at mouse in X and Y axis
		float deltaX = touchPoint.x - characterBody.getPosition().x;
		float deltaY = touchPoint.y - characterBody.getPosition().y;
		float Theta = (float) Math.atan2(deltaY, deltaX);

		Vector2 pos = characterBody.getPosition();
		characterBody.setTransform(pos, Theta);
	}

	public void Aim(float theta) {
		if (freezeDuration > 0.0f) {
			// Don't allow any updating, if the player is frozen
			return;
		}
		
		Vector2 pos = characterBody.getPosition();
		characterBody.setTransform(pos, theta);
	}

	@Override
	public void HandleMeleeHit(float _damage) {
		// All damage routes through here, including bullet hits, so particles, indicator, health
		// check, statistics and sound happen for every hit.
		ParticleManager_2.SpawnPlayerHit(characterBody.getPosition().x, characterBody.getPosition().y);

		// Lose some health
		currentHealth -= _damage;
		
		// Tell the player
		PlayerDamageIndicator.PlayerHit(currentHealth / maxHealth);

		// Check to see if the player's health has gotten too low
		AssessCurrentHealth();

		Statistics.DamageTaken(_damage);

		SoundManager.play(TTFSound.Hit_Player);
	}

	private void AssessCurrentHealth() {
		// Determines actions to take based on current health
		
		if ((currentHealth / maxHealth) < 0.5f) {
			// Below half health the warning shows only once until a heal resets the flag.
			if (!healthWarningReported) {
				healthWarningReported = true;

				cymeFen.ShowHealthWarning();
			}
		}

		// Check to see if the player is dead
		if (currentHealth <= 0) {
			// isDead is only ever set to true; the heal methods do not clear it.
			isDead = true;
		}

	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		// Knockback is an impulse at the body centre along the bullet angle, scaled by
		// knockbackForce.
		characterBody.applyLinearImpulse((float) Math.cos(angle) * knockbackForce
				, (float) Math.sin(angle) * knockbackForce
				, characterBody.getPosition().x
				, characterBody.getPosition().y, true);

		// Bullets deal a quarter of their damage to the player: 40 damage costs 10 health.
		HandleMeleeHit(damage / 4.0f);
	}

	@Override
	public boolean IsReadyForRemoval() {
		// Player characters are never removed from the game
		return false;
	}

	@Override
	public Body GetBody() {
		return characterBody;
	}

	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		
	}

	@Override
	public Constants.Team GetTeam() {
		return Constants.Team.Player;
	}

	public void SetFlashlightAvailable(boolean _available) {
		flashlightAvailable = _available;
	}

	public boolean GetFlashlightAvailable() {
		return flashlightAvailable;
	}

	public void SetGunAvailable(boolean _available) {
		gunAvailable = _available;
	}

	public boolean GetGunAvailable() {
		return gunAvailable;
	}

	public boolean GetFlashlightUsed() {
		return flashlightUsed;
	}

	public boolean GetGunUsed() {
		return gunUsed;
	}

	public void FirePressed() {
		// Firing is delegated to GunModule with the world and body; gunAvailable is not checked
		// here.
		GunModule.FireActiveGun(world, characterBody);
	}

	public void FlashlightToggle() {
		if (flashlightAvailable) {
			// Each call flips the light only when available; flashlightUsed records only a switch
			// on, not the on state set in the constructor.
			if (flashLight.isActive()) {
				flashLight.setActive(false);
			}
			else {
				flashLight.setActive(true);
				flashlightUsed = true;
			}
		}
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB) {

	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) {
		// Only the stored type matters; the switch has no per-type action.
		aoe_Type = _aoeType;
		switch (aoe_Type) {
			case Stun:
				break;
			
			default:
				break;
		}
	}

	/**
	 * Sets velocity directly, so repeated calls overwrite rather than add. Example: runSpeed 6,
	 * slowFraction 0.5, angle 0 and percent 1 give a velocity of (3, 0).
	 */
	public void ApplyMovement(float _angle, float percent) {
		if (freezeDuration > 0.0f) {
			// Don't allow any updating, if the player is frozen
			return;
		}
		
		movementAngle = _angle;

		legsAnimationPercent = percent;

		// Offset keeps the legs moving visibly even for small input: percent 0.3 gives 0.85, and
		// anything at 0.45 or above caps at 1.
		legsAnimationPercent += 0.55f;
		if(legsAnimationPercent > 1.0f) {
			legsAnimationPercent = 1.0f;
		}

		float xSpeed = (runSpeed * slowFraction * (float) Math.cos(_angle)) * percent;
		float ySpeed = (runSpeed * slowFraction * (float) Math.sin(_angle)) * percent;

		// hasMoved becomes true on the first non-zero velocity and never resets.
		characterBody.setLinearVelocity(xSpeed, ySpeed);

		if ((xSpeed != 0) || (ySpeed != 0)) {
			hasMoved = true;
		}
	}

	public void StopMovement() {
		// Damping would stop the body anyway, but this halts it in the same step.
		characterBody.setLinearVelocity(0, 0);
	}

	public float GetCurrentHealth() {
		return currentHealth;
	}

	public float GetCurrentHealthPercentage() {
		// Ratio used for the damage indicator and warnings; with maxHealth 100 and 35 health it
		// returns 0.35.
		return (currentHealth / maxHealth);
	}

	public float GetMaxHealth() {
		return maxHealth;
	}

	public boolean IsDead() {
		return isDead;
	}

	/**
	 * Draws two reticles on the shared Assets sprite along the body angle: a fixed white one and
	 * an inner one scaled by aimingPercent. Nothing is drawn when the gun is unavailable.
	 */
	public void DrawReticle(SpriteBatch batch) {
		if (gunAvailable) {
			reticleAngle = characterBody.getAngle();
			// Centre sits reticleDistance plus half the size along the facing direction, so the
			// near edge starts at reticleDistance.
			reticlePosition.x = (float) ((Math.cos(reticleAngle) * (reticleDistance + (reticleSize / 2.0f))) + characterBody.getPosition().x);
			reticlePosition.y = (float) ((Math.sin(reticleAngle) * (reticleDistance + (reticleSize / 2.0f))) + characterBody.getPosition().y);

			Assets.reticleSprite.setColor(new Color(1, 1, 1, 0.5f));
			Assets.reticleSprite.setSize(reticleSize, reticleSize);
			Assets.reticleSprite.setPosition(reticlePosition.x - (reticleSize / 2.0f), reticlePosition.y - (reticleSize / 2.0f));
			Assets.reticleSprite.setOrigin((reticleSize / 2.0f), reticleSize / 2.0f);
			// 57.295776 converts radians to degrees; the angle is offset by a quarter of
			// Constants.Two_PI before conversion.
			Assets.reticleSprite.setRotation(57.295776f * (reticleAngle - (Constants.Two_PI / 4.0f)));
			Assets.reticleSprite.draw(batch);
			// The sprite is shared, so its rotation is reset after drawing to avoid leaking into
			// other users.
			Assets.reticleSprite.setRotation(0.0f);

			// Draw Scaling Reticle
			float rSize = (reticleSize * aimingPercent);

			// With aimingPercent 0.5 the inner size is 0.4 and its centre is reticleDistance plus
			// 0.2 from the body.
			reticlePosition.x = (float) ((Math.cos(reticleAngle) * (reticleDistance + (rSize / 2.0f)))
					+ characterBody.getPosition().x);
			reticlePosition.y = (float) ((Math.sin(reticleAngle) * (reticleDistance + (rSize / 2.0f)))
					+ characterBody.getPosition().y);

			reticlePosition.x -= (rSize / 2.0f);
			reticlePosition.y -= (rSize / 2.0f);
			Assets.reticleSprite.setBounds(reticlePosition.x, reticlePosition.y, rSize, rSize);

			Assets.reticleSprite.setColor(new Color(1, 1, 0, 0.5f));

			// Color goes yellow while aiming builds and red once aimingPercent passes 0.99.
			if (aimingPercent > 0.99f) {
				Assets.reticleSprite.setColor(new Color(1, 0, 0, 0.5f));
			}

			Assets.reticleSprite.setSize(rSize, rSize);
			Assets.reticleSprite.setPosition(reticlePosition.x, reticlePosition.y);
			Assets.reticleSprite.setOrigin((rSize / 2.0f), rSize / 2.0f);
			Assets.reticleSprite.setRotation(57.295776f * (reticleAngle - (Constants.Two_PI / 4.0f)));
			Assets.reticleSprite.draw(batch);
			Assets.reticleSprite.setRotation(0.0f);
		}
	}

	public void UpdateFlashlightLocation() {
		flashLight.setPosition(characterBody.getPosition());
	}

	public void UpdateAimingPercent(float square) {
		// Stored value is used as-is; DrawReticle multiplies it into the reticle size.
		this.aimingPercent = square;
	}

	@Override
	public void HandleFreeze(float _freezeDuration) {
		// Replaces any remaining freeze rather than adding to it; Update counts it down and clamps
		// it to at most 100 seconds.
		freezeDuration = _freezeDuration;
	}
	
	/**
	 * Damage scales linearly with level: level 3 gives 30, while level 0 or below gives the base
	 * 10.
	 */
	public float GetBulletDamageForLevel(float _level) {
		if(_level > 0.0F) {
			return 10.0f * _level;
		}
		
		return 10.0f;
	}

	@Override
	public void HandleSlow(float _duration, float _fraction) {
		// Both values replace the current slow; a later weaker slow overrides a stronger one.
		slowDuration = _duration;
		slowFraction = _fraction;
	}

	public void HandleGoo(float _duration) {
		// Goo only feeds a duration to the static indicator; it does not change movement here.
		PlayerGooIndicator.SetGooDuration(_duration);
	}

	public void DrawGooIndicator(SpriteBatch batch) {
		PlayerGooIndicator.Draw(batch);
	}

	/**
	 * Picks a frame from the torso animation for the current state at timeElapsedInState and wraps
	 * it in a new Sprite each call. Running, Standing and Idle all use the walk animation; Melee
	 * yields null, so callers must handle a null sprite.
	 */
	@Override
	public Sprite GetTorsoSprite() {
		TextureRegion currentFrame = null;
		Sprite sprite = null;

		// Check the current state of the Torso Sprite
		switch (torsoState) {
		case Running:
			currentFrame = Assets.player_WalkAnimation.getKeyFrame(timeElapsedInState, true);

		case Standing:
			currentFrame = Assets.player_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;

		case Idle:
			currentFrame = Assets.player_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;

		case Shooting:
			currentFrame = Assets.player_ShootAnimation.getKeyFrame(timeElapsedInState, true);
			break;

		case Melee:
			break;

		case Reloading:
			currentFrame = Assets.player_ReloadAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		
		default:
			break;
		}

		if (currentFrame != null) {
			sprite = new Sprite(currentFrame);
		}

		return sprite;
	}

	@Override
	public Sprite GetLegsSprite() {
		TextureRegion currentFrame = null;
		Sprite sprite = null;

		// Check the current state of the Legs Sprite
		switch (legsState) {
		case Running:
		{
			// Movement within about 53 degrees of sideways, where the dot product magnitude is
			// below 0.6, uses the strafe frames; the orthogonal dot product sign picks the 0 or
			// 180 degree adjustment for left versus right.
			if (Math.abs(dotProduct) < 0.6f) {
				// Orthogonal Strafe
				currentFrame = Assets.player_LegsStrafeAnimation.getKeyFrame(timeElapsedInState_Legs, true);
				legAngleAdjustment = 0.0f;
				
				if (orthoDotProduct < 0.0f) {
					legAngleAdjustment = 180f;
				}
			}
			else {
				// Regular Running Frames
				legAngleAdjustment = 90.0f;
				// Forward frames are used for both forward and backward running; the leg clock
				// reset in Update restarts them on reversal.
				currentFrame = Assets.player_LegsForwardAnimation.getKeyFrame(timeElapsedInState_Legs, true);
			}
		}
			break;

		default:
			break;
		}

		// Only a Running legs state yields a frame; in any other state this returns null.
		if (currentFrame != null) {
			sprite = new Sprite(currentFrame);
		}

		return sprite;
	}

	public boolean HasMoved() {
		return hasMoved;
	}

	public float GetAngle() {
		return characterBody.getAngle();
	}

	/**
	 * Full restore also resets the indicator and re-arms the low-health warning.
	 */
	public void Heal_Super() {
		currentHealth = maxHealth;
		PlayerDamageIndicator.Reset();
		
		healthWarningReported = false;
	}

	public void Heal_Standard() {
		// Standard heal adds a fifth of max: 30 health becomes 50 with maxHealth 100, capped at
		// max.
		currentHealth += (maxHealth / 5.0f);
		currentHealth = MathUtils.clamp(currentHealth, 0.0f, maxHealth);
		
		PlayerDamageIndicator.PlayerHeal(GetCurrentHealthPercentage());
		
		// Reaching at least half health re-arms the low-health warning.
		if (currentHealth >= maxHealth / 2F) {
			healthWarningReported = false;
		}
	}

	public float getColorR() {
		return redValue;
	}

	public float getColorG() {
		return greenValue;
	}

	public float getColorB() {
		return blueValue;
	}

	@Override
	public Constants.DecalID GetDeathDecalID() {
		return null;
	}

	public void Heal_Vampire() {
		// Vampire heal adds a tenth of max: 45 becomes 55, which also re-arms the warning.
		currentHealth += (maxHealth / 10.0f);
		currentHealth = MathUtils.clamp(currentHealth, 0.0f, maxHealth);
		
		PlayerDamageIndicator.PlayerHeal(GetCurrentHealthPercentage());
		
		if (currentHealth >= maxHealth / 2F) {
			healthWarningReported = false;
		}
		
	}

	/**
	 * Fixed count returned for every death of this character.
	 */
	@Override
	public int GetGibletAmount() {
		return 3;
	}
	
}
