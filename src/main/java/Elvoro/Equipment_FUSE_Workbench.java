/*
 * Builds a fixed, box-shaped workbench doodad that sits against one side of its grid cell, and
 * supplies the sprite used to draw it. The constructor turns a cell and a direction from 0 to 3
 * into a world centre and a rotation. CreateBox2DBodiesAndLights later turns those values into a
 * static Box2D body. GetSprite reads that body's pose, so the body must be created before the
 * sprite is requested. The handlers for hits, collisions, separation, area effects and freezing do
 * nothing, and the doodad reports itself on the Item team.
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

public class Equipment_FUSE_Workbench extends Doodad{

    /**
     * Package-private and never written in this class, so IsReadyForRemoval returns false unless
     * other code in the package sets it.
     */
    boolean readyForRemoval = false;

    /**
     * The constructor computes this pose once, and only CreateBox2DBodiesAndLights reads it. A
     * direction outside 0 to 3 matches no case, which leaves all three values at 0.
     */
    private float worldX;
    private float worldY;
    private float angle;

    public Equipment_FUSE_Workbench(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction) {
        super(_cymeFen, _cellX, _cellY);
        doodadID = Constants.DoodadID.Equipment_FUSE_Workbench;
        // Width and height are half-extents: setAsBox takes them directly and GetSprite doubles
        // them, so the bench measures 1.0 by about 0.333 world units.
        width =  0.5f;
        height = width/3.0f;

        // The direction picks the cell side the bench is pushed against: 0 top, 1 right, 2 bottom,
        // 3 left. The angle turns the long side to run along that edge, so the inward offset
        // always uses the short half-extent, height.
        switch(_direction){

            case 0:
                worldX = cellX * Constants.cellSize + Constants.cellSize * 0.5f;
                // Example: for cellY 3, the centre y is 4*cellSize - 0.1667 - tileSize/2. That
                // puts the box's top edge tileSize/2 below the cell's top edge.
                worldY = (cellY+1) * Constants.cellSize - height - Constants.tileSize/2.0f;
                angle = 0.0f;
                break;

            case 1:
                worldX = (cellX+1) * Constants.cellSize - height - Constants.tileSize/2.0f;
                worldY = cellY * Constants.cellSize + Constants.cellSize * 0.5f;
                angle = -(float) Math.PI/2.0f;
                break;

            case 2:
                worldX = cellX * Constants.cellSize + Constants.cellSize * 0.5f;
                worldY = cellY * Constants.cellSize + height + Constants.tileSize/2.0f;
                angle = (float) Math.PI;
                break;

            case 3:
                worldX = cellX * Constants.cellSize + height + Constants.tileSize/2.0f;
                worldY = cellY * Constants.cellSize + Constants.cellSize * 0.5f;
                angle = (float) Math.PI/2.0f;
                break;

        }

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
        return readyForRemoval;
    }

    @Override
    public Body GetBody() {
        return doodadBody;
    }

    @Override
    public void Update(float timeElapsed) {

    }

    @Override
    public void CreateTileArrayFootPrint() {

    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {

        BodyDef groundBodyDef =new BodyDef();
        groundBodyDef.position.set(worldX, worldY );
        groundBodyDef.angle = angle;
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        doodadBody = world.createBody(groundBodyDef);
        // Storing this object as user data lets contact and query code get back from the Box2D
        // body to the doodad.
        doodadBody.setUserData(this);




        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(width, height);

        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 10.0f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        // Uses the same filter group, category and mask as other doodads, so it collides with the
        // same things they do.
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;


        doodadBody.createFixture(groundFixture);
        // The fixture keeps its own copy of the shape, so the shape can be disposed once
        // createFixture has returned.
        squareShape.dispose();


    }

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

        // The sprite is a single shared object in Assets, and each call overwrites its size and
        // pose. It has to be drawn before another instance calls GetSprite.
        Assets.workbench_FUSESprite.setSize(width * 2.0f, height * 2.0f);
        // Sprite positions refer to the lower-left corner, so the half-extents are subtracted from
        // the body centre.
        Assets.workbench_FUSESprite.setPosition(doodadBody.getPosition().x - width, doodadBody.getPosition().y - height);
        Assets.workbench_FUSESprite.setOrigin(width, height);
        // Rotation happens about the origin set to the sprite's centre. The factor converts the
        // body's radians to the degrees Sprite expects, so -π/2 becomes -90.
        Assets.workbench_FUSESprite.setRotation(57.295776f * (doodadBody.getAngle()));
        return Assets.workbench_FUSESprite;
    }

    @Override
    public void HandleFreeze(float freezeDuration) {

    }
}
