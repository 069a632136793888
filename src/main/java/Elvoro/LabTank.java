/*
 * Places a lab tank on a tile near the middle of a grid cell, with a cyan point light and a small
 * round static body on that same tile. The constructor only works out the tile and size.
 * CreateBox2DBodiesAndLights creates both the light and the body, and DeleteBox2DLight removes the
 * light again. The tank draws nothing of its own and ignores every event.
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
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class LabTank extends Doodad
{

	//Private Variables
	private PointLight LabLight;
	
	public LabTank(CymeFen_2 _cymeFen, int _cellX, int _cellY) 
	{
		super(_cymeFen, _cellX, _cellY);
		doodadID = Constants.DoodadID.LabTank;

		// Half of the cell's tile count, plus one, in each axis. With four tiles per cell, cell
		// (1,1) lands on tile (7,7).
		tileX = (cellX * Constants.tilesPerCell) + (Constants.tilesPerCell / 2) + 1;
		tileY = (cellY * Constants.tilesPerCell) + (Constants.tilesPerCell / 2) + 1;
		
		
		// Half-extents of half a tile, matching the circle's radius below.
		width = Constants.tileSize / 2;
		height = width;
		
		
		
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
		//create light
		Color color = Color.CYAN;
		// The light is centred on the tank's tile and reaches two cells out.
		float lightRadius = Constants.cellSize * 2;
		float lightX = (tileX * Constants.tileSize) + (Constants.tileSize / 2);
		float lightY = (tileY * Constants.tileSize) + (Constants.tileSize / 2);
	
		// Uses 400 rays to trace the light's shadows through the RayHandler.
		LabLight = new PointLight(handler, 400, color, lightRadius, lightX, lightY);	
		// Zero softness gives the light a hard edge where shadows cut it.
		LabLight.setSoftnessLength(0);
		
		//create collision body
		BodyDef groundBodyDef = new BodyDef();
		// The same tile centre as the light, so the body and the light coincide.
		groundBodyDef.position.set((tileX * Constants.tileSize) + Constants.tileSize / 2, (tileY * Constants.tileSize) + Constants.tileSize / 2);

		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1;
	
		doodadBody = world.createBody(groundBodyDef);
		
		// A circle half a tile in radius, one tile across, centred on the tile.
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(Constants.tileSize / 2);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0f;
		groundFixture.density = 10f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0;
		
		doodadBody.createFixture(groundFixture);
		groundBox.dispose();
	}

	@Override
	public void DeleteBox2DLight() 
	{
		// LabLight stays null until CreateBox2DBodiesAndLights runs. The check lets this be called
		// earlier without touching a missing light.
		if(LabLight != null)
		{
			LabLight.remove();
		}
		
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) 
	{
		
	}

	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) 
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
		return false;
	}

	@Override
	public Body GetBody() 
	{
		return doodadBody;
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
	public void HandleFreeze(float freezeDuration) 
	{
		
	}

	@Override
	public Sprite GetSprite()
	{
		// Returns the shared null sprite from Assets instead of a tank image.
		return Assets.nullSprite;
	}

}
