/*
 * A static sensor pickup placed at a random spot and angle inside its grid cell. On the first
 * contact with a player-team entity, it marks itself collected and flags itself for removal;
 * Update does nothing. GetSprite positions and rotates a shared Assets sprite to match the body
 * and returns it. CreateBox2DBodiesAndLights must run before GetSprite, because GetSprite reads
 * itemBody.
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

public class Electronics extends Item {

    /**
     * Keeps repeated contacts that arrive before removal from handling the pickup more than once.
     */
    boolean collected = false;
    boolean readyForRemoval = false;

    public Electronics(CymeFen_2 _cymeFen, int _cellX, int _cellY) {
        super(_cymeFen, _cellX, _cellY);

        itemID = Constants.ItemID.Electronics;


        // The pickup is inset by one tile from the cell's corner. For example, with cellSize 10,
        // tileSize 1 and cellX 2, worldX starts at 21.
        worldX = cellX * Constants.cellSize + Constants.tileSize;
        worldY = cellY * Constants.cellSize + Constants.tileSize;

        // Adds an offset in [0, cellSize - tileSize), so in that example worldX ends up in [21,
        // 30).
        worldX += Assets.randomGen.nextFloat() * (Constants.cellSize - Constants.tileSize);
        worldY += Assets.randomGen.nextFloat() * (Constants.cellSize - Constants.tileSize);

        // These are half-extents, so the box and the sprite are each 2/3 of a tile wide.
        width = Constants.tileSize / 3.0f;
        height = Constants.tileSize / 3.0f;
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {
        // Only a player-team entity can collect the pickup, and only once.
        if (collisionEntity.GetTeam() == Constants.Team.Player && !collected) {
            collected = true;
            // The cast assumes every player-team entity is a PlayerCharacter; any other type
            // throws ClassCastException.
            PlayerCharacter character = (PlayerCharacter) collisionEntity;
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
    public void Update(float timeElapsed) {

    }

    @Override
    public void CreateTileArrayFootPrint() {

    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {

        //Create body
        BodyDef groundBodyDef = new BodyDef();

        groundBodyDef.position.set(worldX, worldY);
        // The body is static, so this random angle stays fixed and only varies the look of the
        // pickup.
        groundBodyDef.angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1f;
        itemBody = world.createBody(groundBodyDef);


        itemBody.setUserData(this);


        //create box shape
        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(width, height);

        //create fixture
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0;
        groundFixture.density = 10f;
        // As a sensor, the fixture reports contacts without blocking movement.
        groundFixture.isSensor = true;
        groundFixture.friction = 0f;

        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;

        itemBody.createFixture(groundFixture);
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

        //get the position, rotation etc of the box2d body, apply it to the sprite!
        Assets.electronicsSprite.setSize( width * 2, height * 2);
        Assets.electronicsSprite.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.electronicsSprite.setOrigin( width, height);
        // 57.295776 is 180/π; it converts the body's angle from radians to degrees for the sprite.
        Assets.electronicsSprite.setRotation(57.295776f * itemBody.getAngle());

        return Assets.electronicsSprite;

    }

    @Override
    public void HandleFreeze(float freezeDuration) {

    }

}
