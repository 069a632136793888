package Rooms;

import Elvoro.ControlPanel;
import Elvoro.CryoLight;
import Elvoro.MutagenContainer;
import Elvoro.MutagenTable;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.util.ArrayList;

/**
 * Mutagen experiment room: tables on most inner cells, loose containers anywhere, and control
 * panels along the left wall.
 */
public class MutagenExperimentRoom extends Room
{

    public MutagenExperimentRoom() {
        width = 0;
        height = 0;
        x = 0;
        y = 0;

    }

    public void Draw(SpriteBatch batch) {

        Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
        Assets.nullSprite.setSize(width * Constants.cellSize, height * Constants.cellSize);
        Assets.nullSprite.setColor(Color.CYAN);
        Assets.nullSprite.draw(batch);

    }

    @Override
    public void PlaceElvoro(CymeFen_2 cymeFen, World world) {
        //Lets loop through every tile in the room and find the ones that aren't walls on any side
        ArrayList<Cell> possibleCellList = new ArrayList<Cell>();
        for (int i = 1; i < width - 1; i++) {
            for (int j = 1; j < height - 1; j++) {
                possibleCellList.add(cymeFen.getCell(x + i, y + j));
            }
        }

        //Lets place tables on most of the inner cells
        for (int i = 0; i < possibleCellList.size(); i++) {

            // Each inner cell gets its own 75% roll. A placed table blocks movement in direction 0
            // only when it is accepted.
            if (Assets.randomGen.nextFloat() < 0.75f) {
                Cell cellForTable = possibleCellList.get(i);

                //And place the table
                MutagenTable table = new MutagenTable(cymeFen, cellForTable.x, cellForTable.y, 0);
                if (cymeFen.AddDoodad(table)) {
                    cymeFen.SetCellMovementWall(cellForTable.x, cellForTable.y, 0);
                }
            }

        }

        // The list is reused to hold every cell of the room, border included, width*height entries
        // in all.
        possibleCellList.clear();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                possibleCellList.add(cymeFen.getCell(x + i, y + j));
            }
        }

        // nextInt(6) gives 0 to 5, so 2 to 7 containers are placed. Picks may repeat a cell or
        // land on a table cell.
        int numberofContainers = Assets.randomGen.nextInt(6) + 2;
        for (int i = 0; i < numberofContainers; i++) {
            Cell cellForContainer = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));

            //Lets pick a random direction
            int direction = Assets.randomGen.nextInt(4);

            //And place the container
            MutagenContainer container = new MutagenContainer(cymeFen, cellForContainer.x, cellForContainer.y, direction, true, 0);
            cymeFen.AddDoodad(container);

        }

        //Lets place a control panel to activate the experiment on the left side
        for(int j=1; j<height-1; j++) {
            // Only rows 1 to height-2 of the left column are checked. Every one of those cells
            // backed by a world wall on side 3 gets a panel, so a room can have several.
            Cell cellForControlPanel = cymeFen.getCell(x, y+j);

            if (cellForControlPanel.HasWorldWallInDirection(3)) {
                //And place the panel
                ControlPanel panel = new ControlPanel(cymeFen, cellForControlPanel.x, cellForControlPanel.y, 3);
                // Movement is blocked toward the wall only when the panel was accepted.
                if (cymeFen.AddDoodad(panel)) {
                    cymeFen.SetCellMovementWall(cellForControlPanel.x, cellForControlPanel.y, 3);
                }
            }
        }
    }

    /**
     * Puts a cryo light on every top or bottom row cell backed by a world wall: direction 0 on the
     * bottom, 2 on the top.
     */
    private void CreateVerticalStorageRacks(CymeFen_2 cymeFen, World world) {
        //Lets look at the top and bottom rows and see if we can place any
        for (int _x = 0; _x < width; _x++) {
            //bottom row
            if (cymeFen.getCell(x + _x, y + height - 1).HasWorldWallInDirection(0)) {
                CryoLight light = new CryoLight(cymeFen, x + _x, y + height - 1, 0);
                cymeFen.AddDoodad(light);
            }
            //top row
            if (cymeFen.getCell(x + _x, y).HasWorldWallInDirection(2)) {
                CryoLight light = new CryoLight(cymeFen, x + _x, y, 2);
                cymeFen.AddDoodad(light);
            }
        }
    }

    /**
     * Puts a cryo light on every left or right column cell backed by a world wall: direction 3 on
     * the left, 1 on the right.
     */
    private void CreateHorizontalStorageRacks(CymeFen_2 cymeFen, World world) {
        //Lets look at the left and right walls and see if we can place any
        for (int _y = 0; _y < height; _y++) {
            //left
            if (cymeFen.getCell(x, y + _y).HasWorldWallInDirection(3)) {
                CryoLight light = new CryoLight(cymeFen, x, y + _y, 3);
                cymeFen.AddDoodad(light);
            }
            //Right
            if (cymeFen.getCell(x + width - 1, y + _y).HasWorldWallInDirection(1)) {
                CryoLight light = new CryoLight(cymeFen, x + width - 1, y + _y, 1);
                cymeFen.AddDoodad(light);
            }

        }
    }

    @Override
    public void PlaceItems(CymeFen_2 cymeFen, World world) {

    }

    @Override
    public void PlaceLights(CymeFen_2 cymeFen, World world) {

    }

    @Override
    public Sprite GetSprite(short index) {

        return null;
    }

}
