/*
 * Ammo pickup for the nail gun, placed at a jittered point in a level cell.
 * CreateBox2DBodiesAndLights builds a sensor body, Update pulses a green-to-white tint, and
 * GetSprite places a shared sprite on the body. On its first contact with a Player-team entity it
 * credits ammo through GunModule, shows a notification, calls NailGunAmmoPickedUp on cymeFen and
 * flags itself for removal. The body must exist before HandleCollision or GetSprite run, since
 * both read itemBody.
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

public class Ammo_NailGun extends Item {
    /// ///////////////////////////////////////////////////////////
    ///                  MEMBER VARIABLES
    /// ///////////////////////////////////////////////////////////
    boolean collected = false, readyForRemoval = false;
    /**
     * Radian phase of the tint pulse, started at a random value so pickups do not pulse in unison.
     */
    private float totalTimeElapsed = 0f;
    private Color color;

    /// ///////////////////////////////////////////////////////////
    ///                     CONSTRUCTORS
    /// ///////////////////////////////////////////////////////////
    public Ammo_NailGun(CymeFen_2 _cymeFen, int _cellX, int _cellY){
        super(_cymeFen, _cellX, _cellY);

        itemID = Constants.ItemID.Ammo_NailGun;

        // Offsets the spawn point two tiles into the cell, then jitters each axis by up to half of
        // (cellSize - tileSize).
        worldX = ((float) cellX * Constants.cellSize) + (Constants.tileSize * 2f);
        worldY = ((float) cellY * Constants.cellSize) + (Constants.tileSize * 2f);


        worldX += Assets.randomGen.nextFloat() * .5f * (Constants.cellSize - Constants.tileSize);
        worldY += Assets.randomGen.nextFloat() * .5f * (Constants.cellSize - Constants.tileSize);

        // These are half-extents, doubled by the box and the sprite; a tileSize of 1.5 makes the
        // pickup 2 units across.
        width = Constants.tileSize / 1.5f;
        height = Constants.tileSize / 1.5f;


        color = new Color(1f, 1f, 1f, 1f);

        // Random initial phase between 0 and 360 radians.
        totalTimeElapsed = Assets.randomGen.nextFloat() * 360f;
    }


    /// ///////////////////////////////////////////////////////////
    ///                       UPDATE
    /// ///////////////////////////////////////////////////////////
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) { }
    /**
     * A pickup does not react to area effects, freezing or bullet hits.
     */
    public void HandleAOE(Constants.AOETypes _aoeType){ }
    public void HandleFreeze(float freezeDuration){ }

    public void HandleCollision(WorldEntity_2 other) {
        if(other.GetTeam() == Constants.Team.Player) {
            // With this guard, the ammo and notification are granted once even if contacts repeat
            // before removal.
            if (!collected) {
                collected = true;
                readyForRemoval = true;

                GunModule.AmmoPickup_NailGun();

                // Relies on itemBody, which is set in CreateBox2DBodiesAndLights.
                NotificationManager_2.SpawnAmmoNotification(Constants.NotificationID.Ammo_NailGun, itemBody.getPosition().x, itemBody.getPosition().y);

                // This pickup also notifies cymeFen, which the other ammo pickups do not.
                cymeFen.NailGunAmmoPickedUp();
            }
        }
    }


    public void HandleSeparation(WorldEntity_2 other) { }

    public Constants.Team GetTeam(){ return Constants.Team.Item; };
    /**
     * The owner reads this to remove the item; it stays true once set.
     */
    public boolean IsReadyForRemoval(){ return readyForRemoval; };
    public Body GetBody(){ return itemBody; };

    public void Update(float timeElapsed){

        // The phase advances by five radians for each unit of timeElapsed.
        totalTimeElapsed += timeElapsed * 5f;

        // Red and blue track sin scaled to 0..1 while green holds at 1, so the colour runs from
        // green at sin = -1 to white at sin = 1; at phase 0 each channel is 0.5.
        color.r = (float) Math.sin(totalTimeElapsed) * .5f + .5f;
        color.b = (float) Math.sin(totalTimeElapsed) * .5f + .5f;
    }

    public void CreateTileArrayFootPrint() {

    }


    public void CreateBox2DBodiesAndLights(World world, RayHandler rayHandler) {
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(worldX, worldY);
        // The random angle varies the pickup's look, and damping brings movement and spin to rest.
        groundBodyDef.angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        groundBodyDef.linearDamping = 1f;
        groundBodyDef.angularDamping = 10f;

        itemBody = world.createBody(groundBodyDef);
        itemBody.setUserData(this);

        PolygonShape squareShape = new PolygonShape();
        // setAsBox uses half-widths, giving a box of 2 * width by 2 * height that matches the
        // sprite.
        squareShape.setAsBox(width, height);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0f;
        groundFixture.density = 1f;
        // The sensor detects overlaps but does not collide physically.
        groundFixture.isSensor = true;
        groundFixture.friction = 0;
        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;

        itemBody.createFixture(groundFixture);
        // The fixture retains a copy of the shape, so this one is disposed.
        squareShape.dispose();
    }
    public void DeleteBox2DLight(){}


    public Sprite GetSprite(){

        // All NailGun pickups share this Assets sprite and each call rewrites it, so draw it
        // before calling GetSprite on another instance.
        Assets.encyclopedia_Item_Ammo_NailGun.setSize(width * 2f, height * 2f);

        // Subtracting the half-extents centres the sprite, and the centre origin keeps rotation
        // about the body position.
        Assets.encyclopedia_Item_Ammo_NailGun.setPosition(itemBody.getPosition().x - width,
                itemBody.getPosition().y - height);

        Assets.encyclopedia_Item_Ammo_NailGun.setOrigin(width, height);
        // radians to degrees
        Assets.encyclopedia_Item_Ammo_NailGun.setRotation(itemBody.getAngle() * 57.295776f);

        Assets.encyclopedia_Item_Ammo_NailGun.setColor(color);

        return Assets.encyclopedia_Item_Ammo_NailGun;
    };
}
