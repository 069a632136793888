/*
 * Places a large static table against one side of a dungeon cell. The constructor works out a
 * tile, a rotation and a world position from the cell and direction, and draws a random sprite
 * index. CreateBox2DBodiesAndLights then builds a fixed rectangular Box2D body from position,
 * angle, width and height, so it must follow construction. The table reports itself as an Item and
 * stays in the world. Its collision, bullet, area and freeze handlers do nothing, and
 * DeleteBox2DLight removes a light only when hasLight is set.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;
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

public class MedTable extends Doodad implements WorldEntity_2 
{
    /**
     * This light handle is removed by DeleteBox2DLight, and only when hasLight is true.
     */
    private PointLight box2dLight;
    private float angle = 0.0f;
    /**
     * Guards DeleteBox2DLight, so remove is called only when this flag is true.
     */
    private boolean hasLight = false;
    
    private int direction;
    /**
     * Tile corner in world units after the half-tile shift. It is assigned only in the switch, so
     * direction must be 0 to 3.
     */
    private Vector2 position;
    
    public MedTable(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction)
    {
        super(_cymeFen, _cellX, _cellY);          
        doodadID = Constants.DoodadID.MedTable;
        
        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;
        direction = _direction;
        // These are half-extents, so the box is cellSize - tileSize wide and two tiles tall. For
        // instance, if a cell were 5 tiles across, the table would be 4 tiles by 2.
        width = (Constants.cellSize - Constants.tileSize) / 2f;
        height = Constants.tileSize / 1f;
        switch(direction)
        {
            case 0: // north wall
               // North moves tilesPerCell rows up, to the first row of the next cell, and uses the
               // middle column. With 5 tiles per cell, cell (2,3) gives tile (12,20).
               tileY += Constants.tilesPerCell + 0;
               tileX += Constants.tilesPerCell / 2;
               position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
               break;
            case 1: // east wall
               tileY += Constants.tilesPerCell / 2;
               // East uses the next cell's first column, and the quarter turn makes the long side
               // run vertically.
               tileX += Constants.tilesPerCell;
               angle = (float)Math.PI / 2f;
               position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
               break; 
            case 2: // south wall
               // South and west sit on the cell's own first row or column.
               tileY += 0;                  
               tileX += Constants.tilesPerCell / 2;                    
               position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
               break;
            case 3: // west wall                    
               tileY += Constants.tilesPerCell / 2;
               tileX += 0;             
               // West gets the same quarter turn as east, so the long side runs along that wall.
               angle = (float)Math.PI / 2f;
               position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
               break;
        }
        
        // the position are translated so that considered at tile 0,0 so needed to shift them over
        position.x -= Constants.tileSize / 2f;
        position.y -= Constants.tileSize / 2f;
        
        // pick a random index from the sprites       
        index = (short)Assets.randomGen.nextInt(3);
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
        
        // set to static body
        groundBodyDef.angle = angle;
        // Static, so the table is a fixed obstacle.
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        
        // create the body
        doodadBody = world.createBody(groundBodyDef);   
        doodadBody.setUserData(this);
        
        PolygonShape squareShape = new PolygonShape();
        // width and height are half-extents, so the box matches the size set in the constructor.
        squareShape.setAsBox(width, height);
        
        // fixture definition
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0f;
        groundFixture.density = 1f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0f;
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
        
        // create the fixture
        doodadBody.createFixture(groundFixture);
        // The fixture keeps its own copy of the shape, so the shape is freed right away.
        squareShape.dispose();
    }    
    
    public void DeleteBox2DLight()
    {   
        // When the flag is false, this call does nothing.
        if (hasLight == true)
        {
            box2dLight.remove();
        }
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
        return Constants.Team.Item;
    }
    
    public boolean IsReadyForRemoval()
    {
        // Tables are never flagged for removal.
        return false;
    }
    
    public Body GetBody()
    {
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
        // index is 0, 1 or 2 from nextInt(3), so it picks one of the first three station sprites.
        return Assets.medTableStationSprites.get(index);
    }    
}
