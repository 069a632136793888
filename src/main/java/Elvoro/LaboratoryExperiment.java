/*
 * Defines a static laboratory-experiment prop that is placed against one edge of a map cell. The
 * constructor turns the cell coordinates and a direction code into a tile position, a rotation and
 * the box half-extents. CreateBox2DBodiesAndLights then builds a static Box2D body from those
 * values, so it must run after construction. Most of the other entity callbacks do nothing. The
 * sprite depends on the hasLight flag.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class LaboratoryExperiment extends Doodad implements WorldEntity_2
{
	private PointLight box2dLight;
	private float angle = 0;
	private boolean hasLight = false;
	
	private int direction;
	private Vector2 position;
	
	public LaboratoryExperiment(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction)
	{
		super(_cymeFen, _cellX, _cellY);
		// Converts the cell origin to tile units. With tilesPerCell 8 and cell (2,3), for example,
		// this gives tile (16,24) before the direction offset is added.
		doodadID = Constants.DoodadID.LaboratoryExperiment;
		
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;
		
		direction = _direction;
		
		// These are half-extents passed to setAsBox, so the body measures twice these values.
		width = (Constants.cellSize - Constants.tileSize) / 2.2f;
		height = Constants.tileSize / 1.25f;
		
		// The direction chooses the cell edge that holds the prop. Cases 0 and 2 sit at the middle
		// of the far and near y edge. Cases 1 and 3 sit at the middle of the far and near x edge
		// and are rotated a quarter turn. Any value other than 0 to 3 leaves position null, and
		// the subtraction after the switch then throws a NullPointerException.
		switch(direction)
		{
			case 0:
				// Continuing the example with direction 0, tileY becomes 24+8 = 32 and tileX
				// becomes 16+4 = 20.
				tileY += (Constants.tilesPerCell + 0);
				tileX += Constants.tilesPerCell / 2;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2.0f, tileY * Constants.tileSize + Constants.tileSize / 2.0f);
				break;
			case 1:
				tileY += (Constants.tilesPerCell / 2);
				tileX += (Constants.tilesPerCell);
				// A quarter turn (π/2 radians), so the long side of the box runs along y.
				angle = 1.5707963267949f;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2.0f, tileY * Constants.tileSize + Constants.tileSize / 2.0f);
				break;
			case 2:
				tileY += (0);
				tileX += Constants.tilesPerCell / 2;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2.0f, tileY * Constants.tileSize + Constants.tileSize / 2.0f);
				break;
			case 3:
				tileY += (Constants.tilesPerCell / 2);
				tileX += (0);
				angle = 1.5707963267949f;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2.0f, tileY * Constants.tileSize + Constants.tileSize / 2.0f);
				break;
		}
		
		// This cancels the half-tile added in each case, so the body is centred on the tile's
		// corner in world units, at (tileX*tileSize, tileY*tileSize).
		position.x -= Constants.tileSize / 2.0f;
		position.y -= Constants.tileSize / 2.0f;
		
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
		BodyDef groundBodyDef = new BodyDef();

		// Set its world position
		groundBodyDef.position.set(position.x, position.y);
		groundBodyDef.angle = angle;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;

		doodadBody = world.createBody(groundBodyDef);
		// Storing this entity on the body lets code that holds only the body or its fixture find
		// this entity again.
		doodadBody.setUserData(this);

		// Create a polygon shape
		PolygonShape squareShape = new PolygonShape();

		// Set the polygon shape as a box with the doodad's half extents
		squareShape.setAsBox(width, height);

		// Create a fixture from our polygon shape and add it to our ground body
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 1.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
		groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
		
		doodadBody.createFixture(groundFixture);
		// Box2D copies the shape into the fixture, so the native shape can be freed straight away.
		squareShape.dispose();

		new Color(0.1f, 0.5f, 0.1f, 0.7f);
		
	}
	
	@Override
	public void DeleteBox2DLight()
	{
		// The light is removed only when the flag says one was created, so this never dereferences
		// a box2dLight that was never built.
		if(hasLight)
		{
			box2dLight.remove();
		}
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
	public void HandleSeparation(WorldEntity_2 collisionEntity) {
		
		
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
	public Sprite GetSprite() {
		
		return hasLight ? Assets.laboratoryExperimentSprite : Assets.laboratoryExperimentSpriteNoLight;
	}

}
