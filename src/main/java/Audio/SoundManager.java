/*
 * Plays sound effects by enum key, loading each sound from its asset path only the first time it
 * is requested and keeping it in an LRUCache of ten entries. When an eleventh distinct sound is
 * added, the cache evicts the least recently used one and calls back into notifyEntryRemoved,
 * which disposes it. Load must run before play, since the cache is null until then. setVolume
 * clamps the level and turns playback on or off, and disposeOfSounds releases whatever the cache
 * still holds.
 */
package Audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;

/**
 *
 * Plays game sounds, keeping loaded sounds in a cache.
 *
 */
public class SoundManager implements LRUCache.CacheEntryRemovedListener<TTFSound, Sound>, Disposable
{
//==========================Members==========================    
    
    //The cache for the sounds
    private static LRUCache<TTFSound, Sound> soundCache;
    private static float volume = 1f;
    private static boolean enabled = true;
    
//======================Special Functions====================
    
    public static void Load()
    {
        // The cache keeps access order, so each get in play refreshes a sound; with ten slots,
        // adding an eleventh distinct sound evicts the one played longest ago.
        soundCache = new LRUCache<TTFSound, Sound>(10);
        // A fresh SoundManager instance serves only as the eviction listener.
        soundCache.setEntryRemovedListener(new SoundManager());
    }
    
    public static void play(TTFSound sound)
    {
        if (enabled)
        {
            Sound soundToPlay = soundCache.get(sound);
            
            //If the sound has never been loaded, then load
            if (soundToPlay == null)
            {
                FileHandle soundFile = Gdx.files.internal(sound.getFileName());
                soundToPlay = Gdx.audio.newSound(soundFile);
                // This insert may evict and dispose an older sound before this one plays.
                soundCache.add(sound, soundToPlay);
            }
            
            // volume is always within 0 to 1 here because setVolume clamps it.
            soundToPlay.play(volume);
        }
    }

//========================Accessors==========================    

    public static void setVolume(float _volume)
    {
        if (_volume < 0 || _volume > 1)
        {
            _volume = MathUtils.clamp(_volume, 0f, 1f);
        }
        volume = _volume;
        
        //Check for muting the sounds
        if (volume < 0.01f)
        {
            // For example, setVolume(-2) clamps to 0, which is below 0.01 and so disables play; a
            // later setVolume(0.5) enables it again.
            setEnabled(false);
        }
        else
        {
            setEnabled(true);
        }
    }
    
    public static void setEnabled(boolean _enabled)
    {
        enabled = _enabled;
    }   

//=======================Special Functions===================
    
    @Override
    public void notifyEntryRemoved(TTFSound key, Sound value)
    {
        // Runs when the cache evicts this entry, so the evicted Sound is released.
        value.dispose();
    }
    
    public static void disposeOfSounds()
    {
        if (soundCache != null)
        {
            //Dispose of all sounds in the cache
            for (Sound sound : soundCache.retrieveAll())
            {
                // Stops any playing instances before their native resources are released.
                sound.stop();
                sound.dispose();
            }
        }
        else
        {
            return;
        }
    }
    
    @Override
    public void dispose()
    {
        disposeOfSounds();
    }
    
//=============================Accessors=====================    

    public static float getVolume()
    {
        return volume;
    }
            
}
