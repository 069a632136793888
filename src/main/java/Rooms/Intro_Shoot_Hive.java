/*
 * Picks one random wall cell inside the room and places a tutorial enemy hive there, facing the
 * direction that cell reports as closed. The scan and the placement both happen in PlaceElvoro,
 * while PlaceItems and PlaceLights add nothing. Draw paints the room's area green.
 */
package Rooms;

import CymeFen.Cell;
import CymeFen.CymeFen_2;

import Items.Tutorial_EnemyHive;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

import java.util.ArrayList;

public class Intro_Shoot_Hive extends Room {
	boolean tutorialEnabled = false;
	
	BitmapFont font = new BitmapFont();
	
	/**
	 * The room starts with zero size at the origin, so the wall scan in PlaceElvoro covers no
	 * cells until width and height are set.
	 */
	public Intro_Shoot_Hive(boolean _tutorialEnabled) {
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

	public void PlaceElvoro(CymeFen_2 cymeFen, World world) 	
	{
		// The hive pick needs at least one wall cell in this list; with none, nextInt is given a
		// bound of zero.
		ArrayList<Cell> possibleCellsForHive = new ArrayList<Cell>();
		// The scan runs over absolute coordinates from x to x + width - 1 and from y to y + height
		// - 1; a room at x 4 with width 3 visits columns 4, 5 and 6.
		for(int i = x; i < x + width; i++)
		{
			for(int j = y; j < y + height; j++)
			{
				Cell possibleCell = cymeFen.getCell(i,  j);
				if(possibleCell.GetWallNumber() > 0)
				{
					possibleCellsForHive.add(possibleCell);
				}
			}
		}
		
		// Pick a random wall cell for the hive.
		Cell cellForHive = possibleCellsForHive.get(Assets.randomGen.nextInt(possibleCellsForHive.size()));

		// The hive uses the direction its wall cell reports. It is added as an item even though
		// PlaceElvoro places it.
		Tutorial_EnemyHive hive = new Tutorial_EnemyHive(cymeFen, cellForHive.x, cellForHive.y, cellForHive.GetDirectionClosed());
		// Only one hive is placed, however many wall cells the scan finds.
		cymeFen.AddItem(hive);
	}
	
	private void AddPillar(World world, float x, float y) {
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(x, y);
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.linearDamping = 1f;
		Body pillarBody = world.createBody(groundBodyDef);
		PolygonShape squareShape = new PolygonShape();
		squareShape.setAsBox(Constants.tileSize / 2f, Constants.tileSize / 2f);
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = squareShape;
		groundFixture.restitution = 0;
		groundFixture.density = 1;
		groundFixture.isSensor = false;
		groundFixture.friction = 0f;
		pillarBody.createFixture(groundFixture);
	}
	
	/**
	 * This method is empty because the hive is already placed in PlaceElvoro.
	 */
	public void PlaceItems(CymeFen_2 cymeFen, World world) 
	{
		
		
		
	}


	public void PlaceLights(CymeFen_2 cymeFen, World world) {
		
	}
	
	/**
	 * Returns null for every index.
	 */
	@Override
	public Sprite GetSprite(short index) {
		return null;
	}

	
}
