/*
 * A flashlight pickup that sits centred in a grid cell as a randomly rotated static sensor box.
 * CreateBox2DBodiesAndLights must run before any contact, because it builds the body and stores
 * this item as the body's user data. When an entity on the Player team touches the box,
 * HandleCollision turns the player's flashlight on and raises the removal flag that
 * IsReadyForRemoval reports. Update runs every frame and keeps a colour cycling between white and
 * green.
 */
package Items;

import Character.PlayerCharacter;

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

public class Flashlight extends Item{
    
    private boolean readyForRemoval = false;
    private float totalTimeElapsed = 0;
    private Color color = new Color(1f, 1f, 1f, 1f);
    public Flashlight(CymeFen_2 _cymeFen, int _cellX, int _cellY){
        super(_cymeFen, _cellX, _cellY);

        
        itemID = Constants.ItemID.Flashlight;
        
        // Start from the cell's corner, shifted by one tile. The next two lines then add half a
        // cell, so the result is cellX * cellSize + tileSize + cellSize / 2.
        worldX = cellX * Constants.cellSize + Constants.tileSize;
        worldY = cellY * Constants.cellSize + Constants.tileSize;

        worldX += Constants.cellSize / 2.0f;
        worldY += Constants.cellSize / 2.0f;

        // Box2D's setAsBox takes half-extents, so the physical box is 2 * width = tileSize / 0.75
        // on each side, slightly larger than a tile.
        width = Constants.tileSize / 1.5f;
        height = width;

    
    }
               
    
    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
        
    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {
        // Precondition: any entity that reports the Player team must be a PlayerCharacter, or the
        // cast below throws ClassCastException.
        if(collisionEntity.GetTeam() == Constants.Team.Player){
            PlayerCharacter playerCharacter = (PlayerCharacter) collisionEntity;
            playerCharacter.SetFlashlightAvailable(true);
            // Nothing guards against repeated contact. Another touch before removal just sets the
            // flashlight flag to true again, with the same result.
            readyForRemoval = true;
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
    public Vector2 GetPosition() {
        return null;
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
        // |cos(t)| repeats every π seconds and stays in 0..1. Blue copies red and green stays 1,
        // so at t = π/2 the colour is (0, 1, 0), pure green, and at t = π it is white again.
        totalTimeElapsed += timeElapsed;
        color.r = (float)Math.cos(totalTimeElapsed);
        color.r = Math.abs(color.r);
        color.b = color.r;
    }

        
    @Override
    public void CreateTileArrayFootPrint() {
        
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {
        
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(worldX, worldY);
        // A random orientation in [0, 2π) radians, so pickups do not all line up.
        groundBodyDef.angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;

        // Create a body from the defintion and add it to the world
        itemBody = world.createBody(groundBodyDef);
        
        // The user data lets code that holds only the Box2D body find this item again.
        itemBody.setUserData(this);
        // Create a polygon shape
        PolygonShape squareShape = new PolygonShape();
        
        squareShape.setAsBox(width, height);
        // Create a fixture from the shape (deined 'box' shape)
        
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 10.0f;
        // As a sensor, the box reports contacts but never pushes the player.
        groundFixture.isSensor = true;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
        

        itemBody.createFixture(groundFixture);
        // Box2D copies the shape into the fixture, so the native shape can be freed right after
        // createFixture.
        squareShape.dispose();
    }

    @Override
    public void DeleteBox2DLight() {
        
    }

    @Override
    public Sprite GetSprite() {
        return null;
    }
    
}
