/*
 * Static fixed pool of ten Notification objects that hands out dead entries to the spawn methods
 * and runs every entry's update, draw and save steps. Initialize must run before any other call
 * because it creates the list. Each Spawn method takes a free slot and calls Set with a fixed
 * speed, an upward direction, a lifespan, a culling box and a colour; if no slot is free, the
 * request is dropped. Save writes a count followed by each live notification, and Load reads them
 * back into free slots.
 */
package NotificationManager;

import Audio.SoundManager;
import Audio.TTFSound;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.jalvitra.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NotificationManager_2 
{
	static Array<Notification> notificationList;
	/**
	 * Cursor shared between calls, so each search starts after earlier positions; the modulo keeps
	 * it within the pool size.
	 */
	private static short notificationIndex = 0;
	
	public static void Initialize()
	{
		notificationList = new Array<Notification>();
		
		for(int i = 0; i < 10; ++i)
		{
			notificationList.add(new Notification());
		}
	}
	
	public static void Reset()
	{
		for(int i = 0; i < notificationList.size; ++i)
		{
			if(notificationList.get(i).IsAlive())
				notificationList.get(i).Reset();
		}
	}
	
	/**
	 * Returns a dead notification, or null when all of them are alive. It does not mark the slot
	 * as taken, so the caller must Set a positive lifespan before searching again, or the same
	 * slot can come back.
	 */
	private static Notification GetNextAvailableNotification()
	{
		Notification returnNotification = null;
		
		for(int i = 0; i < notificationList.size; ++i)
		{
			if(notificationList.get(notificationIndex).IsAlive() == false)
			{
				returnNotification = notificationList.get(notificationIndex);
				notificationIndex++;
				notificationIndex %= notificationList.size;
			}
			
			notificationIndex++;
			notificationIndex %= notificationList.size;
		}
		
		return returnNotification;
	}
	
	public static void Update(final float timeElapsed)
	{
		for(int i = 0; i < notificationList.size; ++i)
		{
			// Dead entries are skipped here, while Draw below relies on Notification.Draw to skip
			// them.
			if(notificationList.get(i).IsAlive())
			{
				notificationList.get(i).Update(timeElapsed);
			}
		}
	}
	
	public static void Draw(SpriteBatch batch, OrthographicCamera camera)
	{
		for(int i = 0; i < notificationList.size; ++i)
		{
			notificationList.get(i).Draw(batch, camera);
		}
	}
	
	public static void SpawnCritNotification(final float x, final float y)
	{
		// Half pi gives cos 0 and sin 1, so at speed 0.2 the text rises straight up, 0.4 world
		// units over a 2-second life.
		float angle = 1.570796326794897f;
		
		Notification notificationToUse = GetNextAvailableNotification();
		
		if(notificationToUse != null)
		{
			notificationToUse.Set(Constants.NotificationID.Crit, 0.2f, angle, 0.0f, x, y, 2.0f, 0.5f, 0.2f, Color.RED);
		}
	}
	
	public static void SpawnDoorOpenNotification(final float x, final float y)
	{
		float angle = 1.570796326794897f;
		
		Notification notificationToUse = GetNextAvailableNotification();
		
		if(notificationToUse != null)
		{
			// Door notices last 4 seconds and use a wider 2.0 by 0.5 culling box.
			notificationToUse.Set(Constants.NotificationID.DoorOpen, 0.2f, angle, 0.0f, x, y, 4.0f, 2.0f, 0.5f, Color.YELLOW);
		}
	}
	
	public static void SpawnFreezeNotification(final float x, final float y)
	{
		float angle = 1.570796326794897f;
		
		Notification notificationToUse = GetNextAvailableNotification();
		
		if(notificationToUse != null)
		{
			notificationToUse.Set(Constants.NotificationID.Freeze, 0.2f, angle, 0.0f, x, y, 2.0f, 0.7f, 0.2f, Color.CYAN);
		}
	}
	
	public static void SpawnStunNotification(final float x, final float y)
	{
		float angle = 1.570796326794897f;
		
		Notification notificationToUse = GetNextAvailableNotification();
		
		if(notificationToUse != null)
		{
			notificationToUse.Set(Constants.NotificationID.Stun, 0.2f, angle, 0.0f, x, y, 2.0f, 0.7f, 0.2f, Color.ORANGE);
		}
	}
	
	public static void SpawnAmmoNotification(final Constants.NotificationID id, final float x, final float y)
	{
		// The pickup sound plays even when the pool is full and no text appears.
		SoundManager.play(TTFSound.Ammo_Pickup);
		float angle = 1.570796326794897f;
		
		Notification notificationToUse = GetNextAvailableNotification();
		
		if(notificationToUse != null)
		{
			notificationToUse.Set(id, 0.2f, angle, 0.0f, x, y, 2.0f, 0.7f, 0.2f, Color.GREEN);
		}
	}
	
	public static void SpawnGunNotification(final Constants.NotificationID id, final float x, final float y)
	{
		SoundManager.play(TTFSound.Ammo_Pickup);
		float angle = 1.570796326794897f;
		
		Notification notificationToUse = GetNextAvailableNotification();
		
		if(notificationToUse != null)
		{
			notificationToUse.Set(id, 0.2f, angle, 0.0f, x, y, 4.0f, 0.7f, 0.2f, Color.MAGENTA);
		}
	}
	
	public static void SpawnMODNotification(final Constants.NotificationID id, final float x, final float y)
	{
		float angle = 1.570796326794897f;
		
		Notification notificationToUse = GetNextAvailableNotification();
		
		if(notificationToUse != null)
		{
			notificationToUse.Set(id, 0.2f, angle, 0.0f, x, y, 3.0f, 0.7f, 0.2f, Color.CYAN);
		}
	}
	
	public static void Save(DataOutputStream output) throws IOException
	{
		int notificationNumber = 0;
		int i = 0;
		for(i = 0; i < notificationList.size; ++i)
		{
			if(notificationList.get(i).IsAlive())
			{
				++notificationNumber;
			}
		}
		// The count is written first so Load knows how many records follow; dead entries are not
		// written.
		output.writeInt(notificationNumber);
		
		for(i = 0; i < notificationList.size; ++i)
		{
			if(notificationList.get(i).IsAlive())
			{
				Notification notification = notificationList.get(i);
				notification.Save(output);
			}
		}
	}
	
	public static void Load(DataInputStream input) throws IOException
	{
		int notificationNumber = input.readInt();
		
		for(int i = 0; i < notificationNumber; ++i)
		{
			// Saved entries were alive, so each loaded one gets a positive lifespan and is not
			// returned by the next search.
			Notification notificationToUse = GetNextAvailableNotification();
			notificationToUse.Load(input);
		}		
		
	}
}
