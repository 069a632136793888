package Rooms;

import Elvoro.CryoLight;
import Elvoro.MedTable;
import Elvoro.MedicalEquipment;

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
 * Medical bay: every inner cell gets equipment, and med tables line the left and right border
 * columns.
 */
public class MedBayRoom extends Room {

    public MedBayRoom()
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

        //Lets place medical equipment on every inner cell
        //to break up the movement
        for(int i=0; i<possibleCellList.size(); i++) {

            // There is no random roll here; every inner cell is used.
            Cell cellForChair = possibleCellList.get(i);

            //Lets pick a random direction
            int direction = Assets.randomGen.nextInt(4);

            //And place the equipment
            MedicalEquipment equipment = new MedicalEquipment(cymeFen, cellForChair.x, cellForChair.y, direction, true);
            // Two pieces are added with the same cell and direction. Neither AddDoodad result is
            // checked.
            cymeFen.AddDoodad(equipment);

            //And a second piece on the same cell
            MedicalEquipment equipment2 = new MedicalEquipment(cymeFen, cellForChair.x, cellForChair.y, direction, true);
            cymeFen.AddDoodad(equipment2);

        }


        //Lets place med tables on the left and right walls
        for(int j=0; j<height-1; j++) {
            // The left column is walked upward from row 0 to height-2, so the top-index row is not
            // visited. Tables here face direction 0.
            Cell cellForCryTube = cymeFen.getCell(x, y+j);

            //And place the table on the cell
            MedTable tube = new MedTable(cymeFen, cellForCryTube.x, cellForCryTube.y, 0);
            if (cymeFen.AddDoodad(tube)) {
                // Movement is blocked in direction 0 only when the table was accepted.
                cymeFen.SetCellMovementWall(cellForCryTube.x, cellForCryTube.y, 0);
            }
        }
        // The right column is walked downward from height-1 to 1, so row 0 is not visited. Tables
        // here face direction 2.
        for(int j=height-1; j>0; j--) {
            Cell cellForCryTube = cymeFen.getCell(x+width-1, y+j);

            //And place the table on the cell
            MedTable tube = new MedTable(cymeFen, cellForCryTube.x, cellForCryTube.y, 2);
            if (cymeFen.AddDoodad(tube)) {
                cymeFen.SetCellMovementWall(cellForCryTube.x, cellForCryTube.y, 2);
            }
        }

    }

    /**
     * Puts a cryo light on every top or bottom row cell backed by a world wall: direction 0 on the
     * bottom, 2 on the top.
     */
    private void CreateVerticalStorageRacks(CymeFen_2 cymeFen, World world) {
        //Lets look at the top and bottom rows and see if we can place any
        for (int _x=0; _x<width; _x++) {
            //bottom row
            if (cymeFen.getCell(x+_x,y+height-1).HasWorldWallInDirection(0)) {
                CryoLight light = new CryoLight(cymeFen, x+_x,y+height-1, 0);
                cymeFen.AddDoodad(light);
            }
            //top row
            if (cymeFen.getCell(x+_x,y).HasWorldWallInDirection(2)) {
                CryoLight light = new CryoLight(cymeFen, x+_x,y, 2);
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
        for (int _y=0; _y<height; _y++) {
            //left
            if (cymeFen.getCell(x,y+_y).HasWorldWallInDirection(3)) {
                CryoLight light = new CryoLight(cymeFen, x,y+_y, 3);
                cymeFen.AddDoodad(light);
            }
            //Right
            if (cymeFen.getCell(x+width-1,y+_y).HasWorldWallInDirection(1)) {
                CryoLight light = new CryoLight(cymeFen, x+width-1,y+_y, 1);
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
