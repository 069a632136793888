/*
 * A short-lived ground-smash marker: building one spawns hit particles and plays a ground-hit
 * sound at the given world point. Once CreateBox2DBodiesAndLights adds its static sensor square, a
 * Player-team entity touching it in the first 0.1 seconds of Update time gets a stun notification
 * and a HandleSlow call. Update also counts a 4-second lifetime, after which IsReadyForRemoval
 * returns true. Position comes straight from x and y; the cell indices only go to the superclass.
 */
package Items;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import NotificationManager.NotificationManager_2;

import ParticleManager.ParticleManager_2;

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

public class RectangleSmash extends Item
{
    private boolean readyForRemoval = false;

    /**
     * The stun window lasts 0.1 seconds of Update time, about six updates at 60 per second.
     */
    private float activeTimeElapsedMax = 0.1f;
    private float activeTimeElapsed = 0.0f;

    private float lifeTimeElapsed = 0.0f;
    /**
     * After 4 seconds the marker flags itself for removal, long after it has stopped stunning.
     */
    private float lifeTimeElapsedMax = 4.0f;

    /**
     * Body angle in radians, a quarter turn past the angle given to the constructor.
     */
    private float angle;

    public RectangleSmash(CymeFen_2 _cymeFen, int _cellX, int _cellY, float x, float y, float _angle)
    {
        super(_cymeFen, _cellX, _cellY);

        itemID = Constants.ItemID.RectangleSmash;

        worldX = x;
        worldY = y;
        // Example: _angle = 0 gives a body angle of π/2, and the particles below receive π, a half
        // turn from _angle.
        angle = (float)(_angle + (Math.PI / 2.0));

        // Half-extents, so the square is cellSize / 2 across.
        width = Constants.cellSize / 4.0f;
        height = width;
        
        // The effects fire at construction, before any body exists.
        ParticleManager_2.SpawnRectangleSmashHit(x, y, (float)(angle + Math.PI / 2.0), width);

        SoundManager.play(TTFSound.Ground_Hit);
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity)
    {
        // Only stuns the player during the short window right after the smash lands
        if(activeTimeElapsed < activeTimeElapsedMax && collisionEntity.GetTeam() == Constants.Team.Player)
        {
            // The notification goes at the touching entity's position, not the smash's.
            NotificationManager_2.SpawnStunNotification(collisionEntity.GetPosition().x, collisionEntity.GetPosition().y);
            // With no one-shot flag, each contact reported inside the window repeats the
            // notification and the slow.
            collisionEntity.HandleSlow(2.0f, 0.0f);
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
        Assets.item_RectangleSmash.setSize(width * 2.0f, height * 2.0f);
        Assets.item_RectangleSmash.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.item_RectangleSmash.setOrigin(width, height);
        // Converts radians to sprite degrees, using 57.295776 = 180/π.
        Assets.item_RectangleSmash.setRotation(57.295776f * itemBody.getAngle());

        return Assets.item_RectangleSmash;
    }

    @Override
    public void Update(float timeElapsed) {
        // This is counted from the first Update, not from construction, and never reset, so the
        // stun window opens only once.
        activeTimeElapsed += timeElapsed;

        lifeTimeElapsed += timeElapsed;
        // The comparison is strict: removal is flagged on the first Update where the total passes
        // 4.0 seconds.
        if(lifeTimeElapsed > lifeTimeElapsedMax)
        {
            readyForRemoval = true;
        }
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
    {
        //Set up ground body
        //1. Create a BodyDef, as usual.
        BodyDef groundBodyDef = new BodyDef();
        //2. Set its world position
        groundBodyDef.position.set(worldX, worldY);
        // Uses the stored angle, not a random one, so the square and its sprite keep the angle
        // derived in the constructor.
        groundBodyDef.angle = angle;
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
        // As a sensor, it reports the player's overlap to HandleCollision without blocking
        // movement.
        groundFixture.isSensor = true;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
        //6. Create a fixture from our fixture definition. This will create our fixture and attach it to the body
        itemBody.createFixture(groundFixture);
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
