/*
 * Base for world pickups: it holds cell coordinates, world placement, size and the Box2D body, and
 * supplies the drawing, impulse and save/load code that subclasses share. Subclasses set itemID,
 * size and position in their constructors, create itemBody in CreateBox2DBodiesAndLights, and
 * return a configured sprite from GetSprite, which Draw calls after a viewport check. Most methods
 * skip their work while itemBody is null, but Load does not.
 */
package Items;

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

public abstract class Item implements WorldEntity_2 {

    protected float width;
    protected float height;
    protected float worldX;
    protected float worldY;

    /**
     * Stays the default until a subclass constructor assigns its own; Save writes its ordinal.
     */
    protected Constants.ItemID itemID = Constants.ItemID.Scrap;

    protected CymeFen_2 cymeFen;

    protected Body itemBody;

    /**
     * Static scratch rectangle reused by every Draw call.
     */
    private static Rectangle checkRect = new Rectangle();
    private Sprite sprite;

    protected int cellX;
    protected int cellY;

    public Item(CymeFen_2 _cymeFen, int _cellX, int _cellY) {

        cymeFen = _cymeFen;
        cellX = _cellX;
        cellY = _cellY;

    }

    public void SetPosition(float x, float y) {

        if (itemBody != null) {

            itemBody.setTransform(x, y, itemBody.getAngle());

        }

    }

    public void HandleSlow(float _duration, float _fraction) {

    }

    public void HandleMeleeHit(float _damage) {

    }

    public void Draw(SpriteBatch batch) {

        if (itemBody != null) {

            // Culls with a square centred on the body whose half-side is the larger half-extent; a
            // 0.4 by 0.2 item gets a 0.8 square, which covers the box at any right-angle rotation.
            if (width > height) {

                checkRect.set(itemBody.getPosition().x - width, itemBody.getPosition().y - width, width *2, width *2);

            } else {

                checkRect.set(itemBody.getPosition().x - height, itemBody.getPosition().y - height, height*2, height*2);

            }

            if (ViewportChecker.IsInViewport(checkRect)) {

                sprite = GetSprite();

                if (sprite != null) {

                    sprite.draw(batch);
                    // GetSprite may return a sprite shared through Assets, so rotation and tint
                    // are reset after drawing.
                    sprite.setRotation(0);
                    sprite.setColor(Color.WHITE);

                }

            }

        }

    }

    public abstract void CreateTileArrayFootPrint();
    public abstract void CreateBox2DBodiesAndLights(World world, RayHandler rayHandler);
    public abstract void DeleteBox2DLight();

    public Vector2 GetPosition() {

        // Without a body this returns the shared Vector2.Zero constant, which callers must not
        // modify.
        return itemBody != null ? itemBody.getPosition() : Vector2.Zero;

    }

    public void ApplyLinearImpulse(float f, float angle) {

        if (itemBody != null) {

            // The angle is in radians: f = 2 at π/2 gives an impulse of (0, 2). It is applied at
            // the centre so no spin results, and the true flag wakes the body.
            float angleInRadians = angle;

            // Calculate the x and y components of the impulse
            float impulseX = (float) Math.cos(angleInRadians) * f;
            float impulseY = (float) Math.sin(angleInRadians) * f;

            // Apply the impulse to the entity's body at its center
            itemBody.applyLinearImpulse(impulseX, impulseY, itemBody.getPosition().x, itemBody.getPosition().y, true);

        }

    }

    public void ApplyAngularImpulse(float f) {

        if (itemBody != null) {

            itemBody.applyAngularImpulse(f, true);

        }

    }

    public void Save(DataOutputStream output) throws IOException {

        // Record layout: the item ordinal, then five floats for x, y, angle, velocity x and
        // velocity y. Without a body, five -1 values keep the record the same length.
        output.writeInt(itemID.ordinal());

        if (itemBody != null) {

            output.writeFloat(itemBody.getPosition().x);
            output.writeFloat(itemBody.getPosition().y);
            output.writeFloat(itemBody.getAngle());

            output.writeFloat(itemBody.getLinearVelocity().x);
            output.writeFloat(itemBody.getLinearVelocity().y);

        } else {

            output.writeFloat( -1 );
            output.writeFloat( -1 );
            output.writeFloat( -1 );

            output.writeFloat( -1 );
            output.writeFloat( -1 );

        }

    }

    public void Load(DataInputStream input) throws IOException {

        // Expects the caller to have read the ordinal already and itemBody to exist. Java
        // evaluates arguments left to right, so the floats are read in the order Save wrote them.
        itemBody.setTransform(input.readFloat(), input.readFloat(), input.readFloat());
        itemBody.setLinearVelocity(input.readFloat(), input.readFloat());

    }

    public void Reconstitute() {

    }

    public abstract Sprite GetSprite();
    public abstract void Update(float timeElapsed);

}
