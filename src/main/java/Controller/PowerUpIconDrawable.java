/*
 * Drawable that stretches one sprite over whatever bounds its caller passes to draw, with no
 * padding on any side. The minimum size it reports is the last size it was drawn at or set to, so
 * it reads zero until either happens.
 */
package Controller;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

// Drawable used as a place holder for a PowerUp icon. 
public class PowerUpIconDrawable implements Drawable {

	private float width;
	private float height;
	
	private Sprite sprite;
	
	public PowerUpIconDrawable(Sprite _sprite) {
		sprite = _sprite;
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float width, float height) {
		// Remembering the drawn size is what makes getMinWidth and getMinHeight report it
		// afterwards.
		this.width = 1.0f * width;
		this.height = 1.0f * height;
		
		sprite.setPosition(x, y);
		sprite.setSize(this.width, this.height);
		// Resetting the tint on every draw means a color left on the sprite by other code does not
		// carry into this icon.
		sprite.setColor(Color.WHITE);
		sprite.draw(batch);
	}

	@Override
	public float getLeftWidth() {
		return 0;
	}

	@Override
	public void setLeftWidth(float leftWidth) {
		
	}

	@Override
	public float getRightWidth() {
		return 0;
	}

	@Override
	public void setRightWidth(float rightWidth) {
		
	}

	@Override
	public float getTopHeight() {
		return 0;
	}

	@Override
	public void setTopHeight(float topHeight) {
		
	}

	@Override
	public float getBottomHeight() {
		return 0;
	}

	@Override
	public void setBottomHeight(float bottomHeight) {
		
	}

	@Override
	public float getMinWidth() {
		return width;
	}

	@Override
	public void setMinWidth(float minWidth) {
		// A minimum set here lasts only until the next draw, which overwrites it with the drawn
		// size.
		width = minWidth;
	}

	@Override
	public float getMinHeight() {
		return height;
	}

	@Override
	public void setMinHeight(float minHeight) {
		height = minHeight;
	}

}
