/*
 * Places a small pushable container doodad in a map cell and gives it a dynamic Box2D box that
 * bullets can shove. The constructor works out a tile from the cell and a direction code, using
 * either a slot index or a random roll, and stores the result in position and angle.
 * CreateBox2DBodiesAndLights must run after construction to turn these into doodadBody, which
 * HandleBulletHit and GetBody then rely on. The other event handlers do nothing, and the object
 * reports the Item team and is never ready for removal.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;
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

public class MutagenContainer extends Doodad implements WorldEntity_2
{
    PointLight box2dLight;
    
    /**
     * Rotation in radians passed to the body definition; it stays 0 unless direction 1 or 3 or the
     * random roll sets it.
     */
    private float angle = 0;
    /**
     * Body center set once in the constructor; with a direction outside 0–3 and random false it
     * stays null, so the half-tile shift after the switch needs a valid direction.
     */
    private Vector2 position;
    
    public MutagenContainer(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction, boolean random, int index)
    {
        super(_cymeFen, _cellX, _cellY);
        
        doodadID = Constants.DoodadID.MutagenContainer;
        
        tileX = cellX * Constants.tilesPerCell;
        tileY = cellY * Constants.tilesPerCell;
        
        // setAsBox takes half-extents, so the body is twice these sizes: 2/4.5 of a tile wide and
        // 2/1.7 of a tile tall.
        width = Constants.tileSize / 4.5f;
        height = Constants.tileSize / 1.7f;
        
        switch(direction)
        {
            case 0:
            {
                // Direction 0 reads index as a row-major slot inside the cell: with tilesPerCell
                // 4, index 6 gives xOffset 2 and yOffset 1.
                int xOffset = index % Constants.tilesPerCell;
                int yOffset = index / Constants.tilesPerCell;

                tileY += yOffset;
                tileX += xOffset;

                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
            case 1:
            {
                tileY += Constants.tilesPerCell / 2;
                tileX += Constants.tilesPerCell - 1;
                // A quarter turn, so the box's width axis runs along y for the side placements.
                angle = (float) Math.PI / 2;
                
                
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
            case 2:
            {
                tileY += 1;
                tileX += Constants.tilesPerCell / 2;

                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
            case 3:
            {
                tileY += Constants.tilesPerCell / 2;
                tileX += 1;
                angle = (float) Math.PI / 2;
                
                position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
                break;
            }
        }
        
        // A random placement throws away the direction result and restarts from the cell's corner
        // tile.
        if (random)
        {
            tileX = cellX * Constants.tilesPerCell;
            tileY = cellY * Constants.tilesPerCell;

            // nextInt(tilesPerCell - 1) returns 0 to tilesPerCell - 2, so the cell's last column
            // and row are never picked, and tilesPerCell must be at least 2 for the bound to be
            // positive.
            tileX += Assets.randomGen.nextInt(Constants.tilesPerCell - 1);
            tileY += Assets.randomGen.nextInt(Constants.tilesPerCell - 1);

            position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
            angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        }
        
        // This cancels the half tile added above, so the body center lands on the chosen tile's
        // lower-left corner: with tileSize 1, tileX 5 gives x = 5.5 - 0.5 = 5.
        position.x -= Constants.tileSize / 2f;
        position.y -= Constants.tileSize / 2f;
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
    public void CreateBox2DBodiesAndLights(World world, RayHandler rayHandler)
    {
        BodyDef groundBodyDef = new BodyDef();

        groundBodyDef.position.set(position.x, position.y);

        groundBodyDef.angle = angle;

        // Dynamic with damping of 1 on both axes, so a shoved container slows to rest instead of
        // sliding on.
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        groundBodyDef.linearDamping = 1.0f;
        groundBodyDef.angularDamping = 1.0f;

        // Create a body in the world using our definition
        doodadBody = world.createBody(groundBodyDef);
        doodadBody.setUserData(this);

        PolygonShape squareShape = new PolygonShape();

        squareShape.setAsBox(width, height);

        FixtureDef groundFixture = new FixtureDef();

        groundFixture.shape = squareShape;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 1.0f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        
        groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
        groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
        
        // Create our fixture and attach it to the body
        doodadBody.createFixture(groundFixture);

        // Box2D copies the shape into the fixture, so the native shape can be freed here.
        squareShape.dispose();
    }

    @Override
    public void DeleteBox2DLight()
    {

    }

    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {
        // A third of the knockback becomes an impulse along the bullet angle, applied at the body
        // center so it pushes without spinning: knockback 30 at angle 0 gives an impulse of (10,
        // 0), and the final true wakes a sleeping body.
        float force = knockbackForce / 3;
        
        doodadBody.applyLinearImpulse((float)Math.cos(angle) * force, (float)Math.sin(angle) * force, doodadBody.getPosition().x, doodadBody.getPosition().y,true);
    }

    @Override
    public void HandleCollision(WorldEntity_2 worldEntity)
    {
        
    }

    @Override
    public void HandleSeparation(WorldEntity_2 collisionEntity)
    {
        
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
    public void HandleAOE(Constants.AOETypes aoeType)
    {
        
    }

    @Override
    public void HandleFreeze(float freezeDuration)
    {
        
    }

    @Override
    public Sprite GetSprite()
    {
        return Assets.mutagenContainerSprite;
        
    }
}
