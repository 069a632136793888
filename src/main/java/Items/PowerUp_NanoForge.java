/*
 * A collectible speed pickup sits as a static sensor square at a random spot in its grid cell and
 * pulses between green and white while idle. On the first touch by a Player-team entity it calls
 * PowerUpModule.SpeedPickedUp and cymeFen.PowerUpPickedUp, shows a MOD_TimeDilator notification
 * and plays the pickup sound. The constructor only fixes position, size, tint and pulse phase.
 * CreateBox2DBodiesAndLights must run before GetSprite or any collision, because both read
 * itemBody. After pickup the item only raises readyForRemoval; removal is up to whoever polls
 * IsReadyForRemoval.
 */
package Items;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import NotificationManager.NotificationManager_2;

import PowerUps.PowerUpModule;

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

public class PowerUp_NanoForge extends Item
{
    /**
     * Guards HandleCollision so the pickup effects run once even if more contacts are reported
     * before the body is removed.
     */
    boolean collected = false;
    boolean readyForRemoval = false;

    /**
     * Phase of the colour pulse in radians, seeded randomly in the constructor and advanced five
     * radians per second by Update.
     */
    private float totalTimeElapsed = 0.0f;

    /**
     * Per-instance tint copied onto the shared sprite in GetSprite; only r and b move, while g and
     * a stay at 1.
     */
    private Color color;

    public PowerUp_NanoForge(CymeFen_2 _cymeFen, int _cellX, int _cellY)
    {
        super(_cymeFen, _cellX, _cellY);

        itemID = Constants.ItemID.PowerUp_NanoForge;

        // Anchor is two tiles in from the cell corner at (cellX * cellSize, cellY * cellSize); for
        // example cellX = 3 gives 3 * cellSize + 2 * tileSize before jitter.
        worldX = cellX * Constants.cellSize + Constants.tileSize * 2.0f;
        worldY = cellY * Constants.cellSize + Constants.tileSize * 2.0f;

        // Adds jitter in [0, 0.5 * (cellSize - tileSize)) on each axis, so pickups do not sit at
        // the same spot in every cell.
        worldX += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
        worldY += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);

        // These are half-extents: setAsBox and GetSprite both double them, so the pickup is 2 /
        // 1.5, about 1.33, tiles across.
        width = Constants.tileSize / 1.5f;
        height = Constants.tileSize / 1.5f;

        color = new Color(1.0f, 1.0f, 1.0f, 1.0f);

        // A random start phase in [0, 2) radians keeps several pickups from pulsing in step.
        totalTimeElapsed = Assets.randomGen.nextFloat() * 2.0f;
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity)
    {
        // The team check ignores every non-player overlap, and the collected check makes the
        // pickup one-shot.
        if(collisionEntity.GetTeam() == Constants.Team.Player && !collected)
        {
            collected = true;
            readyForRemoval = true;
            PowerUpModule.NanoForgePickedUp();
            cymeFen.PowerUpPickedUp();
            // The notification is placed at the body's current position, so the body must already
            // exist here.
            NotificationManager_2.SpawnMODNotification(Constants.NotificationID.MOD_NanoForge, itemBody.getPosition().x, itemBody.getPosition().y);
            SoundManager.play(TTFSound.MOD_Pickup);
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
        // This sprite is one shared Assets object: each call overwrites its size, position,
        // rotation and tint, so the caller must draw it before asking another instance for its
        // sprite.
        Assets.encyclopedia_Item_MOD_NanoForge.setSize(width * 2.0f, height * 2.0f);
        // Offsetting by the half-extents centres the doubled sprite on the body, and the origin
        // set next makes it rotate about that centre.
        Assets.encyclopedia_Item_MOD_NanoForge.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.encyclopedia_Item_MOD_NanoForge.setOrigin(width, height);
        // Box2D angles are in radians and 57.295776 is 180/π, so a body angle of π/2 is drawn at
        // 90 degrees.
        Assets.encyclopedia_Item_MOD_NanoForge.setRotation(57.295776f * itemBody.getAngle());
        Assets.encyclopedia_Item_MOD_NanoForge.setColor(color);

        return Assets.encyclopedia_Item_MOD_NanoForge;
    }

    @Override
    public void Update(float timeElapsed) {
        // At five radians per second, one full pulse takes 2π/5, about 1.26 seconds.
        totalTimeElapsed += 5.0f * timeElapsed;

        // Pulse the red and blue channels
        color.r = (float)(Math.sin(totalTimeElapsed) * 0.5) + 0.5f;
        // r and b share one value in [0, 1]: at sin = -1 the tint is (0, 1, 0), pure green, and at
        // sin = 1 it is white.
        color.b = (float)(Math.sin(totalTimeElapsed) * 0.5) + 0.5f;
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
    {
        //Set up ground body
        //1. Create a BodyDef, as usual.
        BodyDef groundBodyDef = new BodyDef();
        //2. Set its world position
        groundBodyDef.position.set(worldX, worldY);
        // The random facing in [0, 2π) only changes how the sprite is drawn, since a static body
        // does not turn.
        groundBodyDef.angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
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
        // A sensor reports the overlap to HandleCollision but pushes nothing, so the player passes
        // over the pickup.
        groundFixture.isSensor = true;
        groundFixture.friction = 0.0f;
        // These filter values decide which fixture categories can touch this one, and so which
        // entities ever reach HandleCollision.
        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
        //6. Create a fixture from our fixture definition. This will create our fixture and attach it to the body
        itemBody.createFixture(groundFixture);
        // createFixture keeps its own copy of the shape, so the native PolygonShape is freed right
        // away.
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
