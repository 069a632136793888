/*
 * A hive enemy that mounts against one of the four sides of a grid cell and periodically spawns
 * enemies into that cell. The constructor turns the direction into a body position and angle.
 * Update, while awake and unfrozen, cycles between Idle and SpecialAttack on randomized timers,
 * spawning once per cycle partway through the spawn animation. Bullet hits drain health and flash
 * the tint; at zero health the hive turns Fleeing, changes team, makes its fixture a sensor and
 * drops a med kit. CreateBox2DBodiesAndLights must run before GetSprite or HandleBulletHit, which
 * both read itemBody.
 */
package Items;

import CymeFen.CymeFen_2;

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

public class Tutorial_EnemyHive extends Item
{
	// TIME THINGS
	float timeElapsedSinceLastSpawn = 3.0f;
	float maxTimeForSpawn = 3.0f;
	float addedTimeForSpawn = 6.0f;
	/**
	 * Replaced by a random interval in the constructor.
	 */
	float timeForSpawn = maxTimeForSpawn;
	
	private float health = 100.0f;
	private float angle = 0.0f;
	private boolean readyForRemoval = false;
	private boolean awake = false;
	private float timeElapsedInState = 0.0f;
	private float widthBuffer = .2f;
	private float heightBuffer = .2f;
	/**
	 * One-shot latch, so the spawn condition, which holds on many frames, spawns only one enemy
	 * per SpecialAttack.
	 */
	private boolean spawnAllowed = false;
	/**
	 * Green and blue recover from 0 to 1 in 0.5 s after a hit.
	 */
	private float colorPerSecond = 2.0f;
	
	private float freezeDuration = 0.0f;
	private float redValue = 1.0f;
	private float greenValue = 1.0f;
	private float blueValue = 1.0f;
	private int ammoDropPercent = 65;
	private int powerUpDropPercent = 100;
	private int medKitDropPercent = 100;
	private boolean dead = false;
	
	private int direction;
	private Constants.AIState aistate;
	private float drawWidth;
	private float drawHeight;
	private Vector2 position;
	
	
	
	public Tutorial_EnemyHive(CymeFen_2 _cymeFen, int _cellX, int _cellY, int _direction)
	{
		super(_cymeFen, _cellX, _cellY);
		itemID = Constants.ItemID.Tutorial_EnemyHive;
		direction = _direction;
		// Example: nextFloat of 0.5 gives 3 + 0.5 * 6 = 6 seconds.
		timeForSpawn = maxTimeForSpawn + Assets.randomGen.nextFloat()*addedTimeForSpawn;
				
		// Half extents, since setAsBox takes half-width and half-height, so the body is 2*width by
		// 2*height.
		width = Constants.cellSize / 3.0f;
		height = Constants.tileSize/2.0f;
		// Direction must be 0 to 3; any other value leaves position null and the shift below
		// throws.
		switch (direction)
		{
			case 0:
				// Centered in x, with the box's top edge on the top of the cell, because the
				// center sits one half-height below it.
				position = new Vector2(cellX * Constants.cellSize + Constants.cellSize/2.0f, (cellY+1) * Constants.cellSize - height);
				break;
			case 1:
				// A quarter turn clockwise lays the box against the right side of the cell.
				angle = -1.5707963267948966192313216916398f;
				position = new Vector2((cellX+1) * Constants.cellSize - height, cellY * Constants.cellSize + Constants.cellSize/2.0f);
				break;
			case 2:
				position = new Vector2(cellX * Constants.cellSize + Constants.cellSize/2.0f, cellY * Constants.cellSize + height + Constants.tileSize);
				angle = 3.1415926535897932384626433832795f;
				break;
			case 3:
				angle = 1.5707963267948966192313216916398f;
				position = new Vector2(cellX * Constants.cellSize + height + Constants.tileSize, cellY * Constants.cellSize + Constants.cellSize/2.0f );
				break;
		}
		// Applied in every case; cases 2 and 3 add a tile so this shift nets out on the low sides.
		position.x -= Constants.tileSize/2.0f;
		position.y -= Constants.tileSize/2.0f;
		aistate = Constants.AIState.Idle;
		// Padding makes the sprite slightly larger than the physics box.
		drawWidth = width + widthBuffer;
		drawHeight = height + heightBuffer;
	}

	@Override
	public void Update(float timeElapsed)
	{
		// While frozen, the state timer, color fade and AI all stop and the tint is held blue. The
		// frame the freeze ends, its whole timeElapsed still counts toward the state timer.
		freezeDuration -= timeElapsed;
		if (freezeDuration < 0)
		{
			freezeDuration = 0;
			timeElapsedInState += timeElapsed;
			
			UpdateColor(timeElapsed);
			
			// When asleep, the timer and tint still advance so the idle animation plays, but
			// nothing spawns.
			if (awake)
			{
				switch(aistate)
				{
					case Idle:
						PerformIdleProcessing(timeElapsed);
						break;
					case SpecialAttack:
						PerformSpecialAttackProcessing(timeElapsed);
						break;
				}
			}
		}
		else
		{
			redValue = 0;
			greenValue = 0.5f;
			blueValue = 1.0f;
		}
	}
	private void UpdateColor(float timeElapsed)
	{
		// Red stays 1 and blue follows green, so the red flash from a hit fades to white. Example:
		// a 0.1 s frame raises green by 0.2.
		redValue = 1.0f;;
		greenValue += colorPerSecond * timeElapsed;
		greenValue = MathUtils.clamp(greenValue, 0.0f, 1.0f);
		blueValue = greenValue;
	}
	private void PerformIdleProcessing(float timeElapsed)
	{
		timeElapsedSinceLastSpawn += timeElapsed;
		
		//Check for switch to special attack
		if (timeElapsedSinceLastSpawn > timeForSpawn && cymeFen.SpawnAllowed())
		{
			aistate = Constants.AIState.SpecialAttack;
			timeElapsedInState = 0;
			spawnAllowed = true;
		}
	}
	
	private void PerformSpecialAttackProcessing(float timeElapsed)
	{
		final float fractionForSpawn = 0.7f;
		//Check for switch back to idle
		if (timeElapsedInState >= Assets.hive_SpawningAnimation.getAnimationDuration())
		{
			aistate = Constants.AIState.Idle;
			timeElapsedInState = 0;
		}
		//Otherwise, check for spawn
		else if (timeElapsedInState >= Assets.hive_SpawningAnimation.getAnimationDuration() * fractionForSpawn && spawnAllowed)
		{			
			cymeFen.SpawnEnemyAtCell(cellX, cellY);
						
			timeElapsedSinceLastSpawn = 0;
			// A fresh random interval is drawn for the next idle period.
			timeForSpawn = maxTimeForSpawn + Assets.randomGen.nextFloat()*addedTimeForSpawn;
			spawnAllowed = false;
		}
	}
	@Override
	public void CreateTileArrayFootPrint() {}

	
	@Override
	public void CreateBox2DBodiesAndLights(World world, RayHandler handler)
	{
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(position.x, position.y);
		groundBodyDef.angle = angle;
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1.0f;
		groundBodyDef.angularDamping = 1.0f;
		itemBody = world.createBody(groundBodyDef);
		itemBody.setUserData(this);
	      
		// Create a polygon shape
		PolygonShape squareShape = new PolygonShape();
		// The box is built at the origin; the body's position and angle place it.
		squareShape.setAsBox(width, height);
	   
		// Create a fixture from polygon shape and add it to body 
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0.0f;
		groundFixture.density = 1.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0.0f;
		groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
		groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
		itemBody.createFixture(groundFixture);	   
		// The fixture keeps its own copy of the shape, so the native shape can be freed here.
		squareShape.dispose();
	}

	@Override
	public void DeleteBox2DLight() {}


	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
	{
		// Once Fleeing, hits no longer deal damage or flash. The dead flag makes the death steps
		// run only once.
		if (aistate != Constants.AIState.Fleeing)
		{
			health -= damage;
			
			greenValue = 0.0f;
			blueValue = 0.0f;
			
		}
		// DEATH!!!!
		if (health <= 0 && !dead)
		{			
			dead = true;
			aistate = Constants.AIState.Fleeing;
			
			// The fixture becomes a sensor so the remains no longer physically block anything.
			cymeFen.HiveDestroyed();
			((Fixture)itemBody.getFixtureList().get(0)).setSensor(true);
			
			PerformItemDrop();
		}
	}
	
	private void PerformItemDrop()
	{
		for ( int i = 0; i < 2; i++)
		{
		}
		// nextInt(100) yields 0 to 99, so a value of 100 always drops; 65 would drop 65 times in
		// 100.
		if (medKitDropPercent > Assets.randomGen.nextInt(100))
		{
			Item medKit = new MedKit_Super(cymeFen, 0, 0);
			medKit.CreateBox2DBodiesAndLights(cymeFen.GetWorld(), cymeFen.GetRayHandler());
			cymeFen.AddItem(medKit);
			// The item is created at cell 0,0, then moved onto the hive once its body exists.
			medKit.SetPosition(itemBody.getPosition().x, itemBody.getPosition().y);
			// Small impulse in a random direction between 0 and 2π.
			medKit.ApplyLinearImpulse(0.01f, Constants.Two_PI*Assets.randomGen.nextFloat());
		}
	}
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {	}

	@Override
	public Constants.Team GetTeam()
	{
		 // Fleeing only follows death here, so a dead hive counts as an item, not an enemy.
		 return (aistate == Constants.AIState.Fleeing)
			? Constants.Team.Item
			: Constants.Team.Bad;
	}

	@Override
	public boolean IsReadyForRemoval()
	{
		return readyForRemoval;
	}

	@Override
	public Body GetBody()
	{
		return itemBody;
	}

	@Override
	public void HandleSeparation(WorldEntity_2 entityB) {}

	@Override
	public void HandleAOE(com.jalvitra.Constants.AOETypes _aoeType) {}

	@Override
	public void HandleFreeze(float _freezeDuration)
	{
		// Replaces any freeze still running rather than adding to it.
		freezeDuration = _freezeDuration;
	}
	
	@Override
	public Sprite GetSprite()
	{
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		switch (aistate)
		{
			case Idle:
				currentFrame = Assets.hive_IdleAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			case SpecialAttack:
				currentFrame = Assets.hive_SpawningAnimation.getKeyFrame(timeElapsedInState, true);
				break;
			case Fleeing:
				currentFrame = Assets.death_HiveSprite;
				break;
		}
		
		if (currentFrame != null)
		{
			sprite = new Sprite(currentFrame);
			// Width and height are swapped because the art faces a quarter turn off the body; the
			// origin is the sprite's center, so the rotation below pivots there.
			sprite.setSize(drawHeight * 2, drawWidth * 2);
			sprite.setOrigin(drawHeight, drawWidth);
			sprite.setColor(redValue, greenValue, blueValue, 1.0f);
			
			switch (direction)
			{
				case 0:
					// Each direction offsets the sprite so the padding extends away from the cell
					// wall.
					sprite.setPosition(itemBody.getPosition().x - drawHeight, itemBody.getPosition().y - width - (widthBuffer*2) );
					break;
				case 1:
					sprite.setPosition(itemBody.getPosition().x - height - ( heightBuffer * 2), itemBody.getPosition().y - drawWidth);
					break;
				case 2:
					sprite.setPosition(itemBody.getPosition().x - drawHeight, itemBody.getPosition().y - width );
					break;
				case 3:
					sprite.setPosition(itemBody.getPosition().x - height, itemBody.getPosition().y - drawWidth);
					break;
			}
			// Body angle in degrees, turned a quarter circle for the sprite art
			sprite.setRotation(MathUtils.radiansToDegrees * itemBody.getAngle() + 90.0f);
		}
		return sprite;
	}

	public void SetAwake(boolean _awake)
	{
		// The gate that lets the AI run in Update.
		awake = _awake;
		
	}
}
