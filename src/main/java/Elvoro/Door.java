/*
 * Runs a sliding door: a kinematic wall body on one side of a map cell that, once opened, moves at
 * a set velocity until it reaches its open position and then snaps there. The constructor derives
 * the closed position, an open position one cell along the wall, and a unit velocity from the
 * side's angle. CreateBox2DBodiesAndLights must run before any Open call, Update or Save, since
 * they all use doodadBody. Update stops the slide on arrival and either flags the door for removal
 * or, for a two-stage door, starts a second slide. A closed single-stage door touched by the
 * player calls cymeFen.DoorSwitchNeeded.
 */
package Elvoro;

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

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Door extends Doodad implements WorldEntity_2 {
    private boolean open = false;
    private float angle = 0f;
    /**
     * Distance to openPosition seen in the last Update; it starts large so the first open frame is
     * never read as moving away.
     */
    private float prevDistance = 1000f;
    /**
     * A unit vector from the angle: (1,0) at angle 0 and about (0,1) at a quarter turn. The Open
     * variants scale or flip it in place.
     */
    private Vector2 velocity;
    private Vector2 closedPosition;
    private Vector2 openPosition;
    private int direction;
    /**
     * When true, Update chains a second slide after the first instead of marking the door for
     * removal, and player contact no longer calls DoorSwitchNeeded.
     */
    private boolean twoStage = false;
    private boolean firstStageComplete = false;
    private boolean readyForRemoval = false;

    /**
     * 0 is north, 1 is east, 2 is South, 3 is West
     */
    public Door(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction, float _width) {
        super(_cymeFen, _cellX, _cellY);
        doodadID = Constants.DoodadID.Door;
        //sets up initial variables
        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;
        // width is the half-length, so _width is the full door length; height 0.25 is the
        // half-thickness.
        width = _width / 2;
        height = 0.25f;
        direction = _direction;
        //sets up variables appropriately based on cell wall
        switch (direction) {
            // North and south doors lie horizontally on the cell border and slide one cell in +x;
            // east and west doors get a quarter-turn angle and slide one cell in +y.
            case 0: {
                tileY += Constants.tilesPerCell;
                tileX += Constants.tilesPerCell / 2;
                closedPosition = new Vector2((tileX * Constants.tileSize) + (Constants.tileSize / 2f), (tileY * Constants.tileSize) + (Constants.tileSize / 2f));
                closedPosition.x -= Constants.tileSize / 2f;
                closedPosition.y -= Constants.tileSize / 2f;
                // The copy lets openPosition move later without changing closedPosition.
                openPosition = new Vector2(closedPosition);
                openPosition.x += Constants.cellSize;
                break;
            }
            case 1: {
                tileY += Constants.tilesPerCell / 2;
                tileX += Constants.tilesPerCell;
                angle = 1.5707964f;
                closedPosition = new Vector2((tileX * Constants.tileSize) + (Constants.tileSize / 2f), (tileY * Constants.tileSize) + (Constants.tileSize / 2f));
                closedPosition.x -= Constants.tileSize / 2f;
                closedPosition.y -= Constants.tileSize / 2f;
                openPosition = new Vector2(closedPosition);
                openPosition.y += Constants.cellSize;
                break;
            }
            case 2: {
                tileY += 0;
                tileX += Constants.tilesPerCell / 2;
                closedPosition = new Vector2((tileX * Constants.tileSize) + (Constants.tileSize / 2f), (tileY * Constants.tileSize) + (Constants.tileSize / 2f));
                closedPosition.x -= Constants.tileSize / 2f;
                closedPosition.y -= Constants.tileSize / 2f;
                openPosition = new Vector2(closedPosition);
                openPosition.x += Constants.cellSize;
                break;
            }
            case 3: {
                tileY += Constants.tilesPerCell / 2;
                tileX += 0;
                angle = 1.5707964f;
                closedPosition = new Vector2((tileX * Constants.tileSize) + (Constants.tileSize / 2f), (tileY * Constants.tileSize) + (Constants.tileSize / 2f));
                closedPosition.x -= Constants.tileSize / 2f;
                closedPosition.y -= Constants.tileSize / 2f;
                openPosition = new Vector2(closedPosition);
                openPosition.y += Constants.cellSize;
                break;
            }
        }

        velocity = new Vector2((float) Math.cos(angle), (float) Math.sin(angle));
    }

    /**
     * marks this door's cell wall as a movement wall in the dungeon generator
     */
    public void SetCellMovementWall() {
        // Passes the same side index the door was built with.
        cymeFen.SetCellMovementWall(cellX, cellY, direction);
    }

    public boolean IsOpen() {
        return open;
    }

    //makes the door move toward open position
    public void Open() {
        // The open flag makes repeated calls do nothing; the body keeps this velocity until Update
        // stops it.
        if (!open) {
            open = true;
            doodadBody.setLinearVelocity(velocity);
        }
    }

    public void OpenFast() {
        // Scales the unit velocity tenfold, giving a speed of 10 instead of 1.
        velocity.x *= 10;
        velocity.y *= 10;
        if (!open) {
            open = true;
            doodadBody.setLinearVelocity(velocity);
        }
    }

    public void OpenLeft() {
        if (!open) {
            open = true;

            //flipping velocity direction
            velocity.x *= -1f;

            doodadBody.setLinearVelocity(velocity);

            openPosition.x = closedPosition.x;
            openPosition.x -= Constants.cellSize;
        }
    }

    public void OpenRight() {
        if (!open) {
            open = true;
            doodadBody.setLinearVelocity(velocity);
        }
    }

    /**
     * stops the door at its open position once it gets close to it or starts moving away from it
     */
    @Override
    public void Update(float timeElapsed) {
        // A door that moves more than 0.1 in one step can jump past the close window, so a
        // distance larger than the last one also counts as arrival.
        if (open) {
            float distance = doodadBody.getPosition().dst(openPosition);
            if (prevDistance < distance || distance < 0.1f) {
                doodadBody.setLinearVelocity(Vector2.Zero);
                // The door is set exactly on the target with its rotation kept, removing any
                // overshoot.
                doodadBody.setTransform(openPosition, angle);
                // Only the first arrival acts: a single-stage door is flagged for removal, and a
                // two-stage door starts its second slide. Later arrivals, including the second
                // stage's, only snap it in place.
                if (!firstStageComplete) {
                    firstStageComplete = true;
                    if (twoStage) {
                        PerformSecondStageInitialization();
                        // Returning here keeps the prevDistance that
                        // PerformSecondStageInitialization just measured to the new target.
                        return;
                    }
                    readyForRemoval = true;
                }
            }
            prevDistance = distance;
        }
    }

    private void PerformSecondStageInitialization() {
        // The second target lies one cell plus one tile further: up for side 0, in +x for side 1
        // and in -x for side 3, with a unit velocity toward it.
        switch (direction) {
            case 0: {
                velocity.y = 1;
                velocity.x = 0;
                openPosition.y += Constants.cellSize + Constants.tileSize;
                break;
            }
            case 1: {
                velocity.y = 0;
                velocity.x = 1;
                openPosition.x += Constants.cellSize + Constants.tileSize;
                break;
            }
            case 2: {
                tileY += 1;
                tileX += Constants.tilesPerCell / 2;
                break;
            }
            case 3: {
                velocity.y = 0;
                velocity.x = -1;
                openPosition.x -= Constants.cellSize + Constants.tileSize;
                break;
            }
        }


        // Measuring the distance to the new target keeps the next Update from comparing against
        // the old target and stopping at once.
        prevDistance = doodadBody.getPosition().dst(openPosition);
        doodadBody.setLinearVelocity(velocity);
    }

    @Override
    public void CreateTileArrayFootPrint() {
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(closedPosition.x,
                closedPosition.y);
        groundBodyDef.angle = angle;
        // Kinematic, so the body moves at the set velocity without reacting to forces while still
        // blocking through the wall filter.
        groundBodyDef.type = BodyDef.BodyType.KinematicBody;
        groundBodyDef.linearDamping = 1.0f;
        doodadBody = world.createBody(groundBodyDef);
        doodadBody.setUserData(this);

        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(width, height);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 1.0f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0f;
        groundFixture.filter.groupIndex = Constants.CF_Wall_Group;
        groundFixture.filter.categoryBits = Constants.CF_Wall_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Wall_Mask_Bits;
        doodadBody.createFixture(groundFixture);
        squareShape.dispose();
    }

    @Override
    public void DeleteBox2DLight() {
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {
        // Only player contact with a closed door that is not two-stage calls DoorSwitchNeeded.
        if (collisionEntity.GetTeam() == Constants.Team.Player && !open && !twoStage)
            cymeFen.DoorSwitchNeeded();
    }

    @Override
    public Constants.Team GetTeam() {
        return Constants.Team.Neutral;
    }

    @Override
    public boolean IsReadyForRemoval() {
        return readyForRemoval;
    }

    @Override
    public Body GetBody() {
        return doodadBody;
    }

    @Override
    public void HandleSeparation(WorldEntity_2 entityB) {

    }

    @Override
    public void HandleAOE(Constants.AOETypes _aoeType) {

    }

    public void SetTwoStage(boolean b) {
        // Update reads this only at the first arrival, so it must be set before the first slide
        // ends.
        twoStage = b;
    }

    @Override
    public void HandleFreeze(float freezeDuration) {
    }

    @Override
    public Sprite GetSprite() {
        return Assets.doorSprite;
    }

    @Override
    public void Save(DataOutputStream output) throws IOException {
        // Layout: ID ordinal, position, angle, velocity, width, height, open, twoStage,
        // firstStageComplete, open and closed positions, angle, direction. Unlike the base layout
        // there is no index.
        output.writeInt(doodadID.ordinal());
        output.writeFloat(doodadBody.getPosition().x);
        output.writeFloat(doodadBody.getPosition().y);
        output.writeFloat(doodadBody.getAngle());
        output.writeFloat(doodadBody.getLinearVelocity().x);
        output.writeFloat(doodadBody.getLinearVelocity().y);
        output.writeFloat(width);
        output.writeFloat(height);
        output.writeBoolean(open);
        output.writeBoolean(twoStage);
        output.writeBoolean(firstStageComplete);
        output.writeFloat(openPosition.x);
        output.writeFloat(openPosition.y);
        output.writeFloat(closedPosition.x);
        output.writeFloat(closedPosition.y);
        output.writeFloat(angle);
        output.writeInt(direction);
    }

    @Override
    public void Load(DataInputStream input) throws IOException {
        // Fields must be read in the order Save writes them, with the ID ordinal already read.
        doodadBody.setTransform(input.readFloat(), input.readFloat(), input.readFloat());
        doodadBody.setLinearVelocity(input.readFloat(), input.readFloat());
        width = input.readFloat();
        height = input.readFloat();
        // The saved half-extents are applied to the existing fixture's box, not just stored.
        PolygonShape squareShape = (PolygonShape) doodadBody.getFixtureList().get(0).getShape();
        squareShape.setAsBox(width, height);
        open = input.readBoolean();
        twoStage = input.readBoolean();
        firstStageComplete = input.readBoolean();
        // The vectors are updated in place. The velocity field is not saved; the body velocity
        // restored above keeps a mid-slide door moving, and a closed door opens along its angle.
        openPosition.x = input.readFloat();
        openPosition.y = input.readFloat();
        closedPosition.x = input.readFloat();
        closedPosition.y = input.readFloat();
        angle = input.readFloat();
        direction = input.readInt();
        // velocity is rebuilt as a unit vector along the restored angle.
        velocity.set((float) Math.cos(angle), (float) Math.sin(angle));
    }
}
