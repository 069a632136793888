/*
 * Defines a floor switch that ends the level when a player-team entity touches it. The constructor
 * puts the switch one tile in from a chosen cell edge and records a facing angle in degrees.
 * CreateBox2DBodiesAndLights builds a static body and a yellow point light attached to it. That
 * call must come before DeleteBox2DLight, HandleCollision, Save and Load, because all of them use
 * the body or the light. A collision sets a flag, and the next Update reports the level completion
 * exactly once. Save and Load write and restore the body transform and velocity.
 */
package Elvoro;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LevelSwitch extends Doodad implements WorldEntity_2
{
	private PointLight switchLight;
	/**
	 * gameComplete is set by a player collision. completionReported makes sure
	 * cymeFen.LevelCompleted is called only once after that.
	 */
	private boolean gameComplete = false;
	private boolean completionReported = false;
	
	private float lightRotation = 0;
	
	public LevelSwitch(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction)
	{
		super(_cymeFen, _cellX, _cellY);
		doodadID = Constants.DoodadID.LevelSwitch;
		
		tileX = cellX * Constants.tilesPerCell;
		tileY = cellY * Constants.tilesPerCell;
		
		width = Constants.tileSize / 2.0f;
		height = width;
		
		// Each case puts the switch one tile inside a cell edge and at the middle of the other
		// axis, with a rotation that differs by 90 degrees per case. With tilesPerCell 8, for
		// example, case 0 gives tileY = base+7 and tileX = base+4 at 270 degrees. Values other
		// than 0 to 3 keep the cell origin and a rotation of 0.
		switch(direction)
		{
			case 0:
				lightRotation = 270;
				tileY += Constants.tilesPerCell - 1;
				tileX += Constants.tilesPerCell / 2;
				break;
			case 1:
				lightRotation = 180;
				tileY += Constants.tilesPerCell / 2;
				tileX += Constants.tilesPerCell - 1;
				break;
			case 2:
				lightRotation = 90;
				tileY += 1;
				tileX += Constants.tilesPerCell / 2;
				break;
			case 3:
				lightRotation = 0;
				tileY += Constants.tilesPerCell / 2;
				tileX += 1;
				break;
		}

	}
	
	public void SetLinkedDoor(Door _door)
	{
		
	}

	@Override
	public void Update(float timeElapsed)
	{
		// Completion is reported from Update instead of from the collision handler. Repeated
		// contacts only set gameComplete again, so the level is reported once.
		if(gameComplete && !completionReported)
		{
			cymeFen.LevelCompleted();
			completionReported = true;
		}
		
	}
	
	
	
	@Override
	public void CreateTileArrayFootPrint()
	{
		
	}
	

	@Override
	public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
	{
		BodyDef groundBodyDef = new BodyDef();

		// Set its world position
		groundBodyDef.position.set(tileX * Constants.tileSize, tileY * Constants.tileSize);
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		// Degrees to radians
		groundBodyDef.angle = lightRotation * 0.017453292f;

		doodadBody = world.createBody(groundBodyDef);
		// Storing this entity on the body lets code that holds only the body or its fixture find
		// this entity again.
		doodadBody.setUserData(this);
				
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(Constants.tileSize / 2.0f, Constants.tileSize / 2.0f);
		// Create a fixture from our polygon shape and add it to our ground body
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 1.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
		groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
		
		doodadBody.createFixture(groundFixture);
		squareShape.dispose();
		
		// The light uses 25 rays, a yellow colour at 0.75 alpha and a distance of 0.8. It is
		// created at the origin and placed on the body by attachToBody below.
		switchLight = new PointLight(handler, 25, new Color(1.0f,1.0f,0.0f,0.75f), 0.8f, 0.0f, 0.0f);
		switchLight.setSoftnessLength(0.2f);
		// With this filter, only fixtures whose bits match the light-wall filter block the light's
		// rays.
		Filter filterXRay = new Filter();
		filterXRay.groupIndex = Constants.CF_LightWall_Group;
		filterXRay.categoryBits = Constants.CF_LightWall_Category_Bits;
		filterXRay.maskBits = Constants.CF_LightWall_Mask_Bits;
		switchLight.setContactFilter(filterXRay);
		// A static light is not recomputed every frame. Its colour change in HandleCollision still
		// passes through setColor.
		switchLight.setStaticLight(true);
		switchLight.attachToBody(doodadBody, 0.0f, 0.0f);
		
	}
	
	@Override
	public void DeleteBox2DLight()
	{
		// Throws if the lights were never created, because switchLight is only assigned in
		// CreateBox2DBodiesAndLights.
		switchLight.remove();
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
	{
		
	}

	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity)
	{
		// Only entities on the player team trigger the switch. Each such contact plays the sound
		// again, but the completion report is still limited to one by Update.
		if(collisionEntity.GetTeam() == Constants.Team.Player)
		{
			SoundManager.play(TTFSound.Switch_Hit);
			switchLight.setColor(Color.GREEN);
			gameComplete = true;
		}
			
		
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
	public void HandleSeparation(WorldEntity_2 entityB) {
		
		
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
		
		return Assets.elevatorSwitch_AvailableSprite;
	}

	@Override
	public void Save(DataOutputStream output) throws IOException
	{
		// Writes the doodad id ordinal, then x, y, angle, velocity x and velocity y. Load reads
		// back only the five floats, so whoever reads the file must consume the id before calling
		// Load.
		output.writeInt(doodadID.ordinal());
		output.writeFloat(doodadBody.getPosition().x);
		output.writeFloat(doodadBody.getPosition().y);
		output.writeFloat(doodadBody.getAngle());
		output.writeFloat(doodadBody.getLinearVelocity().x);
		output.writeFloat(doodadBody.getLinearVelocity().y);
		
	}

	@Override
	public void Load(DataInputStream input) throws IOException
	{
		// Java evaluates arguments from left to right, so the three reads match the x, y and angle
		// order used in Save.
		doodadBody.setTransform(input.readFloat(), input.readFloat(), input.readFloat());
		doodadBody.setLinearVelocity(input.readFloat(), input.readFloat());
		
		// Re-attaches the light after the transform changes, so the light follows the restored
		// position.
		switchLight.attachToBody(doodadBody, 0.0f, 0.0f);
		
	}

}
