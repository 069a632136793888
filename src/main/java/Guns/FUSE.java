/*
 * A gun that fires a projectile object instead of resolving the shot by ray. While the gun is
 * firing, PerformFireProcessing spends one ammo unless the NanoForge power-up is active, plays the
 * shot sound, starts the muzzle-flash timer and hands a FUSEProjectile to cymeFen. It then clears
 * firingAllowed so that firing state yields a single shot, and returns the gun to Idle once the
 * shooting animation's duration has passed. The class also acts as a Box2D ray-cast callback that
 * keeps the nearest hit that is not an item. It keeps that hit in one of two fraction slots,
 * chosen by laserRayCast. A single cone light serves as the muzzle flash and is placed just ahead
 * of the character each update.
 */
package Guns;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import Items.Ammo_FUSE;
import Items.Item;

import PowerUps.PowerUpModule;

import Projectiles.FUSEProjectile;

import Rooms.GunRoom_FUSE;
import Rooms.Room;

import WorldEntity.WorldEntity_2;

import box2dLight.ConeLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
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

public class FUSE extends Gun implements RayCastCallback{

	public FUSE(RayHandler _handler, TTF _game) {
		super(_game);
	
		// The gun starts empty, so its first shots depend on ammo pickups such as the Ammo_FUSE
		// returned by GetAmmoPickUp, or on NanoForge.
		maxAmmo = 30f;
		availableAmmo = 0f;
		
		timeElapsedInState = 0;
		
		bulletRayLength = 20f;
		
		bulletDamage = 50f;
		
		knockbackForce = 0;
		
		light_MuzzleFlashes = new ArrayList<ConeLight>();
		// Runs once, so the list holds exactly one light, the one UpdateLightLocations addresses
		// as index 0.
		for( int i = 0 ; i < 1 ; i++)
		{
			ConeLight light_MuzzleFlash;
			// Arguments are ray count 20, distance 1, position (0, 0), direction 0 degrees and a
			// 100 degree cone. Xray lets the flash shine through bodies without casting shadows.
			// The light starts off and is only moved here.
			light_MuzzleFlash = new ConeLight(_handler, 20, Color.YELLOW, 1, 0, 0, 0, 100f);
			light_MuzzleFlash.setActive(false);
			light_MuzzleFlash.setXray(true);
			light_MuzzleFlashes.add(light_MuzzleFlash);
		}
		// A shot sets muzzleFlashTime to this, so each flash lasts 0.15 seconds.
		maxMuzzleFlashTime = 0.15f;
	}

	/**
	 * The projectile starts at the given point and angle. Registering it with cymeFen is what
	 * keeps it alive and updated after this call returns. Each call counts one shot in Statistics.
	 */
	private void ShootProjectile( World world, CymeFen_2 cymeFen, float x, float y, float angle )
	{
		FUSEProjectile projectile = new FUSEProjectile(world, cymeFen, x, y, angle);
	
		cymeFen.AddProjectile(projectile);
		
		Statistics.shotFired();
	}
	
	/**
	 * Box2D calls this for each fixture on the ray. A hit is kept only if its fraction is below
	 * the stored one, so the stored fraction must start at 1 or more before a cast, or nothing is
	 * recorded.
	 */
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal,float fraction) {
		
		// The laser sight and ordinary rays track their nearest hit in separate fractions, so both
		// casts can run without overwriting each other's distance.
		if( laserRayCast == true )
		{
			WorldEntity_2 returnEntity;
			// Body user data is cast straight to WorldEntity_2, so a body holding any other type
			// would throw ClassCastException. Bodies with null user data are treated as blocking
			// hits.
			returnEntity = (WorldEntity_2) fixture.getBody().getUserData();
	
			if( returnEntity != null )
			{
				if( returnEntity.GetTeam() == Constants.Team.Item )
				{
					// Returning -1 makes Box2D ignore this fixture and go on, so item pickups
					// never stop the ray.
					fraction = -1f;
				}
				else
				{
					if(fraction < laserRayFraction)
					{
						returnFixture = fixture;
						bulletHitPoint = point.cpy();
						laserRayFraction = fraction;
					}
				}
			}
			else
			{
				if(fraction < laserRayFraction)
				{
					returnFixture = fixture;
					bulletHitPoint = point.cpy();
					laserRayFraction = fraction;
				}
			}
		}
		else
		{
			WorldEntity_2 returnEntity;
			returnEntity = (WorldEntity_2) fixture.getBody().getUserData();
	
			if( returnEntity != null )
			{
				if( returnEntity.GetTeam() == Constants.Team.Item )
				{
					fraction = -1f;
				}
				else
				{
					if(fraction < rayFraction)
					{
						returnFixture = fixture;
						bulletHitPoint = point.cpy();
						rayFraction = fraction;
					}
				}
			}
			else
			{
				if(fraction < rayFraction)
				{
					returnFixture = fixture;
					bulletHitPoint = point.cpy();
					rayFraction = fraction;
				}
			}
		}
		// Returning the hit fraction clips the ray at that point, so Box2D only reports fixtures
		// nearer than it afterwards.
		return fraction;
	}

	@Override
	protected Sprite GetIconSprite() {
		return Assets.icon_Gun_FUSE;
	}

	@Override
	protected Room GetRoom() {
		return new GunRoom_FUSE();
	}

	@Override
	protected Item GetAmmoPickUp( CymeFen_2 cymeFen, short x, short y ) {
		return new Ammo_FUSE(cymeFen, x, y);
	}

	/**
	 * Times come from timeElapsedInState, and the fire test multiplies the duration by 0, so it
	 * fires as soon as elapsed time is above zero. For a 0.5 second animation the shot leaves
	 * right away and Idle returns once the time passes 0.5.
	 */
	@Override
	public void PerformFireProcessing(	float timeElapsed, World world, 
										Body characterBody,
										CymeFen_2 cymeFen ) {
		//Check if the Gun is done shooting
		if( timeElapsedInState >
			Assets.gun_FUSEShootingAnimation.getAnimationDuration() )
		{
			// Zeroing the timer makes the next firing sequence start from the animation's first
			// frame.
			gunState = Constants.GunState.Idle;
			timeElapsedInState = 0;
		}
		//Fire a bullet at the correct frame of the shooting animation
		else if( timeElapsedInState > Assets.gun_FUSEShootingAnimation.getAnimationDuration()*0 && 
				(availableAmmo > 0 || PowerUpModule.GetNanoForgeActive()) &&
				 firingAllowed==true)
		{
			SoundManager.play(TTFSound.Shot_FUSE);
			// With NanoForge active, the ammo test above also passes at zero ammo, and no ammo is
			// spent.
			if(!PowerUpModule.GetNanoForgeActive())
			{
				availableAmmo--;
			}
			// Cleared so later updates of this same firing sequence don't spawn more projectiles.
			firingAllowed = false;
			muzzleFlashTime = maxMuzzleFlashTime;
			// The body angle is in radians and the projectile starts at the body centre, not at
			// the muzzle-light offset.
			ShootProjectile(world, cymeFen, characterBody.getPosition().x, characterBody.getPosition().y, 
					characterBody.getAngle());
		}
	}

	@Override
	public void PerformIdleProcessing(	float timeElapsed, World world,
			 Body characterBody,
			 CymeFen_2 cymeFen ) {
	}

	/**
	 * Returns a new Sprite on each call, or null for a gun state other than Idle or Firing. Firing
	 * looks one frame duration ahead, so with 0.1 second frames and 0.05 elapsed the key frame for
	 * 0.15, frame 1, is shown. Looping is on in both cases.
	 */
	@Override
	protected Sprite GetTopDownSprite() {
		Sprite returnSprite = null;
		
		currentFrame = null;
		
		switch( gunState )
		{
		case Idle:
				currentFrame = Assets.gun_FUSEShootingAnimation.getKeyFrame(0, true);
				
			break;
			
		case Firing:
			currentFrame = Assets.gun_FUSEShootingAnimation.getKeyFrame(timeElapsedInState + Assets.gun_FUSEShootingAnimation.getFrameDuration(), true);
			
			break;
		}
		
		if(currentFrame != null)
		{
			returnSprite = new Sprite(currentFrame);
		}
		
		return returnSprite;
	}

	@Override
	public void AttachLightsToBody(Body body) {
	}

	@Override
	protected void UpdateLightLocations(Body characterBody) {
		// Places the flash 0.35 units along the facing direction. At angle 0 from body (2, 3) the
		// light sits at (2.35, 3).
		float offset = 0.35f;
      
        float lightX = (float) ((float) characterBody.getPosition().x + Math.cos(characterBody.getAngle())*offset);
        float lightY = (float) ((float) characterBody.getPosition().y + Math.sin(characterBody.getAngle())*offset);
        
        light_MuzzleFlashes.get(0).setPosition(lightX, lightY);
        // ConeLight takes degrees while the body angle is in radians, hence the radDeg conversion.
        light_MuzzleFlashes.get(0).setDirection(characterBody.getAngle()*(MathUtils.radDeg) + 0.0f);
	}
}
