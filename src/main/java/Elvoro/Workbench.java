/*
 * Places a static workbench body along one inner edge of a cell, with a green point light that
 * turns on while a player-team entity touches it. The constructor derives the body centre and
 * rotation from a direction 0–3. CreateBox2DBodiesAndLights then builds the body and the inactive
 * light. The collision and separation handlers tell cymeFen when the bench becomes available or
 * unavailable, and Draw renders the shared workbench sprite at the body's pose, skipping it when
 * it is off screen.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.ViewportChecker;

public class Workbench extends Doodad implements WorldEntity_2
{
    /**
     * Created in CreateBox2DBodiesAndLights, so the collision handlers depend on that call having
     * run first.
     */
    private PointLight benchLight;
    
    private float angle;
    
    private Vector2 position;
    
    
    public Workbench(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction)
    {
        super(_cymeFen, _cellX, _cellY);
        
        this.angle = 0;
        
        this.doodadID = Constants.DoodadID.Workbench;
        
        //Standard initializations for half width and height drawings and declaring the tile position of the doodad
        this.tileX = cellX * Constants.tilesPerCell;
        this.tileY = cellY * Constants.tilesPerCell;
        
        // Half extents for setAsBox: the bench spans the cell less one tile at each end, and is
        // one tile thick on each side of its centre line.
        this.width = (Constants.cellSize - (Constants.tileSize * 2.f)) / 2.f;
        this.height = Constants.tileSize;
        
        
        // Angles turn the bench to face into the cell: 0 for North, -PI/2 for East, PI for South
        // and PI/2 for West. Only North and South adjust the tile coordinates.
        switch (direction)
        {
            case 0:     // North
                this.tileY += Constants.tilesPerCell - 2;
                this.tileX += Constants.tilesPerCell / 2;
                
                // Centred along the top edge and inset from it by height; e.g. cellY = 2 gives y =
                // 3 * cellSize - tileSize before the half-tile shift below.
                this.position = new Vector2((cellX * Constants.cellSize) + (Constants.cellSize / 2.f) + (Constants.tileSize / 2.f), ((cellY + 1) * Constants.cellSize) - this.height);
                
                break;
                
            case 1:     // East
                
                this.angle = -(float) Math.PI / 2;
                
                this.position = new Vector2(((cellX + 1) * Constants.cellSize) - this.height, (cellY * Constants.cellSize) + (Constants.cellSize / 2.f) + (Constants.tileSize / 2.f));
                
                break;
                
            case 2:     // South
                
                this.angle = (float) Math.PI;
                
                this.tileY += 2;
                this.tileX += Constants.tilesPerCell / 2;
                
                // South is inset by height plus one tile from the bottom edge, so it sits one tile
                // further into the cell than the North case.
                this.position = new Vector2((cellX * Constants.cellSize) + (Constants.cellSize / 2.f) + (Constants.tileSize / 2.f), (cellY * Constants.cellSize) + this.height + Constants.tileSize);
                
                break;
                
            case 3:     // West
                
                this.angle = (float) Math.PI / 2;
                
                this.position = new Vector2((cellX * Constants.cellSize) + this.height + Constants.tileSize, (cellY * Constants.cellSize) + (Constants.cellSize / 2.f) + (Constants.tileSize / 2.f));
                
                break;
                
            default:
                break;
        }
        
        // Each case adds half a tile along the edge; removing half a tile on both axes puts that
        // coordinate back on the cell's midpoint and moves the other coordinate half a tile
        // further.
        this.position.x -= Constants.tileSize / 2.f;
        this.position.y -= Constants.tileSize / 2.f;
    }
    
    
    @Override
    public void Update(float timeElapsed)
    {
    
    }
    
    
    @Override
    public void CreateTileArrayFootPrint()
    {
        //This doodad doesn't use tile arrays
    }
    
    
    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler rayHandler)
    {
        // Create Static Body
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(this.position.x, this.position.y);
        groundBodyDef.angle = this.angle;
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.f;
        
        doodadBody = world.createBody(groundBodyDef);
        // Storing the workbench as user data lets any code that holds the body get the workbench
        // back.
        doodadBody.setUserData(this);
        PolygonShape squareShape = new PolygonShape();
        
        // Create a square shape and set its params to the width and length of the doodad
        squareShape.setAsBox(this.width, this.height);
        
        // Create a fixture with the ground shape
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        
        groundFixture.restitution = 0;
        groundFixture.density = 1.f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.f;
        
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
        
        doodadBody.createFixture(groundFixture);
        squareShape.dispose();
        
        // Green light with 25 rays and a reach of one cell, created at the origin and then
        // attached to the body's centre.
        benchLight = new PointLight(rayHandler, 25, Color.GREEN, Constants.cellSize, 0.f, 0.f);
        
        benchLight.setSoftnessLength(.2f);
        benchLight.attachToBody(doodadBody, 0.f, 0.f);
        
        // Static because the bench never moves; it starts off until a player touches the bench.
        benchLight.setStaticLight(true);
        benchLight.setActive(false);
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
        // Only player-team contacts make the bench usable and turn on its light.
        if(secondEntity.GetTeam() == Constants.Team.Player)
        {
            cymeFen.WorkbenchAvailable();
            
            benchLight.setActive(true);
        }
    }
    
    
    @Override
    public void HandleSeparation(WorldEntity_2 secondEntity)
    {
        if(secondEntity.GetTeam() == Constants.Team.Player)
        {
            cymeFen.WorkbenchUnavailable();
        }
    
        // The light turns off on every separation, whatever the other entity's team.
        benchLight.setActive(false);
    }
    
    @Override
    public Constants.Team GetTeam()
    {
        return Constants.Team.Item;
    }
    
    @Override
    public boolean IsReadyForRemoval()
    {
        return false;
    }
    
    @Override
    public Body GetBody()
    {
        return doodadBody;
    }
    
    @Override
    public void HandleAOE(Constants.AOETypes _aoeType)
    {
    
    }
    
    @Override
    public void Draw(SpriteBatch batch)
    {
        // The culling square uses the larger half extent so the bench fits at any rotation; its
        // side is 2 * max(width, height).
        float size = this.width;
        
        if (this.height > this.width)
        {
            size = this.height;
        }
        
        Rectangle rect = new Rectangle(doodadBody.getPosition().x - size, doodadBody.getPosition().y - size, size * 2, size * 2);
        
        if (ViewportChecker.IsInViewport(rect))
        {
            // The sprite is shared through Assets, so size, position, origin, rotation and colour
            // are set on every draw; putting the origin at the half extents makes the sprite
            // rotate about the body centre.
            Assets.workbenchSprite.setSize(this.width * 2, this.height * 2);
            Assets.workbenchSprite.setPosition(doodadBody.getPosition().x - this.width, doodadBody.getPosition().y - this.height);
            Assets.workbenchSprite.setOrigin(this.width, this.height);
            Assets.workbenchSprite.setRotation(this.doodadBody.getAngle() * MathUtils.radDeg);
            Assets.workbenchSprite.setColor(Color.WHITE);
            
            Assets.workbenchSprite.draw(batch);
            // Rotation is reset so other users of the shared sprite start unrotated.
            Assets.workbenchSprite.setRotation(0);
        }
    }
    
    
    @Override
    public int GetCellX()
    {
        return cellX;
    }
    
    @Override
    public void HandleFreeze(float freezeDuration)
    {
        // Nothing currently
    }
    
    @Override
    public Sprite GetSprite()
    {
        return Assets.workbenchSprite;
    }
}
