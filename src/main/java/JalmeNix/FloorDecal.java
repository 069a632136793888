/*
 * A reusable floor decal whose lifeSpan doubles as its alive flag. Set fills it in; Update counts
 * lifeSpan down and fades alpha over the last half second. Draw renders it as a rotated, tinted
 * square centred on its position, only while it is alive and in view. Save and Load write and read
 * the same fields in the same order, rebuilding the sprite from the decal ID on load.
 */
package JalmeNix;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.jalvitra.Constants.DecalID;
import com.jalvitra.LoadingHelper;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FloorDecal {
	private float angle, size;
	private Sprite sprite;
	private DecalID decalID = DecalID.ExplosionBurn;
	private Vector2 position = new Vector2();
	private Rectangle checkRect = new Rectangle();
	
	/**
	 * Negative means the slot is free; -1 is both the starting value and what Reset sets.
	 */
	private float lifeSpan = -1.0f;
	private Color color = new Color();
	
	public FloorDecal()
	{
		
	}
	
	public void Set(DecalID _decalID, float _angle, float _x, float _y, float _lifeSpan, float _size, Sprite _sprite, Color _color)
	{
		decalID = _decalID;
		angle = _angle;
		position.x = _x;
		position.y = _y;

		lifeSpan = _lifeSpan;
		sprite = _sprite;
		size = _size;
		// Keeps the caller's Color object itself, and Update changes its alpha, so each decal
		// needs its own Color instance.
		color = _color;
	}
	
	public void Update(float timeElapsed)
	{
		lifeSpan -= timeElapsed;

		
		// Alpha is lifeSpan / 0.5, so 0.25 seconds left gives alpha 0.5. The clamp keeps it in 0
		// to 1 when lifeSpan has dropped below zero.
		if(lifeSpan < 0.5f)
		{
			color.a = lifeSpan / 0.5f;
			color.a = MathUtils.clamp(color.a, 0.0f, 1.0f);
		}
		if(lifeSpan < 0.0f)
		{
			// Pinning at zero makes IsAlive and Draw treat the decal as finished.
			lifeSpan = 0.0f;
		}
	}
	
	public void Draw(SpriteBatch batch)
	{
		if(lifeSpan <= 0 || sprite == null)
		{
			return;
		}
		// The rectangle is reused to avoid an allocation per draw. It is the size-by-size square
		// centred on the position, tested against the viewport.
		checkRect.set(position.x - size/2f, 
				      position.y - size/2f,
				      size, size);
		
		if(ViewportChecker.IsInViewport(checkRect))
		{
			sprite.setSize(size, size);
			sprite.setPosition(position.x - size/2f, position.y - size/2f);
			// The origin is set at the centre so the rotation pivots about the decal's middle. The
			// angle is stored in radians and the sprite wants degrees.
			sprite.setOrigin(size/2f, size/2f);
			sprite.setRotation(angle * MathUtils.radiansToDegrees);
			sprite.setColor(color);
			sprite.draw(batch);
			// The same Sprite object can be shared by many decals, so tint and rotation are put
			// back after drawing. Size and position need no reset because every draw sets them.
			sprite.setColor(Color.WHITE);
			sprite.setRotation(0);
		}
	}
	
	public boolean IsAlive()
	{
		return (lifeSpan > 0);
	}
	
	public void Reset()
	{
		lifeSpan = -1.0f;
	}
	
	/**
	 * The field order here must match Load exactly. Alpha and the sprite are not written.
	 */
	public void Save(DataOutputStream output) throws IOException
	{
		output.writeInt(decalID.ordinal());
		output.writeFloat(angle);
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
		int id = input.readInt();
		decalID = LoadingHelper.GetDecalIDFromInt(id);
		angle = input.readFloat();
		position.x = input.readFloat();
		position.y = input.readFloat();
		lifeSpan = input.readFloat();
		size = input.readFloat();
		
		color.r = input.readFloat();
		color.g = input.readFloat();
		color.b = input.readFloat();
		// Alpha is not saved; start fully visible and let Update fade it out
		color.a = 1.0f;
		
		// The sprite is not stored in the stream, so it is looked up again from the loaded decal
		// ID.
		sprite = LoadingHelper.GetSpriteFromDecalID(decalID);
	}
}
