/*
 * Places a static wall square, one tile on each side, on a grid cell's lower-left tile and marks
 * that tile as blocked in the grid. The constructor derives the tile from the cell.
 * CreateTileArrayFootPrint and CreateBox2DBodiesAndLights both use that tile, and GetBody returns
 * the body built there. Bullets, collisions, area effects and freezes change nothing, the pillar
 * never asks to be removed, and it draws with the shared null sprite.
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

public class Pillar extends Doodad
{
    public Pillar(CymeFen_2 _cymeFen, int _cellX, int _cellY)
    {
        super(_cymeFen, _cellX, _cellY);

        doodadID = Constants.DoodadID.Pillar;

        // The pillar sits on the cell's first tile on each axis: cell (2, 3) with, say, 4 tiles
        // per cell gives tile (8, 12).
        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;

        width = Constants.tileSize/2.0f;
        height = Constants.tileSize/2.0f;
    }

    @Override
    public void Update(float timeElapsed)
    {

    }

    @Override
    public void CreateTileArrayFootPrint()
    {
        // Only this one tile is blocked, matching the one-tile body built below.
        cymeFen.MarkTileAsFalse(tileX, tileY);
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
    {
        //--Create body
        BodyDef groundBodyDef = new BodyDef();
        // Adding half a tile moves the body origin from the tile's corner to its centre, so the
        // box covers exactly that tile.
        groundBodyDef.position.set(tileX * Constants.tileSize + Constants.tileSize/2.0f, tileY * Constants.tileSize + Constants.tileSize/2.0f); 
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        doodadBody = world.createBody(groundBodyDef);

        PolygonShape squareShape = new PolygonShape();
        // Half-extents of half a tile make the box one full tile wide and high.
        squareShape.setAsBox(Constants.tileSize/2.0f, Constants.tileSize/2.0f);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 1;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        // It uses the wall filter values rather than the doodad values used by the crate, core and
        // storage rack, so the pillar is filtered as a wall.
        groundFixture.filter.groupIndex = Constants.CF_Wall_Group;
        groundFixture.filter.categoryBits = Constants.CF_Wall_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Wall_Mask_Bits;
        doodadBody.createFixture(groundFixture);
        // Box2D copies the shape into the fixture when the fixture is created, so the shape can be
        // freed at once.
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
    public void HandleCollision(WorldEntity_2 collisionEntity)
    {

    }

    @Override
    public Constants.Team GetTeam()
    {
        // No team is reported, so any team comparison must allow for null here.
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
        return Assets.nullSprite;
    }
}
