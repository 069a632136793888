/*
 * Blocks the first tile of a grid cell, at (cellX*tilesPerCell, cellY*tilesPerCell). It marks that
 * tile as not walkable in the cell grid and adds a static one-tile Box2D box in the wall collision
 * group at the same spot. The other callbacks do nothing, and GetTeam and GetSprite return null,
 * so callers get null from both.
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

public class BreakablePillar extends Doodad {
		
	public BreakablePillar(CymeFen_2 _cymeFen, int _cellX, int _cellY) {
		super(_cymeFen, _cellX, _cellY);
		doodadID = Constants.DoodadID.BreakablePillar;
		
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;
	}

	@Override
	public void Update(float timeElapsed) {
				
		}

	@Override
	public void CreateTileArrayFootPrint() {
		// Only the cell's first tile is marked; the cell's other tiles keep whatever state they
		// had.
		cymeFen.MarkTileAsFalse(tileX, tileY);
	}

	@Override
	public void CreateBox2DBodiesAndLights(World world, RayHandler handler) {
		BodyDef groundBodyDef = new BodyDef();
		// Tile k is centred on k*tileSize, so this centres the box on the marked tile; for
		// example, tile (4,8) with tileSize 2 gives the centre (8,16).
		groundBodyDef.position.set(tileX * Constants.tileSize, tileY * Constants.tileSize);
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		
		// No user data is set here, unlike BioWeapon and ComputerChair, so the body does not lead
		// back to this entity.
		doodadBody = world.createBody(groundBodyDef);
		
		PolygonShape squareShape = new PolygonShape();
		// Half-extents of tileSize/2 make the box exactly one tile square.
		squareShape.setAsBox(Constants.tileSize/2.0f, Constants.tileSize/2.0f);
		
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
		return doodadBody;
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
