/*
 * Places one speed power-up at the room's corner cell and nothing else. Draw shows the room's
 * footprint in green.
 */
package Rooms;

import CymeFen.CymeFen_2;

import Items.PowerUp_Speed;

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

public class Intro_PowerUp extends Room {
	boolean tutorialEnabled = false;
	
	BitmapFont font = new BitmapFont();
	
	/**
	 * The room starts with zero size at the origin; the power-up lands at (0, 0) unless x and y
	 * are assigned before PlaceItems runs.
	 */
	public Intro_PowerUp(boolean _tutorialEnabled) {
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
	 * This method is empty; the power-up is the only object the room adds.
	 */
	public void PlaceElvoro(CymeFen_2 cymeFen, World world) 	
	{
		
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
	
	public void PlaceItems(CymeFen_2 cymeFen, World world) 
	{
		// The power-up is placed at the room's own (x, y) cell with no wall check; a room at (6,
		// 2) puts it at cell (6, 2), which Draw renders starting at (6 times cellSize, 2 times
		// cellSize).
		PowerUp_Speed powerUp = new PowerUp_Speed(cymeFen, x, y);
		cymeFen.AddItem(powerUp);
		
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
