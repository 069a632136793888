/*
 * A pickup for the FUSE gun, mounted against one of the four sides of a cell. The constructor uses
 * the direction to choose the position and rotation. CreateBox2DBodiesAndLights turns these into a
 * static sensor box before any contact can happen. On the first contact with the Player team,
 * HandleCollision grants the gun and its ammo, spawns a notification at the body's position and
 * raises the removal flag. Update pulses a colour, which GetSprite applies as a tint.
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

public class Gun_FUSE extends Item{

    /**
     * Stops a second contact before removal from granting the gun and ammo again.
     */
    private boolean collected = false;
    private boolean readyForRemoval = false;
    private float angle = 0.0f;
    
    private float totalTimeElapsed = 0.0f;
    private Color color;
    
    public Gun_FUSE(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction){
        super(_cymeFen, _cellX, _cellY);
        
        itemID = Constants.ItemID.Gun_FUSE;
        
        width = 0.4f;
        // These are half-extents, so the box is 0.8 long and 0.4 thick.
        height =  width / 2.0f;
        
        // Direction 0 places the box on the top side of the cell, 1 on the right, 2 on the bottom
        // and 3 on the left, with angles 0, -π/2, π and π/2. Any other value matches no case,
        // leaving the position and angle unchanged.
        switch(_direction){
            case 0:
                worldX = cellX * Constants.cellSize + Constants.cellSize * 0.5f;
                // Top edge minus the half-thickness minus half a tile. For cellY = 3 this is 4 *
                // cellSize - 0.2 - tileSize / 2, so the box sits just inside the wall tile.
                worldY = (cellY + 1) * Constants.cellSize - height - Constants.tileSize / 2.0f;
                angle = 0.0f;
                break;
            case 1:
                worldX = (cellX + 1) * Constants.cellSize - height - Constants.tileSize / 2.0f;
                worldY = cellY * Constants.cellSize + Constants.cellSize * 0.5f;
                angle = -1.5707964f;
                break;
            case 2:
                worldX = cellX * Constants.cellSize + Constants.cellSize * 0.5f;
                worldY = cellY * Constants.cellSize + height + Constants.tileSize / 2.0f;
                angle = 3.1415927f;
                break;
            case 3:
                worldX = cellX * Constants.cellSize + height + Constants.tileSize / 2.0f;
                worldY = cellY * Constants.cellSize + Constants.cellSize * 0.5f;
                angle = 1.5707964f;
                break;         
        }

        color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        // Starts the pulse at a random phase in [0, 2) radians, so several pickups do not flash in
        // step.
        totalTimeElapsed = Assets.randomGen.nextFloat() * 2.0f;
    }

    
    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
        
    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {
        if (collisionEntity.GetTeam() == Constants.Team.Player && collected == false) {
            collected = true;
            readyForRemoval = true;

            GunModule.GunPickup_FUSE();
            GunModule.AmmoPickup_FUSE();

            // Reads the body's position, so this relies on CreateBox2DBodiesAndLights having set
            // itemBody, which any contact already implies.
            NotificationManager_2.SpawnGunNotification(Constants.NotificationID.Gun_FUSE, itemBody.getPosition().x, itemBody.getPosition().y);
        }
    }

    @Override
    public void HandleSeparation(WorldEntity_2 entityB) {
        
    }

    @Override
    public void HandleFreeze(float freezeDuration) {
        
    }

    @Override
    public void HandleAOE(Constants.AOETypes _aoeType) {
        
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
        // The phase advances 5 radians per second, so one pulse takes 2π / 5 ≈ 1.26 s. Red and
        // blue map sin to 0..1 together while green stays 1, so the tint moves between green and
        // white.
        totalTimeElapsed += 5.0f * timeElapsed;
        color.r = (float)(Math.sin(totalTimeElapsed) * 0.5) + 0.5f;
        color.b = (float)(Math.sin(totalTimeElapsed) * 0.5) + 0.5f;
    }
        
    @Override
    public void CreateTileArrayFootPrint() {
        
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {
        
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(worldX, worldY);
        // The rotation chosen by direction, so the box lies along its wall.
        groundBodyDef.angle = angle;
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;

        // Create a body from the defintion and add it to the world
        itemBody = world.createBody(groundBodyDef);
        
        itemBody.setUserData(this);
        // Create a polygon shape
        PolygonShape squareShape = new PolygonShape();
        
        squareShape.setAsBox(width, height);
        // Create a fixture from the shape (deined 'box' shape)
        
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 10.0f;
        // As a sensor it detects the player without blocking movement.
        groundFixture.isSensor = true;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
        

        itemBody.createFixture(groundFixture);
        squareShape.dispose();
    }

    @Override
    public void DeleteBox2DLight() {
        
    }

    @Override
    public Sprite GetSprite() {
        // A single shared sprite. Each call resets its geometry and tint from this item, so draw
        // it before another FUSE pickup calls GetSprite.
        Assets.encyclopedia_FUSE.setSize(width * 2.0f, height * 2.0f);
        Assets.encyclopedia_FUSE.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.encyclopedia_FUSE.setOrigin(width, height);
        // Radians to degrees
        Assets.encyclopedia_FUSE.setRotation(57.295776f * itemBody.getAngle());
        // Applies the pulse colour computed in Update.
        Assets.encyclopedia_FUSE.setColor(color);
        return Assets.encyclopedia_FUSE;
    }
    
}
