/*
 * Grants the double-damage power-up on its first player contact, then flags itself for removal. On
 * pickup it tells PowerUpModule, spawns a notification at the body's position and plays the pickup
 * sound, so itemBody must already exist from CreateBox2DBodiesAndLights. Placement, size and
 * flicker come from the constructor and Update as in the med kits, while the body here is static.
 */
package Items;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import NotificationManager.NotificationManager_2;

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

public class PowerUp_DoubleDamage extends Item{
	/**
	 * Guards HandleCollision so the power-up is granted and announced only once per pickup.
	 */
	boolean collected = false;
	boolean readyForRemoval = false;
	//timer variables for flickering
    private float totalTimeElapsed = 0.0F;
    private Color color; 
	
	public PowerUp_DoubleDamage( CymeFen_2 _cymeFen, int _cellX, int _cellY) {
		super(_cymeFen, _cellX, _cellY);
		itemID = Constants.ItemID.PowerUp_DoubleDamage;
		// Place the pickup two tiles into its cell plus a random offset below half of cellSize -
		// tileSize on each axis; with a random draw of 0 it sits exactly at cellX * cellSize + 2 *
		// tileSize.
		worldX = (cellX * Constants.cellSize) + (Constants.tileSize * 2);
		worldY = (cellY * Constants.cellSize) + (Constants.tileSize * 2);
		worldX += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
		worldY += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
		width = Constants.tileSize / 1.5f;
		// This is a half-extent, doubled by setAsBox and GetSprite, which makes the pickup about
		// 1.33 tiles square.
		height = Constants.tileSize / 1.5f;
		color = new Color(1, 1, 1, 1);
		// A random phase in [0, 2) radians desynchronises the flicker between pickups.
		totalTimeElapsed = (Assets.randomGen.nextFloat() * 2.0f);
	}
	
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		if (collisionEntity.GetTeam() == Constants.Team.Player) {
			if (!collected) {
				collected = true;
				readyForRemoval = true;
				PowerUpModule.DoubleDamagePickedUp();
				NotificationManager_2.SpawnMODNotification(Constants.NotificationID.MOD_LuckEnhancer, itemBody.getPosition().x, itemBody.getPosition().y);
				SoundManager.play(TTFSound.MOD_Pickup);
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
		totalTimeElapsed += 5.0f * timeElapsed;
        // Both r and b equal 0.5 + 0.5 sin(phase), so at phase 0 both are 0.5 and at π/2 both are
        // 1 (white). Green stays 1, which gives a green-to-white pulse.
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
		// A static body stays where it is placed, and the sensor flag still lets overlaps be
		// reported.
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		itemBody = world.createBody(groundBodyDef);
		itemBody.setUserData(this);
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(width, height);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 10.0F;
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Item_Group;
		groundFixture.filter.categoryBits =  Constants.CF_Item_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
		itemBody.createFixture(groundFixture);
		// The shape is freed after createFixture because the fixture copies it.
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
		// This reconfigures a sprite shared through Assets on every call, so it must be drawn
		// before the next GetSprite call on it.
		Assets.encyclopedia_Item_MOD_LuckEnhancer.setSize((width * 2), (height * 2));
        Assets.encyclopedia_Item_MOD_LuckEnhancer.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.encyclopedia_Item_MOD_LuckEnhancer.setOrigin(width, height);
        Assets.encyclopedia_Item_MOD_LuckEnhancer.setRotation(57.295776F * itemBody.getAngle());
        Assets.encyclopedia_Item_MOD_LuckEnhancer.setColor(color);
        return Assets.encyclopedia_Item_MOD_LuckEnhancer;
	}

	@Override
	public void HandleFreeze(float freezeDuration) {
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
      //nothing specific here
		
	}

}
