/*
 * Places a static rectangular body on one edge of a grid cell, centred along that edge, from a
 * cell position and a direction of 0 to 3. The constructor works in tile units, turns the chosen
 * tile into a world point, and stores it with a rotation. CreateBox2DBodiesAndLights then builds
 * the body there. The sprite comes back unpositioned, and every handler is empty.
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

public class Flatbed extends Doodad implements WorldEntity_2
{

	private PointLight box2dLight;
	private float angle;
	private boolean hasLight;
	private int direction;
	
	/**
	 * World point where the body is created; its value is the lower-left corner of the chosen
	 * tile.
	 */
	private Vector2 position;
	
	public Flatbed(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction) 
	{
		super(_cymeFen, _cellX, _cellY);
		doodadID = Constants.DoodadID.Flatbed;
		
		angle = 0;
		
		hasLight = false;
		
		// Starts from the cell's first tile; the switch below moves it to the edge tile for the
		// direction.
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;
		
		direction = _direction;
		
		// Half-extents: the box spans a cell minus one tile in its long direction and 2.4 tiles
		// across.
		width = (Constants.cellSize - Constants.tileSize) / 2f;
		height = Constants.tileSize * 1.2f;
		
		// With four tiles per cell, cell (2,3) and direction 0 gives tileX 8 + 2 = 10 and tileY 12
		// + 4 = 16, the middle of the next cell's bottom row. Directions 1 and 3 use the high-x
		// and low-x edges and turn the box a quarter turn. Direction 2 uses the cell's own bottom
		// row. The direction must be 0 to 3, or position stays null and the next line throws.
		switch(direction)
		{
		case 0: tileY += Constants.tilesPerCell + 0; tileX += Constants.tilesPerCell / 2;position = new Vector2((tileX * Constants.tileSize) + Constants.tileSize / 2, (tileY * Constants.tileSize) + Constants.tileSize / 2); break;
		case 1: tileY += Constants.tilesPerCell / 2; tileX += Constants.tilesPerCell + 0;angle = 1.5707964f; position = new Vector2((tileX * Constants.tileSize) + Constants.tileSize / 2, (tileY * Constants.tileSize) + Constants.tileSize / 2); break;
		case 2: tileY += 0; tileX += Constants.tilesPerCell / 2;angle = 0; position = new Vector2((tileX * Constants.tileSize) + Constants.tileSize / 2, (tileY * Constants.tileSize) + Constants.tileSize / 2); break;
		case 3: tileY += Constants.tilesPerCell / 2; tileX += 0;angle = 1.5707964f; position = new Vector2((tileX * Constants.tileSize) + Constants.tileSize / 2, (tileY * Constants.tileSize) + Constants.tileSize / 2); break;
		}
		
		// Undoes the half-tile offset each case added, so the final point is tileX and tileY times
		// the tile size.
		position.x -= Constants.tileSize / 2;
		position.y -= Constants.tileSize / 2;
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
		groundBodyDef.position.set(position.x, position.y);
		groundBodyDef.angle = angle;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1;
		
		doodadBody = world.createBody(groundBodyDef);
		doodadBody.setUserData(this);
		
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(width, height);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0f;
		groundFixture.density = 1f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0;
		groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
		groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
		
		doodadBody.createFixture(groundFixture);
		squareShape.dispose();
	}

	@Override
	public void DeleteBox2DLight() 
	{
		// The light is removed only when hasLight is true; the constructor sets it false.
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
		// Always reports that it is not ready, so the flatbed is never flagged for removal.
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
		// Returns the shared sprite as it is, without setting its size, position or rotation from
		// the body.
		return Assets.mutagenFlatbedSprite;
	}

}
