/*
 * Floating text notification that moves in a straight line from where it spawns, counts down a
 * lifespan, and draws a label in a given colour. The label is looked up from its ID and drawn at
 * the notification's projected screen position. Set starts it, Update moves and ages it each
 * frame, Draw renders it while it is alive and on screen, and Reset marks it dead so it can be
 * reused. Save and Load handle the same fields in the same order, so a change to one must be made
 * in the other.
 */
package NotificationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.LoadingHelper;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Notification 
{
	private Constants.NotificationID notificationID = Constants.NotificationID.Crit;
	
	private float linearVelocity;
	/**
	 * angle grows by angularVelocity but is never used for drawing here; movement always follows
	 * startAngle.
	 */
	private float angle, startAngle;
	private float angularVelocity;
	
	private float width, height;
	private Vector3 drawProjection = new Vector3();
	
	private String string;
	
	private Vector2 position = new Vector2();
	private Rectangle checkRect = new Rectangle();
	/**
	 * A value of zero or below means dead, so starting at -1 keeps a new instance out of Update
	 * and Draw until Set runs.
	 */
	private float lifeSpan = -1.0f;
	
	private Color color = new Color();
	
	public void Set(final Constants.NotificationID _notificationID, final float _linearVelocity, final float _angle, final float _angularVelocity, final float _x, final float _y, final float _lifeSpan, final float _width, final float _height, Color _color)
	{
		notificationID = _notificationID;
		linearVelocity = _linearVelocity;
		angle = _angle;
		startAngle = angle;
		angularVelocity = _angularVelocity;
		position.x = _x;
		position.y = _y;
		lifeSpan = _lifeSpan;
		
		string = LoadingHelper.GetStringFromNotificationID(notificationID);
		width = _width;
		height = _height;

		color = _color;
	}
		
	public void Update(final float timeElapsed)
	{
		lifeSpan -= timeElapsed;
		// When the lifespan runs out it is clamped to 0 and the notification does not move that
		// frame. For example, 0.05 left with 0.1 elapsed gives -0.05, which is stored as 0.
		if(lifeSpan < 0.0f)
		{
			lifeSpan = 0.0f;
		}
		else
		{
			position.x += linearVelocity * Math.cos(startAngle) * timeElapsed;
			position.y += linearVelocity * Math.sin(startAngle) * timeElapsed;
			angle += (angularVelocity * timeElapsed);
		}
	}
	
	public void Draw(SpriteBatch batch, OrthographicCamera camera)
	{
		if(lifeSpan <= 0.0f)
		{
		}
		else
		{
			// Box centred on the position, used only to skip notifications outside the viewport.
			checkRect.set(position.x - width / 2, position.y - height / 2, width, height);
			if(ViewportChecker.IsInViewport(checkRect))
			{
				drawProjection.x = position.x;
				drawProjection.y = position.y;
				drawProjection.z = 0;

				// Converts the world position to screen coordinates in place; the text is drawn at
				// those coordinates.
				camera.project(drawProjection);
				
				Assets.uiSkin.getFont("default-font").setColor(color);
				Assets.uiSkin.getFont("default-font").draw(batch, this.string, drawProjection.x, drawProjection.y);
				// The font comes from the shared skin, so its scale and colour are reset after
				// drawing. This keeps later users of the same font from being tinted.
				Assets.uiSkin.getFont("default-font").getData().setScale(1.0f);
				Assets.uiSkin.getFont("default-font").setColor(Color.WHITE);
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
	
	public void Save(DataOutputStream output) throws IOException
	{
		// The record is one int ordinal followed by twelve floats, 52 bytes in all; alpha is not
		// written.
		output.writeInt(notificationID.ordinal());
		output.writeFloat(linearVelocity);
		output.writeFloat(angle);
		output.writeFloat(startAngle);
		output.writeFloat(angularVelocity);
		output.writeFloat(position.x);
		output.writeFloat(position.y);
		output.writeFloat(lifeSpan);
		output.writeFloat(width);
		output.writeFloat(height);
		output.writeFloat(color.r);
		output.writeFloat(color.g);
		output.writeFloat(color.b);
	}

	public void Load(DataInputStream input) throws IOException
	{
		final int id = input.readInt();
		notificationID = LoadingHelper.GetNotificationIDFromInt(id);
		linearVelocity = input.readFloat();
		angle = input.readFloat();
		startAngle = input.readFloat();
		angularVelocity = input.readFloat();
		position.x = input.readFloat();
		position.y = input.readFloat();
		lifeSpan = input.readFloat();
		width = input.readFloat();
		height = input.readFloat();
		// Set() may have stored a shared Color constant, so read into a fresh instance
		color = new Color();
		color.r = input.readFloat();
		color.g = input.readFloat();
		color.b = input.readFloat();
		color.a = 1.0f;
		
		// The label is not saved, so it is rebuilt from the loaded ID.
		string = LoadingHelper.GetStringFromNotificationID(notificationID);
	}
}
