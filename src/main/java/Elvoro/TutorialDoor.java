/*
 * Models a sliding door as a kinematic Box2D wall that, once opened, travels at a set velocity
 * from a closed point to an open point one cell away and is snapped there on arrival. The
 * constructor works out the tile coordinates, the closed and open positions and a unit velocity
 * from a direction 0–3. CreateBox2DBodiesAndLights must run before any Open method, because those
 * methods set the velocity of the body it creates. Update, called each frame, watches the distance
 * to the target. When SetTwoStage(true) was called, reaching the first target starts a second move
 * further along the door's facing.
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

public class TutorialDoor extends Doodad implements WorldEntity_2
{
    
    /**
     * open starts the movement, firstStageComplete records that the first target was reached, and
     * twoStage asks for a second move; readyForRemoval is only ever set to false here, so the door
     * never asks to be removed.
     */
    private boolean open, firstStageComplete, twoStage, readyForRemoval;
    
    /**
     * angle is the body rotation in radians (0 or PI/2); prevDistance is the previous frame's
     * distance to openPosition, used to detect overshoot.
     */
    private float angle, prevDistance;
    
    private int direction;
    
    /**
     * Movement in world units per second; it starts as a unit vector until OpenFast or OpenLeft
     * scales or flips it.
     */
    private Vector2 velocity;
    
    private Vector2 closedPosition, openPosition;
    
    
    public TutorialDoor(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction, float _width)
    {
        super(_cymeFen, _cellX, _cellY);
        
        this.open = false;
        this.angle = 0.f;
        this.twoStage = false;   
        this.firstStageComplete = false;
        // A large starting value so the first Update cannot look like the door moving away from
        // its target.
        this.prevDistance = 1000.f;
        this.readyForRemoval = false;
        
        this.doodadID = Constants.DoodadID.TutorialDoor;
        
        //Standard initializations for half width and height drawings and declaring the tile position of the doodad
        this.tileX = cellX * Constants.tilesPerCell;
        this.tileY = cellY * Constants.tilesPerCell;
        
        // Box2D's setAsBox takes half extents, so the full width passed in is halved here; the
        // door is 0.25 units thick on each side of its centre line.
        this.width = _width / 2.f;
        this.direction = _direction;
        
        this.height = .25f;
        
        
        // Tile coordinates move to the middle of the chosen edge: North adds a full cell to tileY
        // and half a cell to tileX, East does the reverse, and South and West keep the low edge.
        switch (direction)
        {
            case 0:     // North
                this.tileY += Constants.tilesPerCell;
                this.tileX += Constants.tilesPerCell / 2;
                
                // Adding and then removing half a tile leaves the tile's lower-left corner, tileX
                // * tileSize by tileY * tileSize.
                this.closedPosition = new Vector2((this.tileX * Constants.tileSize) + (Constants.tileSize / 2.f), (this.tileY * Constants.tileSize) + (Constants.tileSize / 2.f));
                
                this.closedPosition.x -= Constants.tileSize / 2.f;
                this.closedPosition.y -= Constants.tileSize / 2.f;
                this.openPosition = new Vector2(this.closedPosition);
                // North and South doors slide one cell along x; East and West doors slide one cell
                // along y.
                this.openPosition.x += Constants.cellSize;
                
                break;
                
            case 1:     // East
                this.tileY += Constants.tilesPerCell / 2;
                this.tileX += Constants.tilesPerCell;
                
                // A vertical door is turned a quarter turn, which also turns the velocity built
                // below toward +y.
                this.angle = (float) Math.PI / 2;
                
                this.closedPosition = new Vector2((this.tileX * Constants.tileSize) + (Constants.tileSize / 2.f), (this.tileY * Constants.tileSize) + (Constants.tileSize / 2.f));
                
                this.closedPosition.x -= Constants.tileSize / 2.f;
                this.closedPosition.y -= Constants.tileSize / 2.f;
                this.openPosition = new Vector2(this.closedPosition);
                this.openPosition.y += Constants.cellSize;
                
                break;
                
            case 2:     // South
                this.tileY += 0;
                this.tileX += Constants.tilesPerCell / 2;
                
                this.closedPosition = new Vector2((this.tileX * Constants.tileSize) + (Constants.tileSize / 2.f), (this.tileY * Constants.tileSize) + (Constants.tileSize / 2.f));
                
                this.closedPosition.x -= Constants.tileSize / 2.f;
                this.closedPosition.y -= Constants.tileSize / 2.f;
                this.openPosition = new Vector2(this.closedPosition);
                this.openPosition.x += Constants.cellSize;
                
                break;
                
            case 3:     // West
                this.tileY += Constants.tilesPerCell / 2;
                this.tileX += 0;
                
                this.angle = (float) Math.PI / 2;
                
                this.closedPosition = new Vector2((this.tileX * Constants.tileSize) + (Constants.tileSize / 2.f), (this.tileY * Constants.tileSize) + (Constants.tileSize / 2.f));
                
                this.closedPosition.x -= Constants.tileSize / 2.f;
                this.closedPosition.y -= Constants.tileSize / 2.f;
                this.openPosition = new Vector2(this.closedPosition);
                this.openPosition.y += Constants.cellSize;
                
                break;
                
            default:
                break;
        }
        
        // cos and sin of the angle give (1, 0) for angle 0 and about (0, 1) for PI/2, pointing
        // from closedPosition toward openPosition.
        velocity = new Vector2((float) Math.cos(this.angle), (float) Math.sin(this.angle));
    }
    
    
    public boolean IsOpen()
    {
        return this.open;
    }
    
    
    /**
     * Needs the body from CreateBox2DBodiesAndLights; once the door is open, further calls do
     * nothing.
     */
    public void Open()
    {
        if (!open)
        {
            open = true;
            doodadBody.setLinearVelocity(velocity);
        }
    }
    
    
    public void OpenFast()
    {
        // Scaling happens before the open check, so every call multiplies the stored velocity
        // again; e.g. two calls give 225 times the unit speed, though only the first reaches the
        // body.
        velocity.x *= 15.f;
        velocity.y *= 15.f;
        
        if (!open)
        {
            open = true;
            doodadBody.setLinearVelocity(velocity);
        }
    }
    
    
    public void OpenLeft()
    {
        if (!open)
        {
            open = true;
            // Reversing x sends a North or South door toward -x, and the target is moved to one
            // cell on the other side of closedPosition to match.
            velocity.x *= -1;
            doodadBody.setLinearVelocity(velocity);
            
            this.openPosition.x = this.closedPosition.x;
            this.openPosition.x -= Constants.cellSize;
        }
    }
    
    
    public void OpenRight()
    {
        if (!open)
        {
            open = true;
            doodadBody.setLinearVelocity(velocity);
        }
    }
    
    
    @Override
    public void Update(float timeElapsed)
    {
        if (open)
        {
            float distance = doodadBody.getPosition().dst(openPosition);
            
            // Stops when within 0.1 units, or when the distance grew since the last frame, which
            // means the body passed the target in one step; setTransform then snaps it back onto
            // the target. E.g. distances of 0.3 and then 0.5 trigger the stop on the second frame.
            if (prevDistance < distance || distance < .1f)
            {
                doodadBody.setLinearVelocity(Vector2.Zero);
                doodadBody.setTransform(openPosition, angle);
                
                // After the first arrival this branch is skipped, so later frames only keep the
                // body pinned at openPosition.
                if (firstStageComplete == false)
                {
                    firstStageComplete = true;
                    
                    if (twoStage == true)
                    {
                        PerformSecondStageInitialization();    // Perform the door's second movement
                        // Returning skips the prevDistance update below, which would replace the
                        // fresh distance from the second-stage setup with the near-zero
                        // first-stage one and stop the second move on the next frame.
                        return;
                    }
                }
            }
            
            prevDistance = distance;
        }
    }
    
    
    /**
     * Moves the target further along the door's facing by one cell plus one tile; e.g. a North
     * door now targets y + cellSize + tileSize at velocity (0, 1). The cases that assign velocity
     * reset it to unit speed, dropping any OpenFast scaling.
     */
    private void PerformSecondStageInitialization()
    {
        switch (direction)
        {
            case 0:     // North
                velocity.y = 1.f;
                velocity.x = 0.f;
                
                this.openPosition.y += Constants.cellSize + Constants.tileSize;
                
                break;
                
            case 1:     // East
                velocity.y = 0.f;
                velocity.x = 1.f;
                
                this.openPosition.x += Constants.cellSize + Constants.tileSize;
                
                break;
                
            case 2:     // South
                this.tileY++;
                this.tileX += Constants.tilesPerCell / 2;
                
                break;
                
            case 3:     // West
                velocity.y = 0.f;
                velocity.x = -1.f;
                
                this.openPosition.x -= Constants.cellSize + Constants.tileSize;
                
                break;
                
            default:
                break;
        }
        
        // Reset so the next Update compares against the distance to the new target, not the
        // near-zero distance to the old one.
        prevDistance = doodadBody.getPosition().dst(openPosition);
        doodadBody.setLinearVelocity(velocity);
    }
    
    
    @Override
    public void CreateTileArrayFootPrint()
    {
        // Do nothing
    }
    
    
    /**
     * Builds a kinematic box at closedPosition, so the door moves only by the velocity that the
     * Open methods set and is not pushed by contacts. The wall group, category and mask bits make
     * the door filter contacts as a wall does.
     */
    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler rayHandler)
    {
        // Create Kinematic Body
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(closedPosition.x, closedPosition.y);
        groundBodyDef.angle = this.angle;
        groundBodyDef.type = BodyDef.BodyType.KinematicBody;
        groundBodyDef.linearDamping = 1.f;
        
        doodadBody = world.createBody(groundBodyDef);
        PolygonShape squareShape = new PolygonShape();
        
        // Create a square shape and set its params to the width and length of the doodad
        squareShape.setAsBox(this.width, this.height);
        
        // Create a fixture with the ground shape
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        
        groundFixture.restitution = 0f;
        groundFixture.density = 1.f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.f;
        
        groundFixture.filter.groupIndex = Constants.CF_Wall_Group;
        groundFixture.filter.categoryBits = Constants.CF_Wall_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Wall_Mask_Bits;
        
        doodadBody.createFixture(groundFixture);
        // Box2D copies the shape into the fixture, so the native shape can be freed here.
        squareShape.dispose();
    }
    
    
    @Override
    public void DeleteBox2DLight()
    {
        // Do nothing
    }
    
    
    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {
        // Do nothing
    }
    
    @Override
    public void HandleCollision(WorldEntity_2 secondEntity)
    {
    
    }
    
    @Override
    public Constants.Team GetTeam()
    {
        return Constants.Team.Neutral;
    }
    
    @Override
    public boolean IsReadyForRemoval()
    {
        return readyForRemoval;
    }
    
    @Override
    public Body GetBody()
    {
        return doodadBody;
    }
    
    @Override
    public void HandleSeparation(WorldEntity_2 secondEntity)
    {
    
    }
    
    @Override
    public void HandleAOE(Constants.AOETypes _aoeType)
    {
        
    }
    
    /**
     * Takes effect only if set before the first target is reached, because Update reads it only at
     * that moment.
     */
    public void SetTwoStage(boolean b)
    {
        twoStage = b;
    }
    
    @Override
    public void HandleFreeze(float freezeDuration)
    {
        // Nothing currently
    }
    
    @Override
    public Sprite GetSprite()
    {
        return Assets.doorSprite;
    }
}
