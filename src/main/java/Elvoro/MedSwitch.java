/*
 * Wall switch that fires a one-time event when the player touches it. The constructor picks a tile
 * on one wall of the cell and a facing in degrees. CreateBox2DBodiesAndLights turns these into a
 * static one-tile Box2D body. On contact, HandleCollision sets flipped the first time a Player
 * touches the switch and notifies cymeFen.MedSwitchFlipped. GetSprite and isFlipped both read that
 * flag, so the drawn sprite changes from available to used at that same moment.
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

public class MedSwitch extends Doodad implements WorldEntity_2 
{
    private Door door;
    /**
     * This flag is set once, on the first player contact, and nothing here clears it, so the
     * notification happens at most once per switch.
     */
    boolean flipped = false;    
    
    /**
     * Facing in degrees, converted to radians when the body is built: 270 for north, 180 for east,
     * 90 for south and 0 for west.
     */
    private float lightRotation = 0f;
    
    public MedSwitch(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction)
    {
        super(_cymeFen, _cellX, _cellY);          
        doodadID = Constants.DoodadID.MedSwitch;    
        
        // set the offsets for the tiles - middle of north, south, west, east walls
        tileX = cellX * Constants.tilesPerCell;
        // The switch starts at the cell's first tile and is then moved into the wall tile chosen
        // below. A direction outside 0 to 3 leaves it on that first tile with facing 0.
        tileY = cellY * Constants.tilesPerCell;
        width = Constants.tileSize / 2f;
        height = Constants.tileSize / 2f;
        
        switch(direction)
        {
            case 0: // north wall
                lightRotation = 270;
                // North uses the top row and middle column; with tilesPerCell 5, cell (2,3) gives
                // tile (12,19).
                tileY += Constants.tilesPerCell - 1;
                tileX += Constants.tilesPerCell / 2;
                break;
            case 1: // east wall
                lightRotation = 180;
                tileY += Constants.tilesPerCell / 2;
                tileX += Constants.tilesPerCell - 1;
                break;
            case 2: // south wall
                lightRotation = 90;
                // South and west use offset 1, which is the second row or column rather than row
                // or column 0.
                tileY += 1;                   
                tileX += Constants.tilesPerCell / 2;                     
                break;
            case 3: // west wall        
                lightRotation = 0;
                tileY += Constants.tilesPerCell / 2;
                tileX += 1;                  
                break;
        }
    }
    // the footprint doesn't change so don't need to update
    public void Update(float timeElapsed) {} 
    
    public void CreateTileArrayFootPrint()
    {   
    }
    
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
    {
        BodyDef groundBodyDef = new BodyDef();
        // The body sits at the tile's lower-left corner, with no half-tile center offset.
        groundBodyDef.position.set(tileX * Constants.tileSize, tileY * Constants.tileSize);
        // Static, so the switch never moves. Its angle below is lightRotation times π/180, so 270
        // becomes about 4.71 radians.
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        // degrees to radians
        groundBodyDef.angle = 0.017453292f * lightRotation;
        
        // create the body
        doodadBody = world.createBody(groundBodyDef);   
        doodadBody.setUserData(this);
        
        PolygonShape squareShape = new PolygonShape();
        // This is the same one-tile box that the width and height half-extents in the constructor
        // describe.
        squareShape.setAsBox(Constants.tileSize / 2f, Constants.tileSize / 2f);        
        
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
        // Only a Player contact counts, and only while flipped is still false. Later contacts, and
        // contacts from other teams, do nothing.
        if (entity.GetTeam() == Constants.Team.Player && flipped == false)
        {
            flipped = true;
            // This is the single point where the cell owner learns the switch was used.
            cymeFen.MedSwitchFlipped();
            // pass the flipped info up to the dungeon generator
        }
    }
    
    public Constants.Team GetTeam()
    {
        return Constants.Team.Item;
    }
    
    public boolean IsReadyForRemoval()
    {
        return false;
    }
    
    public Body GetBody()
    {
        return doodadBody; 
    }
    
    public void HandleSeparation(WorldEntity_2 entityB)
    {
    }
    
    public void HandleAOE(Constants.AOETypes _aoeType)
    {
    }
    
    public boolean isFlipped()
    {
        // Returns the same flag that GetSprite and HandleCollision use.
        return flipped;
    }
    
    public void HandleFreeze(float freezeDuration)
    {
    }
    
    public Sprite GetSprite()
    {
        // Returns the used sprite once flipped is set, and the available sprite before that.
        return flipped ? Assets.medSwitch_UsedSprite : Assets.medSwitch_AvailableSprite;        
    }
}
