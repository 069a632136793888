/*
 * A collectible ammo pickup that sits at a random spot inside its grid cell and has a dynamic body
 * with a sensor fixture. Each Update pulses its tint. On the first contact with a player-team
 * entity, it grants ammo through GunModule, shows a notification at the body's position and flags
 * itself for removal. CreateBox2DBodiesAndLights must run before HandleCollision or GetSprite,
 * because both read itemBody. GetSprite reuses one shared Assets sprite, so it resets that
 * sprite's size, position, rotation and color on every call.
 */
package Items;

import CymeFen.CymeFen_2;

import Guns.GunModule;

import NotificationManager.NotificationManager_2;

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

public class Ammo_RIOT extends Item {

    /**
     * Stops a second contact, reported before the item is removed, from granting ammo again.
     */
    boolean collected = false;
    boolean readyForRemoval = false;

    private float totalTimeElapsed = 0;
    private Color color;

    public Ammo_RIOT(CymeFen_2 _cymeFen, int _cellX, int _cellY) {
        super(_cymeFen, _cellX, _cellY);

        itemID = Constants.ItemID.Ammo_RIOT;


        // Starts two tiles into the cell. For example, with cellSize 10, tileSize 1 and cellX 3,
        // worldX is 32 before the random offset.
        worldX = cellX * Constants.cellSize + Constants.tileSize * 2;
        worldY = cellY * Constants.cellSize + Constants.tileSize * 2;

        // Adds an offset in [0, 0.5 * (cellSize - tileSize)). With the numbers above that is [0,
        // 4.5), so worldX lands in [32, 36.5).
        worldX += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
        worldY += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);

        // Width and height are half-extents: setAsBox takes half sizes, and GetSprite draws at
        // width * 2.
        width = Constants.tileSize / 1.5f;
        height = Constants.tileSize / 1.5f;

        color = new Color(1,1,1,1);

        // A random starting phase in [0, 360) keeps several pickups from pulsing in step.
        totalTimeElapsed = Assets.randomGen.nextFloat() * 360;
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {
        if (collisionEntity.GetTeam() == Constants.Team.Player && !collected) {
            collected = true;
            readyForRemoval = true;
            GunModule.AmmoPickup_RIOT();
            NotificationManager_2.SpawnAmmoNotification(Constants.NotificationID.Ammo_RIOT,itemBody.getPosition().x, itemBody.getPosition().y);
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
        // The phase advances 5 per unit of timeElapsed, so the sine completes one cycle every 2π/5
        // ≈ 1.26 units.
        totalTimeElapsed += 5 * timeElapsed;

        // Pulse the red and blue channels
        color.r = (float) (Math.sin(totalTimeElapsed) * 0.5) + 0.5f;
        // Red and blue get the same value while green and alpha stay 1. At sin = -1 the tint is
        // pure green, and at sin = 1 it is white.
        color.b = (float) (Math.sin(totalTimeElapsed) * 0.5) + 0.5f;

    }

    @Override
    public void CreateTileArrayFootPrint() {

    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {

        //Create body
        BodyDef groundBodyDef = new BodyDef();

        groundBodyDef.position.set(worldX, worldY);
        // The body gets a random starting angle in [0, 2π). Angular and linear damping then bleed
        // off any spin or velocity it picks up.
        groundBodyDef.angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        groundBodyDef.linearDamping = 1f;
        groundBodyDef.angularDamping = 10f;

        itemBody = world.createBody(groundBodyDef);


        // Stores this item on the body, so code that holds only the Body can get back to the item.
        itemBody.setUserData(this);


        //create box shape
        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(width, height);

        //create fixture
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0;
        groundFixture.density = 1f;
        // As a sensor, the fixture reports contacts but produces no collision response, so the
        // player walks through it.
        groundFixture.isSensor = true;
        groundFixture.friction = 0f;

        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;

        itemBody.createFixture(groundFixture);
        // The shape can be disposed here because createFixture copies it into the fixture.
        squareShape.dispose();

    }

    @Override
    public void DeleteBox2DLight() {

    }

    @Override
    public void HandleSeparation(WorldEntity_2 entityB) {

    }

    @Override
    public void HandleAOE(Constants.AOETypes _aoeType) {

    }

    @Override
    public Sprite GetSprite() {

        //get the position, rotation etc of the box2d body, apply it to the sprite!
        Assets.encyclopedia_Item_Ammo_RIOT.setSize( width * 2, height * 2);
        Assets.encyclopedia_Item_Ammo_RIOT.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.encyclopedia_Item_Ammo_RIOT.setOrigin( width, height);
        // 57.295776 is 180/π; it converts the body's angle from radians to the degrees that Sprite
        // expects.
        Assets.encyclopedia_Item_Ammo_RIOT.setRotation(57.295776f * itemBody.getAngle());

        // The color must be set on every call, because the shared sprite may have been given
        // another color elsewhere.
        Assets.encyclopedia_Item_Ammo_RIOT.setColor(color);

        return Assets.encyclopedia_Item_Ammo_RIOT;

    }

    @Override
    public void HandleFreeze(float freezeDuration) {

    }
}
