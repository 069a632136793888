/*
 * An enemy projectile: a solid, spinning circle that flies straight and leaves a trail of
 * particles. On contact with a wall it flags itself for removal, and on contact with a Player-team
 * entity it also deals 10 melee damage. It keeps the World and the CymeFen_2 it was built with, so
 * Explode can create BomberExplosionProjectile bodies in the same world and hand them to
 * CymeFen_2.AddProjectile. Update drives the particle trail with a random spawn interval, and the
 * owner polls IsReadyForRemoval.
 */
package Projectiles;

import CymeFen.CymeFen_2;

import ParticleManager.ParticleManager_2;

import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class BomberProjectile extends Projectile {
    
	float speed = 3.0f;
    private World world;
		
	private boolean readyForRemoval = false;
	
	/**
	 * Number of fragments Explode creates. With its π/6 step, 3 gives a fan at -30°, 0° and +30°
	 * around the backward direction.
	 */
	private int explosionProjectiles = 3;
	/**
	 * Once this is set, the next Update latches hasExploded, so that block runs at most once.
	 */
	private boolean explosionNeeded = false;
	private boolean hasExploded = false;
	
	/**
	 * Trail timing: the time since the last particle, the upper bound of the random interval, and
	 * the current interval. The interval starts at 0, so the first Update with any positive
	 * elapsed time spawns a particle.
	 */
	private float timeElapsedSinceLastParticleSpawn = 0.0f;
	private float maxTimeForParticleSpawn = 0.1f;
	private float timeForParticleSpawn = 0.0f;
	
	private CymeFen_2 cymeFen;

	public BomberProjectile(World _world, float _x, float _y, float _angle, CymeFen_2 _cymeFen)
	{
		projectileID = Constants.ProjectileID.Bomber;
		
		//size
		size = 0.12f;
		
		//location
		x = _x;
		y = _y;
		
		//angle
		angle = _angle;
		
		world = _world;
		cymeFen = _cymeFen;
		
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
		// Not a sensor, so the body collides physically, subject to the projectile filter below.
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		
		// Also set the collision filter
		groundFixture.filter.groupIndex = Constants.CF_Projectile_Group;
		groundFixture.filter.categoryBits = Constants.CF_Projectile_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Projectile_Mask_Bits;
		
		projectileBody.createFixture(groundFixture);
		groundBox.dispose();
		
		//move baby move
		projectileBody.setLinearVelocity(speed * (float) Math.cos(angle), speed * (float) Math.sin(angle));
		// Spins at 12 rad/s. Trail particles take the body's angle, so they rotate with it.
		projectileBody.setAngularVelocity(12.0f);			
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		//do nothing
	}

	@Override
	public void HandleCollision(WorldEntity_2 contactEntity) {
		// A null entity is handled as a wall. Removal is flagged before the hit is applied, and
		// other teams are ignored.
		if (contactEntity == null)
		{
			//null=wall?			
			readyForRemoval = true;			
		}
		else if(contactEntity.GetTeam() == Constants.Team.Player)
		{	
			//hit the player, do damage
			readyForRemoval = true;
			contactEntity.HandleMeleeHit(10);			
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
		if (explosionNeeded && !hasExploded)
		{
			hasExploded = true;
		}
		
		timeElapsedSinceLastParticleSpawn = timeElapsedSinceLastParticleSpawn + timeElapsed;
		// After each spawn a new interval is drawn in [0, 0.1) s; e.g. nextFloat() = 0.4 gives
		// 0.04 s before the next particle. The elapsed counter then restarts at 0.
		if (timeElapsedSinceLastParticleSpawn > timeForParticleSpawn)
		{
			//spawn particle
			ParticleManager_2.SpawnBomberParticle(projectileBody.getPosition().x, projectileBody.getPosition().y, projectileBody.getAngle());
			timeForParticleSpawn = (Assets.randomGen.nextFloat() * maxTimeForParticleSpawn);
			timeElapsedSinceLastParticleSpawn = 0;
		}
	}
	
	private void Explode()
	{
		float angleIncrement = (float) (Math.PI/6.0f);
		float angle = 0;
		float addX;
		float addY;
		for (int i=0; i<explosionProjectiles; ++i)
		{
			// Angles start from the reverse of the body's heading (+π) and step by π/6 from -π/6.
			// For a heading of 0, the three fragments fly at 150°, 180° and 210°.
			angle = (float) (((-1.0f * angleIncrement) + (i * angleIncrement)) + projectileBody.getAngle() + Math.PI); 
			// Each fragment starts half a tile from the bomber's centre, along its own flight
			// direction.
			addX = (float) ((Constants.tileSize/2.0f) * Math.cos(angle));
			addY = (float) ((Constants.tileSize/2.0f) * Math.sin(angle));
			
			BomberExplosionProjectile projectile = new BomberExplosionProjectile(world, projectileBody.getPosition().x + addX, projectileBody.getPosition().y + addY, angle);
			// Fragments are handed to CymeFen_2 and not kept here, so this object does not track
			// them after creation.
			cymeFen.AddProjectile(projectile);
		}
		
		//remove self
		readyForRemoval = true;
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
		return Assets.projectile_BomberSprite;
	}

}
