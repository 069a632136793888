/*
 * Draws a sprite letterboxed into whatever rectangle a scene2d widget gives a Drawable, keeping a
 * fixed aspect ratio and centring the image. The padding and minimum size queries report zero and
 * their setters discard values, so layout gets no size hint from this drawable.
 */
package Encyclopedia;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class PortraitDrawable extends Actor implements Drawable
{
	private float desiredAspectRatio = 1.0f;
	private Sprite sprite;
	
	public PortraitDrawable(Sprite _sprite, float _desiredAspectRatio) 
	{
		sprite = _sprite;
		desiredAspectRatio = _desiredAspectRatio;
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float width, float height) 
	{
		// Compares the area's width-to-height ratio with the target. At ratio 1.0, a 200 by 100
		// area gives 2.0, so the image is 100 wide and shifted 50 right. A 100 by 200 area gives
		// 0.5, so the image is 100 tall and shifted 50 up. Equal ratios fill the area unchanged.
		float availableAspectRatio = width / height;
		
		//Set Default Values...
		float displayWidth = width;
		float xOffset = 0.0f;
		float displayHeight = height;
		float yOffset = 0.0f;
		
		// Is the available area wider than the image?
		if (desiredAspectRatio < availableAspectRatio)
		{
			// Then fit the image to the height and center it horizontally
			displayWidth = height * desiredAspectRatio;
			xOffset = (width - displayWidth) / 2.0f;
		}
		else if (desiredAspectRatio > availableAspectRatio)
		{
			// If the area is taller then fit the image to the width and center it vertically
			displayHeight = width / desiredAspectRatio;
			yOffset = (height - displayHeight) / 2.0f;
		}
		
		// Overwrites the sprite's position and size on every call, so any other user of the same
		// Sprite sees these values afterwards.
		sprite.setPosition( (x + xOffset), (y + yOffset));
		sprite.setSize(displayWidth, displayHeight);
		sprite.draw(batch);
	}

	@Override
	public float getLeftWidth() 
	{
		return 0;
	}

	@Override
	public void setLeftWidth(float leftWidth) 
	{
	}

	@Override
	public float getRightWidth() 
	{
		return 0;
	}

	@Override
	public void setRightWidth(float rightWidth) 
	{	
	}

	@Override
	public float getTopHeight() 
	{
		return 0;
	}

	@Override
	public void setTopHeight(float topHeight) 
	{	
	}

	@Override
	public float getBottomHeight() 
	{
		return 0;
	}

	@Override
	public void setBottomHeight(float bottomHeight) 
	{
	}

	@Override
	public float getMinWidth() 
	{
		return 0;
	}

	@Override
	public void setMinWidth(float minWidth) 
	{
		
	}

	@Override
	public float getMinHeight() 
	{
		return 0;
	}

	@Override
	public void setMinHeight(float minHeight) 
	{
	}
}
