/*
 * Runs a Box2D-driven enemy whose Update drives an AI state machine: Idle, CellWander,
 * FollowGoalCharacter and MeleeAttack. The states look for the player with short ray casts, steer
 * toward destinationLocation, and strike with a ray partway through the melee animation. Every ray
 * cast reports to the single reportRayFixture callback, which picks its action by whichever of
 * three flags the caller set just before world.rayCast and cleared just after. aiState and
 * timeElapsedInState are shared by the AI and by the sprite getters, which pick animation frames
 * from them. Bullet hits cost health, trigger the death effects once, open any linked door and can
 * apply knockback.
 */
package Character;

import Elvoro.Door;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import JalmeNix.JalmeNix_2;

import QuaveVex.QuaveVex_2;

import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.util.ArrayList;

public class Tutorial_WhitecoatEnemyCharacter extends BasicEnemyCharacter implements RayCastCallback, WorldEntity_2 {
	/**
	 * Scratch end point reused by all three ray casts; each cast overwrites it before use.
	 */
	private Vector2 rayDestinationPoint = new Vector2();
	/**
	 * Written by GetLegsSprite; GetTorsoSprite declares a local of the same name that hides this
	 * field.
	 */
	private Sprite sprite = new Sprite();
	
	/**
	 * Sets only the AI state; no body, world or cymeFen is assigned here.
	 */
	public Tutorial_WhitecoatEnemyCharacter() {
		aiState = Constants.AIState.Idle; 
	}
	
	public Tutorial_WhitecoatEnemyCharacter(World _world, CymeFen_2 _cymeFen) {
		//movement
		characterRadius = .15f;
		spriteBuffer = .2f;
		movementForceDefault = 1.6f;
		movementForceClosingIn = 1.6f;
		world = _world;
		cymeFen = _cymeFen;

		// set up the physics characterBody
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0, 0);
		groundBodyDef.type = BodyDef.BodyType.DynamicBody;
		// With friction at 0 on the fixture, this damping is what bleeds off velocity once forces
		// stop.
		groundBodyDef.linearDamping = 4;
		characterBody = world.createBody(groundBodyDef);
		// Body user data points back to this entity so ray hits can be cast to WorldEntity_2.
		characterBody.setUserData(this);
		// Create a circle shape and set its radius to characterRadius.
		CircleShape groundBox = new CircleShape();
		groundBox.setRadius(characterRadius);

		// fixture
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundBox;
		groundFixture.restitution = 0f;
		groundFixture.density = 10.0f;
		groundFixture.isSensor = false;
		groundFixture.friction = 0f;
		groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
		groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
		groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
		characterBody.createFixture(groundFixture);
		// Box2D copies the shape into the fixture, so the shape can be disposed right after
		// createFixture.
		groundBox.dispose();
		cellPath = new ArrayList<Cell>();
		destinationLocation = new Vector2();
		timeElapsedInState = 0;
		
		// Starting at the current maximum makes the first Idle update with positive time pick a
		// destination at once.
		elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
		
		idlePercent = 20;
		LOSWanderPercent = 80;
		CellWanderPercent = 0;
		escapeCellPathLength = 4;
		
		
		HandleAIStateTransition();
		
		maxHealth = 50f;
		currentHealth = maxHealth;
	}
	
	
	@Override
	public void Update(float timeElapsed){
		super.Update(timeElapsed);
		// A frozen enemy still runs super.Update but its timers and AI pause.
		if(freezeDuration>0){
			//not allowed to act if frozen
		}
		else {
			elapsedTimeSinceLastAttack += timeElapsed;
			
			timeElapsedInState += timeElapsed;
			UpdateAI(timeElapsed);
		}
	}
	
	private void UpdateAI(float timeElapsed) {
		// LOSWander has no case here, so in that state only the transition check below runs.
		switch(aiState) {
		case Idle:
			PingForLOS();
			elapsedIdleRotationTime += timeElapsed;
			if(elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime){
				GetNewDestinationForIdle();
				elapsedIdleRotationTime = 0;
				// The next interval is random in the range from 0 up to
				// maxElapsedIdleRotationTime.
				currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat()*maxElapsedIdleRotationTime;
			}
			SetRotationToDestination(timeElapsed);
			
			elapsedIdleTime += timeElapsed;
			if(elapsedIdleTime > maxElapsedIdleTime) {
				readyForAIStateTransition = true;
				elapsedIdleTime = 0;
			}

			break;
		case CellWander:
			PingForLOS();
			FollowPath();
			
			SetRotationToDestination(timeElapsed);
			ApplyMovement();
			// Requiring pathRequested keeps an empty path from ending the state before any path
			// was asked for.
			if(cellPath.size()==0 && pathRequested){
				readyForAIStateTransition = true;
			}
			break;
		case FollowGoalCharacter:
			if(trackGoalCharacterDirectly){
				FollowGoalCharacter();
			}
			else {
				FollowPath();
			}
			SetRotationToDestination(timeElapsed);
			ApplyMovement();
			// With escapeCellPathLength 4, a path of 5 cells counts as losing the player and ends
			// the chase.
			if(cellPath.size()>escapeCellPathLength){
				readyForAIStateTransition = true;
				trackGoalCharacterDirectly = false;
			}
			break;
		case MeleeAttack:
			FollowGoalCharacter();
			SetRotationToDestination(timeElapsed);
			ApplyMovement();
			PerformMeleeAttackProcessing();
			if(cellPath.size()>=3){
				readyForAIStateTransition = true;
				trackGoalCharacterDirectly = false;
			}
			break;
		}
		// The flag is cleared after handling so each request causes one transition.
		if(readyForAIStateTransition){
			HandleAIStateTransition();
			readyForAIStateTransition = false;
		}
	}
	
	private void PerformMeleeAttackProcessing() {
		// Within one animation cycle the hit fires once, at 45% of the duration; for a 1.0 s
		// animation that is after 0.45 s. Past the duration, the timer resets and the strike is
		// re-armed for the next cycle.
		if (timeElapsedInState < Assets.whitecoat_MeleeAnimation.getAnimationDuration()) {
			float timeElapsedFractionForRayCast = .45f;
			float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.whitecoat_MeleeAnimation.getAnimationDuration();
			if(timeElapsedInState > timeElapsedNeededForRayCast && meleeAttackAllowed) {
				meleeAttackAllowed = false;
				// With radius .15 the ray is .3 long from the centre along the facing angle,
				// reaching .15 past the body edge.
				float rayLength = characterRadius*2;
				rayDestinationPoint.x = (float)Math.cos(characterBody.getAngle()) * rayLength;
				rayDestinationPoint.y = (float)Math.sin(characterBody.getAngle()) * rayLength;
				rayDestinationPoint.x += characterBody.getPosition().x;
				rayDestinationPoint.y += characterBody.getPosition().y;
				MeleeGoalCharacterRayCast = true;
				world.rayCast(this, characterBody.getPosition(), rayDestinationPoint);
				MeleeGoalCharacterRayCast = false;
			}
		}
		else {
			timeElapsedInState = 0;
			meleeAttackAllowed = true;
		}
	}
	
	private void GetNewDestinationForIdle() {
		// Casts 10 units in a random direction in [0, Two_PI). Because the callback returns
		// fraction, the ray is clipped at each hit, so the last hit stored in destinationLocation
		// is the nearest one. With no hit, destinationLocation keeps its old value.
		LOSWanderRayCast = true;
		float rayLength = 10f;
		float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
		rayDestinationPoint.x = (float)Math.cos(angle) * rayLength;
		rayDestinationPoint.y = (float)Math.sin(angle) * rayLength;
		rayDestinationPoint.x += characterBody.getPosition().x;
		rayDestinationPoint.y += characterBody.getPosition().y;
		world.rayCast(this, characterBody.getPosition(), rayDestinationPoint);
		LOSWanderRayCast = false;
	}
	
	private void PingForLOS(){
		goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
		LOSGoalCharacterRayCast = true;
		// The bearing to the goal is made relative to facing, then wrapped into [-PI, PI] by the
		// atan2(sin, cos) step.
		float angle = (float)Math.atan2((goalEntity.GetPosition().y - characterBody.getPosition().y), (goalEntity.GetPosition().x - characterBody.getPosition().x));
		angle -= characterBody.getAngle();
		angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
		float rayLength;
		// look further ahead within the forward-facing cone
		if(Math.abs(angle)<Math.PI/4){
			rayLength = Constants.cellSize * 3;
		}
		else {
			rayLength = Constants.cellSize / 2;
		}
		// The facing angle is added back so the ray points at the goal in world space.
		angle += characterBody.getAngle();
		rayDestinationPoint.x = (float)Math.cos(angle) * rayLength;
		rayDestinationPoint.y = (float)Math.sin(angle) * rayLength;
		rayDestinationPoint.x += characterBody.getPosition().x;
		rayDestinationPoint.y += characterBody.getPosition().y;
		// Cleared first so a hit left over from an earlier cast cannot count.
		returnFixture = null;
		world.rayCast(this, characterBody.getPosition(), rayDestinationPoint);
		LOSGoalCharacterRayCast = false;
		// The ray is clipped at each hit, so returnFixture ends as the nearest fixture, and
		// anything in front of the player blocks sight.
		if(returnFixture!=null){
			WorldEntity_2 LOSEntity = (WorldEntity_2)returnFixture.getBody().getUserData();
			if(LOSEntity != null && LOSEntity.GetTeam() == Constants.Team.Player){
				aiState = Constants.AIState.FollowGoalCharacter;
				timeElapsedInState = 0;
				trackGoalCharacterDirectly = true;
				// Called at once so a player already in melee range switches straight to
				// MeleeAttack; the goalEntity read inside is the one fetched at the top.
				FollowGoalCharacter();
				radPerSec = followingRadPerSec;
				goalEntity = LOSEntity;
			}
		}
	}
	
	/**
	 * Distance bands for radius .15: under .3 starts a melee, and .6 or more with a path under 3
	 * cells drops back to following. Between .3 and .6 the state is left unchanged.
	 */
	private void FollowGoalCharacter() {
		destinationLocation.x = goalEntity.GetPosition().x;
		destinationLocation.y = goalEntity.GetPosition().y;
		float distance = characterBody.getPosition().dst(destinationLocation);
		if(distance < characterRadius*2){
			if(aiState != Constants.AIState.MeleeAttack){
				aiState = Constants.AIState.MeleeAttack;
				timeElapsedInState = 0;
				meleeAttackAllowed = true;
			}
		}
		else if(distance >= characterRadius*4 && cellPath.size() < 3){
			if(aiState == Constants.AIState.MeleeAttack){
				aiState = Constants.AIState.FollowGoalCharacter;
				timeElapsedInState = 0;
			}
		}
		else if(cellPath.size() >= 3) {
			trackGoalCharacterDirectly = false;
		}
	}	

	@Override
	public void SetPosition(Vector2 pos) { characterBody.setTransform(pos, 0f); }
	@Override
	public Vector2 GetPosition() { return characterBody.getPosition(); }	
	@Override
	public void MoveUp() {}
	@Override
	public void MoveRight() {}
	@Override
	public void MoveDown() {}
	@Override
	public void MoveLeft() {}
	@Override
	public void RemoveAllLights() {}

	@Override
	public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter) {
	}
	
	@Override
	public void HandleInput(OrthographicCamera camera, float timeElapsed ) {}
	



	@Override
	public boolean IsReadyForRemoval() { return readyForRemoval; }
	@Override
	public Body GetBody() { return characterBody;	}
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal,
			float fraction) {
		
		// Only one flag is set during any cast, so the branches are checked in order. Returning
		// fraction clips the ray to the current hit.
		if(LOSWanderRayCast) {
			//figure out where the ray hit
			destinationLocation.x = point.x;
			destinationLocation.y = point.y;
		}
		else if(LOSGoalCharacterRayCast){
			returnFixture = fixture;
		}
		else if(MeleeGoalCharacterRayCast){
			// Each reported fixture whose entity is on another team takes 10 melee damage.
			WorldEntity_2 hitEntity = (WorldEntity_2) fixture.getBody().getUserData();
			if(hitEntity != null && hitEntity.GetTeam() != GetTeam()){
				hitEntity.HandleMeleeHit(10f);
			}
		}
		
		return fraction;
	}
	@Override
	public void HandleCollision(WorldEntity_2 collisionEntity) {
		
	}
	@Override
	public Constants.Team GetTeam() {
		return Constants.Team.Bad;
	}
	
	@Override
	public void SetLinkedDoor(Door _door) {
		door = _door;
	}



	@Override
	public void HandleSeparation(WorldEntity_2 entityB) {
		
	}



	@Override
	public Sprite GetTorsoSprite() {
		// Builds a new Sprite from a looping frame on every call; returns null if no case matched.
		TextureRegion currentFrame = null;
		Sprite sprite = null;
		
		switch(aiState) {
		case Idle:
			currentFrame = Assets.whitecoat_StandAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case LOSWander:
		case CellWander:
			currentFrame = Assets.whitecoat_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case FollowGoalCharacter:
			currentFrame = Assets.whitecoat_WalkAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		case MeleeAttack:
			currentFrame = Assets.whitecoat_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
			break;
		}
		
		if(currentFrame != null){
			sprite = new Sprite(currentFrame);
		}
		return sprite;
	}



	@Override
	public Sprite GetLegsSprite() {
		TextureRegion currentFrame = null;
		sprite = null;
		// Legs are drawn only while moving, so this returns null in Idle.
		if(aiState != Constants.AIState.Idle) {
			currentFrame = Assets.whitecoat_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
		}
		if(currentFrame!=null){
			sprite = new Sprite(currentFrame);
		}
		return sprite;
	}
	
	@Override
	public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
		greenValue =0;
		currentHealth -= damage;
		// The readyForRemoval check makes the death effects and CrateDestroyed run once, even if
		// hits keep coming before removal.
		if(currentHealth <= 0 && !readyForRemoval){
			readyForRemoval = true;
			cymeFen.CrateDestroyed();
			// With maxHealth 50 the threshold is 25: a 30-damage hit with knockback explodes into
			// giblets, while a 20-damage killing hit leaves a death decal turned PI/2 from facing.
			if(damage > maxHealth*.5f && knockbackForce >0){
				JalmeNix_2.SpawnExplosionBloodSmearDecal(characterBody.getPosition().x, characterBody.getPosition().y,angle);
				QuaveVex_2.SpawnGibletExplosion(characterBody.getPosition().x, characterBody.getPosition().y, angle, GetGibletAmount());
			}
			else{
				JalmeNix_2.SpawnDeathDecal(GetDeathDecalID(), characterBody.getPosition().x, characterBody.getPosition().y, characterBody.getAngle() + (float)Math.PI/2);
			}
		}
		// The linked door opens on any hit, not only a killing one.
		if(door!=null) {
			door.Open();
		}
		if(knockbackAllowed){
			// The impulse goes through the body centre along the bullet angle, with knockbackForce
			// as its size.
			characterBody.applyLinearImpulse((float)Math.cos(angle)*knockbackForce, (float)Math.sin(angle)*knockbackForce
					, characterBody.getPosition().x, characterBody.getPosition().y, true);
		}
	}

	@Override
	public Constants.DecalID GetDeathDecalID() {
		return Constants.DecalID.DeathWhitecoat;
	}
	
	@Override
	public int GetGibletAmount() {
		// Giblet count passed to the explosion on an overkill death.
		return 3;
	}
}
