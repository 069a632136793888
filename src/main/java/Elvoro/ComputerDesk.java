/*
 * Places a static, rectangular desk collider against one edge of a grid cell and shows a lit or
 * unlit desk sprite. The constructor turns the cell into a tile, moves that tile toward the edge
 * given by the direction code, and stores a world position and rotation.
 * CreateBox2DBodiesAndLights later builds the body from those values and picks the monitor state
 * at random. The hit, collision, AOE and freeze callbacks are empty, so the desk never reacts to
 * them, and IsReadyForRemoval always reports false.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class ComputerDesk extends Doodad implements WorldEntity_2 {

	private Vector2 position;
	private float angle = 0;
	/**
	 * Stays false until CreateBox2DBodiesAndLights draws it, so GetSprite returns the unlit sprite
	 * before that call.
	 */
	private boolean monitorOn = false;
	private int direction;

	public ComputerDesk(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction) {
		super(_cymeFen, _cellX, _cellY);

		doodadID = Constants.DoodadID.ComputerDesk;
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;

		direction = _direction;

		// These are half-extents for setAsBox, so the full box is cellSize minus one tile wide and
		// two thirds of a tile deep.
		width = (Constants.cellSize - Constants.tileSize) / 2f;
		height = Constants.tileSize / 1.5f;


		// Codes 0 to 3 select north, east, south and west. Any other value keeps the cell's
		// lower-left tile and angle 0. West uses tile column 1 rather than 0, and east turns by
		// minus a quarter turn while west turns by plus a quarter turn.
		switch(direction){
			case 0: tileY += Constants.tilesPerCell-1; tileX += Constants.tilesPerCell/2; break; // north
			case 1: tileY += Constants.tilesPerCell/2; tileX += Constants.tilesPerCell-1; angle = -MathUtils.PI/2; break; // east
			case 2: tileY += 0; tileX += Constants.tilesPerCell/2; angle = MathUtils.PI; break; // south
			case 3: tileY += Constants.tilesPerCell/2; tileX += 1; angle = MathUtils.PI/2; break; // west
		}

		// Adding half a tile here and subtracting it just below leaves the position on the tile's
		// lower-left corner: (tileX * tileSize, tileY * tileSize).
		position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);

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

		// Each desk gets its own 50% draw when its body is created, so the monitor state is not
		// fixed by the constructor.
		if (Assets.randomGen.nextFloat() < 0.5f) monitorOn = true;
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
		return monitorOn ? Assets.deskSprite : Assets.deskSpriteNoLight;
	}
}
