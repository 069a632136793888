/*
 * Heals the player by the super amount on first contact, with the same placement, flicker and
 * sensor body as the standard kit. The constructor sets worldX, worldY and the flicker phase, and
 * CreateBox2DBodiesAndLights turns them into itemBody. Only after that can GetBody, GetSprite and
 * contact handling use the body. Update changes the color that GetSprite tints with, and
 * HandleCollision sets the flag that IsReadyForRemoval returns.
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

public class MedKit_Super extends Item {
	boolean collected = false;
	boolean readyForRemoval = false;
	//timer variables for flickering
    private float totalTimeElapsed = 0.0F;
    private Color color; 
	
	public MedKit_Super( CymeFen_2 _cymeFen,
			int _cellX, int _cellY) {
		super(_cymeFen, _cellX, _cellY);
		itemID = Constants.ItemID.MedKit_Super;
		worldX = (cellX * Constants.cellSize) + (Constants.tileSize * 2);
		worldY = (cellY * Constants.cellSize) + (Constants.tileSize * 2);
		worldX += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
		worldY += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
		width = Constants.tileSize / 1.5f;
		height = width;
		color = new Color(1, 1, 1, 1);
		totalTimeElapsed = (Assets.randomGen.nextFloat() * 2.0f);
	}
	
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		if (collisionEntity.GetTeam() == Constants.Team.Player) {
			// The collected guard makes the heal, the MedSwitchFlipped call and the sound happen
			// once, even if the player touches the kit again before it is removed.
			if (!collected) {
				collected = true;
				readyForRemoval = true;
				cymeFen.GetPlayerCharacter().Heal_Super();
				cymeFen.MedSwitchFlipped();
				SoundManager.play(TTFSound.Medikit_Super);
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
		// The random angle only changes the look, because GetSprite rotates the texture to the
		// body's angle.
		groundBodyDef.angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		// Damping brings any motion given to the dynamic body to rest, and the high angular value
		// stops spin quickly.
		groundBodyDef.linearDamping = 1.0f;
		groundBodyDef.angularDamping = 10.0f;
		itemBody = world.createBody(groundBodyDef);
		// The user data lets contact handling map this body back to this item.
		itemBody.setUserData(this);
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(width, height);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 1.0F;
		// As a sensor, the fixture reports overlaps but never pushes the player.
		groundFixture.isSensor = true;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Item_Group;
		groundFixture.filter.categoryBits =  Constants.CF_Item_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
		itemBody.createFixture(groundFixture);
		// The fixture keeps its own copy of the shape, so the native shape can be freed here.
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
		// The sprite is shared through Assets and reset on every call, so it must be drawn before
		// another super kit calls GetSprite; itemBody must already exist.
		Assets.encyclopedia_Item_MediKit_Super.setSize((width * 2), (height * 2));
        Assets.encyclopedia_Item_MediKit_Super.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.encyclopedia_Item_MediKit_Super.setOrigin(width, height);
        // 57.295776 is 180/π, converting the body's radians to the degrees Sprite uses.
        Assets.encyclopedia_Item_MediKit_Super.setRotation(57.295776F * itemBody.getAngle());
        Assets.encyclopedia_Item_MediKit_Super.setColor(color);
        return Assets.encyclopedia_Item_MediKit_Super;
	}

	@Override
	public void HandleFreeze(float freezeDuration) {
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
      //nothing specific here
		
	}



}
