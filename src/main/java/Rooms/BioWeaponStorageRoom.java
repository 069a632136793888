/*
 * Furnishes a storage room. Every interior cell, and each left-column cell between the corners,
 * gets a bio-weapon doodad. Right-column cells with a wall in direction 1 get a control panel, and
 * storage racks are then scattered along the top and bottom rows. Draw paints a cyan rectangle
 * over the room's bounds.
 */
package Rooms;

import Elvoro.BioWeapon;
import Elvoro.ControlPanel;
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

public class BioWeaponStorageRoom extends Room {

    public BioWeaponStorageRoom(){
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    public void Draw(SpriteBatch batch) {
        // Room bounds are in cells and are scaled by cellSize into drawing units: a 5×4 room at
        // (2,3) becomes a rectangle at (2·cellSize, 3·cellSize) that is 5·cellSize wide and
        // 4·cellSize tall.
        Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
        Assets.nullSprite.setSize(width * Constants.cellSize, height * Constants.cellSize);
        Assets.nullSprite.setColor(Color.CYAN);
        Assets.nullSprite.draw(batch);
    }

    public Sprite GetSprite(short id){ return null; }

    public void PlaceElvoro(CymeFen_2 cymeFen, World world) {
        // For a 5×4 room the loop below collects i = 1..3 and j = 1..2, which is six cells; a room
        // narrower or shorter than 3 cells yields none.
        ArrayList<Cell> possibleCellList = new ArrayList<>();
        // Inner cells of the room
        for(int i = 1; i < width - 1; i++){
            for(int j = 1; j < height - 1; j++){
                possibleCellList.add(cymeFen.getCell(x + i, y + j));
            }
        }
        for(int i = 0; i < possibleCellList.size(); i++){
            Cell cellForBioWeapon = possibleCellList.get(i);
            BioWeapon weapon = new BioWeapon(cymeFen, cellForBioWeapon.x, cellForBioWeapon.y, 1);
            // The cell becomes a movement wall only when AddDoodad accepts the weapon, so a
            // rejected weapon leaves the cell passable.
            if(cymeFen.AddDoodad(weapon)){
                cymeFen.SetCellMovementWall(cellForBioWeapon.x, cellForBioWeapon.y, 1);
            }
        }
        // Left column bio weapons
        for(int j = 1; j < height - 1; j++){
            Cell cellForBioWeapon = cymeFen.getCell(x, y + j);
            BioWeapon weapon = new BioWeapon(cymeFen, cellForBioWeapon.x, cellForBioWeapon.y, 1);
            if(cymeFen.AddDoodad(weapon)){
                cymeFen.SetCellMovementWall(cellForBioWeapon.x, cellForBioWeapon.y, 1);
            }
        }
        // Control panels
        for(int j = 1; j < height - 1; j++){
            Cell cellForControlPanel = cymeFen.getCell(x + width - 1, y + j);
            // Panels go only where the direction-1 wall is present; AddDoodad's result is ignored
            // and no cell state changes for panels.
            if(cellForControlPanel.HasWorldWallInDirection(1)) {
                ControlPanel panel = new ControlPanel(cymeFen, cellForControlPanel.x, cellForControlPanel.y, 1);
                cymeFen.AddDoodad(panel);
            }
        }
        CreateVerticalStorageRacks(cymeFen, world);
    }

    private void CreateVerticalStorageRacks(CymeFen_2 cymeFen, World world){
        for(int _x = 0; _x < width; _x++){
            // Each column gets independent 50% rolls: one for a direction-0 rack on the top row
            // against a direction-0 wall, and one for a direction-2 rack on the bottom row against
            // a direction-2 wall. Corners are included because _x spans 0..width-1, and racks set
            // no cell flags.
            if(cymeFen.getCell(x + _x, y + height - 1).HasWorldWallInDirection(0)){
                if(Assets.randomGen.nextFloat() < 0.5f) {
                    StorageRack rack = new StorageRack(cymeFen, x + _x, y + height - 1, 0);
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

    public void PlaceItems(CymeFen_2 cymeFen, World world){

    }

    public void PlaceLights(CymeFen_2 cymeFen, World world){}

}
