/*
 * A player-fired sticky charge: a fast, spinning, glowing sensor. On its first contact with a wall
 * or a Bad-team entity it stops and sticks, then after a one-second countdown spawns an
 * Explosion_FUSE item through CymeFen_2 and removes itself. HandleCollision moves it from Flying
 * to Attached and records either a fixed anchor or a target plus offset. Update then runs the
 * countdown, fades the light, keeps the body pinned, and steps through Exploding and Exploded. The
 * light belongs to the CymeFen_2 ray handler and is removed in the Exploded step.
 */
package Projectiles;

import CymeFen.CymeFen_2;

import Items.Explosion_FUSE;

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

public class FUSEProjectile extends Projectile {
    
	float speed = 8.0f;
    private World world;
	
	private boolean readyForRemoval = false;
	
	/**
	 * Seconds from attaching to exploding. It only decreases in the Attached state.
	 */
	private float countdownTime = 1.0f;
	private Constants.FUSEProjectileState state = Constants.FUSEProjectileState.Flying;
	
	/**
	 * Offset from the attached entity's position. It is recorded at contact and re-applied every
	 * Update, so the charge keeps its place on a moving target.
	 */
	private float addX;
	private float addY;
	
	private WorldEntity_2 attachedEntity;
	private Vector2 wallAttachLocation;
	
	private CymeFen_2 cymeFen;
	private Color lightColor;
	/**
	 * Set once from the initial countdownTime, so green falls from 1 to about 0 over the full
	 * countdown. With 1 s it loses 1 per second, turning the yellow light toward red.
	 */
	private float greenLostPerSecond;
	private PointLight fuseLight;

	public FUSEProjectile(World _world, CymeFen_2 _cymeFen, float _x, float _y, float _angle)
	{
		projectileID = Constants.ProjectileID.FUSE;
		
		world = _world;
		
		wallAttachLocation = new Vector2();
		cymeFen = _cymeFen;
		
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
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		
		// Also set the collision filter
		groundFixture.filter.groupIndex = Constants.CF_PlayerProjectile_Group;
		groundFixture.filter.categoryBits = Constants.CF_PlayerProjectile_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_PlayerProjectile_Mask_Bits;
		
		projectileBody.createFixture(groundFixture);
		groundBox.dispose();
		
		//move baby move
		projectileBody.setLinearVelocity(speed * (float) Math.cos(angle), speed * (float) Math.sin(angle));
		projectileBody.setAngularVelocity(6.0f);
		
		// Bullet mode requests Box2D's continuous collision detection, as suits this speed-8 body.
		projectileBody.setBullet(true);
		
		//create light and set position
		lightColor = new Color(1, 1, .0f, 1);
		greenLostPerSecond = (float) (1.0f / countdownTime);
		// Light with 20 rays and a reach of four radii (0.4). Attaching it at zero offset makes it
		// follow the body, and x-ray mode lets it shine through shadow-casting bodies.
		fuseLight = new PointLight(cymeFen.GetRayHandler(), 20, lightColor, size * 4f, 0, 0);
		fuseLight.setXray(true);
		fuseLight.attachToBody(projectileBody, 0f, 0f);
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		//do absolutely nothing
	}

	/**
	 * Contacts once the countdown has run out are ignored. A later contact while Attached re-runs
	 * a branch and overwrites the anchor or the target.
	 */
	@Override
	public void HandleCollision(WorldEntity_2 contactEntity) {
		// While Flying or Attached, a qualifying contact stops both motion and spin. Contacts with
		// other teams, such as the player, leave the charge untouched.
		if (state == Constants.FUSEProjectileState.Exploding || state == Constants.FUSEProjectileState.Exploded)
		{
			return;
		}
		if (contactEntity == null)
		{
			//null=wall?
			//stop moving
			projectileBody.setLinearVelocity(0, 0);
			//change state
			state = Constants.FUSEProjectileState.Attached;
			//How far away to spawn?				
			float angle = (float) (projectileBody.getAngle() + Math.PI);
			// Both offset terms are multiplied by 0, so the wall anchor is the body's position at
			// the moment of contact.
			addX = (float) (0 * Math.cos(angle));
			addY = (float) (0 * Math.sin(angle));
			
			wallAttachLocation.x = projectileBody.getPosition().x + addX;
			wallAttachLocation.y = projectileBody.getPosition().y + addY;
			
			projectileBody.setAngularVelocity(0.0f);
			
		}
		else if(contactEntity.GetTeam() == Constants.Team.Bad)
		{	
			//stop moving
			projectileBody.setLinearVelocity(0, 0);
			//change state
			state = Constants.FUSEProjectileState.Attached;
			//Who to attach to?
			attachedEntity = contactEntity;
			// Needs GetPosition to return a position for Bad-team entities. E.g. a charge at (5,
			// 3) hitting an entity at (4.5, 3) stores an offset of (0.5, 0).
			addX = (projectileBody.getPosition().x - contactEntity.GetPosition().x);
			addY = (projectileBody.getPosition().y - contactEntity.GetPosition().y);
			
			projectileBody.setAngularVelocity(0.0f);
			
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
		switch (state)
		{
		case Flying:
			//moving
			break;
		case Attached:
			// Countdown and fade use the same elapsed time. With a 0.25 s frame, the countdown
			// drops to 0.75 and green to 0.75.
			countdownTime = countdownTime - timeElapsed;
			
			lightColor.g = lightColor.g - (greenLostPerSecond * timeElapsed);
			
			//new color
			fuseLight.setColor(lightColor);
			
			// The state changes here, but the pinning below still runs this frame. The explosion
			// is spawned on the next Update.
			if (countdownTime <= 0)
			{
				//explode!
				state = Constants.FUSEProjectileState.Exploding;
			}
			//attached to something, follow it with the stored offset
			if (attachedEntity != null)
			{
				// setTransform moves the body directly each frame, with no forces, and keeps its
				// current angle.
				projectileBody.setTransform(attachedEntity.GetPosition().x + addX, attachedEntity.GetPosition().y + addY, projectileBody.getAngle());
			}
			else
			{
				projectileBody.setTransform(wallAttachLocation, projectileBody.getAngle());
			}
			break;
		case Exploding:
			//explode particle fx
			Explosion_FUSE explosion = new Explosion_FUSE(world, cymeFen, 0, 0, projectileBody.getPosition().x, projectileBody.getPosition().y, attachedEntity);
			cymeFen.AddItem(explosion);
			
			// Moving straight to Exploded means AddItem runs once.
			state = Constants.FUSEProjectileState.Exploded;
			break;
		case Exploded:
			// The readyForRemoval check makes the light removal happen once even if Update keeps
			// being called.
			if (!readyForRemoval)
			{
				readyForRemoval = true;
				fuseLight.remove();
			}
			break;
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
		return Assets.projectile_FUSESprite;
	}

}
