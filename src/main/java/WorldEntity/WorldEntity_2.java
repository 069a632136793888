package WorldEntity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.jalvitra.Constants;

/**
 * Anything that lives in the Box2D world: characters, doodads, items and projectiles. Collision,
 * hit and effect events reach it through these handlers.
 */
public interface WorldEntity_2 
{
	public abstract Body GetBody();
	public abstract Vector2 GetPosition();
	public abstract Constants.Team GetTeam();
	public abstract boolean IsReadyForRemoval();
	public abstract void HandleBulletHit(Vector2 bulletHitPoint, float angle, float damage, float knockbackForce);
	public abstract void HandleMeleeHit(float damage);
	public abstract void HandleCollision(WorldEntity_2 collisionEntity);
	public abstract void HandleSeparation(WorldEntity_2 entityB);
	public abstract void HandleFreeze(float freezeDuration);
	public abstract void HandleSlow(float duration, float fraction);
	public abstract void HandleAOE(Constants.AOETypes aoeType);
}
