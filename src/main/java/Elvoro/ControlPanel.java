/*
 * Places a static, rectangular control-panel collider on one side of a grid cell and always shows
 * the same sprite. The constructor chooses a tile from the direction code, builds the tile-centre
 * position inside that case, and sets a rotation for the east and west sides.
 * CreateBox2DBodiesAndLights then creates the body and fixture from the stored position, angle and
 * half-extents, and the collision filter places it in the doodad category. The remaining callbacks
 * are empty, and the panel is never flagged for removal.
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

public class ControlPanel extends Doodad implements WorldEntity_2 {

	private Vector2 position;
	private float angle = 0;


	public ControlPanel(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction) {
		super(_cymeFen, _cellX, _cellY);

		doodadID = Constants.DoodadID.ControlPanel;
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;

		// Half-extents: the box is two tiles along its length and one tile deep before rotation.
		width = Constants.tileSize;
		height = Constants.tileSize / 2f;

		// The direction must be 0 to 3, because position is assigned only inside these cases and
		// the shift below reads it.
		switch(direction){
			case 0: tileY += Constants.tilesPerCell-1; tileX += Constants.tilesPerCell/2;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
				break; // north
			// East and west both use a quarter turn, so the box is turned the same way on both
			// sides. South sits in tile row 1 rather than row 0, and west sits in tile column 1.
			case 1: tileY += Constants.tilesPerCell/2; tileX += Constants.tilesPerCell-1; angle = MathUtils.PI/2;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
				break; // east
			case 2: tileY += 1; tileX += Constants.tilesPerCell/2;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
				break; // south
			case 3: tileY += Constants.tilesPerCell/2; tileX += 1; angle = MathUtils.PI/2;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
				break; // west
		}

		// Moves from the tile centre to its lower-left corner, matching the other elvoro.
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
		// Static, so Box2D never moves the body. Contacts still reach the filter and collision
		// callbacks.
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1f;
		groundBodyDef.angularDamping = 1f;

		doodadBody = world.createBody(groundBodyDef);
		doodadBody.setUserData(this);

		PolygonShape squareShape = new PolygonShape();
		// setAsBox takes half-widths, so the width and height set in the constructor give a box
		// twice that size.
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
		// The fixture takes a copy of the shape in createFixture, so the native shape can be
		// released right after.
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
		// The sprite does not depend on direction. Rotation comes only from the physics body's
		// angle.
		return Assets.controlPanelSprite;
	}
}
