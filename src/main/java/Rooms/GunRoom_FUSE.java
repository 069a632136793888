/*
 * Places FUSE equipment and the FUSE gun. PlaceElvoro gathers every room cell whose wall count is
 * above zero and picks one at random for the gun, with a left and right equipment pair on it. It
 * then picks a random workbench cell and gives every remaining candidate its own pair. PlaceItems
 * later puts a Gun_FUSE on the gun cell if Modifiers.Check_SpawnGun_Any() allows it.
 */
package Rooms;

import Elvoro.Equipment_FUSE_Left;
import Elvoro.Equipment_FUSE_Right;
import Elvoro.Equipment_FUSE_Workbench;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Items.Gun_FUSE;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.Modifiers;

import java.util.ArrayList;

public class GunRoom_FUSE extends Room {
    /**
     * Set by PlaceElvoro and read by PlaceItems, so PlaceElvoro must run first or cellForGun is
     * still null.
     */
    Cell cellForGun;
    int directionForGun;
    /**
     * Static, so all instances share one font, and every constructor sets the same scale of 5 on
     * it again.
     */
    static BitmapFont font = new BitmapFont();

    public GunRoom_FUSE()
    {
        width = 0;
        height = 0;
        x = 0;
        y = 0;
        font.getData().setScale(5);
    }


    public void Draw(SpriteBatch batch)
    {
        // The shared null sprite is repositioned, resized and tinted green on each call, so a room
        // drawn before it cannot leave its settings behind.
        Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
        Assets.nullSprite.setSize(width * Constants.cellSize, height * Constants.cellSize);
        Assets.nullSprite.setColor(Color.GREEN);
        Assets.nullSprite.draw(batch);
    }

    @Override
    public void PlaceElvoro(CymeFen_2 cymeFen, World world)
    {
        ArrayList<Cell> possibleCellList = new ArrayList<Cell>();

        int i, j;
        for(i = 0; i < width; i++)
        {
            for(j = 0; j < height; j++)
            {
                Cell cell = cymeFen.getCell(x + i, y + j);
                // Only cells that report at least one wall become candidates. A room with none
                // takes the else branch below.
                if(cell.GetWallNumber() > 0)
                {
                    possibleCellList.add(cymeFen.getCell(x + i, y + j));
                }
            }
        }

        if(possibleCellList.size() > 0) {
            // The enclosing size check keeps the nextInt bound above zero. The gun pair faces the
            // direction that GetDirectionClosed reports for the chosen cell.
            cellForGun = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));
            directionForGun = cellForGun.GetDirectionClosed();
            Equipment_FUSE_Left equipment_Left = new Equipment_FUSE_Left(cymeFen, cellForGun.x, cellForGun.y, directionForGun);
            cymeFen.AddDoodad(equipment_Left);

            Equipment_FUSE_Right equipment_Right = new Equipment_FUSE_Right(cymeFen, cellForGun.x, cellForGun.y, directionForGun);
            cymeFen.AddDoodad(equipment_Right);

            // Taking the gun cell out of the list stops the workbench and the fill loop from
            // landing on it again.
            possibleCellList.remove(cellForGun);

            //Place a workbench
            if(possibleCellList.size() > 0)
            {
                Cell cellForWorkbench = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));
                Equipment_FUSE_Workbench equipment_Workbench = new Equipment_FUSE_Workbench(cymeFen, cellForWorkbench.x, cellForWorkbench.y, cellForWorkbench.GetDirectionClosed());
                cymeFen.AddDoodad(equipment_Workbench);
                possibleCellList.remove(cellForWorkbench);
            }

            Cell cellForEquipment;
            // With 4 candidates, one goes to the gun and one to the workbench, so this loop gives
            // pairs to the last 2. That makes 3 pairs and a workbench in all.
            for(i = 0; i < possibleCellList.size(); i++)
            {
                cellForEquipment = possibleCellList.get(i);
                Equipment_FUSE_Left equipment_Left1 = new Equipment_FUSE_Left(cymeFen, cellForEquipment.x, cellForEquipment.y, cellForEquipment.GetDirectionClosed());
                cymeFen.AddDoodad(equipment_Left1);

                Equipment_FUSE_Right equipment_Right1 = new Equipment_FUSE_Right(cymeFen, cellForEquipment.x, cellForEquipment.y, cellForEquipment.GetDirectionClosed());
                cymeFen.AddDoodad(equipment_Right1);
            }
        }
        else
        {
            // With no wall cells, no equipment is placed. The gun falls back to the room's origin
            // cell with direction 0, so PlaceItems still finds cellForGun set.
            cellForGun = cymeFen.getCell(x, y);
            directionForGun = 0;
        }
    }

    @Override
    public void PlaceItems(CymeFen_2 cymeFen, World world)
    {
        // When the check passes, the gun goes on the same cell, facing the same way, as the first
        // equipment pair.
        if(Modifiers.Check_SpawnGun_Any())
        {
            Gun_FUSE gun = new Gun_FUSE(cymeFen, cellForGun.x, cellForGun.y, directionForGun);
            cymeFen.AddItem(gun);
        }
    }

    @Override
    public void PlaceLights(CymeFen_2 cymeFen, World world)
    {

    }

    @Override
    public Sprite GetSprite(short index) {
        return null;
    }

}
