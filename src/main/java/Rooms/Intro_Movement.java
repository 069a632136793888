/*
 * Adds nothing to the level or the physics world. The level can still position, size and draw it
 * like any other Room.
 */
package Rooms;

import CymeFen.CymeFen_2;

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

/**
 * Tutorial room with no elvoro, items or lights. Only its green footprint is drawn.
 */
public class Intro_Movement extends Room {
	boolean tutorialEnabled = false;
	
	BitmapFont font = new BitmapFont();
	
	/**
	 * Size and position start at zero, so Draw produces a zero-size rectangle until the placement
	 * code assigns them.
	 */
	public Intro_Movement(boolean _tutorialEnabled) {
		width = 0;
		height = 0;
		x = 0;
		y = 0;
		tutorialEnabled = _tutorialEnabled;
		font.getData().setScale(5);
		font.dispose();
	}

	/**
	 * The rectangle spans x times cellSize to (x + width) times cellSize, and the same on y. The
	 * shared nullSprite keeps the green color and this size after the call.
	 */
	public void Draw(SpriteBatch batch) {
		Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
		Assets.nullSprite.setSize(width * Constants.cellSize, height * Constants.cellSize);
		Assets.nullSprite.setColor(Color.GREEN);
		Assets.nullSprite.draw(batch);
	}

	/**
	 * This method is empty, so the level gets no doodads from this room.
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
	
	/**
	 * This method is empty, so no items are added.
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
