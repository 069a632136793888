/*
 * An arrow-shaped tutorial trigger is a static sensor square at the centre of its grid cell,
 * turned to one of four directions, and its sprite fades in and out. The first time a Player-team
 * entity touches it, it passes its index to cymeFen.SetGoalTutorialTextIndex and then
 * cymeFen.TutorialTriggerTriggered, and flags itself for removal. The constructor only stores
 * size, position, index and rotation. The body that GetSprite and HandleCollision read comes from
 * CreateBox2DBodiesAndLights, which must run first.
 */
package Items;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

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

public class TutorialTextTrigger extends Item
{
    private boolean readyForRemoval = false;

    /**
     * Phase of the alpha pulse in radians; it starts at 0, so the arrow begins half transparent
     * and then brightens.
     */
    private float totalTimeElapsed = 0.0f;

    /**
     * The tutorial step handed to cymeFen when the trigger fires.
     */
    private int index;

    private Color color;
    /**
     * Body angle in radians, chosen from the constructor's direction.
     */
    private float rotation;

    public TutorialTextTrigger(CymeFen_2 _cymeFen, int _index, int _cellX, int _cellY, int _direction)
    {
        super(_cymeFen, _cellX, _cellY);

        itemID = Constants.ItemID.TutorialTextTrigger;

        // A fixed half-extent of 0.75 world units, so the square is 1.5 units across whatever the
        // tile size.
        width = 0.75f;
        height = width;

        // Half a tile in from the cell corner; the body setup adds cellSize / 2 - tileSize / 2,
        // giving cellX * cellSize + cellSize / 2, the cell centre, and likewise for y.
        worldX = cellX * Constants.cellSize + Constants.tileSize / 2.0f;
        worldY = cellY * Constants.cellSize + Constants.tileSize / 2.0f;

        index = _index;

        // Each direction maps to its own quarter turn. Any value outside 0..3 leaves rotation at its
        // default of 0.
        switch(_direction)
        {
            case 0:
                // π/2, drawn as 90 degrees; direction 2 gives -90 and direction 3 gives 180.
                rotation = 1.5707964f;
                break;
            case 1:
                rotation =  0;
                break;
            case 2:
                rotation = -1.5707964f;
                break;
            case 3:
                rotation =  3.1415927f;
                break;
        }

        // Starts fully opaque white, and Update then varies only alpha.
        color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity)
    {
        // readyForRemoval doubles as the fired flag, so the two cymeFen calls happen once per
        // trigger.
        if(collisionEntity.GetTeam() == Constants.Team.Player && !readyForRemoval)
        {
            // The goal index is set first, then the trigger is reported with the same index.
            cymeFen.SetGoalTutorialTextIndex(index);
            cymeFen.TutorialTriggerTriggered(index);
            readyForRemoval = true;
        }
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
        return itemBody;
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
    public void HandleFreeze(float freezeDuration) {

    }

    @Override
    public Sprite GetSprite()
    {
        // Assets.triggerArrowSprite is shared, and each call rewrites its size, origin, position,
        // rotation and colour, so the caller must draw it before the next trigger's call.
        Assets.triggerArrowSprite.setSize(width * 2.0f, height * 2.0f);
        Assets.triggerArrowSprite.setOrigin(width, height);
        Assets.triggerArrowSprite.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        // 57.295776 is 180/π, converting the body's radians to degrees.
        Assets.triggerArrowSprite.setRotation(itemBody.getAngle() * 57.295776f);

        Assets.triggerArrowSprite.setColor(color);

        return Assets.triggerArrowSprite;
    }

    @Override
    public void Update(float timeElapsed) {
        // At five radians per second, one fade cycle takes about 1.26 seconds.
        totalTimeElapsed += 5.0f * timeElapsed;

        // Fade the arrow in and out
        color.a = (float)(0.5 * Math.sin(totalTimeElapsed)) + 0.5f;
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
    {
        //Set up ground body
        //1. Create a BodyDef, as usual.
        BodyDef groundBodyDef = new BodyDef();
        //2. Set its world position
        groundBodyDef.position.set(worldX + Constants.cellSize / 2.0f - Constants.tileSize / 2.0f, worldY + Constants.cellSize / 2.0f - Constants.tileSize / 2.0f);
        // The quarter turn chosen in the constructor fixes which way the arrow points.
        groundBodyDef.angle = rotation;
        //3. Create a Body, using the definition.
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        itemBody = world.createBody(groundBodyDef);
        itemBody.setUserData(this);
        PolygonShape squareShape = new PolygonShape();
        //4. Create a shape, this is what will actually define the shape of the fixture.
        squareShape.setAsBox(width, height);
        //5. Create a FixtureDef, as usual.
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 10.0f;
        // As a sensor, it detects the player's overlap for HandleCollision without stopping
        // movement.
        groundFixture.isSensor = true;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
        //6. Create a fixture from our fixture definition. This will create our fixture and attach it to the body
        itemBody.createFixture(groundFixture);
        // The fixture keeps its own copy of the shape, so the native shape is released here.
        squareShape.dispose();
    }

    @Override
    public void DeleteBox2DLight()
    {

    }

    @Override
    public void CreateTileArrayFootPrint() {

    }
}
