package Rooms;

import Elvoro.Equipment_RIOT_Left;
import Elvoro.Equipment_RIOT_Right;
import Elvoro.Equipment_RIOT_Workbench;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Items.Gun_RIOT;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.Modifiers;

import java.util.ArrayList;

/**
 * Room that puts a RIOT gun on a random wall cell and fills the other wall cells with RIOT
 * equipment.
 */
public class GunRoom_RIOT extends Room {
	
	
	/**
	 * PlaceElvoro sets this and PlaceItems reads it, so PlaceElvoro must run first or cellForGun
	 * is still null.
	 */
	Cell cellForGun;
	int directionForGun;
	
	static BitmapFont font = new BitmapFont();
	
	/**
	 * The room starts with zero size at the origin, so the wall scan in PlaceElvoro covers no
	 * cells until width and height are set.
	 */
	public GunRoom_RIOT() {
		width = 0;
		height = 0;
		x = 0;
		y = 0;	
		font.getData().setScale(5);
	}

	public void Draw(SpriteBatch batch) {
		// Room coordinates are in cells and cellSize turns them into world units. The shared
		// nullSprite keeps this position, size and tint for later users.
		Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
		Assets.nullSprite.setSize(width * Constants.cellSize, height * Constants.cellSize);
		Assets.nullSprite.setColor(Color.GREEN);
		Assets.nullSprite.draw(batch);
	}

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
			// The gun and its equipment pair all use the direction that the chosen wall cell
			// reports.
			directionForGun = cellForGun.GetDirectionClosed();
			
			Equipment_RIOT_Left equipment_Left = new Equipment_RIOT_Left(cymeFen, cellForGun.x, cellForGun.y, directionForGun);
			cymeFen.AddDoodad(equipment_Left);
			
			
			Equipment_RIOT_Right equipment_Right = new Equipment_RIOT_Right(cymeFen, cellForGun.x, cellForGun.y, directionForGun);
			cymeFen.AddDoodad(equipment_Right);

			// The gun cell leaves the list here, so the workbench and the filler pairs never share
			// it.
			possibleCellList.remove(cellForGun);
			
			// Place a workbench on another wall cell.
			if(possibleCellList.size() > 0)
			{
				// This is reached only when the room has two or more wall cells. With exactly one,
				// only the gun's equipment pair is placed.
				Cell cellForWorkbench = possibleCellList.get(Assets.randomGen.nextInt(possibleCellList.size()));
				Equipment_RIOT_Workbench equipment_Workbench = new Equipment_RIOT_Workbench(cymeFen, cellForWorkbench.x, cellForWorkbench.y, cellForWorkbench.GetDirectionClosed());
				cymeFen.AddDoodad(equipment_Workbench);

				possibleCellList.remove(cellForWorkbench);
			}
			
			// Fill the remaining wall cells with extra equipment.
			for(i = 0; i < possibleCellList.size(); i++)
			{
				Cell cellForEquipment = possibleCellList.get(i);
				Equipment_RIOT_Left equipment = new Equipment_RIOT_Left(cymeFen, cellForEquipment.x, cellForEquipment.y, cellForEquipment.GetDirectionClosed());
				cymeFen.AddDoodad(equipment);
			
				Equipment_RIOT_Right equipment_2 = new Equipment_RIOT_Right(cymeFen, cellForEquipment.x, cellForEquipment.y, cellForEquipment.GetDirectionClosed());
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
		// The gun appears only when this modifier check passes. The equipment from PlaceElvoro
		// stays either way.
		if(Modifiers.Check_SpawnGun_Any())
		{
			Gun_RIOT gun = new Gun_RIOT(cymeFen, cellForGun.x, cellForGun.y, directionForGun);
			cymeFen.AddItem(gun);
		}
	}


	public void PlaceLights(CymeFen_2 cymeFen, World world) {
		
	}
	
	@Override
	public Sprite GetSprite(short index) {
		return null;
	}

}
