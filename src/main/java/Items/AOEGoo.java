/*
 * Places a one-cell goo patch that, for its first three seconds, keeps reaching toward the
 * player's goal entity and calls HandleGoo on it when reached. Update drives the lifetime: while
 * active, each call runs PingForAOE, which casts a Box2D ray one cell long from the goo toward the
 * goal, and reportRayFixture applies the goo when that ray reaches the goal's body. The last
 * second only lowers alpha, which GetSprite writes into the shared goo sprite.
 * CreateBox2DBodiesAndLights must run before Update or GetSprite, since both read itemBody.
 */
package Items;

import Character.PlayerCharacter;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class AOEGoo extends Item implements  RayCastCallback {
	
	// Whether the item should be deleted
	private boolean readyForRemoval = false;
	private float lifeTimeElapsed = 0;
	private float lifeTimeElapsedMax = 4;
	private float activeTimeElapsed = 0;
	private float fadeTime = 1.0f;
	/**
	 * The active phase ends one fade period before the lifetime ends: 4 - 1 = 3 seconds of
	 * pinging, then one second of fading.
	 */
	private float activeTimeElapsedMax = lifeTimeElapsedMax - fadeTime;
	private float alpha = 1.0f;
	
	/**
	 * The goal entity the ray aims at; it is fetched again on every ping, so it follows whichever
	 * entity CymeFen_2 reports for the Player team.
	 */
	World world;
	WorldEntity_2 goalEntity;
	
	/**
	 * Constructor
	 * @param _cymeFen
	 */
	public AOEGoo(
			CymeFen_2 _cymeFen, int _cellX, int _cellY, float x, float y, World _world){
		
		// Call item constructor to setup defaults
		super(_cymeFen, _cellX, _cellY);
		
		// Setup defaults for this item
		itemID = Constants.ItemID.AOEGoo;
		this.worldX = x;
		this.worldY = y;
		this.width = Constants.cellSize;
		this.height = Constants.cellSize;
		
		world = _world;
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
	}
	
	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		// Can't shoot goo
	}

	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {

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
		lifeTimeElapsed += timeElapsed;
		activeTimeElapsed += timeElapsed;
		
		// Both timers advance together, so this compares the goo's age with 3 seconds, and pinging
		// stops once fading begins.
		if(activeTimeElapsed < activeTimeElapsedMax)
		{
			PingForAOE();
		} else
		{
			// Alpha falls linearly over the fade second: at age 3.5 it is (4 - 3.5) / 1 = 0.5.
			alpha = (lifeTimeElapsedMax - activeTimeElapsed) / fadeTime;
		}
		
		if(lifeTimeElapsed > lifeTimeElapsedMax) {
			readyForRemoval = true;
		}
	}
	
	private void PingForAOE()
	{
		// Update goal position
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		
		// Work out where to shoot
		float angle = (float)Math.atan2(goalEntity.GetPosition().y - itemBody.getPosition().y, goalEntity.GetPosition().x - itemBody.getPosition().x);
		// Width and height are both one cell, so the endpoint lies one cell from the goo's centre,
		// the same as the sensor circle's radius.
		Vector2 destinationPoint = new Vector2(
				(float)width * (float)Math.cos(angle),
				(float)height * (float)Math.sin(angle));
		
		destinationPoint.x += itemBody.getPosition().x;
		destinationPoint.y += itemBody.getPosition().y;
		
		// This will hit fixtures, when it does it will call back on reportRayFixture below
		world.rayCast(this, itemBody.getPosition(), destinationPoint);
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
		// User data lets ray casts and contacts map this fixture back to the goo.
		itemBody.setUserData(this);
		
		// Create the goo shape
		CircleShape circleShape = new CircleShape();
		circleShape.setRadius(width);
		
		// Create the ground fixture
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = circleShape;
		groundFixture.restitution = 0;
		groundFixture.density = 10.0f;
		// A sensor reports overlaps without pushing bodies apart.
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Item_Group;
		groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
			
		// Attach the fixture to the body
		itemBody.createFixture(groundFixture);
		// The fixture keeps its own copy of the shape, so the native CircleShape can be freed
		// here.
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
		//Change sprite blend to make it dim :-)
		Assets.item_AOEGoo.setColor(1,1,1,alpha);
		Assets.item_AOEGoo.setSize(width * 2,height * 2);
		// Size is the circle's diameter and the position is its lower-left corner, so the image
		// covers the sensor area; Box2D radians are converted to degrees for rotation.
		Assets.item_AOEGoo.setPosition(itemBody.getPosition().x - width,	itemBody.getPosition().y - height);
		Assets.item_AOEGoo.setOrigin(width, height);
		Assets.item_AOEGoo.setRotation((float)(180/Math.PI) * (float)(itemBody.getAngle()));
		
		return Assets.item_AOEGoo;
	}

	@Override
	public void HandleFreeze(float freezeDuration) {

	}

	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal,
			float fraction) {
		
		WorldEntity_2 hitEntity = ((WorldEntity_2)fixture.getBody().getUserData());
		float result; 
		// The goal's user data is treated as a PlayerCharacter. Returning 0 ends the ray cast once
		// the goal is reached, so HandleGoo runs at most once per ping. Returning 1 lets the ray
		// pass other fixtures unclipped, so walls or enemies in between do not block the goo.
		if(hitEntity == goalEntity){
			((PlayerCharacter)fixture.getBody().getUserData()).HandleGoo(0.25f);

			result = 0;
		}
		else{
			result = 1;
		}
		return result;
	}
}
