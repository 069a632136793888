package Audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;
import com.jalvitra.Assets;

/**
 *
 * Manages all music for the game.
 *
 */
public class MusicManager implements Disposable
{
//==========================Members==========================     
    
    private static Music musicBeingPlayed;
    /**
     * Shared by every track, and created in Load. When a track ends, a different random track
     * starts.
     */
    private static Music.OnCompletionListener completionListener;
    
    private static int trackNumber = 0;
    private static float volume = 1f;
    private static boolean enabled = true;
  
//=====================Special Functions======================      
    
    public static void Load()
    {
        musicBeingPlayed = null;
        completionListener = new Music.OnCompletionListener()
        {
            @Override
            public void onCompletion(Music music)
            {
                PlayNextTrack();
            }
        };
    }
    
//===========================Methods==========================      
    
    public static void PlayNextTrack()
    {
        //Get the next track use the tracknumber as an offset
        int justFinishedTrackNumber = trackNumber;
        
        //Make sure the next track number is not going to be the same track
        while(trackNumber == justFinishedTrackNumber)
        {
            // Redraw until the index differs from the last track. This needs at least two TTFMusic
            // values, otherwise the loop never ends.
            trackNumber = Assets.randomGen.nextInt(TTFMusic.values().length);
        }
        
        //Play the next track
        play(TTFMusic.values()[trackNumber]);
    }
    
    //Set the code to only allow one sound to play at a time.
    public static void play(TTFMusic music)
    {
        // While disabled, nothing starts and trackNumber keeps its old value.
        if (enabled)
        {
            // Stop and release the current track so only one plays at a time.
            stop();
            if (musicBeingPlayed != null)
            {
                musicBeingPlayed.dispose();
                musicBeingPlayed = null;
            }
            
            FileHandle musicFile = Gdx.files.internal(music.getFileName());
            musicBeingPlayed = Gdx.audio.newMusic(musicFile);
            musicBeingPlayed.setVolume(volume);
            // Looping stays off so the completion listener fires and the next track follows.
            musicBeingPlayed.setLooping(false);
            musicBeingPlayed.setOnCompletionListener(completionListener);
            musicBeingPlayed.play();
            
            //Set the tracknumber to the current music's ordinal
            trackNumber = music.ordinal();
        }
    }
    
    public static void stop()
    {
        if (musicBeingPlayed != null)
        {
            musicBeingPlayed.stop();
        }
    }
    
    public static void setVolume(float _volume)
    {
        // Out-of-range values are clamped to [0, 1], e.g. 1.4 becomes 1.
        if (_volume < 0 || _volume > 1)
        {
            _volume = MathUtils.clamp(_volume, 0f, 1f);
        }
        volume = _volume;
        
        if (musicBeingPlayed != null)
        {
            musicBeingPlayed.setVolume(volume);
        }
        
        //Check for muting the music
        if (volume < 0.01f && enabled)
        {
            // Volumes under 0.01 count as muted, which stops playback. Raising the volume back to
            // 0.01 or more starts a new track.
            setEnabled(false);
        }
        else if (volume >= 0.01f && !enabled)
        {
            setEnabled(true);
        }
    }
    
    public static void setEnabled(boolean _enabled)
    {
        //If the current value for enabled variable is different
        //from the new variable then set the enabled to the new 
        //variable then play the music track. Otherwise, the track
        //will not be played.
        if (enabled == false && _enabled == true)
        {
            // Must be set before PlayNextTrack, because play does nothing while disabled.
            enabled = _enabled;
            PlayNextTrack();
        }
        
        enabled = _enabled;
        
        if (!enabled)
        {
            stop();
        }
    }
    
    @Override
    public void dispose()
    {
        stop();
        
        if (musicBeingPlayed != null)
        {
            musicBeingPlayed.dispose();
        }
    }
    
    /**
     * Static counterpart of dispose for callers with no instance.
     */
    public static void disposeOfMusic()
    {
        stop();
        
        if (musicBeingPlayed != null)
        {
            musicBeingPlayed.dispose();
        }
    }
}
