/*
 * Mirror image of the left-hand equipment piece: it places the same 0.28 by 0.56 static box in a
 * cell corner, but starts from the opposite side. The constructor fixes the centre and angle from
 * the cell and a direction of 0 to 3. CreateBox2DBodiesAndLights turns them into a body, and
 * GetSprite, which reads that body, must be called only after it exists. All event handlers are
 * empty.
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

public class Equipment_RIOT_Right extends Doodad
{
	//Private Variables
	boolean readyForRemoval;
	private float worldX;
	private float worldY;
	private float angle;
	
	public Equipment_RIOT_Right(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction) 
	{
		super(_cymeFen, _cellX, _cellY);
		
		readyForRemoval = false;
		
		doodadID = Constants.DoodadID.Equipment_RIOT_Right;
		
		width = 0.14f;
		height = width * 2;
		
		switch(_direction)
		{
		// Direction 0 sits at the high-x, high-y corner, unrotated. Directions 1, 2 and 3 step to
		// the high-x low-y, low-x low-y and low-x high-y corners at -90, 180 and 90 degrees. Each
		// axis is inset by height plus half a tile, so the long side stays inside the cell in
		// every orientation. Any direction outside 0 to 3 leaves the centre and angle at 0.
		case 0: worldX = (cellX + 1) * Constants.cellSize - height - Constants.tileSize/2; worldY = (cellY + 1) * Constants.cellSize - height - Constants.tileSize/2; angle = 0; break;
		case 1: worldX = (cellX + 1) * Constants.cellSize - height - Constants.tileSize/2; worldY = cellY * Constants.cellSize + height + Constants.tileSize/2; angle = -1.5707964f; break;
		case 2: worldX = cellX * Constants.cellSize + height + Constants.tileSize/2; worldY = cellY * Constants.cellSize + height + Constants.tileSize/2; angle = 3.1415927f; break;
		case 3: worldX = cellX * Constants.cellSize + height + Constants.tileSize/2; worldY = (cellY + 1) * Constants.cellSize - height - Constants.tileSize/2; angle = 1.5707964f; break;
		}
		
		// Random choice from the same sprite list the left-hand piece uses.
		index = Assets.randomGen.nextInt(Assets.equipment_RIOTSprites.size());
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
		// A static body is not pushed by contacts, so the piece stays where the constructor put
		// it.
		groundBodyDef.linearDamping = 1;
		
		doodadBody = world.createBody(groundBodyDef);
		// Stores this doodad on the body so anything holding the body can get back to the entity.
		doodadBody.setUserData(this);
		
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(width, height);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0f;
		groundFixture.density = 10f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0;
		// Group, category and mask all come from the shared doodad constants, so this box collides
		// with the same fixtures as other doodads using them.
		groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
		groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
		
		doodadBody.createFixture(groundFixture);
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
	 * Rewrites the shared sprite's size, position, origin and rotation each call; a later call for
	 * a doodad with the same index overwrites them. Position is the body centre minus the
	 * half-extents, and the origin at (width, height) makes rotation pivot on the body centre.
	 */
	@Override
	public Sprite GetSprite()
	{
		//Set sprite size
		Assets.equipment_RIOTSprites.get(index).setSize(width * 2, height * 2);
		
		//Set sprite position
		Assets.equipment_RIOTSprites.get(index).setPosition(doodadBody.getPosition().x - width, doodadBody.getPosition().y - height);
		
		//Set sprite origin
		Assets.equipment_RIOTSprites.get(index).setOrigin(width, height);
		
		//Set sprite rotation (radians to degrees)
		Assets.equipment_RIOTSprites.get(index).setRotation(57.295776f * doodadBody.getAngle());
		
		//return sprite
		return Assets.equipment_RIOTSprites.get(index);
	}
	
	@Override
	public void HandleFreeze(float freezeDuration)
	{
		
	}
	
}
