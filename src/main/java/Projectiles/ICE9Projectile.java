/*
 * A player-fired freezing shot: a fast sensor with a cyan light and a particle trail. On its first
 * wall or Bad-team contact it flags itself for removal. For an enemy it also calls HandleFreeze
 * with a duration that doubles on a critical hit, and records statistics. The readyForRemoval flag
 * also serves as a once-only guard for HandleCollision. Update watches that flag to remove the
 * light once, and spawns trail particles at random intervals.
 */
package Projectiles;

import CymeFen.CymeFen_2;

import NotificationManager.NotificationManager_2;

import ParticleManager.ParticleManager_2;

import PowerUps.PowerUpModule;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.Statistics;

public class ICE9Projectile extends Projectile {
 
    float radius = 0.05f;   
    float speed = 8.0f;
    
	private boolean readyForRemoval = false;
	private boolean lightRemoved = false;
	
	private float timeElapsedSinceLastParticleSpawn = 0.0f;
	private float maxTimeForParticleSpawn = 0.1f;
	private float timeForParticleSpawn = 0.0f;
	
	/**
	 * Base freeze duration in seconds. A critical hit passes twice this, 10 s.
	 */
	private float freezeTime = 5.0f;
	
	private PointLight ice9Light;
	
	public ICE9Projectile(World world, CymeFen_2 cymeFen, float _x, float _y, float _angle)
	{
		projectileID = Constants.ProjectileID.ICE9;
		
		//size
		size = Constants.tileSize / 6.0f;
		
		//location
		x = _x;
		y = _y;
		
		//angle
		angle = _angle;
		
		//bodydef
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(x, y);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 0.0f;
		groundBodyDef.angle = angle;		
		projectileBody = world.createBody(groundBodyDef);
		projectileBody.setUserData(this); 
		
		//shape
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(size);		
				
		//fixture
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;			
		groundFixture.restitution = 0.0f;
		groundFixture.density = 10.0f;
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		
		// Also set the collision filter
		groundFixture.filter.groupIndex = Constants.CF_PlayerProjectile_Group;
		// Uses the player-projectile filter, where the enemy projectiles here use the plain
		// projectile filter.
		groundFixture.filter.categoryBits = Constants.CF_PlayerProjectile_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_PlayerProjectile_Mask_Bits;
		
		projectileBody.createFixture(groundFixture);
		groundBox.dispose();
		
		//move baby move
		projectileBody.setLinearVelocity(speed * (float) Math.cos(angle), speed * (float) Math.sin(angle));
		
		// Bullet mode requests Box2D's continuous collision detection for this fast body.
		projectileBody.setBullet(true);
		
		//create light and set position
		ice9Light = new PointLight(cymeFen.GetRayHandler(), 20, Color.CYAN, size * 4f, 0, 0);
		ice9Light.setXray(true);
		ice9Light.attachToBody(projectileBody, 0f, 0f);
		
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		//do nothing
	}

	@Override
	public void HandleCollision(WorldEntity_2 contactEntity) {
		// A local copy, so a critical hit doubles this shot's freeze without changing the
		// freezeTime field.
		float freeze = freezeTime;
		// Both branches check readyForRemoval, so only the first wall or enemy contact has any
		// effect. Later contacts before removal are ignored.
		if (contactEntity == null && !readyForRemoval)
		{
			//null=wall?
			readyForRemoval = true;
			//play particle fx at the location
			ParticleManager_2.SpawnICE9Hit(projectileBody.getPosition().x, projectileBody.getPosition().y, projectileBody.getAngle());
		}
		else if(contactEntity != null && contactEntity.GetTeam() == Constants.Team.Bad && !readyForRemoval)
		{
			readyForRemoval = true;
			// Critical on a 25% roll, or on every hit while the double-damage power-up is active.
			// E.g. nextFloat() = 0.2 gives 5 × 2 = 10 s of freeze.
			if (Assets.randomGen.nextFloat() < 0.25f || PowerUpModule.GetDoubleDamageActive())
			{
				//critical hit!
				NotificationManager_2.SpawnCritNotification(projectileBody.getPosition().x, projectileBody.getPosition().y);
				freeze = freezeTime * 2f;
			}
			
			// Statistics are recorded only on an enemy hit, and wall hits count toward neither.
			Statistics.ICE9Used();
			contactEntity.HandleFreeze(freeze);
			Statistics.shotHit();
		}
		
	}

	@Override
	public Constants.Team GetTeam() {
		return Constants.Team.Item;
	}

	@Override
	public Vector2 GetPosition() {
		return null;
	}

	@Override
	public boolean IsReadyForRemoval() {
		return readyForRemoval;
		
	}

	@Override
	public Body GetBody() {
		return projectileBody;
	}	
	
	@Override
	public void Update(float timeElapsed)
	{
		// The light is removed on the first Update after the removal flag is set. lightRemoved
		// keeps remove() from running twice.
		if (readyForRemoval && !lightRemoved)
		{
			ice9Light.remove();
			lightRemoved = true;
		}
		
		timeElapsedSinceLastParticleSpawn = timeElapsedSinceLastParticleSpawn + timeElapsed;
		// After each particle a new interval is drawn in [0, 0.1) s. The interval starts at 0, so
		// the first Update spawns a particle at once.
		if (timeElapsedSinceLastParticleSpawn > timeForParticleSpawn)
		{
			//spawn particle
			ParticleManager_2.SpawnICE9Particle(projectileBody.getPosition().x, projectileBody.getPosition().y, projectileBody.getAngle());
			timeForParticleSpawn = (Assets.randomGen.nextFloat() * maxTimeForParticleSpawn);
			timeElapsedSinceLastParticleSpawn = 0;
		}
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB) {
		//Separation
		
	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) {
		//do nothing
		
	}

	@Override
	public void HandleFreeze(float freezeDuration) {
		//do nothing
		
	}

	@Override
	public Sprite GetSprite() {
		// Tints the shared Assets.nullSprite blue, a change every other user of that sprite also
		// sees. No sprite is returned.
		Assets.nullSprite.setColor(Color.BLUE);
		return null;
	}

}
