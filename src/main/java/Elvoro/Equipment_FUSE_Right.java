/*
 * The mirror of the left-hand fuse prop: a static box set inward from a cell corner with a
 * randomly chosen shared sprite. For each direction it uses the corner the left-hand version uses
 * for the next direction, while keeping the same angles. The constructor computes centre and
 * angle, CreateBox2DBodiesAndLights builds the body without a light, and GetSprite aligns the
 * shared sprite to the body each call. All interaction hooks are empty.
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

public class Equipment_FUSE_Right extends Doodad
{
	boolean readyForRemoval = false;

	private float worldX;
	private float worldY;
	private float angle;
	
	public Equipment_FUSE_Right(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction)
	{
		super(_cymeFen, _cellX, _cellY);

		this.doodadID = Constants.DoodadID.Equipment_FUSE_Right;
		
		// Half extents, so the body measures 0.28 by 0.56.
		this.width = 0.140f;
		this.height = this.width * 2;
		
		// Corners per direction: 0 high x/high y, 1 high x/low y, 2 low x/low y, 3 low x/high y,
		// each offset inward by height plus half a tile. With cellSize 4 and tileSize 0.5, cell
		// (1,1) and direction 1 give worldX 8-0.53=7.47 and worldY 4+0.53=4.53 at -90 degrees.
		// Unlisted directions leave (0,0) and angle 0.
		switch(_direction)
		{
		case 0:		
			worldX = ((cellX+1) * Constants.cellSize) - height - (Constants.tileSize/2f);
			worldY = ((cellY+1) * Constants.cellSize) - height - (Constants.tileSize/2f);
			angle = 0f;
			break;
		case 1:
			worldX = ((cellX+1) * Constants.cellSize) - height - (Constants.tileSize/2f);
			worldY = (cellY * Constants.cellSize) + height + (Constants.tileSize/2f);
			angle = -90f * MathUtils.degreesToRadians;
			break;
		case 2:
			worldX = (cellX * Constants.cellSize) + height + (Constants.tileSize/2f);
			worldY = (cellY * Constants.cellSize) + height + (Constants.tileSize/2f);
			angle = 180f * MathUtils.degreesToRadians;
			break;
		case 3:
			worldX = (cellX * Constants.cellSize) + height + (Constants.tileSize/2f);
			worldY = ((cellY+1) * Constants.cellSize) - height - (Constants.tileSize/2f);
			angle = 90f * MathUtils.degreesToRadians;
			break;
		}		

		// The variant is picked once here, from the same list the left-hand fuse uses.
		index = Assets.randomGen.nextInt(Assets.equipment_FUSESprites.size());
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
	{
	}

	@Override
	public void HandleCollision(WorldEntity_2 entityB)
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
		return readyForRemoval;
	}

	@Override
	public Body GetBody()
	{
		return this.doodadBody;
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

		//  Set its world position
		groundBodyDef.position.set(worldX, worldY);
		groundBodyDef.angle = angle;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		this.doodadBody = world.createBody(groundBodyDef);
		this.doodadBody.setUserData(this);
		
		PolygonShape squareShape = new PolygonShape();
		
		squareShape.setAsBox(width, height);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.00f;
		// Density has no effect on a static body's motion.
		groundFixture.density = 10f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.00f;
		groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
		groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
		this.doodadBody.createFixture(groundFixture);
		squareShape.dispose();
	}
	
	@Override
	public void DeleteBox2DLight()
	{
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB)
	{
	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) 
	{
	}

	@Override
	public Sprite GetSprite()
	{
		// The shared sprite is reconfigured on every call, so the caller should draw it before the
		// next GetSprite that uses this index.
		Assets.equipment_FUSESprites.get(index).setSize(width*2, height*2);
		// Offsetting by the half extents turns the body centre into the sprite's lower-left
		// corner.
		Assets.equipment_FUSESprites.get(index).setPosition(this.doodadBody.getPosition().x - width, this.doodadBody.getPosition().y - height);
		Assets.equipment_FUSESprites.get(index).setOrigin(width, height);
		// The body angle is in radians and Sprite rotation in degrees, hence the conversion.
		Assets.equipment_FUSESprites.get(index).setRotation(MathUtils.radiansToDegrees * doodadBody.getAngle());
		
		return Assets.equipment_FUSESprites.get(index);
	}

	@Override
	public void HandleFreeze(float freezeDuration) 
	{	
	}
}
