/*
 * A twenty-second power-up, kept at index 1 by PowerUpModule. It supplies its base class with the
 * LuckEnhancer icon, an overlay that swaps to the activated image while active, the LuckEnhancer
 * sound, and a PowerUp_DoubleDamage item built at (0, 0).
 */
package PowerUps;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import Items.Item;
import Items.PowerUp_DoubleDamage;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.jalvitra.Assets;

public class DoubleDamage extends PowerUp {
    public DoubleDamage(){
        maxActiveTime = 20.0f;
        remainingTime = 0;
    }

    public Sprite GetIconSprite(){
        return Assets.icon_PowerUp_LuckEnhancer;
    }

    public Item GetItem(CymeFen_2 _cymeFen){
        return new PowerUp_DoubleDamage(_cymeFen,0,0);
    }

    protected Sprite GetTopDownSprite(){
        return active ? Assets.topDownPowerUp_LuckEnhancerActivated : Assets.topDownPowerUp_LuckEnhancer;
    }

    public void PlayActivationSound(){
        SoundManager.play(TTFSound.MOD_LuckEnhancer);
    }
}
