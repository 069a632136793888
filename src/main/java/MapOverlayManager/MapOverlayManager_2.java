/*
 * Draws a scaled-down minimap of the level grid into a SpriteBatch, placed so that the player's
 * marker lands on the player's own world position. The single static draw method works in layers.
 * First come visited cells as tinted squares, then runs of left and lower world walls next to
 * visited cells, then the exit arrow and the player marker. Last, the wall runs on the border
 * between visited and unvisited cells are drawn again so they sit on top. Every square and wall
 * uses the shared Assets.nullSprite, whose size, colour and position are set before each use
 * because they persist between draws and between frames.
 */
package MapOverlayManager;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class MapOverlayManager_2 {

	/**
	 * Shared alpha for the overlay, so cells, walls and the exit arrow are drawn half transparent.
	 */
	private static float alpha = .5f;
	/**
	 * Ratio of minimap size to world size; a cell of cellSize world units becomes a square of
	 * cellSize * 0.1 units.
	 */
	private static float scale = 0.1f;
	
	private static Color wallColor = new Color(1f,0f,0f,alpha);
	private static Color visitedColor = new Color(.2f, .2f, 0f, alpha);

	/**
	 * Lower-left corner of the minimap in world units, recomputed from the player position at the
	 * start of every draw call.
	 */
	private static float posX = 0;
    private static float posY = 0;

    private static float squareWidth = Constants.cellSize * scale;
    private static float squareHeight = Constants.cellSize * scale;
    /**
     * One tile inside a minimap square; used as the exit arrow inset, the player marker size and
     * the extra length on vertical wall runs.
     */
    private static float tileHeight = squareHeight / Constants.tilesPerCell;
    private static float tileWidth = squareWidth / Constants.tilesPerCell;

    /**
     * Reads every cell from (0, 0) to (worldWidth - 1, worldHeight - 1) through getCell and
     * dereferences it, so cymeFen must return a cell for each position, plus a player character
     * and an exit cell.
     */
    public static void draw(SpriteBatch batch, CymeFen_2 cymeFen){

    	posX = cymeFen.GetPlayerCharacter().GetPosition().x;
        posY = cymeFen.GetPlayerCharacter().GetPosition().y;

        // Shifts the origin by the player's scaled offset, so posX = x * (1 - scale); for a player
        // at x = 100 that is 90, and the marker drawn later at posX + x * scale lands back on 100.
        posX -= (cymeFen.GetPlayerCharacter().GetPosition().x * scale);
        posY -= (cymeFen.GetPlayerCharacter().GetPosition().y * scale);


        // Resets the sprite to one full square, since the previous frame left it at a wall or
        // marker size.
        Assets.nullSprite.setSize(squareWidth, squareHeight);

        int i ,j;
        Cell mapCell;
        Cell checkCell;

        //draw visited cells
        for(i = 0; i < Constants.worldWidth; i++){
            for(j = 0; j < Constants.worldHeight; j++){

                mapCell = cymeFen.getCell(i, j);

                // Only visited cells get a square; unvisited cells leave that part of the minimap
                // empty.
                if(mapCell.visited){
                    if(mapCell.partOfRoom){
                        Assets.nullSprite.setColor(visitedColor);
                    }
                    else{
                        Assets.nullSprite.setColor(visitedColor);
                    }

                    // Cell (i, j) maps to a square whose lower-left corner is i squares right and
                    // j squares up from the origin.
                    Assets.nullSprite.setPosition(posX + (i * squareWidth), posY + (j * squareHeight));
                    Assets.nullSprite.draw(batch);
                }
            }
        }

        // Index where the current run of consecutive wall cells began, or -1 when no run is open;
        // each flush resets it, so every loop starts with no open run.
        int start = -1;
        boolean leftWallPossible;

        // A tenth of a square thick.
        float wallThickness = (Constants.cellSize * .1f) * scale;

        for(i = 0; i < Constants.worldWidth; i++){

            for(j = 0; j < Constants.worldHeight; j++){

                mapCell = cymeFen.getCell(i, j);

                // A left wall is shown when the cell or its left neighbour has been visited; the
                // first column has no neighbour and depends on the cell alone.
                if(i > 0){
                    checkCell = cymeFen.getCell(i - 1, j);

                    if(mapCell.visited || checkCell.visited)
                        leftWallPossible = true;
                    else
                        leftWallPossible = false;
                }
                else
                    leftWallPossible = mapCell.visited;

                if(leftWallPossible){
                    Assets.nullSprite.setPosition(posX + (i * squareWidth), posY + (j * squareHeight));

                    // Consecutive wall cells in a column merge into one rectangle: the run opens
                    // at the first wall cell and is drawn when a cell without a wall, or one that
                    // can't show a wall, ends it.
                    if(mapCell.HasLeftWorldWall()){
                        if(start == -1){
                            start = j;
                        }
                    }
                    else{
                        if(start != -1){
                            Assets.nullSprite.setColor(wallColor);
                            // Height covers cells start to j - 1 plus one tile; for start = 2 and
                            // j = 5 that is three squares and a tile.
                            Assets.nullSprite.setSize(wallThickness, ((j - start) * squareHeight) + tileHeight);

                            Assets.nullSprite.setPosition(posX + (i * squareWidth), posY + (start * squareHeight));
                            Assets.nullSprite.draw(batch);
                            start = -1;
                        }
                    }
                }
                else{
                     // A cell that can't show a wall also closes any open run.
                     if(start != -1){
                        Assets.nullSprite.setColor(wallColor);
                        Assets.nullSprite.setSize(wallThickness, ((j - start) * squareHeight) + tileHeight);

                        Assets.nullSprite.setPosition(posX + (i * squareWidth), posY + (start * squareHeight));
                        Assets.nullSprite.draw(batch);
                        start = -1;
                    }
                }
            }

            // A run still open at the top of the column extends to worldHeight and is drawn here
            // before the next column begins.
            if(start != -1){
                Assets.nullSprite.setColor(wallColor);
                Assets.nullSprite.setSize(wallThickness, ((Constants.worldHeight - start) * squareHeight) + tileHeight);

                Assets.nullSprite.setPosition(posX + (i * squareWidth), posY + (start * squareHeight));
                Assets.nullSprite.draw(batch);
                start = -1;
            }
        }

        boolean lowerWallPossible;

        //lower walls
        for(i = 0; i < Constants.worldHeight; i++){

            for(j = 0; j < Constants.worldWidth; j++){

                mapCell = cymeFen.getCell(j,  i);

                if(i > 0){
                    checkCell = cymeFen.getCell(j, i - 1);

                    if(mapCell.visited || checkCell.visited)
                        lowerWallPossible = true;
                    else
                        lowerWallPossible = false;
                }
                else
                    lowerWallPossible = mapCell.visited;


                if(lowerWallPossible){


                    if(mapCell.HasLowerWorldWall()){
                        if(start == -1){
                            start = j;
                        }
                    }
                    else{
                        if(start != -1){
                            Assets.nullSprite.setColor(wallColor);
                            // Width covers cells start to j - 1 with no extra tile, unlike the
                            // vertical runs.
                            Assets.nullSprite.setSize(((j - start) * squareWidth), wallThickness);

                            Assets.nullSprite.setPosition(posX + (start * squareWidth), posY + (i * squareHeight));
                            Assets.nullSprite.draw(batch);
                            start = -1;
                        }
                    }
                }
                else{
                     if(start != -1){
                        Assets.nullSprite.setColor(wallColor);
                        Assets.nullSprite.setSize(((j - start) * squareWidth), wallThickness);

                        Assets.nullSprite.setPosition(posX + (start * squareWidth), posY + (i * squareHeight));
                        Assets.nullSprite.draw(batch);
                        start = -1;
                    }
                }
            }

            if(start != -1){
                Assets.nullSprite.setColor(wallColor);
                // squareHeight equals squareWidth, both being cellSize * scale, so this width
                // matches the in-loop runs.
                Assets.nullSprite.setSize(((Constants.worldWidth - start) * squareHeight), wallThickness);

                Assets.nullSprite.setPosition(posX + (start * squareWidth), posY + (i * squareHeight));
                Assets.nullSprite.draw(batch);
                start = -1;
            }
        }

        int exitCellX = cymeFen.getExitCell().x;
        int exitCellY = cymeFen.getExitCell().y;

        //draw exit point
        Assets.triggerArrowSprite.setColor(1f, 1f, 1f, alpha);
        // The arrow is one tile smaller than a square and inset by one tile from the exit cell's
        // lower-left corner.
        Assets.triggerArrowSprite.setSize(squareWidth - tileWidth, squareHeight - tileHeight);
        Assets.triggerArrowSprite.setPosition(posX + (exitCellX * squareWidth) + tileWidth, posY + (exitCellY * squareHeight) + tileHeight);
        // Origin is set after the size so the 90-degree rotation turns the arrow about its centre.
        Assets.triggerArrowSprite.setOrigin(Assets.triggerArrowSprite.getWidth() / 2f, Assets.triggerArrowSprite.getHeight() / 2f);
        Assets.triggerArrowSprite.setRotation(90f);
        Assets.triggerArrowSprite.draw(batch);

        //draw player
        float playerX = cymeFen.GetPlayerCharacter().GetPosition().x * scale;
        float playerY = cymeFen.GetPlayerCharacter().GetPosition().y * scale;

        Assets.nullSprite.setColor(Color.BLUE);
        Assets.nullSprite.setSize(tileWidth, tileHeight);
        // Centres the tile-sized blue marker on the player's point.
        Assets.nullSprite.setPosition(posX + playerX - (Assets.nullSprite.getWidth() / 2f), posY + playerY - (Assets.nullSprite.getHeight() / 2f));
        Assets.nullSprite.draw(batch);

        //draw lower walls on the border between visited and unvisited cells
        for(i = 0; i < Constants.worldHeight; i++){

            for(j = 0; j < Constants.worldWidth; j++){

                mapCell = cymeFen.getCell(j,  i);

                if(i > 0){
                    checkCell = cymeFen.getCell(j, i - 1);

                    // Together these two checks act as an XOR of the visited flags: true for a
                    // visited cell over an unvisited one, or an unvisited cell over a visited one.
                    if(mapCell.visited && !checkCell.visited)
                        lowerWallPossible = true;
                    else
                        lowerWallPossible = false;

                    if(!lowerWallPossible){
                        if(mapCell.visited || !checkCell.visited)
                            lowerWallPossible = false;
                        else
                            lowerWallPossible = true;
                    }
                }
                else
                    lowerWallPossible = mapCell.visited;


                if(lowerWallPossible){


                    if(mapCell.HasLowerWorldWall()){
                        if(start == -1){
                            start = j;
                        }
                    }
                    else{
                        if(start != -1){
                            Assets.nullSprite.setColor(wallColor);
                            Assets.nullSprite.setSize(((j - start) * squareWidth), wallThickness);

                            Assets.nullSprite.setPosition(posX + (start * squareWidth), posY + (i * squareHeight));
                            Assets.nullSprite.draw(batch);
                            start = -1;
                        }
                    }
                }
                else{
                     if(start != -1){
                        Assets.nullSprite.setColor(wallColor);
                        Assets.nullSprite.setSize(((j - start) * squareWidth), wallThickness);

                        Assets.nullSprite.setPosition(posX + (start * squareWidth), posY + (i * squareHeight));
                        Assets.nullSprite.draw(batch);
                        start = -1;
                    }
                }
            }

            if(start != -1){
                Assets.nullSprite.setColor(wallColor);
                Assets.nullSprite.setSize(((Constants.worldWidth - start) * squareHeight), wallThickness);

                Assets.nullSprite.setPosition(posX + (start * squareWidth), posY + (i * squareHeight));
                Assets.nullSprite.draw(batch);
                start = -1;
            }
        }

        //draw left walls on the border between visited and unvisited cells
        for(i = 0; i < Constants.worldWidth; i++){

            for(j = 0; j < Constants.worldHeight; j++){

                mapCell = cymeFen.getCell(i, j);

                if(i > 0){
                    checkCell = cymeFen.getCell(i - 1, j);

                    if(mapCell.visited && !checkCell.visited)
                        leftWallPossible = true;
                    else
                        leftWallPossible = false;

                    if(!leftWallPossible){
                        if(mapCell.visited || !checkCell.visited)
                            leftWallPossible = false;
                        else
                            leftWallPossible = true;
                    }
                }
                else
                    leftWallPossible = mapCell.visited;

                if(leftWallPossible){
                    Assets.nullSprite.setPosition(posX + (i * squareWidth), posY + (j * squareHeight));

                    if(mapCell.HasLeftWorldWall()){
                        if(start == -1){
                            start = j;
                        }
                    }
                    else{
                        if(start != -1){
                            Assets.nullSprite.setColor(wallColor);
                            Assets.nullSprite.setSize(wallThickness, ((j - start) * squareHeight) + tileHeight);

                            Assets.nullSprite.setPosition(posX + (i * squareWidth), posY + (start * squareHeight));
                            Assets.nullSprite.draw(batch);
                            start = -1;
                        }
                    }
                }
                else{
                     if(start != -1){
                        Assets.nullSprite.setColor(wallColor);
                        Assets.nullSprite.setSize(wallThickness, ((j - start) * squareHeight) + tileHeight);

                        Assets.nullSprite.setPosition(posX + (i * squareWidth), posY + (start * squareHeight));
                        Assets.nullSprite.draw(batch);
                        start = -1;
                    }
                }
            }

            if(start != -1){
                Assets.nullSprite.setColor(wallColor);
                Assets.nullSprite.setSize(wallThickness, ((Constants.worldHeight - start) * squareHeight) + tileHeight);

                Assets.nullSprite.setPosition(posX + (i * squareWidth), posY + (start * squareHeight));
                Assets.nullSprite.draw(batch);
                start = -1;
            }
        }
    }

}
