/*
 * Fires a spinning projectile that leaves a trail of particles. On contact with level geometry or
 * a Player-team entity it is flagged for removal, and a Player hit also slows the target. Unlike
 * the sensor projectiles, its fixture is solid, so Box2D resolves its contacts physically. Update
 * drives the trail by counting elapsed time. Once a randomly chosen gap has passed, it spawns one
 * particle at the body's position and angle, then picks the next gap.
 */
package Projectiles;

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

public class SpitterProjectile extends Projectile {

	//Constructor Stuff
	float speed = 3.0f;
	private boolean readyForRemoval = false;
	/**
	 * Time accumulated since the last trail particle, reset each time one spawns.
	 */
	private float timeElapsedSinceLastParticleSpawn = 0;
	/**
	 * Upper bound for the random gap between particles, in the same time units as Update's
	 * argument.
	 */
	private float maxTimeForParticleSpawn = 0.1f;
	/**
	 * Starts at 0, so the first Update with any positive elapsed time spawns a particle at once.
	 */
	private float timeForParticleSpawn = 0;
	
	public SpitterProjectile(World world, float _x, float _y, float _angle) {
		
		projectileID = Constants.ProjectileID.Spitter;
		
		size = 0.08f;
		x = _x;
		y = _y;
		angle = _angle;
		
		// Create our body definition
		BodyDef groundBodyDef = new BodyDef();
		// Set its world position
		groundBodyDef.position.set(x,y);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 0.0f;
		groundBodyDef.angle = angle;
		
		// Create a body from the defintion and add it to the world
		projectileBody = world.createBody(groundBodyDef);
		projectileBody.setUserData(this);  //this == projectile itself
		
		//Create a shape
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(size);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0.0f; //Bounce
		groundFixture.density = 10.0f;
		// Solid rather than a sensor, so contacts are resolved physically; with zero restitution
		// it does not bounce off what it hits.
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		
		groundFixture.filter.groupIndex = Constants.CF_Projectile_Group;
		groundFixture.filter.categoryBits = Constants.CF_Projectile_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Projectile_Mask_Bits;
		
		//Create a fixture from our circle shape and add it to our body
		projectileBody.createFixture(groundFixture);
		groundBox.dispose();
		
		projectileBody.setLinearVelocity(speed * (float)Math.cos(angle), speed * (float)Math.sin(angle));
		
		// Spins at 12 radians per second, so both the drawn sprite and the angle passed to each
		// trail particle rotate.
		projectileBody.setAngularVelocity(12.0f);
	}
	
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		// A null entity means a hit on the level geometry
		if (collisionEntity == null)
			readyForRemoval = true;
		else if (collisionEntity.GetTeam() == Constants.Team.Player) {
			readyForRemoval = true;
			// Passes 1.0 as the duration and 0.5 as the fraction; no damage is dealt.
			collisionEntity.HandleSlow(1.0f, 0.5f);
		}
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle,
			float damage, float knockbackForce) {
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB) {
	}

	@Override
	public Constants.Team GetTeam() {
		return null;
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
	public void Update(float timeElapsed) {
		
		timeElapsedSinceLastParticleSpawn += timeElapsed;
		
		// Leave a trail of particles at random intervals
		if (timeElapsedSinceLastParticleSpawn > timeForParticleSpawn) {
			ParticleManager_2.SpawnSpitterParticle(projectileBody.getPosition().x,projectileBody.getPosition().y,projectileBody.getAngle());
			// The next gap is a random fraction of 0.1. For example, a gap of 0.06 with
			// 1/60-second frames triggers the next spawn on the fourth frame, when the total
			// reaches about 0.067.
			timeForParticleSpawn = Assets.randomGen.nextFloat() * maxTimeForParticleSpawn;
			// Resetting to zero rather than subtracting the gap drops any time past the gap, so
			// the next gap is measured from this frame.
			timeElapsedSinceLastParticleSpawn = 0;
		}
	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) {
	}

	@Override
	public void HandleFreeze(float freezeDuration) {
	}

	@Override
	public Sprite GetSprite() {
		return Assets.projectile_SpitterSprite;
	}

}
