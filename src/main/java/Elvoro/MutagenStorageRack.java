/*
 * Places a static storage-rack doodad against one side of a map cell and picks one of four rack
 * sprites at random. The constructor turns the cell and a direction code into position and angle.
 * CreateBox2DBodiesAndLights later uses these to build an immovable Box2D box in doodadBody, and
 * GetSprite reads the index chosen at construction. The event handlers are empty, so bullets,
 * collisions, AOE and freezes leave it unchanged.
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

public class MutagenStorageRack extends Doodad implements WorldEntity_2
{
    private float angle = 0;
    private Vector2 position;
    
    public MutagenStorageRack(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction)
    {
        super(_cymeFen, _cellX, _cellY);
        
        doodadID = Constants.DoodadID.MutagenStorageRack;
        
        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;
        
        // Half-extents for setAsBox: the rack is two tiles long and 2/1.4 of a tile deep.
        width = Constants.tileSize;
        height = Constants.tileSize / 1.4f;
        
        // This switch works in cell units: each case centers the rack along one cell edge and
        // insets it from that edge by height, the half-depth, so the outer face meets the edge
        // before the shift below. A direction outside 0–3 leaves position null.
        switch(direction)
        {
            case 0:
            {
                // Direction 0 sits on the top edge: with cellSize 4 and cellY 0, y = 4 - height.
                position = new Vector2(cellX * Constants.cellSize + Constants.cellSize / 2f, (cellY + 1) * Constants.cellSize - height);
                break;
            }
            case 1:
            {
                angle = (float) Math.PI / 2;
                
                position = new Vector2((cellX + 1) * Constants.cellSize - height, cellY * Constants.cellSize + Constants.cellSize / 2f);
                break;
            }
            case 2:
            {
                // The extra tile on sides 2 and 3 balances the half-tile shift below, so every
                // rack ends with its outer face half a tile inside its edge: direction 0 at top -
                // tileSize/2 and direction 2 at bottom + tileSize/2.
                position = new Vector2(cellX * Constants.cellSize + Constants.cellSize / 2f, cellY * Constants.cellSize + height + (Constants.tileSize));
                break;
            }
            case 3:
            {
                angle = (float) Math.PI / 2;
                
                position = new Vector2(cellX * Constants.cellSize + height + (Constants.tileSize), cellY * Constants.cellSize + Constants.cellSize / 2f);
                break;
            }
        }
        
        // This moves the body down and left by half a tile, which also moves the rack half a tile
        // off the cell's center along its edge.
        position.x -= Constants.tileSize / 2f;
        position.y -= Constants.tileSize / 2f;
        
        // nextInt(4) yields 0–3, so mutagenRackSprites needs at least four entries for GetSprite.
        index = (short)Assets.randomGen.nextInt(4);
    }

    @Override
    public void Update(float timeElapsed)
    {

    }

    @Override
    public void CreateTileArrayFootPrint()
    {

    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler rayHandler)
    {
        BodyDef groundBodyDef = new BodyDef();

        groundBodyDef.position.set(position.x, position.y);

        groundBodyDef.angle = angle;

        // Static, so the rack never moves and the damping values below have no effect on it.
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        groundBodyDef.angularDamping = 1.0f;

        // Create a body in the world using our definition
        doodadBody = world.createBody(groundBodyDef);
        doodadBody.setUserData(this);

        PolygonShape squareShape = new PolygonShape();

        squareShape.setAsBox(width, height);

        FixtureDef groundFixture = new FixtureDef();

        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 1.0f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
        
        // Create our fixture and attach it to the body
        doodadBody.createFixture(groundFixture);
        // The fixture holds its own copy of the shape, so the native shape is freed here.
        squareShape.dispose();
    }

    @Override
    public void DeleteBox2DLight()
    {

    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {
        
    }

    @Override
    public void HandleCollision(WorldEntity_2 worldEntity)
    {
        
    }

    @Override
    public void HandleSeparation(WorldEntity_2 collisionEntity)
    {
        
    }

    @Override
    public Constants.Team GetTeam()
    {
        return Constants.Team.Item;
    }

    @Override
    public boolean IsReadyForRemoval()
    {
        return false;
    }

    @Override
    public Body GetBody()
    {
        return doodadBody;
    }

    @Override
    public void HandleAOE(Constants.AOETypes aoeType)
    {
        
    }

    @Override
    public void HandleFreeze(float freezeDuration)
    {
        
    }

    @Override
    public Sprite GetSprite()
    {
        return Assets.mutagenRackSprites.get(index);
    }
}
