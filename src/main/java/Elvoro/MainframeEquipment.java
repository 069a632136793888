/*
 * Places one piece of decor in a dungeon cell and gives it a pushable physics body. The
 * constructor works out a tile, a world position and an angle from the cell and a wall direction,
 * or from a random floor tile when random is set, and it also draws a sprite index.
 * CreateBox2DBodiesAndLights then builds a one-tile dynamic Box2D body from those fields, so it
 * must run after construction and before GetBody can hand out that body. The piece reports itself
 * as an Item, is never marked for removal, and does nothing on bullets, area effects, freezes or
 * contacts.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

/**
 *
 * Wall decor
 */
public class MainframeEquipment extends Doodad implements WorldEntity_2 
{
    /**
     * Body rotation in radians. It stays 0 for the north and south walls, becomes a quarter turn
     * for east and west, and can be any value in [0, Two_PI) for floor placement.
     */
    private float angle = 0.0f;
    /**
     * Lower-left corner of the chosen tile in world units, read when the body is built. It is only
     * assigned inside the switch or the random branch, so direction must be 0 to 3 unless random
     * is true.
     */
    private Vector2 position;
    
    public MainframeEquipment(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction, boolean random)
    {
        super(_cymeFen, _cellX, _cellY);          
        doodadID = Constants.DoodadID.MainframeEquipment;    
        
        // set the offsets for the tiles - middle of north, south, west, east walls
        tileX = cellX * Constants.tilesPerCell;
        // With the line above, this starts at the cell's first tile. For example, with
        // tilesPerCell 5, cell (2,3) begins at tile (10,15).
        tileY = cellY * Constants.tilesPerCell;
        // These are half-extents for setAsBox, so the physics box spans exactly one tile each way.
        width = Constants.tileSize / 2f;
        height = Constants.tileSize / 2f;
        
        
        switch(direction)
        {
            case 0: // north wall
                // North uses the cell's top row and middle column. In the example that is tile
                // (12,19), because 5 / 2 is 2 in integer division.
                tileY += Constants.tilesPerCell - 1;
                tileX += Constants.tilesPerCell / 2;
                // This is the center of the tile; the half-tile shift after the switch moves it
                // back to the tile's corner.
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);         
                break;
            case 1: // east wall
                tileY += Constants.tilesPerCell / 2;
                tileX += Constants.tilesPerCell - 1;
                // A quarter turn makes the piece face an east or west wall.
                angle = (float)Math.PI / 2f;
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);   
                break;
            case 2: // south wall
                // South uses the second row (offset 1), not row 0, which gives tile (12,16) in the
                // example.
                tileY += 1;                   
                tileX += Constants.tilesPerCell / 2;                     
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);            
                break;
            case 3: // west wall   
                tileY += Constants.tilesPerCell / 2;
                // West likewise uses the second column, which gives tile (11,17) in the example.
                tileX += 1;             
                angle = (float)Math.PI / 2f;
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);           
                break;
        }
        
        // we're placing on floor instead of wall
        if (random == true)
        {
            tileX = cellX * Constants.tilesPerCell;
            tileY = cellY * Constants.tilesPerCell;
            // nextInt(tilesPerCell - 1) returns 0 to tilesPerCell - 2, so the cell's last row and
            // column are never picked; with 5 tiles per cell the offset is 0 to 3.
            tileX += Assets.randomGen.nextInt(Constants.tilesPerCell - 1);
            tileY += Assets.randomGen.nextInt(Constants.tilesPerCell - 1);
            
            position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
            // Floor pieces get a random spin instead of a wall-facing angle.
            angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        }
        
        // This removes the half tile added above, so position ends at (tileX * tileSize, tileY *
        // tileSize).
        position.x -= Constants.tileSize / 2f;
        position.y -= Constants.tileSize / 2f;
        
        // pick a random index from the sprites       
        index = (short)Assets.randomGen.nextInt(2);
    }
    
    
    // the footprint doesn't change so don't need to update
    public void Update(float timeElapsed) {} 
    
    public void CreateTileArrayFootPrint()
    {   
    }
    
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
    {
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(position.x, position.y);
        
        // set to dynamic body
        groundBodyDef.angle = angle;
        // A dynamic body with damping on both motion and spin, so contacts can push the piece and
        // it comes to rest by itself.
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        groundBodyDef.linearDamping = 1.0f;
        groundBodyDef.angularDamping = 1.0f;
        
        // create the body
        doodadBody = world.createBody(groundBodyDef);   
        // Lets contact handling get this entity back from the body.
        doodadBody.setUserData(this);
        
        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(width, height);               
        
        // fixture definition
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0f;
        groundFixture.density = 1f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0f;
        // The filter values shared by doodads decide which other fixtures this box collides with.
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
        
        // create the fixture
        doodadBody.createFixture(groundFixture);
        // Box2D copies the shape into the fixture, so the shape can be freed once createFixture
        // returns.
        squareShape.dispose();
    }    
    
    public void DeleteBox2DLight()
    {
    
    }
    
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {
    
    }
    
    public void HandleCollision(WorldEntity_2 entity)
    {    
    }
    public void HandleSeparation(WorldEntity_2 entity)
    {    
    }
    
    public Constants.Team GetTeam()
    {
        // Every instance reports the Item team, whatever direction or placement it was given.
        return Constants.Team.Item;
    }
    
    public boolean IsReadyForRemoval()
    {
        return false;
    }
    
    public Body GetBody()
    {
        // Returns the body assigned in CreateBox2DBodiesAndLights.
        return doodadBody; 
    }
    
    public void HandleAOE(Constants.AOETypes _aoeType)
    {
    }
    
    public void HandleFreeze(float freezeDuration)
    {
    }
    
    public Sprite GetSprite()
    {
        // index was drawn as 0 or 1 in the constructor, so only the first two sprites of this list
        // are used.
        return Assets.mainframeEquipmentSprites.get(index);
    }   
}
