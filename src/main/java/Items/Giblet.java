/*
 * A small physics debris piece built to be reused. The constructor creates its dynamic circle body
 * once at the origin. Set moves it, launches it and gives it a lifespan, then Update counts that
 * lifespan down until the removal flag is raised. IsAlive and Reset read and clear the lifespan
 * for whoever manages reuse. GetSprite draws it with one of the shared giblet sprites. Save and
 * Load write and read the same fields in the same fixed order.
 */
package Items;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Giblet extends Item {

    private boolean readyForRemoval = false;
    private int index = 0;

    private float lifeSpan;

    public Giblet(World world, int index) {
        // There is no cell placement; the position always comes from the body set up in Set or
        // Load.
        super(null, 0, 0);

        itemID = Constants.ItemID.Giblet;
        
        // A lifespan of -1 means "not alive", so IsAlive is false until Set is called.
        lifeSpan = -1.0f;
        width = 0.1f;
        height = 0.1f;

        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(0f, 0f);
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        groundBodyDef.linearDamping = 0.0f;
        groundBodyDef.angularDamping = 1.0f;

        // Create a body from the defintion and add it to the world
        itemBody = world.createBody(groundBodyDef);

        itemBody.setUserData(this);
        // Create a circle shape
        CircleShape groundBox = new CircleShape();
        // The radius equals width, so the 0.2-unit diameter matches the sprite's 2 * width size in
        // GetSprite.
        groundBox.setRadius(width);

        // Create a fixture from the shape
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = groundBox;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 20.0f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;

        itemBody.createFixture(groundFixture);
        groundBox.dispose();
        // Bullet mode turns on continuous collision detection, so a fast, tiny body does not
        // tunnel through thin walls.
        itemBody.setBullet(true);

        // The giblet keeps this sprite choice for its whole life. Load overwrites it with the
        // saved value.
        this.index = Assets.randomGen.nextInt(Assets.gibletSprites.size());
    }

    public void Set(float _impulse, float _angle, float _x, float _y, float _lifeSpan) {

        lifeSpan = _lifeSpan;

        // Resets the angle to 0. A reused giblet was stopped when it was freed, so only the impulse
        // moves it.
        itemBody.setTransform(_x, _y, 0.0f);
        // Splits the impulse into components. For example, impulse 2 at angle π/2 gives (0, 2),
        // straight up.
        float impulseX = (float) (_impulse * Math.cos((double) _angle));
        float impulseY = (float) (_impulse * Math.sin((double) _angle));

        // The impulse is applied at the body origin, which is this circle's centre, so it adds no
        // spin. The random angular impulse below supplies spin in [-0.05, 0.05).
        itemBody.applyLinearImpulse(impulseX, impulseY, itemBody.getPosition().x, itemBody.getPosition().y, true);

        float angularImpulse = (Assets.randomGen.nextFloat() - 0.5f) * 0.1f;
        itemBody.applyAngularImpulse(angularImpulse, true);
    }

    @Override
    public void Update(float timeElapsed) {
        lifeSpan -= timeElapsed;

        // The flag is raised only once. The lifespan is then clamped to -1, so it does not keep
        // falling without limit.
        if(lifeSpan < 0.0f && !readyForRemoval){
            readyForRemoval = true;
            lifeSpan = -1.0f;
        }
    }

    /**
     * Strictly positive, so a lifespan of exactly 0 counts as dead.
     */
    public boolean IsAlive(){
        return lifeSpan > 0.0f;
    }

    public void Reset(){
        lifeSpan = -1.0f;
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {

    }

    @Override
    public void HandleMeleeHit(float damage) {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {

    }

    @Override
    public void HandleSeparation(WorldEntity_2 entityB) {

    }

    @Override
    public void HandleFreeze(float freezeDuration) {

    }

    @Override
    public void HandleSlow(float duration, float fraction) {

    }

    @Override
    public void HandleAOE(Constants.AOETypes _aoeType) {

    }

    @Override
    public Constants.Team GetTeam() {
        // There is no team. Any comparison of this result against a Team constant is false.
        return null;
    }

    @Override
    public Vector2 GetPosition() {
        return itemBody.getPosition();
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
    public void CreateTileArrayFootPrint() {

    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {

    }

    @Override
    public void DeleteBox2DLight() {

    }

    @Override
    public Sprite GetSprite() {
        // Giblets with the same index share one sprite, and each call overwrites its size,
        // position and rotation. Draw the returned sprite before calling GetSprite on another
        // giblet.
        Assets.gibletSprites.get(index).setSize(width * 2.0f, height * 2.0f);

        Assets.gibletSprites.get(index).setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);

        Assets.gibletSprites.get(index).setOrigin(width, height);

        // Radians to degrees
        Assets.gibletSprites.get(index).setRotation(57.295776f * itemBody.getAngle());

        return Assets.gibletSprites.get(index);
    }
    
    @Override
    public void Save(DataOutputStream output) throws IOException {

        // Layout: item ordinal, lifeSpan, sprite index, then five floats for x, y, angle, velocity
        // x and velocity y. The five floats are all -1 when there is no body.
        output.writeInt(itemID.ordinal());

        output.writeFloat(lifeSpan);
        
        output.writeInt(index);

        if (itemBody != null) {
            output.writeFloat(itemBody.getPosition().x);
            output.writeFloat(itemBody.getPosition().y);
            output.writeFloat(itemBody.getAngle());
            output.writeFloat(itemBody.getLinearVelocity().x);
            output.writeFloat(itemBody.getLinearVelocity().y);
        } else {
            output.writeFloat(-1.0f);
            output.writeFloat(-1.0f);
            output.writeFloat(-1.0f);
            output.writeFloat(-1.0f);
            output.writeFloat(-1.0f);
        }

    }

    @Override
    public void Load(DataInputStream input) throws IOException {
        
        // Reading starts at lifeSpan, so the ordinal written first by Save must already have been
        // consumed before Load is called.
        lifeSpan = input.readFloat();
       
        index = input.readInt();
        
        // Java evaluates arguments left to right, so the three reads take x, y and angle in the
        // order Save wrote them. Angular velocity is not saved, so it is left unchanged.
        itemBody.setTransform(input.readFloat(), input.readFloat(), input.readFloat());
        itemBody.setLinearVelocity(input.readFloat(), input.readFloat());
    }

}
