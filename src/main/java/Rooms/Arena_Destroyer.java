/*
 * Scatters breakable walls over random interior cells of the arena, then puts hives on randomly
 * chosen corridor cells and reports the hive count to Statistics. The hive count is one more than
 * the arena tier. Each wall that is placed marks its cell as taken, collision-bearing and walled
 * in the chosen direction.
 */
package Rooms;

import Elvoro.BreakableWall;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Statistics;

import java.util.ArrayList;

public class Arena_Destroyer extends Room {

    public Arena_Destroyer(){
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    public Sprite GetSprite(short id) { return null; }

    public void PlaceElvoro(CymeFen_2 cymeFen, World world){
        // One attempt per column of width; an attempt that lands on an unavailable cell is simply
        // lost.
        int wallsToPlace = width;
        for(int i = 0; i < wallsToPlace; i++) {
            // Offsets run from 1 to width-1, so the left column and bottom row are skipped: with x
            // = 10 and width = 6, nextInt(5) gives 0 to 4 and cellX lands on 11 to 15. Width and
            // height must both exceed 1, or nextInt throws.
            int cellX = x + Assets.randomGen.nextInt(width - 1) + 1;
            int cellY = y + Assets.randomGen.nextInt(height - 1) + 1;
            if(cymeFen.IsCellAvailableForDoodad(cellX, cellY)) {
                // Yields direction 2 or 3.
                int wallDirection = Assets.randomGen.nextInt(2) + 2;
                if (cymeFen.AddDoodad(new BreakableWall(cymeFen, cellX, cellY, wallDirection))) {
                    cymeFen.SetCellUnAvailableForDoodad(cellX, cellY);
                    cymeFen.SetCellHasCollisionDoodad(cellX, cellY);
                    cymeFen.SetCellWorldWall(cellX, cellY, wallDirection);
                }
            }
        }

        ArrayList<Cell> cellsForHive = new ArrayList<>();
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                Cell cellForConsideration = cymeFen.getCell(i, j);
                if (cellForConsideration.IsCorridor()) {cellsForHive.add(cellForConsideration);}
            }
        }
        short arenaTier = cymeFen.GetArenaTier();
        short numberOfHives = (short) (arenaTier + 1);
        for(int i = 0; i < numberOfHives; i++){
            // Needs at least arenaTier + 1 corridor cells in the room; once the list is empty,
            // nextInt(0) throws.
            Cell hiveCell = cellsForHive.get(Assets.randomGen.nextInt(cellsForHive.size()));
            cymeFen.PlaceHiveAtCell(hiveCell);
            // Removing the picked cell stops later draws from choosing it again, so tier 2 gives
            // three separate hive cells.
            cellsForHive.remove(hiveCell);
        }

        Statistics.HivesPresent(numberOfHives);
    }

    public void PlaceItems(CymeFen_2 cymeFen, World world){

    }

    public void PlaceLights(CymeFen_2 cymeFen, World world){

    }

}
