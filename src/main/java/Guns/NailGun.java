/*
 * Implements a single-shot hitscan gun. Each trigger pull casts one Box2D ray along the body's
 * facing, and reportRayFixture keeps the nearest fixture that is not an item; the shot then
 * applies damage, particles, statistics and a tracer. PerformFireProcessing resets the shared hit
 * fields (returnFixture, bulletHitPoint, rayFraction) just before world.rayCast, and the callback
 * fills them during the cast, so they only describe the current shot right after that call.
 * Clearing firingAllowed on each shot limits a Firing state to one shot until the flag is set
 * again. GetTopDownSprite picks the animation frame from gunState and timeElapsedInState, and
 * UpdateLightLocations places three muzzle-flash cone lights just ahead of the body.
 */
package Guns;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import Items.Ammo_NailGun;
import Items.Item;

import NotificationManager.NotificationManager_2;

import ParticleManager.ParticleManager_2;

import PowerUps.PowerUpModule;

import Rooms.GunRoom_NailGun;
import Rooms.Room;

import TracerManager.TracerManager_2;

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

public class NailGun extends Gun implements RayCastCallback
{
    public NailGun(RayHandler _handler, TTF _game)
    {
        super(_game);
        
        maxAmmo = 90;
        
        timeElapsedInState = 0.0f;
        
        // Starts fully loaded: availableAmmo is copied from maxAmmo, so both begin at 90.
        availableAmmo = maxAmmo;
        // Rays reach 20 world units, and the tracer length later scales this by the hit fraction.
        bulletRayLength = 20.0f;
        bulletDamage = 10.0f;
        // No push is applied to hit entities; the value is passed straight to HandleBulletHit.
        knockbackForce = 0.0f;
        
        light_MuzzleFlashes = new ArrayList<>();
        
        // Three lights are needed because UpdateLightLocations reads indices 0 to 2, one for each
        // muzzle-flash direction.
        for(int i = 0; i < 3; i++)
        {
            // ConeLight with 20 rays, pale yellow at half alpha, reach of 1 unit and a 5-degree
            // cone; position and direction start at zero and are set on each update by
            // UpdateLightLocations.
            ConeLight light_MuzzleFlash = new ConeLight(_handler, 20, new Color(1f, 1f, 0.25f, 0.5f), 1f, 0, 0, 0, 5);
            light_MuzzleFlash.setActive(false);
            // X-ray mode lets the flash shine through bodies instead of being blocked by them.
            light_MuzzleFlash.setXray(true);
            light_MuzzleFlashes.add(light_MuzzleFlash);
        }
        // Each shot sets muzzleFlashTime to these 0.1 seconds.
        maxMuzzleFlashTime = 0.1f;
    }
    
    /**
     * Box2D calls this for each fixture the ray crosses, with no promised order, so the code keeps
     * the smallest fraction seen rather than the first report. Returning the fraction clips the
     * ray so later reports are closer ones. Returning -1 makes Box2D skip an item fixture and
     * carry on, so bullets pass through items. Bodies without WorldEntity_2 user data still block
     * the ray and count as hits.
     */
    @Override
    public float reportRayFixture(Fixture fixture, 
            Vector2 point, 
            Vector2 normal, 
            float fraction)
    {      
        // laserRayCast chooses which nearest-fraction field is compared and updated, so laser
        // casts and bullet casts never overwrite each other's closest result.
        if(laserRayCast)
        {
            WorldEntity_2 returnEntity = (WorldEntity_2) fixture.getBody().getUserData();

            if(returnEntity != null)
            {
                if(returnEntity.GetTeam() != Constants.Team.Item)
                {
                    if(fraction < laserRayFraction)
                    {
                        returnFixture = fixture;
                        // The point is copied so the stored hit stays valid after the callback
                        // returns.
                        bulletHitPoint = point.cpy();
                        laserRayFraction = fraction;
                    }
                }
                else
                    fraction = -1;  //returnEntity was an item so tell the RayCast to ignore it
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
            WorldEntity_2 returnEntity = (WorldEntity_2) fixture.getBody().getUserData();

            if(returnEntity != null)
            {
                if(returnEntity.GetTeam() != Constants.Team.Item)
                {
                    if(fraction < rayFraction)
                    {
                        returnFixture = fixture;
                        bulletHitPoint = point.cpy();
                        rayFraction = fraction;
                    }
                }
                else
                    fraction = -1;  //returnEntity was an item so tell the RayCast to ignore it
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
        
        return fraction;
    }
    
    @Override
    protected Sprite GetIconSprite() 
    {
        return Assets.icon_Gun_NailGun;
    }
    
    @Override
    protected Room GetRoom() 
    {
        return new GunRoom_NailGun();
    }
    
    @Override
    protected Item GetAmmoPickUp(CymeFen_2 cymeFen,
            short x,
            short y) 
    {
        return new Ammo_NailGun(cymeFen, x, y);
    }
    
    @Override
    public void PerformFireProcessing(float timeElapsed, 
            World world,
            Body characterBody,
            CymeFen_2 cymeFen) 
    {
        // Once the shooting animation has run its full length, the gun drops back to Idle and the
        // state timer restarts.
        if(timeElapsedInState > Assets.gun_NailGunShootingAnimation.getAnimationDuration())
        {
            gunState = Constants.GunState.Idle;
            timeElapsedInState = 0;
        }
        else if(timeElapsedInState > Assets.gun_NailGunShootingAnimation.getAnimationDuration() * 0.0f    // Only handle a fire on our first frame 
                 && (availableAmmo > 0 || PowerUpModule.GetNanoForgeActive())
                 && firingAllowed)
        {
            // Reached while the animation is still running and once any time has passed in the
            // state. Firing also needs ammo left or the NanoForge power-up active, and
            // firingAllowed still set. Clearing that flag just below means one pull gives one
            // shot.
            SoundManager.play(TTFSound.Shot_NailGun);
            
            firingAllowed = false;
            muzzleFlashTime = maxMuzzleFlashTime;

            // NanoForge makes shots free, because ammo is only spent when it is off.
            if(!PowerUpModule.GetNanoForgeActive())
                availableAmmo -= 1.0f;

            // The endpoint is the body position plus a 20-unit vector along the body angle in
            // radians; for example, angle 0 at (3, 4) gives (23, 4).
            fireDestinationPoint.x = bulletRayLength * (float) Math.cos(characterBody.getAngle());
            fireDestinationPoint.y = bulletRayLength * (float) Math.sin(characterBody.getAngle());

            fireDestinationPoint.x += characterBody.getPosition().x;
            fireDestinationPoint.y += characterBody.getPosition().y;

            // Resets the callback's outputs. A rayFraction of 1 means the full ray length, so any
            // reported fixture is closer and replaces it.
            returnFixture = null;
            bulletHitPoint = null;
            rayFraction = 1f;
            
            // reportRayFixture fills returnFixture, bulletHitPoint and rayFraction during this
            // call.
            world.rayCast(this, characterBody.getPosition(), fireDestinationPoint);
            
            Statistics.shotFired();
            
            if(returnFixture != null)
            {
                // Only bodies whose user data is a WorldEntity_2 take damage; other fixtures only
                // get impact particles.
                WorldEntity_2 hitEntity = (WorldEntity_2) returnFixture.getBody().getUserData();
                if(hitEntity != null)
                {
                    float angle = characterBody.getAngle();
                    float damage = bulletDamage;

                    // A crit happens on a 25 percent roll or whenever DoubleDamage is active,
                    // doubling 10 to 20; only one doubling applies even if both hold.
                    if(Assets.randomGen.nextFloat() < 0.25 || PowerUpModule.GetDoubleDamageActive())
                    {
                        damage *= 2;

                        NotificationManager_2.SpawnCritNotification(bulletHitPoint.x, bulletHitPoint.y);
                    }
                    
                    hitEntity.HandleBulletHit(bulletHitPoint,
                                              angle,
                                              damage,
                                              knockbackForce); 
                    Statistics.NailGunUsed();
                    Statistics.shotHit();
                    Statistics.DamageDealt(damage);

                    ParticleManager_2.SpawnEnemyHit(bulletHitPoint.x, bulletHitPoint.y);
                    
                    // Checked after the hit, so an entity flagged for removal at this point is
                    // counted as a nail-gun kill.
                    if(hitEntity.IsReadyForRemoval())   //Are we killing something
                         Statistics.shotNailGunKilled(1);
                }
                else
                {
                    if(bulletHitPoint != null)
                        ParticleManager_2.SpawnBulletHit(bulletHitPoint.x, bulletHitPoint.y, characterBody.getAngle());
                }
            }
            else
            {
                if(bulletHitPoint != null)
                    ParticleManager_2.SpawnBulletHit(bulletHitPoint.x, bulletHitPoint.y, characterBody.getAngle());
            }

            // The tracer length follows the hit fraction: a hit at fraction 0.25 draws 20 × 0.25 =
            // 5 units, while a miss leaves rayFraction at 1 and draws the full 20.
            float width = 0.02f;
            float height = bulletRayLength * rayFraction;

            TracerManager_2.SpawnNailGunTracer(characterBody.getAngle(),
                                               characterBody.getPosition().x,
                                               characterBody.getPosition().y,
                                               0.5f,
                                               width,
                                               height);
        }
    }
    
    /**
     * Nothing happens between shots for this gun.
     */
    @Override
    public void PerformIdleProcessing(float timeElapsed, 
            World world,
            Body characterBody,
            CymeFen_2 cymeFen) 
    {
        
    }
    
    /**
     * Builds a new Sprite on each call from the frame for the current state. Idle always shows the
     * first frame, Firing advances with timeElapsedInState, and any other state returns null.
     */
    @Override
    protected Sprite GetTopDownSprite() 
    {   
        Sprite returnSprite = null;
        
        currentFrame = null;
        
        switch(gunState)
        {
            case Idle:
                currentFrame = Assets.gun_NailGunShootingAnimation.getKeyFrame(0f, true);
                break;
            case Firing:
                currentFrame = Assets.gun_NailGunShootingAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            default:
                break;
        }
        
        if(currentFrame != null)
        {
            returnSprite = new Sprite(currentFrame);
        }
        
        return returnSprite;
      
    }
    
    /**
     * Left empty: the muzzle-flash lights are positioned each update by UpdateLightLocations
     * rather than attached here.
     */
    @Override
    public void AttachLightsToBody(Body body)
    {
        
    }
    
    @Override
    protected void UpdateLightLocations(Body characterBody)
    {
        // The flash sits 0.25 units ahead along the facing; a body at (1, 1) facing angle 0 puts
        // it at (1.25, 1).
        float offset = 0.25f;
        
        //set the muzzle-flash light locations just in front of the body
        float lightX = (float) (characterBody.getPosition().x + (Math.cos(characterBody.getAngle()) * offset));
        float lightY = (float) (characterBody.getPosition().y + (Math.sin(characterBody.getAngle()) * offset));
        
        light_MuzzleFlashes.get(0).setPosition(lightX, lightY);
        // Box2D angles are in radians but box2dLight directions are in degrees, hence the
        // conversion. The other two cones point 90 degrees to either side, giving a forward flash
        // plus side flares.
        light_MuzzleFlashes.get(0).setDirection(characterBody.getAngle() * MathUtils.radiansToDegrees);
        
        light_MuzzleFlashes.get(1).setPosition(lightX, lightY);
        light_MuzzleFlashes.get(1).setDirection((characterBody.getAngle() * MathUtils.radiansToDegrees) + 90.0f);
        
        light_MuzzleFlashes.get(2).setPosition(lightX, lightY);
        light_MuzzleFlashes.get(2).setDirection((characterBody.getAngle() * MathUtils.radiansToDegrees) - 90.0f);
    }
    
}
