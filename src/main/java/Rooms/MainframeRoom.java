package Rooms;

import Elvoro.Mainframe;
import Elvoro.MainframeEquipment;
import Elvoro.ServerRack;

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
 * Mainframe room: at most one mainframe on an inner cell, equipment scattered over the room, and
 * server racks along one pair of opposite walls.
 */
public class MainframeRoom extends Room {

    public MainframeRoom()
    {
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    public void Draw(SpriteBatch batch)
    {

        Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
        Assets.nullSprite.setSize(width * Constants.cellSize, height * Constants.cellSize);
        Assets.nullSprite.setColor(Color.CYAN);
        Assets.nullSprite.draw(batch);

    }

	@Override
	public void PlaceElvoro(CymeFen_2 cymeFen, World world)
    {
        //Lets loop through every tile in the room and find the ones that aren't walls on any side
        ArrayList<Cell> possibleCellList = new ArrayList<Cell>();
        for(int i=1; i<width-1; i++)
        {
            for (int j=1; j<height-1; j++)
            {
                possibleCellList.add(cymeFen.getCell(x+i, y+j));
            }
        }

        //Lets pick one of those tiles to place the mainframe on
        if (possibleCellList.size() > 0) {
            // Skipped when the room has no inner cell, that is, when width or height is under 3.
            Cell cellForMainframe = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));

            //And place it on that cell
            Mainframe main = new Mainframe(cymeFen, cellForMainframe.x, cellForMainframe.y);
            if (cymeFen.AddDoodad(main)) {
                // World walls on all four sides close off the mainframe cell, and the cell is
                // flagged as visited. Both happen only when the generator accepts the mainframe.
                cymeFen.SetCellWorldWall(cellForMainframe.x, cellForMainframe.y, 0);
                cymeFen.SetCellWorldWall(cellForMainframe.x, cellForMainframe.y, 1);
                cymeFen.SetCellWorldWall(cellForMainframe.x, cellForMainframe.y, 2);
                cymeFen.SetCellWorldWall(cellForMainframe.x, cellForMainframe.y, 3);
                cellForMainframe.visited = true;
            }
            //Remove the cell from our list so we don't try and place another one in the same spot
            possibleCellList.remove(cellForMainframe);
        }

        //Lets add the outer cells too and scatter some electrical equipment around the room
        //to break up the movement
        for(int i=0; i<width; i++)
        {
            // Border cells are appended to the remaining inner cells. Corner cells come up in both
            // loops, so each corner is listed twice and gets two rolls. For a 4x3 room: 1 inner
            // cell left after the mainframe, plus 2*4 + 2*3 = 14 border entries.
            possibleCellList.add(cymeFen.getCell(x+i, y));
            possibleCellList.add(cymeFen.getCell(x+i, y+height-1));
        }
        for(int i=0; i<height; i++) {
            possibleCellList.add(cymeFen.getCell(x, y + i));
            possibleCellList.add(cymeFen.getCell(x + width-1, y + i));

        }

        // Each list entry gets its own 25% roll for equipment in a random direction. The result of
        // AddDoodad is ignored.
        for(int i=0; i<possibleCellList.size(); i++) {

            if (Assets.randomGen.nextFloat() < 0.25f) {
                Cell cellForChair = possibleCellList.get(i);

                //Lets pick a random direction
                int direction = Assets.randomGen.nextInt(4);

                //And place the equipment
                MainframeEquipment equipment = new MainframeEquipment(cymeFen, cellForChair.x, cellForChair.y, direction, true);
                cymeFen.AddDoodad(equipment);
            }


        }


        //Lets place storage racks
        if (Assets.randomGen.nextFloat() < 0.5f) {
            // Only one orientation gets racks, chosen 50/50. Unlike the laboratory, every
            // wall-backed cell on the chosen sides gets a rack.
            CreateVerticalStorageRacks(cymeFen, world);
        } else {
            CreateHorizontalStorageRacks(cymeFen, world);
        }

    }

    /**
     * Puts a server rack on every top or bottom row cell backed by a world wall, facing it:
     * direction 0 on the bottom, 2 on the top.
     */
    private void CreateVerticalStorageRacks(CymeFen_2 cymeFen, World world) {
        //Lets look at the top and bottom rows and see if we can place any
        for (int _x=0; _x<width; _x++) {
            //bottom row
            if (cymeFen.getCell(x+_x,y+height-1).HasWorldWallInDirection(0)) {
                ServerRack rack = new ServerRack(cymeFen, x+_x,y+height-1, 0);
                cymeFen.AddDoodad(rack);
            }
            //top row
            if (cymeFen.getCell(x+_x,y).HasWorldWallInDirection(2)) {
                ServerRack rack = new ServerRack(cymeFen, x+_x,y, 2);
                cymeFen.AddDoodad(rack);
            }
        }
    }

    /**
     * Puts a server rack on every left or right column cell backed by a world wall, facing it:
     * direction 3 on the left, 1 on the right.
     */
    private void CreateHorizontalStorageRacks(CymeFen_2 cymeFen, World world) {
        //Lets look at the left and right walls and see if we can place any
        for (int _y=0; _y<height; _y++) {
            //left
            if (cymeFen.getCell(x,y+_y).HasWorldWallInDirection(3)) {
                ServerRack rack = new ServerRack(cymeFen, x, y+_y, 3);
                cymeFen.AddDoodad(rack);
            }
            //Right
            if (cymeFen.getCell(x + width-1,y+_y).HasWorldWallInDirection(1)) {
                ServerRack rack = new ServerRack(cymeFen, x + width-1,y+_y, 1);
                cymeFen.AddDoodad(rack);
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
