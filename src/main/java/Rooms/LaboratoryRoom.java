package Rooms;

import Elvoro.ComputerChair;
import Elvoro.LaboratoryExperiment;
import Elvoro.StorageRack;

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
 * Laboratory room: fills its interior with experiment desks and chairs, then lines its wall-backed
 * border cells with storage racks.
 */
public class LaboratoryRoom extends Room {

    public LaboratoryRoom()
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
        // Only inner cells are collected: indices start at 1 and stop before width-1 and height-1,
        // so the border ring is left out. A 5x4 room gives 3x2 = 6 cells; a room narrower or
        // shorter than 3 gives none.
        for(int i=1; i<width-1; i++)
        {
            for (int j=1; j<height-1; j++)
            {
                possibleCellList.add(cymeFen.getCell(x+i, y+j));
            }
        }

        // The count is taken before any removal. Each pass removes exactly one cell, so the loop
        // tries every inner cell once, in random order.
        int desiredExperiments = possibleCellList.size();
        for(int i=0; i<desiredExperiments; i++) {
            //Lets pick one of those tiles to place the desk on
            if (possibleCellList.size() > 0) {
                Cell cellForDesk = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));

                //Lets pick a random direction
                int directionForDesk = Assets.randomGen.nextInt(4);

                //And place the desk
                LaboratoryExperiment experiment = new LaboratoryExperiment(cymeFen, cellForDesk.x, cellForDesk.y, directionForDesk);
                // The movement wall and the chair are only added when the generator accepts the
                // desk.
                if (cymeFen.AddDoodad(experiment)) {
                    // Blocks movement across the side of the cell the desk faces.
                    cymeFen.SetCellMovementWall(cellForDesk.x, cellForDesk.y, directionForDesk);

                    //Lets pick a random chair variant
                    boolean chairFlag = Assets.randomGen.nextFloat() < 0.5f;

                    //And place the chair in front of the desk
                    ComputerChair chair = new ComputerChair(cymeFen, cellForDesk.x, cellForDesk.y, directionForDesk, chairFlag);
                    cymeFen.AddDoodad(chair);
                }
                //Remove the cell from our list so we don't try and place another one in the same spot
                possibleCellList.remove(cellForDesk);
            }
        }

        //Lets place storage racks
        CreateHorizontalStorageRacks(cymeFen, world);
        // Both passes run, so a corner cell can get one rack from each pass.
        CreateVerticalStorageRacks(cymeFen, world);

    }

    /**
     * Each top or bottom row cell backed by a world wall gets a rack with a 50% chance, facing
     * that wall: direction 0 on the bottom row, 2 on the top row.
     */
    private void CreateVerticalStorageRacks(CymeFen_2 cymeFen, World world) {
        //Lets look at the top and bottom rows and see if we can place any
        for (int _x=0; _x<width; _x++) {
            //bottom row
            if (cymeFen.getCell(x+_x,y+height-1).HasWorldWallInDirection(0) && Assets.randomGen.nextFloat() < 0.5f) {
                StorageRack rack = new StorageRack(cymeFen, x+_x,y+height-1, 0);
                cymeFen.AddDoodad(rack);
            }
            //top row
            if (cymeFen.getCell(x+_x,y).HasWorldWallInDirection(2) && Assets.randomGen.nextFloat() < 0.5f) {
                StorageRack rack = new StorageRack(cymeFen, x+_x,y, 2);
                cymeFen.AddDoodad(rack);
            }
        }
    }

    /**
     * Each left or right column cell backed by a world wall gets a rack with a 50% chance, facing
     * that wall: direction 3 on the left, 1 on the right.
     */
    private void CreateHorizontalStorageRacks(CymeFen_2 cymeFen, World world) {
        //Lets look at the left and right walls and see if we can place any
        for (int _y=0; _y<height; _y++) {
            //left
            if (cymeFen.getCell(x,y+_y).HasWorldWallInDirection(3) && Assets.randomGen.nextFloat() < 0.5f) {
                StorageRack rack = new StorageRack(cymeFen, x,y+_y, 3);
                cymeFen.AddDoodad(rack);
            }
            //Right
            if (cymeFen.getCell(x+width-1,y+_y).HasWorldWallInDirection(1) && Assets.randomGen.nextFloat() < 0.5f) {
                StorageRack rack = new StorageRack(cymeFen, x+width-1,y+_y, 1);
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
