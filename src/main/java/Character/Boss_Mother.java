/*
 * Drives a boss enemy built on a Box2D circle body. Each unfrozen Update advances its timers,
 * fires a ring of projectiles on a fixed interval and then runs a state machine keyed on aiState.
 * Idle and CellWander scan for the player with line-of-sight raycasts and switch to
 * FollowGoalCharacter on a sighting. Following switches to MeleeAttack at contact range, and
 * LOSTurretPing chooses between minion-spawning SpecialAttack and following, based on target
 * visibility and a cooldown. One reportRayFixture callback serves every raycast, so a mode flag
 * must be set just before each world.rayCast and cleared after it; damage past a threshold forces
 * ThresholdAttack.
 */
package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Projectiles.MotherProjectile;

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

/**
 * Passes itself to world.rayCast as the callback; the boolean mode flags tell reportRayFixture
 * which query is running.
 */
public class Boss_Mother extends BossEnemyCharacter implements RayCastCallback, WorldEntity_2 {

    /**
     * True only during the raycast in LOSTurretPing, where hits are sorted into blocking and
     * target fractions instead of clipping the ray.
     */
    private boolean LOSTurretRayCast;
    /**
     * Nearest fraction along the turret ray at which a body with no user data was hit; reset to 1
     * before each turret ray, so 1 means nothing blocked.
     */
    private float blockingRayFraction;
    /**
     * Seconds since SpecialAttack was last chosen; it starts at 0, so the first special attack
     * needs ten seconds of unfrozen updates.
     */
    private float elapsedTimeSinceLastFreezeAttack;
    /**
     * Fraction at which the turret ray reached goalEntity, left at 1 when the ray missed it.
     */
    private float goalEntityRayFraction;

    /**
     * Turret ray lengths: maxRange applies in Turret, minRange in FollowGoalCharacter, and any
     * other state uses 3.
     */
    private float maxRange = 5;
    private float minRange = 3;


    /**
     * Cooldown compared with >= in LOSTurretPing before another SpecialAttack may start.
     */
    private float elapsedTimeSinceLastFreezeAttackMax = 10f;


    /**
     * The burst fires on the first update where the timer is strictly above the maximum, so at 60
     * updates per second it fires after about 5.017 seconds.
     */
    private float elapsedTimeSinceLastProjectileBurst = 0.0f;
    private float elapsedTimeSinceLastProjectileBurstMax = 5.0f;

    private boolean specialAttackRayCast = false;

    /**
     * Marks a threshold attack that is still pending; it is set when damage passes the threshold
     * and cleared by TriggerThresholdAttack.
     */
    private boolean thresholdExceeded = false;
    /**
     * Damage since the last threshold trigger; passing 25 resets it to 0 and drops any excess,
     * e.g. hits of 10, 10, 10 trigger on the third and leave 0, not 5.
     */
    private float accumulatedDamage = 0f;
    private float accumulatedDamageFleeThreshold = 25.0f;

    /**
     * Sets stats and timers, then builds a dynamic circle body of radius 0.5 at the origin;
     * callers place it later with SetPosition.
     */
    public Boss_Mother(World _world, CymeFen_2 _cymeFen){

        characterID = Constants.CharacterID.Boss_Mother;
        maxTimeElapsedBeforeAttack = 1.5f;
        elapsedTimeSinceLastAttack = 0.0f;

        characterRadius = 0.5f;
        spriteBuffer = 0.3f;

        movementForceDefault = 25f;
        movementForceClosingIn = 25f;

        world = _world;
        cymeFen  = _cymeFen;

        BodyDef groundBodyDef = new BodyDef();
        // Set its world position
        groundBodyDef.position.set(0, 0);
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        // Damping slows the body once ApplyMovement stops pushing it.
        groundBodyDef.linearDamping = 4.0f;
        // Create a body from the definition and add it to the world
        characterBody = world.createBody(groundBodyDef);
        // Raycasts and contacts read the body's user data back as a WorldEntity_2, as PingForLOS
        // does.
        characterBody.setUserData(this);


        //FIXTURES
        CircleShape groundBox = new CircleShape();
        groundBox.setRadius(characterRadius);

        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = groundBox;
        groundFixture.restitution = 0f;
        groundFixture.density = 10f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        // The enemy collision filter from Constants decides which other fixtures this body touches
        // and which raycasts report it.
        groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
        groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
        characterBody.createFixture(groundFixture);
        // libGDX copies the shape into the fixture, so the shape can be disposed right after
        // createFixture.
        groundBox.dispose();

        cellPath = new ArrayList<Cell>();
        destinationLocation = new Vector2();
        // Starting at the maximum means the first Idle update pushes the counter past it and picks
        // a wander target at once.
        elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;

        maxHealth = 1200;
        currentHealth = maxHealth;
    }



    @Override
    public void Update(float timeElapsed) {
        // While freezeDuration is positive the method returns right after the base update, so no
        // timer below advances and the AI does not run.
        super.Update(timeElapsed);
        if(freezeDuration > 0.0f) return;
        elapsedTimeSinceLastAttack += timeElapsed;
        elapsedTimeSinceLastFreezeAttack += timeElapsed;
        timeElapsedInState += timeElapsed;

        elapsedTimeSinceLastProjectileBurst += timeElapsed;
        // Radial burst on its own clock, independent of the AI state.
        if(elapsedTimeSinceLastProjectileBurst > elapsedTimeSinceLastProjectileBurstMax){
            elapsedTimeSinceLastProjectileBurst = 0;
            CreateProjectileBurst();
        }

        UpdateAI(timeElapsed);
    }

    /**
     * Fires 20 projectiles from the body centre at Two_PI / 20 spacing, i.e. 18 degrees apart:
     * angles 0, 18, 36 ... 342 degrees.
     */
    private void CreateProjectileBurst(){
        SoundManager.play(TTFSound.Shot_Mother);
        int numberOfSpikes = 20;
        float angleIncrement = Constants.Two_PI / numberOfSpikes;
        for(int i=0;i<numberOfSpikes;i++) {
            float angle = 0.0f + (i * angleIncrement);
            ShootProjectile(angle);
        }
    }

    /**
     * Runs the behaviour for the current aiState; several helpers called here can replace aiState
     * mid-frame, and the new state takes effect next update.
     */
    private void UpdateAI(float timeElapsed){
        switch(aiState){
            // Idle looks for the player, turns toward a random raycast point and, after
            // maxElapsedIdleTime, asks for a state transition.
            case Idle:
                PingForLOS();

                elapsedIdleRotationTime += timeElapsed;
                if(elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime){
                    GetNewDestinationForIdle();
                    elapsedIdleRotationTime = 0f;
                    // The next turn interval is random in [0, maxElapsedIdleRotationTime).
                    currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
                }
                SetRotationToDestination(timeElapsed);

                elapsedIdleTime += timeElapsed;
                if(elapsedIdleTime > maxElapsedIdleTime){
                    readyForAIStateTransition = true;
                    elapsedIdleTime = 0f;
                }
                break;
            case LOSWander:
                break;
            // CellWander walks its cell path and requests a transition once the path is used up.
            case CellWander:
                PingForLOS();

                FollowPath();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                if(cellPath.size() == 0){
                    readyForAIStateTransition = true;
                }
                break;
            // Following either walks the cell path or heads straight at the target; LOSTurretPing
            // may then switch to SpecialAttack, and a path longer than 5 cells gives up direct
            // tracking and requests a transition.
            case FollowGoalCharacter:
                if(!trackGoalCharacterDirectly){
                    FollowPath();
                }else{
                    FollowGoalCharacter();
                }

                SetRotationToDestination(timeElapsed);
                ApplyMovement();
                LOSTurretPing();

                if(cellPath.size() > 5){
                    readyForAIStateTransition = true;
                    trackGoalCharacterDirectly = false;
                }
                break;
            // Turret and RangedAttack share the aimed single-shot routine and only turn to face
            // the target, never moving.
            case Turret:
            case RangedAttack:
                TrackPlayerForProjectile();
                SetRotationToDestination(timeElapsed);
                PerformAttackProcessing();
                break;
            // Melee keeps closing in; a path of 3 or more cells means the target has moved away,
            // so direct tracking stops and a transition is requested.
            case MeleeAttack:
                FollowGoalCharacter();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();
                PerformMeleeAttackProcessing();
                if(cellPath.size() >= 3){
                    readyForAIStateTransition = true;
                    trackGoalCharacterDirectly = false;
                }
                break;
            case SpecialAttack:
                PerformSpecialAttackProcessing();
                break;
            case Fleeing:
                // On an empty path the state returns to FollowGoalCharacter with its clock reset.
                FollowPath();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();
                if(cellPath.size() == 0){
                    aiState = Constants.AIState.FollowGoalCharacter;
                   timeElapsedInState = 0.0f;
                }
                break;
            case ThresholdAttack:
                TrackPlayerForProjectile();
                SetRotationToDestination(timeElapsed);
                PerformThresholdAttackProcessing();
                break;

        }
        // Transitions are handled after the state's work, and the flag is cleared afterwards so
        // each request is handled once.
        if(readyForAIStateTransition){
            HandleAIStateTransition();
            readyForAIStateTransition = false;
        }
    }

    /**
     * Holds ThresholdAttack for one special-attack animation duration; at the end it resets the
     * clock and lets LOSTurretPing choose the next state.
     */
    private void PerformThresholdAttackProcessing(){

        if(timeElapsedInState < Assets.boss_Mother_SpecialAttackAnimation.getAnimationDuration()) {
            float timeElapsedNeededForRayCast = 0.5f * Assets.boss_Mother_SpecialAttackAnimation.getAnimationDuration();
            if(timeElapsedInState > timeElapsedNeededForRayCast){

            }
        }else{
            timeElapsedInState = 0.0f;
            rangedAttackAllowed = true;
            LOSTurretPing();
        }
    }

    /**
     * Lands at most one melee hit per animation cycle, at 90 percent of it: with a 1.0 s animation
     * the ray fires once when the clock passes 0.9 s.
     */
    private void PerformMeleeAttackProcessing(){

        if(timeElapsedInState < Assets.boss_Mother_MeleeAnimation.getAnimationDuration()) {
            float timeElapsedNeededForRayCast = 0.9f * Assets.boss_Mother_MeleeAnimation.getAnimationDuration();
            if(timeElapsedInState > timeElapsedNeededForRayCast && meleeAttackAllowed){
                meleeAttackAllowed = false;
                // Ray length is twice the radius, 1.0 from the centre along the facing angle, so
                // it reaches 0.5 past the body's edge.
                float rayLength = characterRadius * 2f;
                Vector2 destinationPoint = new Vector2((float) Math.cos(characterBody.getAngle()) * (rayLength), (float) Math.sin(characterBody.getAngle()) * (rayLength));
                destinationPoint.x += characterBody.getPosition().x;
                destinationPoint.y += characterBody.getPosition().y;

                // The flag routes hits from this ray to the base class's reportRayFixture.
                MeleeGoalCharacterRayCast = true;
                world.rayCast(this, characterBody.getPosition(), destinationPoint);
                MeleeGoalCharacterRayCast = false;
            }
        }else{
            // At the end of the animation the clock restarts and another hit is allowed.
            timeElapsedInState = 0.0f;
            meleeAttackAllowed = true;
        }
    }

    /**
     * At half the special animation spawns minions once; when the animation ends it either starts
     * a pending threshold attack or lets LOSTurretPing choose the next state.
     */
    private void PerformSpecialAttackProcessing(){

        if(timeElapsedInState < Assets.boss_Mother_SpecialAttackAnimation.getAnimationDuration()) {
            float timeElapsedNeededForRayCast = 0.5f * Assets.boss_Mother_SpecialAttackAnimation.getAnimationDuration();
            if(timeElapsedInState > timeElapsedNeededForRayCast && rangedAttackAllowed){
                SoundManager.play(TTFSound.Special_SpawnerSpawn);
                rangedAttackAllowed = false;

                // Spawns 5 minions on a circle of radius 0.5 + 0.3 = 0.8 around the centre, 72
                // degrees apart, starting along the world x axis.
                float distance = characterRadius + spriteBuffer;
                float skittersToSpawn = 5.0f;
                float angleIncrement = (float) (2 * Math.PI / skittersToSpawn);
                for (int i = 0; i < skittersToSpawn; i++) {
                    float angle = i * angleIncrement;
                    float x = (float) (Math.cos(angle) * distance);
                    float y = (float) (Math.sin(angle) * distance);
                    x += characterBody.getPosition().x;
                    y += characterBody.getPosition().y;
                    SpawnSkitter(x, y);
                }

                return;
            }
        }else{
            // A threshold crossed during SpecialAttack was deferred by HandleBulletHit and starts
            // here, once the animation has finished.
            if(thresholdExceeded){
                TriggerThresholdAttack();
            } else{
                timeElapsedInState = 0.0f;
                LOSTurretPing();
                meleeAttackAllowed = true;
                rangedAttackAllowed = true;
            }
        }
    }

    /**
     * Spawns only when cymeFen allows it, choosing tier 0 or tier 1 with equal chance and sending
     * the new enemy straight at goalEntity.
     */
    public void SpawnSkitter(float x, float y){
        if(cymeFen.CanSpawn()) {
            BasicEnemyCharacter enemy;
            if (Assets.randomGen.nextFloat() < 0.5f) {
                enemy = cymeFen.GetRandomTier0Enemy();
            } else {
                enemy = cymeFen.GetRandomTier1Enemy();
            }
            enemy.SetPosition(new Vector2(x, y));
            enemy.AttackEntity(goalEntity);
            cymeFen.addEnemyCharacter(enemy);
        }
    }


    /**
     * Fires one projectile aimed at the target halfway through the ranged animation, then at the
     * end restarts the clock and re-evaluates via LOSTurretPing.
     */
    private void PerformAttackProcessing(){
        if(timeElapsedInState < Assets.boss_Spawner_RangedAnimation.getAnimationDuration()) {
            float timeElapsedNeededForRayCast = 0.5f * Assets.boss_Spawner_RangedAnimation.getAnimationDuration();
            if(timeElapsedInState > timeElapsedNeededForRayCast && rangedAttackAllowed){
                rangedAttackAllowed = false;

                //get angle to target
                float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
                ShootProjectile(angle);
            }
        }else{
            timeElapsedInState = 0.0f;
            rangedAttackAllowed = true;
            LOSTurretPing();
        }

    }

    /**
     * Casts a ray toward goalEntity and sets the next state from the result: SpecialAttack when
     * the target is visible and the cooldown is over, otherwise FollowGoalCharacter.
     */
    private void LOSTurretPing() {
        float rayLength = 3f;
        switch (aiState){
            case FollowGoalCharacter:
                rayLength = minRange;
                break;
            case Turret:
                rayLength = maxRange;
                break;
        }

        float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
        Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        // Fractions reset to 1 so a ray that hits nothing reads as neither blocked nor seeing the
        // target.
        returnFixture = null;
        blockingRayFraction = 1.0f;
        goalEntityRayFraction = 1.0f;
        LOSTurretRayCast = true;
        world.rayCast(this, characterBody.getPosition(), destinationPoint);
        LOSTurretRayCast = false;

        // The target counts as seen only if the ray reached it with no blocking body nearer:
        // target at 0.4 and wall at 0.7 is seen, wall at 0.3 is not.
        if(goalEntityRayFraction < 1.f &&  goalEntityRayFraction <= blockingRayFraction) {
            if(elapsedTimeSinceLastFreezeAttack >= elapsedTimeSinceLastFreezeAttackMax) {

                // Restarts the state clock only on entry, so an ongoing SpecialAttack keeps its
                // timing; the cooldown restarts either way.
                if(aiState != Constants.AIState.SpecialAttack) {
                    aiState = Constants.AIState.SpecialAttack;
                    timeElapsedInState = 0.0f;
                }
                elapsedTimeSinceLastFreezeAttack = 0;
            }else{
                aiState = Constants.AIState.FollowGoalCharacter;
                radPerSec = followingRadPerSec;
                rangedAttackAllowed = true;
            }
        } else {
            aiState = Constants.AIState.FollowGoalCharacter;
            radPerSec = followingRadPerSec;
            rangedAttackAllowed = true;
        }
    }

    /**
     * Spawns from the body centre; cymeFen takes the projectile for updating.
     */
    private void ShootProjectile(float angle){
        MotherProjectile projectile = new MotherProjectile(world, characterBody.getPosition().x, characterBody.getPosition().y, angle);
        cymeFen.AddProjectile(projectile);
    }

    private void ShootProjectile(float x, float y, float angle){
        MotherProjectile projectile = new MotherProjectile(world, x, y, angle);
        cymeFen.AddProjectile(projectile);
    }

    /**
     * Only aims: SetRotationToDestination turns the body toward the target's current position, but
     * nothing here moves it.
     */
    private void TrackPlayerForProjectile(){
        destinationLocation.x = goalEntity.GetPosition().x;
        destinationLocation.y = goalEntity.GetPosition().y;
    }

    /**
     * Casts a random 10-unit ray; each reported hit overwrites destinationLocation and clips the
     * ray, so the nearest obstacle point wins, and a miss leaves the old destination.
     */
    private void GetNewDestinationForIdle(){
        LOSWanderRayCast = true;
        float rayLength = 10f;
        float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;
        world.rayCast(this, characterBody.getPosition(), destinationPoint);
        LOSWanderRayCast = false;
    }

    /**
     * Refreshes goalEntity from cymeFen, then casts one ray toward it whose length depends on
     * whether the target lies in front.
     */
    private void PingForLOS() {
        goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
        LOSGoalCharacterRayCast = true;
        float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);

        //we check two rays here to equate to a viewing frustum the entity has in front of them
        //first we get an accurate enough sense of the general direction they're facing
        float rayLength;

        //we find the angle to them in our local space
        angle -= characterBody.getAngle();
        // Wraps the relative angle into (-pi, pi]: facing 6.11 rad with the target at 0.17 rad
        // gives -5.94, which wraps to 0.35 rad and counts as ahead.
        angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
        //and check if they're actually within our general facing direction
        //if they are, we give them a much longer detection range
        if(Math.abs(angle) < Math.PI / 4) {
            // Inside the 90-degree cone in front the ray reaches three cells; elsewhere it reaches
            // only half a cell.
            rayLength = Constants.cellSize * 3f;
        } else {
            rayLength = Constants.cellSize / 2f;
        }
        //move the angle back to world space
        angle += characterBody.getAngle();
        Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        returnFixture = null;
        // The callback stores each fixture and returns its fraction, so after clipping
        // returnFixture holds the nearest hit.
        world.rayCast(this, characterBody.getPosition(), destinationPoint);
        LOSGoalCharacterRayCast = false;

        //If we have finished the raycast and the goalCharacter is valid,
        //we're done and can leave
        if(returnFixture != null) {
            WorldEntity_2 LOSEntity = (WorldEntity_2)returnFixture.getBody().getUserData();
            // Only a nearest hit on the Player team starts following; a wall or a body of another
            // team in between leaves the state unchanged.
            if(LOSEntity != null && LOSEntity.GetTeam() == Constants.Team.Player){
                int x = 0;
                int i = x + 1;
                aiState = Constants.AIState.FollowGoalCharacter;
                radPerSec = followingRadPerSec;
                goalEntity = LOSEntity;
            }
        }
    }

    /**
     * Aims at the target and picks melee by distance; with radius 0.5, under 1.0 enters
     * MeleeAttack, 2.0 or more with a path under 3 cells leaves it.
     */
    private void FollowGoalCharacter(){

        destinationLocation.x = goalEntity.GetPosition().x;
        destinationLocation.y = goalEntity.GetPosition().y;

        float distance = characterBody.getPosition().dst(destinationLocation);


        if(distance < characterRadius * 2f){
            if(aiState != Constants.AIState.MeleeAttack){
                aiState = Constants.AIState.MeleeAttack;
                timeElapsedInState = 0.0f;
                meleeAttackAllowed = true;
            }
        } else if(distance >= characterRadius * 4f && cellPath.size() < 3){
            if(aiState == Constants.AIState.MeleeAttack){
                aiState = Constants.AIState.FollowGoalCharacter;
                timeElapsedInState = 0.0f;
            }
        }else if(cellPath.size() >= 2){
            trackGoalCharacterDirectly = false;
        }
    }

    private void GetDotProductToGoalEntity(){
        float deltaX = destinationLocation.x - characterBody.getPosition().x;
        float deltaY = destinationLocation.y - characterBody.getPosition().y;
        float previousAngle = characterBody.getAngle();
        Vector2 objectDirection = new Vector2((float) Math.cos(previousAngle), (float) Math.sin(previousAngle));


        float dotP = objectDirection.y * deltaX - objectDirection.x * deltaY;
    }



    @Override
    public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter) {}

    @Override
    public void MoveRight() {}

    @Override
    public void MoveLeft() {}

    @Override
    public void MoveUp() {}

    @Override
    public void MoveDown() {}

    @Override
    public void SetPosition(Vector2 pos) {
        // Moving the body also resets its rotation to 0.
        characterBody.setTransform(pos, 0.0f);
    }

    @Override
    public Vector2 GetPosition() {
        return characterBody.getPosition();
    }

    @Override
    public void HandleInput(OrthographicCamera camera, float timeElapsed) {}


    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce) {
        // Base hit handling runs first; the damage is then added toward the threshold.
        super.HandleBulletHit(bulletHitPoint, angle, damage, knockbackForce);
        accumulatedDamage += damage;
        if(accumulatedDamage > accumulatedDamageFleeThreshold){
            accumulatedDamage = 0f;

            thresholdExceeded = true;
            // During SpecialAttack the trigger is deferred: thresholdExceeded stays true until
            // PerformSpecialAttackProcessing finishes the animation.
            if(aiState != Constants.AIState.SpecialAttack) {
                TriggerThresholdAttack();
            }
        }
    }

    /**
     * Clears the pending flag so the same crossing is not triggered twice.
     */
    private void TriggerThresholdAttack(){
        thresholdExceeded = false;
        aiState = Constants.AIState.ThresholdAttack;
        timeElapsedInState = 0.0f;
    }

    @Override
    public boolean IsReadyForRemoval() {
       return readyForRemoval;
    }


    @Override
    public Body GetBody() {
        return characterBody;
    }


    @Override
    public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
        if(LOSWanderRayCast){
            //find the closest point
            destinationLocation.x = point.x;
            destinationLocation.y = point.y;
        }else if(LOSGoalCharacterRayCast){
            returnFixture = fixture;
        }else if(MeleeGoalCharacterRayCast){
            return super.reportRayFixture(fixture, point, normal, fraction);
        }else if(LOSTurretRayCast){

            // Bodies with no user data block the view; other entities neither block nor count as
            // the target.
            WorldEntity_2 returnEntity = (WorldEntity_2)fixture.getBody().getUserData();

                if (returnEntity != goalEntity) {
                    if(returnEntity == null) {
                        if (fraction < blockingRayFraction) {
                            blockingRayFraction = fraction;
                        }
                    }
                }else{
                    goalEntityRayFraction = fraction;
                }
                // Returning 1 keeps the ray unclipped, so every fixture along its full length is
                // reported.
                fraction = 1.0f;

        }else if(specialAttackRayCast){
            //We've hit someone!
            returnFixture = fixture;
        }
        return fraction;
    }

    @Override
    public void RemoveAllLights() {

    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {

    }

    @Override
    public Constants.Team GetTeam() {
        return Constants.Team.Bad;
    }

    @Override
    public int GetDesiredRoomType() {
        return 1;
    }

    /**
     * Builds a new Sprite from the current state's looping animation at timeElapsedInState, and
     * returns null for any state not listed.
     */
    @Override
    public Sprite GetTorsoSprite() {
        TextureRegion currentFrame = null;
        Sprite sprite = null;
        switch(aiState){
            case Idle:
                currentFrame = Assets.boss_Mother_StandAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case LOSWander:
            case CellWander:
                currentFrame = Assets.boss_Mother_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case FollowGoalCharacter:
                currentFrame = Assets.boss_Mother_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case Turret:
            case RangedAttack:
            case ThresholdAttack:
                currentFrame = Assets.boss_Mother_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case MeleeAttack:
                currentFrame = Assets.boss_Mother_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case SpecialAttack:
                currentFrame = Assets.boss_Mother_SpecialAttackAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case Fleeing:
                currentFrame = Assets.boss_Mother_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
        }
        if(currentFrame != null) {
            sprite = new Sprite(currentFrame);
        }
        return sprite;
    }

    @Override
    public Sprite GetLegsSprite() {
        Sprite sprite = null;

        TextureRegion currentFrame;

        // Standing legs for SpecialAttack and Idle, walking legs in every other state.
        if(aiState == Constants.AIState.SpecialAttack || aiState == Constants.AIState.Idle){
            currentFrame = Assets.boss_Mother_LegsStandAnimation.getKeyFrame(timeElapsedInState, true);
        }else {
            currentFrame = Assets.boss_Mother_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
        }


        if(currentFrame != null) {
            // Legs are drawn at the body's facing angle, stored in movementAngle as a side effect
            // of fetching the sprite.
            movementAngle = characterBody.getAngle();
            sprite = new Sprite(currentFrame);
        }
        return sprite;
    }

    @Override
    public Constants.DecalID GetDeathDecalID(){
        return Constants.DecalID.DeathBossMother;
    }

}
