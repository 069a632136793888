package Rooms;

import Elvoro.MutagenContainer;
import Elvoro.MutagenStorageRack;
import Elvoro.MutagenVat;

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
 * Mutagen creation room: one vat and a container pile on inner cells, with storage racks on every
 * wall-backed border cell.
 */
public class MutagenCreationRoom extends Room {

    public MutagenCreationRoom()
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
        // Inner cells only. A room under 3 cells in either dimension yields an empty list.
        for(int i=1; i<width-1; i++)
        {
            for (int j=1; j<height-1; j++)
            {
                possibleCellList.add(cymeFen.getCell(x+i, y+j));
            }
        }

        //Lets pick one of those tiles to place the vat on
        Cell cellForMutagenVat = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));

        //And place a vat on it
        if (possibleCellList.size() > 0) {

            //And place the vat
            MutagenVat vat = new MutagenVat(cymeFen, cellForMutagenVat.x, cellForMutagenVat.y);
            // Once accepted, the vat blocks movement on all four sides of its cell, and the cell
            // is flagged as visited.
            if (cymeFen.AddDoodad(vat)) {
                cymeFen.SetCellMovementWall(cellForMutagenVat.x, cellForMutagenVat.y, 0);
                cymeFen.SetCellMovementWall(cellForMutagenVat.x, cellForMutagenVat.y, 1);
                cymeFen.SetCellMovementWall(cellForMutagenVat.x, cellForMutagenVat.y, 2);
                cymeFen.SetCellMovementWall(cellForMutagenVat.x, cellForMutagenVat.y, 3);
                cellForMutagenVat.visited = true;
            }
            //Remove the cell from our list so we don't try and place another one in the same spot
            possibleCellList.remove(cellForMutagenVat);
        }

        //Lets place a pile of containers to dump in the vat
        if (possibleCellList.size() > 0) {
            // The vat's cell was removed from the list already, so the pile lands on a different
            // inner cell.
            Cell cellForMutagenContainer = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));

            //And place the containers
            for (int j=0; j< Constants.tilesPerCell/2; j++) {
                for (int i=0; i< Constants.tilesPerCell/2; i++) {
                    // Picks every other tile in every other row of a tilesPerCell-wide grid,
                    // row-major. With tilesPerCell = 4, (j,i) = (0,0),(0,1),(1,0),(1,1) give
                    // indices 0, 2, 8, 10, so (tilesPerCell/2)^2 containers in all.
                    int index = i*2 + Constants.tilesPerCell*j*2;
                    MutagenContainer container = new MutagenContainer(cymeFen, cellForMutagenContainer.x, cellForMutagenContainer.y, 0, false, index);
                    cymeFen.AddDoodad(container);
                }
            }
        } else {
            //No free inner cell left, so use the cell to the right of the vat
            Cell cellForMutagenContainer = cymeFen.getCell(cellForMutagenVat.x + 1, cellForMutagenVat.y);

            //And place the containers
            for (int j=0; j< Constants.tilesPerCell/2; j++) {
                // In this branch the vat took the only inner cell (a 3x3 room), so x+1 is the
                // right border cell. The inner loop is fixed at 2 columns, giving
                // 2*(tilesPerCell/2) containers.
                for (int i = 0; i < 2; i++) {
                    int index = i * 2 + Constants.tilesPerCell * j * 2;
                    MutagenContainer container = new MutagenContainer(cymeFen, cellForMutagenContainer.x, cellForMutagenContainer.y, 0, false, index);
                    cymeFen.AddDoodad(container);
                }
            }

        }


        //Lets place storage racks
        CreateVerticalStorageRacks(cymeFen, world);
        // The vertical pass runs first. A corner cell backed by walls on two sides can get a rack
        // from both passes.
        CreateHorizontalStorageRacks(cymeFen, world);
    }

    /**
     * Puts a rack on every top or bottom row cell backed by a world wall: direction 0 on the
     * bottom, 2 on the top.
     */
    private void CreateVerticalStorageRacks(CymeFen_2 cymeFen, World world) {
        //Lets look at the top and bottom rows and see if we can place any
        for (int _x=0; _x<width; _x++) {
            //bottom row
            if (cymeFen.getCell(x+_x,y+height-1).HasWorldWallInDirection(0) ) {
                MutagenStorageRack rack = new MutagenStorageRack(cymeFen, x+_x,y+height-1, 0);
                cymeFen.AddDoodad(rack);
            }
            //top row
            if (cymeFen.getCell(x+_x,y).HasWorldWallInDirection(2)) {
                MutagenStorageRack rack = new MutagenStorageRack(cymeFen, x+_x,y, 2);
                cymeFen.AddDoodad(rack);
            }
        }
    }

    /**
     * Puts a rack on every left or right column cell backed by a world wall: direction 3 on the
     * left, 1 on the right.
     */
    private void CreateHorizontalStorageRacks(CymeFen_2 cymeFen, World world) {
        //Lets look at the left and right walls and see if we can place any
        for (int _y=0; _y<height; _y++) {
            //left
            if (cymeFen.getCell(x,y+_y).HasWorldWallInDirection(3) ) {
                MutagenStorageRack rack = new MutagenStorageRack(cymeFen, x,y+_y, 3);
                cymeFen.AddDoodad(rack);
            }
            //Right
            if (cymeFen.getCell(x+width-1,y+_y).HasWorldWallInDirection(1)) {
                MutagenStorageRack rack = new MutagenStorageRack(cymeFen, x+width-1,y+_y, 1);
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
