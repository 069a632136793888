/*
 * Places a fixed, flat nail-gun workbench box centred along one wall of a grid cell and draws it
 * with one shared sprite. The constructor turns the cell and a direction code into a centre and a
 * rotation. CreateBox2DBodiesAndLights builds the static body from them, and GetSprite copies the
 * body's pose onto the sprite, so the body must be built first. Every interaction hook is empty,
 * so the bench never moves or reacts.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class Equipment_NailGun_Workbench extends Doodad {
    boolean readyForRemoval = false;

    private float worldX, worldY, angle;

    public Equipment_NailGun_Workbench(CymeFen_2 _cymeFen,
                                    int _cellX, int _cellY, int _direction) {
        super(_cymeFen, _cellX, _cellY);

        this.doodadID = Constants.DoodadID.Equipment_NailGun_Workbench;

        // Casting 14 to float keeps the division from being integer division, which would give 0;
        // the result is 0.5. height ≈ 0.167, making the box 1.0 by about 0.33.
        this.width = (float) 14 / 28;
        this.height = this.width / 3;

        // Along the wall the centre is the cell's midpoint; across the wall it sits height in from
        // the cell edge after a half-tile inset, so the thin side rests on that inset line.
        // Directions 1 and 3 swap the axes because the quarter turn makes height the horizontal
        // half extent. An unmatched direction leaves the centre at (0, 0) and the angle at 0.
        switch (_direction) {
            case 0:
                //facing up wall
                worldX = cellX * Constants.cellSize + Constants.cellSize * 0.5f;
                worldY = ((cellY) + 1) * Constants.cellSize - height -
                        (Constants.tileSize / 2f);

                angle = 0;
                break;

            case 1:
                //facing left side wall
                worldX = ((cellX) + 1) * Constants.cellSize - height -
                        (Constants.tileSize / 2f);
                // Example: cellY = 3 gives worldY = 3.5 * cellSize, the middle of the cell
                // vertically.
                worldY = cellY * Constants.cellSize + Constants.cellSize * 0.5f;

                angle = (float) -Math.PI / 2;
                break;

            case 2:
                //facing down wall
                worldX = cellX * Constants.cellSize + Constants.cellSize * 0.5f;
                // The centre is height above the inset bottom line, so the box's lower edge lands
                // on cellY * cellSize + tileSize / 2.
                worldY = ((cellY)) * Constants.cellSize + height +
                        (Constants.tileSize / 2f);

                angle = (float) Math.PI;
                break;
            case 3:
                //facing right side wall
                worldX = ((cellX)) * Constants.cellSize + height +
                        (Constants.tileSize / 2f);
                worldY = cellY * Constants.cellSize + Constants.cellSize * 0.5f;

                // PI/2 stands the 1.0 length upright against the left side of the cell.
                angle = (float) Math.PI / 2;
                break;
        }
    }

    /**
     * Hit, collision, separation, area-effect and freeze handlers here all have empty bodies, so
     * the bench ignores them.
     */
    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {

    }

    @Override
    public void HandleCollision(WorldEntity_2 _collisionEntity) {

    }

    @Override
    public Constants.Team GetTeam() {
        return Constants.Team.Item;
    }

    @Override
    public boolean IsReadyForRemoval() {
        return readyForRemoval;
    }

    @Override
    public Body GetBody() {
        return doodadBody;
    }

    /**
     * Nothing happens per frame: the body is static and no timed state is kept.
     */
    @Override
    public void Update(float _timeElapsed) {

    }

    @Override
    public void CreateTileArrayFootPrint() {

    }

    /**
     * Builds the body at the constructor's pose; GetSprite depends on doodadBody being set here.
     */
    @Override
    public void CreateBox2DBodiesAndLights(World _world, RayHandler _rayHandler) {
        // Create the BodyDef, set a position on the body and add it to the world
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(worldX, worldY);
        groundBodyDef.angle = angle;

        // Static body, created from the definition
        groundBodyDef.type = BodyDef.BodyType.StaticBody;

        groundBodyDef.linearDamping = 1;

        this.doodadBody = _world.createBody(groundBodyDef);
        // User data lets code holding only the Body find this bench.
        doodadBody.setUserData(this);

        PolygonShape squareShape = new PolygonShape();

        // setAsBox takes the half-width and half-height
        squareShape.setAsBox(width, height);

        // Create a fixture definition to apply our shape to, and include friction and density
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0f;
        groundFixture.density = 10f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0f;
        // These are the shared doodad filter values, so this box collides with the same things
        // other elvoro do.
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;

        // Create our fixture and attach it to the body
        doodadBody.createFixture(groundFixture);
        // The fixture holds its own copy of the shape, so the native shape is freed right after
        // createFixture.
        squareShape.dispose();
    }

    /**
     * No light is made for the bench, so there is nothing to delete.
     */
    @Override
    public void DeleteBox2DLight() {

    }

    @Override
    public void HandleSeparation(WorldEntity_2 entityB) {

    }

    @Override
    public void HandleAOE(Constants.AOETypes _aoeType) {

    }

    @Override
    public Sprite GetSprite() {
        // All nail-gun workbenches share this single sprite and rewrite it on each call, so draw
        // the result before the next call. Its 1.0 by 0.33 size equals the box.
        Assets.workbench_NailGunSprite.setSize(2 * width, 2 * height);
        // Subtracting the half extents centres the sprite on the body.
        Assets.workbench_NailGunSprite.setPosition(
                doodadBody.getPosition().x - width,
                doodadBody.getPosition().y - height);
        Assets.workbench_NailGunSprite.setOrigin(width, height);
        // Radians from the body become degrees for the sprite, so -PI/2 becomes -90.
        Assets.workbench_NailGunSprite.setRotation(
                MathUtils.radiansToDegrees * doodadBody.getAngle());
        return Assets.workbench_NailGunSprite;
    }

    @Override
    public void HandleFreeze(float freezeDuration) {

    }
}
