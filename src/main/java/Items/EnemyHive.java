/*
 * A wall-mounted enemy spawner. Once awake, it repeatedly spawns enemies at its cell, takes bullet
 * damage and drops pickups when it dies. Update runs a state machine. Idle counts a random 3–9
 * second delay until cymeFen.SpawnAllowed() agrees. SpecialAttack then plays the spawning
 * animation, spawns one enemy at 70% of it and returns to Idle. A freeze pauses all of this. Death
 * switches to Fleeing, which GetTeam and GetSprite treat as an inert wreck.
 * CreateBox2DBodiesAndLights must run before GetSprite, HandleBulletHit, Save or Load, because
 * each of them reads itemBody.
 */
package Items;

import CymeFen.CymeFen_2;

import Guns.GunModule;

import PowerUps.PowerUpModule;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.Modifiers;
import com.jalvitra.Statistics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EnemyHive extends Item
{
	
	// Spawning set up
	float timeElapsedSinceLastSpawn;
	/**
	 * Fixed base of the spawn delay; timeForSpawn adds up to addedTimeForSpawn on top of it.
	 */
	float maxTimeForSpawn;
	float addedTimeForSpawn;
	float timeForSpawn;
	
	/**
	 * Reduced by bullet damage; at or below zero the hive dies.
	 */
	private float health;
	/**
	 * Guards the death handling so it runs once, even though later hits still bring health to zero
	 * or below.
	 */
	private boolean dead;
	/**
	 * 0 to 3, meaning north, east, south and west. It selects placement, body rotation and sprite
	 * offset, and no other value assigns position.
	 */
	private int direction;
	private float angle;
	
	private boolean readyForRemoval;
	/**
	 * Changed only by SetAwake. Until it is true, Update only ticks the colour and the state
	 * clock.
	 */
	private boolean awake;

	private Constants.AIState aistate;
	/**
	 * Drives the animation frames and the spawn timing. It is reset to zero on each state change.
	 */
	private float timeElapsedInState;
	
	/**
	 * Padding added to the drawn size so the sprite overhangs the physics box.
	 */
	private float widthBuffer;
    private float heightBuffer;
	
	/**
	 * One-shot latch that limits each SpecialAttack to a single spawn.
	 */
	private boolean spawnAllowed;
	
	// Variables for color changing of the hive.
	private float colorPerSecond;
	/**
	 * Seconds of freeze remaining. While it is positive, Update skips all AI and holds a blue
	 * tint.
	 */
	private float freezeDuration;

	/**
	 * White means healthy. A hit zeroes green and blue, leaving a red flash that UpdateColor fades
	 * back.
	 */
	private float redValue;
	private float greenValue;
	private float blueValue;
	
	/**
	 * Chances out of 100, compared against nextInt(100); for example, 65 passes on draws 0 to 64.
	 */
	private int ammoDropPercent;
	private int powerUpDropPercent;
	private int medKitDropPercent;

	private float drawWidth, drawHeight;
	/**
	 * Body centre, computed once in the constructor.
	 */
	private Vector2 position;
	
	public EnemyHive(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction)
	{
		super(_cymeFen, _cellX, _cellY);
		
		// Starts at the 3.0 base, so the first spawn comes 0 to 6 seconds after waking rather than
		// 3 to 9.
		timeElapsedSinceLastSpawn = 3.0f;
		maxTimeForSpawn = 3.0f;
		addedTimeForSpawn = 6.0f;
		timeForSpawn = maxTimeForSpawn;
		
		health = 200f;
		dead = false;
		angle = 0f;
		
		readyForRemoval = false;
		awake = false;
		
		timeElapsedInState = 0.0f;
		
		widthBuffer = 0.20f;
		heightBuffer = 0.20f;
		
		spawnAllowed = false;
		
		// Variables for color changing of the hive.
		colorPerSecond = 2.0f;
		freezeDuration = 0.0f;
		redValue = 1.0f;
		greenValue = 1.0f;
		blueValue = 1.0f;
		
		ammoDropPercent = 65;
		powerUpDropPercent = 50;
		medKitDropPercent = 25;

		itemID = Constants.ItemID.EnemyHive;
		
		direction = _direction;

		// Delay drawn in [3, 9); for example, nextFloat 0.5 gives 3 + 0.5 × 6 = 6 seconds.
		timeForSpawn = maxTimeForSpawn + (Assets.randomGen.nextFloat() * addedTimeForSpawn);
		// Used as half extents by setAsBox, so the body measures 2·width by 2·height before
		// rotation.
		width = Constants.cellSize/3f;
		height = Constants.tileSize/2f;
		switch (direction)
		{
		  case 0 : //North
		  {
              // Centred across the cell and pulled in by height from the cell's top edge so the
              // hive sits against that wall.
              position = new Vector2((cellX * Constants.cellSize) + (Constants.cellSize/2f),(cellY * Constants.cellSize + Constants.cellSize) - height);

              break;
		  }
		  case 1 : //East
		  {
              // Rotations turn the box so its height axis points away from the wall it is mounted
              // on.
              angle = - MathUtils.PI/2f;

              position = new Vector2((cellX * Constants.cellSize + Constants.cellSize) - height,(cellY * Constants.cellSize) + (Constants.cellSize/2f));

              break;
		  }
		  case 2 : //South
		  {
              position = new Vector2((cellX * Constants.cellSize) + (Constants.cellSize/2f),(cellY * Constants.cellSize) + height + Constants.tileSize);

              angle = MathUtils.PI;

              break;
		  }
		  case 3 : //West
		  {
              angle = MathUtils.PI/2f;

              position = new Vector2((cellX * Constants.cellSize) + height + Constants.tileSize, (cellY * Constants.cellSize) + (Constants.cellSize/2f));

              break;
		  }
		}

        // A half-tile shift on both axes applied after the per-direction placement, so all four
        // directions share it.
        position.x = position.x  - Constants.tileSize/2f;
        position.y = position.y  - Constants.tileSize/2f;

		aistate = Constants.AIState.Idle;
		
		// Drawn size in half extents, as with width and height.
		drawWidth = width + widthBuffer;
	    drawHeight = height + heightBuffer;
	}
	
	public void Update(float timeElapsed)
	{		
		// The freeze counts down first. While time remains, nothing else advances, including
		// timeElapsedInState, so the animation also stops.
		freezeDuration -= timeElapsed;				

		if (freezeDuration < 0f)
		{
			// Clamped so a new HandleFreeze starts from its own duration rather than from a
			// negative leftover.
			freezeDuration = 0f;
			
			timeElapsedInState += timeElapsed;

			// Runs even while asleep, so hit flashes fade on a dormant hive.
			UpdateColor(timeElapsed);

			// If we aren't awake, let's not do much.
			if (!awake)
			{
				// This is the end of update if we aren't awake.
				return;
			}
			
			// Fleeing has no case, so a destroyed hive does nothing here.
			switch (aistate)
			{
				
			case Idle:
			{		
				PerformIdleProcessing(timeElapsed);
							
				break;
			}
			
			case SpecialAttack:
			{			
				PerformSpecialAttackProcessing(timeElapsed);
				
				
				break;
			}
			}						
		}
		else
		{
			redValue = 0f;
			greenValue = 0.5f;
			blueValue = 1.0f;
		}
	}
	
	private void UpdateColor(float timeElapsed)
	{
		// Green rises by 2 per second and blue mirrors it; after a hit they climb from 0 to 0.5 in
		// 0.25 s and to 1 in 0.5 s. Setting red to 1 also clears the freeze tint.
		redValue = 1f;
		greenValue += colorPerSecond * timeElapsed;
		greenValue = MathUtils.clamp(greenValue, 0f, 1f);
		blueValue = greenValue;		
	}
	
	private void PerformIdleProcessing(float timeElapsed)
	{			
		// Counts only while awake, idle and unfrozen. If cymeFen refuses the spawn, the timer
		// keeps growing and the state switches as soon as it is allowed.
		timeElapsedSinceLastSpawn += timeElapsed;
		
		// Spawn time!
		if (timeElapsedSinceLastSpawn > timeForSpawn && cymeFen.SpawnAllowed())
		{
			aistate = Constants.AIState.SpecialAttack;
			timeElapsedInState = 0.0f;

			spawnAllowed = true;
		}
		
		
	}
	
	private void PerformSpecialAttackProcessing(float timeElapsed)
	{
		// With a 1.0 s animation, the spawn happens on the first tick at or after 0.7 s and Idle
		// returns at or after 1.0 s. The end is checked first, so a tick that jumps past the end
		// skips the spawn and leaves the latch set.
		float fractionForSpawn = 0.7f;		
		
		// Did we finish the special animation? If so, go back to normal!
		if (timeElapsedInState >= Assets.hive_SpawningAnimation.getAnimationDuration())
		{
			aistate = Constants.AIState.Idle;
			timeElapsedInState = 0f;
		}
		else if (timeElapsedInState >= Assets.hive_SpawningAnimation.getAnimationDuration() * fractionForSpawn)
		{
			if (!spawnAllowed)
			{
				return;
			}
			
			// Spawns at the hive's cell rather than at its body position.
			cymeFen.SpawnEnemyAtCell(cellX, cellY);

			
			// Reset at the spawn, and it grows only in Idle, so the rest of the animation does not
			// count toward the next delay.
			timeElapsedSinceLastSpawn = 0.0f;
			
			timeForSpawn = maxTimeForSpawn + (Assets.randomGen.nextFloat() * addedTimeForSpawn);
			
			spawnAllowed = false;
		}
		
	}
	
	public void CreateTileArrayFootPrint()
	{
		
	}
	
	public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
	{
		// First we create a body definition
		BodyDef groundBodyDef = new BodyDef();
		// Set its world position
		groundBodyDef.position.set(position.x, position.y);
		// Static and pre-rotated; the damping values have no effect on a static body.
		groundBodyDef.angle = angle;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1f;
		groundBodyDef.angularDamping = 1f;

		// Create a body from the defintion and add it to the world
		itemBody = world.createBody(groundBodyDef);

		// Set the user data of this body to the item
		itemBody.setUserData(this);

		// Create polygon shape
		PolygonShape squareShape = new PolygonShape();
		
		squareShape.setAsBox(width, height);
		
		// Create a fixturedef
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0f;
		groundFixture.density = 1f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0f;
		// Enemy collision filter, so the hive collides like other enemies.
		groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
		groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
		
		// Create the fixture and attach it to the body.
		itemBody.createFixture(groundFixture);
		// The fixture has been created from the shape, so the shape can be released here.
		squareShape.dispose();
	}
	
	public void DeleteBox2DLight()
	{
		
	}
	
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
	{
		// Don't take damage once destroyed.
		if (aistate != Constants.AIState.Fleeing)
		{
			// Damage applies only before death. Zeroing green and blue flashes the sprite red.
			health -= damage;
			greenValue = 0f;
			blueValue = 0f;
		}

		if (health <= 0f)
		{
			if (!dead)
			{
				// Vampire!
				if (Modifiers.Check_Vampire())
				{
					// Heals the player on the killing blow when the vampire modifier is on.
					cymeFen.GetPlayerCharacter().Heal_Vampire();
				}

				dead = true;
				readyForRemoval = true;
				// Fleeing stops AI updates, stops further damage and switches GetTeam and
				// GetSprite to wreck mode.
				aistate = Constants.AIState.Fleeing;

				cymeFen.HiveDestroyed();
				Statistics.HiveDestroyed();
				Statistics.EnemyKilled();
				
				((Fixture)(itemBody .getFixtureList().get(0))).setSensor(true);

				// Drops are placed at the body's position, which still exists at this point.
				PerformItemDrop();
			}
		}
	}
	
	private void PerformItemDrop()
	{
		// Each roll is independent, so a death yields 0, 1 or 2 ammo pickups.
		int dropCount = 2;
		
		// Drop some ammo!
		for (int i = 0; i < dropCount; i++)
		{
			if (ammoDropPercent > (Assets.randomGen.nextInt(100)) && Modifiers.Check_SpawnAmmo_Any())
			{
                // Pickups are built at cell 0,0 and moved onto the hive only after their bodies
                // exist.
                short x = 0;
                short y = 0;

                Item ammo = GunModule.GetRandomAmmoPickUp(cymeFen, x, y);
				ammo.CreateBox2DBodiesAndLights(cymeFen.GetWorld(), cymeFen.GetRayHandler());
				cymeFen.AddItem(ammo);
				
				// Placed at the hive's centre, then nudged with a small impulse in a random
				// direction between 0 and 2π.
				ammo.SetPosition(itemBody.getPosition().x, itemBody.getPosition().y);
				ammo.ApplyLinearImpulse(0.01f, Constants.Two_PI * Assets.randomGen.nextFloat());
			}
		}
		

		// A 50% power-up roll with no modifier check.
		if (powerUpDropPercent > (Assets.randomGen.nextInt(100)))
		{
            Item powerUp = PowerUpModule.GetRandomPowerUpItem(cymeFen);
			powerUp.CreateBox2DBodiesAndLights(cymeFen.GetWorld(), cymeFen.GetRayHandler());
			cymeFen.AddItem(powerUp);			
			
			powerUp.SetPosition(itemBody.getPosition().x, itemBody.getPosition().y);
			powerUp.ApplyLinearImpulse(0.01f, Constants.Two_PI * Assets.randomGen.nextFloat());
		}
		

		// Now medkit... but only if it makes sense!
		if (medKitDropPercent > (Assets.randomGen.nextInt(100)) && Modifiers.Check_SpawnMedkit_Any()  && !Modifiers.Check_Vampire())
		{
			// Gated at 25%, and skipped entirely under vampire, because vampire already heals on
			// the kill.
			Item medKit = new MedKit_Super(cymeFen, 0, 0);
			medKit.CreateBox2DBodiesAndLights(cymeFen.GetWorld(), cymeFen.GetRayHandler());
			cymeFen.AddItem(medKit);	
			
			medKit.SetPosition(itemBody.getPosition().x, itemBody.getPosition().y);
			medKit.ApplyLinearImpulse(0.01f, Constants.Two_PI * Assets.randomGen.nextFloat());
		}
	}
	
	public void HandleCollision(WorldEntity_2 collisionEntity)
	{
				
	}

	public Constants.Team GetTeam()
	{
		// Bad while alive and Item after death, so other code stops treating the wreck as an
		// enemy.
		if (aistate != Constants.AIState.Fleeing)
			return Constants.Team.Bad;
		else
			return Constants.Team.Item;
	}
	
	public boolean IsReadyForRemoval()
	{
		return readyForRemoval;
	}
	
	public Body GetBody()
	{
		return itemBody;
	}

	public void HandleSeparation(WorldEntity_2 entityB)
	{
		
	}
	
	public void HandleAOE(Constants.AOETypes _aoeType)
	{
		
	}
	
	public void HandleFreeze(float _freezeDuration)
	{		
		// Replaces any remaining freeze rather than adding to it.
		freezeDuration = _freezeDuration;
	}
	
	public Sprite GetSprite()
	{
		// Idle and spawning loop on the state clock; Fleeing shows a fixed death frame.
		TextureRegion currentFrame = null;
		Sprite sprite = null;

		switch (aistate)
		{
		case Idle:
		{
			currentFrame = Assets.hive_IdleAnimation.getKeyFrame(timeElapsedInState, true);
			
			break;
		}
		case SpecialAttack:
		{
			currentFrame = Assets.hive_SpawningAnimation.getKeyFrame(timeElapsedInState, true);

			break;
		}
		case Fleeing:
		{
			currentFrame = Assets.death_HiveSprite;

			break;
		}
		}

		if (currentFrame != null)
		{
			// A new Sprite is built on every call.
			sprite = new Sprite(currentFrame);

			// Width and height are swapped relative to the body, matching the extra 90° added to
			// the rotation below; the origin is the sprite's centre.
			sprite.setSize(drawHeight*2, drawWidth*2);
			sprite.setOrigin(drawHeight, drawWidth);
			
			sprite.setColor(redValue, greenValue, blueValue, 1f);
			
			// Offsets line the rotated sprite up with the wall-mounted body for each direction.
			switch (direction)
			{
			case 0 :
			{
				
				sprite.setPosition((itemBody.getPosition()).x - drawHeight, (itemBody.getPosition()).y  - width - (widthBuffer*2));
			    break;
			}
			case 1 :
			{
				sprite.setPosition((itemBody.getPosition()).x - height - (heightBuffer*2), (itemBody.getPosition()).y  - drawWidth);
			    break;
			}
			case 2 :
			{
				sprite.setPosition((itemBody.getPosition()).x - drawHeight, (itemBody.getPosition()).y  - width);
			    break;
			}
			case 3 :
			{
				sprite.setPosition((itemBody.getPosition()).x - height, (itemBody.getPosition()).y  - drawWidth);
			    break;
			}			
			}
			
			// Body angle converted to degrees plus 90; for example, East (−π/2) gives 0° and North
			// (0) gives 90°.
			sprite.setRotation((float) (90 +  ( 180f/MathUtils.PI * itemBody.getAngle() ))); 
		}
		
		return sprite;
	}
	
	public void SetAwake(boolean _awake)
	{
		awake = _awake;
	}
	
	public void Save(DataOutputStream output) throws IOException
	{
		// Record layout: item ID int, five floats (position x, y, angle, velocity x, y), then
		// direction. Load starts at the first float, so the reader must consume the ID first.
		output.writeInt(itemID.ordinal());
		
		output.writeFloat(itemBody.getPosition().x);
		output.writeFloat(itemBody.getPosition().y);
		output.writeFloat(itemBody.getAngle());
		output.writeFloat(itemBody.getLinearVelocity().x);
		output.writeFloat(itemBody.getLinearVelocity().y);
		
		output.writeInt(direction);
	}
	
	public void Load(DataInputStream input) throws IOException
	{
		// Java evaluates the arguments left to right, so they read x, y and angle in the order
		// Save wrote them.
		itemBody.setTransform(input.readFloat(), input.readFloat(), input.readFloat());
		itemBody.setLinearVelocity(input.readFloat(), input.readFloat());
		
		// Only direction is restored; the position field keeps its constructor value, while
		// GetSprite reads the body instead.
		direction = input.readInt();
		
		// The hive spawns at its cell, which the record leaves out; the body lies inside it.
		cellX = (int)(itemBody.getPosition().x / Constants.cellSize);
		cellY = (int)(itemBody.getPosition().y / Constants.cellSize);
	}
}
