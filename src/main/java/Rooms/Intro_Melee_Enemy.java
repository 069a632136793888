/*
 * Spawns one tutorial melee enemy one cell in from the room's (x, y) corner on both axes and
 * places nothing else. Draw shows the room's footprint as a green rectangle in world units.
 */
package Rooms;

import Character.Tutorial_WhitecoatEnemyCharacter;

import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class Intro_Melee_Enemy extends Room {
	boolean tutorialEnabled = false;
	
	BitmapFont font = new BitmapFont();
	
	public Intro_Melee_Enemy(boolean _tutorialEnabled) {
		width = 0;
		height = 0;
		x = 0;
		y = 0;
		tutorialEnabled = _tutorialEnabled;
		font.getData().setScale(5);
		font.dispose();
	}

	/**
	 * Cell coordinates are scaled by cellSize, so a room at x 2 with width 3 covers 2 to 5
	 * cellSize units horizontally.
	 */
	public void Draw(SpriteBatch batch) {
		Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
		Assets.nullSprite.setSize(width * Constants.cellSize, height * Constants.cellSize);
		Assets.nullSprite.setColor(Color.GREEN);
		Assets.nullSprite.draw(batch);
	}

	/**
	 * This method is empty, so the room adds no doodads.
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
		// The fields are read through this before the local floats named x and y shadow them
		// below.
		int cellX = this.x + 1;
		int cellY = this.y + 1;
		
		
	    float x = cellX * Constants.cellSize;
	    float y = cellY * Constants.cellSize;
		
		// Example: a room at (3, 7) puts the enemy at cell (4, 8), which is world position (4
		// times cellSize, 8 times cellSize). The enemy is built with the physics world and
		// registered with the level through addEnemyCharacter.
		Tutorial_WhitecoatEnemyCharacter enemy = new Tutorial_WhitecoatEnemyCharacter(world, cymeFen);
		enemy.SetPosition(new Vector2(x, y));
		
		cymeFen.addEnemyCharacter(enemy);
	}


	public void PlaceLights(CymeFen_2 cymeFen, World world) {
		
	}
	
	@Override
	public Sprite GetSprite(short index) {
		return null;
	}

}
