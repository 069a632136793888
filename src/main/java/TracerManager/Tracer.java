package TracerManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.jalvitra.Constants;
import com.jalvitra.LoadingHelper;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Pooled shot tracer, free whenever lifeSpan is zero or less. It is a beam of the given width that
 * starts at (x, y) and runs length units along angle, fading out over its life.
 */
public class Tracer 
{
	private Constants.TracerID tracerID = Constants.TracerID.Nail;
	private float angle;
	private float x, y;
	private float lifeSpan = -1.0f;
	private float initialLife;
	private float width, length;
	private Sprite sprite;
	private Rectangle checkRect = new Rectangle();
	
	/**
	 * The sprite is the shared one from LoadingHelper.GetSpriteFromTracerID.
	 */
	public void Set(Constants.TracerID _tracerID, final float _angle, final float _x, final float _y, 
			final float _lifeSpan, final float _width, final float _length, Sprite _sprite)
	{
		tracerID = _tracerID;
		angle = _angle;
		x = _x;
		y = _y;
		lifeSpan = _lifeSpan;
		initialLife = _lifeSpan;
		width = _width;
		length = _length;
		sprite = _sprite;
	}
	
	public void Update(final float timeElapsed)
	{
		lifeSpan -= timeElapsed;
		if(lifeSpan < 0.0f)
		{
			// Expired tracers go back to -1, the same free marker a new or reset tracer has.
			lifeSpan = -1.0f;
		}
	}
	
	public void Draw(SpriteBatch batch)
	{
		if(lifeSpan <= 0.0f || sprite == null)
			return;
		
		// Centre of the beam, halfway along it.
		float centreX = x + (float)Math.cos(angle) * length / 2;
		float centreY = y + (float)Math.sin(angle) * length / 2;
		
		checkRect.set(Math.min(x, 2 * centreX - x), Math.min(y, 2 * centreY - y), Math.abs(2 * (centreX - x)) + width, Math.abs(2 * (centreY - y)) + width);
		if(ViewportChecker.IsInViewport(checkRect))
		{
			// The sprites stand upright, so the beam is turned a quarter turn less than its angle.
			sprite.setSize(width, length);
			sprite.setOrigin(width / 2, length / 2);
			sprite.setPosition(centreX - width / 2, centreY - length / 2);
			sprite.setRotation((angle - Constants.Two_PI / 4) * 57.295776f);
			sprite.setColor(1, 1, 0.25f, lifeSpan / initialLife);
			
			sprite.draw(batch);
			
			// The Sprite is shared, so tint and rotation are put back.
			sprite.setColor(Color.WHITE);
			sprite.setRotation(0.0f);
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
	
	public void Save(DataOutputStream output) throws IOException
	{
		// Field order must match Load. The sprite is not stored; it follows from the id.
		output.writeInt(tracerID.ordinal());
		output.writeFloat(angle);
		output.writeFloat(x);
		output.writeFloat(y);
		output.writeFloat(lifeSpan);
		output.writeFloat(initialLife);
		output.writeFloat(width);
		output.writeFloat(length);
	}
	
	public void Load(DataInputStream input) throws IOException
	{
		tracerID = LoadingHelper.GetTracerIDFromInt(input.readInt());
		angle = input.readFloat();
		x = input.readFloat();
		y = input.readFloat();
		lifeSpan = input.readFloat();
		initialLife = input.readFloat();
		width = input.readFloat();
		length = input.readFloat();
		sprite = LoadingHelper.GetSpriteFromTracerID(tracerID);
	}
}
