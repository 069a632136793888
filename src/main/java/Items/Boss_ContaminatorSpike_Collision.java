/*
 * A short-lived, invisible sensor circle with a radius of one tile, placed at a given world
 * position. When a player-team entity touches it, it shows a stun notification at that entity's
 * position and calls HandleSlow on it. Update flags the item for removal once its lifetime passes
 * 0.25. GetSprite returns null, so nothing is drawn for it.
 */
package Items;

import CymeFen.CymeFen_2;

import NotificationManager.NotificationManager_2;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Constants;

public class Boss_ContaminatorSpike_Collision extends Item {

    private boolean readyForRemoval = false;

    private float lifeTimeElapsed = 0;
    /**
     * The lifetime limit, in the same units as the timeElapsed passed to Update.
     */
    private float lifeTimeElapsedMax = 0.25f;

    public Boss_ContaminatorSpike_Collision(CymeFen_2 _cymeFen, int _cellX, int _cellY, float x, float y) {

        super(_cymeFen, _cellX, _cellY);

        this.itemID = Constants.ItemID.Boss_ContaminatorSpike_Collision;

        worldX = x;
        worldY = y;

        width = Constants.tileSize;
        height = Constants.tileSize;

    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {

        // Has no once-only flag: each reported contact from a player-team entity repeats the
        // notification and the slow.
        if (collisionEntity.GetTeam() == Constants.Team.Player) {

            NotificationManager_2.SpawnStunNotification(collisionEntity.GetPosition().x, collisionEntity.GetPosition().y);
            // The values 2 and 0.5f are passed unchanged to the entity's own HandleSlow.
            collisionEntity.HandleSlow(2, 0.5f);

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
    public void Update(float timeElapsed) {

        lifeTimeElapsed += timeElapsed;

        // Uses a strict greater-than, so the item is flagged on the first update after 0.25 has
        // been exceeded.
        if (lifeTimeElapsed > lifeTimeElapsedMax) {

            readyForRemoval = true;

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
        // The radius equals width, which is one tile, so the area of effect is two tiles across.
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

        return null;

    }

    @Override
    public void HandleFreeze(float freezeDuration) {

    }
}
