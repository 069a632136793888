/*
 * A boss enemy with a Box2D circle body, run each frame by a state machine that walks, chases and
 * fires spike projectiles at the player team's goal entity. Update advances the timers, then
 * UpdateAI switches on aiState and calls one Perform… method per attack state. Every world.rayCast
 * goes back through this object's reportRayFixture, and a mode flag set just before the cast
 * decides which fields the hit writes. LOSTurretPing chooses between ranged fire, a
 * prepping-then-ring attack, or chasing. Enough damage in HandleBulletHit forces a spike-wall
 * attack. timeElapsedInState is both the state timer and the animation clock, so most state
 * changes reset it to zero.
 */
package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Projectiles.SpikerProjectile;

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
 * Acts as its own RayCastCallback, so all of its ray casts share one reportRayFixture and are told
 * apart only by the boolean mode flags around each cast.
 */
public class Boss_Spiker extends BossEnemyCharacter implements RayCastCallback, WorldEntity_2
{

    /**
     * True only for the length of LOSTurretPing's world.rayCast; it makes reportRayFixture record
     * hit fractions instead of fixtures.
     */
    private boolean LOSTurretRayCast;

    /**
     * Fractions along the turret ray, from 0 to 1, of the nearest hit fixture whose body has no
     * user data and of goalEntity. Both are reset to 1 before each cast, so 1 means nothing was
     * hit.
     */
    private float blockingRayFraction;
    private float goalEntityRayFraction;
    /**
     * Cooldown for the ring attack. Once it reaches elapsedTimeSinceLastFreezeAttackMax (10 s) and
     * the turret ray sees the goal, LOSTurretPing moves to Prepping and zeroes this timer.
     */
    private float elapsedTimeSinceLastFreezeAttack;
    /**
     * Turret ray lengths: minRange while in FollowGoalCharacter, maxRange in Turret, and 3 in any
     * other state.
     */
    private float maxRange = 5f;
    private float minRange = 3f;
    private float elapsedTimeSinceLastFreezeAttackMax = 10f;
    private boolean specialAttackRayCast = false;
    /**
     * Damage taken since the last threshold check. Going strictly above
     * accumulatedDamageFleeThreshold starts ThresholdAttack and sets this back to 0.
     */
    private float accumulatedDamage = 0f;
    private float accumulatedDamageFleeThreshold = 25f;
    /**
     * Number of the next shot within one ranged animation, used to multiply the time per shot. It
     * starts at 1 and is put back to 1 whenever a ranged cycle ends or the boss goes back to
     * chasing.
     */
    private float currentAttackNum = 1f;
    /**
     * Shots per ranged animation. With 1, PerformAttackProcessing fires once, one frame before the
     * animation ends.
     */
    private int rangedAttacksPerAnimation = 1;


    /**
     * Sets the boss's tuning values and builds its body. The body starts at the origin with angle
     * 0 until SetPosition moves it. Its user data is this object, so ray casts and contact code
     * can read it back as a WorldEntity_2.
     */
    public Boss_Spiker(World _world, CymeFen_2 _cymeFen)
    {
        characterID = Constants.CharacterID.Boss_Spiker;

        maxTimeElapsedBeforeAttack = 1.5f;
        elapsedTimeSinceLastAttack = 0f;
        characterRadius = 0.25f;
        spriteBuffer = 0.25f;
        movementForceDefault = 5f;
        movementForceClosingIn = 6f;
        world = _world;
        cymeFen = _cymeFen;

        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(0, 0);
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        groundBodyDef.linearDamping = 4f;
        characterBody = world.createBody(groundBodyDef);
        characterBody.setUserData(this);

        CircleShape groundBox = new CircleShape();
        groundBox.setRadius(characterRadius);
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = groundBox;
        groundFixture.restitution = 0f;
        groundFixture.density = 10f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0;

        groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
        groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;
        characterBody.createFixture(groundFixture);
        // Box2D copies the shape into the fixture, so the native shape can be freed right after
        // createFixture.
        groundBox.dispose();

        cellPath = new ArrayList<Cell>();
        destinationLocation = new Vector2();
        // Starting the idle rotation timer at its current maximum makes the first Idle frame that
        // adds time pick a new destination at once.
        elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;

        maxHealth = 650f;
        currentHealth = maxHealth;
    }

    @Override
    public void Update(float timeElapsed)
    {
        super.Update(timeElapsed);
        // While frozen, no timer here advances and no AI runs, so attack cooldowns and animation
        // clocks pause with the boss.
        if (freezeDuration > 0f) {
            return;
        }
        elapsedTimeSinceLastAttack += timeElapsed;
        elapsedTimeSinceLastFreezeAttack += timeElapsed;
        timeElapsedInState += timeElapsed;
        //Update State/Other related info
        UpdateAI(timeElapsed);

    }

    /**
     * Runs the per-state behaviour for one frame. Any transition requested through
     * readyForAIStateTransition is handled once after the switch, then cleared.
     */
    private void UpdateAI(float timeElapsed)
    {
        switch (aiState) {
            case Idle:
                // PingForLOS may change aiState to FollowGoalCharacter in the middle of this case.
                // The idle steps below still run this frame.
                PingForLOS();
                elapsedIdleRotationTime += timeElapsed;
                if (elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime) {
                    GetNewDestinationForIdle();
                    elapsedIdleRotationTime = 0;
                    // The next wait before choosing a new idle destination is random, between 0
                    // and maxElapsedIdleRotationTime.
                    currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat()*maxElapsedIdleRotationTime;
                }
                SetRotationToDestination(timeElapsed);
                elapsedIdleTime += timeElapsed;
                if (elapsedIdleTime > maxElapsedIdleTime) {
                    readyForAIStateTransition = true;
                    elapsedIdleTime = 0f;
                }
                break;
            case Fleeing:
                FollowPath();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                // Once the path is used up, fleeing ends and the boss chases directly, with the
                // state clock reset.
                if (cellPath.size() == 0) {
                    aiState = Constants.AIState.FollowGoalCharacter;
                    timeElapsedInState = 0f;
                }
                break;
            case CellWander:
                PingForLOS();
                FollowPath();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                if (cellPath.size() == 0) {
                    readyForAIStateTransition = true;
                }
                break;
            case FollowGoalCharacter:
                // FollowGoalCharacter can turn trackGoalCharacterDirectly off once the path has 3
                // or more cells. At more than 5 cells, the case below also asks for a general
                // state transition.
                if (!trackGoalCharacterDirectly) {
                    FollowPath();
                } else {
                    FollowGoalCharacter();
                }
                SetRotationToDestination(timeElapsed);
                ApplyMovement();

                // Runs every chasing frame. If the goal is within minRange and not blocked, the
                // next frame is RangedAttack or Prepping instead.
                LOSTurretPing();

                if (cellPath.size() > 5) {
                    readyForAIStateTransition = true;
                    trackGoalCharacterDirectly = false;
                }
                break;
            // Every attack state points the rotation target at the goal's current position each
            // frame, so the boss keeps turning toward the player while it attacks.
            case Turret:
            case RangedAttack:
                TrackPlayerForProjectile();
                SetRotationToDestination(timeElapsed);
                PerformAttackProcessing();
                break;

            case SpecialAttack:
                TrackPlayerForProjectile();
                SetRotationToDestination(timeElapsed);
                PerformSpecialAttackProcessing();
                break;
            case Prepping:
                TrackPlayerForProjectile();
                SetRotationToDestination(timeElapsed);
                PerformPreppingProcessing();
                break;
            case ThresholdAttack:
                TrackPlayerForProjectile();
                SetRotationToDestination(timeElapsed);
                PerformThresholdAttackProcessing();
                break;
        }

        if (readyForAIStateTransition) {
            HandleAIStateTransition();
            readyForAIStateTransition = false;
        }
    }

    /**
     * Fires one spike wall at 80% of the threshold animation, then returns to RangedAttack. For
     * example, with a 1.0 s animation the wall fires on the first frame past 0.8 s.
     * rangedAttackAllowed, which HandleBulletHit sets on entry, keeps it to one wall.
     */
    private void PerformThresholdAttackProcessing()
    {
        if (timeElapsedInState < Assets.boss_Spiker_ThresholdAnimation.getAnimationDuration()) {
            float timeElapsedFractionForRayCast = 0.8f;
            float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Spiker_ThresholdAnimation.getAnimationDuration();
            if (timeElapsedInState > timeElapsedNeededForRayCast && rangedAttackAllowed) {
                SoundManager.play(TTFSound.Shot_Spiker);
                rangedAttackAllowed = false;
                CreateSpikeWall();
            }
        } else {
            timeElapsedInState = 0f;
            aiState = Constants.AIState.RangedAttack;
        }
    }

    /**
     * Fires a single ring of 20 projectiles at 80% of the AOE animation, then returns to
     * RangedAttack with the clock reset.
     */
    private void PerformSpecialAttackProcessing()
    {
        if (timeElapsedInState < Assets.boss_Spiker_AOEAnimation.getAnimationDuration()) {
            float timeElapsedFractionForRayCast = 0.8f;
            float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.boss_Spiker_AOEAnimation.getAnimationDuration();
            if (timeElapsedInState > timeElapsedNeededForRayCast && rangedAttackAllowed) {
                SoundManager.play(TTFSound.Shot_Spiker);

                rangedAttackAllowed = false;
                int numberOfSpikes = 20;
                // Spacing is 2π/20, which is 18°. Spike i goes out at i·18° from the +x axis, so i
                // = 5 goes straight up (π/2).
                float angleIncrement = Constants.Two_PI / (float)numberOfSpikes;
                for (int i = 0; i < numberOfSpikes; ++i) {
                    float angle = 0f + (i * angleIncrement);
                    ShootProjectile(angle);
                }

            }
        } else {
            timeElapsedInState = 0f;
            aiState = Constants.AIState.RangedAttack;
        }
    }

    /**
     * Prepping lasts one frame. It moves straight to SpecialAttack, resets the clock and arms the
     * single ring shot.
     */
    private void PerformPreppingProcessing()
    {
        aiState = Constants.AIState.SpecialAttack;
        timeElapsedInState = 0f;
        rangedAttackAllowed = true;
    }

    /**
     * Spaces rangedAttacksPerAnimation shots across one ranged animation. When it ends, the clock
     * resets and LOSTurretPing decides whether to keep firing.
     */
    private void PerformAttackProcessing()
    {
        float timeElapsedFractionForRayCast = 1f/(float)rangedAttacksPerAnimation;
        // Time per shot is duration/n minus one frame. For example, a 1.0 s animation with 0.1 s
        // frames and n = 1 gives 0.9, so the shot fires at 0.9 s. currentAttackNum then becomes 2,
        // and re-arming would need more than 1.8 s, so no second shot comes before the cycle ends.
        float timeElapsedNeededForRayCast = (Assets.boss_Spiker_RangedAnimation.getAnimationDuration() * timeElapsedFractionForRayCast) - Assets.boss_Spiker_RangedAnimation.getFrameDuration();
        if (timeElapsedInState <= Assets.boss_Spiker_RangedAnimation.getAnimationDuration()) {
            if (timeElapsedInState >= (currentAttackNum * timeElapsedNeededForRayCast) && rangedAttackAllowed) {
                SoundManager.play(TTFSound.Shot_Spiker);
                rangedAttackAllowed = false;
                currentAttackNum++;

                // Aims at the goal's position at the moment of firing, with no lead for its
                // movement.
                float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);
                ShootProjectile(angle);
            } else if (timeElapsedInState > (currentAttackNum * timeElapsedNeededForRayCast)) {
                // Re-arms the next shot only after the clock passes the next shot's time. The shot
                // itself then fires on a following frame.
                rangedAttackAllowed = true;
            }
        } else {
            timeElapsedInState = 0f;
            currentAttackNum = 1f;
            rangedAttackAllowed = true;
            LOSTurretPing();
        }
    }

    /**
     * Casts a ray toward goalEntity and picks the next state from what it hits. goalEntity must
     * already be set; this class sets it in PingForLOS.
     */
    private void LOSTurretPing()
    {
        float rayLength = 3f;
        switch (aiState) {
            case FollowGoalCharacter:
                rayLength = minRange;
                break;
            case Turret:
                rayLength = maxRange;
                break;
        }

        //Ray cast for turret ping to goal entity
        float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);

        Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
        destinationPoint.x = destinationPoint.x + characterBody.getPosition().x;
        destinationPoint.y = destinationPoint.y + characterBody.getPosition().y;
        // Clears the fixture left by an earlier cast. The turret branch of reportRayFixture does
        // not set it.
        returnFixture = null;

        blockingRayFraction = 1f;
        goalEntityRayFraction = 1f;
        LOSTurretRayCast = true;
        world.rayCast(this, characterBody.getPosition(), destinationPoint);
        LOSTurretRayCast = false;

        //Checking fractions -- confirm that goal entity hit and that it is closer then any blocking fixture hit
        if (goalEntityRayFraction < 1f && goalEntityRayFraction <= blockingRayFraction) {
            if (elapsedTimeSinceLastFreezeAttack >= elapsedTimeSinceLastFreezeAttackMax) {
                // The state clock is reset only when the state actually changes, so a ranged cycle
                // already running is not restarted.
                if (aiState != Constants.AIState.Prepping) {
                    aiState = Constants.AIState.Prepping;
                    timeElapsedInState = 0f;
                }
                elapsedTimeSinceLastFreezeAttack = 0f;
            } else {
                if (aiState != Constants.AIState.RangedAttack) {
                    aiState = Constants.AIState.RangedAttack;
                    timeElapsedInState = 0f;
                }
            }
        } else {
            // Goal out of range or blocked: go back to chasing and re-arm the first shot.
            // timeElapsedInState is not reset here.
            aiState = Constants.AIState.FollowGoalCharacter;
            radPerSec = followingRadPerSec;
            rangedAttackAllowed = true;
            currentAttackNum = 1f;
        }

    }

    /**
     * Spawns a projectile at the body's centre and hands it to cymeFen.AddProjectile. The overload
     * below spawns at a given point instead.
     */
    private void ShootProjectile(float angle)
    {

        SpikerProjectile projectile = new SpikerProjectile(world, characterBody.getPosition().x, characterBody.getPosition().y, angle);
        cymeFen.AddProjectile(projectile);
    }

    private void ShootProjectile(float x, float y, float angle)
    {
        SpikerProjectile projectile = new SpikerProjectile(world, x, y, angle);
        cymeFen.AddProjectile(projectile);
    }

    /**
     * Sets the rotation target to the goal's current position, for the attack states.
     */
    private void TrackPlayerForProjectile()
    {
        destinationLocation.x = goalEntity.GetPosition().x;
        destinationLocation.y = goalEntity.GetPosition().y;
    }

    /**
     * Sends a 10-unit ray in a random direction, and reportRayFixture moves destinationLocation to
     * the hit point. If nothing is hit, destinationLocation stays as it was and the boss keeps its
     * old idle target.
     */
    private void GetNewDestinationForIdle()
    {

        LOSWanderRayCast = true;
        float rayLength = 10f;
        float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;

        Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
        destinationPoint.x = destinationPoint.x + characterBody.getPosition().x;
        destinationPoint.y = destinationPoint.y + characterBody.getPosition().y;
        world.rayCast(this, characterBody.getPosition(), destinationPoint);
        LOSWanderRayCast = false;

    }

    /**
     * Looks for the player's goal entity with a vision cone. The ray is 3 cells long within 45° of
     * the facing direction and half a cell long outside it.
     */
    private void PingForLOS()
    {
        goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);


        //Ray cast for detection radius
        LOSGoalCharacterRayCast = true;
        float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y, goalEntity.GetPosition().x - characterBody.getPosition().x);

        //rectify angle to local coordinates
        angle = angle - characterBody.getAngle();
        // Wraps the relative angle back into (−π, π] with atan2 of its sine and cosine. For
        // example, facing 0 with the player at 3π/4 gives 2.36, which is above π/4, so the short
        // ray is used.
        angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
        float rayLength;
        if (Math.abs(angle) < 0.7853981633974483) {
            rayLength = Constants.cellSize * 3;
        } else {
            rayLength = Constants.cellSize / 2f;
        }
        angle = angle + characterBody.getAngle();

        Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength, (float) Math.sin(angle) * rayLength);
        destinationPoint.x = destinationPoint.x + characterBody.getPosition().x;
        destinationPoint.y = destinationPoint.y + characterBody.getPosition().y;
        returnFixture = null;
        // reportRayFixture returns each fraction, which clips the ray to that point, so the last
        // fixture it stores is the nearest one hit. A body in front of the player therefore hides
        // the player.
        world.rayCast(this, characterBody.getPosition(), destinationPoint);
        LOSGoalCharacterRayCast = false;

        if (returnFixture != null) {
            // A hit fixture whose body has null user data is skipped. Only a Player-team entity
            // starts the chase.
            WorldEntity_2 LOSEntity = (WorldEntity_2) returnFixture.getBody().getUserData();
            if (LOSEntity != null) {
                if (LOSEntity.GetTeam() == Constants.Team.Player) {
                    int x = 0;
                    x++;
                    aiState = Constants.AIState.FollowGoalCharacter;

                    radPerSec = followingRadPerSec;
                    goalEntity = LOSEntity;
                }
            }
        }

    }

    /**
     * Moves the destination onto the goal each frame. When within two radii (0.5 units) and the
     * 1.5 s attack cooldown has passed, it resets the cooldown and casts a short ray along the
     * facing direction.
     */
    private void FollowGoalCharacter()
    {

        destinationLocation.x = goalEntity.GetPosition().x;
        destinationLocation.y = goalEntity.GetPosition().y;
        float distance = characterBody.getPosition().dst(destinationLocation);


        if (distance < characterRadius * 2f && elapsedTimeSinceLastAttack > maxTimeElapsedBeforeAttack) {
            elapsedTimeSinceLastAttack = 0f;
            float rayLength = characterRadius * 2f;
            Vector2 destinationPoint = new Vector2((float) Math.cos(characterBody.getAngle()) * rayLength, (float) Math.sin(characterBody.getAngle()) * rayLength);
            destinationPoint.x = destinationPoint.x + characterBody.getPosition().x;
            destinationPoint.y = destinationPoint.y + characterBody.getPosition().y;
            world.rayCast(this, characterBody.getPosition(), destinationPoint);

        }

        // A path of 3 or more cells switches the chase back to path following.
        if (cellPath.size() >= 3) {
            trackGoalCharacterDirectly = false;
        }

    }

    private void GetDotProductToGoalEntity()
    {
        float deltaX = destinationLocation.x - characterBody.getPosition().x;
        float deltaY = destinationLocation.y - characterBody.getPosition().y;
        float previousAngle = characterBody.getAngle();
        Vector2 objectDirection = new Vector2((float) Math.cos(previousAngle), (float) Math.sin(previousAngle));
        float perpObjectDirectionDotObjectToTarget = (objectDirection.y * deltaX) - (objectDirection.x * deltaY);

        System.out.print(perpObjectDirectionDotObjectToTarget);
        System.out.println();
    }

    @Override
    public void SetPosition(Vector2 pos)
    {
        // Moving the body this way also resets its angle to 0.
        characterBody.setTransform(pos, 0f);
    }

    @Override
    public Vector2 GetPosition()
    {
        return characterBody.getPosition();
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
    public void RemoveAllLights()
    {


    }

    @Override
    public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter)
    {


    }

    @Override
    public void HandleInput(OrthographicCamera camera, float timeElapsed)
    {


    }

    /**
     * Each hit adds to accumulatedDamage. For example, hits of 10, 10 and 10 reach 30, which is
     * above 25, so ThresholdAttack starts and the counter goes to 0; the extra 5 is dropped.
     * During a ThresholdAttack already running, the counter still resets but the attack is not
     * restarted.
     */
    @Override
    public void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce)
    {
        super.HandleBulletHit(bulletHitPoint, angle, damage, knockbackForce);
        accumulatedDamage += damage;
        if (accumulatedDamage > accumulatedDamageFleeThreshold) {
            accumulatedDamage = 0f;
            if (aiState != Constants.AIState.ThresholdAttack) {
                timeElapsedInState = 0f;
                currentAttackNum = 1f;
                rangedAttackAllowed = true;
                aiState = Constants.AIState.ThresholdAttack;
            }
        }

    }

    private void CreateSpikeWall()
    {

        float deltaX = goalEntity.GetPosition().x - characterBody.getPosition().x;
        float deltaY = goalEntity.GetPosition().y - characterBody.getPosition().y;
        float angle = (float) Math.atan2(deltaY, deltaX);
        float x = characterBody.getPosition().x;
        float y = characterBody.getPosition().y;
        float offset = 0.2f;

        ShootProjectile(x, y, angle);

        // Each offset is measured again from the body centre, so the side positions do not add up
        // on each other.
        x = characterBody.getPosition().x;
        y = characterBody.getPosition().y;

        x += (float) (Math.cos(angle - 1.5707963267948966) * offset);
        y += (float) (Math.sin(angle - 1.5707963267948966) * offset);

        ShootProjectile(x, y, angle);

        x = characterBody.getPosition().x;
        y = characterBody.getPosition().y;

        x += (float) (Math.cos(angle - 1.5707963267948966) * offset * 2f);
        y += (float) (Math.sin(angle - 1.5707963267948966) * offset * 2f);

        ShootProjectile(x, y, angle);

        x = characterBody.getPosition().x;
        y = characterBody.getPosition().y;

        x += (float) (Math.cos(angle + 1.5707963267948966) * offset);
        y += (float) (Math.sin(angle + 1.5707963267948966) * offset);

        ShootProjectile(x, y, angle);

        x = characterBody.getPosition().x;
        y = characterBody.getPosition().y;

        x += (float) (Math.cos(angle + 1.5707963267948966) * offset * 2f);
        y += (float) (Math.sin(angle + 1.5707963267948966) * offset * 2f);

        ShootProjectile(x, y, angle);
    }


    @Override
    public boolean IsReadyForRemoval()
    {
        return readyForRemoval;
    }

    @Override
    public Body GetBody()
    {
        return characterBody;
    }

    /**
     * Box2D callback: return a fraction to clip the ray at that point, or 1 to keep going without
     * clipping. The mode flags are checked in a fixed order, so only the first one that is true
     * takes effect.
     */
    @Override
    public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction)
    {

        if (LOSWanderRayCast) {
            // Takes the hit point as the idle destination. Because the returned fraction clips the
            // ray, the last point written is the nearest one.
            destinationLocation.x = point.x;
            destinationLocation.y = point.y;

        } else if (LOSGoalCharacterRayCast) {
            returnFixture = fixture;
        } else if (LOSTurretRayCast) {
            // Records the goal's fraction and the nearest fixture whose body has no user data.
            // Other entities with user data are ignored, so they do not block the view.
            WorldEntity_2 returnEntity = (WorldEntity_2) fixture.getBody().getUserData();
            if (returnEntity == goalEntity)
                {goalEntityRayFraction = fraction;}
            else if (returnEntity == null) {
                if(fraction < blockingRayFraction){
                    blockingRayFraction = fraction;
                }
            }
            // Returning 1 keeps the cast going over the whole ray, so both the blocker and the
            // goal are reported whatever order they come in.
            fraction = 1f;

        } else if (specialAttackRayCast)
            {returnFixture = fixture;}

        return fraction;
    }

    @Override
    public void HandleCollision(WorldEntity_2 entity)
    {


    }

    @Override
    public Constants.Team GetTeam()
    {
        return Constants.Team.Bad;
    }

    @Override
    public int GetDesiredRoomType()
    {
        return 1;
    }

    /**
     * Picks the torso frame for the current state, looped on timeElapsedInState, and makes a new
     * Sprite on every call. A state not listed gets null.
     */
    @Override
    public Sprite GetTorsoSprite()
    {
        TextureRegion currentFrame = null;
        Sprite sprite = null;

        switch (aiState) {
            case Idle:
                currentFrame = Assets.boss_Spiker_StandAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case CellWander:
            case LOSWander:
            case FollowGoalCharacter:
                currentFrame = Assets.boss_Spiker_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case Turret:
            case RangedAttack:
                currentFrame = Assets.boss_Spiker_RangedAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case SpecialAttack:
                currentFrame = Assets.boss_Spiker_AOEAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            // Prepping shares the AOE animation with SpecialAttack. Since Prepping lasts only one
            // frame, this shows as the first AOE frame.
            case Prepping:
                currentFrame = Assets.boss_Spiker_AOEAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case Fleeing:
                currentFrame = Assets.boss_Spiker_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case ThresholdAttack:
                currentFrame = Assets.boss_Spiker_ThresholdAnimation.getKeyFrame(timeElapsedInState, true);
                break;
        }
        if (null != currentFrame) {
            sprite = new Sprite(currentFrame);

        }
        return sprite;
    }

    @Override
    public Sprite GetLegsSprite()
    {
        TextureRegion currentFrame = null;
        Sprite sprite = null;

        // Legs are only drawn while moving
        if(aiState == Constants.AIState.Idle || aiState == Constants.AIState.SpecialAttack || aiState == Constants.AIState.Turret || aiState == Constants.AIState.RangedAttack || aiState == Constants.AIState.ThresholdAttack) {

        } else {
            // Any state not in the list above, including Prepping, Fleeing and CellWander, gets
            // the forward-walking legs frame.
            currentFrame = Assets.boss_Spiker_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
        }

        if (null != currentFrame) {
            sprite = new Sprite(currentFrame);
        }
        return sprite;
    }


    @Override
    public Constants.DecalID GetDeathDecalID()
    {
        return Constants.DecalID.DeathBossSpiker;
    }
}
