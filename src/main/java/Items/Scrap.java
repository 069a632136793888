/*
 * A small collectible is placed as a static sensor square at a random spot inside its grid cell.
 * On the first contact from a Player-team entity it marks itself collected and ready for removal,
 * and Update leaves its state unchanged. CreateBox2DBodiesAndLights must run before GetSprite or
 * any collision, because both read itemBody.
 */
package Items;

import Character.PlayerCharacter;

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

public class Scrap extends Item
{
    /**
     * Keeps the pickup one-shot if several contacts arrive before the body is removed.
     */
    boolean collected = false;
    boolean readyForRemoval = false;

    public Scrap(CymeFen_2 _cymeFen, int _cellX, int _cellY)
    {
        super(_cymeFen, _cellX, _cellY);

        itemID = Constants.ItemID.Scrap;

        // Anchored two tiles in from the cell corner at (cellX * cellSize, cellY * cellSize).
        worldX = cellX * Constants.cellSize + Constants.tileSize * 2.0f;
        worldY = cellY * Constants.cellSize + Constants.tileSize * 2.0f;

        // Jitter in [0, 0.5 * (cellSize - tileSize)) on each axis.
        worldX += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);
        worldY += Assets.randomGen.nextFloat() * 0.5f * (Constants.cellSize - Constants.tileSize);

        // Half-extent, so the scrap is two thirds of a tile across.
        width = Constants.tileSize / 3.0f;
        height = width;
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity)
    {
        if(collisionEntity.GetTeam() == Constants.Team.Player && !collected)
        {
            collected = true;

            // Any Player-team entity reaching this line must be a PlayerCharacter, or the cast
            // throws ClassCastException.
            PlayerCharacter character = (PlayerCharacter)collisionEntity;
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
        // Assets.scrapSprite is shared by every Scrap, and each call overwrites its size, position
        // and rotation, so draw it before the next call. No tint is set here, so it keeps whatever
        // colour the shared sprite already has.
        Assets.scrapSprite.setSize(width * 2.0f, height * 2.0f);
        // Subtracting the half-extents centres the doubled sprite on the body, and the origin
        // below makes it rotate about its centre.
        Assets.scrapSprite.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.scrapSprite.setOrigin(width, height);
        // 57.295776 is 180/π, turning the body's radians into sprite degrees.
        Assets.scrapSprite.setRotation(57.295776f * itemBody.getAngle());

        return Assets.scrapSprite;
    }

    @Override
    public void Update(float timeElapsed) {

    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
    {
        //Set up ground body
        //1. Create a BodyDef, as usual.
        BodyDef groundBodyDef = new BodyDef();
        //2. Set its world position
        groundBodyDef.position.set(worldX, worldY);
        // A random rotation in [0, 2π) varies how each scrap is drawn.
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
        // The sensor fixture detects the player for HandleCollision without blocking.
        groundFixture.isSensor = true;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;
        //6. Create a fixture from our fixture definition. This will create our fixture and attach it to the body
        itemBody.createFixture(groundFixture);
        // The fixture holds its own copy, so the native shape is freed here.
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
