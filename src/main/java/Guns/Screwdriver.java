package Guns;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import Items.Item;

import NotificationManager.NotificationManager_2;

import ParticleManager.ParticleManager_2;

import PowerUps.PowerUpModule;

import Rooms.Room;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.Statistics;
import com.jalvitra.TTF;

import java.util.ArrayList;

public class Screwdriver extends Gun implements RayCastCallback {
	
	/**
	 * Gates the turning sound to once per shooting animation. It is cleared when the sound plays
	 * and set again only when the animation finishes.
	 */
	private boolean soundAllowed = true;
	
	/**
	 * Constructor
	 * 
	 * @param _handler 
	 * @param _game 
	 */
	public Screwdriver(RayHandler _handler, TTF _game) {
		super(_game);
		
		// Assign default settings
		this.availableAmmo            = -1;
		this.maxAmmo                  = 1;
		this.timeElapsedInState       = 0.0f;
		this.bulletRayLength 		  = 0.5f;
		this.bulletDamage             = 50f;
		this.knockbackForce           = 0.0f;
		this.available                = true;
		this.light_MuzzleFlashes      = new ArrayList<>();
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.physics.box2d.RayCastCallback#reportRayFixture(com.badlogic.gdx.physics.box2d.Fixture, com.badlogic.gdx.math.Vector2, com.badlogic.gdx.math.Vector2, float)
	 */
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
		
		// Box2D return values: returning the fraction clips the ray there, so later reports can
		// only be nearer. Returning -1 ignores the fixture and lets the ray continue.
		if(laserRayCast){
			WorldEntity_2 returnEntity = ((WorldEntity_2)fixture.getBody().getUserData());
			// A body with no user data is treated as a wall, so it still stops the shot.
			if(returnEntity != null){
				if(returnEntity.GetTeam() != Constants.Team.Item){
					if(fraction < laserRayFraction){
						returnFixture = fixture;
						bulletHitPoint = point.cpy();
						laserRayFraction = fraction;
					}
				}
				else{
					// Item-team bodies return -1, so the ray passes through pickups and AOE areas.
					fraction = -1;
				}	
			// Hit the side walls
			} else {
				if(fraction < laserRayFraction){
					returnFixture = fixture;
					bulletHitPoint = point.cpy();
					laserRayFraction = fraction;
				}
			}
		}
		else{
			WorldEntity_2 returnEntity = ((WorldEntity_2)fixture.getBody().getUserData());
			if(returnEntity != null){
				if(returnEntity.GetTeam() != Constants.Team.Item){
					if(fraction < rayFraction){
						returnFixture = fixture;
						bulletHitPoint = point.cpy();
						rayFraction = fraction;
					}
				}
				else{
					fraction = -1;
				}	
			// Hit the side walls
			} else {
				if(fraction < rayFraction){
					returnFixture = fixture;
					bulletHitPoint = point.cpy();
					rayFraction = fraction;
				}
			}
		}
		
		return fraction;
	}
	
	@Override
	protected Sprite GetIconSprite() {
		return Assets.icon_Gun_Screwdriver;
	}

	@Override
	protected Room GetRoom() {
		// Has no ammo
		return null;
	}

	@Override
	protected Item GetAmmoPickUp(
			CymeFen_2 cymeFen, short x, short y) {
		// Has no ammo
		return null;
	}

	@Override
	public void PerformFireProcessing(float timeElapsed, 
			World world, 
			Body characterBody, 
			CymeFen_2 cymeFen) {
		
		// This else-if chain allows only one step per frame. If a frame plays the sound, the shot
		// waits for a later frame. If one frame jumps past the full duration before the 75% step
		// runs, the animation resets without firing.
		if(timeElapsedInState > Assets.gun_ScrewdriverShootingAnimation.getAnimationDuration()) {
			gunState = Constants.GunState.Idle;
			timeElapsedInState = 0;
			
			// Reset the sound allow value
			soundAllowed = true;
		}
		// Play a screwdriver turning sound half way through the animation
		else if(timeElapsedInState > Assets.gun_ScrewdriverShootingAnimation.getAnimationDuration() * 0.5f && soundAllowed){
			SoundManager.play(TTFSound.Shot_Screwdriver);
			
			soundAllowed = false;
		}
		// Fire three quarters through the animation
		else if(timeElapsedInState > Assets.gun_ScrewdriverShootingAnimation.getAnimationDuration() * 0.75f && firingAllowed){
			firingAllowed = false;
			
			// Work out where to shoot
			fireDestinationPoint.x = bulletRayLength * (float)Math.cos((float)characterBody.getAngle());
			fireDestinationPoint.y = bulletRayLength * (float)Math.sin((float)characterBody.getAngle());
			
			fireDestinationPoint.x += characterBody.getPosition().x;
			fireDestinationPoint.y += characterBody.getPosition().y;

			// Cast a ray and see if something blocks the bullet
			// Reset the class properties
			returnFixture = null;
			// Clearing the hit and restoring the full ray length stops an earlier shot's result
			// from being reused.
			rayFraction = 1;
			world.rayCast(this, characterBody.getPosition(), fireDestinationPoint);
			
			// If the ray has hit a fixture, handle it 
			if (returnFixture != null) {
				// Get the entity and tell it it has been shot
				final WorldEntity_2 hitEntity = (WorldEntity_2) returnFixture.getBody().getUserData();
				
				if(hitEntity != null) {
					
					// Handle bullet hit
					final float angle = characterBody.getAngle();
					
					float damage = bulletDamage;
					// A 25% random crit or an active double-damage power-up doubles the damage
					// once, 50 to 100. Having both still gives only 100.
					if(Assets.randomGen.nextFloat() < 0.25f || PowerUpModule.GetDoubleDamageActive()){
						damage *= 2;
						
						// Create a popup to show that the shot was a critical hit
						NotificationManager_2.SpawnCritNotification(bulletHitPoint.x, bulletHitPoint.y); 
					}
					
					// Update statistics
					Statistics.ScrewdriverUsed();
					Statistics.DamageDealt(damage);
					
					// Handle bullet hit
					hitEntity.HandleBulletHit(bulletHitPoint, angle, damage, this.knockbackForce);
					ParticleManager_2.SpawnEnemyHit(bulletHitPoint.x, bulletHitPoint.y);
					
					// Update statistics
					if(hitEntity.IsReadyForRemoval()){
						Statistics.shotScrewdriverKilled(1);
					}					
				}
			}
		}		
	}

	@Override
	public void PerformIdleProcessing(float timeElapsed, World world,
			Body characterBody, CymeFen_2 cymeFen) {
		// Idle processing
		
	}

	@Override
	protected Sprite GetTopDownSprite() {
		Sprite returnSprite = null;
		// Any gun state other than Idle or Firing leaves this null and returns no sprite.
		currentFrame = null; // Just to be safe
		
		switch(gunState){
			case Idle: 
				currentFrame = Assets.gun_ScrewdriverShootingAnimation.getKeyFrame(0.0f, true);
				break;
			case Firing:
				currentFrame = Assets.gun_ScrewdriverShootingAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			default:
				break;
		}
	
		if(currentFrame != null)
			returnSprite = new Sprite(currentFrame);
		
		return returnSprite;
	}

	@Override
	public void AttachLightsToBody(Body body) {
		// No lights to attach
	}

	@Override
	protected void UpdateLightLocations(Body characterBody) {
		// No lights to update
	}
}
