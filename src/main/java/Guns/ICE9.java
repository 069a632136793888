/*
 * Implements a projectile weapon: each accepted shot in PerformFireProcessing spends ammo unless
 * NanoForge is active, then spawns an ICE9Projectile at the body's position and angle and hands it
 * to cymeFen. The class also serves as a Box2D ray-cast callback whose mode is chosen by the
 * inherited laserRayCast flag, recording the nearest non-item hit in laserRayFraction or
 * rayFraction. Two cyan cone lights act as muzzle flashes and are repositioned from the body
 * whenever UpdateLightLocations runs.
 */
package Guns;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import Items.Ammo_ICE9;
import Items.Item;

import PowerUps.PowerUpModule;

import Projectiles.ICE9Projectile;

import Rooms.GunRoom_ICE9;
import Rooms.Room;

import WorldEntity.WorldEntity_2;

import box2dLight.ConeLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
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

public class ICE9 extends Gun implements RayCastCallback{
			
	public ICE9(RayHandler _handler, TTF _game){
		super(_game);
		
		maxAmmo = 50;
		availableAmmo = 0;
		timeElapsedInState = 0;
		
		bulletRayLength = 20f;
		bulletDamage = 10f;
		knockbackForce = 0;
			
		light_MuzzleFlashes = new ArrayList<ConeLight>();
		for(int i = 0; i < 2; i++){
			// Cyan cones with a 40-degree spread, created inactive and in x-ray mode so the light
			// passes through bodies without shadows.
			ConeLight light_MuzzleFlash = new ConeLight(_handler, 20, Color.CYAN, 1, 0, 0, 0, 40);
			light_MuzzleFlash.setActive(false);
			light_MuzzleFlash.setXray(true);
			light_MuzzleFlashes.add(light_MuzzleFlash);
		}
		maxMuzzleFlashTime = 0.2f;
	}
	
	/**
	 * Counts the shot in the statistics as soon as the projectile is queued; hits are not counted
	 * here.
	 */
	private void ShootProjectile(World world, CymeFen_2 cymeFen, float x, float y, float angle){
		ICE9Projectile projectile = new ICE9Projectile(world, cymeFen, x, y, angle);
		cymeFen.AddProjectile(projectile);
		Statistics.shotFired();
	}

	/**
	 * Unlike HYPER, both modes clip the ray at the nearest non-item hit, entity or wall alike, so
	 * the ray stops at the first thing it meets; items return -1 and are skipped.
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
					if(fraction < rayFraction){
						returnFixture = fixture;
						bulletHitPoint = point.cpy();
						rayFraction = fraction;
					}
				}else{
					fraction = -1f;
				}
			}else{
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
		return Assets.icon_Gun_ICE9;
	}
	
	@Override
	protected Room GetRoom() {
		return new GunRoom_ICE9();
	}

	@Override
	protected Item GetAmmoPickUp(CymeFen_2 cymeFen, short x, short y) {
		return new Ammo_ICE9(cymeFen, x, y);
	}
	
	@Override
	public void PerformFireProcessing(float timeElapsed, World world, Body characterBody, CymeFen_2 cymeFen){
		//Two seperate if/else for move into Idle state and Firing animation
		//Firing 
		if(timeElapsedInState > Assets.gun_ICE9ShootingAnimation.getAnimationDuration()){
			gunState = Constants.GunState.Idle;
			timeElapsedInState = 0;
		}else if(timeElapsedInState > Assets.gun_ICE9ShootingAnimation.getAnimationDuration() * 0f){
			//Fire projectile
			if((availableAmmo > 0 || PowerUpModule.GetNanoForgeActive()) && firingAllowed){
				SoundManager.play(TTFSound.Shot_ICE9);
				// Clearing firingAllowed makes later calls skip firing while it stays false; ammo
				// is spent only when NanoForge is off.
				firingAllowed = false;
				if(!PowerUpModule.GetNanoForgeActive()) availableAmmo -= 1;
				muzzleFlashTime = maxMuzzleFlashTime;
				ShootProjectile(world, cymeFen, characterBody.getPosition().x, characterBody.getPosition().y, characterBody.getAngle());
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
			currentFrame = Assets.gun_ICE9ShootingAnimation.getKeyFrame(0, true);
			break;
		case Firing:
			// Offsets by one frame duration and loops, so the Firing sprite starts one frame after
			// the Idle frame.
			currentFrame = Assets.gun_ICE9ShootingAnimation.getKeyFrame(timeElapsedInState + Assets.gun_ICE9ShootingAnimation.getFrameDuration(), true);
			break;
		default:
			break;
		}
		// Null for any other state; a new Sprite is built on each call.
		if(currentFrame != null)returnSprite = new Sprite(currentFrame);
		return returnSprite;
	}
	
	public void AttachLightsToBody(Body body){
		return;
	}

	@Override
	protected void UpdateLightLocations(Body characterBody){
		float offset = 0.2f;
		//Update light positions
		float lightX = (float) (characterBody.getPosition().x + (Math.cos(characterBody.getAngle()) * offset));
		float lightY = (float) (characterBody.getPosition().y + (Math.sin(characterBody.getAngle()) * offset));
		light_MuzzleFlashes.get(0).setPosition(lightX, lightY);
		light_MuzzleFlashes.get(0).setDirection(characterBody.getAngle() * 57.295776f + 90);
		light_MuzzleFlashes.get(1).setPosition(lightX, lightY);
		light_MuzzleFlashes.get(1).setDirection(characterBody.getAngle() * 57.295776f - 90);
	}
}
