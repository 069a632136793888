/*
 * Names every game sound effect with its internal asset path, grouped by the part of the game that
 * plays it. SoundManager passes the path to Gdx.files.internal the first time a constant is played
 * and uses the constant itself as the cache key. Because loading is lazy, a wrong path surfaces
 * only when that sound is first played, not when the enum loads.
 */
package Audio;

/**
 *
 * All sounds in the game.
 *
 */
public enum TTFSound
{
    //Menu
    SelectMenu("data/sounds/select_menu2.wav"),
    SelectMap("data/sounds/select_map.wav"),
    SelectGun("data/sounds/select_gun.wav"),
    
    //Character
    Step("data/sounds/step1.wav"),
    Shot_Mother("data/sounds/shot_Mother1.wav"),
    Special_RetaliatorRush("data/sounds/special_RetaliatorRush1.wav"),
    Special_RefractorHide("data/sounds/special_RefractorHide1.wav"),
    Shot_Spawner("data/sounds/shot_Spawner1.wav"),
    Special_SpawnerSpawn("data/sounds/special_SpawnerSpawn1.wav"),
    Shot_Teleporter("data/sounds/shot_Teleporter1.wav"),
    Special_TeleporterTeleport("data/sounds/special_TeleporterTeleport1.wav"),
    Shot_Spiker("data/sounds/shot_Spiker1.wav"),
    Special_ContaminatorField("data/sounds/special_ContaminatorField1.wav"),
    Special_ContaminatorSpike("data/sounds/special_ContaminatorSpike1.wav"),
    Shot_Freezer("data/sounds/shot_Freezer1.wav"),
    Special_FreezerBeam("data/sounds/special_FreezerBeam2.wav"),
    
    //Spawner
    Spit("data/sounds/spit1.wav"),
    Ground_Hit("data/sounds/ground_hit2.wav"),
    
    //Mods
    MOD_TimeDilator("data/sounds/mod_timedilator1.wav"),
    MOD_NanoForge("data/sounds/mod_nanoforge1.wav"),
    MOD_LuckEnhancer("data/sounds/mod_luckenhancer1.wav"),
    MOD_Pickup("data/sounds/mod_pickup1.wav"),

    //Switches
    Switch_Hit("data/sounds/switch_hit1.wav"),
    
    //Medikit
    Medikit_Standard("data/sounds/medikit_standard1.wav"),
    Medikit_Super("data/sounds/medikit_super1.wav"),
    
    //Hits   
    Hit_Player("data/sounds/hit_player1.wav"),
    /**
     * Uses the same file as Hit_Player, but as a separate key it gets its own cache entry, so that
     * file can be loaded twice.
     */
    Hit_Enemy("data/sounds/hit_player1.wav"),
    
    //Explosions
    Explosion_FUSE("data/sounds/explosion_FUSE1.wav"),
    
    //Weapons
    Shot_Screwdriver("data/sounds/shot_Screwdriver1.wav"),
    Shot_NailGun("data/sounds/shot_NailGun2.wav"),
    Shot_RIOT("data/sounds/shot_RIOT1.wav"),
    Shot_HYPER("data/sounds/shot_HYPER2.wav"),
    Shot_ICE9("data/sounds/shot_ICE91.wav"),
    Shot_FUSE("data/sounds/shot_FUSE1.wav"),
    
    //Pickups
    Ammo_Pickup("data/sounds/ammo_pickup1.wav");
    
    /**
     * A path relative to the internal assets root, read by SoundManager only when the sound is not
     * already cached.
     */
    private final String fileName;
    
    private TTFSound(String fileName)
    {
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }
}
