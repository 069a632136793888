package Rooms;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*A rectangular area of cells in the dungeon. Each room type places its own elvoro, items and lights.*/
//FLOOR BASED DUNGEON PARTITIONS
public abstract class Room
{
    protected short roomFloorTextureID;

    /**
     * The flee grid splits the room into 3 x 3 = 9 sections, numbered row by row.
     */
    protected int fleeGridXNum = 3;
    protected int fleeGridYNum = 3;

    /**
     * Both section sizes are recomputed on every getFleeLocation call from the current width and
     * height.
     */
    protected float fleeGridCellWidth;
    protected float fleeGridCellHeight;

    /**
     * Bounds are in cell units; world units are these values times cellSize.
     */
    protected int width = 0;
    protected int height = 0;

    protected int x = 0;
    protected int y = 0;

    public Room()
    {

    }

    //assigns a floor texture group to the room and a texture index to each of its cells
    public void DefineFloorTiles(CymeFen_2 cymeFen)
    {
        //choose a random texture group ID for all tiles in the room
        roomFloorTextureID = (short)Assets.randomGen.nextInt(Constants.roomFloorTextureGroupNum);

        for(int i = x; i < x + width; i++)
        {
            for(int j = y; j < y + height; j++)
            {
                Cell cell = cymeFen.getCell(i, j);

                //add variation to textures in rooms
                boolean commonTile = Assets.randomGen.nextFloat() < 0.75f ? true : false;

                if(commonTile)
                {
                    cell.textureIndex = 0;
                    cell.rotationIndex = 0;
                }
                else
                {
                    // nextInt(n - 1) + 1 gives 1 to n - 1 and never 0, the common tile.
                    // roomFloorTextureNum must be at least 2, because nextInt(0) throws. With n =
                    // 4 this gives 1, 2 or 3.
                    cell.textureIndex = (short)((short)Assets.randomGen.nextInt(Constants.roomFloorTextureNum - 1) + 1);
                    cell.rotationIndex = 0;
                }
            }
        }
    }

    public abstract Sprite GetSprite(short spriteID);

    public abstract void PlaceElvoro(CymeFen_2 cymeFen, World world);

    public abstract void PlaceItems(CymeFen_2 cymeFen, World world);

    public abstract void PlaceLights(CymeFen_2 cymeFen, World world);

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public void SetPosition(int _x, int _y)
    {
        this.x = _x;
        this.y = _y;
    }

    public void SetSize(int _width, int _height)
    {
        this.width = _width;
        this.height = _height;
    }

    //draws floor tiles using each tile cell's texture and rotation index provided by the room and its group ID
    public void Draw(CymeFen_2 cymeFen, SpriteBatch batch)
    {
        for(int i = x; i < x + width; i++)
        {
            for(int j = y; j < y + height; j++)
            {
                Cell cell = cymeFen.getCell(i, j);

                Sprite sprite = null;

                //get texture for this tile from the room's texture group
                sprite = Assets.GetFloorSprite(roomFloorTextureID, cell.textureIndex);
                short rotation = cell.rotationIndex;
                // Maps quarter turns 1 to 3 onto degrees. 0 and any other value pass through
                // unchanged and are used as degrees.
                switch(rotation)
                {
                    case 1:
                        rotation = 90;
                        break;
                    case 2:
                        rotation = 180;
                        break;
                    case 3:
                        rotation = 270;
                        break;
                    default:
                        break;
                }

                //only draw tiles inside the viewport
                Rectangle rect = new Rectangle(cell.x * Constants.cellSize, cell.y * Constants.cellSize, Constants.cellSize, Constants.cellSize);
                if(ViewportChecker.IsInViewport(rect))
                {
                    sprite.setPosition(cell.x * Constants.cellSize, cell.y * Constants.cellSize);
                    //small scale factor 2/PPI used to hide gaps between textures at different resolutions
                    sprite.setSize(Constants.cellSize + 2 / Gdx.graphics.getPpiX(), Constants.cellSize + 2 / Gdx.graphics.getPpiY());
                    // With the origin at the cell centre, the rotation turns the tile in place.
                    sprite.setOrigin((Constants.cellSize) / 2f, (Constants.cellSize) / 2f);
                    sprite.setRotation(rotation);

                    sprite.draw(batch);
                }
            }
        }
    }

    public boolean ContainsCell(int arrayX, int arrayY)
    {
        Rectangle boundsRect = new Rectangle(this.x * Constants.cellSize, this.y * Constants.cellSize, width * Constants.cellSize, height * Constants.cellSize);
        Rectangle cellRect = new Rectangle(arrayX * Constants.cellSize, arrayY * Constants.cellSize, Constants.cellSize, Constants.cellSize);

        // libGDX overlaps uses strict comparisons, so a cell that only touches the room's edge is
        // not contained. A room at x 2, width 3 holds cells 2 to 4 but not 5.
        return boundsRect.contains(cellRect) || boundsRect.overlaps(cellRect);
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }

    //if a character is in a room, pick a location in the room for the character to flee to, avoiding the section of the character to avoid
    public Vector2 getFleeLocation(Vector2 characterPosition, Vector2 avoidCharacterPosition)
    {
        //divide the room into a grid of sections used by the AI to determine where it will flee when it is in the room.
        //Don't allow location to be in the same section as the avoided target.

        //determine the dimensions of each section in the flee grid
        fleeGridCellWidth = width * Constants.cellSize / fleeGridXNum;
        fleeGridCellHeight = height * Constants.cellSize / fleeGridYNum;

        //find the grid ID that the character is located on
        int character_fleeGridX = (int)((characterPosition.x - this.x * Constants.cellSize) / fleeGridCellWidth);
        int character_fleeGridY = (int)((characterPosition.y - this.y * Constants.cellSize) / fleeGridCellHeight);
        // The section ID is 3 * row + column, giving 0 to 8. A position outside the room gives a
        // row or column outside 0 to 2, and so an ID outside that range.
        int character_fleeGridID = fleeGridYNum * character_fleeGridY + character_fleeGridX;

        //find the grid ID that the character to avoid is located on
        int avoid_fleeGridX = (int)((avoidCharacterPosition.x - this.x * Constants.cellSize) / fleeGridCellWidth);
        int avoid_fleeGridY = (int)((avoidCharacterPosition.y - this.y * Constants.cellSize) / fleeGridCellHeight);
        int avoid_fleeGridID = fleeGridYNum * avoid_fleeGridY + avoid_fleeGridX;

        //choose the section four IDs further on, wrapping around the grid
        int goal_fleeGridID = (character_fleeGridID + 4) % (fleeGridXNum * fleeGridYNum);

        //if this grid ID is that of the character to avoid, move one section further
        if(goal_fleeGridID == avoid_fleeGridID)
        {
            goal_fleeGridID = (character_fleeGridID + 5) % (fleeGridXNum * fleeGridYNum);
        }

        // Decodes the ID back into row and column; ID 7 gives row 2, column 1.
        int goal_fleeGridY = goal_fleeGridID / fleeGridYNum;
        int goal_fleeGridX = goal_fleeGridID - fleeGridXNum * goal_fleeGridY;

        //use the center of the goal section
        Vector2 goalWorldPosition = new Vector2(goal_fleeGridX * fleeGridCellWidth + fleeGridCellWidth / 2f, goal_fleeGridY * fleeGridCellHeight + fleeGridCellHeight / 2f);

        //translate the room space position to world space
        goalWorldPosition.x += this.x * Constants.cellSize;
        goalWorldPosition.y += this.y * Constants.cellSize;

        return goalWorldPosition;
    }

    /**
     * Writes exactly four ints: x, y, width, height. Load must read them in the same order.
     * roomFloorTextureID is not written, so a loaded room keeps its current ID until
     * DefineFloorTiles runs.
     */
    public void Save(DataOutputStream output) throws IOException
    {
        output.writeInt(x);
        output.writeInt(y);
        output.writeInt(width);
        output.writeInt(height);
    }

    public void Load(DataInputStream input) throws IOException
    {
        x = input.readInt();
        y = input.readInt();
        width = input.readInt();
        height = input.readInt();
    }

    /**
     * The floor group is not in the room's record; the dungeon generator saves it beside it.
     */
    public short GetFloorTextureID()
    {
        return roomFloorTextureID;
    }

    public void SetFloorTextureID(short id)
    {
        roomFloorTextureID = id;
    }
}
