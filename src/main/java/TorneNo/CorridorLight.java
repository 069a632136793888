/*
 * Corridor light made of three parts: a dim grey cone light that casts with the corridor contact
 * filter, a white point light on the same spot that uses the LightWall filter, and a small white
 * square drawn while on screen. About one in five of these lights flicker. For those, Update waits
 * a random delay, then switches the cone light on and off quickly for a random burst, then forces
 * it back on and draws new random times. DeleteBox2DLight has to remove both Box2D lights.
 */
package TorneNo;

import box2dLight.ConeLight;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Filter;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.ViewportChecker;

public class CorridorLight extends LevelLight {

    float maxFlickerTime = 0.5f;
    float flickerTime    = 0;
    float flickerTimeElapsed = 0;

    float maxFlickerFlipTime = 0.05f;
    float flickerFlipTimeElapsed = 0;

    float maxTimeForNextFlicker = 3.0f;
    float timeSinceLastFlicker = 0;
    float timeForFlicker = 0;

    boolean flickers = false;
    private int flickeringPercentage = 20;

    float lightSize = 0.2f;

    private PointLight xRayLight;

    public CorridorLight(RayHandler rayHandler, float _x, float _y, int direction){
        // nextInt(100) returns 0..99, so only 0..19 pass: a 20% chance, fixed for the light's
        // whole life.
        flickers = (flickeringPercentage > (Assets.randomGen.nextInt(100)));

        float rotation = 0, cone = 90;

        switch(direction) {
            case 0: rotation = 270f; break;
            case 1: rotation = 180f; break;
            case 2: rotation = 90f; break;
            case 3: rotation = 0f; break;
        }

        box2Dlight = new ConeLight(rayHandler, 80, new Color(0.2f, 0.2f, 0.2f, 0.4f),
                7f, _x, _y,  rotation, cone);
        box2Dlight.setSoftnessLength(0.2f);

        Filter filter = new Filter();

        filter.groupIndex = Constants.CF_Corridor_Light_Group;
        filter.categoryBits = Constants.CF_Corridor_Light_Category_Bits;
        filter.maskBits = Constants.CF_Corridor_Light_Mask_Bits;
        box2Dlight.setContactFilter(filter);

        // Only the cone light flickers; this point light stays on and is removed together with it.
        xRayLight = new PointLight(rayHandler, 25, new Color(1, 1, 1, 0.4f), 7, _x, _y);
        xRayLight.setSoftnessLength(0.2f);

        Filter filterXRay = new Filter();
        filterXRay.groupIndex = Constants.CF_LightWall_Group;
        filterXRay.categoryBits = Constants.CF_LightWall_Category_Bits;
        filterXRay.maskBits = Constants.CF_LightWall_Mask_Bits;
        xRayLight.setContactFilter(filterXRay);
        xRayLight.setStaticLight(true);

        x=_x;
        y=_y;

        // The first wait falls in [0, 3) s and the burst length in [0, 0.5) s; both are drawn
        // again after every burst.
        timeForFlicker = Assets.randomGen.nextFloat()*maxTimeForNextFlicker;
        flickerTime = Assets.randomGen.nextFloat()*maxFlickerTime;
    }

    @Override
    public void Update(float timeElapsed){
        if (flickers) {
            timeSinceLastFlicker += timeElapsed;

            // Once the wait has passed, every frame counts toward the burst. For example, with
            // 0.02 s frames the cone toggles every third frame (0.06 > 0.05), which gives about
            // five toggles over a 0.3 s burst.
            if (timeSinceLastFlicker > timeForFlicker) {
                flickerTimeElapsed += timeElapsed;

                if (flickerTimeElapsed > flickerTime) {
                    // The burst is over: restart the wait, draw new random times and leave the
                    // light on, so it is never left dark between bursts.
                    timeSinceLastFlicker = 0;
                    flickerTimeElapsed = 0;
                    timeForFlicker = Assets.randomGen.nextFloat() * maxTimeForNextFlicker;
                    flickerTime = Assets.randomGen.nextFloat() * maxFlickerTime;

                    on=true;
                    box2Dlight.setActive(true);
                } else {
                    flickerFlipTimeElapsed+=timeElapsed;

                    if (flickerFlipTimeElapsed > maxFlickerFlipTime) {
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
        // A square of side lightSize centred on (x, y), used both for the viewport test and for
        // the sprite.
        Rectangle rect = new Rectangle(x-lightSize/2, y-lightSize/2, lightSize, lightSize);
        if(ViewportChecker.IsInViewport(rect)) {
            // Assets.nullSprite is shared, so its tint, size and position are set on every call,
            // and the tint goes back to white after drawing.
            Assets.nullSprite.setColor(new Color(1, 1, 1, 1));
            Assets.nullSprite.setSize(lightSize, lightSize);
            Assets.nullSprite.setPosition(x - (lightSize / 2.0f), y - (lightSize / 2.0f));
            Assets.nullSprite.draw(batch);
            Assets.nullSprite.setColor(Color.WHITE);
        }
    }

    @Override public void DeleteBox2DLight(){
        box2Dlight.remove();
        xRayLight.remove();
    }
}
