/*
 * Pooled sprite particle that moves in a straight line along its starting direction, spins at its
 * angular velocity, and goes out of use when its lifespan runs down. Set starts it, Update moves
 * and ages it, and Draw renders the tinted, rotated sprite only when the particle is alive, on
 * screen and has a sprite. Save and Load match each other field for field; the sprite is not
 * saved.
 */
package ParticleManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.jalvitra.Assets;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Particle 
{	
	private float linearVelocity;
	private float angle, startAngle;
	private float angularVelocity;
	
	private float size;
	private Vector2 position = new Vector2();
	private Rectangle checkRect = new Rectangle();
	private Sprite sprite;
	private float lifeSpan = -1.0f;
	
	private Color color = new Color();
	
	public void Set(final float _linearVelocity, final float _angle, final float _angularVelocity, 
			final float _x, final float _y, final float _lifeSpan, final float _size, Sprite _sprite, Color _color)
	{
		linearVelocity = _linearVelocity;
		angle = _angle;
		startAngle = angle;
		angularVelocity = _angularVelocity;
		position.x = _x;
		position.y = _y;
		lifeSpan = _lifeSpan;
		sprite = _sprite;
		size = _size;
		
		color = _color;
	}
		
	public void Update(final float timeElapsed)
	{
		lifeSpan -= timeElapsed;
		if(lifeSpan < 0.0f)
		{
			// On expiry this stores -1, the same dead value Reset uses, so IsAlive reports false.
			lifeSpan = -1.0f;
		}
		else
		{
			position.x += linearVelocity * Math.cos(startAngle) * timeElapsed;
			position.y += linearVelocity * Math.sin(startAngle) * timeElapsed;
			angle += (angularVelocity * timeElapsed);
		}
	}
	
	public void Draw(SpriteBatch batch)
	{
		if(lifeSpan <= 0.0f)
		{
		}
		else if(sprite == null)
		{
		}
		else
		{
			// Square culling box with sides of length size, centred on the position.
			checkRect.set(position.x - size / 2, position.y - size / 2, size, size);
			if(ViewportChecker.IsInViewport(checkRect))
			{
				sprite.setSize(size, size);
				sprite.setPosition(position.x - size / 2.0f, position.y - size / 2.0f);
				sprite.setOrigin(size / 2.0f, size / 2.0f);
				// radians to degrees
				sprite.setRotation(angle * 57.295776f);
				sprite.setColor(color);

				sprite.draw(batch);
				
				// Colour and rotation are reset because the same Sprite, such as Assets.nullSprite
				// after Load, can be held by many particles.
				sprite.setColor(Color.WHITE);
				sprite.setRotation(0.0f);
			}
		}
	}
	
	public boolean IsAlive()
	{
		return lifeSpan > 0.0f;
	}
	
	public void Reset()
	{
		lifeSpan = -1.0f;
	}
	
	/**
	 * Eleven floats, 44 bytes per particle; alpha and the sprite are not written.
	 */
	public void Save(DataOutputStream output) throws IOException
	{
		output.writeFloat(linearVelocity);
		output.writeFloat(angle);
		output.writeFloat(startAngle);
		output.writeFloat(angularVelocity);
		output.writeFloat(position.x);
		output.writeFloat(position.y);
		output.writeFloat(lifeSpan);
		output.writeFloat(size);
		output.writeFloat(color.r);
		output.writeFloat(color.g);
		output.writeFloat(color.b);
	}

	public void Load(DataInputStream input) throws IOException
	{
		linearVelocity = input.readFloat();
		angle = input.readFloat();
		startAngle = input.readFloat();
		angularVelocity = input.readFloat();
		position.x = input.readFloat();
		position.y = input.readFloat();
		lifeSpan = input.readFloat();
		size = input.readFloat();
		// Copying the old colour keeps its alpha, since only red, green and blue are read back.
		color = new Color(color);
		color.r = input.readFloat();
		color.g = input.readFloat();
		color.b = input.readFloat();
		
		// Sprites are not saved, so every loaded particle draws with Assets.nullSprite.
		sprite = Assets.nullSprite;
	}
}
