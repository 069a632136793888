/*
 * An invisible sensor square covering one grid cell that opens a linked Door when a player-team
 * entity enters it. The contact handler opens the door and sets triggered. The next Update reports
 * this once through cymeFen.DoorTriggerTriggered and flags the item for removal. The door must be
 * set, by SetLinkedDoor or by Reconstitute, before any player contact, because HandleCollision
 * calls it directly. For saving, Save writes the body state, both flags and the door's array
 * index. Load reads them back in the same order, and Reconstitute then turns the stored index back
 * into a Door.
 */
package Items;

import Elvoro.Door;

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
import com.jalvitra.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DoorTrigger extends Item {

    private Door door;

    private boolean readyForRemoval = false;
    /**
     * Set during the contact; triggeredReported makes sure Update reports it only once.
     */
    private boolean triggered = false;
    private boolean triggeredReported = false;

    /**
     * Holds the door index read by Load; -1 means no door was linked.
     */
    short doorArrayIndexForReconstitution = -1;
    //--------------------
    // Saving - Reconstitute - Reference to Door
    // Save the index of the door array where the door is stored!
    // On Reconstitute use that index to get the door again

    public DoorTrigger(CymeFen_2 _cymeFen, int _cellX, int _cellY) {
        super(_cymeFen, _cellX, _cellY);

        itemID = Constants.ItemID.DoorTrigger;

        // Places the trigger half a tile past the cell's corner. For example, with cellX 3,
        // cellSize 10 and tileSize 1, worldX is 30.5.
        worldX = (cellX) * Constants.cellSize + Constants.tileSize / 2.0f;
        worldY = (cellY) * Constants.cellSize + Constants.tileSize / 2.0f;

    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {

        // The triggered flag makes repeated or overlapping contacts open the door only once.
        if (collisionEntity.GetTeam() == Constants.Team.Player && !triggered) {

            door.OpenFast();
            triggered = true;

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

        if (triggered && !triggeredReported) {

            cymeFen.DoorTriggerTriggered();
            triggeredReported = true;
            readyForRemoval = true;
        }

    }

    @Override
    public void CreateTileArrayFootPrint() {

    }

    public void SetLinkedDoor(Door _door) {

        door = _door;

    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {

        //Create body
        BodyDef groundBodyDef = new BodyDef();

        // The body is shifted a further half cell, so in the example above its center is at x
        // 35.5.
        groundBodyDef.position.set(worldX + Constants.cellSize / 2.0f, worldY + Constants.cellSize / 2.0f);
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1f;
        itemBody = world.createBody(groundBodyDef);

        itemBody.setUserData(this);

        //create box shape
        PolygonShape squareShape = new PolygonShape();
        // Half-extents of cellSize / 2 make the box exactly one cell wide and one cell high.
        squareShape.setAsBox(Constants.cellSize / 2.0f, Constants.cellSize / 2.0f);

        //create fixture
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0;
        groundFixture.density = 10f;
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

        return null;

    }

    @Override
    public void HandleFreeze(float freezeDuration) {

    }

    /**
     * Writes, in order: the item ID ordinal as an int; position x, y; angle; velocity x, y as
     * floats; the two flags as booleans; and the door index as a short, with -1 for no door.
     */
    @Override
    public void Save(DataOutputStream outStream) throws IOException {

        // Basic body info
        outStream.writeInt(itemID.ordinal());
        outStream.writeFloat(itemBody.getPosition().x);
        outStream.writeFloat(itemBody.getPosition().y);
        outStream.writeFloat(itemBody.getAngle());
        outStream.writeFloat(itemBody.getLinearVelocity().x);
        outStream.writeFloat(itemBody.getLinearVelocity().y);

        // Unique item info
        outStream.writeBoolean(triggered);
        outStream.writeBoolean(triggeredReported);
        if (door == null) {
            outStream.writeShort(-1);
        } else {
            outStream.writeShort(cymeFen.GetDoorArrayIndex(door));
        }
    }

    @Override
    public void Load(DataInputStream inStream) throws IOException {

        // Basic body info
        itemBody.setTransform(inStream.readFloat(), inStream.readFloat(), inStream.readFloat());
        itemBody.setLinearVelocity(inStream.readFloat(), inStream.readFloat());

        // Unique item info
        triggered = inStream.readBoolean();
        triggeredReported = inStream.readBoolean();
        // Only the index is stored here; the Door itself is not resolved until Reconstitute, once
        // the doodad array can be looked up.
        doorArrayIndexForReconstitution = inStream.readShort();
    }

    @Override
    public void Reconstitute() {

        // Unique item info
        if (doorArrayIndexForReconstitution >= 0) {
            // The cast assumes the entry at that index is a Door; any other doodad type throws
            // ClassCastException.
            door = (Door) cymeFen.GetDoodadFromArray(doorArrayIndexForReconstitution);
        }
    }
}
