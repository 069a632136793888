package Rooms;

import Elvoro.ComputerChair;
import Elvoro.ComputerDesk;
import Elvoro.MutagenStorageRack;
import Elvoro.RoboticsCore;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.util.ArrayList;

public class RoboticsRoom extends Room
{

    public RoboticsRoom()
    {
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    /**
     * Overloads Room.Draw and fills the room bounds with one cyan rectangle.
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

        // These loops stop before width - 1 and height - 1, so the whole outer ring is excluded. A
        // room 2 or fewer cells wide or high yields no candidates, hence the size check below.
        for(int i = 1; i < width - 1; i++)
        {
            for(int j = 1; j < height - 1; j++)
            {
                //this cell is always in the inside of the room and will
                //never permit a doodad in this room to block off a potential doorway
                possibleCellList.add(cymeFen.getCell(x + i, y + j));
            }
        }

        //place a robotics core in a random inner cell
        if(possibleCellList.size() > 0)
        {
            // Only one core is tried; if AddDoodad rejects it, the room gets no core.
            Cell cellForMutagenVat = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));
            RoboticsCore mutagenVat = new RoboticsCore(cymeFen, cellForMutagenVat.x, cellForMutagenVat.y);
            boolean added = cymeFen.AddDoodad(mutagenVat);

            if(added)
            {
                // Movement walls on all four sides (0 to 3) close the core's cell to movement from
                // every direction.
                cymeFen.SetCellMovementWall(cellForMutagenVat.x, cellForMutagenVat.y, 0);
                cymeFen.SetCellMovementWall(cellForMutagenVat.x, cellForMutagenVat.y, 1);
                cymeFen.SetCellMovementWall(cellForMutagenVat.x, cellForMutagenVat.y, 2);
                cymeFen.SetCellMovementWall(cellForMutagenVat.x, cellForMutagenVat.y, 3);

                // visited is set only when the core was actually placed.
                cellForMutagenVat.visited = true;
            }

            possibleCellList.remove(cellForMutagenVat);
        }

        //create desk against north wall
        int deskDirection = 0;
        // i stops at width - 2 and the east-wall loop stops at height - 2, so the north-east
        // corner gets neither desk.
        for(int i = 0; i < width - 1; i++)
        {
            //if desk's initial placement is possible, create the desk and create a chair in front of the desk
            Cell cellForDesk = cymeFen.getCell(x + i, y + height - 1);
            // Only cells whose north side is a world wall get a desk, so cells open to the north
            // are skipped.
            if(cellForDesk.HasWorldWallInDirection(deskDirection))
            {
                //add computer desk
                ComputerDesk desk = new ComputerDesk(cymeFen, cellForDesk.x, cellForDesk.y, deskDirection);

                // The chair and the movement wall are added only when the desk was accepted; the
                // chair's own AddDoodad result is not checked.
                if(cymeFen.AddDoodad(desk))
                {

                    // Each desk draws its own 50% flag for its chair.
                    boolean randomChairPlacement = Assets.randomGen.nextFloat() < 0.5f ? true : false;
                    ComputerChair chair = new ComputerChair(cymeFen, cellForDesk.x, cellForDesk.y, deskDirection, randomChairPlacement);
                    cymeFen.AddDoodad(chair);

                    // Only the wall-facing side of the desk cell is closed to movement.
                    cymeFen.SetCellMovementWall(cellForDesk.x, cellForDesk.y, deskDirection);
                }
            }
        }

        //create desk against east wall
        deskDirection = 1;
        // Same rules as the north wall, using direction 1 along the east column.
        for(int j = 0; j < height - 1; j++)
        {
            //if desk's initial placement is possible, create the desk and create a chair in front of the desk
            Cell cellForDesk = cymeFen.getCell(x + width - 1, y + j);
            if(cellForDesk.HasWorldWallInDirection(deskDirection))
            {
                //add computer desk
                ComputerDesk desk = new ComputerDesk(cymeFen, cellForDesk.x, cellForDesk.y, deskDirection);

                if(cymeFen.AddDoodad(desk))
                {
                    boolean secondChairPlacementRandom = Assets.randomGen.nextFloat() < 0.5f ? true : false;
                    ComputerChair chair = new ComputerChair(cymeFen, cellForDesk.x, cellForDesk.y, deskDirection, secondChairPlacementRandom);
                    cymeFen.AddDoodad(chair);

                    cymeFen.SetCellMovementWall(cellForDesk.x, cellForDesk.y, deskDirection);
                }
            }
        }
    }

    /**
     * Same placement rules as the railings in MutagenStorageRoom, but places MutagenStorageRack
     * elvoro.
     */
    private void CreateVerticalStorageRacks(CymeFen_2 cymeFen, World world)
    {
        for(int _x = 0; _x < width; _x++)
        {
            //create rack up against north wall
            if(cymeFen.getCell(x + _x, y + height - 1).HasWorldWallInDirection(0))
            {
                MutagenStorageRack mutagenStorageRack = new MutagenStorageRack(cymeFen, x + _x, y + height - 1, 0);

                cymeFen.AddDoodad(mutagenStorageRack);
            }

            //create rack up against south wall
            if(cymeFen.getCell(x + _x, y).HasWorldWallInDirection(2))
            {
                MutagenStorageRack mutagenStorageRack = new MutagenStorageRack(cymeFen, x + _x, y, 2);

                cymeFen.AddDoodad(mutagenStorageRack);
            }
        }
    }

    private void CreateHorizontalStorageRacks(CymeFen_2 cymeFen, World world)
    {
        for(int _y = 0; _y < height; _y++)
        {
            //create rack up against west wall
            if(cymeFen.getCell(x, y + _y).HasWorldWallInDirection(3))
            {
                MutagenStorageRack mutagenStorageRack = new MutagenStorageRack(cymeFen, x, y + _y, 3);

                cymeFen.AddDoodad(mutagenStorageRack);
            }

            //create rack up against east wall
            if(cymeFen.getCell(x + width - 1, y + _y).HasWorldWallInDirection(1))
            {
                MutagenStorageRack mutagenStorageRack = new MutagenStorageRack(cymeFen, x + width - 1, y + _y, 1);

                cymeFen.AddDoodad(mutagenStorageRack);
            }
        }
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
        // This room type supplies no sprite, so callers get null.
        return null;
    }
}
