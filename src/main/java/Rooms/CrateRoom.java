/*
 * Fills a room completely: PlaceElvoro tries a crate on every cell, and PlaceItems separately
 * gives each cell a 75% chance of a random ammo pickup from GunModule. Draw paints a green
 * rectangle over the room's bounds.
 */
package Rooms;

import Elvoro.Crate;

import CymeFen.CymeFen_2;

import Guns.GunModule;

import Items.Item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class CrateRoom extends Room {

    public CrateRoom(){
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    public void Draw(SpriteBatch batch) {
        Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
        Assets.nullSprite.setSize(width * Constants.cellSize, height * Constants.cellSize);
        Assets.nullSprite.setColor(Color.GREEN);
        Assets.nullSprite.draw(batch);
    }

    public Sprite GetSprite(short id){ return null; }

    public void PlaceElvoro(CymeFen_2 cymeFen, World world){
        for(int i = 0; i < width; i++){
            for(int j = 0; j < height; j++){
                int cellX = x + i;
                int cellY = y + j;
                // AddDoodad's result is not checked, so a cell that refuses a crate is left as it
                // is.
                cymeFen.AddDoodad(new Crate(cymeFen, cellX, cellY, 0, true));
            }
        }
    }

    public void PlaceItems(CymeFen_2 cymeFen, World world){
        for(int i = 0; i < width; i++){
            for(int j = 0; j < height; j++){
                int cellX = x + i;
                int cellY = y + j;
                // Each cell rolls on its own, so the expected count is 0.75 pickups per cell; a
                // 3×2 room averages 4.5.
                if(Assets.randomGen.nextFloat() < 0.75f) {
                    // Coordinates are narrowed to short, so cell indices must fit in
                    // -32768..32767.
                    Item ammo = GunModule.GetRandomAmmoPickUp(cymeFen, (short) cellX, (short) cellY);
                    cymeFen.AddItem(ammo);
                }
            }
        }
    }

    public void PlaceLights(CymeFen_2 cymeFen, World world){

    }
}
