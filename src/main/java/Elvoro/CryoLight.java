/*
 * Places a static, rotated square wall body for a light fixture on one side of a map cell, and
 * supplies its sprite. The constructor turns a cell and a side (0 to 3) into a tile and a
 * rotation. CreateTileArrayFootPrint then blocks that single tile in the cymeFen tile grid, and
 * CreateBox2DBodiesAndLights builds the body from the same tile and rotation. The fixture uses the
 * wall collision filter. The entity ignores hits, collisions and effects and is never flagged for
 * removal.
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

public class CryoLight extends Doodad implements WorldEntity_2 {
    /**
     * Rotation in degrees, chosen per side in the constructor and converted to radians only when
     * the body is built.
     */
    private float lightRotation = 0f;



    public CryoLight(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction) {
        super(_cymeFen, _cellX, _cellY);
        doodadID = Constants.DoodadID.CryoLight;
        // Starts at the cell's lower-left tile; the switch below moves inward from it along the
        // chosen side.
        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;
        //sets width and height
        width = (Constants.tileSize / 2f) + (Constants.tileSize / 5f);
        // Half-extents of 0.7 of a tile, used only by Draw, so the drawn sprite spans 1.4 tiles
        // while the body box stays one tile wide.
        height = (Constants.tileSize / 2f) + (Constants.tileSize / 5f);
        //sets up initial world values based on which cell side it is at
        switch (direction) {
            case 0: {
                lightRotation = 270;
                tileY += Constants.tilesPerCell - 1;
                tileX += Constants.tilesPerCell / 2;
                break;
            }
            case 1: {
                lightRotation = 180;
                tileY += Constants.tilesPerCell / 2;
                tileX += Constants.tilesPerCell - 1;
                break;
            }
            case 2: {
                lightRotation = 90;
                tileY += 1;
                tileX += Constants.tilesPerCell / 2;
                break;
            }
            case 3: {
                lightRotation = 0;
                tileY += Constants.tilesPerCell / 2;
                tileX += 1;
                break;
            }
        }
    }

    @Override
    public void Update(float timeElapsed) {
    }

    @Override
    public void CreateTileArrayFootPrint() {
        // Only the one tile chosen in the constructor is marked, even though the drawn sprite is
        // larger.
        cymeFen.MarkTileAsFalse(tileX, tileY);
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {
        BodyDef groundBodyDef = new BodyDef();
        // The half tile added and subtracted cancel, so the body origin is the tile's corner,
        // tileX * tileSize by tileY * tileSize.
        groundBodyDef.position.set((tileX * Constants.tileSize) + (Constants.tileSize / 2f) - (Constants.tileSize / 2f),
                (tileY * Constants.tileSize) + (Constants.tileSize / 2f) - (Constants.tileSize / 2f));
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        // degrees to radians
        groundBodyDef.angle = 0.017453292f * lightRotation;
        // For example a rotation of 270 becomes an angle of about 4.712 radians, which Draw turns
        // back into degrees for the sprite.
        doodadBody = world.createBody(groundBodyDef);

        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(Constants.tileSize / 2f, Constants.tileSize / 2f);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 1.0f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0f;
        groundFixture.filter.groupIndex = Constants.CF_Wall_Group;
        groundFixture.filter.categoryBits = Constants.CF_Wall_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Wall_Mask_Bits;
        doodadBody.createFixture(groundFixture);
        // Box2D copies the shape into the fixture, so the native shape can be freed right after
        // createFixture.
        squareShape.dispose();
    }

    @Override
    public void DeleteBox2DLight() {
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {

    }

    @Override
    public Constants.Team GetTeam() {
        return Constants.Team.Item;
    }

    @Override
    public boolean IsReadyForRemoval() {
        return false;
    }

    @Override
    public Body GetBody() {
        return doodadBody;
    }

    @Override
    public void HandleSeparation(WorldEntity_2 entityB) {

    }

    @Override
    public void HandleAOE(Constants.AOETypes _aoeType) {

    }

    @Override
    public void HandleFreeze(float freezeDuration) {

    }

    @Override
    public Sprite GetSprite() {
        return Assets.cryoLightSprite;
    }
}
