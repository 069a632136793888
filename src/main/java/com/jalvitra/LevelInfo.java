package com.jalvitra;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** This class keeps track of data for every level in the campaign. */
public class LevelInfo
{
	/** What side of the level the player enters through. */
	private int entranceSide;
	
	/** What side of the level the player exits through. */
	private int exitSide;
	
	/** The corresponding number that level holds in the campaign. */
	private int num;
	
	/** Our x position in the game world. */
	private int worldX;
	
	/** Our y position in the game world. */
	private int worldY;
	
	/** Has this level been completed? */
	private boolean complete;
	
	/** Default constructor initializing all member variables. */
	public LevelInfo(int _entranceSide, int _exitSide, int _num)
	{
		this.entranceSide = -1;
		this.exitSide = -1;
		this.num = -1;
		// The position stays at -1 until SetPosition is called.
		this.worldX = -1;
		this.worldY = -1;
		this.complete = false;
		
		this.entranceSide = _entranceSide;
		this.exitSide = _exitSide;
		this.num = _num;
	}
	
	/** Sets our position within the map array. */
	public void SetPosition(int _x, int _y)
	{
		this.worldX = _x;
		this.worldY = _y;
	}
	
	public void drawMapRepresentation(SpriteBatch batch, float drawX, float drawY, float displayWidth, float displayHeight)
	{
		// The display is split into a maxMapX × maxMapY grid. With a 450-wide display and maxMapX
		// 9, each square is 50 wide and worldX 2 draws at drawX + 100.
		float squareHeight = displayHeight / Constants.maxMapY;
		float squareWidth = displayWidth / Constants.maxMapX;
		// The sprite is shared, so size, position and colour are set on every call and nothing
		// carries over from an earlier draw.
		Assets.nullSprite.setSize(squareWidth, squareHeight);
		Assets.nullSprite.setPosition(worldX * squareWidth + drawX, worldY * squareHeight + drawY);
		
		if(complete) Assets.nullSprite.setColor(Color.BLUE);
		else Assets.nullSprite.setColor(Color.RED);
		
		Assets.nullSprite.draw(batch);
	}
	
	public int GetX() { return this.worldX; }
	
	public int GetY() { return this.worldY; }
	
	public int GetEntranceSide() { return this.entranceSide; }
	public int GetExitSide() { return this.exitSide; }
	
	public void SetAsComplete() { this.complete = true; }
}
