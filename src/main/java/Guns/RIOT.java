/*
 * Implements a spread-shot hitscan gun. Each trigger pull casts five Box2D rays at random angles
 * inside an 18-degree cone around the body's facing. For each ray, the nearest non-item fixture
 * found by reportRayFixture takes damage, particles and a tracer. The shared hit fields are reset
 * before every ray, so each pellet's result is handled before the next world.rayCast. Statistics
 * are counted per pull: one shot fired, at most one hit, and one kill per distinct entity, tracked
 * through killedEntities. Rendering picks frames from gunState, and UpdateLightLocations fans
 * three green cone lights 30 degrees apart in front of the body.
 */
package Guns;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import Items.Ammo_RIOT;
import Items.Item;

import NotificationManager.NotificationManager_2;

import ParticleManager.ParticleManager_2;

import PowerUps.PowerUpModule;

import Rooms.GunRoom_RIOT;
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

public class RIOT extends Gun implements RayCastCallback 
{
    /**
     * Number of rays cast per trigger pull; each pellet rolls its own angle and its own crit.
     */
    private int bulletsPerShot = 5;
    /**
     * This is the full width of the spread, so pellets land up to half of it, about 0.157 radians,
     * on either side of the facing.
     */
    private float bulletSpreadCone = 0.31415927f;  // 18 degrees in radians
    
    /**
     * Entities already counted as kills in the current pull. The list is cleared at the start of
     * each pull, so several pellets on one target record one kill.
     */
    private ArrayList<WorldEntity_2> killedEntities;
    
    public RIOT(RayHandler _handler, TTF _game)
    {
        super(_game);
        
        maxAmmo = 35;
        
        timeElapsedInState = 0.0f;
        
        // Starts with no ammo although maxAmmo is 35, so it cannot fire until availableAmmo is
        // raised or NanoForge is active.
        availableAmmo = 0;
        bulletRayLength = 20.0f;
        // Damage is per pellet, so five pellets without crits on one target deal 125.
        bulletDamage = 25.0f;
        knockbackForce = 0.0f;
        
        light_MuzzleFlashes = new ArrayList<>();
        
        for(int i = 0; i < 3; i++)
        {
            // Green flash with 20 rays, reach of 1 unit and 12-degree cones; position and
            // direction start at zero and are set by UpdateLightLocations.
            ConeLight light_MuzzleFlash = new ConeLight(_handler, 20, new Color(0f, 1f, 0f, 0.75f), 1f, 0, 0, 0, 12);
            light_MuzzleFlash.setActive(false);
            light_MuzzleFlash.setXray(true);
            light_MuzzleFlashes.add(light_MuzzleFlash);
        }
        maxMuzzleFlashTime = 0.1f;
        
        killedEntities = new ArrayList<>();
    }
    
    /**
     * Keeps the nearest non-item fixture for the current pellet. Returning the fraction clips the
     * ray at that point, and returning -1 makes Box2D skip item fixtures so pellets pass through
     * them.
     */
    @Override
    public float reportRayFixture(Fixture fixture, 
            Vector2 point, 
            Vector2 normal, 
            float fraction)
    {      
        // laserRayCast chooses which nearest-fraction field is compared and updated, keeping laser
        // and pellet results apart.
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
        return Assets.icon_Gun_RIOT;
    }
    
    @Override
    protected Room GetRoom() 
    {
        return new GunRoom_RIOT();
    }
    
    @Override
    protected Item GetAmmoPickUp(CymeFen_2 cymeFen,
            short x,
            short y) 
    {
        return new Ammo_RIOT(cymeFen, x, y);
    }
    
    @Override
    public void PerformFireProcessing(float timeElapsed, 
            World world,
            Body characterBody,
            CymeFen_2 cymeFen) 
    {
        // Once the shooting animation has run its full length, the gun returns to Idle and the
        // state timer restarts.
        if(timeElapsedInState > Assets.gun_RIOTShootingAnimation.getAnimationDuration())
        {
            gunState = Constants.GunState.Idle;
            timeElapsedInState = 0;
        }
        else if(timeElapsedInState > Assets.gun_RIOTShootingAnimation.getAnimationDuration() * 0.0f    // Only handle a fire on our first frame 
                 && (availableAmmo > 0 || PowerUpModule.GetNanoForgeActive())
                 && firingAllowed)
        {
            // Fires when some time has passed in the state, with ammo left or NanoForge active,
            // and firingAllowed still set. The flag is cleared below, so the whole five-pellet
            // volley happens once per pull.
            SoundManager.play(TTFSound.Shot_RIOT);
            
            if(!PowerUpModule.GetNanoForgeActive())
                availableAmmo -= 1.0f;

            firingAllowed = false;
            muzzleFlashTime = maxMuzzleFlashTime;
            
            // Per-pull tallies start fresh so no kills carry over from the previous volley.
            int enemiesKilled = 0;
            killedEntities.clear();
            
            // Recorded once per pull, not once per pellet.
            Statistics.shotFired();
            int enemiesHit = 0;
            
            for(int i = 0; i < bulletsPerShot; i++)
            {
                // The angle falls in [facing − 0.157, facing + 0.157): a roll of 0.5 gives 0.157 −
                // 0.157 = 0 offset, straight ahead, and a roll of 0 gives facing − 0.157.
                float projectileAngle = characterBody.getAngle() + (bulletSpreadCone * Assets.randomGen.nextFloat());
                projectileAngle -= bulletSpreadCone / 2f;

                // The endpoint is 20 units from the body position along this pellet's angle, not
                // the body's facing.
                fireDestinationPoint.x = bulletRayLength * (float) Math.cos(projectileAngle);
                fireDestinationPoint.y = bulletRayLength * (float) Math.sin(projectileAngle);

                fireDestinationPoint.x += characterBody.getPosition().x;
                fireDestinationPoint.y += characterBody.getPosition().y;

                // Reset before every pellet so one ray's hit cannot leak into the next; a value of
                // 1 stands for the full 20 units.
                returnFixture = null;
                bulletHitPoint = null;
                rayFraction = 1f;
            
                world.rayCast(this, characterBody.getPosition(), fireDestinationPoint);

                if(returnFixture != null)
                {
                    WorldEntity_2 hitEntity = (WorldEntity_2) returnFixture.getBody().getUserData();
                    if(hitEntity != null)
                    {
                        float angle = characterBody.getAngle();
                        float damage = bulletDamage;

                        // The crit is rolled separately for each pellet, at 25 percent or always
                        // under DoubleDamage, turning 25 into 50.
                        if(Assets.randomGen.nextFloat() < 0.25 || PowerUpModule.GetDoubleDamageActive())
                        {
                            damage *= 2;

                            NotificationManager_2.SpawnCritNotification(bulletHitPoint.x, bulletHitPoint.y);
                        }
                        
                        hitEntity.HandleBulletHit(bulletHitPoint,
                                                  angle,
                                                  damage,
                                                  knockbackForce); 

                        ParticleManager_2.SpawnEnemyHit(bulletHitPoint.x, bulletHitPoint.y);
                        Statistics.RIOTUsed();
                        Statistics.DamageDealt(damage);
                        
                        //Count the pellets that hit so the shot is only recorded as a hit once
                        enemiesHit++;
                        
                        //Several pellets can hit the same entity, so count each kill only once
                        // using our killedEntities list.
                        if(hitEntity.IsReadyForRemoval())
                        {
                            if(!killedEntities.contains(hitEntity))
                            {
                                killedEntities.add(hitEntity);
                                enemiesKilled++;
                            }
                        }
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

                // Each pellet's tracer follows its own projectileAngle and is cut at its hit
                // fraction; a fraction of 0.5 gives 10 units.
                float width = 0.02f;
                float height = bulletRayLength * rayFraction;

                TracerManager_2.SpawnRIOTTracer(projectileAngle,
                                                characterBody.getPosition().x,
                                                characterBody.getPosition().y,
                                                0.5f,
                                                width,
                                                height);
            }
            
            // Reports the number of distinct entities killed this pull, which may be 0; the hit
            // statistic is counted once if any pellet struck an entity.
            Statistics.shotRIOTKilled(enemiesKilled);
            if(enemiesHit > 0)
                Statistics.shotHit();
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
     * Firing samples one frame duration ahead of timeElapsedInState, so the shooting animation
     * starts on its second frame, and looping wraps the end back to the start. Idle shows the
     * first frame, and any other state returns null.
     */
    @Override
    protected Sprite GetTopDownSprite() 
    {   
        Sprite returnSprite = null;
        
        currentFrame = null;
        
        switch(gunState)
        {
            case Idle:
                currentFrame = Assets.gun_RIOTShootingAnimation.getKeyFrame(0f, true);
                break;
            case Firing:
                currentFrame = Assets.gun_RIOTShootingAnimation.getKeyFrame(timeElapsedInState + Assets.gun_RIOTShootingAnimation.getFrameDuration(), true);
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
     * Left empty: the lights are placed each update by UpdateLightLocations rather than attached
     * here.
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
        // Body radians are converted to box2dLight degrees. The outer cones sit at ±30 degrees, so
        // a facing of 0 gives directions of 0, 30 and −30 degrees.
        light_MuzzleFlashes.get(0).setDirection(characterBody.getAngle() * MathUtils.radiansToDegrees);
        
        light_MuzzleFlashes.get(1).setPosition(lightX, lightY);
        light_MuzzleFlashes.get(1).setDirection((characterBody.getAngle() * MathUtils.radiansToDegrees) + 30.0f);
        
        light_MuzzleFlashes.get(2).setPosition(lightX, lightY);
        light_MuzzleFlashes.get(2).setDirection((characterBody.getAngle() * MathUtils.radiansToDegrees) - 30.0f);
    }
    
}
