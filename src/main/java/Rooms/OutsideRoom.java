/*
 * Outside room type: it places no elvoro or items, and it puts an outside light in every cell of
 * the room except those in its bottom row. Its Draw overload fills the room bounds with a single
 * green rectangle through the shared Assets.nullSprite. The room's bounds come from
 * Room.SetPosition and SetSize, not from the constructor.
 */
package Rooms;

import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class OutsideRoom extends Room
{
    /**
     * All outside rooms share one font, scaled five times in the constructor.
     */
    static BitmapFont font = new BitmapFont();

    public OutsideRoom()
    {
        width = 0;
        height = 0;
        x = 0;
        y = 0;
        // BitmapFontData.setScale sets the scale rather than multiplying it, so building many
        // rooms leaves the shared font at 5.
        font.getData().setScale(5f);
    }

    public void Draw(SpriteBatch batch)
    {
        Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
        Assets.nullSprite.setSize(width * Constants.cellSize, height *  Constants.cellSize);
		Assets.nullSprite.setColor(Color.GREEN);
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
        for(int i = 0; i < width; i++)
        {
            // j starts at 1, so the bottom row y gets no light, while i covers every column; with
            // width 3 and height 2 this adds three lights, all on row y + 1.
            for(int j = 1; j < height; j++)
            {
                cymeFen.addOutsideLight(x + i, y + j);
            }
        }
    }

    @Override
    public Sprite GetSprite(short index)
    {
        return null;
    }
}
