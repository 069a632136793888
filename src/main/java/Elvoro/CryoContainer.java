/*
 * Places a narrow, dynamic cryo container in a grid cell and lets bullet hits push it. For
 * direction 0, the caller's index chooses a tile inside the cell. Other directions use fixed side
 * tiles, and a random flag picks a random tile and rotation instead. CreateBox2DBodiesAndLights
 * builds a damped dynamic body from the stored position and angle. DeleteBox2DLight and the other
 * reaction callbacks are empty.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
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

public class CryoContainer extends Doodad implements WorldEntity_2 {

	PointLight box2dLight;
	private Vector2 position;
	private float angle = 0;

	public CryoContainer(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction, boolean random, int index) {
		super(_cymeFen, _cellX, _cellY);

		doodadID = Constants.DoodadID.CryoContainer;
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;

		// Half-extents: the box is half a tile wide and one tile tall before rotation.
		width = Constants.tileSize / 4f;
		height = Constants.tileSize / 2f;

		switch (direction) {
			case 0:
				// Reads index row by row within the cell. If tilesPerCell were 5, index 7 would
				// give x 2 and y 1. An index of tilesPerCell squared or more moves past the cell's
				// top rows.
				int xOffset = index % Constants.tilesPerCell;
				int yOffset = index / Constants.tilesPerCell;

				tileY += yOffset;
				tileX += xOffset;

				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
				break; // north
			// Only direction 0 uses index. Cases 1 to 3 place the container on fixed side tiles,
			// and any other direction leaves position unassigned.
			case 1:
				tileY += Constants.tilesPerCell / 2;
				tileX += Constants.tilesPerCell - 1;
				angle = MathUtils.PI / 2;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
				break; // east
			case 2:
				tileY += 1;
				tileX += Constants.tilesPerCell / 2;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
				break; // south
			case 3:
				tileY += Constants.tilesPerCell / 2;
				tileX += 1;
				angle = MathUtils.PI / 2;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
				break; // west
		}

		// Random placement overrides the direction result. Offsets run from 0 to tilesPerCell-2,
		// so the cell's last row and column are never picked, and the angle is nextFloat scaled by
		// Constants.Two_PI.
		if (random) {
			tileX = cellX * Constants.tilesPerCell;
			tileY = cellY * Constants.tilesPerCell;
			tileX += Assets.randomGen.nextInt(Constants.tilesPerCell-1);
			tileY += Assets.randomGen.nextInt(Constants.tilesPerCell-1);

			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);

			angle = Assets.randomGen.nextFloat()* Constants.Two_PI;
		}

		// Shifts from the tile centre to the lower-left corner in every placement mode.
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
		// Dynamic, unlike the static desk and panel, so the container can be knocked around.
		// Damping of 1 brings it to rest.
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 1f;
		groundBodyDef.angularDamping = 1f;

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

		Color lightColor = new Color(Color.CYAN);
		lightColor.a = 0.8f;
	}

	@Override
	public void DeleteBox2DLight() {

	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		// Uses the same push as the crate: a third of the knockback, applied at the body's centre
		// along the bullet's angle, waking the body.
		knockbackForce /= 3;
		doodadBody.applyLinearImpulse((float) Math.cos(angle) * knockbackForce, (float) Math.sin(angle) * knockbackForce, doodadBody.getPosition().x, doodadBody.getPosition().y, true);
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
		// One sprite for every placement. Orientation comes from the body's angle.
		return Assets.cryoContainer;
	}
}
