/*
 * Manages a static, fixed pool of FloorDecal objects of Constants.decalAmount slots; Initialize
 * must run before any other method, since decalList is null until then. The spawn methods take a
 * free slot from the pool and fill it with a 10-second life, a sprite and a fresh white Color.
 * They do nothing when no free slot is found. Update advances only live decals and Draw passes
 * every slot on, leaving each decal to skip itself when dead. Save writes the live count and then
 * each live decal; Load reads that many records back into free slots.
 */
package JalmeNix;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.jalvitra.Assets;
import com.jalvitra.Constants;
import com.jalvitra.Constants.DecalID;
import com.jalvitra.LoadingHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JalmeNix_2 {

	static Array<FloorDecal>decalList;

	/**
	 * Cursor kept between calls, so searches continue from where the last one stopped.
	 */
	private static short decalIndex = 0;
	
	public static void Initialize()
	{
		decalList = new Array<FloorDecal>();
		
		for(int i = 0; i < Constants.decalAmount; i++ )
		{
			decalList.add(new FloorDecal());
		}
	}
	
	/**
	 * Marks every live decal free without touching its other fields; Set overwrites those on
	 * reuse.
	 */
	public static void Reset()
	{
		for(int i = 0; i < decalList.size; i++ )
		{
			if(decalList.get(i).IsAlive())
			{
				decalList.get(i).Reset();
			}
		}
	}
	
	/**
	 * The loop checks decalList.size positions and does not stop at a free one. The result is the
	 * last free decal it checked, and each free decal found moves the cursor one extra step. It
	 * returns null only when every checked slot is alive.
	 */
	private static FloorDecal GetNextAvailableDecal()
	{
		FloorDecal returnDecal = null;
		for(int i = 0; i < decalList.size; i++ )
		{
			if( !decalList.get(decalIndex).IsAlive() )
			{
				returnDecal = decalList.get(decalIndex);
				
				decalIndex++;
				decalIndex %= decalList.size;
			}
			
			decalIndex++;
			decalIndex %= decalList.size;
		}
		
		return returnDecal;
	}
	
	public static void Update(float timeElapsed)
	{
		for(int i = 0; i < decalList.size; i++ )
		{
			if(decalList.get(i).IsAlive())
			{
				decalList.get(i).Update(timeElapsed);
			}
		}
	}
	
	public static void Draw( SpriteBatch batch )
	{
		for(int i = 0; i < decalList.size; i++ )
		{
			decalList.get(i).Draw(batch);
		}
	}
		
	public static void SpawnExplosionBurnDecal( float _x, float _y,
									  float _angle )
	{
		// Runs once, so each call spawns a single burn decal.
		for(int p = 0; p < 1; p++ )
		{
			FloorDecal decalToUse = GetNextAvailableDecal();
			
			if( decalToUse != null )
			{
				float decalLife = 10.0f;
				
				// Burn marks are two grid cells wide; the blood smear and the first
				// SpawnDeathDecal use size 1.
				decalToUse.Set(DecalID.ExplosionBurn, _angle, _x, _y,
							   decalLife, Constants.cellSize * 2f,
							   Assets.decal_ExplosionBurn, new Color(1, 1, 1, 1));
			}
		}		
	}
	
	public static void SpawnExplosionBloodSmearDecal( float _x, float _y,
									  			     float _angle )
	{
		FloorDecal decalToUse = GetNextAvailableDecal();
		
		if( decalToUse != null )
		{
			float decalLife = 10.0f;
			
			decalToUse.Set(DecalID.ExplosionBloodSmear, _angle, _x, _y,
						   decalLife, 1f, Assets.decal_ExplosionBloodSmear, new Color(1, 1, 1, 1));
		}		
	}
	
	public static void SpawnDeathDecal( DecalID deathID,
										float _x, float _y,
										float _angle )
	{
		FloorDecal decalToUse = GetNextAvailableDecal();
		
		if( decalToUse != null )
		{
			float decalLife = 10.0f;
			
			decalToUse.Set(deathID, _angle, _x, _y,
						   decalLife, 1f, LoadingHelper.GetSpriteFromDecalID(deathID), new Color(1, 1, 1, 1));
		}		
	}
	
	/**
	 * Same as the overload above, but the caller picks the size.
	 */
	public static void SpawnDeathDecal( DecalID deathID, float _size,
										float _x, float _y,
										float _angle )
	{
		FloorDecal decalToUse = GetNextAvailableDecal();
		
		if( decalToUse != null )
		{
			float decalLife = 10.0f;
			
			decalToUse.Set(deathID, _angle, _x, _y,
						   decalLife, _size, LoadingHelper.GetSpriteFromDecalID(deathID), new Color(1, 1, 1, 1));
		}		
	}
	
	public static void Save(DataOutputStream output) throws IOException
	{
		int decalNumber = 0;
		for(int i = 0; i < decalList.size; i++ )
		{
			if( decalList.get(i).IsAlive() )
			{
				decalNumber++;
				
			}
		}
		
		// The live count goes first so Load knows how many records follow.
		output.writeInt(decalNumber);
		
		for(int i = 0; i < decalList.size; i++ )
		{
			if( decalList.get(i).IsAlive() )
			{
				FloorDecal decal = decalList.get(i);
				decal.Save(output);
			}
		}
		
	}
	
	public static void Load(DataInputStream input) throws IOException
	{
		int decalNumber = input.readInt();
		
		for(int i = 0; i < decalNumber; i++ )
		{
			// Records fill free slots found by the same search the spawns use. The stream's count
			// must not exceed the free slots in the pool, since a null result here would be
			// dereferenced.
			FloorDecal decalToUse = GetNextAvailableDecal();
			
			decalToUse.Load(input);
		}
	}
	
}
