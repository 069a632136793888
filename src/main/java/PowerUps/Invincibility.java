/*
 * A twenty-second power-up with Assets.nullSprite as its icon and no overlay, since the null
 * top-down sprite makes PowerUp.Draw skip it. It activates silently and yields a
 * PowerUp_Invincibility item at (0, 0).
 */
package PowerUps;

import CymeFen.CymeFen_2;

import Items.Item;
import Items.PowerUp_Invincibility;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.jalvitra.Assets;

public class Invincibility extends PowerUp{
    public Invincibility(){
        maxActiveTime = 20.0f;
        remainingTime = 0;
    }

    public Sprite GetIconSprite(){
        return Assets.nullSprite;
    }

    public Item GetItem(CymeFen_2 _cymeFen){
        return new PowerUp_Invincibility(_cymeFen,0,0);
    }

    protected Sprite GetTopDownSprite(){
        return null;
    }

    public void PlayActivationSound(){
    }
}
