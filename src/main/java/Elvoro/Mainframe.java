/*
 * Defines a static mainframe block that fills most of one map cell. The constructor computes the
 * body centre and half-extents from the cell coordinates. CreateTileArrayFootPrint marks the
 * covered tiles as blocked in cymeFen. CreateBox2DBodiesAndLights builds a static body that uses
 * the wall collision filter. The body has no user data, and GetTeam returns null.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;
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

public class Mainframe extends Doodad implements WorldEntity_2
{
	private PointLight box2dLight1;
	private PointLight box2dLight2;
	private PointLight box2dLight3;
	private PointLight box2dLight4;
	
	private float angle = 0;
	private boolean hasLight = false;
	
	private Vector2 position;
	
	public Mainframe(CymeFen_2 _cymeFen, int _cellX, int _cellY)
	{
		super(_cymeFen, _cellX, _cellY);
		doodadID = Constants.DoodadID.Mainframe;
		
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;
		
		// These are half-extents, so setAsBox produces a square that is one full cell wide.
		width = Constants.cellSize / 2.0f;
		height = width;
		
		// The centre lies width/2 plus one and a half tiles from the cell origin in each axis. If
		// cellSize were 8 and tileSize 1, for example, that would be 2+1+0.5 = 3.5 units in from
		// the cell corner.
		position = new Vector2(tileX * Constants.tileSize + width / 2.0f + Constants.tileSize + Constants.tileSize / 2.0f, tileY * Constants.tileSize + height / 2.0f + Constants.tileSize + Constants.tileSize / 2.0f);
		
	}

	@Override
	public void Update(float timeElapsed)
	{
		
		
	}
	
	
	
	@Override
	public void CreateTileArrayFootPrint()
	{
		// Both loops start at the cell's second tile and stop before the next cell, so the first
		// row and first column stay open. With tilesPerCell 8, that marks 7×7 = 49 tiles.
		for(int i = tileX + 1; i < (tileX + Constants.tilesPerCell); i++)
		{
			for(int j = tileY + 1; j < (tileY + Constants.tilesPerCell); j++)
			{
				cymeFen.MarkTileAsFalse(i, j);
			}
		}
	}
	

	@Override
	public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
	{
		BodyDef groundBodyDef = new BodyDef();

		// Set its world position
		groundBodyDef.position.set(position.x, position.y);
		groundBodyDef.angle = angle;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;

		// Unlike the other doodads, no user data is set here, so getUserData on this body returns
		// null.
		doodadBody = world.createBody(groundBodyDef);

		// Create a polygon shape
		PolygonShape squareShape = new PolygonShape();

		// Set the polygon shape as a box with the doodad's half extents
		squareShape.setAsBox(width, height);

		// Create a fixture from our polygon shape and add it to our ground body
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 1.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		// Uses the wall group, category and mask bits instead of the doodad ones, so this body
		// collides with whatever walls collide with.
		groundFixture.filter.groupIndex = Constants.CF_Wall_Group;
		groundFixture.filter.categoryBits = Constants.CF_Wall_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Wall_Mask_Bits;
		
		doodadBody.createFixture(groundFixture);
		squareShape.dispose();
		
	}
	
	@Override
	public void DeleteBox2DLight()
	{
		if(hasLight)
		{
			box2dLight1.remove();
			box2dLight2.remove();
			box2dLight3.remove();
			box2dLight4.remove();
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
		// Returns null instead of a team, so any comparison of this value against a Constants.Team
		// constant is false.
		return null;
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
	public void HandleSeparation(WorldEntity_2 collisionEntity) {
		
		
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
	public Sprite GetSprite() {
		
		return Assets.mainframeSprite;
	}

}
