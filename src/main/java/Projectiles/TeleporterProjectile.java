/*
 * Creates a small dynamic Box2D sensor body that flies in a straight line from its start point and
 * damages only player-team entities it touches. The constructor builds the body and its circular
 * fixture and sets the velocity once, and Update is empty, so nothing later changes the motion.
 * HandleCollision sets a removal flag that IsReadyForRemoval exposes, so the owner of the
 * projectile must poll it and dispose of the body.
 */
package Projectiles;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class TeleporterProjectile extends Projectile {

    float speed;
    /**
     * Set only by HandleCollision; IsReadyForRemoval reports false until a qualifying contact sets
     * it.
     */
    private boolean readyForRemoval;
    private World world;

    public TeleporterProjectile(World _world, float _x, float _y, float _angle, CymeFen_2 cymeFen) {
        speed =  4.0f;
        readyForRemoval = false;
        projectileID = Constants.ProjectileID.Teleporter;
        size = 0.15f;
        x = _x;
        y = _y;
        angle = _angle;
        world = _world;

        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(x, y);
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        groundBodyDef.linearDamping = 0.0f;
        groundBodyDef.angle = angle;
        projectileBody = world.createBody(groundBodyDef);
        // Storing the projectile as user data lets contact code that only holds the Body get back
        // to this object and call HandleCollision.
        projectileBody.setUserData(this);
        CircleShape groundBox = new CircleShape();
        groundBox.setRadius(size);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = groundBox;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 10.0f;
        // As a sensor the fixture reports overlaps without any collision response, so the
        // projectile neither bounces off nor pushes what it touches.
        groundFixture.isSensor = true;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Projectile_Group;
        groundFixture.filter.categoryBits = Constants.CF_Projectile_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Projectile_Mask_Bits;
        projectileBody.createFixture(groundFixture);
        // Box2D copies the shape into the fixture, so the native circle can be freed right after
        // createFixture.
        groundBox.dispose();
        // Math.cos and Math.sin take radians, so angle must be in radians: for angle = π/2 the
        // velocity is (0, 4), and zero linear damping keeps that speed constant.
        projectileBody.setLinearVelocity(speed * (float) Math.cos(angle), speed * (float) Math.sin(angle));
    }

    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce){

    }

    public void HandleCollision(WorldEntity_2 collisionEntity){
        // A null entity ends the flight without damage; an entity of any team other than Player is
        // ignored and the projectile keeps going.
        if(collisionEntity == null){
            readyForRemoval = true;
        } else if(collisionEntity.GetTeam() == Constants.Team.Player){
            readyForRemoval = true;
            collisionEntity.HandleMeleeHit(10.0f);
        }
    }

    public Constants.Team GetTeam() {
        return Constants.Team.Item;
    }

    public Vector2 GetPosition() {
        return null;
    }

    public boolean IsReadyForRemoval() {
        return readyForRemoval;
    }

    public Body GetBody() {
        return projectileBody;
    }

    public void Update(float timeElapsed){}

    public Sprite GetSprite() {
        return Assets.projectile_TeleporterSprite;
    }

    public void HandleSeparation(WorldEntity_2 entityB) {}

    public void HandleFreeze(float freezeDuration) {}

    public void HandleAOE(Constants.AOETypes _aoeType) {}

}
