/*
 * An enemy character with a circular Box2D body, driven each frame by a small state machine over
 * Idle, CellWander, FollowGoalCharacter and MeleeAttack. Update advances the timers and calls
 * UpdateAI unless the character is frozen. UpdateAI runs the current state's steering, then an AOE
 * ray, then hands off to HandleAIStateTransition when a state has set readyForAIStateTransition.
 * Every ray cast reports to the one reportRayFixture callback, which tells the casts apart by the
 * boolean flag set just before and cleared just after each world.rayCast call. Collision and
 * separation with the goal entity move the character into and out of melee, and the sprite getters
 * pick frames from aiState and timeElapsedInState.
 */
package Character;

import Elvoro.Door;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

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

public class DefilerEnemyCharacter extends BasicEnemyCharacter implements RayCastCallback,WorldEntity_2
{
    /**
     * Reset to zero when a melee animation cycle ends or the goal separates; only read by the
     * debug print when the hit ray fires.
     */
    private float currentAttackNum = 0;
    private int meleeAttacksPerAnimation = 1;

    /**
     * Range of the goo ray cast toward the player every frame, half a cell from the body centre.
     */
    private float AOELength = Constants.cellSize/2;
    /**
     * True only while PingForAOE's world.rayCast runs, so reportRayFixture treats those hits as
     * goo hits.
     */
    private boolean AOERayCast = false;

    /**
     * Creates no body and sets no world, so everything that touches characterBody relies on the
     * two-argument constructor.
     */
    public DefilerEnemyCharacter(){
        super();
        aiState = Constants.AIState.Idle;
    }

    public DefilerEnemyCharacter(World _world, CymeFen_2 _cymeFen) {

        characterID = Constants.CharacterID.Defiler;
        characterRadius = 0.16f;
        spriteBuffer = 0.2f;

        movementForceDefault = 3.0f;
        movementForceClosingIn = 3.0f;

        world = _world;
        cymeFen = _cymeFen;

        /************************* Body  **********************************/
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(0, 0);
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        // Damping slows the body down once ApplyMovement stops pushing it.
        groundBodyDef.linearDamping = 4.0f;

        characterBody = world.createBody(groundBodyDef);
        // Ray and contact code casts body user data to WorldEntity_2, so this lets a hit on this
        // fixture resolve back to this character.
        characterBody.setUserData(this);

        CircleShape groundBox = new CircleShape();
        groundBox.setRadius(characterRadius);

        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = groundBox;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 10f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        // Collision filtering comes from the enemy constants; Box2D checks groupIndex first, then
        // category and mask bits.
        groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
        groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;

        characterBody.createFixture(groundFixture);
        // The fixture keeps its own copy of the shape, so the native CircleShape can be freed
        // right away.
        groundBox.dispose();

        /********************************************************************
         AI Setup
         ********************************************************************/
        cellPath = new ArrayList<Cell>();
        destinationLocation = new Vector2();

        timeElapsedInState = 0;

        // Starting at the maximum means the first Idle update with a positive time step exceeds it
        // and picks a destination at once.
        elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;
        idlePercent = 50;
        LOSWanderPercent = 25;
        CellWanderPercent = 25;
        // A chase path longer than this many cells, for example 17, makes FollowGoalCharacter give
        // up.
        escapeCellPathLength = 16;

        // Called only after cellPath and destinationLocation exist, so the state chosen here can
        // use them on the first update.
        HandleAIStateTransition();


        maxHealth = 50.0f;
        currentHealth = maxHealth;
    }

    @Override
    public void Update(float timeElapsed){
        super.Update(timeElapsed);

        // While freezeDuration is positive no timer advances and no AI runs, so the character
        // resumes exactly where it stopped.
        if(freezeDuration > 0);
        else{

            elapsedTimeSinceLastAttack += timeElapsed;
            timeElapsedInState += timeElapsed;

            UpdateAI(timeElapsed);

        }
    }

    /**
     * Transitions happen two ways: PingForLOS overwrites aiState directly on sighting the player,
     * or a state sets readyForAIStateTransition, which is consumed at the end.
     */
    private void UpdateAI(float timeElapsed){

        switch(aiState) {

            case Idle:
                // Pinging first lets a sighting switch to FollowGoalCharacter, though the rest of
                // the Idle branch still runs this frame.
                PingForLOS();
                /*
                If a new destination needs to be found, do that now.
                 */
                elapsedIdleRotationTime += timeElapsed;
                if(elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)    {
                    GetNewDestinationForIdle();
                    elapsedIdleRotationTime = 0;
                    // The next interval is random in [0, maxElapsedIdleRotationTime), so idle
                    // turns come at irregular times.
                    currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
                }

                SetRotationToDestination(timeElapsed);


                elapsedIdleTime += timeElapsed;
                if(elapsedIdleTime > maxElapsedIdleTime)    {
                    readyForAIStateTransition = true;
                    elapsedIdleTime = 0;
                }

                break;

            case CellWander:
                PingForLOS();
                FollowPath();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                // An empty path means the wander has reached its end.
                if(cellPath.size() == 0) readyForAIStateTransition = true;

                break;

            case FollowGoalCharacter:


                // Direct tracking is set by a line-of-sight sighting; otherwise the character
                // follows its cell path.
                if(trackGoalCharacterDirectly == false) FollowPath();
                else    FollowGoalCharacter();

                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                if(cellPath.size() > escapeCellPathLength){
                    readyForAIStateTransition = true;
                    trackGoalCharacterDirectly = false;
                }

                break;

            case MeleeAttack:

                FollowGoalCharacter();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                PerformMeleeAttackProcessing();

                // A path of three or more cells means the goal has got away, the same threshold
                // FollowGoalCharacter uses.
                if(cellPath.size() >=3 ){
                    readyForAIStateTransition = true;
                    trackGoalCharacterDirectly = false;
                }

                break;

            default:

                break;
        }

        // Runs in every state, after steering.
        PingForAOE();

        if(readyForAIStateTransition){
            HandleAIStateTransition();
            // Cleared after the handler runs, so at most one flagged transition happens per frame.
            readyForAIStateTransition = false;
        }



    }

    /*
    Get direction of player and cast a ray at the player - resolve if they are hit in the ray cast callback.
     */
    private void PingForAOE(){
        // Refreshes goalEntity from cymeFen every frame; HandleCollision and HandleSeparation
        // compare against this value.
        goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);
        AOERayCast = true;

        float angleToGoalPoint = (float)(Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y,
                goalEntity.GetPosition().x - characterBody.getPosition().x));

        // The body angle is subtracted and then added back, so the ray points straight at the
        // player in world space.
        angleToGoalPoint -= characterBody.getAngle();

        float newAngle = characterBody.getAngle();
        angleToGoalPoint += newAngle;



        //send out a rayCasts
        Vector2 destinationPoint = new Vector2(
                AOELength * (float) Math.cos(angleToGoalPoint),
                AOELength * (float)Math.sin(angleToGoalPoint));

        // Offsets are added to the body position; with the player directly to the right (angle 0)
        // the end point is position plus (AOELength, 0).
        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        // Check for an AOE hit
        returnFixture = null; // make sure null before ray cast.
        world.rayCast(this,characterBody.getPosition(),destinationPoint);
        AOERayCast = false;

    }

    /*
    This is all the processing needed for the melee attack. In particular,
    we need a ray cast at the melee attack moment (a certain fraction into the attack animation).
     */
    private void PerformMeleeAttackProcessing(){

            // The hit lands 80% of the way through the animation; a 1.0 s animation hits at 0.8 s.
            float meleeAttackDefiler_HitTimeFraction = 0.80f;

            float hit_Time = meleeAttackDefiler_HitTimeFraction * Assets.defiler_MeleeAnimation.getAnimationDuration();

            // timeElapsedInState is reset on entering melee, so it measures time into the current
            // animation loop; once past the duration the cycle restarts and the attack is
            // re-armed.
            if(timeElapsedInState < Assets.defiler_MeleeAnimation.getAnimationDuration() ) {

                /*
                Do Melee Attack Here!
                 */
                if(timeElapsedInState > hit_Time && meleeAttackAllowed == true) {
                    System.out.print("Attack RayCast Performed Num: " + Float.toString(currentAttackNum));
                    System.out.println();

                    // Cleared so only one ray fires per cycle, although many frames fall after
                    // hit_Time.
                    meleeAttackAllowed = false;

                    // Cast a Ray in the Forward Direction
                    float beamOfMeleeDamage = characterRadius * 2.0f;
                    Vector2 destinationPoint = new Vector2(
                            beamOfMeleeDamage * (float) Math.cos(characterBody.getAngle()),
                            beamOfMeleeDamage * (float)Math.sin(characterBody.getAngle()));

                    destinationPoint.x += characterBody.getPosition().x;
                    destinationPoint.y += characterBody.getPosition().y;

                    // perform a single ray cast
                    MeleeGoalCharacterRayCast = true;
                    world.rayCast(this, characterBody.getPosition(), destinationPoint);
                    MeleeGoalCharacterRayCast = false;
                }
            } else{
                timeElapsedInState = 0;
                currentAttackNum = 0; // Number of current melee attacks during this attack animation
                meleeAttackAllowed = true;

            }

    }

    /*
    Gets a new random destination for a non-diverted Idle search.
     */
    private void GetNewDestinationForIdle(){

        // Each hit point overwrites destinationLocation in the callback; if the 10-unit ray hits
        // nothing, the previous destination is kept.
        LOSWanderRayCast = true;

        float minLOSDistance = 10.0f;
        // Random heading in [0, Two_PI).
        float angleOfRotation = Assets.randomGen.nextFloat() * Constants.Two_PI;
        //send out a rayCasts
        Vector2 destinationPoint = new Vector2(
                minLOSDistance * (float) Math.cos(angleOfRotation),
                minLOSDistance * (float)Math.sin(angleOfRotation));

        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        // Check Line of Sight
        world.rayCast(this,characterBody.getPosition(),destinationPoint);
        LOSWanderRayCast = false;

    }

    private void PingForLOS(){
        goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);

        LOSGoalCharacterRayCast = true;

        float angleToGoalPoint = (float)(Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y,
                goalEntity.GetPosition().x - characterBody.getPosition().x));

        angleToGoalPoint -= characterBody.getAngle();
        // Wraps the relative angle into (-π, π] via atan2(sin, cos); a relative 350° becomes -10°,
        // which passes the 45° test.
        angleToGoalPoint = (float)Math.atan2(Math.sin(angleToGoalPoint), Math.cos(angleToGoalPoint));

        // Longer ray when the goal is within 45 degrees of the facing direction
        float distanceOfRay;
        // A player in front is seen from three cells away; one beside or behind only from half a
        // cell.
        if (Math.abs(angleToGoalPoint) < Math.PI / 4 )
        {
            distanceOfRay = Constants.cellSize * 3.0f;
        }
        else
        {
            distanceOfRay =  Constants.cellSize/2;
        }



        float newAngle = characterBody.getAngle();
        // Adding the body angle back turns the relative angle into a world angle for the ray.
        angleToGoalPoint += newAngle;



        //send out a rayCasts
        Vector2 destinationPoint = new Vector2(
                distanceOfRay * (float) Math.cos(angleToGoalPoint),
                distanceOfRay * (float)Math.sin(angleToGoalPoint));

        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        // Check Line of Sight
        returnFixture = null; // make sure null before ray cast.
        world.rayCast(this,characterBody.getPosition(),destinationPoint);
        LOSGoalCharacterRayCast = false;

        // Returning fraction clips the ray to each reported hit, so returnFixture ends as the
        // nearest fixture, and a wall in between hides the player.
        if(returnFixture != null){

            WorldEntity_2 LOSEntity = (WorldEntity_2)returnFixture.getBody().getUserData();

            if( LOSEntity != null && LOSEntity.GetTeam() == Constants.Team.Player){

                /*
                Do transition here.
                 */

                aiState = Constants.AIState.FollowGoalCharacter;
                // aiState is set here without HandleAIStateTransition, and the turn rate switches
                // to the following rate.
                timeElapsedInState = 0;

                trackGoalCharacterDirectly = true;  // to track player directly instead of searching through potential path.
                // Called now so destinationLocation points at the player this same frame.
                FollowGoalCharacter();

                radPerSec = followingRadPerSec;

                /*
                Needed for HandleAIStateTransition
                 */
                goalEntity = LOSEntity;

                // Don't clear path as you switch into moving toward enemy character.
            }
        }

    }
    // track the player directly (or the goal character if it is a player)
    private void FollowGoalCharacter(){

        if(goalEntity != null){
            // Copies the coordinates, so destinationLocation stays its own vector.
            destinationLocation.x = goalEntity.GetPosition().x;
            destinationLocation.y = goalEntity.GetPosition().y;
        }


        // Once the path reaches three cells, chasing falls back to path following.
        if(cellPath.size() >= 3) trackGoalCharacterDirectly = false;
    }
    /*
    Test code to determine if the dot product of perp dotted with delta of position is
    working properly.
     */
    private void GetDotProductToGoalEntity(){


        float deltaX = destinationLocation.x - characterBody.getPosition().x;
        float deltaY = destinationLocation.y - characterBody.getPosition().y;

        float previousAngle = characterBody.getAngle();
        Vector2 objectDirection = new Vector2((float)Math.cos(previousAngle), (float)Math.sin(previousAngle));

        // Dot of the facing's perpendicular (sin, -cos) with the offset to the target; facing
        // (1,0) with the target at (0,1) gives -1, so a target to the left is negative.
        float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;


        System.out.print(perpObjectDirectionDotObjectToTarget);
        System.out.println();

    }


    @Override
    public void SetPosition(Vector2 pos){
        // Repositioning also resets the body angle to zero.
        characterBody.setTransform(pos, 0.0f);
    }

    @Override
    public Vector2 GetPosition() {
        return characterBody.getPosition();
    }

    /**
     * Input-style movement does nothing here; the character moves only through UpdateAI.
     */
    @Override
    public void MoveUp() {

    }

    @Override
    public void MoveRight() {

    }

    @Override
    public void MoveDown() {

    }

    @Override
    public void MoveLeft() {

    }

    @Override
    public void RemoveAllLights() {

    }

    /**
     * The supplied path and goal are ignored.
     */
    @Override
    public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter) {
    }

    @Override
    public void HandleInput(OrthographicCamera camera, float timeElapsed) {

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

        // Only one flag is set at a time, because each is set and cleared around a single cast;
        // the returned fraction clips the ray at each hit.
        if(LOSWanderRayCast){
            // Take the hit point as the new wander destination.
            destinationLocation.x = point.x;
            destinationLocation.y = point.y;

        } else if(LOSGoalCharacterRayCast){
            // Keep the hit fixture for the line of sight check.
            returnFixture = fixture;
        } else if(MeleeGoalCharacterRayCast){

            WorldEntity_2 LOSEntity = (WorldEntity_2)fixture.getBody().getUserData();

            // Every reported entity not on this team takes 10 melee damage, so more than one can
            // be hit if several are reported.
            if(LOSEntity != null && LOSEntity.GetTeam() != GetTeam()){

                LOSEntity.HandleMeleeHit(10.0f);

            }

        }
        // AOE Ray Cast
        else if(AOERayCast){

            WorldEntity_2 LOSEntity = (WorldEntity_2)fixture.getBody().getUserData();

            // Goo of 0.25 goes only to the goal entity that PingForAOE just fetched for the player
            // team.
            if(LOSEntity == goalEntity)
                ((PlayerCharacter)fixture.getBody().getUserData()).HandleGoo(0.25f);

        }

        return fraction;
    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity) {

        // Touching the goal starts melee with a fresh timer; a contact while already in melee does
        // not restart the animation.
        if(collisionEntity == goalEntity){
            if(aiState != Constants.AIState.MeleeAttack){
                aiState = Constants.AIState.MeleeAttack;
                timeElapsedInState = 0;
            }
        }
    }

    @Override
    public Constants.Team GetTeam() {
        // Melee hits skip entities whose team matches this value.
        return Constants.Team.Bad;
    }


    @Override
    public void SetLinkedDoor(Door _door) {
        door = _door;
    }


    @Override
    public void HandleSeparation(WorldEntity_2 separationEntity) {

        // Losing contact with the goal returns to the chase and re-arms the melee hit.
        if( separationEntity == goalEntity ){
            if(aiState == Constants.AIState.MeleeAttack){
                aiState = Constants.AIState.FollowGoalCharacter;
                timeElapsedInState = 0;

                currentAttackNum = 0;
                meleeAttackAllowed = true;

            }
        }

    }


    @Override
    public Sprite GetTorsoSprite() {
        // States not listed leave the frame null, so null is returned; a new Sprite is built on
        // every call.
        TextureRegion currentFrame = null;
        Sprite sprite = null;


        switch (aiState) {
            case Idle:
                currentFrame = Assets.defiler_StandAnimation.getKeyFrame(timeElapsedInState, true);

                break;
            case LOSWander:
            case CellWander:

                currentFrame = Assets.defiler_WalkAnimation.getKeyFrame(timeElapsedInState, true);

                break;
            case FollowGoalCharacter:

                currentFrame = Assets.defiler_WalkAnimation.getKeyFrame(timeElapsedInState, true);

                break;

            case MeleeAttack:

                currentFrame = Assets.defiler_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
                break;
        }

        if (currentFrame != null)
            sprite = new Sprite(currentFrame);

        return sprite;

    }

    @Override
    public Sprite GetLegsSprite(){

        TextureRegion currentFrame = null;
        Sprite sprite = null;


        // Idle has no legs frame, so null is returned then.
        if (aiState != Constants.AIState.Idle) {
            currentFrame = Assets.defiler_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
        }

        if (currentFrame != null)
            sprite = new Sprite(currentFrame);

        return sprite;

    }

    @Override
    public Constants.DecalID GetDeathDecalID() {
        return Constants.DecalID.DeathDefiler;
    }

    @Override
    public int GetGibletAmount() {
        // Fixed count of giblets for this enemy.
        return 3;
    }

}
