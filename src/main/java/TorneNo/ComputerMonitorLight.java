/*
 * Builds a fixed cyan cone light for a computer monitor at world position (_x, _y), facing one of
 * four directions, with no flicker and no sprite. DeleteBox2DLight removes the light, and
 * GetBox2dLight hands it out.
 */
package TorneNo;

import box2dLight.ConeLight;
import box2dLight.Light;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Filter;
import com.jalvitra.Constants;

public class ComputerMonitorLight extends LevelLight{



    float lightSize = 0.2f;

    public ComputerMonitorLight(RayHandler rayHandler, float _x, float _y, int direction){
        float rotation = 0, cone = 90;

        // Direction 0..3 maps to 270, 180, 90 and 0 degrees; any other value keeps rotation 0, the
        // same as 3.
        switch(direction) {
            case 0: rotation = 270f; break;
            case 1: rotation = 180f; break;
            case 2: rotation = 90f; break;
            case 3: rotation = 0f; break;
        }

        box2Dlight = new ConeLight(rayHandler, 80, new Color(1, 1, 1, 0.65f),
                Constants.cellSize, _x, _y,  rotation, cone);
        box2Dlight.setSoftnessLength(0);
        // Replaces the white 0.65-alpha colour given to the constructor, so the light shows cyan.
        box2Dlight.setColor(Color.CYAN);
        box2Dlight.setStaticLight(true);

        Filter filter = new Filter();

        // Uses the LightWall filter, the same one the corridor light gives its point light.
        filter.groupIndex = Constants.CF_LightWall_Group;
        filter.categoryBits = Constants.CF_LightWall_Category_Bits;
        filter.maskBits = Constants.CF_LightWall_Mask_Bits;
        box2Dlight.setContactFilter(filter);

        x=_x;
        y=_y;
    }

    @Override
    public void Update(float timeElapsed){

    }

    @Override
    public void Draw(SpriteBatch batch){

    }

    @Override public void DeleteBox2DLight(){
        box2Dlight.remove();
    }

    public Light GetBox2dLight(){
        return box2Dlight;
    }
}
