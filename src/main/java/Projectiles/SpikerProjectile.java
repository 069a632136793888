/*
 * Fires a small sensor projectile straight along the given angle at 3 units per second. It is
 * flagged for removal on contact with level geometry or a Player-team entity, and a Player hit
 * also deals 10 melee damage. The constructor sets up the body, fixture and launch velocity.
 * Update is empty, so only the physics step moves it, and IsReadyForRemoval reports the flag that
 * HandleCollision sets.
 */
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

public class SpikerProjectile extends Projectile {

	//Constructor Stuff
	float radius = 0.05f;
	float speed = 3.0f;
	private boolean readyForRemoval = false;
	
	public SpikerProjectile(World world, float _x, float _y, float _angle) {
		
		projectileID = Constants.ProjectileID.Spiker;
		
		// Fixture radius and draw half-size, so a value of 0.1 gives a 0.2 by 0.2 sprite.
		size = 0.1f;
		x = _x;
		y = _y;
		angle = _angle;
		
		// Create our body definition
		BodyDef groundBodyDef = new BodyDef();
		// Set its world position
		groundBodyDef.position.set(x,y);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 0.0f;
		// The body starts facing its direction of travel, so Draw rotates the sprite to match.
		// With no angular velocity, it keeps that heading.
		groundBodyDef.angle = angle;
		
		// Create a body from the defintion and add it to the world
		projectileBody = world.createBody(groundBodyDef);
		// User data links the body back to this projectile for collision handling.
		projectileBody.setUserData(this);  //this == spiker self
		
		//Create a shape
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(size);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0.0f; //Bounce
		groundFixture.density = 10.0f;
		groundFixture.isSensor = true;
		// As a sensor the fixture has no contact response, so zero friction and restitution change
		// nothing about its flight.
		groundFixture.friction = 0.0f;
		
		groundFixture.filter.groupIndex = Constants.CF_Projectile_Group;
		groundFixture.filter.categoryBits = Constants.CF_Projectile_Category_Bits;
		// Group, category and mask come from the shared projectile constants, which decide what
		// this fixture overlaps.
		groundFixture.filter.maskBits = Constants.CF_Projectile_Mask_Bits;
		
		//Create a fixture from our circle shape and add it to our body
		projectileBody.createFixture(groundFixture);
		// Box2D has copied the shape into the fixture by now, so the native shape is released.
		groundBox.dispose();
		
		// At angle π/4 the velocity is about (2.12, 2.12), keeping the total speed at 3.
		projectileBody.setLinearVelocity(speed * (float)Math.cos(angle), speed * (float)Math.sin(angle));
	}
	
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		// A null entity means a hit on the level geometry
		if (collisionEntity == null)
			readyForRemoval = true;
		else if (collisionEntity.GetTeam() == Constants.Team.Player) {
			readyForRemoval = true;
			// Flags removal before applying damage; the order does not matter because neither step
			// reads the other's result.
			collisionEntity.HandleMeleeHit(10.0f);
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
		return Assets.projectile_SpikerSprite;
	}

}
