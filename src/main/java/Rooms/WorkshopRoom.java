/*
 * Workshop room type whose Draw overload fills the room's bounds, in world units, with one white
 * rectangle. Its placement methods do nothing.
 */
package Rooms;

import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

//FLOOR BASED DUNGEON PARTITIONS
public class WorkshopRoom extends Room
{

    /**
     * These assignments repeat Room's field initialisers; real bounds arrive later through
     * SetPosition and SetSize.
     */
    public WorkshopRoom()
    {
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    public void Draw(SpriteBatch batch)
    {
        // Assets.nullSprite is shared by every room type, so the position, size and color set here
        // stay on it until the next draw changes them.
        Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
        Assets.nullSprite.setSize(width * Constants.cellSize, height *  Constants.cellSize);
		Assets.nullSprite.setColor(Color.WHITE);
		Assets.nullSprite.draw(batch);
    }

    @Override
    public void PlaceElvoro(CymeFen_2 cymeFen, World world)
    {

    }

    @Override
    public void PlaceItems(CymeFen_2 cymeFen, World world)
    {

    }

    @Override
    public void PlaceLights(CymeFen_2 cymeFen, World world)
    {

    }

    @Override
    public Sprite GetSprite(short index)
    {
        // This room type places no elvoro, items or lights, and supplies no sprite, so callers
        // get null.
        return null;
    }
}
