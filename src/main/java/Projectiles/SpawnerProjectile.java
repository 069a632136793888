/*
 * Throws a spinning sensor projectile that turns into one skitter enemy where it lands, on its
 * first contact with level geometry or a Player-team entity. Collision only sets spawnRequested.
 * The next Update then creates the skitter, hands it to the CymeFen_2 instance given at
 * construction, and sets spawnCompleted. IsReadyForRemoval turns true only once both flags are
 * set, so the projectile stays in the world until its skitter exists.
 */
package Projectiles;

import Character.Boss_Spawner;
import Character.SkitterEnemyCharacter;

import CymeFen.CymeFen_2;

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

public class SpawnerProjectile extends Projectile {
	
	float speed = 3.0f;
	private boolean readyForRemoval = false;
	private World world;
	private Boss_Spawner boss_Spawner;
	/**
	 * Set on the first qualifying contact and never cleared.
	 */
	private boolean spawnRequested = false;
	/**
	 * Guards Update so that each projectile creates exactly one skitter.
	 */
	private boolean spawnCompleted = false;
	private CymeFen_2 cymeFen;
	
	public SpawnerProjectile(World _world, float _x, float _y, float _angle, CymeFen_2 _cymeFen) {
		
		projectileID = Constants.ProjectileID.Spawner;
		
		size = 0.12f;
		x = _x;
		y = _y;
		angle = _angle;
		world = _world;
		// Kept so Update can register the spawned enemy with it.
		cymeFen = _cymeFen;
		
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
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		
		groundFixture.filter.groupIndex = Constants.CF_Projectile_Group;
		groundFixture.filter.categoryBits = Constants.CF_Projectile_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Projectile_Mask_Bits;
		
		//Create a fixture from our circle shape and add it to our body
		projectileBody.createFixture(groundFixture);
		groundBox.dispose();
		
		projectileBody.setLinearVelocity(speed * (float)Math.cos(angle), speed * (float)Math.sin(angle));
		// Spins at 12 radians per second, which Draw shows through the body angle.
		projectileBody.setAngularVelocity(12.0f);
	}
	
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		// A null entity means a hit on the level geometry
		if (collisionEntity == null) {
			// Later contacts leave the request as it is, so extra hits do not change when the
			// spawn happens.
			if (!spawnRequested)
				spawnRequested = true;
		}
		else if (collisionEntity.GetTeam() == Constants.Team.Player) {
			// A Player hit deals no damage here; its only effect is the spawn request.
			if (!spawnRequested)
				spawnRequested = true;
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
		return Constants.Team.Item;
	}

	@Override
	public Vector2 GetPosition() {
		return null;
	}

	@Override
	public boolean IsReadyForRemoval() {
		// Between the contact and the next Update this is still false, so the projectile cannot be
		// removed before its skitter is made.
		return spawnRequested && spawnCompleted;
	}

	@Override
	public Body GetBody() {
		return projectileBody;
	}

	@Override
	public void Update(float timeElapsed) {
		// Spawn a single skitter where the projectile landed
		if (spawnRequested && !spawnCompleted) {
			// The skitter takes the body's position at the time of this Update, not at the moment
			// of contact. As a sensor, the body keeps moving after the hit until this runs.
			SkitterEnemyCharacter skitter = new SkitterEnemyCharacter(world, cymeFen);
			skitter.SetPosition(new Vector2(projectileBody.getPosition().x, projectileBody.getPosition().y));
			cymeFen.addEnemyCharacter(skitter);
			spawnCompleted = true;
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
		return Assets.projectile_SpawnerSprite;
	}

}
