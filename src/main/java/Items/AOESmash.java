/*
 * Creates a one-cell ground-smash area that plays its hit particles and sound as soon as it is
 * constructed. It then stuns Player-team entities that touch its sensor during its first 0.1
 * seconds. Update advances two equal timers: the active timer gates the stun in HandleCollision,
 * and the lifetime timer flags removal after four seconds. The smash image from GetSprite
 * therefore stays for the rest of that time with no effect.
 */
package Items;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import NotificationManager.NotificationManager_2;

import ParticleManager.ParticleManager_2;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class AOESmash extends Item {
	
	// Whether the item should be deleted
	private boolean readyForRemoval = false;
	/**
	 * This is the length of the stun window; at 60 updates per second it covers roughly the first
	 * six updates.
	 */
	private float activeTimeElapsedMax = 0.1f;
	private float activeTimeElapsed = 0;
	private float lifeTimeElapsed = 0;
	/**
	 * This is the total lifetime in seconds, so the area lingers harmlessly from 0.1 to 4 seconds.
	 */
	private float lifeTimeElapsedMax = 4;

	
	/**
	 * Constructor
	 * @param _cymeFen
	 */
	public AOESmash(
			CymeFen_2 _cymeFen, int _cellX, int _cellY, float x, float y){
		
		// Call item constructor to setup defaults
		super(_cymeFen, _cellX, _cellY);
		
		// Setup defaults for this item
		itemID = Constants.ItemID.AOESmash;
		this.worldX = x;
		this.worldY = y;
		this.width = Constants.cellSize;
		this.height = Constants.cellSize;
		
		// Effects start in the constructor at the given world position, before the Box2D body
		// exists.
		ParticleManager_2.SpawnAOESmashHit(x, y, width);
		SoundManager.play(TTFSound.Ground_Hit);
	}
	
	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		// Can't shoot the smash area
	}

	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		// Contacts first reported after the stun window do nothing, so an entity that arrives late
		// is not stunned.
		if(activeTimeElapsed < activeTimeElapsedMax && collisionEntity.GetTeam() == Constants.Team.Player)
		{
			// The notification is placed at the stunned entity's position, not at the smash
			// centre.
			NotificationManager_2.SpawnStunNotification(collisionEntity.GetPosition().x, collisionEntity.GetPosition().y);
			collisionEntity.HandleSlow(2, 0);
		}
		
	}

	@Override
	public Constants.Team GetTeam() {
		return Constants.Team.Item;
	}

	@Override
	public boolean IsReadyForRemoval() {
		return readyForRemoval;
	}

	@Override
	public Body GetBody() {
		return itemBody;
	}

	@Override
	public void Update(float timeElapsed) {
		activeTimeElapsed += timeElapsed;
		lifeTimeElapsed += timeElapsed;
		if(lifeTimeElapsed > lifeTimeElapsedMax) {
			readyForRemoval = true;
		}
	}

	@Override
	public void CreateTileArrayFootPrint() {
		// No footprint
	}

	@Override
	public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {
		// Create the body definition
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(worldX, worldY);
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1;
		
		// Create the body in the world
		itemBody = world.createBody(groundBodyDef);
		// User data lets contacts map this fixture back to the smash so HandleCollision can run.
		itemBody.setUserData(this);
		
		// Create the smash area shape
		CircleShape circleShape = new CircleShape();
		// The radius is one cell, and GetSprite sizes the image to the same two-cell diameter.
		circleShape.setRadius(width);
		
		// Create the ground fixture
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = circleShape;
		groundFixture.restitution = 0;
		groundFixture.density = 10.0f;
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Item_Group;
		groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
			
		// Attach the fixture to the body
		itemBody.createFixture(groundFixture);
		// The fixture keeps its own copy of the shape, so the native shape can be freed.
		circleShape.dispose();
	}

	@Override
	public void DeleteBox2DLight() {
		// No light to delete
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB) {

	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) {

	}

	@Override
	public Sprite GetSprite() {
		// The sprite is shared through Assets, so each call overwrites its size, position and
		// rotation. Offsetting by the radius centres the image on the body, and the rotation
		// converts Box2D radians to degrees.
		Assets.item_AOESmash.setSize(width * 2,height * 2);
		Assets.item_AOESmash.setPosition(itemBody.getPosition().x - width,	itemBody.getPosition().y - height);
		Assets.item_AOESmash.setOrigin(width, height);
		Assets.item_AOESmash.setRotation((float)(180/Math.PI) * (float)(itemBody.getAngle()));
		return Assets.item_AOESmash;
	}

	@Override
	public void HandleFreeze(float freezeDuration) {

	}
}
