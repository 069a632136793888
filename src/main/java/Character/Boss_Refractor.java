/*
 * Runs a boss enemy in a Box2D world as a circular dynamic body driven by a per-frame AI state
 * machine, with ray casts for sight, wandering and melee hits, and a cloaking cycle set off by
 * damage. Update advances the timers, then UpdateAI dispatches on aiState; some helpers set
 * aiState directly, while others raise readyForAIStateTransition so that HandleAIStateTransition
 * runs once at the end of that frame. Every ray cast reports to the single reportRayFixture
 * callback, and the flag set just before world.rayCast decides what a hit means, so each flag must
 * be set before its cast and cleared after it. Bullet damage builds toward a threshold that starts
 * a cycle: fade to invisible, flee along the cell path, fade back in, then resume following. Torso
 * and legs sprites share one alpha value, and GetTeam answers Item while cloaked.
 */
package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Projectiles.TeleporterProjectile;

import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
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

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Implements RayCastCallback itself, so every world.rayCast here passes this instance and lands in
 * reportRayFixture with this object's flags.
 */
public class Boss_Refractor extends BossEnemyCharacter implements RayCastCallback, WorldEntity_2
{
    // LOS management.
    private float blockingRayFraction;
    private float goalEntityRayFraction;

    /**
     * Ray lengths in LOSTurretPing: minRange while in FollowGoalCharacter, maxRange in Turret, and
     * 3.0 in any other state.
     */
    private float maxRange;
    private float minRange;

    // How much damage must be taken before entering threshold state.
    private float accumulatedDamage;
    private float accumulatedDamageFleeThreshold;

    /**
     * True from the first ThresholdAttack frame until SpecialAttack ends, and while it is true
     * GetTeam reports Item.
     */
    private boolean cloaked;

    /**
     * Alpha moves within [cloakedAlpha, uncloakedAlpha] = [0, 0.5]. Before each fade,
     * alphaPerSecond is set to that range divided by the fade animation's duration, so one fade
     * takes exactly one animation; a 1 second animation gives 0.5 per second.
     */
    private float cloakedAlpha;
    private float uncloakedAlpha;
    private float alphaPerSecond;
    private float alpha;

    /**
     * Lets the hide sound play only once per ThresholdAttack; it is set back to true when that
     * state ends.
     */
    private boolean soundAllowed;

    /**
     * Creates the body at the origin with zero angle; SetPosition moves it and also resets its
     * rotation to 0.
     */
    public Boss_Refractor(World _world, CymeFen_2 _cymeFen)
    {
        maxRange = 5.0f;
        minRange = 3.0f;

        accumulatedDamage = 0.0f;
        accumulatedDamageFleeThreshold = 25.0f;

        cloaked = false;

        cloakedAlpha = 0.0f;
        uncloakedAlpha = 0.5f;
        alphaPerSecond = 0.0f;
        alpha = uncloakedAlpha;

        soundAllowed = true;

        characterID = Constants.CharacterID.Boss_Refractor;

        maxTimeElapsedBeforeAttack = 1.5f;

        elapsedTimeSinceLastAttack = 0.0f;

        characterRadius = 0.2f;
        spriteBuffer = 0.2f;

        // Default movement force.
        movementForceDefault = 10.0f;
        // Movement force when closing in.
        movementForceClosingIn = 12.0f;

        // Set world and dungeon generator references.
        world = _world;
        cymeFen = _cymeFen;

        // Create a dynamic body.
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(0.0f, 0.0f);
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        // Damping slows the body whenever no movement force is applied.
        groundBodyDef.linearDamping = 4.0f;
        characterBody = world.createBody(groundBodyDef);

        // Ray casts and contacts read body user data back as WorldEntity_2, as PingForLOS and
        // reportRayFixture do, so this object must be stored here.
        characterBody.setUserData(this);

        // Create a circle shape.
        CircleShape groundBox = new CircleShape();
        groundBox.setRadius(characterRadius);

        // Add the circle shape to the body (as a fixture).
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = groundBox;
        groundFixture.restitution = 0.0f;
        groundFixture.density = 10.0f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        // Box2D uses these filter values to decide which fixtures this one collides with; a
        // nonzero group index overrides the category and mask test against fixtures that share the
        // same group.
        groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
        groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
        characterBody.createFixture(groundFixture);
        // createFixture copies the shape, so the shape can be disposed once the fixture exists.
        groundBox.dispose();

        // Initialize variables.
        cellPath = new ArrayList<Cell>();
        destinationLocation = new Vector2();
        // Starting at the current maximum means the first Idle update with any positive time
        // passes the check and picks a wander destination at once.
        elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;

        maxHealth = 600.0f;
        currentHealth = maxHealth;
    }

    // Update the animation and position.
    @Override
    public void Update(float timeElapsed)
    {
        // Call character update
        super.Update(timeElapsed);

        // Return if frozen.
        if (freezeDuration > 0.0f)
        {
            // While frozen, the attack and state timers stop and the AI does not run, so state
            // durations pause instead of running out.
            return;
        }

        elapsedTimeSinceLastAttack += timeElapsed;
        timeElapsedInState += timeElapsed;

        // Manage AI.
        UpdateAI(timeElapsed);
    }

    // Manage AI.
    private void UpdateAI(float timeElapsed)
    {
        // Each case works on shared fields (cellPath, destinationLocation, timeElapsedInState). A
        // case may switch aiState itself mid-frame, and the new state only runs from the next
        // Update.
        switch (aiState)
        {
            // Idle only turns toward a random point; ApplyMovement is not called in this case.
            case Idle:
                // Ping for LOS.
                PingForLOS();

                // Wait for elapsed idle time.
                elapsedIdleRotationTime += timeElapsed;

                // When enough idle time is accumulated, get new desire to wander.
                if (elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
                {
                    // Get new wander destination.
                    GetNewDestinationForIdle();
                    elapsedIdleRotationTime = 0.0f;
                    // The next wait before picking a new direction is random, from 0 up to
                    // maxElapsedIdleRotationTime.
                    currentMaxElapsedIdleRotationTime = ((float) Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime);
                }

                // Set rotation to destination.
                SetRotationToDestination(timeElapsed);

                // Wait for set idle time before giving up.
                elapsedIdleTime += timeElapsed;
                // After maxElapsedIdleTime in total, Idle hands over to HandleAIStateTransition at
                // the end of this frame.
                if (elapsedIdleTime > maxElapsedIdleTime)
                {
                    readyForAIStateTransition = true;
                    elapsedIdleTime = 0.0f;
                }
                break;
            case LOSWander:
                // Ping for LOS.
                PingForLOS();

                // Arrival counts from the body's edge: at distance 1.1 with radius 0.2, 1.1 - 0.2
                // = 0.9 is under 1.0, so the wander ends.
                float distance = (float) Point2D.distance(characterBody.getPosition().x, characterBody.getPosition().y, destinationLocation.x, destinationLocation.y);
                if (distance - characterRadius < 1.0f)
                {
                    readyForAIStateTransition = true;
                }
                break;
            case CellWander:
                // Ping for LOS.
                PingForLOS();

                // Follow cell path.
                FollowPath();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                // CellWander ends once FollowPath has used up every cell.
                if (cellPath.size() == 0)
                {
                    readyForAIStateTransition = true;
                }
                break;
            case FollowGoalCharacter:
                // Follow cell path.
                if (!trackGoalCharacterDirectly)
                {
                    FollowPath();
                }
                else
                {
                    FollowGoalCharacter();
                }
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                // A path longer than 5 cells means the target has moved far away along the grid,
                // so direct tracking is dropped and the transition logic picks the next state.
                if (cellPath.size() > 5)
                {
                    readyForAIStateTransition = true;
                    trackGoalCharacterDirectly = false;
                }
                break;
            case MeleeAttack:
                // Follow character.
                FollowGoalCharacter();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                PerformMeleeAttackProcessing();

                // At 3 or more cells the target has left melee reach by path length, so following
                // goes back to the cell path.
                if (cellPath.size() >= 3)
                {
                    System.out.print("Stop traking directly.");
                    System.out.println();
                    // Ready to transition to a new state.
                    readyForAIStateTransition = true;
                    trackGoalCharacterDirectly = false;
                }
                break;
            case SpecialAttack:
                PerformSpecialAttackProcessing(timeElapsed);
                break;
            case Prepping:
                // Track player.
                TrackPlayerForProjectile();
                SetRotationToDestination(timeElapsed);

                PerformPreppingProcessing();
                break;
            // Fleeing has no time limit; it lasts until the cell path is empty.
            case Fleeing:
                FollowPath();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                if (cellPath.size() == 0)
                {
                    // The fade-in rate is recomputed from the special attack animation, because
                    // ThresholdAttack set the rate from a different animation's duration.
                    alphaPerSecond = (uncloakedAlpha - cloakedAlpha) / Assets.boss_Refractor_SpecialAttackAnimation.getAnimationDuration();
                    aiState = Constants.AIState.SpecialAttack;
                    timeElapsedInState = 0.0f;
                }
                break;
            case ThresholdAttack:
                PerformThresholdAttackProcessing(timeElapsed);
                break;
            default:
                break;
        }

        // Check for AI state transition.
        if (readyForAIStateTransition)
        {
            HandleAIStateTransition();
            readyForAIStateTransition = false;
        }
    }

    // Udpate state variables for threshold attack.
    private void PerformThresholdAttackProcessing(float timeElapsed)
    {
        // Set on every frame of this state, so the boss reports as Item from the first frame of
        // the fade.
        cloaked = true;

        if (timeElapsedInState < Assets.boss_Refractor_ThresholdAnimation.getAnimationDuration())
        {
            if (soundAllowed)
            {
                SoundManager.play(TTFSound.Special_RefractorHide);
                soundAllowed = false;
            }

            // With alphaPerSecond 0.5 and a 0.1 s frame, alpha goes from 0.5 to 0.45; the clamp
            // stops a long frame from overshooting below 0.
            alpha -= alphaPerSecond * timeElapsed;
            alpha = MathUtils.clamp(alpha, cloakedAlpha, uncloakedAlpha);
        }
        else
        {
            // Snaps to fully cloaked in case the last frame stopped short of 0.
            alpha = cloakedAlpha;

            timeElapsedInState = 0.0f;
            aiState = Constants.AIState.Fleeing;
            // Needs goalEntity to be set already, which PingForLOS does each time it runs.
            fleeDestination = cymeFen.GetArenaFleeLocation(characterBody.getPosition(), goalEntity.GetPosition());

            soundAllowed = true;
        }
    }

    // Update state variables and check for when to perform melee attack.
    private void PerformMeleeAttackProcessing()
    {
        // Melee repeats in cycles of one animation length. The hit ray fires once per cycle after
        // 90% of it: with a 0.5 s animation, after 0.45 s.
        if (timeElapsedInState < Assets.boss_Refractor_MeleeAnimation.getAnimationDuration())
        {
            float timeElapsedFractionForRayCast = 0.9f;
            float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Refractor_MeleeAnimation.getAnimationDuration();
            if (timeElapsedInState > timeElapsedNeededForRayCast && meleeAttackAllowed)
            {
                meleeAttackAllowed = false;

                // Cast ray out directly in front of the character.
                float rayLength = characterRadius * 2.0f;
                Vector2 destinationPoint = new Vector2((float) Math.cos(characterBody.getAngle()) * rayLength, (float) Math.sin(characterBody.getAngle()) * rayLength);
                destinationPoint.x += characterBody.getPosition().x;
                destinationPoint.y += characterBody.getPosition().y;
                // The flag limits the callback's damage branch to this single cast.
                MeleeGoalCharacterRayCast = true;
                world.rayCast(this, characterBody.getPosition(), destinationPoint);
                MeleeGoalCharacterRayCast = false;
            }
        }
        else
        {
            // Restarting the timer re-arms the hit for the next cycle.
            timeElapsedInState = 0.0f;
            meleeAttackAllowed = true;
        }
    }

    // Manage state variables for special attack.
    private void PerformSpecialAttackProcessing(float timeElapsed)
    {
        // Fades alpha from 0 toward 0.5 over one special attack animation, mirroring the
        // ThresholdAttack fade-out.
        if (timeElapsedInState < Assets.boss_Refractor_SpecialAttackAnimation.getAnimationDuration())
        {
            alpha += alphaPerSecond * timeElapsed;
            alpha = MathUtils.clamp(alpha, cloakedAlpha, uncloakedAlpha);
        }
        else
        {
            // Ends the cloak cycle: full visibility again, team back to Bad, and both attack
            // permissions re-armed.
            cloaked = false;
            alpha = uncloakedAlpha;
            timeElapsedInState = 0.0f;
            aiState = Constants.AIState.FollowGoalCharacter;
            meleeAttackAllowed = true;
            rangedAttackAllowed = true;
        }
    }

    // Manage state variables for preparing for projectile.
    private void PerformPreppingProcessing()
    {
        // Waits for one spitter stand animation to finish before switching to SpecialAttack.
        if (timeElapsedInState >= Assets.spitter_StandAnimation.getAnimationDuration())
        {
            aiState = Constants.AIState.SpecialAttack;
            timeElapsedInState = 0.0f;
            rangedAttackAllowed = true;
        }
    }

    // Check LOS to the goal entity; without it, go back to following.
    private void LOSTurretPing()
    {
        // Set ray length.
        float rayLength = 3.0f;
        // The ray is aimed straight at the goal entity, and its length depends on the current
        // state.
        switch (aiState)
        {
            case FollowGoalCharacter:
                rayLength = minRange;
                break;
            case Turret:
                rayLength = maxRange;
                break;
            default:
                break;
        }

        // Cast ray.
        float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
        Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        // Cast LOS ray at goal entity.
        returnFixture = null;

        // Both fractions start at the ray's end, so a cast that touches nothing leaves the test
        // below false.
        blockingRayFraction = 1.0f;
        goalEntityRayFraction = 1.0f;
        world.rayCast(this, characterBody.getPosition(), destinationPoint);

        // If character has no LOS, transition to following.
        if (!(goalEntityRayFraction < 1.0f && goalEntityRayFraction <= blockingRayFraction))
        {
            aiState = Constants.AIState.FollowGoalCharacter;
            radPerSec = followingRadPerSec;
            rangedAttackAllowed = true;
        }
    }

    // Shoot a projectile at the set angle.
    private void ShootProjectile(float angle)
    {
        // Spawns at the body's center and hands the projectile to cymeFen's projectile list.
        TeleporterProjectile projectile = new TeleporterProjectile(world, characterBody.getPosition().x, characterBody.getPosition().y, angle, cymeFen);
        cymeFen.AddProjectile(projectile);
    }

    // Track the player position.
    private void TrackPlayerForProjectile()
    {
        // Set destination location to goal character position to track.
        destinationLocation.x = goalEntity.GetPosition().x;
        // Points destinationLocation at the player, so the SetRotationToDestination call in the
        // Prepping case works with the player's current position.
        destinationLocation.y = goalEntity.GetPosition().y;

        // Get distance to goal character.
        float distance = (float) Point2D.distance(characterBody.getPosition().x, characterBody.getPosition().y, destinationLocation.x, destinationLocation.y);
    }

    /**
     * Casts a 10-unit ray in a random direction, and the callback writes each hit point into
     * destinationLocation. Returning the fraction clips the ray, so the point left is the nearest
     * hit. If nothing is hit, the old destination stays.
     */
    private void GetNewDestinationForIdle()
    {
        // Set raycast boolean.
        LOSWanderRayCast = true;

        // Set ray length.
        float rayLength = 10.0f;

        // Cast ray.
        float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;
        Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;
        world.rayCast(this, characterBody.getPosition(), destinationPoint);

        LOSWanderRayCast = false;
    }

    // Check if character has line of sight to player.
    private void PingForLOS()
    {
        // Get the goal character.
        goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);

        // Set boolean for collision callback method.
        LOSGoalCharacterRayCast = true;

        // Ray length: long in front of the character, short elsewhere.
        float rayLength;

        // Cast ray.
        float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
        // Takes the angle relative to the facing and wraps it into (-π, π]. A goal 350° off the
        // facing becomes -10° and counts as in front.
        angle -= characterBody.getAngle();
        angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
        // Within ±45° of the facing the ray reaches three cells; anywhere else it reaches only
        // half a cell.
        if (Math.abs(angle) < Math.PI / 4.0f)
        {
            rayLength = 3.0f * Constants.cellSize;
        }
        else
        {
            rayLength = Constants.cellSize / 2.0f;
        }
        // Adds the facing back to get a world-space angle for the ray's end point.
        angle += characterBody.getAngle();
        Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;
        // Cleared before the cast so that a miss leaves it null; the callback keeps overwriting it
        // and the clipping keeps the nearest fixture.
        returnFixture = null;
        world.rayCast(this, characterBody.getPosition(), destinationPoint);

        LOSGoalCharacterRayCast = false;

        // Sight counts only when the nearest fixture on the ray belongs to the player team; a wall
        // in front blocks it.
        if (returnFixture != null)
        {
            // Any body the ray hits must carry WorldEntity_2 or null as user data for this cast to
            // succeed.
            WorldEntity_2 LOSEntity = (WorldEntity_2) returnFixture.getBody().getUserData();
            if (LOSEntity != null)
            {
                if (LOSEntity.GetTeam() == Constants.Team.Player)
                {
                    int x = 0;

                    x++;

                    // Character has LOS to goal character.
                    aiState = Constants.AIState.FollowGoalCharacter;
                    radPerSec = followingRadPerSec;
                    goalEntity = LOSEntity;
                }
            }
        }
    }

    // Calculate bearing and set AI state for transition.
    private void FollowGoalCharacter()
    {
        // Set destination location to goal character position to track.
        destinationLocation.x = goalEntity.GetPosition().x;
        destinationLocation.y = goalEntity.GetPosition().y;

        // Get distance to goal character.
        float distance = characterBody.getPosition().dst(destinationLocation);

        // With radius 0.2: under 0.4 starts melee (only on entry, so the melee cycle is not reset
        // every frame); 0.8 or more with a short path leaves melee; between 0.4 and 0.8, for
        // example 0.6, the state stays and direct tracking stops once the path has 2 or more
        // cells.
        if (distance < characterRadius * 2.0f)
        {
            // Set as melee attack.
            if (aiState != Constants.AIState.MeleeAttack)
            {
                aiState = Constants.AIState.MeleeAttack;
                timeElapsedInState = 0.0f;
                meleeAttackAllowed = true;
            }
        }
        else if (distance >= characterRadius * 4.0f && cellPath.size() < 3)
        {
            if (aiState == Constants.AIState.MeleeAttack)
            {
                aiState = Constants.AIState.FollowGoalCharacter;
                timeElapsedInState = 0.0f;
            }
        }
        else if (cellPath.size() >= 2)
        {
            trackGoalCharacterDirectly = false;
        }
    }

    // Debug to figure out if goal entity is within the 180 degree arc infront of the character.
    private void GetDotProductToGoalEntity()
    {
        // Prints the perp dot product of the facing and the vector to the destination. Facing
        // angle 0 with the target at (0, 1) relative gives 0·0 − 1·1 = −1, so a target on the left
        // prints a negative value and one on the right a positive value.
        float deltaX = destinationLocation.x - characterBody.getPosition().x;
        float deltaY = destinationLocation.y - characterBody.getPosition().y;

        float previousAngle = characterBody.getAngle();
        Vector2 objectDirection = new Vector2((float) Math.cos(previousAngle), (float) Math.sin(previousAngle));

        // Preform the perp dot product.
        float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;

        System.out.print(perpObjectDirectionDotObjectToTarget);
        System.out.println();
    }

    @Override
    public void HandleInput(OrthographicCamera camera, float timeElapsed)
    {

    }

    // RayCastCallback method.
    @Override
    public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction)
    {
        // The flags are checked in order and only one is set per cast. Returning the fraction
        // clips the ray at each hit, so later reports can only be the same distance or nearer.
        if (LOSWanderRayCast)
        {
            destinationLocation.x = point.x;
            destinationLocation.y = point.y;
        }
        // LOS raycast callback.
        else if (LOSGoalCharacterRayCast)
        {
            returnFixture = fixture;
        }
        else if (MeleeGoalCharacterRayCast)
        {
            WorldEntity_2 hitEntity = (WorldEntity_2) fixture.getBody().getUserData();

            if (hitEntity != null)
            {
                // The team test uses GetTeam, so it compares against Item while cloaked.
                if (hitEntity.GetTeam() != GetTeam())
                {
                    // Cause melee damage.
                    hitEntity.HandleMeleeHit(10.0f);
                }
            }
        }

        // Return fraction.
        return fraction;
    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity)
    {

    }

    // Damage is accumulated for threshold attack.
    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {
        // Base bullet handling runs first; the extra step is the damage count.
        super.HandleBulletHit(bulletHitPoint, angle, damage, knockbackForce);

        accumulatedDamage += damage;

        // Check if to enter threshold state.
        if (accumulatedDamage > accumulatedDamageFleeThreshold)
        {
            accumulatedDamage = 0.0f;

            // Enter special state for attack.
            alphaPerSecond = (uncloakedAlpha - cloakedAlpha) / Assets.boss_Refractor_ThresholdAnimation.getAnimationDuration();
            // Enters ThresholdAttack from whatever state is current, including Fleeing or
            // SpecialAttack, which restarts the fade-out.
            aiState = Constants.AIState.ThresholdAttack;
            // Reset time elapsed in state variable.
            timeElapsedInState = 0.0f;
        }
    }

    @Override
    public void MoveUp()
    {

    }

    @Override
    public void MoveRight()
    {

    }

    @Override
    public void MoveDown()
    {

    }

    @Override
    public void MoveLeft()
    {

    }

    @Override
    public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter)
    {

    }

    @Override
    public boolean IsReadyForRemoval()
    {
        return readyForRemoval;
    }

    @Override
    public void RemoveAllLights()
    {
    }

    // Set the body position.
    @Override
    public void SetPosition(Vector2 pos)
    {
        // setTransform also sets the angle to 0, so any facing is lost.
        characterBody.setTransform(pos, 0.0f);
    }

    // Return body position.
    @Override
    public Vector2 GetPosition()
    {
        return characterBody.getPosition();
    }

    @Override
    public Body GetBody()
    {
        return characterBody;
    }

    @Override
    public Constants.Team GetTeam()
    {
        // When cloaked, report as an item instead of an enemy.
        if(cloaked)
        {
            // Item while cloaked, so the melee ray's team test and any caller that reads the team
            // see Item instead of Bad.
            return Constants.Team.Item;
        }
        else
        {
            return Constants.Team.Bad;
        }
    }

    @Override
    public int GetDesiredRoomType()
    {
        return 1;
    }

    @Override
    public Sprite GetTorsoSprite()
    {
        TextureRegion currentFrame = null;
        Sprite sprite = null;

        // Builds a new Sprite on every call, tinted with the shared alpha. States with no case
        // here, such as Prepping, return null.
        switch(aiState)
        {
            case Idle:
                // timeElapsedInState is the animation clock, and states reset it on entry so that
                // each animation starts from its first frame.
                currentFrame = Assets.boss_Refractor_StandAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case LOSWander:
            case CellWander:
                currentFrame = Assets.boss_Refractor_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case FollowGoalCharacter:
                currentFrame = Assets.boss_Refractor_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case MeleeAttack:
                currentFrame = Assets.boss_Refractor_MeleeAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case SpecialAttack:
                currentFrame = Assets.boss_Refractor_SpecialAttackAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case Fleeing:
                currentFrame = Assets.boss_Refractor_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case ThresholdAttack:
                currentFrame = Assets.boss_Refractor_ThresholdAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            default:
                break;
        }

        if (currentFrame != null)
        {
            sprite = new Sprite(currentFrame);
            sprite.setColor(1.0f, 1.0f, 1.0f, alpha);
        }

        return sprite;
    }

    @Override
    public Sprite GetLegsSprite()
    {
        TextureRegion currentFrame = null;
        Sprite sprite = null;

        // Legs are drawn only in states that move the body; the standing and attack states listed
        // here return null.
        if(aiState != Constants.AIState.Idle && aiState != Constants.AIState.SpecialAttack && aiState != Constants.AIState.Turret && aiState != Constants.AIState.RangedAttack && aiState != Constants.AIState.ThresholdAttack)
        {
            currentFrame = Assets.boss_Refractor_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
        }

        if (currentFrame != null)
        {
            sprite = new Sprite(currentFrame);
            sprite.setColor(1.0f, 1.0f, 1.0f, alpha);
        }

        return sprite;
    }

    @Override
    public Constants.DecalID GetDeathDecalID()
    {
        return Constants.DecalID.DeathBossRefractor;
    }
}
