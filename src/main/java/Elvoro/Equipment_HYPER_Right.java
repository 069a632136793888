/*
 * Builds a small, upright, fixed doodad that sits in one corner of its cell, and draws it with one
 * sprite variant chosen at random. It mirrors the left-hand version but starts one corner further
 * round. The constructor works out the corner position and rotation from a direction from 0 to 3
 * and picks the sprite variant. CreateBox2DBodiesAndLights builds a static Box2D box from those
 * values. GetSprite depends on that body existing and copies its pose onto the sprite. All event
 * handlers are empty, and the team is Item.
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

public class Equipment_HYPER_Right extends Doodad{

    /**
     * Not set anywhere in this class, so IsReadyForRemoval returns false unless other package code
     * writes it.
     */
    boolean readyForRemoval = false;

    /**
     * The constructor fills in this pose for later body creation. A direction outside 0 to 3
     * leaves all three at 0.
     */
    private float worldX;
    private float worldY;
    private float angle;

    public Equipment_HYPER_Right(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction) {
        super(_cymeFen, _cellX, _cellY);
        doodadID = Constants.DoodadID.Equipment_HYPER_Right;
        // These are half-extents, giving a 0.28 by 0.56 box with the long side vertical at angle
        // 0.
        width =  0.14f;
        height = width * 2.0f;

        // The corner turns with the body: 0 is top-right at angle 0, 1 is bottom-right at -π/2, 2
        // is bottom-left at π, and 3 is top-left at π/2. This keeps the box in the same place
        // relative to its rotation.
        switch(_direction){

            case 0:
                // Example: with cellX 2, the centre x is 3*cellSize - 0.28 - tileSize/2, which is
                // inset from the cell's right edge.
                worldX = (cellX+1) * Constants.cellSize - height - Constants.tileSize/2.0f;
                worldY = (cellY+1) * Constants.cellSize  - height - Constants.tileSize/2.0f;
                angle = 0.0f;
                break;

            case 1:
                worldX = (cellX+1) * Constants.cellSize - height - Constants.tileSize/2.0f;
                worldY = cellY * Constants.cellSize + height + Constants.tileSize/2.0f;
                angle = -(float) Math.PI/2.0f;
                break;

            case 2:
                worldX = cellX * Constants.cellSize + height + Constants.tileSize/2.0f;
                worldY = cellY * Constants.cellSize + height + Constants.tileSize/2.0f;
                angle = (float) Math.PI;
                break;

            case 3:
                worldX = cellX * Constants.cellSize + height + Constants.tileSize/2.0f;
                worldY = (cellY+1) * Constants.cellSize - height - Constants.tileSize/2.0f;
                angle = (float) Math.PI/2.0f;
                break;

        }

        // The random variant is fixed for this instance's lifetime, so the drawn sprite does not
        // change from frame to frame.
        index = Assets.randomGen.nextInt(Assets.equipment_HYPERSprites.size());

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
        // User data lets contact and query code find this doodad from its body.
        doodadBody.setUserData(this);




        PolygonShape squareShape = new PolygonShape();
        // Gives a box of full size 2*width by 2*height centred on the body position.
        squareShape.setAsBox(width, height);

        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 10.0f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        // Uses the same collision filter values as other doodads.
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;


        doodadBody.createFixture(groundFixture);
        // The fixture holds its own copy of the shape, so the shape can be disposed here.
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

        // The chosen sprite is a shared Assets object that is rewritten on every call. It must be
        // drawn before any other instance using the same variant calls GetSprite.
        Assets.equipment_HYPERSprites.get(index).setSize(width * 2.0f, height * 2.0f);
        // Position refers to the lower-left corner, which is found by subtracting the half-extents
        // from the body centre.
        Assets.equipment_HYPERSprites.get(index).setPosition(doodadBody.getPosition().x - width, doodadBody.getPosition().y - height);
        Assets.equipment_HYPERSprites.get(index).setOrigin(width, height);
        // The sprite turns about its centre origin. The factor converts radians to degrees; for
        // example π/2 becomes 90.
        Assets.equipment_HYPERSprites.get(index).setRotation(57.295776f * (doodadBody.getAngle()));
        return Assets.equipment_HYPERSprites.get(index);
    }

    @Override
    public void HandleFreeze(float freezeDuration) {

    }
}
