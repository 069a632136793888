/*
 * Implements a piercing hitscan weapon with a laser sight, and acts as its own Box2D ray-cast
 * callback in two modes chosen by the laserRayCast flag. Update casts a laser ray each frame, and
 * reportRayFixture records the nearest non-item hit in laserRayFraction, which DrawLaserSight then
 * uses as the sight's length. PerformFireProcessing casts a second ray in firing mode. In that
 * mode walls shrink wallFraction, while non-item entities are collected into entityMap and the ray
 * passes through them. GetHitEntitesFromHashMap then keeps only the entities nearer than the final
 * wall, and each takes the same damage at the wall or ray-end point.
 */
package Guns;

import Audio.SoundManager;
import Audio.TTFSound;

import Character.PlayerCharacter;

import CymeFen.CymeFen_2;

import Items.Ammo_HYPER;
import Items.Item;

import NotificationManager.NotificationManager_2;

import ParticleManager.ParticleManager_2;

import PowerUps.PowerUpModule;

import Rooms.GunRoom_HYPER;
import Rooms.Room;

import TracerManager.TracerManager_2;

import WorldEntity.WorldEntity_2;

import box2dLight.ConeLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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
import java.util.HashMap;

public class HYPER extends Gun implements RayCastCallback{
	
	/**
	 * Shared by every HYPER instance and replaced by each constructor call; maps a ray fraction to
	 * the entity hit there, so two entities reported at the identical fraction keep only the last
	 * one stored.
	 */
	private static HashMap<Float, WorldEntity_2> entityMap;
	/**
	 * Refilled from entityMap after each shot with the entities in front of the nearest wall, in
	 * the map's iteration order rather than by distance.
	 */
	private static ArrayList<WorldEntity_2> hitEntities;

	/**
	 * Fraction of the firing ray at which the nearest wall (a body with no user data) was met; 1
	 * means no wall was met within bulletRayLength.
	 */
	private float wallFraction;
	
	private Vector2 laserSightPosition;
	private Vector2 laserDestinationPoint;

	public HYPER(RayHandler _handler, TTF _game){
		super(_game);
		
		maxAmmo = 45;
		availableAmmo = 0;
		timeElapsedInState = 0;
		
		bulletRayLength = 20f;
		// Base damage of 100 for each entity hit; a crit doubles it to 200.
		bulletDamage = 20f * 5;
		knockbackForce = 3.0f;
		
		laserSightPosition = new Vector2();
		laserDestinationPoint = new Vector2();
		
		light_MuzzleFlashes = new ArrayList<ConeLight>();
		for(int i = 0; i < 5; i++){
			// Magenta cones with a 5-degree spread, created inactive; x-ray mode lets the light
			// pass through bodies without casting shadows.
			ConeLight light_MuzzleFlash = new ConeLight(_handler, 20, new Color(1f, 0f, 1f, 0.75f), 1, 0, 0, 0, 5);
			light_MuzzleFlash.setActive(false);
			light_MuzzleFlash.setXray(true);
			light_MuzzleFlashes.add(light_MuzzleFlash);
		}
		maxMuzzleFlashTime = 0.12f;

		hitEntities = new ArrayList<WorldEntity_2>();
		entityMap = new HashMap<Float, WorldEntity_2>();
		
	}

	public void Update(float timeElapsed, World world, Body characterBody, CymeFen_2 cymeFen){
		super.Update(timeElapsed, world, characterBody, cymeFen);
		//Check for walls in the laser line
		laserRayFraction = 1f;
		//Calculate new laserDestinationPoint
		laserDestinationPoint.x = bulletRayLength * (float) Math.cos(characterBody.getAngle());
		laserDestinationPoint.y = bulletRayLength * (float) Math.sin(characterBody.getAngle());
		// The destination lies bulletRayLength ahead along the body angle, e.g. at angle 0 from
		// (1, 2) it is (21, 2).
		laserDestinationPoint.x += characterBody.getPosition().x;
		laserDestinationPoint.y += characterBody.getPosition().y;
		//Perform ray cast
		laserRayCast = true;
		// laserRayCast is true only during this call so reportRayFixture takes the laser branch;
		// clearing it straight after makes the firing cast use the other branch.
		world.rayCast(this, characterBody.getPosition(), laserDestinationPoint);
		laserRayCast = false;
	}
	
	public void Draw(SpriteBatch batch, PlayerCharacter playerCharacter){
		super.Draw(batch, playerCharacter);
		// Uses laserRayFraction from the latest Update, so the sight matches the most recent laser
		// cast.
		DrawLaserSight(batch, playerCharacter.GetBody());
	}
	
	private void DrawLaserSight(SpriteBatch batch, Body characterBody){
		float width = 0.02f;
		// The sprite's length follows the nearest hit: with fraction 0.5 the sight is 10 units
		// long and centred 5 units ahead of the body.
		float height = bulletRayLength * laserRayFraction - 0f;
		float angle = characterBody.getAngle();
		float distance = (height / 2) + 0f;
		float alpha = 0.8f;
		//Draw Laser Sight
		if(alpha < 0) alpha = 0;
		laserSightPosition.x = (float) (Math.cos(angle) * distance) + characterBody.getPosition().x;
		laserSightPosition.y = (float) (Math.sin(angle) * distance) + characterBody.getPosition().y;
		Assets.laserSightSprite.setColor(new Color(1f, 0.1f, 0.1f, alpha));
		Assets.laserSightSprite.setSize(width, height);
		Assets.laserSightSprite.setPosition(laserSightPosition.x - (width / 2), laserSightPosition.y - (height / 2));
		Assets.laserSightSprite.setOrigin(width / 2, height / 2);
		// The sprite's length lies along its local y axis, so a quarter of Two_PI is subtracted
		// before converting radians to degrees to line it up with the aim.
		Assets.laserSightSprite.setRotation((angle - (Constants.Two_PI / 4))  * 57.295776f);
		Assets.laserSightSprite.draw(batch);
		// The sprite is a shared static asset, so its rotation is reset after drawing.
		Assets.laserSightSprite.setRotation(0);
	}
	
	/**
	 * Box2D callback: returning the fraction clips the ray there so later reports can only be
	 * nearer, returning -1 ignores the fixture, and returning 1 lets the ray continue unclipped.
	 */
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction){
		if(laserRayCast){
			WorldEntity_2 returnEntity = (WorldEntity_2)fixture.getBody().getUserData();
			if(returnEntity != null){
				if(returnEntity.GetTeam() != Constants.Team.Item){
					if(fraction < laserRayFraction){
						returnFixture = fixture;
						bulletHitPoint = point.cpy();
						laserRayFraction = fraction;
					}
				}else{
					// Item bodies never block the sight or the shot.
					fraction = -1f;
				}
			}else{
				if(fraction < laserRayFraction){
					returnFixture = fixture;
					bulletHitPoint = point.cpy();
					laserRayFraction = fraction;
				}
			}
		}else{
			WorldEntity_2 returnEntity = (WorldEntity_2)fixture.getBody().getUserData();
			if(returnEntity != null){
				if(returnEntity.GetTeam() != Constants.Team.Item){
					// Entities are recorded but not clipped to, so returning 1 below lets the ray
					// pierce them; since Box2D reports fixtures in no fixed order, an entity
					// stored before a nearer wall turns up is filtered out afterwards.
					if(fraction <= wallFraction){
						entityMap.put(fraction, returnEntity);
					}
					fraction = 1;
				}else{
					fraction = -1f;
				}
			}else{
				// Walls clip the firing ray, and the nearest one sets the hit point used for
				// effects, crits and damage.
				if(fraction < wallFraction){
					returnFixture = fixture;
					bulletHitPoint = point.cpy();
					wallFraction = fraction;
				}
			}
		}
		return fraction;
	}
	
	@Override
	protected Sprite GetIconSprite() {
		return Assets.icon_Gun_HYPER;
	}
	
	@Override
	protected Room GetRoom() {
		return new GunRoom_HYPER();
	}

	@Override
	protected Item GetAmmoPickUp(CymeFen_2 cymeFen, short x, short y) {
		return new Ammo_HYPER(cymeFen, x, y);
	}
	
	@Override
	public void PerformFireProcessing(float timeElapsed, World world, Body characterBody, CymeFen_2 cymeFen){
		//Two seperate if/else for move into Idle state and Firing animation
		//Firing 
		if(timeElapsedInState > Assets.gun_HYPERShootingAnimation.getAnimationDuration()){
			gunState = Constants.GunState.Idle;
			timeElapsedInState = 0;
		}else if(timeElapsedInState > Assets.gun_HYPERShootingAnimation.getAnimationDuration() * 0f){
			//Fire Ray
			if((availableAmmo > 0 || PowerUpModule.GetNanoForgeActive()) && firingAllowed){		//Fire instant bullet ray-cast
				SoundManager.play(TTFSound.Shot_HYPER);
				if(!PowerUpModule.GetNanoForgeActive()) availableAmmo -= 1;
				firingAllowed = false;
				muzzleFlashTime = maxMuzzleFlashTime;
				fireDestinationPoint.x = bulletRayLength * (float) Math.cos(characterBody.getAngle());
				fireDestinationPoint.y = bulletRayLength * (float) Math.sin(characterBody.getAngle());
				fireDestinationPoint.x += characterBody.getPosition().x;
				fireDestinationPoint.y += characterBody.getPosition().y;
				returnFixture = null;
				rayFraction = 1;
				// wallFraction, the hit point (the ray's end when no wall is met) and the map must be
				// reset before the cast, as the callback only ever shrinks the fraction and adds entries.
				wallFraction = 1;
				bulletHitPoint = fireDestinationPoint.cpy();
				entityMap.clear();
				world.rayCast(this, characterBody.getPosition(), fireDestinationPoint);
				Statistics.shotFired();
				// Must run after the cast, once wallFraction holds the nearest wall.
				GetHitEntitesFromHashMap();
				float angle = characterBody.getAngle();
				float damage = bulletDamage;
				// A 25% roll or active double damage doubles the damage for every entity hit by
				// this shot, e.g. 100 becomes 200.
				if(Assets.randomGen.nextFloat() < 0.25f || PowerUpModule.GetDoubleDamageActive()){
					damage += damage;
					NotificationManager_2.SpawnCritNotification(bulletHitPoint.x, bulletHitPoint.y);
				}
				int enemiesKilled = 0;
				if(hitEntities.size() > 0) Statistics.shotHit();				
				for(int i = 0; i < hitEntities.size(); i++){
					// All entities share the wall or ray-end point as their hit location, because
					// in firing mode bulletHitPoint is updated only by walls.
					hitEntities.get(i).HandleBulletHit(bulletHitPoint, angle, damage, knockbackForce);
					Statistics.DamageDealt(damage);	
					Statistics.HYPERUsed();
					// Entities left ready for removal by this hit count as kills.
					if(hitEntities.get(i).IsReadyForRemoval()) enemiesKilled++;
				}
				Statistics.shotHYPERKilled(enemiesKilled);
				//Spawn effects
				ParticleManager_2.SpawnBulletHit(bulletHitPoint.x, bulletHitPoint.y, characterBody.getAngle());
				float width = 0.2f;
				// The tracer stops at the nearest wall: a wall at fraction 0.25 gives 5 units, and
				// with no wall it is the full 20.
				float height = bulletRayLength * wallFraction;
				TracerManager_2.SpawnHYPERVortexTracer(characterBody.getAngle(), characterBody.getPosition().x, characterBody.getPosition().y, 0.5f, width, height);
				width = 0.02f;
				TracerManager_2.SpawnHYPERTracer(characterBody.getAngle(), characterBody.getPosition().x, characterBody.getPosition().y, 0.5f, width, height);
			}
		}
	}

	/**
	 * Keeps only entities strictly nearer than the wall, so one at exactly wallFraction is
	 * dropped.
	 */
	private void GetHitEntitesFromHashMap(){
		hitEntities.clear();
		for(Float key : entityMap.keySet()){
			if(key < wallFraction){
				hitEntities.add(entityMap.get(key));
			}
		}
	}
	
	@Override
	public void PerformIdleProcessing(float timeElapsed, World world, Body characterBody, CymeFen_2 cymeFen){
		
	}
	
	@Override
	protected Sprite GetTopDownSprite() {
		Sprite returnSprite = null;
		currentFrame = null;
		//Pass gun sprite to render pipe-line in the relevant state and frame
		switch(gunState){
		case Idle:
			currentFrame = Assets.gun_HYPERShootingAnimation.getKeyFrame(0, true);
			break;
		case Firing:
			// Looks one frame duration ahead and loops, so the Firing sprite starts one frame
			// after the Idle frame.
			currentFrame = Assets.gun_HYPERShootingAnimation.getKeyFrame(timeElapsedInState + Assets.gun_HYPERShootingAnimation.getFrameDuration(), true);
			break;
		default:
			break;
		}
		// Returns null for any state other than Idle or Firing, and builds a new Sprite on each
		// call.
		if(currentFrame != null)returnSprite = new Sprite(currentFrame);
		return returnSprite;
	}
	
	public void AttachLightsToBody(Body body){
		return;
	}

	@Override
	protected void UpdateLightLocations(Body characterBody){
		float offset1 = 0.35f;
		float offset2 = 0.2f;
		//Update light positions
		float lightX = (float) (characterBody.getPosition().x + (Math.cos(characterBody.getAngle()) * offset1));
		float lightY = (float) (characterBody.getPosition().y + (Math.sin(characterBody.getAngle()) * offset1));
		light_MuzzleFlashes.get(0).setPosition(lightX, lightY);
		light_MuzzleFlashes.get(0).setDirection(characterBody.getAngle() * 57.295776f + 0);
		light_MuzzleFlashes.get(1).setPosition(lightX, lightY);
		light_MuzzleFlashes.get(1).setDirection(characterBody.getAngle() * 57.295776f + 135);
		light_MuzzleFlashes.get(2).setPosition(lightX, lightY);
		light_MuzzleFlashes.get(2).setDirection(characterBody.getAngle() * 57.295776f - 135);
		lightX = (float) (characterBody.getPosition().x + (Math.cos(characterBody.getAngle()) * offset2));
		lightY = (float) (characterBody.getPosition().y + (Math.sin(characterBody.getAngle()) * offset2));
		light_MuzzleFlashes.get(3).setPosition(lightX, lightY);
		light_MuzzleFlashes.get(3).setDirection(characterBody.getAngle() * 57.295776f + 135);
		light_MuzzleFlashes.get(4).setPosition(lightX, lightY);
		light_MuzzleFlashes.get(4).setDirection(characterBody.getAngle() * 57.295776f - 135);
	}
}
