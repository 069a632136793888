/*
 * Base class for map props. It keeps the cell, tile, half-size and Box2D body that subclasses fill
 * in, draws the subclass sprite centred and rotated on the body, and writes or reads the body
 * state to a stream. Subclasses set tileX, tileY, width and height in their constructors and
 * create doodadBody in CreateBox2DBodiesAndLights. Save and Load use that body without a null
 * check, so they need it to exist first.
 */
package Elvoro;

import CymeFen.CymeFen_2;

import WorldEntity.WorldEntity_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Constants;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

abstract public class Doodad implements WorldEntity_2 {
    /**
     * Shared scratch rectangle for the viewport test, reused by every Draw call instead of
     * allocating one per frame.
     */
    private static Rectangle checkRect = new Rectangle();
    /**
     * Default ID; each subclass constructor overwrites it, and Save writes its ordinal first.
     */
    protected Constants.DoodadID doodadID = Constants.DoodadID.Crate;
    protected Body doodadBody;
    protected CymeFen_2 cymeFen;
    protected int tileX;
    protected int tileY;
    /**
     * width and height are half-extents: Draw doubles them for the sprite size, and subclasses
     * pass them to setAsBox.
     */
    protected float width;
    protected float height;
    protected int index;
    protected int cellX;
    protected int cellY;
    private Sprite sprite;


    public Doodad(CymeFen_2 _cymeFen, int _cellX, int _cellY) {
        cymeFen = _cymeFen;
        cellX = _cellX;
        cellY = _cellY;
    }

    public int GetCellX() {
        return cellX;
    }

    public int GetCellY() {
        return cellY;
    }

    @Override
    public Vector2 GetPosition() {
        // Before the body is built this returns Vector2.Zero instead of a position.
        return doodadBody != null ? doodadBody.getPosition() : Vector2.Zero;
    }

    @Override
    public void HandleSlow(float _duration, float _fraction) {

    }

    @Override
    public void HandleMeleeHit(float _damage) {

    }


    public abstract void Update(float timeElapsed);

    public abstract void CreateTileArrayFootPrint();

    public abstract void CreateBox2DBodiesAndLights(World world, RayHandler handler);

    public abstract void DeleteBox2DLight();

    public abstract Sprite GetSprite();


    public void Draw(SpriteBatch batch) {
        // Culling uses a square twice the larger half-extent wide, centred on the body, so a
        // rotated sprite still counts as visible; half-extents 3.5 and 1 give a 7 by 7 square.
        float size = width;
        if (height > width)
            size = height;
        if (doodadBody != null) {
            checkRect.set(doodadBody.getPosition().x - size, doodadBody.getPosition().y - size, size * 2f, size * 2f);
            if (ViewportChecker.IsInViewport(checkRect)) {
                sprite = GetSprite();
                if (sprite != null) {
                    if (doodadBody != null) {
                        sprite.setSize(width * 2f, height * 2f);
                        sprite.setPosition(doodadBody.getPosition().x - width, doodadBody.getPosition().y - height);
                        // The origin at the half-extents is the sprite centre, so rotation turns
                        // about the body position.
                        sprite.setOrigin(width, height);
                        // radians to degrees
                        sprite.setRotation(57.295776f * doodadBody.getAngle());
                        sprite.setColor(Color.WHITE);
                        sprite.draw(batch);
                        // The sprites returned by subclasses are shared Assets fields, so the
                        // rotation is reset for the next user of the same sprite.
                        sprite.setRotation(0);
                    }
                }
            }
        }
    }

    //Game Save/Load
    public void Save(DataOutputStream output) throws IOException {
        // Layout: ID ordinal, index, position x and y, angle, velocity x and y, width, height.
        output.writeInt(doodadID.ordinal());
        output.writeInt(index);
        output.writeFloat(doodadBody.getPosition().x);
        output.writeFloat(doodadBody.getPosition().y);
        output.writeFloat(doodadBody.getAngle());
        output.writeFloat(doodadBody.getLinearVelocity().x);
        output.writeFloat(doodadBody.getLinearVelocity().y);
        output.writeFloat(width);
        output.writeFloat(height);
    }

    public void Load(DataInputStream input) throws IOException {
        // Reading starts at index: the ID ordinal that Save writes first must already have been
        // read.
        index = input.readInt();
        doodadBody.setTransform(input.readFloat(), input.readFloat(), input.readFloat());
        doodadBody.setLinearVelocity(input.readFloat(), input.readFloat());
        width = input.readFloat();
        height = input.readFloat();
    }

    public void Reconstitute() {
    }
}
