package Rooms;

import Elvoro.CryoLight;
import Elvoro.Flatbed;
import Elvoro.MutagenContainer;
import Elvoro.MutagenStorageRailing;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.util.ArrayList;

/*All of the logic for placing elvoro and items in this type of room is located in this class*/
public class MutagenStorageRoom extends Room
{

    public MutagenStorageRoom()
    {
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    /**
     * Overloads Room.Draw rather than replacing it: this fills the whole room bounds with one cyan
     * rectangle in world units, cells times cellSize, while Room.Draw(cymeFen, batch)
     * draws the textured floor.
     */
    public void Draw(SpriteBatch batch)
    {
        Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
        Assets.nullSprite.setSize(width * Constants.cellSize, height *  Constants.cellSize);
		Assets.nullSprite.setColor(Color.CYAN);
		Assets.nullSprite.draw(batch);
    }

    @Override
    public void PlaceElvoro(CymeFen_2 cymeFen, World world)
    {
        ArrayList<Cell> possibleCellList = new ArrayList<>();

        //initialize the possibleCellList
        possibleCellList.clear();
        // Starting at 1 skips the west column and south row, and i and j run up to width - 1 and
        // height - 1, so a 4x3 room gives 3 x 2 = 6 candidate cells.
        for(int i = 1; i < width; i++)
        {
            for(int j = 1; j < height; j++)
            {
                //this cell is always in the inside of the room and will
                //never permit a doodad in this room to block off a potential doorway
                possibleCellList.add(cymeFen.getCell(x + i, y + j));
            }
        }

        //place mutagen containers randomly in room
        for(int k = 0; k < possibleCellList.size(); k++)
        {
            // Each candidate is tried on its own with a 25% chance, so anywhere from zero to every
            // candidate can get containers.
            if(Assets.randomGen.nextFloat() < 0.25f)
            {
                Cell cellForMutagenContainer = possibleCellList.get(k);

                // A chosen cell gets (tilesPerCell / 2) squared containers whose tile index steps
                // by two along a row and by two rows; with tilesPerCell 4 the indices are 0, 2, 8
                // and 10.
                for(int j = 0; j < Constants.tilesPerCell / 2; j++)
                {
                    for(int i = 0; i < Constants.tilesPerCell / 2; i++)
                    {
                        //get offset for smaller doodad textures
                        int index = i * 2 + (Constants.tilesPerCell * j * 2);

                        // The AddDoodad result is not checked here, so a container the generator
                        // rejects is simply absent.
                        MutagenContainer container = new MutagenContainer(cymeFen, cellForMutagenContainer.x, cellForMutagenContainer.y, 0, false, index);
                        cymeFen.AddDoodad(container);
                    }
                }
            }
        }

        //create rows of mutagen storage next to walls in this room
        //but not on the other side of doorways
        CreateVerticalStorageRacks(cymeFen, world);

        //create flatbed possibilities
        possibleCellList.clear();
        // j stops at height - 2, so the north-east corner cell is never a flatbed candidate.
        for(int j = 0; j < height - 1; j++)
        {
            //cells along the east wall of the room
            possibleCellList.add(cymeFen.getCell(x + width - 1, y + j));
        }

        //try random cells for the flatbed until one is placed, removing cells where placement failed
        while(!possibleCellList.isEmpty())
        {
            // Picks uniformly among the remaining candidates; a cell that fails is removed below
            // so it is not picked again.
            Cell cellForFlatbed = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));

            Flatbed flatbed = new Flatbed(cymeFen, cellForFlatbed.x, cellForFlatbed.y, 0);

            if(cymeFen.AddDoodad(flatbed))
            {
                // The movement wall on side 0 is set only when the flatbed was accepted, and the
                // loop ends after the first success.
                cymeFen.SetCellMovementWall(cellForFlatbed.x, cellForFlatbed.y, 0);
                break;
            }

            possibleCellList.remove(cellForFlatbed);
        }
    }

    /**
     * Direction numbers follow the wall comments: 0 north, 1 east, 2 south, 3 west; each railing
     * faces the same wall that was checked.
     */
    private void CreateVerticalStorageRacks(CymeFen_2 cymeFen, World world)
    {
        // In a one-row room the north and south checks hit the same cells, so one cell can get two
        // railings.
        for(int _x = 0; _x < width; _x++)
        {
            //create railing up against north wall
            if(cymeFen.getCell(x + _x, y + height - 1).HasWorldWallInDirection(0))
            {
                MutagenStorageRailing mutagenStorageRack = new MutagenStorageRailing(cymeFen, x + _x, y + height - 1, 0);

                cymeFen.AddDoodad(mutagenStorageRack);
            }

            //create railing up against south wall
            if(cymeFen.getCell(x + _x, y).HasWorldWallInDirection(2))
            {
                MutagenStorageRailing mutagenStorageRack = new MutagenStorageRailing(cymeFen, x + _x, y, 2);

                cymeFen.AddDoodad(mutagenStorageRack);
            }
        }
    }

    /**
     * Same pattern as the vertical racks, but places cryo lights along the west (3) and east (1)
     * columns.
     */
    private void CreateHorizontalStorageRacks(CymeFen_2 cymeFen, World world)
    {
        for(int _y = 0; _y < height; _y++)
        {
            //create light up against west wall
            if(cymeFen.getCell(x, y + _y).HasWorldWallInDirection(3))
            {
                CryoLight cryoLight = new CryoLight(cymeFen, x, y + _y, 3);

                cymeFen.AddDoodad(cryoLight);
            }

            //create light up against east wall
            if(cymeFen.getCell(x + width - 1, y + _y).HasWorldWallInDirection(1))
            {
                CryoLight cryoLight = new CryoLight(cymeFen, x + width - 1, y + _y, 1);

                cymeFen.AddDoodad(cryoLight);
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
    public Sprite GetSprite(short index)
    {
        // This room type supplies no sprite, so callers get null.
        return null;
    }
}
