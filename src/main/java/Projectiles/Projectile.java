/*
 * Base class for enemy projectiles. It holds the Box2D body and draw size that each subclass sets
 * in its constructor, culls and draws the sprite the subclass supplies, and saves and restores the
 * body's motion. Save writes an int type tag followed by five floats, while Load reads only the
 * five floats. The tag must therefore already have been read to choose which subclass to construct
 * before Load runs.
 */
package Projectiles;

import WorldEntity.WorldEntity_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.jalvitra.Constants;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Projectile implements WorldEntity_2 {

	//Constructor Stuff
	protected float angle;
	protected float x,y;
	protected float size;
	/**
	 * Default type tag, which each subclass constructor overwrites before Save writes its ordinal.
	 */
	protected Constants.ProjectileID projectileID = Constants.ProjectileID.Spiker;
	
	//BOX2D stuff
	protected Body projectileBody;
	private Rectangle checkRect;
	
	//Draw utility
	private Sprite sprite;
	
	@Override
	public void HandleSlow(float _duration, float _fraction) {
	}

	@Override
	public void HandleMeleeHit(float _damage) {
	}

	public void Reconstitute() {

	}
	
	public void Draw(SpriteBatch batch) {
		
		if (checkRect == null)
			checkRect = new Rectangle();
		
		if (projectileBody != null) {
			// Bounding square centred on the body with side 2*size; with size 0.1 it spans from
			// x-0.1 to x+0.1 on each axis.
			checkRect.set(projectileBody.getPosition().x-size, projectileBody.getPosition().y-size, size*2, size*2);
			if (ViewportChecker.IsInViewport(checkRect)) {
				sprite = GetSprite();
				if (sprite != null) {
					sprite.setSize(size*2, size*2);
					sprite.setPosition(projectileBody.getPosition().x-size, projectileBody.getPosition().y-size);
					// Setting the origin at the centre makes the rotation below spin the sprite in
					// place, not about its corner.
					sprite.setOrigin(size,size);
					// Radians to degrees
					sprite.setRotation(57.295776f*projectileBody.getAngle());
					sprite.draw(batch);
					// Rotation and colour are reset after drawing because subclasses return
					// sprites held in static Assets fields, which other projectiles of the same
					// type reuse.
					sprite.setRotation(0);
					sprite.setColor(Color.WHITE);
				}
			}
		}
	}
	
	public void Save(DataOutputStream output) throws IOException {
		output.writeInt(projectileID.ordinal());
		output.writeFloat(projectileBody.getPosition().x);
		output.writeFloat(projectileBody.getPosition().y);
		output.writeFloat(projectileBody.getAngle());
		output.writeFloat(projectileBody.getLinearVelocity().x);
		output.writeFloat(projectileBody.getLinearVelocity().y);
	}
	
	public void Load(DataInputStream input) throws IOException {
		// Java evaluates arguments left to right, so the three reads land as x, y and angle, in
		// the order Save wrote them. The body must already exist, so Load only works on a
		// constructed projectile.
		projectileBody.setTransform(input.readFloat(), input.readFloat(), input.readFloat());
		projectileBody.setLinearVelocity(input.readFloat(), input.readFloat());
	}
	//For drawing the projectile 
	public abstract Sprite GetSprite();
	public abstract void Update(float timeElapsed);

}
