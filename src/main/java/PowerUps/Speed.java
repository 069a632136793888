/*
 * A twenty-second power-up, index 0 in PowerUpModule, using the TimeDilator icon, overlay (the
 * activated image while active) and sound, and producing a PowerUp_Speed item at (0, 0).
 */
package PowerUps;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import Items.Item;
import Items.PowerUp_Speed;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.jalvitra.Assets;

public class Speed extends PowerUp {
    public Speed(){
        maxActiveTime = 20.0f;
        remainingTime = 0;
    }

    public Sprite GetIconSprite(){
        return Assets.icon_PowerUp_TimeDilator;
    }

    public Item GetItem(CymeFen_2 _cymeFen){
        return new PowerUp_Speed(_cymeFen,0,0);
    }

    protected Sprite GetTopDownSprite(){
        return active ? Assets.topDownPowerUp_TimeDilatorActivated : Assets.topDownPowerUp_TimeDilator;
    }

    public void PlayActivationSound(){
        SoundManager.play(TTFSound.MOD_TimeDilator);
    }

}
