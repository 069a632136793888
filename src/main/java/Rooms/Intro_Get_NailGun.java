/*
 * Fills a tutorial room's wall cells with nail-gun equipment, then drops the nail gun and its
 * ammo. PlaceElvoro picks a random wall cell for the gun and stores that cell and its closed
 * direction in shared fields. It then gives every other wall cell either a workbench or a left and
 * right equipment pair. PlaceItems reads those shared fields, so it has to run after PlaceElvoro.
 * Draw paints the room's footprint green.
 */
package Rooms;

import Elvoro.Equipment_NailGun_Left;
import Elvoro.Equipment_NailGun_Right;
import Elvoro.Equipment_NailGun_Workbench;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Items.Ammo_NailGun;
import Items.Gun_NailGun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.util.ArrayList;

public class Intro_Get_NailGun extends Room {
	
	
	/**
	 * PlaceElvoro sets this and PlaceItems reads it, so PlaceElvoro must run first or cellForGun
	 * is still null.
	 */
	Cell cellForGun;
	int directionForGun;
	boolean tutorialEnabled = false;
	
	BitmapFont font = new BitmapFont();
	
	/**
	 * The room starts with zero size at the origin, so the wall scan finds nothing until its
	 * position and size are assigned.
	 */
	public Intro_Get_NailGun(boolean _tutorialEnabled) {
		width = 0;
		height = 0;
		x = 0;
		y = 0;
		tutorialEnabled = _tutorialEnabled;
		font.getData().setScale(5);
		font.dispose();
	}

	public void Draw(SpriteBatch batch) {
		Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
		Assets.nullSprite.setSize(width * Constants.cellSize, height * Constants.cellSize);
		Assets.nullSprite.setColor(Color.GREEN);
		Assets.nullSprite.draw(batch);
	}

	/**
	 * Example with four wall cells: the gun cell gets a left and a right piece, one other cell
	 * becomes the workbench, and the last two get a left and a right piece each, so seven doodads
	 * are added in all.
	 */
	public void PlaceElvoro(CymeFen_2 cymeFen, World world) 	
	{
		int i, j;
		
		// Collect the wall cells that can hold the gun and equipment.
		ArrayList<Cell> possibleCellList = new ArrayList<Cell>();
		for (i = 0; i < width; i++) {
			for (j = 0; j < height; j++) {
				if (cymeFen.getCell(x + i, y + j).GetWallNumber() > 0) {
					possibleCellList.add(cymeFen.getCell(x + i, y + j));
				}
			}
		}
		if (possibleCellList.size() > 0) {
			cellForGun = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));
			directionForGun = cellForGun.GetDirectionClosed();
			
			Equipment_NailGun_Left equipment_Left = new Equipment_NailGun_Left(cymeFen, cellForGun.x, cellForGun.y, directionForGun);
			cymeFen.AddDoodad(equipment_Left);
			
			
			Equipment_NailGun_Right equipment_Right = new Equipment_NailGun_Right(cymeFen, cellForGun.x, cellForGun.y, directionForGun);
			cymeFen.AddDoodad(equipment_Right);

			// Removing the gun cell here keeps it out of both the workbench pick and the fill
			// loop, so it gets no second set of equipment.
			possibleCellList.remove(cellForGun);
			
			// Place a workbench on another wall cell.
			if(possibleCellList.size() > 0)
			{
				Cell cellForWorkbench = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));
				Equipment_NailGun_Workbench equipment_Workbench = new Equipment_NailGun_Workbench(cymeFen, cellForWorkbench.x, cellForWorkbench.y, cellForWorkbench.GetDirectionClosed());
				cymeFen.AddDoodad(equipment_Workbench);

				possibleCellList.remove(cellForWorkbench);
			}
			
			// Fill the remaining wall cells with extra equipment.
			for(i = 0; i < possibleCellList.size(); i++)
			{
				Cell cellForEquipment = possibleCellList.get(i);
				Equipment_NailGun_Left equipment = new Equipment_NailGun_Left(cymeFen, cellForEquipment.x, cellForEquipment.y, cellForEquipment.GetDirectionClosed());
				cymeFen.AddDoodad(equipment);
			
				Equipment_NailGun_Right equipment_2 = new Equipment_NailGun_Right(cymeFen, cellForEquipment.x, cellForEquipment.y, cellForEquipment.GetDirectionClosed());
				cymeFen.AddDoodad(equipment_2);
			}
			
			
		} else {
			// No wall cell found; fall back to the room's corner cell.
			cellForGun = cymeFen.getCell(x, y);
			directionForGun = 0;
		}
		
		
		
	}
	
	public void PlaceItems(CymeFen_2 cymeFen, World world) 
	{
		
		// The gun is always placed, on the cell and facing chosen in PlaceElvoro; with no wall
		// cells that is the corner cell (x, y) facing direction 0.
		Gun_NailGun gun = new Gun_NailGun(cymeFen, cellForGun.x, cellForGun.y, directionForGun);
		cymeFen.AddItem(gun);
		
		// The ammo goes one cell to the right of the room's corner, whatever that cell holds; a
		// room at (10, 5) puts it at cell (11, 5).
		Ammo_NailGun ammo = new Ammo_NailGun(cymeFen, x + 1, y);
		cymeFen.AddItem(ammo);
		
	}

	public void PlaceLights(CymeFen_2 cymeFen, World world) {
		
	}
	
	@Override
	public Sprite GetSprite(short index) {
		return null;
	}

}
