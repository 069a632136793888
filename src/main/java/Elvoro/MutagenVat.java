/*
 * Places a static square vat doodad in a map cell, with no choice of direction or rotation. The
 * constructor fixes position from the cell's corner tile. CreateBox2DBodiesAndLights later builds
 * an immovable Box2D box there in doodadBody for GetBody. The event handlers are empty, it reports
 * the Item team, is never ready for removal and always draws mutagenVatSprite.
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

public class MutagenVat extends Doodad implements WorldEntity_2
{
    private PointLight box2dLight;
    
    private float angle = 0;
    
    private Vector2 position;
    
    public MutagenVat(CymeFen_2 _cymeFen, int _cellX, int _cellY)
    {
        super(_cymeFen, _cellX, _cellY);
        
        doodadID = Constants.DoodadID.MutagenVat;
        
        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;
        
        // Equal half-extents for setAsBox, so the body is a square one cell on each side.
        width = Constants.cellSize / 2f;
        height = width;
        
        // On each axis the center is offset from the corner tile by half the half-extent, half a
        // tile and a whole tile, with no later half-tile shift. With tileSize 1 and cellSize 4,
        // width is 2 and x = tileX + 1 + 0.5 + 1 = tileX + 2.5, so the square spans tileX + 0.5 to
        // tileX + 4.5.
        position = new Vector2(tileX * Constants.tileSize + width / 2 + Constants.tileSize / 2f + Constants.tileSize, tileY * Constants.tileSize + height / 2 + Constants.tileSize / 2f + Constants.tileSize);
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

        // Static with angle left at 0, so the vat never moves or turns and linear damping has no
        // effect.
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
        return Assets.mutagenVatSprite;
    }
}
