package QuaveVex;

import CymeFen.CymeFen_2;

import Items.Giblet;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * Static giblet manager. Initialize only stores references.
 */
public class QuaveVex_2 {
	private static World world;

	static Array<Giblet> gibletList;
	private static CymeFen_2 cymeFen;

	private static short gibletIndex = 0;
	
	/**
	 * Stores the physics world and dungeon generator. No giblets are created here.
	 */
	public static void Initialize(World _world, CymeFen_2 _cymeFen )
	{
		cymeFen = _cymeFen;
		
		world = _world;
	}
	
	public static void Reset()
	{
	}
	
	public static void Update(float timeElapsed)
	{
	}
	
	public static void Draw( SpriteBatch batch )
	{
	}
	
	public static void SpawnGibletExplosion( float _x, float _y,
						  float _angle, int _numberOfGiblets )
	{
	}
		
}
