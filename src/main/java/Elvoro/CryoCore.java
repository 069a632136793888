/*
 * Places a static, square collider a fixed two tiles into a grid cell and attaches a cyan point
 * light to it. The constructor only computes the position. CreateBox2DBodiesAndLights builds the
 * body and then the light, which it attaches to that body. DeleteBox2DLight removes the light only
 * if it was created, and GetSprite returns the null sprite, so what is seen is the light.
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

public class CryoCore extends Doodad implements WorldEntity_2 {

	private PointLight box2dLight;
	private Vector2 position;
	private float angle = 0;
	/**
	 * Guards DeleteBox2DLight so a call made before the body and light exist does not touch a null
	 * light.
	 */
	private boolean hasLight = false;


	public CryoCore(CymeFen_2 _cymeFen, int _cellX, int _cellY) {
		super(_cymeFen, _cellX, _cellY);
		doodadID = Constants.DoodadID.CryoCore;
		// Always uses the tile two steps right and two steps up from the cell's lower-left corner.
		// There is no direction or random placement.
		tileX = cellX * Constants.tilesPerCell + 2;
		tileY = cellY * Constants.tilesPerCell + 2;

		width = Constants.tileSize / 2f;
		height = width;

		// This adds width/2, a quarter tile, where the other doodads add half a tile. After the
		// shift below, the net x is tileX * tileSize - tileSize / 4, and y is the same.
		position = new Vector2(tileX * Constants.tileSize + width/2f, tileY * Constants.tileSize + height/2f);

		// Shifts by half a tile toward the lower-left, as the other elvoro do.
		position.x -= Constants.tileSize/2f;
		position.y -= Constants.tileSize/2f;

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
		groundBodyDef.position.set(position.x, position.y);
		groundBodyDef.angle = angle;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1f;

		doodadBody = world.createBody(groundBodyDef);
		doodadBody.setUserData(this);

		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(width, height);

		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0f;
		groundFixture.density = 1.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0f;

		// set collision category
		groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
		groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;

		doodadBody.createFixture(groundFixture);
		squareShape.dispose();

		// The flag is set here so that DeleteBox2DLight can rely on box2dLight being assigned once
		// it is true.
		hasLight = true;
		// The light is built on cymeFen's RayHandler, not on the handler argument. It has 80 rays,
		// a cyan colour, a reach of one cell size and a start at the origin.
		box2dLight = new PointLight(cymeFen.GetRayHandler(), 80, Color.CYAN, Constants.cellSize, 0f, 0f);
		// Attaching at zero offset keeps the light on the body's centre.
		box2dLight.attachToBody(doodadBody, 0f, 0f);
		// Marked static, so box2dLights does not recompute it every frame. This suits a body that
		// never moves.
		box2dLight.setStaticLight(true);
	}

	@Override
	public void DeleteBox2DLight() {
		if (hasLight) box2dLight.remove();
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
		// No sprite is drawn for the core.
		return Assets.nullSprite;
	}
}
