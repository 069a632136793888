/*
 * A wall switch on one edge of a cell that the player touches once to open a linked door. The
 * constructor picks the tile and body angle from the direction. CreateBox2DBodiesAndLights then
 * builds a static box and a red point light attached to it; it must run before HandleCollision,
 * Load or DeleteBox2DLight, which all use the body or light. The first player contact notifies
 * cymeFen and, if a door is linked, opens it and turns the light green. Save and Load write and
 * read the body state, flag and door index in the same order, and Reconstitute turns that index
 * back into a door.
 */
package Elvoro;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import NotificationManager.NotificationManager_2;

import WorldEntity.WorldEntity_2;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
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

public class DoorSwitch extends Doodad implements WorldEntity_2
{

	private Door door;

	/**
	 * Door index read by Load and held until Reconstitute resolves it; a negative value leaves
	 * door unset.
	 */
	private short doorArrayIndexForReconstitution;
	
	private PointLight switchLight;

	/**
	 * Once set by a player contact it never clears here; it stops further triggering, selects the
	 * green sprite and is saved.
	 */
	boolean flipped = false;
	
	/**
	 * In degrees, set per direction and used as the body's angle.
	 */
	private float lightRotation = 0f;
	
	public DoorSwitch(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction)
	{
		super(_cymeFen, _cellX, _cellY);

		this.doodadID = Constants.DoodadID.DoorSwitch;
		
		// Set the elvoro Constants.Tile/World Positions
		
		this.tileX = cellX * Constants.tilesPerCell;
		this.tileY = cellY * Constants.tilesPerCell;
		
		this.width = Constants.tileSize / 2f;
		this.height = Constants.tileSize / 2f;

		// Chooses which edge of the cell the switch sits on: 0 the last tile row, 1 the last tile
		// column, 2 the second row, 3 the second column, centred along that edge. For example,
		// with tilesPerCell 8 and cell (2,3), direction 0 gives tileX 16+4=20 and tileY 24+7=31.
		// Any other value leaves the switch at the cell's first tile with rotation 0.
		switch(direction)
		{
		case 0:
			lightRotation = 270f;
			this.tileY = tileY + Constants.tilesPerCell - 1;
			this.tileX = tileX + Constants.tilesPerCell/2;
			break;
		case 1:
			lightRotation = 180f;
			this.tileY = tileY + Constants.tilesPerCell/2;
			this.tileX = tileX + Constants.tilesPerCell - 1;
			break;
		case 2:
			lightRotation = 90f;
			this.tileY = tileY + 1;
			this.tileX = tileX + Constants.tilesPerCell/2;
			break;
		case 3:
			lightRotation = 0f;
			this.tileY = tileY + Constants.tilesPerCell/2;
			this.tileX = tileX + 1;
			break;	
		}
	}
	
	public void SetLinkedDoor(Door _door)
	{
		this.door = _door;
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
		groundBodyDef.position.set(tileX * Constants.tileSize, tileY * Constants.tileSize);
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		// BodyDef.angle is in radians, so the stored degrees are converted here.
		groundBodyDef.angle = MathUtils.degreesToRadians * lightRotation;
		this.doodadBody = world.createBody(groundBodyDef);
		this.doodadBody.setUserData(this);
		
		PolygonShape squareShape = new PolygonShape();
		
		// setAsBox takes half extents, so the box is a full tileSize across, twice the width and
		// height fields.
		squareShape.setAsBox(Constants.tileSize/2f, Constants.tileSize/2f);
		
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.00f;
		groundFixture.density = 1f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.00f;
		groundFixture.filter.groupIndex = Constants.CF_Doodad_Group;
		groundFixture.filter.categoryBits = Constants.CF_Doodad_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Doodad_Mask_Bits;
		this.doodadBody.createFixture(groundFixture);
		// Box2D copies the shape into the fixture, so the native shape can be freed right after
		// createFixture.
		squareShape.dispose();
		
        // Red, 25 rays, reach 0.8, created at the origin; attachToBody below moves it onto the
        // switch body.
        this.switchLight = new PointLight(handler, 25, new Color(1f,0f,0f,0.75f), 0.8f, 0f, 0f);
        this.switchLight.setSoftnessLength(0.2f);
        Filter filterXRay = new Filter();
		filterXRay.groupIndex = Constants.CF_LightWall_Group;
		filterXRay.categoryBits = Constants.CF_LightWall_Category_Bits;
		filterXRay.maskBits = Constants.CF_LightWall_Mask_Bits;
		// The light's rays are only blocked by fixtures that pass the light-wall filter.
		this.switchLight.setContactFilter(filterXRay);
        this.switchLight.setStaticLight(true);	
        this.switchLight.attachToBody(doodadBody, 0f, 0f);
        

	}
	
	@Override
	public void DeleteBox2DLight()
	{
		this.switchLight.remove();
	}

	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) 
	{
	}

	@Override
	public void HandleCollision(WorldEntity_2 entityB)
	{
		// Only Player-team contacts trigger the switch; anything else is ignored.
		if(entityB.GetTeam() == Constants.Team.Player)
		{
			if(!flipped)
			{
				SoundManager.play(TTFSound.Switch_Hit);
				flipped = true;
				
				// cymeFen is told of the flip even when no door is linked.
				cymeFen.DoorSwitchFlipped();
				
				// With no linked door the flag is still set and the sprite turns green, but the
				// light stays red and no notification appears.
				if(door != null)
				{
					door.Open();
					this.switchLight.setColor(new Color(0f,1f,0f,0.75f));
					NotificationManager_2.SpawnDoorOpenNotification(doodadBody.getPosition().x, doodadBody.getPosition().y);
				}		
			}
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
		return this.doodadBody;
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
		return flipped ? Assets.doorSwitch_GreenSprite : Assets.doorSwitch_RedSprite;
	}

	@Override
	public void Save(DataOutputStream output) throws IOException
	{
		// Load does not read this id; its reads begin at the position floats.
		output.writeInt(this.doodadID.ordinal());
		
		output.writeFloat(this.doodadBody.getPosition().x);
		output.writeFloat(this.doodadBody.getPosition().y);
		output.writeFloat(this.doodadBody.getAngle());
		
		output.writeFloat(this.doodadBody.getLinearVelocity().x);
		output.writeFloat(this.doodadBody.getLinearVelocity().y);

		output.writeBoolean(this.flipped);

		if(this.door == null)
		{
			// -1 marks "no door"; Reconstitute skips negative indices.
			output.writeShort(-1);
		}
		else
		{
			// writeShort keeps only the low 16 bits of the returned index.
			output.writeShort(cymeFen.GetDoorArrayIndex(door));
		}
		
	}

	@Override
	public void Load(DataInputStream input) throws IOException 
	{	
		// Java evaluates arguments left to right, so x, y and angle are read in the order Save
		// wrote them.
		this.doodadBody.setTransform(input.readFloat(), input.readFloat(), input.readFloat());
		this.doodadBody.setLinearVelocity(input.readFloat(), input.readFloat());
		
		flipped = input.readBoolean();
		
		this.doorArrayIndexForReconstitution = input.readShort();
		
		// The body must already exist from CreateBox2DBodiesAndLights; the light is reattached
		// after the body is moved.
		this.switchLight.attachToBody(doodadBody, 0f, 0f);
		
		// The light is created red, so a saved flipped state has to restore the green colour here.
		if(flipped)
		{
			this.switchLight.setColor(new Color(0f,1f,0f,0.75f));
		}
	}

	@Override
	public void Reconstitute()
	{
		if(this.doorArrayIndexForReconstitution >= 0)
		{
			// The looked-up doodad is cast to Door; a non-Door entry at that index would throw
			// ClassCastException.
			this.door = (Door) cymeFen.GetDoodadFromArray(doorArrayIndexForReconstitution);
		}
	}
}
