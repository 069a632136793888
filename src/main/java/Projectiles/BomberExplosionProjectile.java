/*
 * A short-lived sensor circle that flies in a straight line at a fixed speed. It flags itself for
 * removal when it touches a wall (reported as a null entity), when it touches a Player-team
 * entity, or when its two-second life span runs out. The constructor builds the Box2D body and
 * sets its velocity once, and Update only counts down the life span. The owner reads
 * IsReadyForRemoval to know when to drop it.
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

public class BomberExplosionProjectile extends Projectile {
	
	float speed = 3.0f;
	
	private boolean readyForRemoval = false;
	
	/**
	 * Seconds left before removal. Update subtracts each frame's elapsed time, so at a steady 1/60
	 * s per frame it runs out after about 120 frames.
	 */
	private float lifeSpan = 2.0f;
		
	public BomberExplosionProjectile(World world, float _x, float _y, float _angle)
	{
		projectileID = Constants.ProjectileID.BomberExplosion;			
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
		// As a sensor it reports contacts but never pushes other bodies. No collision filter is
		// set, so the fixture keeps Box2D's default filter.
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		projectileBody.createFixture(groundFixture);
		// The fixture keeps its own copy of the shape, so the shape can be disposed as soon as
		// createFixture has run.
		groundBox.dispose();
		
		//move baby move
		projectileBody.setLinearVelocity(speed * (float) Math.cos(angle), speed * (float) Math.sin(angle));
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		//do nothing
	}

	@Override
	public void HandleCollision(WorldEntity_2 contactEntity) {
		// A null entity is handled as a wall hit. On a Player-team contact it only marks itself
		// for removal and calls no hit method on the entity. Contacts with any other team are
		// ignored.
		if (contactEntity == null)
		{
			//null=wall?			
			readyForRemoval = true;			
		}
		else if(contactEntity.GetTeam() == Constants.Team.Player)
		{	
			//hit the player
			readyForRemoval = true;
		}
		
	}

	@Override
	public Constants.Team GetTeam() {
		// Reports the Item team, so the Player and Bad checks in these projectiles' collision
		// handlers do not act on it.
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
		lifeSpan -= timeElapsed;
		if (lifeSpan <= 0)
			readyForRemoval = true;
	}

	@Override
	public Sprite GetSprite() {
		return Assets.nullSprite;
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

}
