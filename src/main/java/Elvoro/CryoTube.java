/*
 * Builds a static, box-shaped doodad that lies along one wall of a map cell and shows a lit or
 * unlit sprite. The constructor converts a cell and a side into a tile on the cell border, a
 * rotation and a world position. CreateBox2DBodiesAndLights later turns these into a body with the
 * doodad collision filter and this entity as user data. No tile footprint is marked, and the point
 * light is removed on deletion only when hasLight is set. Hits, collisions and effects are
 * ignored, and the tube is never flagged for removal.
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

public class CryoTube extends Doodad implements WorldEntity_2 {
    private PointLight box2dLight;
    /**
     * Body angle in radians: 0 keeps the long side horizontal for north and south, while a quarter
     * turn stands it upright for east and west.
     */
    private float angle = 0f;
    /**
     * Chooses the sprite and guards removal of box2dLight, which is only touched when this is
     * true.
     */
    private boolean hasLight = false;
    private int direction;
    private Vector2 position;


    // 0 is North, 1 is east, 2 is south, 3 is west
    public CryoTube(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction) {
        // A direction other than 0 to 3 leaves position null, so the half-tile offset at the end
        // of the constructor throws a NullPointerException.
        super(_cymeFen, _cellX, _cellY);
        doodadID = Constants.DoodadID.CryoTube;
        //transfer variables to local world to make sizes and such
        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;
        direction = _direction;
        // Half-extents: the long side reaches half a cell less half a tile each way, the short
        // side one tile; with a cellSize of 8 tiles the box spans 7 tiles by 2.
        width = (Constants.cellSize - Constants.tileSize) / 2f;
        height = Constants.tileSize / 1f;
        //set world vars based on which cell side they are on
        switch (direction) {
            case 0: {
                // North and east use tile index tilesPerCell, the first tile of the neighbouring
                // cell, while south and west use index 0, so either way the tile starts on the
                // cell border.
                tileY += Constants.tilesPerCell + (0);
                tileX += Constants.tilesPerCell / 2;
                position = new Vector2((tileX * Constants.tileSize) + (Constants.tileSize / 2f), (tileY * Constants.tileSize) + (Constants.tileSize / 2f));
                break;
            }
            case 1: {
                tileY += Constants.tilesPerCell / 2;
                tileX += Constants.tilesPerCell;
                angle = 1.5707964f;
                position = new Vector2((tileX * Constants.tileSize) + (Constants.tileSize / 2f), (tileY * Constants.tileSize) + (Constants.tileSize / 2f));
                break;
            }
            case 2: {
                tileY += 0;
                tileX += Constants.tilesPerCell / 2;
                position = new Vector2((tileX * Constants.tileSize) + (Constants.tileSize / 2f), (tileY * Constants.tileSize) + (Constants.tileSize / 2f));
                break;
            }
            case 3: {
                tileY += Constants.tilesPerCell / 2;
                tileX += 0;
                angle = 1.5707964f;
                position = new Vector2((tileX * Constants.tileSize) + (Constants.tileSize / 2f), (tileY * Constants.tileSize) + (Constants.tileSize / 2f));
                break;
            }
        }

        // Removing the half tile moves the tile centre to its corner, which for index 0 or
        // tilesPerCell is exactly the cell border line, so the body centre sits on the wall.
        position.x -= Constants.tileSize / 2f;
        position.y -= Constants.tileSize / 2f;
    }


    @Override
    public void Update(float timeElapsed) {
    }

    @Override
    public void CreateTileArrayFootPrint() {
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(position.x,
                position.y);
        groundBodyDef.angle = angle;
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        doodadBody = world.createBody(groundBodyDef);
        // Lets code that holds only the Body get back to this entity.
        doodadBody.setUserData(this);

        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(width, height);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 1.0f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0f;
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
        doodadBody.createFixture(groundFixture);
        squareShape.dispose();
    }

    @Override
    public void DeleteBox2DLight() {
        // The light is removed only when hasLight says one exists, so a tube without a light never
        // touches the box2dLight field.
        if (hasLight) {
            box2dLight.remove();
        }
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {

    }

    @Override
    public void HandleSeparation(WorldEntity_2 collisionEntity) {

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
    public void HandleAOE(Constants.AOETypes _aoeType) {

    }

    @Override
    public void HandleFreeze(float freezeDuration) {
    }

    @Override
    public Sprite GetSprite() {
        // hasLight picks between the lit and unlit tube sprites.
        return hasLight ? Assets.cryoTubeSprite : Assets.cryoTubeSpriteNoLight;
    }
}
