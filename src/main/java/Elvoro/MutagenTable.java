/*
 * Places a static table doodad straddling one edge of a map cell and picks one of three table
 * sprites at random. The constructor stores the direction, then turns the cell and direction into
 * position and angle. CreateBox2DBodiesAndLights later builds an immovable Box2D box from these in
 * doodadBody. DeleteBox2DLight releases box2dLight only while hasLight is set, and GetSprite reads
 * the index rolled at construction.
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

public class MutagenTable extends Doodad implements WorldEntity_2
{
    private PointLight box2dLight;
    
    private float angle = 0;
    private int direction;
    
    /**
     * Guards DeleteBox2DLight: box2dLight is removed only while this is true, so a table without a
     * light never touches the field.
     */
    private boolean hasLight = false;
    
    private Vector2 position;
    
    public MutagenTable(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction)
    {
        super(_cymeFen, _cellX, _cellY);
        
        doodadID = Constants.DoodadID.MutagenTable;
        
        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;
        
        direction = _direction;
        
        // Half-extents for setAsBox: the table runs one tile short of a cell in length and is two
        // tiles thick. With cellSize 4 and tileSize 1, width = 1.5, which gives a top three tiles
        // long.
        width = (Constants.cellSize - Constants.tileSize) / 2f;
        height = Constants.tileSize / 1f;
        
        switch(direction)
        {
            case 0:
            {
                // Row tilesPerCell is the first row of the cell above, so after the half-tile
                // shift the center lies on the shared top edge and the table reaches one tile to
                // either side of it.
                tileY += Constants.tilesPerCell + 0;
                tileX += Constants.tilesPerCell / 2;
                
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
            case 1:
            {
                tileY += Constants.tilesPerCell / 2;
                // Column tilesPerCell likewise puts the center on the right-hand cell edge.
                tileX += Constants.tilesPerCell;
                angle = (float) Math.PI / 2;
                
                
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
            case 2:
            {
                // Row 0 together with the shift below puts direction 2 on the bottom cell edge.
                tileY += 0;
                tileX += Constants.tilesPerCell / 2;

                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
            case 3:
            {
                tileY += Constants.tilesPerCell / 2;
                tileX += 0;
                angle = (float) Math.PI / 2;
                
                // As in the other cases, x adds half a tile, so after the half-tile shift x
                // lands on this cell's own first column edge, mirroring direction 1.
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
        }
        
        // This cancels the half tile added in each case, leaving the center on a tile corner
        // rather than a tile center.
        position.x -= Constants.tileSize / 2f;
        position.y -= Constants.tileSize / 2f;
        
        // nextInt(3) yields 0–2, so mutagenTableSprites needs at least three entries for
        // GetSprite.
        index = (short)Assets.randomGen.nextInt(3);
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

        // Static, so linear damping has no effect; angular damping keeps the BodyDef default here.
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;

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
        
        // The fixture keeps its own copy of the shape, so the native shape is freed here.
        squareShape.dispose();
    }

    @Override
    public void DeleteBox2DLight()
    {
        if (hasLight)
        {
            box2dLight.remove();
        }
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
        return Assets.mutagenTableSprites.get(index);
    }
}
