package Projectiles;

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

/**
 * Sensor shot that is flagged for removal on touching level geometry or a Player-team entity. It
 * applies no effect to what it hits.
 */
public class TeleporterExplosionProjectile extends Projectile {

	//Constructor Stuff
	float speed = 3.0f;
	private boolean readyForRemoval = false;
	
	public TeleporterExplosionProjectile(World world, float _x, float _y, float _angle) {
		
		projectileID = Constants.ProjectileID.TeleporterExplosion;
		
		// The radius is a sixth of a tile, so the shot is a third of a tile across.
		size = Constants.tileSize / 6.0f;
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
		projectileBody.setUserData(this);  //this == teleporter self
		
		//Create a shape
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(size);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0.0f; //Bounce
		groundFixture.density = 10.0f;
		// A sensor fixture reports overlaps but gets no collision response, so the restitution and
		// friction values have no effect on it.
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		
		//Create a fixture from our circle shape and add it to our body
		projectileBody.createFixture(groundFixture);
		groundBox.dispose();
		
		// The angle is in radians. Speed 3 at angle 0 gives velocity (3, 0).
		projectileBody.setLinearVelocity(speed * (float)Math.cos(angle), speed * (float)Math.sin(angle));
	}
	
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		// A null entity means a hit on the level geometry
		if (collisionEntity == null)
			readyForRemoval = true;
		else if (collisionEntity.GetTeam() == Constants.Team.Player) {
			// A player contact only flags removal, with no damage or slow.
			readyForRemoval = true;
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
		return readyForRemoval;
	}

	@Override
	public Body GetBody() {
		return projectileBody;
	}

	@Override
	public void Update(float timeElapsed) {
	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) {
	}

	@Override
	public void HandleFreeze(float freezeDuration) {
	}

	@Override
	public Sprite GetSprite() {
		return Assets.nullSprite;
	}

}
