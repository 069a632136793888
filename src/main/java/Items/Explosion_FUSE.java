/*
 * A short-lived explosion. For its first 0.1 s its sensor circle collects overlapping entities.
 * One pass then damages the attached entity directly and each other entity it can see by ray cast.
 * The explosion then fades its orange light over 2 s and flags itself for removal.
 * PerformEntityLOSPings and reportRayFixture share the LOS flag and the target and result fields
 * during each world ray cast. CreateBox2DBodiesAndLights must run before Update, since it creates
 * the body, the light and the fade rate.
 */
package Items;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import JalmeNix.JalmeNix_2;

import NotificationManager.NotificationManager_2;

import PowerUps.PowerUpModule;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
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
import com.jalvitra.Statistics;

import java.util.ArrayList;

public class Explosion_FUSE extends Item implements RayCastCallback
{
	/**
	 * Length of the window in which collisions are collected.
	 */
	private float activeTimeElapsedMax;
	private float activeTimeElapsed;	
	
	private float fadingTimeElapsed;
	private float fadingTimeElapsedMax;
	/**
	 * Set so that alpha reaches zero at the end of the fade: 1 / 2 s gives 0.5 per second.
	 */
	private float alphaLostPerSecond;
	
	private boolean readyForRemoval;

	/**
	 * True only during this object's own ray casts, so the callback ignores any other use.
	 */
	private boolean LOSEntityRaycast;
	/**
	 * Result of a line-of-sight cast: it equals the target only if the ray reached the target.
	 */
	private WorldEntity_2 LOSPingEntity;
	
	private boolean active;
	
	private WorldEntity_2 targetPingEntity;
	private float explosionDamage;
	private float explosionKnockbackForce;
	
	/**
	 * Each entry is processed, so an entity reported more than once is hit once per entry.
	 */
	private ArrayList<WorldEntity_2> collisionEntities;
	
	/**
	 * Hit directly, without a line-of-sight check.
	 */
	private WorldEntity_2 attachedEntity;
	
	private PointLight explosionLight;
	
	private Color lightColor;
	
	private World world;
	
	public Explosion_FUSE(World _world, CymeFen_2 _cymeFen, int _cellX, int _cellY, float x, float y, WorldEntity_2 _attachedEntity)
	{
		super(_cymeFen, _cellX, _cellY);
		
		readyForRemoval = false;		
		activeTimeElapsedMax = 0.10f;
		activeTimeElapsed = 0f;
		
		fadingTimeElapsed = 0f;
		fadingTimeElapsedMax = 2.0f;
		
		LOSEntityRaycast = false;
		
		active = true;
		explosionDamage = 75;
		explosionKnockbackForce = 2.0f;
		
		itemID = Constants.ItemID.Explosion;
		
		// Used as the body centre when the body is created.
		worldX = x;
		worldY = y;
		
		// Serves as the sensor radius; the light reaches twice as far.
		width = Constants.cellSize;
		height = Constants.cellSize;
		
		collisionEntities = new ArrayList<WorldEntity_2>();
		
		attachedEntity = _attachedEntity;
		
		world = _world;		
		
		SoundManager.play(TTFSound.Explosion_FUSE);
	}
	
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
	{
		
	}
		
	public void HandleCollision(WorldEntity_2 collisionEntity)
	{
		// Collects only during the active window and ignores null.
		if (activeTimeElapsed < activeTimeElapsedMax && collisionEntity != null)
		{
			collisionEntities.add(collisionEntity);
		}
		
	}
	
	public Constants.Team GetTeam()
	{
		return Constants.Team.Item;
	}
	
	public boolean IsReadyForRemoval()
	{
		return readyForRemoval;
	}
	
	public Body GetBody()
	{
		return itemBody;
	}
	
	public void Update(float timeElapsed)
	{
		if (active)
		{
			activeTimeElapsed += timeElapsed;
			
			// The first tick whose total passes 0.1 s fires the damage pass.
			if (activeTimeElapsed > activeTimeElapsedMax)
			{
				// Entity hits
				PerformEntityLOSPings();
				
				// Cleared so the damage pass and decal run once.
				active = false;
							
				// Spawn burn mark decal
				float decalAngle = Assets.randomGen.nextFloat() * Constants.Two_PI;
				// The decal gets a random rotation at the body's position.
				JalmeNix_2.SpawnExplosionBurnDecal(itemBody.getPosition().x, itemBody.getPosition().y, decalAngle);
			}		
		}
		else
		{
			fadingTimeElapsed += timeElapsed;
			
			// Fade alpha over time
			lightColor.a -= (alphaLostPerSecond * timeElapsed);
			// Alpha falls at 0.5 per second, from 1 to roughly 0 over 2 s.
			explosionLight.setColor(lightColor);
			
			// The flag check makes the light removal run only once.
			if (fadingTimeElapsed > fadingTimeElapsedMax && !readyForRemoval)
			{				
				readyForRemoval = true;
				
				// Delete point light
				explosionLight.remove();
			}			
		}			
	}
	
	private void PerformEntityLOSPings()
	{
		// Base damage is 75, doubled to 150 on a crit.
		float damage = explosionDamage;
		
		int enemiesKilled = 0;
		int enemiesHit = 0;
		
		for (int i = 0; i < collisionEntities.size(); i++)
		{
			targetPingEntity = collisionEntities.get(i);
			
			// Each entity starts from the base damage; a crit only applies to its own target.
			damage = explosionDamage;
			
			// The attached entity is hit with its own body angle minus π as the hit direction.
			if (targetPingEntity == attachedEntity)
			{
				// The attached entity is hit directly, without a line of sight check.
				if (((Assets.randomGen.nextFloat() < 0.25f || PowerUpModule.GetDoubleDamageActive()) && targetPingEntity.GetTeam() == Constants.Team.Bad))
				{
					// A crit needs a 25% roll or active double damage, and it applies only to
					// Bad-team targets.
					NotificationManager_2.SpawnCritNotification(targetPingEntity.GetPosition().x, targetPingEntity.GetPosition().y);

					damage = explosionDamage * 2f;
				}
				
				targetPingEntity.HandleBulletHit(targetPingEntity.GetPosition(), (float)(targetPingEntity.GetBody().getAngle() - Math.PI), damage, explosionKnockbackForce);
				
				Statistics.FUSEUsed();
				Statistics.DamageDealt(damage);
				enemiesHit++;

				// Counted as a kill if the target reports itself ready for removal right after the
				// hit.
				if (targetPingEntity.IsReadyForRemoval())
				{
					enemiesKilled++;
				}
				
				continue;
			}
			
			// The result is cleared before each cast so a stale match from an earlier target
			// cannot count.
			LOSEntityRaycast = true;
			
			LOSPingEntity = null;
			
			// Cast from the explosion centre to the target's centre; the callback below decides
			// what blocks it.
			world.rayCast(this, itemBody.getPosition(), targetPingEntity.GetPosition());
			
			LOSEntityRaycast = false;
			
			// atan2 gives the direction from the explosion to the target; a target straight above
			// gives π/2.
			if (targetPingEntity == LOSPingEntity)
			{
				// We had line of sight!
								
				float angle = (float)Math.atan2((targetPingEntity.GetPosition().y  - itemBody.getPosition().y), (targetPingEntity.GetPosition().x - itemBody.getPosition().x));
										
				if (((Assets.randomGen.nextFloat() < 0.25f || PowerUpModule.GetDoubleDamageActive()) && targetPingEntity.GetTeam() == Constants.Team.Bad))
				{
					NotificationManager_2.SpawnCritNotification(targetPingEntity.GetPosition().x, targetPingEntity.GetPosition().y);

					damage = explosionDamage * 2f;
				}
				
				targetPingEntity.HandleBulletHit(targetPingEntity.GetPosition(), angle, damage, explosionKnockbackForce);
				
				Statistics.FUSEUsed();
				Statistics.DamageDealt(damage);
				enemiesHit++;

				if (targetPingEntity.IsReadyForRemoval())
				{
					enemiesKilled++;
				}
			}
			
		}

		// Kills are reported even when zero; one shot hit is recorded if anything was hit.
		Statistics.shotFUSEKilled(enemiesKilled);
		if (enemiesHit > 0)
			Statistics.shotHit();
	}
	
	public void CreateTileArrayFootPrint()
	{
		
	}
	
	public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
	{
		// First we create a body definition
		BodyDef groundBodyDef = new BodyDef();
		// Set its world position
		groundBodyDef.position.set(worldX, worldY);
		// A dynamic, damped sensor, so it detects overlaps without pushing anything.
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 1f;
		// Create a body from the defintion and add it to the world
		itemBody = world.createBody(groundBodyDef);
		// Set the user data of this body to the item
		itemBody.setUserData(this);
		// Create circle shape
		CircleShape circleShape = new CircleShape();
		// Set radius
		circleShape.setRadius(width);
		
		// Create a fixturedef
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = circleShape;
		groundFixture.restitution = 0f;
		groundFixture.density = 10f;
		groundFixture.isSensor = true;
		groundFixture.friction = 0f;
		// Doodad collision filter.
		groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
		groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
		
		// Create the fixture and attach it to the body.
		itemBody.createFixture(groundFixture);
		circleShape.dispose();
		
		
		// Orange at full alpha; Update fades it.
		lightColor = new Color(1f, 0.5f, 0f, 1f);
		alphaLostPerSecond = 1.0f / fadingTimeElapsedMax;
    	// A 20-ray light at the body centre that reaches twice the blast radius.
    	explosionLight = new PointLight(cymeFen.GetRayHandler(), 20, lightColor, width *2f, 0, 0);    	
    	// X-ray lets the light pass through bodies rather than casting shadows.
    	explosionLight.setXray(true);    	
    	// Attached so the light follows the body.
    	explosionLight.attachToBody(itemBody, 0, 0);		
	}

	public void DeleteBox2DLight()
	{
		
	}
	
	public void HandleSeparation(WorldEntity_2 entityB)
	{
		
	}
	
	public void HandleAOE(Constants.AOETypes _aoeType)
	{
		
	}

	

	/**
	 * Entities never block sight and the ray continues past them; a fixture with no user data ends
	 * the match and clips the ray.
	 */
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point,
			Vector2 normal, float fraction)
	{
		if (LOSEntityRaycast)
		{
			WorldEntity_2 entity = (WorldEntity_2)fixture.getBody().getUserData();
			
			if (entity != null)
			{
				// If we are a user data entity, update what we are set to!
				// Otherwise, you know, don't.
				if (entity == targetPingEntity)
				{
					LOSPingEntity = entity;
				}
				
				// Returning 1 keeps the ray at full length, so entities in front of the target do
				// not block it.
				fraction = 1f;
			}
			else
			{
				// Here entity is null, so this clears any earlier match, and returning fraction
				// cuts the ray at this fixture.
				LOSPingEntity = entity;
			}
			
		}
		
		// Outside line-of-sight casts the fraction is returned unchanged.
		return fraction;
	}

	/**
	 * Freeze has no effect on an explosion.
	 */
	@Override
	public void HandleFreeze(float freezeDuration)
	{
		// Don't handle this	
	}

	/**
	 * No sprite; the visible effects are the point light and the burn decal.
	 */
	@Override
	public Sprite GetSprite()
	{
		return null;
	}
}
