/*
 * Exit light: a wide white cone light whose constructor takes cell coordinates and turns them into
 * a world position half a tile right of the cell centre. It sets no contact filter and draws no
 * sprite. Update runs the same flicker timer as the corridor and room lights, and acts only while
 * flickers is true.
 */
package TorneNo;

import box2dLight.ConeLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class ExitLight extends LevelLight{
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

    public ExitLight(RayHandler rayHandler, float _x, float _y, int direction){
        // Direction 0..3 maps to 270, 180, 90 and 0 degrees; any other value keeps rotation 0.
        float rotation = 0, cone = 300;

        switch(direction) {
            case 0: rotation = 270f; break;
            case 1: rotation = 180f; break;
            case 2: rotation = 90f; break;
            case 3: rotation = 0f; break;
        }

        Color color = new Color(1, 1, 1, 0.5f);

        // For example, _x = 3 gives cellCenterX = 3.5 × cellSize, and lightX then adds tileSize/2.
        // lightY is the cell's lower edge, cellSize × _y, with no half-cell offset.
        float cellCenterX   = (Constants.cellSize*_x + Constants.cellSize/2.0f);
        float lightX        = Constants.tileSize/2.0f + cellCenterX;
        float lightY        = Constants.cellSize * _y;

        box2Dlight = new ConeLight(rayHandler, 400, color,
                10, lightX, lightY,  rotation, cone);
        box2Dlight.setSoftnessLength(0.2f);

        // These are the cell coordinates, not the world position the light was built at, so GetX
        // and GetY report cells.
        x=_x;
        y=_y;
        timeForFlicker = Assets.randomGen.nextFloat()*maxTimeForNextFlicker;
        flickerTime = Assets.randomGen.nextFloat()*maxFlickerTime;
    }

    @Override
    public void Update(float timeElapsed){
        if (flickers) {
            timeSinceLastFlicker += timeElapsed;

            if (timeSinceLastFlicker > timeForFlicker) {
                flickerTimeElapsed += timeElapsed;

                // The burst is done: restart the wait with new random times and switch the light
                // back on.
                if (flickerTimeElapsed > flickerTime) {
                    timeSinceLastFlicker = 0;
                    flickerTimeElapsed = 0;
                    timeForFlicker = Assets.randomGen.nextFloat() * maxTimeForNextFlicker;
                    flickerTime = Assets.randomGen.nextFloat() * maxFlickerTime;

                    on=true;
                    box2Dlight.setActive(true);
                } else {
                    // Inside a burst the on state flips each time more than 0.05 s has built up.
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
    public void DeleteBox2DLight(){
        box2Dlight.remove();
    }

}
