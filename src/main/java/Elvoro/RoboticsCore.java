/*
 * Builds a static, axis-aligned square body one cell wide near a grid cell's lower-left corner.
 * The doodad reports the Item team and draws with its own sprite. The constructor works out the
 * size and centre once, and CreateBox2DBodiesAndLights builds the body from those values and
 * stores it for GetBody. No grid tiles are marked and no light object is created. Hits,
 * collisions, area effects and freezes change nothing, and it never asks to be removed.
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

public class RoboticsCore extends Doodad implements WorldEntity_2
{
    private PointLight box2dLight1;
    private PointLight box2dLight2;
    private PointLight box2dLight3;
    private PointLight box2dLight4;
    private float angle =0.0f;
    private boolean hasLight = false;
    private Vector2 position;

    public RoboticsCore(CymeFen_2 _cymeFen, int _cellX, int _cellY)
    {
        super(_cymeFen, _cellX, _cellY);

        doodadID = Constants.DoodadID.RoboticsCore;

        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;

        // These values are half the side, because setAsBox takes half-extents, so the box is a
        // full cell on each side.
        width = Constants.cellSize/2.0f;
        height = width;

        // The centre lies width/2 + 1.5 tiles past the corner of tile (tileX, tileY) on each axis.
        // With, say, tileSize 1 and cellSize 4, tile (8, 12) gives a centre of (10.5, 14.5).
        position = new Vector2(tileX * Constants.tileSize + width/2.0f + Constants.tileSize/2.0f + Constants.tileSize, tileY * Constants.tileSize + height/2.0f + Constants.tileSize/2.0f + Constants.tileSize);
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
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
    {
        //--Create body
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(position.x, position.y); 
        // angle is private and only ever holds its initial 0, so the body is never rotated.
        groundBodyDef.angle = angle;
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        doodadBody = world.createBody(groundBodyDef);
        // Storing this object on the body lets anything holding the body reach the doodad through
        // getUserData.
        doodadBody.setUserData(this);

        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(width, height);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 1;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
        doodadBody.createFixture(groundFixture);
        squareShape.dispose();

        // This is set only once the body exists; no light is made here despite the method's name.
        hasLight = true;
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
    public void HandleCollision(WorldEntity_2 collisionEntity)
    {
        
    }

    @Override
    public void HandleSeparation(WorldEntity_2 collisionEntity)
    {
        
    }

    @Override
    public Constants.Team GetTeam()
    {
        // It reports the Item team, whereas the pillar, server rack and crate report null.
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
    public void HandleAOE(Constants.AOETypes _aoeType)
    {

    }

    @Override
    public void HandleFreeze(float freezeDuration)
    {
        
    }

    @Override
    public Sprite GetSprite()
    {
        return Assets.roboticsCoreSprite;
    }
}
