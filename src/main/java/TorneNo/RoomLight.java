/*
 * Room light: a white 300-degree cone light with the corridor contact filter, plus a small white
 * square drawn at its position on every call. About one in five of these lights is chosen to
 * flicker when it is built. For those, Update waits a random delay under 3 s, then switches the
 * light every 0.05 s or so during a burst under 0.5 s, then turns it back on and draws new times.
 */
package TorneNo;

import box2dLight.ConeLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Filter;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class RoomLight extends LevelLight{

    float maxFlickerTime = 0.5f;
    float flickerTime    = 0;
    float flickerTimeElapsed = 0;

    float maxFlickerFlipTime = 0.05f;
    float flickerFlipTimeElapsed = 0;

    float maxTimeForNextFlicker = 3.0f;
    float timeSinceLastFlicker = 0;
    float timeForFlicker = 0;

    boolean flickers = false;
    private int flickeringPercentage = 20; // percentage of lights that will flicker , so 5 = 5% and 20 = 20%

    float lightSize = 0.2f;

    public RoomLight(RayHandler rayHandler, float _x, float _y, int direction){
        // nextInt(100) yields 0..99 and only values below 20 pass, giving a 20% chance that is
        // decided once.
        flickers = (flickeringPercentage > (Assets.randomGen.nextInt(100)));

        float rotation = 0, cone = 300;

        // Direction 0..3 maps to 270, 180, 90 and 0 degrees; any other value keeps rotation 0.
        switch(direction) {
            case 0: rotation = 270f; break;
            case 1: rotation = 180f; break;
            case 2: rotation = 90f; break;
            case 3: rotation = 0f; break;
        }

        box2Dlight = new ConeLight(rayHandler, 50, new Color(1, 1, 1, 0.5f),
                7f, _x, _y,  rotation, cone);
        box2Dlight.setSoftnessLength(0.2f);

        Filter filter = new Filter();

        filter.groupIndex = Constants.CF_Corridor_Light_Group;
        filter.categoryBits = Constants.CF_Corridor_Light_Category_Bits;
        filter.maskBits = Constants.CF_Corridor_Light_Mask_Bits;
        box2Dlight.setContactFilter(filter);

        x=_x;
        y=_y;
        timeForFlicker = Assets.randomGen.nextFloat()*maxTimeForNextFlicker;
        flickerTime = Assets.randomGen.nextFloat()*maxFlickerTime;
    }

    @Override
    public void Update(float timeElapsed){
        if (flickers) {
            timeSinceLastFlicker += timeElapsed;

            // timeSinceLastFlicker is not reset until the burst ends, so this test stays true for
            // every frame of the burst.
            if (timeSinceLastFlicker > timeForFlicker) {
                flickerTimeElapsed += timeElapsed;

                if (flickerTimeElapsed > flickerTime) {
                    timeSinceLastFlicker = 0;
                    flickerTimeElapsed = 0;
                    timeForFlicker = Assets.randomGen.nextFloat() * maxTimeForNextFlicker;
                    flickerTime = Assets.randomGen.nextFloat() * maxFlickerTime;

                    // Each burst ends with the light lit, so the on flag and the light's active
                    // state agree between bursts.
                    on=true;
                    box2Dlight.setActive(true);
                } else {
                    flickerFlipTimeElapsed+=timeElapsed;

                    if (flickerFlipTimeElapsed > maxFlickerFlipTime) {
                        // on follows the light's active state, so each flip inverts both together.
                        if(on){
                            on=false;
                            box2Dlight.setActive(false);
                        }else{
                            on=true;
                            box2Dlight.setActive(true);
                        }
                        flickerFlipTimeElapsed=0;
                    }
                }
            }
        }
    }

    @Override
    public void Draw(SpriteBatch batch){
        // Unlike the corridor light there is no viewport test here. The shared sprite is tinted,
        // sized and centred on (x, y), and its tint goes back to white after drawing.
        Assets.nullSprite.setColor(new Color(1, 1, 1, 1));
        Assets.nullSprite.setSize(lightSize, lightSize);
        Assets.nullSprite.setPosition(x - (lightSize / 2.0f), y - (lightSize / 2.0f));
        Assets.nullSprite.draw(batch);
        Assets.nullSprite.setColor(Color.WHITE);
    }

    @Override
    public void DeleteBox2DLight(){
        box2Dlight.remove();
    }
}
