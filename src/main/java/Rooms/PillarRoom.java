/*
 * Pillar room type: PlaceElvoro walks the room's cells and puts a Pillar doodad in each one the
 * grid reports as free. It then marks that cell unavailable and flags it as colliding, so later
 * placement passes skip it. Draw fills the bounds green, and items and lights are left empty.
 * AddPillar builds a static Box2D body with one square fixture.
 */
package Rooms;

import Elvoro.Pillar;

import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

public class PillarRoom extends Room
{
    public PillarRoom()
    {
        width = 0;
        height = 0;
        x = 0;
        y = 0;
    }

    public void Draw(SpriteBatch batch)
    {
        Assets.nullSprite.setPosition(x * Constants.cellSize, y * Constants.cellSize);
        Assets.nullSprite.setSize(width * Constants.cellSize, height *  Constants.cellSize);
		Assets.nullSprite.setColor(Color.GREEN);
		Assets.nullSprite.draw(batch);
    }

    @Override
    public void PlaceElvoro(CymeFen_2 cymeFen, World world)
    {
        //place a pillar in every available inner cell of the room
        for(int i = 1; i < width; i++)
        {
            // Both offsets start at 1, so the west column x and the south row y are skipped, while
            // the east column and north row are reached; with width 4 and height 3 the loop checks
            // six cells.
            for(int j = 1; j < height; j++)
            {
                //this cell is always in the inside of the room and will
                //never permit a doodad in this room to block off a potential doorway

                int cellX = x + i;
                int cellY = y + j;

                if(cymeFen.IsCellAvailableForDoodad(cellX, cellY))
                {
                    cymeFen.AddDoodad(new Pillar(cymeFen, cellX, cellY));
                    // Marking the cell taken right after adding the pillar keeps any later doodad
                    // from landing on the same cell.
                    cymeFen.SetCellUnAvailableForDoodad(cellX, cellY);
                    cymeFen.SetCellHasCollisionDoodad(cellX, cellY);
                }
            }
        }
    }

    /**
     * The x and y here are world coordinates for the body's centre, because setAsBox centres the
     * box on the body position.
     */
    private void AddPillar(World world, float x, float y)
    {
        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(x, y);
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.linearDamping = 1f;
        Body pillarBody = world.createBody(groundBodyDef);

        PolygonShape squareShape = new PolygonShape();
        // setAsBox takes half extents, so the fixture is a square one tileSize on each side.
        squareShape.setAsBox(Constants.tileSize / 2f, Constants.tileSize / 2f);

        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = squareShape;
        // Zero restitution and zero friction mean bodies touching the pillar neither bounce off it
        // nor get slowed by it.
        groundFixture.restitution = 0.0f;
        groundFixture.density = 1f;
        groundFixture.isSensor = false;
        groundFixture.friction = 0.0f;
        pillarBody.createFixture(groundFixture);
    }

    @Override
    public void PlaceItems(CymeFen_2 cymeFen, World world)
    {

    }

    @Override
    public void PlaceLights(CymeFen_2 cymeFen, World world)
    {

    }

    @Override
    public Sprite GetSprite(short index)
    {
        return null;
    }
}
