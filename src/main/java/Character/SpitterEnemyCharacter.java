/*
 * Runs a ranged enemy as a per-frame state machine on a circular dynamic Box2D body that carries
 * enemy collision filters. Update advances the timers and, unless the enemy is frozen, calls
 * UpdateAI, which dispatches on aiState. Idle and cell-wander states cast a ray ahead to spot the
 * player's goal entity and switch to following it. The following and turret states cast a ray
 * toward the goal entity to choose between chasing it and standing still to spit. All ray casts
 * share reportRayFixture, which picks its behaviour from a flag set just before world.rayCast and
 * cleared just after, so only one flag may be set per cast.
 */
package Character;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Projectiles.SpitterProjectile;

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

public class SpitterEnemyCharacter extends BasicEnemyCharacter implements RayCastCallback, WorldEntity_2
{
    private boolean LOSTurretRayCast;
    private float blockingRayFraction, goalEntityRayFraction;

    /**
     * Two cell sizes separate maxRange (four cells) from minRange (two cells); LOSTurretPing picks
     * its ray length from this band.
     */
    private float maxRange = Constants.cellSize * 4;
    private float minRange = Constants.cellSize * 2;

    /**
     * The body's user data is this enemy, so ray callbacks can cast it back to WorldEntity_2.
     * HandleAIStateTransition picks the starting state only after the wander percentages and
     * escape length above have been assigned.
     */
    public SpitterEnemyCharacter(World _world, CymeFen_2 _cymeFen)
    {
        characterID = Constants.CharacterID.Spitter;

        characterRadius = 0.16f;

        spriteBuffer = 0.2f;

        movementForceDefault = 4f;
        movementForceClosingIn = 4f;

        maxTimeElapsedBeforeAttack = 1.5f;
        elapsedTimeSinceLastAttack = 0f;

        world = _world;
        cymeFen = _cymeFen;

        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(0.0f, 0.0f);
        groundBodyDef.type = BodyDef.BodyType.DynamicBody;
        // Damping makes the velocity decay whenever no force is applied, so the enemy stops on its
        // own.
        groundBodyDef.linearDamping = 4f;

        characterBody = world.createBody(groundBodyDef);
        characterBody.setUserData(this);

        CircleShape groundBox = new CircleShape();
        groundBox.setRadius(characterRadius);

        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = groundBox;
        groundFixture.restitution = 0;
        groundFixture.density = 10.0f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0f;

        groundFixture.filter.groupIndex = Constants.CF_Enemy_Group;
        groundFixture.filter.categoryBits = Constants.CF_Enemy_Category_Bits;
        groundFixture.filter.maskBits = Constants.CF_Enemy_Mask_Bits;

        characterBody.createFixture(groundFixture);
        // Box2D copies the shape into the fixture, so the native shape can be released straight
        // away.
        groundBox.dispose();

        cellPath = new ArrayList<Cell>();
        destinationLocation = new Vector2();
        elapsedIdleRotationTime = currentMaxElapsedIdleRotationTime;

        idlePercent = 50;
        LOSWanderPercent = 45; // must total 100
        CellWanderPercent = 5;

        escapeCellPathLength = 16;

        HandleAIStateTransition();

        maxHealth = 75.0f;
        currentHealth = maxHealth;
    }

    @Override
    public void Update(float timeElapsed)
    {
        super.Update(timeElapsed);

        // While freezeDuration is positive, the attack cooldown, the state timer and the AI all
        // pause, but super.Update still runs every frame.
        if (!(freezeDuration > 0))
        {
            elapsedTimeSinceLastAttack += timeElapsed;
            timeElapsedInState += timeElapsed;
            UpdateAI(timeElapsed);
        }
    }

    // ------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------

    private void UpdateAI(float timeElapsed)
    {
        switch (aiState)
        {
            case Idle:
                PingForLOS();
                elapsedIdleRotationTime += timeElapsed;
                // Each time the idle interval runs out, the enemy picks a new random look-at point
                // and draws a fresh interval in [0, maxElapsedIdleRotationTime).
                if (elapsedIdleRotationTime > currentMaxElapsedIdleRotationTime)
                {
                    GetNewDestinationForIdle();
                    elapsedIdleRotationTime = 0;
                    currentMaxElapsedIdleRotationTime = Assets.randomGen.nextFloat() * maxElapsedIdleRotationTime;
                }
                SetRotationToDestination(timeElapsed);
                elapsedIdleTime += timeElapsed;
                if (elapsedIdleTime > maxElapsedIdleTime)
                {
                    readyForAIStateTransition = true;
                    elapsedIdleTime = 0;
                }
                break;
            case LOSWander:
                break;
            case CellWander:
                PingForLOS();
                FollowPath();
                SetRotationToDestination(timeElapsed);
                ApplyMovement();
                // Cell wandering ends once FollowPath has used up the whole path.
                if (cellPath.size() == 0)
                {
                    readyForAIStateTransition = true;
                }
                break;
            case FollowGoalCharacter:
                if (trackGoalCharacterDirectly == false)
                {
                    FollowPath();
                }
                else
                {
                    FollowGoalCharacter();
                }
                SetRotationToDestination(timeElapsed);
                ApplyMovement();
                LOSTurretPing();
                // The enemy gives up the chase when the path grows longer than
                // escapeCellPathLength; with 16, a 17-cell path triggers a transition.
                if (cellPath.size() > escapeCellPathLength)
                {
                    readyForAIStateTransition = true;
                    trackGoalCharacterDirectly = false;
                }
                break;
            case RangedAttack:
                TrackPlayerForProjectile();
                SetRotationToDestination(timeElapsed);
                LOSTurretPing();
                PerformAttackProcessing();
                break;
            case MeleeAttack:
                break;
            // Turret repeats the RangedAttack steps: aim at the goal, turn, re-check line of
            // sight, then run the attack timing.
            case Turret:
                TrackPlayerForProjectile();
                SetRotationToDestination(timeElapsed);
                LOSTurretPing();
                PerformAttackProcessing();
                break;
            default:
                break;
        }

        // The transition runs after the state's own work, and the flag is cleared afterwards so it
        // fires only once per request.
        if (readyForAIStateTransition)
        {
            HandleAIStateTransition();
            readyForAIStateTransition = false;
        }
    }

    private void PerformAttackProcessing()
    {
        // timeElapsedInState counts time within one cycle of the ranged animation. With a 0.8 s
        // animation, one projectile spawns after 0.4 s, because rangedAttackAllowed stays false
        // until the cycle ends. At 0.8 s the timer resets and the shot is re-armed. Resetting the
        // timer also restarts the torso animation, since GetTorsoSprite uses the same value.
        if (timeElapsedInState < Assets.spitter_RangedAnimation.getAnimationDuration())
        {
            float timeElapsedFractionForRayCast = 0.5f;
            float timeElapsedNeededForRayCast = timeElapsedFractionForRayCast * Assets.spitter_RangedAnimation.getAnimationDuration();
            if (timeElapsedInState > timeElapsedNeededForRayCast && rangedAttackAllowed)
            {
                SoundManager.play(TTFSound.Spit);
                rangedAttackAllowed = false;
                // atan2(dy, dx) gives the world-space direction in radians from this body to the
                // goal entity.
                float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y,
                        goalEntity.GetPosition().x - characterBody.getPosition().x);
                ShootProjectile(angle);
            }
        }
        else
        {
            timeElapsedInState = 0;
            rangedAttackAllowed = true;
        }
    }

    private void LOSTurretPing()
    {
        // By default the ray is three cells long (2c + (4c − 2c) / 2 for a cell size c), and
        // RangedAttack uses that length. A follower must come within two cells to start turreting,
        // and a turret keeps firing until the goal is beyond four cells.
        float rayLength = minRange + ((maxRange - minRange) / 2);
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

        // Calculate the angle between the Spitter and the goal entity.
        float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y,
                                        goalEntity.GetPosition().x - characterBody.getPosition().x);

        Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength,
                                                (float)Math.sin(angle) * rayLength);
        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        // Both fractions start at 1, the end of the ray, so a ray that hits nothing counts as no
        // goal entity and no blocker.
        returnFixture = null;
        this.blockingRayFraction = 1;
        this.goalEntityRayFraction = 1;
        LOSTurretRayCast = true;

        world.rayCast(this, characterBody.getPosition(), destinationPoint);

        LOSTurretRayCast = false;

        // Turret only if the goal entity was hit and nothing blocks it first; otherwise keep path finding.
        if (goalEntityRayFraction < 1 && goalEntityRayFraction <= blockingRayFraction)
        {
            // The state timer resets only on entry to Turret, so the attack cycle in progress is
            // not restarted every frame.
            if (aiState != Constants.AIState.Turret)
            {
                aiState = Constants.AIState.Turret;
                timeElapsedInState = 0;
            }
        }
        else
        {
            // This branch is reached, for example, when the goal entity is hit at 0.6 but a wall
            // is hit at 0.4, or when the goal is out of range and its fraction stays 1. Re-arming
            // the shot lets the next turret entry fire.
            aiState = Constants.AIState.FollowGoalCharacter;
            radPerSec = followingRadPerSec;
            rangedAttackAllowed = true;
        }

    }

    private void ShootProjectile(float angle)
    {
        // The projectile starts at the spitter's centre and is registered with cymeFen.
        SpitterProjectile projectile = new SpitterProjectile(world, characterBody.getPosition().x, characterBody.getPosition().y, angle);
        cymeFen.AddProjectile(projectile);
    }



    private void TrackPlayerForProjectile()
    {
        // Ranged states aim by placing the destination on the goal entity;
        // SetRotationToDestination then turns the body toward it.
        destinationLocation.x = goalEntity.GetPosition().x;
        destinationLocation.y = goalEntity.GetPosition().y;
    }

    private void GetNewDestinationForIdle()
    {
        // The callback writes each reported hit point into destinationLocation and returns the
        // fraction, which clips the ray. Each later report is therefore nearer, and the nearest
        // wall within 10 units wins. If nothing is hit, the previous destination is kept.
        LOSWanderRayCast = true;

        float rayLength = 10;
        float angle = Assets.randomGen.nextFloat() * Constants.Two_PI;

        Vector2 destinationPoint = new Vector2((float)Math.cos(angle) * rayLength,
                (float)Math.sin(angle) * rayLength);
        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        world.rayCast(this, characterBody.getPosition(), destinationPoint);

        LOSWanderRayCast = false;
    }

    private void PingForLOS()
    {
        // Retrieve the player's goal entity.
        goalEntity = cymeFen.GetGoalEntity(Constants.Team.Player);

        this.LOSGoalCharacterRayCast = true;

        float angle = (float) Math.atan2(goalEntity.GetPosition().y - characterBody.getPosition().y,
                goalEntity.GetPosition().x - characterBody.getPosition().x);

        // The angle is made relative to the facing and wrapped into (−π, π] via atan2(sin, cos).
        // For example, a facing of 3.0 and a target at −3.0 give −6.0, which wraps to about 0.28.
        // That is under π/4, so the 3-cell forward ray is used.
        angle -= characterBody.getAngle();
        angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));

        // Look 3 cells ahead when the goalEntity is in front of the minion and half a cell when it is to the side.
        float rayLength;
        if (Math.abs(angle) < Math.PI / 4) rayLength = Constants.cellSize * 3;
        else rayLength = Constants.cellSize / 2;

        // The facing is added back so the ray is cast in world space.
        angle += characterBody.getAngle();

        Vector2 destinationPoint = new Vector2((float) Math.cos(angle) * rayLength,
                (float)Math.sin(angle) * rayLength);
        destinationPoint.x += characterBody.getPosition().x;
        destinationPoint.y += characterBody.getPosition().y;

        // The callback clips to each hit, so returnFixture ends as the nearest fixture along the
        // ray. A wall in front therefore hides the player.
        returnFixture = null;

        world.rayCast(this, characterBody.getPosition(), destinationPoint);

        this.LOSGoalCharacterRayCast = false;

        if (returnFixture != null)
        {
            WorldEntity_2 LOSEntity = (WorldEntity_2)returnFixture.getBody().getUserData();
            if (LOSEntity != null)
            {
                if (LOSEntity.GetTeam() == Constants.Team.Player)
                {
                    int x = 0;
                    x++;
                    // Seeing a player-team entity switches to chasing it with the following turn
                    // rate and makes it the goal entity.
                    aiState = Constants.AIState.FollowGoalCharacter;
                    radPerSec = followingRadPerSec;
                    goalEntity = LOSEntity;
                }
            }
        }
    }
    
    private void FollowGoalCharacter()
    {
        destinationLocation.x = goalEntity.GetPosition().x;
        destinationLocation.y = goalEntity.GetPosition().y;

        float distance = characterBody.getPosition().dst(destinationLocation);

        // A probe along the facing is cast only when the goal is closer than two radii (0.32) and
        // more than 1.5 s have passed since the last one; the cooldown restarts here.
        if (distance < characterRadius * 2 && elapsedTimeSinceLastAttack > maxTimeElapsedBeforeAttack)
        {
            elapsedTimeSinceLastAttack = 0;

            float rayLength = characterRadius * 2;

            Vector2 destinationPoint = new Vector2((float)Math.cos(characterBody.getAngle()) * rayLength,
                    (float)Math.sin(characterBody.getAngle()) * rayLength);
            destinationPoint.x += characterBody.getPosition().x;
            destinationPoint.y += characterBody.getPosition().y;

            world.rayCast(this, characterBody.getPosition(), destinationPoint);
        }

        // Once the path has three or more cells, the enemy stops steering straight at the goal and
        // goes back to following the path.
        if (cellPath.size() >= 3)
        {
            trackGoalCharacterDirectly = false;
        }
    }

    private void GetDotProductToGoalEntity()
    {
        // This value is the perpendicular dot product of the facing with the vector to the
        // destination. With a facing along +x and the target at (0, 1) relative, it gives 0·0 −
        // 1·1 = −1, so a negative value means the target is counter-clockwise from the facing.
        float deltaX = destinationLocation.x - characterBody.getPosition().x;
        float deltaY = destinationLocation.y - characterBody.getPosition().y;

        float previousAngle = characterBody.getAngle();

        Vector2 objectDirection = new Vector2((float)Math.cos(previousAngle), (float)Math.sin(previousAngle));
        float perpObjectDirectionDotObjectToTarget = objectDirection.y * deltaX - objectDirection.x * deltaY;

        System.out.print(perpObjectDirectionDotObjectToTarget);System.out.println();
    }

    // ------------------------------------------------------------
    // Encapsulated Methods
    // ------------------------------------------------------------

    @Override
    public void SetPosition(Vector2 pos)
    {
        // The transform is set with angle 0, so repositioning also resets the facing.
        characterBody.setTransform(pos, 0);
    }

    @Override
    public Vector2 GetPosition()
    {
        return characterBody.getPosition();
    }

    @Override
    public void MoveUp(){}

    @Override
    public void MoveRight(){}

    @Override
    public void MoveDown(){}

    @Override
    public void MoveLeft(){}

    @Override
    public void RemoveAllLights(){}

    @Override
    public void SetPath_Cell(ArrayList<Cell> _path, PlayerCharacter _goalCharacter){}

    //------------------------------------------------------
    // WorldEntity Methods
    //------------------------------------------------------

    @Override
    public void HandleInput(OrthographicCamera camera, float timeElapsed){}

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

    @Override
    public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction)
    {
        // A return value equal to fraction clips the ray at this hit, so only nearer fixtures are
        // reported afterwards. A return of 1 lets the ray run its full length, so the turret cast
        // sees every fixture.
        if (LOSWanderRayCast)
        {
            destinationLocation.x = point.x;
            destinationLocation.y = point.y;
        }
        else if (LOSGoalCharacterRayCast)
        {
            returnFixture = fixture;
        }
        else if (LOSTurretRayCast)
        {
            // Bodies without user data are treated as blocking geometry.
            WorldEntity_2 returnEntity = (WorldEntity_2)fixture.getBody().getUserData();

            // Only the goal entity and geometry without user data matter here; other entities,
            // such as other enemies, never block the shot.
            if (returnEntity != goalEntity)
            {
                if (returnEntity == null && fraction < blockingRayFraction)
                {
                    blockingRayFraction = fraction;
                }
            }
            else
            {
                this.goalEntityRayFraction = fraction;
            }

            // Continue searching the rest of the fixtures.
            return 1;
        }

        return fraction;
    }

    @Override
    public void HandleCollision(WorldEntity_2 collisionEntity){}

    @Override
    public Constants.Team GetTeam()
    {
        // PingForLOS reacts only to the Player team, so spitters never start chasing one another.
        return Constants.Team.Bad;
    }

    @Override
    public Sprite GetTorsoSprite()
    {
        TextureRegion currentFrame = null;
        Sprite sprite = null;

        // Each animation loops on timeElapsedInState. States with no animation here return null,
        // so callers must handle a missing torso sprite. A new Sprite is made on every call.
        switch(aiState)
        {
            case Idle:
                currentFrame = Assets.spitter_StandAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case LOSWander:
                currentFrame = Assets.spitter_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case CellWander:
                currentFrame = Assets.spitter_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case FollowGoalCharacter:
                currentFrame = Assets.spitter_WalkAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            case Turret:
            case RangedAttack:
                currentFrame = Assets.spitter_RangedAnimation.getKeyFrame(timeElapsedInState, true);
                break;
            default:
                break;
        }

        if (currentFrame != null)
        {
            sprite = new Sprite(currentFrame);
        }

        return sprite;
    }

    @Override
    public Sprite GetLegsSprite()
    {
        TextureRegion currentFrame = null;
        Sprite sprite = null;

        // The legs are hidden while Idle or Turret because the body is not walking then. Every
        // other state, including RangedAttack, shows the forward-walk legs.
        if (aiState != Constants.AIState.Idle && aiState != Constants.AIState.Turret)
        {
            currentFrame = Assets.spitter_LegsForwardAnimation.getKeyFrame(timeElapsedInState, true);
        }

        if (currentFrame != null)
        {
            sprite = new Sprite(currentFrame);
        }

        return sprite;
    }
    @Override
    public Constants.DecalID GetDeathDecalID()
    {
        return Constants.DecalID.DeathSpitter;
    }
    @Override
    public int GetGibletAmount()
    {
        return 3;
    }
}
