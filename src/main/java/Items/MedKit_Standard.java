/*
 * Heals the player by the standard amount on first contact and then flags itself for removal. The
 * constructor picks a jittered spot in the grid cell and a random flicker phase.
 * CreateBox2DBodiesAndLights must run next, since it builds the sensor body from worldX and
 * worldY, and GetSprite reads that body. Update advances the flicker tint that GetSprite applies,
 * and IsReadyForRemoval reports the flag that HandleCollision sets.
 */
package Items;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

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

public class MedKit_Standard extends Item {
	/**
	 * Set on the first player contact so that further contact events on this body cannot heal
	 * again.
	 */
	boolean collected = false;
	boolean readyForRemoval = false;
	//timer variables for flickering
    private float totalTimeElapsed = 0.0F;
    private Color color; 
	
	public MedKit_Standard( CymeFen_2 _cymeFen,
			int _cellX, int _cellY) {
		super(_cymeFen, _cellX, _cellY);
		itemID = Constants.ItemID.MedKit_Standard;
		// Start two tiles in from the cell's corner, then add a random offset in [0, (cellSize -
		// tileSize) / 2) on each axis so kits don't sit on a grid; for cell (3, 2), x begins at 3
		// * cellSize + 2 * tileSize before the offset.
		worldX = (cellX * Constants.cellSize) + (Constants.tileSize * 2);
		worldY = (cellY * Constants.cellSize) + (Constants.tileSize * 2);
		worldX += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
		worldY += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
		// This is a half-extent: setAsBox and GetSprite both double it, so the kit is 2/1.5, about
		// 1.33 tiles, wide and tall.
		width = Constants.tileSize / 1.5f;
		height = width;
		color = new Color(1, 1, 1, 1);
		// A random starting phase in [0, 2) radians keeps nearby kits from flickering in step.
		totalTimeElapsed = (Assets.randomGen.nextFloat() * 2.0f);
	}
	
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		if (collisionEntity.GetTeam() == Constants.Team.Player) {
			if (!collected) {
				collected = true;
				readyForRemoval = true;
				cymeFen.GetPlayerCharacter().Heal_Standard();
				cymeFen.MedSwitchFlipped();
				SoundManager.play(TTFSound.Medikit_Standard);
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
		// The phase grows 5 radians per unit of timeElapsed. Both r and b follow 0.5 + 0.5 sin,
		// staying in [0, 1] while green and alpha stay 1, so the tint swings between green and
		// white every 2π/5, about 1.26 units.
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
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 1.0f;
		groundBodyDef.angularDamping = 10.0f;
		itemBody = world.createBody(groundBodyDef);
		itemBody.setUserData(this);
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(width, height);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 1.0F;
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
		Assets.encyclopedia_Item_MediKit_Standard.setSize((width * 2), (height * 2));
        Assets.encyclopedia_Item_MediKit_Standard.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.encyclopedia_Item_MediKit_Standard.setOrigin(width, height);
        Assets.encyclopedia_Item_MediKit_Standard.setRotation(57.295776F * itemBody.getAngle());
        Assets.encyclopedia_Item_MediKit_Standard.setColor(color);
        return Assets.encyclopedia_Item_MediKit_Standard;
	}

	@Override
	public void HandleFreeze(float freezeDuration) {
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
      //nothing specific here
		
	}



}
