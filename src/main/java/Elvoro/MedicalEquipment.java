/*
 * Places one piece of medical decor in a dungeon cell and gives it a physics body that can be
 * pushed. The constructor places it against a wall chosen by direction, or on a random floor tile
 * with a random spin when random is true. It then stores the tile's corner as position and picks
 * one of six sprite indices. CreateBox2DBodiesAndLights reads position, angle, width and height to
 * build a one-tile dynamic Box2D body. That method has to run before GetBody can return the body.
 * The piece reports itself as an Item and never asks to be removed.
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
public class MedicalEquipment extends Doodad implements WorldEntity_2 
{
    /**
     * Rotation in radians. It is 0 for north and south, π/2 for east and west, and random in [0,
     * Two_PI) on the floor.
     */
    private float angle = 0.0f;
    /**
     * Tile corner in world units. Only the switch cases or the random branch set it, so a
     * direction outside 0 to 3 needs random set to true.
     */
    private Vector2 position;
    
    public MedicalEquipment(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction, boolean random)
    {
        super(_cymeFen, _cellX, _cellY);          
        doodadID = Constants.DoodadID.MedicalEquipment;    
        
        // set the offsets for the tiles - middle of north, south, west, east walls
        tileX = cellX * Constants.tilesPerCell;
        // The piece begins at the cell's first tile. With tilesPerCell 5, cell (2,3) starts at
        // tile (10,15).
        tileY = cellY * Constants.tilesPerCell;
        width = Constants.tileSize / 2f;
        // Half-extents, so the box covers exactly one tile.
        height = Constants.tileSize / 2f;
        
        
        switch(direction)
        {
            case 0: // north wall
                // North uses the top row and the middle column, which is tile (12,19) in the
                // example because 5 / 2 truncates to 2.
                tileY += Constants.tilesPerCell - 1;
                tileX += Constants.tilesPerCell / 2;
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);         
                break;
            case 1: // east wall
                tileY += Constants.tilesPerCell / 2;
                // East uses the last column and the middle row, tile (14,17), turned a quarter
                // turn.
                tileX += Constants.tilesPerCell - 1;
                angle = (float)Math.PI / 2f;
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);   
                break;
            case 2: // south wall
                // South uses the second row (offset 1), giving tile (12,16) in the example.
                tileY += 1;                   
                tileX += Constants.tilesPerCell / 2;                     
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);            
                break;
            case 3: // west wall   
                tileY += Constants.tilesPerCell / 2;
                // West uses the second column, giving tile (11,17) in the example.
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
            // The offset runs from 0 to tilesPerCell - 2, so the last row and column are excluded;
            // with 5 tiles it is 0 to 3.
            tileX += Assets.randomGen.nextInt(Constants.tilesPerCell - 1);
            tileY += Assets.randomGen.nextInt(Constants.tilesPerCell - 1);
            
            position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
            // On the floor the wall angle is replaced by a random spin.
            angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        }
        
        // This cancels the half tile added when position was built, leaving position at (tileX *
        // tileSize, tileY * tileSize).
        position.x -= Constants.tileSize / 2f;
        position.y -= Constants.tileSize / 2f;
        
        // pick a random index from the sprites       
        index = (short)Assets.randomGen.nextInt(6);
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
        // Dynamic with both kinds of damping, so contacts can shove the piece and it slows to
        // rest.
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        groundBodyDef.linearDamping = 1.0f;
        groundBodyDef.angularDamping = 1.0f;
        
        // create the body
        doodadBody = world.createBody(groundBodyDef);   
        // Contact handling can recover this entity from the body's user data.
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
        // The doodad filter values decide which other fixtures this box collides with.
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
        
        // create the fixture
        doodadBody.createFixture(groundFixture);
        // Box2D copies the shape into the fixture, so freeing it here is fine.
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
        // Always reports the Item team.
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
        // index is 0 to 5 from nextInt(6), so only the first six sprites in this list are used.
        return Assets.medicalEquipmentSprites.get(index);
    }   
    
}
