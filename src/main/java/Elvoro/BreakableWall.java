/*
 * Builds a one-tile-thick wall along one edge of a grid cell: direction 2 lays it along the cell's
 * first row and direction 3 along its first column. CreateTileArrayFootPrint marks every tile on
 * that line as blocked, and CreateBox2DBodiesAndLights adds one static box in the wall collision
 * group covering the same tiles. The hit, collision and effect callbacks do nothing, and GetTeam,
 * GetBody and GetSprite all return null.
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
import com.jalvitra.Constants;

public class BreakableWall extends Doodad {
	
	private int wallDirection;
	
	public BreakableWall(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _wallDirection) {
		super(_cymeFen, _cellX, _cellY);
		doodadID = Constants.DoodadID.BreakableWall;
		
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;
		wallDirection = _wallDirection;
	}

	@Override
	public void Update(float timeElapsed) {
				
	}
	
	@Override
	public void CreateTileArrayFootPrint() {
		// Only directions 2 and 3 mark tiles, and any other value marks none. Direction 2 walks x
		// from tileX to tileX + tilesPerCell - 1 along row tileY; direction 3 walks y the same way
		// along column tileX.
		switch (wallDirection) {
		case 2:
			for (int i = 0; i < Constants.tilesPerCell; i++) {
				cymeFen.MarkTileAsFalse(tileX + i, tileY);
			}
			break;
		case 3:
			for (int i = 0; i < Constants.tilesPerCell; i++) {
				cymeFen.MarkTileAsFalse(tileX, tileY + i);
			}
			break;
		}		
	}

	@Override
	public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		
		PolygonShape squareShape = new PolygonShape();
		
		// For any direction other than 2 or 3, the body def keeps its default position and the
		// shape gets no vertices.
		switch (wallDirection) {
		case 2:
			// The centre sits half a tile short of the cell's middle because tiles are centred on
			// k*tileSize. With tilesPerCell 4 and tileSize 2 (cellSize 8) in cell (1,0), x = 8 + 4
			// - 1 = 11, the mean of the tile centres 8, 10, 12 and 14.
			groundBodyDef.position.set(cellX * Constants.cellSize + Constants.cellSize/2.0f - Constants.tileSize/2.0f, cellY * Constants.cellSize);
			// Half-extents of cellSize/2 by tileSize/2 give a box one cell long and one tile
			// thick.
			squareShape.setAsBox(Constants.cellSize/2.0f, Constants.tileSize/2.0f);
			break;
		case 3:
			groundBodyDef.position.set(cellX * Constants.cellSize, cellY * Constants.cellSize + Constants.cellSize/2.0f - Constants.tileSize/2.0f);
			squareShape.setAsBox(Constants.tileSize/2.0f, Constants.cellSize/2.0f);
			break;
		}
		
		doodadBody = world.createBody(groundBodyDef);
		
		FixtureDef groundFixture = new FixtureDef();		
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 1.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f; //No friction
		groundFixture.filter.groupIndex = Constants.CF_Wall_Group;
		groundFixture.filter.categoryBits = Constants.CF_Wall_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Wall_Mask_Bits;
		
		doodadBody.createFixture(groundFixture);
		// The fixture has already taken its own copy, so the shape can be freed here.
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
		
	}

	@Override
	public Constants.Team GetTeam() {
		return null;
	}
	
	@Override
	public boolean IsReadyForRemoval() {
		return false;
	}

	@Override
	public Body GetBody() {
		return null;
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB) {
		
	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) {
		
	}

	@Override
	public void HandleFreeze(float freezeDuration) {
		
	}

	@Override
	public Sprite GetSprite() {
		return null;
	}
}
