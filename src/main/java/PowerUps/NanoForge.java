/*
 * A twenty-second power-up, index 2 in PowerUpModule, that hands PowerUp its NanoForge icon, an
 * overlay that swaps to the activated image while active, the NanoForge sound and a
 * PowerUp_NanoForge item at (0, 0).
 */
package PowerUps;

import Audio.SoundManager;
import Audio.TTFSound;

import CymeFen.CymeFen_2;

import Items.Item;
import Items.PowerUp_NanoForge;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.jalvitra.Assets;

public class NanoForge extends PowerUp{
    public NanoForge(){
        maxActiveTime = 20.0f;
        remainingTime = 0;
    }

    public Sprite GetIconSprite(){
        return Assets.icon_PowerUp_NanoForge;
    }

    public Item GetItem(CymeFen_2 _cymeFen){
        return new PowerUp_NanoForge(_cymeFen,0,0);
    }

    protected Sprite GetTopDownSprite(){
        return active ? Assets.topDownPowerUp_NanoForgeActivated : Assets.topDownPowerUp_NanoForge;
    }


    public void PlayActivationSound(){
        SoundManager.play(TTFSound.MOD_NanoForge);
    }
}
