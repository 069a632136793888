/*
 * Places a one-cell poison area that lasts about four seconds and applies the Slow area effect to
 * Player-team entities that collide with its sensor. CreateBox2DBodiesAndLights builds its static
 * sensor circle, HandleCollision applies the effect, and Update counts the lifetime until
 * IsReadyForRemoval returns true.
 */
package Items;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Constants;

public class AOEPoison extends Item {
	
	// Whether the item should be deleted
	private boolean readyForRemoval = false;
	private float lifeTimeElapsed = 0;
	/**
	 * These are seconds before removal. Update flags removal on the first call where the total
	 * exceeds this value, so an age of exactly 4.0 still keeps it.
	 */
	private float lifeTimeElapsedMax = 4;
	
	/**
	 * Constructor
	 * @param _cymeFen
	 */
	public AOEPoison(
			CymeFen_2 _cymeFen, int _cellX, int _cellY, float x, float y){
		
		// Call item constructor to setup defaults
		super(_cymeFen, _cellX, _cellY);
		
		// Setup defaults for this item
		itemID = Constants.ItemID.AOEPoison;
		this.worldX = x;
		this.worldY = y;
		this.width = Constants.cellSize;
		this.height = Constants.cellSize;
	}
	
	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		// Can't shoot poison
	}

	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		// Only Player-team entities are affected, and enemies or items passing through are
		// ignored. The effect is applied again each time HandleCollision is called for the entity.
		if(collisionEntity.GetTeam() == Constants.Team.Player){
			collisionEntity.HandleAOE(Constants.AOETypes.Slow);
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
		// User data lets contact handling map the fixture back to this item.
		itemBody.setUserData(this);
		
		// Create the poison shape
		CircleShape circleShape = new CircleShape();
		// The radius equals one cell, so the area spans two cells across.
		circleShape.setRadius(width);
		
		// Create the ground fixture
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = circleShape;
		groundFixture.restitution = 0;
		groundFixture.density = 10.0f;
		// As a sensor, the fixture reports overlaps but pushes nothing.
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
		// No sprite is returned, so the poison area itself has no image.
		return null;
	}

	@Override
	public void HandleFreeze(float freezeDuration) {

	}
}
