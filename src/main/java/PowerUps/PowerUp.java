/*
 * Base for timed power-ups. PickUp makes one available and fills its timer to maxActiveTime,
 * Activate starts it only while time remains, and Update drains the timer only while it is active.
 * When the timer reaches zero both flags clear, so it must be picked up again. DeActivate pauses
 * the drain without losing remaining time. Subclasses set maxActiveTime in their constructor and
 * supply the icon, item, overlay sprite and sound, and Draw paints the overlay on the player while
 * the power-up is available.
 */
package PowerUps;

import Character.PlayerCharacter;

import CymeFen.CymeFen_2;

import Items.Item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class PowerUp {
    protected static Rectangle checkRect = new Rectangle();//Temp rectangle used for viewport checking
    protected float maxActiveTime;
    protected float remainingTime;

    protected boolean available = false;
    protected boolean active = false;

    private Sprite sprite = null;
    protected TextureRegion currentFrame = null;//Current texture to render

    public boolean IsAvailable(){
        return available;
    }

    public void SetAvailable(boolean value){
        available = value;
    }

    /**
     * The sound plays only on a successful start; with an empty timer this returns false and
     * leaves the power-up inactive.
     */
    public boolean Activate(){
        if(remainingTime > 0){
            active = true;
            PlayActivationSound();
        }else
            active = false;

        return active;
    }

    public void DeActivate(){
        active = false;
    }

    /**
     * Clamping also catches overshoot, which lets the exact zero test work: 0.3 remaining with 0.5
     * elapsed gives -0.2, clamped to 0, which ends the power-up.
     */
    public void Update(float timeElapsed){
        if(active){
            remainingTime -= timeElapsed;
            remainingTime = MathUtils.clamp(remainingTime,0,maxActiveTime);

            if(remainingTime == 0){
                active = false;
                available = false;
            }
        }
    }

    /**
     * Fraction of the timer left: 19.5 of 20 seconds gives 0.975. maxActiveTime must be nonzero.
     */
    public float GetRemainingTimePercentage(){
        return remainingTime / maxActiveTime;
    }

    public boolean IsActive(){
        return active;
    }

    public abstract Item GetItem(CymeFen_2 _cymeFen);
    public abstract Sprite GetIconSprite();
    protected abstract Sprite GetTopDownSprite();//The sprite drawn over the player while the power up is available
    public abstract void PlayActivationSound();

    public void Reset(){
        active = false;
        available = false;
        remainingTime = 0;
    }

    /**
     * Builds a square of side twice the character radius around the body to skip off-screen
     * drawing. It then sizes the overlay to add the sprite buffer on each side and centres its
     * origin, so the overlay turns about the body.
     */
    public void Draw(SpriteBatch batch, PlayerCharacter playerCharacter){
        if(available){
            checkRect.set(playerCharacter.GetBody().getPosition().x - playerCharacter.GetCharacterRadius(), playerCharacter.GetBody().getPosition().y - playerCharacter.GetCharacterRadius(), playerCharacter.GetCharacterRadius() * 2, playerCharacter.GetCharacterRadius() * 2);
            if(ViewportChecker.IsInViewport(checkRect)){
                sprite = GetTopDownSprite();

                if(sprite != null){

                    sprite.setSize(playerCharacter.GetCharacterRadius() * 2 + playerCharacter.GetSpriteBuffer() * 2,playerCharacter.GetCharacterRadius() * 2 + playerCharacter.GetSpriteBuffer() * 2);
                    sprite.setPosition(playerCharacter.GetBody().getPosition().x - playerCharacter.GetCharacterRadius() - playerCharacter.GetSpriteBuffer(),playerCharacter.GetBody().getPosition().y - playerCharacter.GetCharacterRadius() - playerCharacter.GetSpriteBuffer());
                    sprite.setOrigin(playerCharacter.GetCharacterRadius() + playerCharacter.GetSpriteBuffer(),playerCharacter.GetCharacterRadius() + playerCharacter.GetSpriteBuffer());
                    // The body angle is in radians; it is converted to degrees and offset by 90
                    // degrees.
                    sprite.setRotation((180 / (float)Math.PI) * playerCharacter.GetBody().getAngle() - 90);

                    sprite.setColor(Color.WHITE);

                    sprite.draw(batch);
                    // Rotation is put back to 0 because the sprite is an Assets field, whose state
                    // would otherwise carry into its next draw.
                    sprite.setRotation(0);
                }
            }
        }
    }

    /**
     * Field order here must match Load. maxActiveTime is not stored; it comes from the subclass
     * constructor.
     */
    public void Save(DataOutputStream output) throws IOException {
        output.writeFloat(remainingTime);
        output.writeBoolean(available);
        output.writeBoolean(active);
    }

    public void Load(DataInputStream input) throws IOException {
        remainingTime = input.readFloat();
        available = input.readBoolean();
        active = input.readBoolean();
    }

    public void PickUp(){
        available = true;
        remainingTime = maxActiveTime;
    }
}
