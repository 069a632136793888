/*
 * Furnishes a computer room with desks that all face one randomly chosen direction. Each interior
 * cell gets a desk, then one edge row or column gets desks wherever a wall backs them, and storage
 * racks are scattered along the two edges at right angles to that edge. Every desk that AddDoodad
 * accepts gets a chair on the same cell and makes the cell a movement wall in the desk direction.
 * A rejected desk produces no chair and no wall.
 */
package Rooms;

import Elvoro.ComputerChair;
import Elvoro.ComputerDesk;
import Elvoro.StorageRack;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;

import java.util.ArrayList;

public class ComputerRoom extends Room {

    public ComputerRoom(){
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    public Sprite GetSprite(short id) { return null; }

    public void PlaceElvoro(CymeFen_2 cymeFen, World world){
        // A 50% roll picks direction 0 or 1; this one value drives the desks, their chairs, the
        // movement walls, the edge used for edge desks and the rack helper chosen below.
        int deskDirection = 0;
        if(Assets.randomGen.nextFloat() < 0.5f){
            deskDirection = 1;
        }
        // Interior means offsets 1..width-2 and 1..height-2: a 4×3 room gives i = 1..2 and j = 1,
        // which is two cells.
        ArrayList<Cell> possibleCellList = new ArrayList<>();
        // Inner cells of the room
        for(int i = 1; i < width - 1; i++){
            for(int j = 1; j < height - 1; j++){
                possibleCellList.add(cymeFen.getCell(x + i, y + j));
            }
        }
        for(int i = 0; i < possibleCellList.size(); i++){
            Cell cellForDesk = possibleCellList.get(i);
            ComputerDesk desk = new ComputerDesk(cymeFen, cellForDesk.x, cellForDesk.y, deskDirection);
            // Only an accepted desk gets a chair, so no chair is ever added without its desk.
            if(cymeFen.AddDoodad(desk)) {
                boolean randomChairPlacement = false;
                // Each chair gets its own 50% flag, which ComputerChair receives as its placement
                // option.
                if(Assets.randomGen.nextFloat() < 0.5f){
                    randomChairPlacement = true;
                }
                ComputerChair chair = new ComputerChair(cymeFen, cellForDesk.x, cellForDesk.y, deskDirection, randomChairPlacement);
                cymeFen.AddDoodad(chair);
                // The wall is set after both doodads are added, so the cell blocks movement only
                // where a desk was accepted.
                cymeFen.SetCellMovementWall(cellForDesk.x, cellForDesk.y, deskDirection);
            }
        }

        // Direction 0 fills the top row (y + height - 1) and then puts racks on the left and right
        // columns; direction 1 fills the right column (x + width - 1) and then puts racks on the
        // top and bottom rows.
        if(deskDirection == 0){
            // Corners are excluded, so with width 6 only columns x+1 to x+4 of the top row are
            // tried.
            for(int i = 1; i < width - 1; i++){
                Cell cellForDesk = cymeFen.getCell(x + i, y + height - 1);
                // An edge cell takes a desk only if it has a world wall in the desk direction;
                // cells without that wall are skipped.
                if(cellForDesk.HasWorldWallInDirection(deskDirection)) {
                    ComputerDesk desk = new ComputerDesk(cymeFen, cellForDesk.x, cellForDesk.y, deskDirection);
                    if (cymeFen.AddDoodad(desk)) {
                        boolean randomChairPlacement = false;
                        if (Assets.randomGen.nextFloat() < 0.5f) {
                            randomChairPlacement = true;
                        }
                        ComputerChair chair = new ComputerChair(cymeFen, cellForDesk.x, cellForDesk.y, deskDirection, randomChairPlacement);
                        cymeFen.AddDoodad(chair);
                        cymeFen.SetCellMovementWall(cellForDesk.x, cellForDesk.y, deskDirection);
                    }
                }
            }
            CreateHorizontalStorageRacks(cymeFen, world);
        } else {
            // Mirrors the branch above on the right column for rows 1..height-2, requiring a
            // direction-1 wall behind each desk.
            for(int j = 1; j < height - 1; j++) {
                Cell cellForDesk = cymeFen.getCell(x + width - 1, y + j);
                if(cellForDesk.HasWorldWallInDirection(deskDirection)) {
                    ComputerDesk desk = new ComputerDesk(cymeFen, cellForDesk.x, cellForDesk.y, deskDirection);
                    if (cymeFen.AddDoodad(desk)) {
                        boolean randomChairPlacement = false;
                        if (Assets.randomGen.nextFloat() < 0.5f) {
                            randomChairPlacement = true;
                        }
                        ComputerChair chair = new ComputerChair(cymeFen, cellForDesk.x, cellForDesk.y, deskDirection, randomChairPlacement);
                        cymeFen.AddDoodad(chair);
                        cymeFen.SetCellMovementWall(cellForDesk.x, cellForDesk.y, deskDirection);
                    }
                }
            }
            CreateVerticalStorageRacks(cymeFen, world);
        }
    }

    private void CreateVerticalStorageRacks(CymeFen_2 cymeFen, World world){
        // Every column, corners included, gets two independent 50% rolls: a direction-0 rack on
        // the top row if that cell has a direction-0 wall, and a direction-2 rack on the bottom
        // row if it has a direction-2 wall. A width-4 room can get at most four racks per row.
        for(int _x = 0; _x < width; _x++){
            if(cymeFen.getCell(x + _x, y + height - 1).HasWorldWallInDirection(0)){
                if(Assets.randomGen.nextFloat() < 0.5f) {
                    StorageRack rack = new StorageRack(cymeFen, x + _x, y + height - 1, 0);
                    // AddDoodad's result is ignored and no cell flags are set, so racks leave
                    // movement rules unchanged.
                    cymeFen.AddDoodad(rack);
                }
            }
            if(cymeFen.getCell(x + _x, y).HasWorldWallInDirection(2)){
                if(Assets.randomGen.nextFloat() < 0.5f) {
                    StorageRack rack = new StorageRack(cymeFen, x + _x, y, 2);
                    cymeFen.AddDoodad(rack);
                }
            }
        }
    }

    private void CreateHorizontalStorageRacks(CymeFen_2 cymeFen, World world){
        // Same scheme down the columns: direction-3 racks on the left column and direction-1 racks
        // on the right column, each with a 50% roll per row when the matching wall exists.
        for(int _y = 0; _y < height; _y++) {
            if (cymeFen.getCell(x, y + _y).HasWorldWallInDirection(3)) {
                if (Assets.randomGen.nextFloat() < 0.5f) {
                    StorageRack rack = new StorageRack(cymeFen, x, y + _y, 3);
                    cymeFen.AddDoodad(rack);
                }
            }
            if (cymeFen.getCell(x + width - 1, y + _y).HasWorldWallInDirection(1)) {
                if (Assets.randomGen.nextFloat() < 0.5f) {
                    StorageRack rack = new StorageRack(cymeFen, x + width - 1, y + _y, 1);
                    cymeFen.AddDoodad(rack);
                }
            }
        }
    }

    private void CreateVerticalComputerStationRows(CymeFen_2 cymeFen, World world){
        for(int _y = 1; _y < height - 1; _y++) {
            for (int _x = 0; _x < width - 1; _x++) {
                boolean placeDesk = true;
                // Check right side
                if (_x == width + _x - 1){
                    if(!cymeFen.getCell(x + _x, y + _y).HasWorldWallInDirection(1)){
                        placeDesk = false;
                    }
                }
                // Check left and right sides
                if(_x == 0 || _x == width - 1){
                    if(cymeFen.getCell(x + _x, y + _y).GetWallNumber() == 1){
                        placeDesk = false;
                    }
                }
                if(_y == 0 || _y == height - 1){
                    if(cymeFen.getCell(x + _x, y + _y).GetWallNumber() == 1){
                        placeDesk = false;
                    }
                }
                if(placeDesk) {
                    ComputerDesk desk = new ComputerDesk(cymeFen, x + _x, y + _y, 1);
                    if(cymeFen.AddDoodad(desk)) {
                        boolean randomChairPlacement = false;
                        if (Assets.randomGen.nextFloat() < 0.5f) {
                            randomChairPlacement = true;
                        }
                        ComputerChair chair = new ComputerChair(cymeFen, x + _x, y + _y, 1, randomChairPlacement);
                        cymeFen.AddDoodad(chair);
                        cymeFen.SetCellMovementWall(x + _x, y + _y, 1);
                    }
                }

            }
        }

    }

    private void CreateHorizontalComputerStationRows(CymeFen_2 cymeFen, World world){
        for(int _y = 0; _y < height - 1; _y++){
            for(int _x = 1; _x < width - 1; _x ++){
                // Check top
                boolean placeDesk = true;
                if(_y == height - 1){
                    if(!cymeFen.getCell(x + _x, y + _y).HasWorldWallInDirection(0)){
                        placeDesk = false;
                    }
                }
                // Check left and right sides
                if(_x == 0 || _x == width - 1){
                    if(cymeFen.getCell(x + _x, y + _y).GetWallNumber() == 0){
                        placeDesk = false;
                    }
                }
                if(_y == 0 || _y == height - 1){
                    if(cymeFen.getCell(x + _x, y + _y).GetWallNumber() == 0){
                        placeDesk = false;
                    }
                }
                if(placeDesk) {
                    ComputerDesk desk = new ComputerDesk(cymeFen, x + _x, y + _y, 0);
                    if(cymeFen.AddDoodad(desk)) {
                        boolean randomChairPlacement = false;
                        if (Assets.randomGen.nextFloat() < 0.5f) {
                            randomChairPlacement = true;
                        }
                        ComputerChair chair = new ComputerChair(cymeFen, x + _x, y + _y, 0, randomChairPlacement);
                        cymeFen.AddDoodad(chair);
                        cymeFen.SetCellMovementWall(x + _x, y + _y, 0);
                    }
                }
            }
        }
    }

    public void PlaceItems(CymeFen_2 cymeFen, World world){

    }

    public void PlaceLights(CymeFen_2 cymeFen, World world){

    }


}
