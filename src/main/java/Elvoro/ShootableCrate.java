/*
 * A loose crate, one tile square, placed at a random spot and angle inside a grid cell. Bullets
 * push it, and enough hits flag it for removal. The constructor fixes the starting tile.
 * CreateBox2DBodiesAndLights adds the random offset and rotation and builds a dynamic body.
 * HandleBulletHit applies an impulse and lowers life, and IsReadyForRemoval reports when life has
 * run out. In tutorial mode the destruction is also passed on through cymeFen.CrateDestroyed.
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

public class ShootableCrate extends Doodad
{
    /**
     * Life starts at 100 and each bullet hit takes 50, so the second hit empties it.
     */
    float life = 100.0f;
    /**
     * This flag is set only in HandleBulletHit and is read through IsReadyForRemoval.
     */
    boolean readyForRemoval = false;
    boolean tutorialEnabled = false;
    /**
     * This is the box's half-extent, which makes the crate one tile on each side.
     */
    float size = Constants.tileSize/2.0f;

    public ShootableCrate(CymeFen_2 _cymeFen, int _cellX, int _cellY, boolean _tutorialEnabled)
    {
        super(_cymeFen, _cellX, _cellY);

        doodadID = Constants.DoodadID.ShootableCrate;

        // The +1 starts the crate on the cell's second tile on each axis rather than its corner
        // tile.
        tileX = cellX * Constants.tilesPerCell + 1;
        tileY = cellY * Constants.tilesPerCell + 1;

        width = Constants.tileSize/2.0f;
        height = Constants.tileSize/2.0f;

        tutorialEnabled = _tutorialEnabled;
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
        // Set its world position.
        float x = tileX * Constants.tileSize + Constants.tileSize/2.0f;
        float y = tileY * Constants.tileSize + Constants.tileSize/2.0f;
        // nextFloat is in [0,1), so each axis gets up to tilesPerCell - 3 tiles of offset. The
        // crate's centre stays between the centres of the second and second-to-last tiles of the cell.
        x += Assets.randomGen.nextFloat() * ((Constants.tilesPerCell - 3) * Constants.tileSize);
        y += Assets.randomGen.nextFloat() * ((Constants.tilesPerCell - 3) * Constants.tileSize);


        groundBodyDef.position.set(x, y); 
        // A dynamic body lets bullets and other bodies move the crate, and the linear and angular
        // damping make pushes and spins die away.
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        groundBodyDef.linearDamping = 1.0f;
        groundBodyDef.angularDamping = 1.0f;
        // The crate starts at a random rotation within a full turn, in radians.
        groundBodyDef.angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        doodadBody = world.createBody(groundBodyDef);
        // Storing this object on the body lets anything holding the body reach the crate through
        // getUserData.
        doodadBody.setUserData(this);

        PolygonShape squareShape = new PolygonShape();
        squareShape.setAsBox(size, size);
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
        float scalarForce = 0.25f;
        // The angle is used in radians by cos and sin. The impulse has a fixed size of 0.25 along
        // that angle, whatever knockbackForce is passed.
        Vector2 force = new Vector2((float)Math.cos(angle) * scalarForce, (float)Math.sin(angle) * scalarForce);
        // Applying the impulse at the hit point rather than the centre makes off-centre hits spin
        // the crate, and true wakes a sleeping body.
        doodadBody.applyLinearImpulse(force, bulletHitPoint, true);
        // The loss is a fixed 50 per hit, whatever damage is passed: life goes 100, 50, 0, so the
        // second hit sets readyForRemoval.
        life -= 50.0f;
        if(life <= 0.0f)
        {
            readyForRemoval = true;
            if(tutorialEnabled)
            {
                // The destruction is reported outward only in tutorial mode.
                cymeFen.CrateDestroyed();
            }
        }
    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity)
    {
        
    }

    @Override
    public Constants.Team GetTeam()
    {
        return null;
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
    public void HandleSeparation(WorldEntity_2 entityB)
    {
        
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
        return Assets.nullSprite;
    }
}
