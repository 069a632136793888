/*
 * Ray-cast callback that ignores every hit's details and stops the cast at the first fixture Box2D
 * reports.
 */
package JalbeTo;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

public class JalbeToCallback implements RayCastCallback {
	
	// Return 0 would end ray immediately
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
		return 0;
	}
}
