/*
 * An enemy projectile that flies straight as a sensor circle under the projectile collision
 * filter. On touching a wall or a Player-team entity it flags itself for removal, and it calls
 * HandleMeleeHit(10) on the player. It has no lifetime or per-frame logic, so removal comes only
 * from HandleCollision.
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

public class FreezerProjectile extends Projectile {
    
	/**
	 * Units per second along the firing angle. The constructor splits it into x and y, e.g. angle
	 * π/2 gives velocity (0, 3).
	 */
	float speed = 3.0f;
	
	private boolean readyForRemoval = false;
	
	public FreezerProjectile(World world, float _x, float _y, float _angle)
	{
		projectileID = Constants.ProjectileID.Freezer;
		
		//size
		size = 0.1f;
		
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
		// As a sensor the body reports contacts without pushing anything. The filter fields below
		// decide which categories it can touch.
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		
		// Also set the collision filter
		groundFixture.filter.groupIndex = Constants.CF_Projectile_Group;
		groundFixture.filter.categoryBits = Constants.CF_Projectile_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Projectile_Mask_Bits;
		
		projectileBody.createFixture(groundFixture);
		// The fixture keeps its own copy of the shape, so the shape is disposed once the fixture
		// exists.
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
		// A null entity is handled as a wall. The removal flag is set before the hit is applied,
		// and contacts with other teams leave the projectile flying.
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
		//nothing really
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
		return Assets.projectile_FreezerSprite;
	}

}
