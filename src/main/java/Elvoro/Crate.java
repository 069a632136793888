/*
 * Places a pushable, dynamic crate in a grid cell, either on a side chosen by a direction code or
 * on a random tile with a random rotation. The constructor fixes the position, angle and one of
 * five sprite variants. CreateBox2DBodiesAndLights turns those into a damped dynamic Box2D body.
 * HandleBulletHit is the one callback that changes anything: it pushes the body along the bullet's
 * angle. GetSprite returns the variant picked at construction.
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

public class Crate extends Doodad implements WorldEntity_2 {

	private Vector2 position;
	private float angle = 0;

	public Crate(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction, boolean random) {
		super(_cymeFen, _cellX, _cellY);

		doodadID = Constants.DoodadID.Crate;
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;

		// Half-extents of half a tile, so the crate is one tile square.
		width = Constants.tileSize / 2f;
		height = Constants.tileSize / 2f;

		// When random is false, direction must be 0 to 3 so that position gets assigned. When
		// random is true, the block below overwrites whatever these cases set.
		switch(direction){
			case 0: tileY += Constants.tilesPerCell-1; tileX += Constants.tilesPerCell/2;
				position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);
				break; // north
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

		// nextInt(tilesPerCell-1) returns 0 to tilesPerCell-2. If tilesPerCell were 5, offsets
		// would be 0 to 3, so the cell's last row and column are never chosen.
		if (random) {
			tileX = cellX * Constants.tilesPerCell;
			tileY = cellY * Constants.tilesPerCell;
			tileX += Assets.randomGen.nextInt(Constants.tilesPerCell-1);
			tileY += Assets.randomGen.nextInt(Constants.tilesPerCell-1);

			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize / 2f, tileY * Constants.tileSize + Constants.tileSize / 2f);

			// Replaces any direction-based angle with a random rotation, found by scaling
			// nextFloat by Constants.Two_PI.
			angle = Assets.randomGen.nextFloat()* Constants.Two_PI;
		}

		// Moves from the tile centre to its lower-left corner. This applies to both the direction
		// and the random placement.
		position.x -= Constants.tileSize/2f;
		position.y -= Constants.tileSize/2f;

		// Picks a variant from 0 to 4 for GetSprite, so crateSprites needs at least five entries.
		index = (short)Assets.randomGen.nextInt(5);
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
		// Dynamic, so bullet impulses move it, and linear and angular damping of 1 slow it back
		// down.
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
	}

	@Override
	public void DeleteBox2DLight() {

	}



	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		// A third of the bullet's knockback is applied. With angle 0 and force 9, the impulse is
		// (3, 0). It acts at the body's centre, so it adds no spin, and the final true wakes a
		// sleeping body.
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
		return Assets.crateSprites.get(index);
	}
}
