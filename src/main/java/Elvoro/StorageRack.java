/*
 * Places a static rack body, two tiles long and one deep, against one side of a grid cell. The
 * rack uses a random sprite variant and reports the Item team. The constructor picks the centre
 * and rotation from the direction, then moves the centre back half a tile on both axes.
 * CreateBox2DBodiesAndLights builds the body from those values and stores it for GetBody. No tiles
 * are marked in the grid, and hits, collisions, area effects and freezes do nothing.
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

public class StorageRack extends Doodad implements WorldEntity_2
{
    /**
     * The angle is in radians: 0 keeps the long side horizontal, and East and West set a quarter
     * turn.
     */
    private float angle =0.0f;
    private Vector2 position;

    public StorageRack(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction)
    {
        super(_cymeFen, _cellX, _cellY);

        doodadID = Constants.DoodadID.StorageRack;

        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;

        // These are setAsBox half-extents: one tile either way along the length and half a tile
        // across, so the rack is two tiles by one.
        width = Constants.tileSize;
        height = Constants.tileSize / 2.0f;

        // direction must be 0 to 3; any other value leaves position null, and the shift after the
        // switch then fails.
        switch(direction)
        {
            case 0: //North
                // For North, the centre is the cell's middle horizontally and one half-depth below
                // the top edge, so the long side lines up with that edge. With, say, cellSize 4
                // and tileSize 1, cell (1, 2) gives (6, 11.5).
                position = new Vector2(cellX*Constants.cellSize + Constants.cellSize/2.0f, (cellY+1)*Constants.cellSize - height);
                break;
            case 1: //East
                // 1.5707964 is pi/2. After a quarter turn the half-depth lies along x, which is
                // why the offset from the right edge uses height.
                angle = 1.5707964f;
                position = new Vector2((cellX+1)*Constants.cellSize - height, cellY*Constants.cellSize + Constants.cellSize/2.0f);
                break;
            case 2: //South
                // South and West sit one extra tile in from their edge, whereas North and East sit
                // flush against theirs.
                position = new Vector2(cellX*Constants.cellSize + Constants.cellSize/2.0f, cellY*Constants.cellSize + height + Constants.tileSize);
                break;
            case 3: //West
                angle = 1.5707964f;
                position = new Vector2(cellX*Constants.cellSize + height + Constants.tileSize, cellY*Constants.cellSize + Constants.cellSize/2.0f);
                break;
        }

        // This shift applies to every direction, so the North example ends at (5.5, 11).
        position.x -= Constants.tileSize/2.0f;
        position.y -= Constants.tileSize/2.0f;

        // nextInt(8) yields 0 to 7. The value is stored in the inherited index field and used by
        // GetSprite to pick from storageSprites, which therefore needs at least eight entries.
        index = (short)Assets.randomGen.nextInt(8);
    }

    @Override
    public void Update(float timeElapsed)
    {
        
    }

    @Override
    public void CreateTileArrayFootPrint()
    {
        
    }

    @Override
    public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
    {
        //--Create body
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(position.x, position.y); 
        groundBodyDef.angle = angle;
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1.0f;
        groundBodyDef.angularDamping = 1.0f;
        doodadBody = world.createBody(groundBodyDef);
        // Storing this object on the body lets anything holding the body reach the rack through
        // getUserData.
        doodadBody.setUserData(this);

        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(width, height);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 1;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
        doodadBody.createFixture(groundFixture);
        squareShape.dispose();
    }

    @Override
    public void DeleteBox2DLight()
    {
        
    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {
        
    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity)
    {
        
    }

    @Override
    public void HandleSeparation(WorldEntity_2 collisionEntity)
    {
        
    }

    @Override
    public Constants.Team GetTeam()
    {
        // It reports the Item team, the same as the robotics core.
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
    public void HandleFreeze(float freezeDuration)
    {
        
    }

    @Override
    public Sprite GetSprite()
    {
        return Assets.storageSprites.get(index);
    }
}
