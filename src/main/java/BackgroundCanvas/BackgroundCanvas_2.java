/*
 * Draws a static background scene: a dark fill over the whole screen, a row of floor tiles along
 * the bottom edge, the main character on the floor at the left and the enemy group on the floor
 * flush with the right edge. Initialize derives every size from the screen dimensions into static
 * fields, and Draw reuses them on each call while repositioning shared Assets sprites. Initialize
 * must run before Draw, and the sizes reflect the screen as it was when Initialize last ran. Draw
 * must be called between the batch's begin and end.
 */
package BackgroundCanvas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvitra.Assets;

/**
 * Background Canvas 2 is the version of the background
 * showing an enemy group standing in front of the main character.
 * 
 */
public class BackgroundCanvas_2
{
    //=====================Members====================    
    
    //Member variables
    private static float floorTileAspectRatio = 6.0f;
    /**
     * Aspect ratios are width divided by height, used to turn one dimension into the other.
     */
    private static float mainCharacterAspetRatio = 1.32f;
    private static float enemyGroupAspectRatio = 3f / 2f;
    
    private static float floorTileWidthPixels = 0f;
    private static float floorTileHeightPixels = 0f;    
    
    private static float mainCharacterWidthPixels = 0f;
    private static float mainCharacterHeightPixels = 0f;
    
    private static float enemyGroupWidthPixels = 0f;
    private static float enemyGroupHeightPixels = 0f;
    
    /**
     * One tile more than fits whole, so the last, partly visible tile covers the right edge.
     */
    private static int tilesNeededForFloor = 0;
    
    //=====================Special Functions=========
    
    public static void Initialize()
    {
        //Floor Tiles        
        floorTileHeightPixels = Gdx.graphics.getHeight() / 40.0f;
        // For an 800x480 screen, tiles are 12 px high and 72 px wide, and the count is (int)(800 /
        // 72) + 1 = 12 tiles, spanning 864 px.
        floorTileWidthPixels = floorTileHeightPixels * floorTileAspectRatio;

        //Main Character
        mainCharacterWidthPixels = floorTileWidthPixels * 2.0f;
        // The width-based character and enemy sizes set in this block are replaced by the
        // height-based override below, so changing them alone has no visible effect.
        mainCharacterHeightPixels = mainCharacterWidthPixels / mainCharacterAspetRatio;
        
        //Enemy Group
        enemyGroupWidthPixels = floorTileWidthPixels * 6.0f;
        enemyGroupHeightPixels = enemyGroupWidthPixels / enemyGroupAspectRatio;
        
        //Used for draw loop
        tilesNeededForFloor = (int)(Gdx.graphics.getWidth() / floorTileWidthPixels) + 1;
        
        //Override alignments from above
        enemyGroupHeightPixels = Gdx.graphics.getHeight() / 1.25f;
        // For a 480 px high screen, the group is 384 px high and 576 px wide.
        enemyGroupWidthPixels = enemyGroupHeightPixels * enemyGroupAspectRatio;
        mainCharacterHeightPixels = enemyGroupHeightPixels * 0.43f; 
        // Continuing the example, the character is 384 * 0.43 = 165.12 px high and about 218 px
        // wide.
        mainCharacterWidthPixels = mainCharacterHeightPixels * mainCharacterAspetRatio;
    }
    
//===============================Draw==============================
    
    public static void Draw(SpriteBatch batch)
    {
        //Fill the screen with a dark color
        Assets.nullSprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Assets.nullSprite.setPosition(0, 0);
        // The fill color is set on each draw so that it does not depend on earlier state of the
        // shared sprite.
        Assets.nullSprite.setColor(0.2f, 0.2f, 0.2f, 1.0f);
        Assets.nullSprite.draw(batch);
        
        //Setup the floor sprites
        Assets.backgroundCanvas_FloorSprite.setSize(floorTileWidthPixels, floorTileHeightPixels);
        // This position is overwritten for each tile in the floor loop.
        Assets.backgroundCanvas_FloorSprite.setPosition(0, 0);
        Assets.backgroundCanvas_MainCharacterSprite.setSize(mainCharacterWidthPixels, mainCharacterHeightPixels);
        // Placed at the floor height so the character stands on top of the tile row.
        Assets.backgroundCanvas_MainCharacterSprite.setPosition(0, floorTileHeightPixels);    
        
        //Setup the enemy group
        Assets.backgroundCanvas_EnemyGroupSprite.setSize(enemyGroupWidthPixels, enemyGroupHeightPixels);
        // Aligned to the right edge; on an 800 px screen with a 576 px group, x is 224.
        Assets.backgroundCanvas_EnemyGroupSprite.setPosition(Gdx.graphics.getWidth() - enemyGroupWidthPixels, floorTileHeightPixels);
        
        //Draw the floor
        for (int i = 0; i < tilesNeededForFloor; ++i)
        {
            // Tile i starts at i tile widths; in the example the twelfth tile starts at 792 px.
            Assets.backgroundCanvas_FloorSprite.setPosition(i * floorTileWidthPixels, 0.0f);
            // The floor is drawn before the figures, and the enemy group after the character, so
            // the group is drawn on top wherever the two overlap.
            Assets.backgroundCanvas_FloorSprite.draw(batch);
        }
        
        //Draw the main character
        Assets.backgroundCanvas_MainCharacterSprite.draw(batch);
        
        //Draw the enemy group
        Assets.backgroundCanvas_EnemyGroupSprite.draw(batch);
    }   
}
