/*
 * Defines a static storage-rack prop that is placed flush against one edge of a map cell. The
 * constructor works out the world position in cell units, the rotation and a randomly chosen
 * sprite index. CreateBox2DBodiesAndLights then builds a static Box2D body from those values. The
 * prop creates no lights and ignores hits, collisions and effects.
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

public class LaboratoryStorageRack extends Doodad implements WorldEntity_2
{
	private float angle = 0;
	
	private short index;
	private Vector2 position;
	
	public LaboratoryStorageRack(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction)
	{
		super(_cymeFen, _cellX, _cellY);
		doodadID = Constants.DoodadID.LaboratoryStorageRack;
		
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;
		
		// These are half-extents for setAsBox, so the rack is three tiles long and one tile deep.
		width = Constants.tileSize * 1.5f;
		height = Constants.tileSize / 2.0f;
		
		// Cases 0 and 2 centre the rack in x. Case 0 places it so that its back face touches the
		// far y edge of the cell, at (cellY+1)*cellSize minus the half-depth. Case 2 places it one
		// tile in from the near edge. Cases 1 and 3 do the same along x with a quarter-turn
		// rotation, so height becomes the x offset. A direction outside 0 to 3 leaves position
		// null and throws at the subtraction below.
		switch(direction)
		{
			case 0:
				position = new Vector2(cellX * Constants.cellSize + Constants.cellSize / 2.0f, ((cellY+1) * Constants.cellSize) - height);
				break;
			case 1:
				angle = 1.5707963267949f;
				position = new Vector2(((cellX+1) * Constants.cellSize) - height, cellY * Constants.cellSize + Constants.cellSize / 2.0f);
				break;
			case 2:
				position = new Vector2(cellX * Constants.cellSize + Constants.cellSize / 2.0f, cellY * Constants.cellSize + height + Constants.tileSize);
				break;
			case 3:
				angle = 1.5707963267949f;
				position = new Vector2(cellX * Constants.cellSize + height + Constants.tileSize, cellY * Constants.cellSize + Constants.cellSize / 2.0f);
				break;
		}
		
		// Shifts the body by half a tile in both axes, which moves it off the exact edge positions
		// computed above.
		position.x -= (Constants.tileSize / 2.0f);
		position.y -= (Constants.tileSize / 2.0f);

		// The sprite variant is chosen once here and stored, so the rack keeps the same look on
		// every GetSprite call. Assets.storageSprites must hold an entry for every value
		// nextInt(8) can return.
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
		BodyDef groundBodyDef = new BodyDef();

		// Set its world position
		groundBodyDef.position.set(position.x, position.y);
		groundBodyDef.angle = angle;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		// Angular damping has no effect on a static body, and neither does the linear damping set
		// above.
		groundBodyDef.angularDamping = 1.0f;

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
		// The fixture keeps its own copy of the shape, so the native PolygonShape can be disposed
		// once createFixture returns.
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
		
		return Assets.storageSprites.get(index);
	}

}
