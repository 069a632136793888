/*
 * Fills a rectangular room with cryo storage. PlaceElvoro takes the cells inside the one-cell
 * border and puts two CryoContainers and a CryoTube on each. It then adds CryoLights along edges
 * that have world walls and lays tubes along the row at y. Draw paints the room's rectangle in
 * cyan, and the item, light and sprite hooks do nothing.
 */
package Rooms;

import Elvoro.CryoContainer;
import Elvoro.CryoLight;
import Elvoro.CryoTube;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.util.ArrayList;

public class CryoStorageRoom extends Room {
    /**
     * With width and height at zero, every loop in PlaceElvoro and the rack methods runs zero
     * times until the room is given a size.
     */
    public CryoStorageRoom()
    {
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    public void Draw(SpriteBatch batch)
    {
        // Assets.nullSprite is shared, so position, size and colour are all set here before
        // drawing. Cell coordinates are scaled by Constants.cellSize.
        Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
        Assets.nullSprite.setSize(width * Constants.cellSize, height * Constants.cellSize);
        Assets.nullSprite.setColor(Color.CYAN);
        Assets.nullSprite.draw(batch);
    }

    @Override
    public void PlaceElvoro(CymeFen_2 cymeFen, World world)
    {
        ArrayList<Cell> possibleCellList = new ArrayList<Cell>();

        int i, j;
        // Offsets run from 1 up to width - 2 and height - 2, so only the interior is kept. A 5 by
        // 4 room gives 3 by 2 = 6 cells, and a width or height of 2 or less gives none.
        for(i = 1; i < width - 1; i++)
        {
            for(j = 1; j < height - 1; j++)
            {
                possibleCellList.add(cymeFen.getCell(x + i, y + j));
            }
        }

        Cell cellForCryTube;
        for(i = 0; i < possibleCellList.size(); i++)
        {
            cellForCryTube = possibleCellList.get(i);
            CryoContainer container = new CryoContainer(cymeFen, cellForCryTube.x, cellForCryTube.y, 0, true, 0);
            cymeFen.AddDoodad(container);

            // Same cell and arguments as the first container, so each interior cell receives two.
            // AddDoodad's result is checked for neither.
            CryoContainer container1 = new CryoContainer(cymeFen, cellForCryTube.x, cellForCryTube.y, 0, true, 0);
            cymeFen.AddDoodad(container1);
        }

        for(i = 0; i < possibleCellList.size(); i++) {
            cellForCryTube = possibleCellList.get(i);
            CryoTube tube = new CryoTube(cymeFen, cellForCryTube.x, cellForCryTube.y, 0);
            // The movement wall is set only when AddDoodad returns true, so a cell whose tube was
            // not added stays walkable.
            if (cymeFen.AddDoodad(tube)) {
                cymeFen.SetCellMovementWall(cellForCryTube.x, cellForCryTube.y, 0);
            }
        }

        CreateVerticalStorageRacks(cymeFen, world);
        CreateHorizontalStorageRacks(cymeFen, world);

        // Walks the row at y from offset 1 to width - 2, skipping both corners, and handles each
        // tube as the interior loop does.
        for(i = 1; i < width - 1; i++)
        {
            cellForCryTube = cymeFen.getCell(x + i, y);
            CryoTube tube = new CryoTube(cymeFen, cellForCryTube.x, cellForCryTube.y, 0);
            if(cymeFen.AddDoodad(tube))
            {
                cymeFen.SetCellMovementWall(cellForCryTube.x, cellForCryTube.y, 0);
            }
        }
    }

    /**
     * Scans every cell of the rows at y + height - 1 and y, corners included. It adds a CryoLight
     * facing 0 or 2 where that cell has a world wall in the same direction.
     */
    private void CreateVerticalStorageRacks(CymeFen_2 cymeFen, World world)
    {
        int _x;
        for(_x = 0; _x < width; _x++)
        {
            if(cymeFen.getCell(x + _x, y + height - 1).HasWorldWallInDirection(0))
            {
                CryoLight light = new CryoLight(cymeFen, x + _x, y + height - 1, 0);
                cymeFen.AddDoodad(light);
            }

            if(cymeFen.getCell(x + _x, y).HasWorldWallInDirection(2))
            {
                CryoLight light1 = new CryoLight(cymeFen, x + _x, y, 2);
                cymeFen.AddDoodad(light1);
            }
        }
    }

    /**
     * Does the same for the columns at x and x + width - 1, using directions 3 and 1.
     */
    private void CreateHorizontalStorageRacks(CymeFen_2 cymeFen, World world)
    {
        int _y;
        for (_y = 0; _y < height; _y++) {
            if (cymeFen.getCell(x, y + _y).HasWorldWallInDirection(3)) {
                CryoLight light = new CryoLight(cymeFen, x, y + _y, 3);
                cymeFen.AddDoodad(light);
            }

            if (cymeFen.getCell(x + width - 1, y + _y).HasWorldWallInDirection(1)) {
                CryoLight light1 = new CryoLight(cymeFen, x + width - 1, y + _y, 1);
                cymeFen.AddDoodad(light1);
            }
        }
    }

    @Override
    public void PlaceItems(CymeFen_2 cymeFen, World world)
    {

    }

    /**
     * Adds nothing, because this room's lights are the CryoLights placed during PlaceElvoro.
     */
    @Override
    public void PlaceLights(CymeFen_2 cymeFen, World world)
    {

    }

    @Override
    public Sprite GetSprite(short index) {
        return null;
    }

}
