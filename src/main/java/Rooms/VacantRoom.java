/*
 * Vacant room type that places nothing and supplies no sprite. Its Draw overload fills the room
 * with a gray rectangle inset by one tile on the west and south sides only.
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
public class VacantRoom extends Room
{

    public VacantRoom()
    {
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    public void Draw(SpriteBatch batch)
    {
        // The position shifts by tileSize and the size shrinks by the same amount, so the far
        // edges stay on the room bounds; with x 2 and width 3, the right edge lands at 5 times
        // cellSize.
        Assets.nullSprite.setPosition(x * Constants.cellSize + Constants.tileSize, y * Constants.cellSize + Constants.tileSize);
        Assets.nullSprite.setSize(width * Constants.cellSize - Constants.tileSize, height *  Constants.cellSize - Constants.tileSize);
		Assets.nullSprite.setColor(Color.GRAY);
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
        return null;
    }
}
