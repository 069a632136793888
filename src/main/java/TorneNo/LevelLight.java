package TorneNo;

import box2dLight.ConeLight;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Abstract class that represents a Light within the game (drawing the light source and creating the Box2D light)
 */
public abstract class LevelLight{

    // Box2D Light
    protected ConeLight box2Dlight;

    // Position of the Light in the level
    protected float x,y;

    // Are we On or Off? For flickering lights for example
    boolean on = true;

    /**
     * Default no-ops; subclasses override only what they need.
     */
    public void Update(float timeElapsed){}

    public void Draw(SpriteBatch batch){}

    /**
     * Subclasses must remove every light they registered with the RayHandler.
     */
    public void DeleteBox2DLight(){}

    /**
     * What the dungeon generator saves to build the light again: its position as given to the
     * constructor and the light's rotation in degrees.
     */
    public float GetX(){
        return x;
    }

    public float GetY(){
        return y;
    }

    public float GetRotation(){
        return box2Dlight.getDirection();
    }
}
