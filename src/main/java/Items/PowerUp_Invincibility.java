/*
 * Triggers the invincibility power-up in PowerUpModule on its first player contact and then
 * reports itself ready for removal. Unlike the other pickups here, it plays no sound and shows no
 * notification. The constructor sets a jittered position and flicker phase, and
 * CreateBox2DBodiesAndLights builds a static sensor body from them. Update and GetSprite then
 * drive its pulsing look.
 */
package Items;

import CymeFen.CymeFen_2;

import PowerUps.PowerUpModule;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class PowerUp_Invincibility extends Item{
	/**
	 * Once this is true, later player contacts leave PowerUpModule alone, so one pickup grants the
	 * effect once.
	 */
	boolean collected = false;
	boolean readyForRemoval = false;
	//timer variables for flickering
    private float totalTimeElapsed = 0.0F;
    private Color color; 
	
	public PowerUp_Invincibility( CymeFen_2 _cymeFen, int _cellX, int _cellY) {
		super(_cymeFen, _cellX, _cellY);
		itemID = Constants.ItemID.PowerUp_Invincibility;
		worldX = (cellX * Constants.cellSize) + (Constants.tileSize * 2);
		worldY = (cellY * Constants.cellSize) + (Constants.tileSize * 2);
		// Random offsets in [0, (cellSize - tileSize) / 2) are added to the two-tile inset, so
		// pickups in neighbouring cells don't line up.
		worldX += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
		worldY += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
		width = Constants.tileSize / 1.5f;
		height = Constants.tileSize / 1.5f;
		color = new Color(1, 1, 1, 1);
		// A random phase in [0, 2) radians stops all pickups pulsing together.
		totalTimeElapsed = (Assets.randomGen.nextFloat() * 2.0f);
	}
	
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		if (collisionEntity.GetTeam() == Constants.Team.Player) {
			if (!collected) {
				collected = true;
				readyForRemoval = true;
				PowerUpModule.InvincibilityPickedUp();
			}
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
		// At 5 radians per unit of timeElapsed, the sine repeats every 2π/5, about 1.26 units,
		// which is one full pulse through white and pure green.
		totalTimeElapsed += 5.0f * timeElapsed;
        color.r = (float)(Math.sin ((double)totalTimeElapsed) * 0.5) + 0.5f;
        color.b = (float)(Math.sin ((double)totalTimeElapsed) * 0.5) + 0.5f;
	}

	@Override
	public void CreateTileArrayFootPrint() {
		//not needed
	}

	@Override
	public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(worldX, worldY);
		groundBodyDef.angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		itemBody = world.createBody(groundBodyDef);
		// The user data ties the body back to this item for contact handling.
		itemBody.setUserData(this);
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(width, height);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 10.0F;
		// As a sensor, the player passes through while still triggering the pickup.
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Item_Group;
		groundFixture.filter.categoryBits =  Constants.CF_Item_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
		itemBody.createFixture(groundFixture);
		squareShape.dispose();
	}

	@Override
	public void DeleteBox2DLight() {
		//not used here.
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB) {
		//not used
	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) {
		//nothing specific here
	}

	@Override
	public Sprite GetSprite() {
		// The origin at (width, height) is the sprite's centre, so rotation turns it about the
		// body position.
		Assets.encyclopedia_Item_MOD_ElectroField.setSize((width * 2), (height * 2));
        Assets.encyclopedia_Item_MOD_ElectroField.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.encyclopedia_Item_MOD_ElectroField.setOrigin(width, height);
        // This converts the body's angle from radians to degrees (180/π).
        Assets.encyclopedia_Item_MOD_ElectroField.setRotation(57.295776F * itemBody.getAngle());
        Assets.encyclopedia_Item_MOD_ElectroField.setColor(color);
        return Assets.encyclopedia_Item_MOD_ElectroField;
	}

	@Override
	public void HandleFreeze(float freezeDuration) {
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
      //nothing specific here
		
	}

}
