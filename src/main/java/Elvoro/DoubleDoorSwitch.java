/*
 * A wall switch linked to up to two doors, placed like the single-door switch but with an
 * unrotated body. The first player contact opens the left door with OpenLeft and the right door
 * with OpenRight, and turns the light green if either door is linked. cymeFen is not notified
 * during the collision; the next Update reports the flip once, guarded by a second flag. Save
 * writes the body state, both flags and two door indices. Load reads them in that order, and
 * Reconstitute resolves each index to a door separately.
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

public class DoubleDoorSwitch extends Doodad implements WorldEntity_2
{
	private Door leftDoor;

	private Door rightDoor;
	
	private PointLight switchLight;
	
	private boolean flipped = false;
	/**
	 * Set by Update after cymeFen.DoubleDoorSwitchFlipped has been called, so the report happens
	 * at most once per flip; it is saved so a reloaded switch does not report again.
	 */
	private boolean flippedReported = false;

	/**
	 * Default -1 means Reconstitute links nothing unless Load supplies a non-negative index.
	 */
	short leftDoorArrayIndexForReconstitution = -1;
	short rightDoorArrayIndexForReconstitution = -1;
	
	public DoubleDoorSwitch(CymeFen_2 _cymeFen, int _cellX, int _cellY, int direction)
	{
		super(_cymeFen, _cellX, _cellY);

		this.doodadID = Constants.DoodadID.DoubleDoorSwitch;
		
		// Set the elvoro Constants.Tile/World Positions
		
		this.tileX = cellX * Constants.tilesPerCell;
		this.tileY = cellY * Constants.tilesPerCell;

		this.width = Constants.tileSize / 2f;
		this.height = Constants.tileSize / 2f;
		
		// Same edge placement as the single-door switch: 0 last row, 1 last column, 2 second row,
		// 3 second column; other values stay at the cell's first tile.
		switch(direction)
		{
		case 0:
			this.tileY = tileY + Constants.tilesPerCell - 1;
			this.tileX = tileX + Constants.tilesPerCell/2;
			break;
		case 1:
			this.tileY = tileY + Constants.tilesPerCell/2;
			this.tileX = tileX + Constants.tilesPerCell - 1;
			break;
		case 2:
			this.tileY = tileY + 1;
			this.tileX = tileX + Constants.tilesPerCell/2;
			break;
		case 3:
			this.tileY = tileY + Constants.tilesPerCell/2;
			this.tileX = tileX + 1;
			break;	
		}
	}

	public void SetLeftLinkedDoor(Door _door)
	{
		this.leftDoor = _door;
	}
	
	public void SetRightLinkedDoor(Door _door)
	{
		this.rightDoor = _door;
	}
	
	@Override
	public void Update(float timeElapsed)
	{
		// The report is deferred from HandleCollision to the next Update, so cymeFen learns of the
		// flip outside the collision callback.
		if(flipped && !flippedReported)
		{
			this.cymeFen.DoubleDoorSwitchFlipped();
			flippedReported = true;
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

		//  Set its world position
		groundBodyDef.position.set(tileX * Constants.tileSize, tileY * Constants.tileSize);
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		this.doodadBody = world.createBody(groundBodyDef);
		this.doodadBody.setUserData(this);
		
		PolygonShape squareShape = new PolygonShape();
		
		// Half extents, giving a box one tileSize wide.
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
		squareShape.dispose();
		
        // Starts red at the origin; attachToBody moves it onto the body.
        this.switchLight = new PointLight(handler, 25, new Color(1f,0f,0f,0.75f), 0.8f, 0f, 0f);
        this.switchLight.setSoftnessLength(0.2f);
        Filter filterXRay = new Filter();
		filterXRay.groupIndex = Constants.CF_LightWall_Group;
		filterXRay.categoryBits = Constants.CF_LightWall_Category_Bits;
		filterXRay.maskBits = Constants.CF_LightWall_Mask_Bits;
		// Only fixtures passing the light-wall filter cast shadows from this light.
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
		// Checked before the team test, so a flipped switch ignores all contacts at once.
		if(!flipped)
		{
			if(entityB.GetTeam() == Constants.Team.Player)
			{
				SoundManager.play(TTFSound.Switch_Hit);
				// Each side opens on its own, so linking only one door still works; with neither
				// linked the light stays red while the sprite turns green.
				if(leftDoor != null)
				{
					leftDoor.OpenLeft();
					// Color.GREEN is fully opaque, unlike the 0.75-alpha red the light starts
					// with.
					switchLight.setColor(Color.GREEN);
				}
				if(rightDoor != null)
				{
					rightDoor.OpenRight();
					switchLight.setColor(Color.GREEN);
				}
				
				// Set whether or not any door was linked, so a second contact never replays the
				// sound.
				flipped = true;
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
		// Load does not read this id; its reads start at the position floats.
		output.writeInt(this.doodadID.ordinal());
		
		output.writeFloat(this.doodadBody.getPosition().x);
		output.writeFloat(this.doodadBody.getPosition().y);
		output.writeFloat(this.doodadBody.getAngle());
		
		output.writeFloat(this.doodadBody.getLinearVelocity().x);
		output.writeFloat(this.doodadBody.getLinearVelocity().y);

		output.writeBoolean(this.flipped);
		// The order here, flipped then flippedReported then left and right indices, must match
		// Load.
		output.writeBoolean(this.flippedReported);
		
		if(this.leftDoor == null)
		{
			// -1 marks a missing left door and is skipped by Reconstitute.
			output.writeShort(-1);
		}
		else
		{
			output.writeShort(cymeFen.GetDoorArrayIndex(leftDoor));
		}

		if(this.rightDoor == null)
		{
			output.writeShort(-1);
		}
		else
		{
			output.writeShort(cymeFen.GetDoorArrayIndex(rightDoor));
		}
	}

	@Override
	public void Load(DataInputStream input) throws IOException
	{	
		// Arguments are evaluated left to right, matching the x, y, angle order of Save.
		this.doodadBody.setTransform(input.readFloat(), input.readFloat(), input.readFloat());
		this.doodadBody.setLinearVelocity(input.readFloat(), input.readFloat());

		flipped = input.readBoolean();
		flippedReported = input.readBoolean();
		
		// Held as raw indices until Reconstitute can look the doors up.
		leftDoorArrayIndexForReconstitution = input.readShort();
		rightDoorArrayIndexForReconstitution = input.readShort();
	}

	@Override
	public void Reconstitute()
	{
		// Must run after all elvoro are loaded, because the indices point into the doodad array.
		// Each side is restored independently.
		if(leftDoorArrayIndexForReconstitution >= 0)
		{
			// Cast to Door; an index pointing at another doodad type would throw
			// ClassCastException.
			leftDoor = (Door) cymeFen.GetDoodadFromArray(leftDoorArrayIndexForReconstitution);
		}

		if(rightDoorArrayIndexForReconstitution >= 0)
		{
			rightDoor = (Door) cymeFen.GetDoodadFromArray(rightDoorArrayIndexForReconstitution);
		}
	}

}
