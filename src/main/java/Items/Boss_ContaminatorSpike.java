/*
 * A timed boss spike, made as a static sensor circle at a given world position, whose lifetime is
 * one run of the spike animation. Update counts elapsed time. Once more than half the animation
 * has passed, it spawns a Boss_ContaminatorSpike_Collision at the body's position through
 * cymeFen.AddItem. Once the full duration has passed, it flags removal and calls
 * contaminator.SpikeRetracted. HandleCollision does nothing, so any effect on the player comes
 * from the spawned collision item. GetSprite builds a new Sprite from the animation frame at the
 * current lifetime and returns null when no frame is available.
 */
package Items;

import Character.Boss_Contaminator;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class Boss_ContaminatorSpike extends Item {

    private boolean readyForRemoval = false;

    private float lifeTimeElapsed = 0;
    /**
     * The lifetime limit is read from the animation's duration when the object is constructed.
     */
    private float lifeTimeElapsedMax = Assets.boss_Contaminator_SpikeAnimation.getAnimationDuration();

    /**
     * Ensures the collision item is spawned once, even though the halfway condition stays true on
     * every later update.
     */
    private boolean collisionSpawned = false;

    Boss_Contaminator contaminator;

    public Boss_ContaminatorSpike(CymeFen_2 _cymeFen, int _cellX, int _cellY, float x, float y, Boss_Contaminator _contaminator) {

        super(_cymeFen, _cellX, _cellY);

        this.itemID = Constants.ItemID.Boss_ContaminatorSpike;

        worldX = x;
        worldY = y;

        width = Constants.tileSize*2;
        height = Constants.tileSize*2;

        contaminator = _contaminator;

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
        return itemBody;
    }

    @Override
    public void Update(float timeElapsed) {

        lifeTimeElapsed += timeElapsed;

        // For example, if the animation lasts 1.0, the collision item appears on the first Update
        // after lifeTimeElapsed exceeds 0.5.
        if (lifeTimeElapsed > lifeTimeElapsedMax * 0.5f && !collisionSpawned) {

            collisionSpawned = true; //prevent multiple spawns of same item
            // The cell arguments are 0 and 0, and the position comes from the body. This means
            // CreateBox2DBodiesAndLights must already have run.
            Boss_ContaminatorSpike_Collision collision = new Boss_ContaminatorSpike_Collision(cymeFen, 0, 0, itemBody.getPosition().x, itemBody.getPosition().y);
            cymeFen.AddItem(collision);

        }

        // Uses a strict greater-than, so the spike is flagged on the first update after the
        // lifetime passes the animation duration, not when it equals it.
        if (lifeTimeElapsed > lifeTimeElapsedMax) {

            readyForRemoval = true;
            contaminator.SpikeRetracted();

        }

    }

    @Override
    public void CreateTileArrayFootPrint() {

    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {

        //Create body
        BodyDef groundBodyDef = new BodyDef();

        groundBodyDef.position.set(worldX, worldY);
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1f;
        itemBody = world.createBody(groundBodyDef);

        itemBody.setUserData(this);

        //create circle shape
        CircleShape circleShape = new CircleShape();
        // The radius is width, which is two tiles, so the circle is four tiles across. GetSprite
        // draws at width * 2 to match that diameter.
        circleShape.setRadius(width);

        //create fixture
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = circleShape;
        groundFixture.restitution = 0;
        groundFixture.density = 10f;
        groundFixture.isSensor = true;
        groundFixture.friction = 0f;

        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;

        itemBody.createFixture(groundFixture);
        circleShape.dispose();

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

        Sprite sprite = null;

        // The animation is requested as looping, but the item is flagged for removal once one full
        // duration has passed.
        TextureRegion currentFrame = Assets.boss_Contaminator_SpikeAnimation.getKeyFrame(lifeTimeElapsed, true);

        // Returns null when no frame is available; a new Sprite is allocated on each call
        // otherwise.
        if (currentFrame != null) {

            sprite = new Sprite(currentFrame);
            sprite.setSize(width * 2, height * 2);
            sprite.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
            sprite.setOrigin(width, height);
            sprite.setRotation(57.295776f * itemBody.getAngle());

        }

        return sprite;

    }

    @Override
    public void HandleFreeze(float freezeDuration) {

    }
}
