package QuaveVex;

import CymeFen.CymeFen_2;

import Items.Giblet;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.jalvitra.Assets;
import com.jalvitra.Constants;

/**
 * Static giblet manager: a fixed pool of giblets whose bodies live as long as the world. A free
 * giblet's body is inactive, so it touches nothing; when every giblet is flying, further giblets
 * are dropped without notice.
 */
public class QuaveVex_2 {
	private static World world;

	static Array<Giblet> gibletList;
	private static CymeFen_2 cymeFen;

	/**
	 * Round-robin cursor that persists between calls, as in ParticleManager_2.
	 */
	private static short gibletIndex = 0;
	
	/**
	 * Stores the physics world and dungeon generator and builds the pool. The generator leaves
	 * giblet bodies alone when it clears a level.
	 */
	public static void Initialize(World _world, CymeFen_2 _cymeFen )
	{
		cymeFen = _cymeFen;
		
		world = _world;
		
		gibletList = new Array<Giblet>();
		for(int i = 0; i < Constants.gibletAmount; i++)
		{
			Giblet giblet = new Giblet(world, i);
			giblet.GetBody().setActive(false);
			gibletList.add(giblet);
		}
	}
	
	/**
	 * Frees every flying giblet.
	 */
	public static void Reset()
	{
		for(int i = 0; i < gibletList.size; i++)
			if(gibletList.get(i).IsAlive())
				Free(gibletList.get(i));
	}
	
	/**
	 * Runs outside world.step, so bodies may be switched off here.
	 */
	public static void Update(float timeElapsed)
	{
		for(int i = 0; i < gibletList.size; i++)
		{
			Giblet giblet = gibletList.get(i);
			if(giblet.IsAlive())
			{
				giblet.Update(timeElapsed);
				if(!giblet.IsAlive())
					Free(giblet);
			}
		}
	}
	
	public static void Draw( SpriteBatch batch )
	{
		for(int i = 0; i < gibletList.size; i++)
			if(gibletList.get(i).IsAlive())
				gibletList.get(i).Draw(batch);
	}
	
	/**
	 * Throws the giblets forward along the killing shot, inside a 90 degree cone, each living
	 * 3 to 6 seconds. Called on a killing blow, outside world.step (the HYPER ray and the FUSE
	 * explosion both hit from their Update).
	 */
	public static void SpawnGibletExplosion( float _x, float _y,
						  float _angle, int _numberOfGiblets )
	{
		float spread = (float)Math.PI / 2;
		
		for(int g = 0; g < _numberOfGiblets; g++)
		{
			Giblet giblet = GetNextAvailableGiblet();
			if(giblet == null)
				return;
			
			float gibletAngle = _angle - spread / 2 + Assets.randomGen.nextFloat() * spread;
			float impulse = 0.5f + Assets.randomGen.nextFloat() * 1.5f;
			float lifeSpan = 3.0f + Assets.randomGen.nextFloat() * 3.0f;
			
			giblet.GetBody().setActive(true);
			giblet.Set(impulse, gibletAngle, _x, _y, lifeSpan);
		}
	}
	
	/**
	 * Scans at most one full lap starting at the cursor; null when every giblet is flying.
	 */
	private static Giblet GetNextAvailableGiblet()
	{
		for(int i = 0; i < gibletList.size; i++)
		{
			Giblet giblet = gibletList.get(gibletIndex);
			gibletIndex++;
			gibletIndex %= gibletList.size;
			if(!giblet.IsAlive())
				return giblet;
		}
		
		return null;
	}
	
	/**
	 * A free giblet stops and its body is switched off until it is thrown again.
	 */
	private static void Free(Giblet giblet)
	{
		giblet.Reset();
		giblet.GetBody().setLinearVelocity(0f, 0f);
		giblet.GetBody().setAngularVelocity(0f);
		giblet.GetBody().setActive(false);
	}
}
