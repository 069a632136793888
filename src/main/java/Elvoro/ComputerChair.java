/*
 * Places a movable chair in a grid cell as a one-tile Box2D box that bullets can push around. The
 * constructor chooses a tile and rotation from a direction from 0 to 3. When random is set, it
 * discards that choice and uses a random tile and angle instead. CreateBox2DBodiesAndLights then
 * builds a damped dynamic body from the result. The chair marks no tiles in the cell grid, and
 * only bullet hits affect it; collisions, area effects and freezes are ignored.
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

public class ComputerChair extends Doodad implements WorldEntity_2 {
	
	private float angle = 0.0f;
	
	private Vector2 position;
	
	public ComputerChair(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction, boolean random) {
		super(_cymeFen, _cellX, _cellY);
		doodadID = Constants.DoodadID.ComputerChair;
		
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;
		
		// Half-extents for setAsBox, which make the chair one tile square.
		width = Constants.tileSize/2.0f;
		height = Constants.tileSize/2.0f;
		
		// Each direction puts the chair near one side, centred along the other axis: 0 at tileY +
		// tilesPerCell - 2 with angle 0, 1 at tileX + tilesPerCell - 2 with -pi/2, 2 at tileY + 1
		// with pi, and 3 at tileX + 2 with pi/2. Any other direction leaves position null, which
		// makes the shift below throw unless random replaces it.
		switch (direction) {
		case 0:
			tileY += Constants.tilesPerCell-2;
			tileX += Constants.tilesPerCell/2;
			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize/2.0f, tileY * Constants.tileSize + Constants.tileSize/2.0f);
			break;
		case 1:
			tileY += Constants.tilesPerCell/2;
			tileX += Constants.tilesPerCell-2;
			angle = -1.5707964f;
			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize/2.0f, tileY * Constants.tileSize + Constants.tileSize/2.0f);
			break;
		case 2:
			tileY += 1;
			tileX += Constants.tilesPerCell/2;
			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize/2.0f, tileY * Constants.tileSize + Constants.tileSize/2.0f);
			angle = 3.1415927f;
			break;
		case 3:
			tileY += Constants.tilesPerCell/2;
			tileX += 2;
			angle = 1.5707964f;
			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize/2.0f, tileY * Constants.tileSize + Constants.tileSize/2.0f);
			break;
		}
		
		// Random placement ignores direction entirely and restarts from the cell's first tile.
		// nextInt(tilesPerCell - 1) gives offsets from 0 to tilesPerCell - 2, so with 4 tiles per
		// cell the chair lands on tile 0, 1 or 2 of the cell on each axis. tilesPerCell must be
		// greater than 1, or nextInt throws.
		if (random) {
			tileX = cellX * Constants.tilesPerCell;
			tileY = cellY * Constants.tilesPerCell;
			
			// Randomize tile and angle
			tileX += Assets.randomGen.nextInt(Constants.tilesPerCell - 1);
			tileY += Assets.randomGen.nextInt(Constants.tilesPerCell - 1);
			position = new Vector2(tileX * Constants.tileSize + Constants.tileSize/2.0f, tileY * Constants.tileSize + Constants.tileSize/2.0f);
			// nextFloat lies in [0, 1), so the angle ranges from 0 up to, but not including,
			// Constants.Two_PI.
			angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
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
		groundBodyDef.position.set(position.x, position.y);
		groundBodyDef.angle = angle;
		// A dynamic body lets impulses move the chair; the linear and angular damping of 1 make it
		// slow down and stop turning after a push.
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		groundBodyDef.linearDamping = 1.0f;
		groundBodyDef.angularDamping = 1.0f;
		
		doodadBody = world.createBody(groundBodyDef);
		// With this set, anything holding the body can get this chair back.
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
		squareShape.dispose();
	}

	@Override
	public void DeleteBox2DLight() {
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		// The chair takes a third of the bullet's knockback; for example, force 6 at angle 0 gives
		// an impulse of (2, 0). The angle used here is the parameter, not the chair's own rotation
		// field.
		knockbackForce /= 3.0f;
		// The impulse acts at the body's centre, so it adds no spin, and the final true wakes a
		// sleeping body so the push is not lost.
		doodadBody.applyLinearImpulse((float) Math.cos(angle)*knockbackForce, (float) Math.sin(angle)*knockbackForce, doodadBody.getPosition().x, doodadBody.getPosition().y, true);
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
		return Assets.chairSprite;
	}
}
