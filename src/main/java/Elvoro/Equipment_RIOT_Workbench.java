/*
 * Builds a fixed, wide, thin collision box for a workbench set against one edge of a grid cell and
 * centred along it. The constructor chooses the edge and rotation from a direction of 0 to 3.
 * CreateBox2DBodiesAndLights creates the static body. GetSprite stretches the single workbench
 * sprite over that body, so the body has to exist first. No event handler does anything.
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

public class Equipment_RIOT_Workbench extends Doodad
{
	//Private Variables
	boolean readyForRemoval;
	private float worldX;
	private float worldY;
	private float angle;
	
	public Equipment_RIOT_Workbench(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction) 
	{
		super(_cymeFen, _cellX, _cellY);
		
		readyForRemoval = false;
		
		doodadID = Constants.DoodadID.Equipment_RIOT_Workbench;
		
		// Half-extents: 0.5 wide and 0.5 / 3, about 0.167, high, giving a 1.0 by roughly 0.333
		// box.
		width = 0.5f;
		height = width / 3;
		
		// Case 0 centres the bench on the cell in x and pushes it against the high-y edge. Case 1
		// is the high-x edge at -90 degrees, case 2 the low-y edge at 180, and case 3 the low-x
		// edge at 90. The edge axis is inset by height plus half a tile, because after the quarter
		// turns the short half-extent lies across that edge. Other directions leave the centre and
		// angle at 0.
		switch(_direction)
		{
		case 0: worldX = cellX * Constants.cellSize + Constants.cellSize * 0.5f; worldY = (cellY + 1) * Constants.cellSize - height - Constants.tileSize/2; angle = 0; break;
		case 1: worldX = (cellX + 1) * Constants.cellSize - height - Constants.tileSize/2; worldY = cellY * Constants.cellSize + Constants.cellSize * 0.5f; angle = -1.5707964f; break;
		case 2: worldX = cellX * Constants.cellSize + Constants.cellSize * 0.5f; worldY = cellY * Constants.cellSize + height + Constants.tileSize/2; angle = 3.1415927f; break;
		case 3: worldX = cellX * Constants.cellSize + height + Constants.tileSize/2; worldY = cellY * Constants.cellSize + Constants.cellSize * 0.5f; angle = 1.5707964f; break;
		}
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
		groundBodyDef.position.set(worldX, worldY);
		groundBodyDef.angle = angle;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1;
		
		// The static body is stored in doodadBody, which GetSprite reads back for position and
		// angle.
		doodadBody = world.createBody(groundBodyDef);
		doodadBody.setUserData(this);
		
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(width, height);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0f;
		groundFixture.density = 10f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0;
		groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
		groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
		
		doodadBody.createFixture(groundFixture);
		// The fixture holds its own copy of the shape, so the temporary shape is disposed to free
		// its native memory.
		squareShape.dispose();
	}

	@Override
	public void DeleteBox2DLight() 
	{
		
		
	}

	@Override
	public Constants.Team GetTeam() 
	{
		return Constants.Team.Item;
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) 
	{
		
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB) 
	{
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) 
	{
		
	}

	@Override
	public void HandleAOE(Constants.AOETypes _aoeType) 
	{
		
	}
	

	@Override
	public boolean IsReadyForRemoval() 
	{
		return readyForRemoval;
	}

	@Override
	public Body GetBody() 
	{
		return doodadBody;
	}

	/**
	 * Only one workbench sprite exists in Assets, so every workbench shares it and each call
	 * resets it to this body. Size is double the half-extents, position is the centre minus them,
	 * and the origin at the centre lets the radian angle, converted to degrees, turn the bench in
	 * place.
	 */
	@Override
	public Sprite GetSprite()
	{
		//Set sprite size
		Assets.workbench_RIOTSprite.setSize(width * 2, height * 2);
		
		//Set sprite position
		Assets.workbench_RIOTSprite.setPosition(doodadBody.getPosition().x - width, doodadBody.getPosition().y - height);
		
		//Set sprite origin
		Assets.workbench_RIOTSprite.setOrigin(width, height);
		
		//Set sprite rotation (radians to degrees)
		Assets.workbench_RIOTSprite.setRotation(57.295776f * doodadBody.getAngle());
		
		//return sprite
		return Assets.workbench_RIOTSprite;
	}
	
	@Override
	public void HandleFreeze(float freezeDuration)
	{
		
	}
	
}
