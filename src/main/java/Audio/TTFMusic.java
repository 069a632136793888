/*
 * Names each background music track with its internal asset path; MusicManager picks tracks by
 * ordinal, so constant order fixes track numbers.
 */
package Audio;

/**
 *
 * All music files used in the game.
 *
 */
public enum TTFMusic
{
    TRACK1("data/music/nocturnum.mp3"),
    TRACK2("data/music/tone_deaf.mp3"),
    TRACK3("data/music/respite.mp3"),
    TRACK4("data/music/engine.mp3");
    
    private final String fileName;
    
    private TTFMusic(String fileName)
    {
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }
}
