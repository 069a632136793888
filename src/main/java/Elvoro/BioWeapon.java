/*
 * Places a static, wall-like obstacle on one edge of a grid cell, with the edge chosen by a
 * direction from 0 to 3, and gives it a Box2D body in the doodad collision group. The constructor
 * works out the tile, world position and rotation, and CreateBox2DBodiesAndLights builds the box
 * from the position the constructor computed. The obstacle marks no tiles in the cell grid and
 * ignores hits, collisions, area effects and freezes. Its sprite depends on whether it has a
 * light.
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

public class BioWeapon extends Doodad implements WorldEntity_2 {
		
	/**
	 * Body rotation in radians; the pi/2 used for directions 1 and 3 swaps the box's x and y
	 * extents.
	 */
	private float angle = 0.0f;
	private PointLight box2dLight;
	private boolean hasLight = false;
	
	private int direction;
	private Vector2 position;
	
	public BioWeapon(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction) {
		super(_cymeFen, _cellX, _cellY);
		doodadID = Constants.DoodadID.BioWeapon;
		
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;
		direction = _direction;
		
		// These are half-extents for setAsBox, so before rotation the box is (cellSize - tileSize)
		// wide and two tiles tall.
		width = (Constants.cellSize - Constants.tileSize)/2.0f;
		height = Constants.tileSize/1.0f;
		
		// Each case picks the tile at the middle of one cell edge: 0 at row tileY + tilesPerCell,
		// 1 at column tileX + tilesPerCell, 2 at the cell's own first row, 3 at its first column.
		// For example, with 4 tiles per cell and cell (1,2), direction 0 gives tile (6,12). Any
		// other direction leaves position null, and the shift below then throws
		// NullPointerException.
		switch (direction) {
		case 0:
			tileY += Constants.tilesPerCell + 0;
			tileX += Constants.tilesPerCell/2;
			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize/2.0f, tileY * Constants.tileSize + Constants.tileSize/2.0f);
			break;
		case 1:
			tileY += Constants.tilesPerCell/2;
			tileX += Constants.tilesPerCell;
			angle = 1.5707964f;
			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize/2.0f, tileY * Constants.tileSize + Constants.tileSize/2.0f);
			break;
		case 2:
			tileY += 0;
			tileX += Constants.tilesPerCell/2;
			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize/2.0f, tileY * Constants.tileSize + Constants.tileSize/2.0f);
			break;
		case 3:
			tileY += Constants.tilesPerCell/2;
			tileX += 0;
			angle = 1.5707964f;
			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize/2.0f, tileY * Constants.tileSize + Constants.tileSize/2.0f);
			break;
		}
		
		// Shift the position back by half a tile
		position.x -= Constants.tileSize/2.0f;
		position.y -= Constants.tileSize/2.0f;
	}

	@Override
	public void Update(float timeElapsed) {
		
	}

	@Override
	public void CreateTileArrayFootPrint() {
				
	}
	
	@Override
	public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {
		BodyDef groundBodyDef = new BodyDef();
		// After the constructor's half-tile shift, position is tileX*tileSize, tileY*tileSize, the
		// same centre convention BreakablePillar uses for its tile.
		groundBodyDef.position.set(position.x, position.y);
		groundBodyDef.angle = angle;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		
		doodadBody = world.createBody(groundBodyDef);
		// With this set, anything holding only the body can get this entity back.
		doodadBody.setUserData(this);
		
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(width, height);
		
		FixtureDef groundFixture = new FixtureDef();		
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 1.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f; //No friction
		groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
		groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
		
		doodadBody.createFixture(groundFixture);
		// The fixture keeps its own copy of the shape, so the native PolygonShape can be freed
		// once the fixture exists.
		squareShape.dispose();
	}
	
	@Override
	public void DeleteBox2DLight() {
		// box2dLight is removed only when hasLight is set; otherwise there is no light object to
		// remove.
		if (hasLight == true) {
			box2dLight.remove();
		}
	}
	
	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		
	}

	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		
	}

	@Override
	public void HandleSeparation(WorldEntity_2 collisionEntity) {
		
	}

	@Override
	public Constants.Team GetTeam() {
		return Constants.Team.Item;
	}
	
	@Override
	public boolean IsReadyForRemoval() {
		return false;
	}

	@Override
	public Body GetBody() {
		return doodadBody;
	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) {
		
	}

	@Override
	public void HandleFreeze(float freezeDuration) {
		
	}

	@Override
	public Sprite GetSprite() {
		if (hasLight) {
			return Assets.bioweaponSprite;
		}
		else {
			return Assets.bioweaponSpriteNoLight;
		}
	}
}
