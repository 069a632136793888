/*
 * Places a static one-tile wall body on one edge of a grid cell, turned to face a given direction,
 * with a green cone light attached. The constructor turns the direction into a tile position and a
 * rotation in degrees. CreateTileArrayFootPrint blocks that tile, and CreateBox2DBodiesAndLights
 * builds the body there and attaches the light to it, with both using the rotation.
 * DeleteBox2DLight removes the light, so it must run only after the body and light have been
 * built. Hits and other effects do nothing, and the rack is never flagged for removal.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.ConeLight;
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

public class ServerRack extends Doodad implements WorldEntity_2
{
    /**
     * The light is created in CreateBox2DBodiesAndLights and stays null until then.
     */
    private ConeLight switchLight;
    /**
     * The rotation is in degrees. It sets the body's angle and, through the light's attachment to
     * the body, the direction the light points.
     */
    private float lightRotation = 0.0f;

    public ServerRack(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction)
    {
        super(_cymeFen, _cellX, _cellY);

        doodadID = Constants.DoodadID.ServerRack;

        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;

        width = Constants.tileSize/2.0f + Constants.tileSize/5.0f;
        height = Constants.tileSize/2.0f + Constants.tileSize/5.0f;

        // The tile shifts from the cell's lower-left corner to one edge. With, say, 4 tiles per
        // cell, cell (2, 3) starts at tile (8, 12), and North moves it to (10, 15). A direction
        // other than 0 to 3 leaves the tile at the corner and the rotation at 0.
        switch(direction)
        {
            case 0: //North
                lightRotation = 270.0f;
                tileY += Constants.tilesPerCell - 1;
                tileX += Constants.tilesPerCell/2;
                break;
            case 1: //East
                lightRotation = 180.0f;
                tileY += Constants.tilesPerCell / 2;
                tileX += Constants.tilesPerCell - 1;
                break;
            case 2: //South
                lightRotation = 90.0f;
                // South and West offset by 1, one tile in from their edge, while North and East
                // use the cell's last row or column.
                tileY += 1;
                tileX += Constants.tilesPerCell/2;
                break;
            case 3: //West
                lightRotation = 0.0f;
                tileY += Constants.tilesPerCell / 2;
                tileX += 1;
                break;
        }
    }

    @Override
    public void Update(float timeElapsed)
    {

    }

    @Override
    public void CreateTileArrayFootPrint()
    {
        cymeFen.MarkTileAsFalse(tileX, tileY);
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
    {
        //--Create body
        BodyDef groundBodyDef = new BodyDef();
        // Unlike the pillar, no half tile is added, so the body is centred on the tile's corner
        // point rather than its centre.
        groundBodyDef.position.set(tileX * Constants.tileSize, tileY * Constants.tileSize); 
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        // 0.017453292 is pi/180, which converts the degree value to the radians Box2D expects.
        groundBodyDef.angle = lightRotation * 0.017453292f;
        doodadBody = world.createBody(groundBodyDef);

        PolygonShape squareShape = new PolygonShape();
        // Half-extents of half a tile give a box one tile square.
        squareShape.setAsBox(Constants.tileSize/2.0f, Constants.tileSize/2.0f);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 1;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Wall_Group;
        groundFixture.filter.categoryBits = Constants.CF_Wall_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Wall_Mask_Bits;
        doodadBody.createFixture(groundFixture);
        squareShape.dispose();

        //--Create lights

        switchLight = new ConeLight(handler, 80, Color.GREEN, 2.0f * Constants.tileSize, 0.0f, 0.0f, 0, 120f);
        // The cone light above uses 80 rays, reaches two tiles and has a base direction of 0.
        // Attaching it at offset (0, 0) makes it follow the body's position and angle, so the body
        // rotation alone decides which way it points.
        switchLight.setSoftnessLength(0.2f);
        switchLight.attachToBody(doodadBody, 0.0f, 0.0f);
        // A static light does not recast its rays every frame, which fits a light fixed to a
        // static body. Xray lets its rays pass through bodies without casting shadows.
        switchLight.setStaticLight(true);
        switchLight.setXray(true);
    }

    @Override
    public void DeleteBox2DLight()
    {
        // This removes the light from its RayHandler and leaves the body in the world.
        switchLight.remove();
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
    public Constants.Team GetTeam()
    {
        // No team is reported, so any team check must allow for null.
        return null;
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
    public void HandleSeparation(WorldEntity_2 entityB)
    {
        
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
        return Assets.serverRackSprite;
    }
}
