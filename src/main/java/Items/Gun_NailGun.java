/*
 * Places a collectible nail gun pickup against one side of a map cell and turns the first player
 * contact into a gun-and-ammo grant plus a call to cymeFen. The constructor sets position and
 * angle from the direction, and CreateBox2DBodiesAndLights then makes a static sensor body.
 * HandleCollision and GetSprite read that body, so they depend on it existing. Update drives a
 * colour pulse that GetSprite applies to a sprite shared through Assets, and readyForRemoval
 * signals the owner once the item is taken.
 */
package Items;

import CymeFen.CymeFen_2;

import Guns.GunModule;

import NotificationManager.NotificationManager_2;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class Gun_NailGun extends Item {

    /**
     * Flips on the first player contact; any further contact skips the grant.
     */
    private boolean collected = false;
    private boolean readyForRemoval = false;

// Angle in radians
    private float angle;

    private float totalTimeElapsed = 0.0f;

    private Color color;

    public Gun_NailGun(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction) {

        super(_cymeFen, _cellX, _cellY);

        itemID = Constants.ItemID.Gun_NailGun;

        // These are half-extents, so the item measures 0.8 by 0.4 in both physics and drawing.
        width = 0.4f;
        height = width / 2;

        // The direction chooses which cell side to sit against: 0 is the high-y edge, 1 the high-x
        // edge, 2 the low-y edge and 3 the low-x edge. The item is centred along that side and
        // pulled inward by height plus half a tile, with the angle rotated to face it. Unlisted
        // values leave position and angle at 0.
        switch (_direction) {
            case 0:
                worldX = (cellX * Constants.cellSize) + (Constants.cellSize * 0.5f);
                worldY = ((cellY + 1) * Constants.cellSize) - height - (Constants.tileSize / 2);
                angle = 0;
                break;
            case 1:
                worldX = ((cellX + 1) * Constants.cellSize) - height - (Constants.tileSize / 2);
                worldY = (cellY * Constants.cellSize) + (Constants.cellSize * 0.5f);
                angle = -MathUtils.PI / 2;
                break;
            case 2:
                worldX = (cellX * Constants.cellSize) + (Constants.cellSize * 0.5f);
                worldY = (cellY * Constants.cellSize) + height + (Constants.tileSize / 2);
                angle = MathUtils.PI;
                break;
            case 3:
                worldX = (cellX * Constants.cellSize) + height + (Constants.tileSize / 2);
                worldY = (cellY * Constants.cellSize) + (Constants.cellSize * 0.5f);
                angle = MathUtils.PI / 2;
                break;
        }

        color = new Color(1, 1, 1, 1);

        // Randomised starting phase keeps nearby pickups out of sync.
        totalTimeElapsed = Assets.randomGen.nextFloat() * 2;
    }

    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {

    }

    public void HandleCollision(WorldEntity_2 collisionEntity) {

        // Contacts from any team other than the player do nothing.
        if (collisionEntity.GetTeam() == Constants.Team.Player) {

            if (!collected) {

                collected = true;
                readyForRemoval = true;

                GunModule.GunPickup_NailGun();
                GunModule.AmmoPickup_NailGun();

                NotificationManager_2.SpawnGunNotification(Constants.NotificationID.Gun_NailGun, itemBody.getPosition().x, itemBody.getPosition().y);

                // Also informs cymeFen of the nail gun pickup, after the grant and the
                // notification.
                cymeFen.NailGunPickedUp();

            }

        }

    }

    public void HandleFreeze(float freezeDuration) {

    }

    @Override
    public Constants.Team GetTeam() {

        return Constants.Team.Item;

    }

    public boolean IsReadyForRemoval() {

        return readyForRemoval;

    }

    public Body GetBody() {

        return itemBody;

    }

    public void Update(float timeElapsed) {

        // The phase advances 5 per unit of timeElapsed. The sine is rescaled from -1..1 to 0..1,
        // so red and blue are 0.5 at phase 0, 1 at π/2 and 0 at 3π/2, while green and alpha stay
        // 1; the tint therefore cycles between white and green.
        totalTimeElapsed += 5.0f * timeElapsed;
        color.r = (float) (Math.sin(totalTimeElapsed) * 0.5) + 0.5f;
        color.b = (float) (Math.sin(totalTimeElapsed) * 0.5) + 0.5f;
    }

    public void CreateTileArrayFootPrint() {

    }

    public void CreateBox2DBodiesAndLights(World world, RayHandler rayHandler) {

        BodyDef groundBodyDef = new BodyDef();

        groundBodyDef.position.set(worldX, worldY);
        groundBodyDef.angle = angle;
        // Static and a sensor, so it never moves and only reports overlaps.
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1;

        itemBody = world.createBody(groundBodyDef);
        // Attaches this item to the body for code that starts from the body.
        itemBody.setUserData(this);

        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(width, height);

        FixtureDef groundFixture = new FixtureDef();

        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.f; // 0 represents no restitution, or energy saved in a bounce. 0.9f would be very bouncy.
        groundFixture.density = 10.0f;
        groundFixture.isSensor = true;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Item_Group;
        groundFixture.filter.categoryBits = Constants.CF_Item_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Item_Mask_Bits;

        itemBody.createFixture(groundFixture);
        // Safe to free once createFixture has copied the shape into the fixture.
        squareShape.dispose();

    }

    public void DeleteBox2DLight() {

    }

    public Sprite GetSprite() {

        // Assets holds one sprite for every nail gun item, so each call resets its size, position,
        // centred origin, rotation and tint from this item's body.
        Assets.encyclopedia_NailGun.setSize(width * 2, height * 2);
        Assets.encyclopedia_NailGun.setPosition(itemBody.getPosition().x - width, itemBody.getPosition().y - height);
        Assets.encyclopedia_NailGun.setOrigin(width, height);
        Assets.encyclopedia_NailGun.setRotation(itemBody.getAngle() * MathUtils.radiansToDegrees);
        Assets.encyclopedia_NailGun.setColor(color);

        return  Assets.encyclopedia_NailGun;

    }

    public void HandleSeparation(WorldEntity_2 entityB) {

    }

    public void HandleAOE(Constants.AOETypes _aoeType) {

    }

}
