/*
 * Places a static railing doodad that spans a full cell along one of its four sides. The
 * constructor converts the cell and a direction code into a tile, then into position and angle.
 * CreateBox2DBodiesAndLights builds an immovable Box2D box there and stores it in doodadBody for
 * GetBody. No event changes it: the handlers are empty, it reports the Item team and is never
 * ready for removal.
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

public class MutagenStorageRailing extends Doodad implements WorldEntity_2
{
    private float angle = 0;
    private Vector2 position;
    
    public MutagenStorageRailing(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction)
    {
        super(_cymeFen, _cellX, _cellY);
        
        doodadID = Constants.DoodadID.MutagenStorageRailing;
        
        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;
        
        // Half-extents for setAsBox: the railing is a full cell long and one tile thick.
        width = Constants.cellSize / 2f;
        height = Constants.tileSize / 2f;
        
        // A direction outside 0–3 leaves position null, so the shift after the switch needs a
        // valid direction.
        switch(direction)
        {
            case 0:
            {
                // Direction 0 takes the top row and the middle column: with tilesPerCell 4, tileY
                // gains 3 and tileX gains 2.
                tileY += Constants.tilesPerCell - 1;
                tileX += Constants.tilesPerCell / 2;
                
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
            case 1:
            {
                // Directions 1 and 3 use the middle row on the right side (last column) and on the
                // left (column 1), turned a quarter turn so the long axis runs vertically.
                tileY += Constants.tilesPerCell / 2;
                tileX += Constants.tilesPerCell - 1;
                angle = (float) Math.PI / 2;
                
                
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
            case 2:
            {
                // Direction 2 uses row 1, not row 0, so it sits one tile in from the bottom edge,
                // just as direction 3 sits one column in from the left.
                tileY += 1;
                tileX += Constants.tilesPerCell / 2;

                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
            case 3:
            {
                tileY += Constants.tilesPerCell / 2;
                tileX += 1;
                angle = (float) Math.PI / 2;
                
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
        }
        
        // This cancels the half tile added above, leaving the center on the chosen tile's
        // lower-left corner: with tilesPerCell 4, a direction-0 railing centered on column 2 spans
        // columns 0 to 4 of the cell.
        position.x -= Constants.tileSize / 2f;
        position.y -= Constants.tileSize / 2f;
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

        // Static, so the railing never moves and its damping has no effect.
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
        // The fixture keeps its own copy of the shape, so the native shape is freed here.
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
        return Assets.mutagenRailingSprite;
    }
}
