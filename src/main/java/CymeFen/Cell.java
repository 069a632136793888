/*
 * Models one square of a grid maze: four world walls, four movement walls, generation and
 * pathfinding flags, and a texture and rotation index. Nothing here keeps a cell's wall in step
 * with the facing wall of its neighbour. Generation code reads and flips world walls and
 * classifies the cell by wall count. Movement code asks the HasMovement queries. A search sorts
 * cells by G+H through compareTo and chains them through parentCell. Save and Load write and read
 * the same fixed field sequence, so the two must stay in step.
 */
package CymeFen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Cell implements Comparable<Cell> 
{
	// Virtual cell representation
	private boolean left_WorldWall, right_WorldWall, upper_WorldWall, lower_WorldWall;
	/**
	 * Movement walls block motion on top of world walls. The HasMovement queries OR each one with
	 * the matching world wall, so a world wall always blocks.
	 */
	private boolean left_MovementWall, right_MovementWall, upper_MovementWall, lower_MovementWall;
	public boolean visited, playerVisited;
	public boolean markedAsDeadEnd, allWalls;
	public boolean partOfRoom;
	public boolean hasDoodad,hasCollisionDoodad;
	/**
	 * These two flags are reached only through the SetAs and Is methods, and Save persists them.
	 */
	private boolean exitCell, entranceCell;
	/**
	 * Both are shorts and are saved with writeShort, taking 2 bytes each.
	 */
	public short textureIndex, rotationIndex;
	
	// Cell position in the grid
	public short x, y;
	
	// Path pathfinding variables
	public Cell parentCell;
	public boolean placedOnOpenList;
	/**
	 * G and H start at -1 to mark an unscored cell. Its G+H of -2 therefore sorts ahead of any
	 * scored cell with non-negative costs.
	 */
	public int G, H; // G = cost from starting position, H = heuristic

	public Cell(short _x, short _y)
	{
		// Cells start with all the walls enabled
		left_WorldWall = true;
		right_WorldWall = true;
		upper_WorldWall = true;
		lower_WorldWall = true;
		
		// The constructor enables movement walls, whereas Reset clears them.
		left_MovementWall = true;
		right_MovementWall = true;
		upper_MovementWall = true;
		lower_MovementWall = true;
		
		visited = false; // Hasn't been visited by anything yet
		playerVisited = false;
		markedAsDeadEnd = false;
		allWalls = true;
		partOfRoom = false;
		hasDoodad = false;
		hasCollisionDoodad = false;
		exitCell = false;
		entranceCell = false;
		
		// Set the cell pos
		x = _x;
		y = _y;
		
		// Pathfinding members
		parentCell = null;
		placedOnOpenList = false;
		G = -1;
		H = -1;
	}

	/**
	 * Debug view that paints the cell tinted by visited, then a thin coloured strip along each
	 * closed world wall, with one colour per side. Every step reuses the single shared
	 * Assets.nullSprite, so position, size and colour must be set again before each draw call.
	 * Coordinates are the cell index times cellSize: were cellSize 32, cell (2,3) would cover x 64
	 * to 96 and y 96 to 128.
	 */
	public void Draw(SpriteBatch gameSpriteBatch)
	{
		// Draw a square based on the visited status
		Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
		Assets.nullSprite.setSize(Constants.cellSize, Constants.cellSize);
		if (visited)
			Assets.nullSprite.setColor(new Color(0,0,1f,0.5f));
		else
			Assets.nullSprite.setColor(new Color(1f,0,0,0.5f));
		Assets.nullSprite.draw(gameSpriteBatch);
		
		if (left_WorldWall)
		{
			Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
			Assets.nullSprite.setSize(Constants.lineWidth, Constants.cellSize);
			Assets.nullSprite.setColor(Color.GREEN);
			Assets.nullSprite.draw(gameSpriteBatch);
		}
		if (right_WorldWall)
		{
			// The right strip starts lineWidth short of the next cell so it stays inside this
			// square. The upper strip does the same on y, which grows upward.
			Assets.nullSprite.setPosition((x + 1) * Constants.cellSize - Constants.lineWidth, y * Constants.cellSize);
			Assets.nullSprite.setSize(Constants.lineWidth, Constants.cellSize);
			Assets.nullSprite.setColor(Color.YELLOW);
			Assets.nullSprite.draw(gameSpriteBatch);
		}
		if (lower_WorldWall)
		{
			Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
			Assets.nullSprite.setSize(Constants.cellSize, Constants.lineWidth);
			Assets.nullSprite.setColor(Color.CYAN);
			Assets.nullSprite.draw(gameSpriteBatch);
		}
		if (upper_WorldWall)
		{
			Assets.nullSprite.setPosition(x * Constants.cellSize, (y + 1) * Constants.cellSize - Constants.lineWidth);
			Assets.nullSprite.setSize(Constants.cellSize, Constants.lineWidth);
			Assets.nullSprite.setColor(Color.ORANGE);
			Assets.nullSprite.draw(gameSpriteBatch);
		}
	}

	// Does the cell have exactly 3 world walls
	public boolean IsDeadEnd()
	{
		int numOfWorldWalls = 0;
		
		if (left_WorldWall)
			numOfWorldWalls++;
		if (right_WorldWall)
			numOfWorldWalls++;
		if (upper_WorldWall)
			numOfWorldWalls++;
		if (lower_WorldWall)
			numOfWorldWalls++;
		
		// Three walls leave exactly one opening, which GetDirectionOpen then reports.
		return (numOfWorldWalls == 3);
	}
	
	// Used to fill in this cell's world walls
	public void FillInAllWorldWalls()
	{
		left_WorldWall = true;
		right_WorldWall = true;
		upper_WorldWall = true;
		lower_WorldWall = true;
		
		// allWalls and markedAsDeadEnd are kept in step only here, in RemoveAllWorldWalls and in
		// Reset. The single-side setters leave them untouched.
		allWalls = true;
		
		markedAsDeadEnd = false;
	}
	
	// Resets all the Cell's values to defaults
	public void Reset()
	{
		left_WorldWall = true;
		right_WorldWall = true;
		upper_WorldWall = true;
		lower_WorldWall = true;
		
		// Unlike the constructor, Reset clears the movement walls, so afterwards movement is
		// blocked only by world walls.
		left_MovementWall = false;
		right_MovementWall = false;
		upper_MovementWall = false;
		lower_MovementWall = false;
		
		allWalls = true;
		
		markedAsDeadEnd = false;
		visited = false;
		partOfRoom = false;
		exitCell = false;
		entranceCell = false;
		
		parentCell = null;
		placedOnOpenList = false;
		G = -1;
		H = -1;
		
		hasDoodad = false;
		hasCollisionDoodad = false;
		playerVisited = false;
		
		
		textureIndex = 0;
		rotationIndex = 0;
	}
	
	/**
	 * Writes 12 booleans and then 2 shorts, 16 bytes per cell. Position, doodad flags,
	 * playerVisited, allWalls, markedAsDeadEnd and the pathfinding fields are not written.
	 */
	public void Save(DataOutputStream output) throws IOException
	{
		output.writeBoolean(left_WorldWall);
		output.writeBoolean(right_WorldWall);
		output.writeBoolean(upper_WorldWall);
		output.writeBoolean(lower_WorldWall);
		
		output.writeBoolean(left_MovementWall);
		output.writeBoolean(right_MovementWall);
		output.writeBoolean(upper_MovementWall);
		output.writeBoolean(lower_MovementWall);
		
		output.writeBoolean(exitCell);
		output.writeBoolean(entranceCell);
		output.writeBoolean(visited);
		output.writeBoolean(partOfRoom);
		
		output.writeShort(textureIndex);
		output.writeShort(rotationIndex);
	}
	
	/**
	 * Must read in exactly the order Save writes, or every later field and cell in the stream
	 * shifts. Fields that Save skips keep whatever this cell already held, and allWalls and
	 * markedAsDeadEnd are not recomputed from the loaded walls.
	 */
	public void Load(DataInputStream input) throws IOException
	{
		left_WorldWall = input.readBoolean();
		right_WorldWall = input.readBoolean();
		upper_WorldWall = input.readBoolean();
		lower_WorldWall = input.readBoolean();
		
		left_MovementWall = input.readBoolean();
		right_MovementWall = input.readBoolean();
		upper_MovementWall = input.readBoolean();
		lower_MovementWall = input.readBoolean();
		
		exitCell = input.readBoolean();
		entranceCell = input.readBoolean();
		visited = input.readBoolean();
		partOfRoom = input.readBoolean();
		
		textureIndex = input.readShort(); 
		rotationIndex = input.readShort();
	}
	
	// Get the open direction (0 = up, 1 = right, 2 = down, 3 = left, -1 = none)
	public int GetDirectionOpen()
	{
		// Checks up, right, down and left in that order and returns the first open side. A cell
		// open on the right and the left therefore reports 1.
		if (!upper_WorldWall)
			return 0;
		else if (!right_WorldWall)
			return 1;
		else if (!lower_WorldWall)
			return 2;
		else if (!left_WorldWall)
			return 3;
		
		return -1;
	}
	
	/**
	 * True for one to three world walls, meaning the cell is neither sealed (4) nor fully open
	 * (0). A dead end also counts.
	 */
	public boolean IsCorridor()
	{
		int numOfWorldWalls = 0;
		
		if (left_WorldWall)
			numOfWorldWalls++;
		if (right_WorldWall)
			numOfWorldWalls++;
		if (upper_WorldWall)
			numOfWorldWalls++;
		if (lower_WorldWall)
			numOfWorldWalls++;
		
		return (numOfWorldWalls < 4 && numOfWorldWalls > 0);
	}

	/**
	 * Counts closed world walls from 0 to 4. Movement walls are not counted.
	 */
	public int GetWallNumber() 
	{
		int numOfWorldWalls = 0;
		
		if (left_WorldWall)
			numOfWorldWalls++;
		if (right_WorldWall)
			numOfWorldWalls++;
		if (upper_WorldWall)
			numOfWorldWalls++;
		if (lower_WorldWall)
			numOfWorldWalls++;
		
		return numOfWorldWalls;
	}
	
	public void RemoveAllWorldWalls()
	{
		left_WorldWall = false;
		right_WorldWall = false;
		upper_WorldWall = false;
		lower_WorldWall = false;
		
		// Movement walls are untouched here, so the HasMovement queries can still block after this
		// call.
		allWalls = false;
		
		markedAsDeadEnd = false;
	}
	
	// For PathFinding
	@Override
	public int compareTo(Cell compareCell)
	{
		// Orders cells by G+H, lowest first, so a sorted list or priority queue yields the
		// cheapest cell first. Equal sums give 0 even for different cells.
		if ( (G + H) < (compareCell.G + compareCell.H) )
			return -1;
		else if ( (G + H) == (compareCell.G + compareCell.H) )
			return 0;
		else
			return 1;
	}
	
	// Returns true if the wall is activated in the direction parameter (0 = up, 1 = right, 2 = down, 3 = left)
	public boolean HasWorldWallInDirection(int direction)
	{
		switch (direction)
		{
			case 0:
				if (upper_WorldWall)
					return true;
				break;
				
			case 1:
				if (right_WorldWall)
					return true;
				break;
				
			case 2:
				if (lower_WorldWall)
					return true;
				break;
				
			case 3:
				if (left_WorldWall)
					return true;
				break;
				
			// Any direction outside 0 to 3 falls through to false and reads as no wall.
			default:
				break;
		}
		// If we made it through then there is no wall in the direction specified
		return false;
	}

	// Returns the direction of the first closed wall, checking upper first
	public int GetDirectionClosed()
	{
		if (upper_WorldWall)
			return 0; // upper
		else if (right_WorldWall)
			return 1; // right
		else if (lower_WorldWall)
			return 2; // down
		else if (left_WorldWall)
			return 3; // left
		
		// A cell with no world walls also yields 0, the same value as a closed upper wall, so the
		// result alone cannot tell the two apart.
		return 0;
	}
	
	public void SetAsExitCell(boolean b)
	{
		exitCell = b;
	}
	
	public boolean IsExitCell()
	{
		return exitCell;
	}
	
	/**
	 * The side setters change only this cell's flag and leave allWalls and markedAsDeadEnd as they
	 * were.
	 */
	public void SetLowerWorldWall(boolean b)
	{
		lower_WorldWall = b;
	}
	
	public void SetUpperWorldWall(boolean b)
	{
		upper_WorldWall = b;
	}
	
	public void SetLeftWorldWall(boolean b)
	{
		left_WorldWall = b;
	}

	public void SetRightWorldWall(boolean b)
	{
		right_WorldWall = b;
	}
	
	public boolean HasUpperWorldWall()
	{
		return upper_WorldWall;
	}
	
	public boolean HasRightWorldWall()
	{
		return right_WorldWall;
	}
	
	public boolean HasLowerWorldWall()
	{
		return lower_WorldWall;
	}
	
	public boolean HasLeftWorldWall()
	{
		return left_WorldWall;
	}
	
	/**
	 * A side blocks movement if either its movement wall or its world wall is set.
	 */
	public boolean HasMovementUpperWall()
	{
		return ( upper_MovementWall || upper_WorldWall );
	}
	
	public boolean HasMovementRightWall()
	{
		return (right_MovementWall || right_WorldWall);
	}
	
	public boolean HasMovementLowerWall()
	{
		return (lower_MovementWall || lower_WorldWall);
	}
	
	public boolean HasMovementLeftWall()
	{
		return (left_MovementWall || left_WorldWall);
	}
	
	public void SetMovementUpperWall(boolean b)
	{
		upper_MovementWall = b;
	}
	
	public void SetMovementRightWall(boolean b)
	{
		right_MovementWall = b;
	}
	
	public void SetMovementLowerWall(boolean b)
	{
		lower_MovementWall = b;
	}
	
	public void SetMovementLeftWall(boolean b)
	{
		left_MovementWall = b;
	}
	
	public void SetAsEntranceCell(boolean b)
	{
		entranceCell = b;
	}
	
	public boolean IsEntranceCell()
	{
		return entranceCell;
	}
}
