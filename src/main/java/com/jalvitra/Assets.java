/*
 * Loads the game's art once and slices it into static Sprite, sprite-list and Animation fields
 * that other code reads directly. Load must run first, after libGDX has started and a GL context
 * exists. It picks a UI skin by screen density and creates the null, gun, animation and
 * environment/HUD textures. It then cuts fixed pixel rectangles into sprites and calls
 * LoadAnimations and LoadCorridorFloorSprites; LoadAnimations splits the animation sheet into
 * 32x32 cells and maps linear frame indices to cells through GetFrames. Every sprite and region
 * shares one of the few textures held in private fields, so dispose releases them together and all
 * derived sprites stop being drawable afterwards.
 */
package com.jalvitra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds only static state, so there is one set of assets for the whole process and no instance
 * ever needs to be created; every public field is null until Load (or LoadSplashScreen for the
 * splash sprite) has assigned it.
 */
public class Assets {

    /**
     * Created fresh and unseeded on each Load call, so its sequence differs between runs; it is
     * shared by any code that reads it after Load.
     */
    public static Random randomGen;
    /**
     * Assigned from one of two skin JSON files depending on display density, and released by
     * dispose.
     */
    public static Skin uiSkin;
    /**
     * Sheet cut into the 32x32 animation grid by LoadAnimations; it also supplies the 48x48 death
     * sprites, and its pixel width sets how GetFrames turns a linear index into a row and column.
     */
    private static Texture animations_Texture;
    /**
     * Source of most sprites: furniture, switches, HUD, icons, portraits, projectiles, floor tiles
     * and the 32x64 hive frames.
     */
    private static Texture environment_hudTexture;
    /**
     * Source of the encyclopedia gun pictures (128x64) and item pictures (64x64).
     */
    private static Texture gunTexture;
    /**
     * Kept in a field only so dispose can release it; nullSprite wraps the whole image.
     */
    private static Texture nullTex;
    /**
     * Built with the texture-only Sprite constructor, so it covers the full null texture at its
     * native size.
     */
    public static Sprite nullSprite;

    /**
     * Each sprite below is a fixed pixel rectangle (x, y, width, height) on
     * environment_hudTexture, measured from the sheet's top-left corner as libGDX texture regions
     * are.
     */
    public static Sprite elevatorFloorSprite;
    public static Sprite doorSwitch_RedSprite;
    public static Sprite doorSwitch_GreenSprite;
    public static Sprite medSwitch_AvailableSprite;
    public static Sprite medSwitch_UsedSprite;
    public static Sprite elevatorSwitch_AvailableSprite;
    public static Sprite elevatorSwitch_UsedSprite;
    public static Sprite triggerArrowSprite;

    public static Sprite doorSprite;
    public static Sprite workbenchSprite;
    /**
     * List fields are filled by loops in Load in ascending index order, so element i is always the
     * i-th cell of a strip on the sheet, and each list's size is the loop count used in Load.
     */
    public static ArrayList<Sprite> medTableStationSprites;
    public static ArrayList<Sprite> storageSprites;
    public static ArrayList<Sprite> medicalEquipmentSprites;
    public static ArrayList<Sprite> crateSprites;
    public static Sprite chairSprite;
    public static Sprite deskSprite;
    public static Sprite deskSpriteNoLight;
    public static Sprite laboratoryExperimentSprite;
    public static Sprite laboratoryExperimentSpriteNoLight;
    public static Sprite electronicsSprite;
    public static Sprite scrapSprite;
    public static Sprite cryoTubeSprite;
    public static Sprite cryoTubeSpriteNoLight;
    public static Sprite cryoContainer;
    public static Sprite bioweaponSprite;
    public static Sprite bioweaponSpriteNoLight;
    public static Sprite controlPanelSprite;
    public static Sprite mainframeSprite;
    public static ArrayList<Sprite> mainframeEquipmentSprites;
    public static Sprite mutagenVatSprite;
    public static Sprite mutagenContainerSprite;
    public static ArrayList<Sprite> mutagenRackSprites;
    public static ArrayList<Sprite> mutagenTableSprites;
    public static Sprite mutagenRailingSprite;
    public static Sprite mutagenFlatbedSprite;
    public static Sprite roboticsCoreSprite;
    public static Sprite serverRackSprite;
    public static Sprite cryoLightSprite;

    public static Sprite workbench_FUSESprite;
    public static ArrayList<Sprite> equipment_FUSESprites;
    public static Sprite workbench_HYPERSprite;
    public static ArrayList<Sprite> equipment_HYPERSprites;
    public static Sprite workbench_ICE9Sprite;
    public static ArrayList<Sprite> equipment_ICE9Sprites;
    public static Sprite workbench_RIOTSprite;
    public static ArrayList<Sprite> equipment_RIOTSprites;
    public static Sprite workbench_NailGunSprite;
    public static ArrayList<Sprite> equipment_NailGunSprites;

    /**
     * Three 20x20 cells stacked vertically on the environment sheet; callers pick one by index 0
     * to 2.
     */
    public static ArrayList<Sprite> gibletSprites;

    /**
     * Nine 16x16 cells along one row of the environment sheet, assigned right to left in Load.
     */
    public static Sprite projectile_FUSESprite;
    public static Sprite projectile_SpikerSprite;
    public static Sprite projectile_FreezerSprite;
    public static Sprite projectile_RetaliatorSprite;
    public static Sprite projectile_SpitterSprite;
    public static Sprite projectile_BomberSprite;
    public static Sprite projectile_TeleporterSprite;
    public static Sprite projectile_MotherSprite;
    public static Sprite projectile_SpawnerSprite;

    /**
     * 64x64 portraits, mostly laid out as a grid on the environment sheet; see Load for the rows
     * used.
     */
    public static Sprite encyclopedia_WhitecoatPortrait;
    public static Sprite encyclopedia_HunterPortrait;
    public static Sprite encyclopedia_SpitterPortrait;
    public static Sprite encyclopedia_BomberPortrait;
    public static Sprite encyclopedia_DefilerPortrait;
    public static Sprite encyclopedia_EvisceratorPortrait;
    public static Sprite encyclopedia_BreakerPortrait;
    public static Sprite encyclopedia_Boss_DestroyerPortrait;
    public static Sprite encyclopedia_Boss_SpikerPortrait;
    public static Sprite encyclopedia_Boss_SpawnerPortrait;
    public static Sprite encyclopedia_SkitterPortrait;
    public static Sprite encyclopedia_Boss_TeleporterPortrait;
    public static Sprite encyclopedia_Boss_ContaminatorPortrait;
    public static Sprite encyclopedia_Boss_RefractorPortrait;
    public static Sprite encyclopedia_Boss_FreezerPortrait;
    public static Sprite encyclopedia_Boss_RetaliatorPortrait;
    public static Sprite encyclopedia_Boss_MotherPortrait;
    public static Sprite encyclopedia_PlayerPortrait;
    public static Sprite encyclopedia_HivePortrait;

    /**
     * 128x64 gun pictures taken from gunTexture rather than the environment sheet.
     */
    public static Sprite encyclopedia_Screwdriver;
    public static Sprite encyclopedia_NailGun;
    public static Sprite encyclopedia_RIOT;
    public static Sprite encyclopedia_HYPER;
    public static Sprite encyclopedia_ICE9;
    public static Sprite encyclopedia_FUSE;

    public static Sprite encyclopedia_Item_MediKit_Standard;
    public static Sprite encyclopedia_Item_MediKit_Super;

    public static Sprite encyclopedia_Item_MOD_TimeDilator;
    public static Sprite encyclopedia_Item_MOD_ElectroField;
    public static Sprite encyclopedia_Item_MOD_NanoForge;
    public static Sprite encyclopedia_Item_MOD_LuckEnhancer;

    public static Sprite encyclopedia_Item_Ammo_NailGun;
    public static Sprite encyclopedia_Item_Ammo_RIOT;
    public static Sprite encyclopedia_Item_Ammo_HYPER;
    public static Sprite encyclopedia_Item_Ammo_ICE9;
    public static Sprite encyclopedia_Item_Ammo_FUSE;

    /**
     * Text-style status labels of differing widths but a common height of 12 pixels.
     */
    public static Sprite notification_CritSprite;
    public static Sprite notification_FreezeSprite;
    public static Sprite notification_StunSprite;
    public static Sprite notification_DoorOpenSprite;

    public static Sprite item_RectangleSmash;
    public static Sprite item_AOESmash;
    public static Sprite item_AOEGoo;

    public static Sprite HYPERVortexSprite;
    public static Sprite laserSightSprite;

    public static Sprite frostBeamSprite;
    public static Sprite damageSprite;
    public static Sprite gooSprite;
    /**
     * Touchpad parts; the movement and aiming knobs are cut from the same rectangle in Load.
     */
    public static Sprite movementTouchpadBackground;
    public static Sprite movementTouchpadKnob;
    public static Sprite aimingTouchpadBackground;
    public static Sprite aimingTouchpadKnob;
    public static Sprite reticleSprite;

    /**
     * Pieces of the background canvas image, each from its own rectangle of the environment sheet.
     */
    public static Sprite backgroundCanvas_FloorSprite;
    public static Sprite backgroundCanvas_MainCharacterSprite;
    public static Sprite backgroundCanvas_EnemyGroupSprite;

    public static Sprite icon_Gun_Screwdriver;
    public static Sprite icon_Gun_NailGun;
    public static Sprite icon_Gun_RIOT;
    public static Sprite icon_Gun_HYPER;
    public static Sprite icon_Gun_ICE9;
    public static Sprite icon_Gun_FUSE;

    public static Sprite icon_PowerUp_NanoForge;
    public static Sprite icon_PowerUp_LuckEnhancer;
    public static Sprite icon_PowerUp_TimeDilator;
    public static Sprite icon_GooglePlayGameServices;
    public static Sprite icon_Credits;

    /**
     * Normal and activated variants of each power-up share x and size and differ only by a
     * 32-pixel row offset, so swapping them keeps the drawn footprint.
     */
    public static Sprite topDownPowerUp_NanoForge;
    public static Sprite topDownPowerUp_LuckEnhancer;
    public static Sprite topDownPowerUp_TimeDilator;

    public static Sprite topDownPowerUp_NanoForgeActivated;
    public static Sprite topDownPowerUp_LuckEnhancerActivated;
    public static Sprite topDownPowerUp_TimeDilatorActivated;

    public static Sprite decal_ExplosionBurn;
    public static Sprite decal_ExplosionBloodSmear;

    /**
     * All Animation fields are assigned by LoadAnimations; each holds TextureRegions that point
     * into animations_Texture, except the hive animations, which use environment_hudTexture.
     */
    public static Animation<TextureRegion> player_WalkAnimation;
    public static Animation<TextureRegion> player_ReloadAnimation;
    public static Animation<TextureRegion> player_LegsForwardAnimation;
    public static Animation<TextureRegion> player_LegsStrafeAnimation;
    public static Animation<TextureRegion> player_ShootAnimation;

    public static Animation<TextureRegion> whitecoat_WalkAnimation;
    public static Animation<TextureRegion> whitecoat_StandAnimation;
    public static Animation<TextureRegion> whitecoat_MeleeAnimation;
    public static Animation<TextureRegion> whitecoat_LegsForwardAnimation;

    public static Animation<TextureRegion> hunter_WalkAnimation;
    public static Animation<TextureRegion> hunter_StandAnimation;
    public static Animation<TextureRegion> hunter_MeleeAnimation;
    public static Animation<TextureRegion> hunter_LegsForwardAnimation;

    public static Animation<TextureRegion> spitter_WalkAnimation;
    public static Animation<TextureRegion> spitter_StandAnimation;
    public static Animation<TextureRegion> spitter_RangedAnimation;
    public static Animation<TextureRegion> spitter_LegsForwardAnimation;

    public static Animation<TextureRegion> bomber_WalkAnimation;
    public static Animation<TextureRegion> bomber_StandAnimation;
    public static Animation<TextureRegion> bomber_RangedAnimation;
    public static Animation<TextureRegion> bomber_LegsForwardAnimation;

    public static Animation<TextureRegion> eviscerator_WalkAnimation;
    public static Animation<TextureRegion> eviscerator_StandAnimation;
    public static Animation<TextureRegion> eviscerator_MeleeAnimation;
    public static Animation<TextureRegion> eviscerator_LegsForwardAnimation;

    public static Animation<TextureRegion> breaker_WalkAnimation;
    public static Animation<TextureRegion> breaker_StandAnimation;
    public static Animation<TextureRegion> breaker_SmashAnimation;
    public static Animation<TextureRegion> breaker_MeleeAnimation;
    public static Animation<TextureRegion> breaker_LegsForwardAnimation;

    public static Animation<TextureRegion> defiler_WalkAnimation;
    public static Animation<TextureRegion> defiler_StandAnimation;
    public static Animation<TextureRegion> defiler_MeleeAnimation;
    public static Animation<TextureRegion> defiler_LegsForwardAnimation;

    public static Animation<TextureRegion> skitter_WalkAnimation;
    public static Animation<TextureRegion> skitter_StandAnimation;
    public static Animation<TextureRegion> skitter_MeleeAnimation;
    public static Animation<TextureRegion> skitter_LegsForwardAnimation;

    /**
     * Boss animation sets differ in size: some bosses have threshold, prepping or leg-stand
     * animations and others do not, so callers must use only the fields that LoadAnimations
     * assigns for that boss.
     */
    public static Animation<TextureRegion> boss_Contaminator_WalkAnimation;
    public static Animation<TextureRegion> boss_Contaminator_StandAnimation;
    public static Animation<TextureRegion> boss_Contaminator_AOEAnimation;
    public static Animation<TextureRegion> boss_Contaminator_SpikeAnimation;
    public static Animation<TextureRegion> boss_Contaminator_RangedAnimation;
    public static Animation<TextureRegion> boss_Contaminator_LegsForwardAnimation;
    public static Animation<TextureRegion> boss_Destroyer_WalkAnimation;
    public static Animation<TextureRegion> boss_Destroyer_StandAnimation;
    public static Animation<TextureRegion> boss_Destroyer_LegsForwardAnimation;
    public static Animation<TextureRegion> boss_Destroyer_MeleeAnimation;
    public static Animation<TextureRegion> boss_Destroyer_AOEAnimation;
    public static Animation<TextureRegion> boss_Spiker_WalkAnimation;
    public static Animation<TextureRegion> boss_Spiker_StandAnimation;
    public static Animation<TextureRegion> boss_Spiker_LegsForwardAnimation;
    public static Animation<TextureRegion> boss_Spiker_RangedAnimation;
    public static Animation<TextureRegion> boss_Spiker_AOEAnimation;
    public static Animation<TextureRegion> boss_Spiker_ThresholdAnimation;
    public static Animation<TextureRegion> boss_Refractor_WalkAnimation;
    public static Animation<TextureRegion> boss_Refractor_StandAnimation;
    public static Animation<TextureRegion> boss_Refractor_MeleeAnimation;
    public static Animation<TextureRegion> boss_Refractor_LegsForwardAnimation;
    public static Animation<TextureRegion> boss_Refractor_SpecialAttackAnimation;
    public static Animation<TextureRegion> boss_Refractor_ThresholdAnimation;
    public static Animation<TextureRegion> boss_Freezer_WalkAnimation;
    public static Animation<TextureRegion> boss_Freezer_StandAnimation;
    public static Animation<TextureRegion> boss_Freezer_RangedAnimation;
    public static Animation<TextureRegion> boss_Freezer_LegsForwardAnimation;
    public static Animation<TextureRegion> boss_Freezer_LegsStandAnimation;
    public static Animation<TextureRegion> boss_Freezer_SpecialAttackAnimation;
    public static Animation<TextureRegion> boss_Freezer_ThresholdAnimation;
    public static Animation<TextureRegion> boss_Freezer_PreppingAnimation;
    public static Animation<TextureRegion> boss_Spawner_WalkAnimation;
    public static Animation<TextureRegion> boss_Spawner_StandAnimation;
    public static Animation<TextureRegion> boss_Spawner_RangedAnimation;
    public static Animation<TextureRegion> boss_Spawner_LegsForwardAnimation;
    public static Animation<TextureRegion> boss_Spawner_SpecialAttackAnimation;
    public static Animation<TextureRegion> boss_Teleporter_WalkAnimation;
    public static Animation<TextureRegion> boss_Teleporter_StandAnimation;
    public static Animation<TextureRegion> boss_Teleporter_RangedAnimation;
    public static Animation<TextureRegion> boss_Teleporter_LegsForwardAnimation;
    public static Animation<TextureRegion> boss_Teleporter_SpecialAttackAnimation;
    public static Animation<TextureRegion> boss_Teleporter_PreppingAnimation;
    public static Animation<TextureRegion> boss_Retaliator_WalkAnimation;
    public static Animation<TextureRegion> boss_Retaliator_StandAnimation;
    public static Animation<TextureRegion> boss_Retaliator_LegsForwardAnimation;
    public static Animation<TextureRegion> boss_Retaliator_MeleeAnimation;
    public static Animation<TextureRegion> boss_Retaliator_SpecialAttackAnimation;
    public static Animation<TextureRegion> boss_Retaliator_ThresholdAnimation;
    public static Animation<TextureRegion> boss_Retaliator_PreppingAnimation;
    public static Animation<TextureRegion> boss_Mother_WalkAnimation;
    public static Animation<TextureRegion> boss_Mother_StandAnimation;
    public static Animation<TextureRegion> boss_Mother_MeleeAnimation;
    public static Animation<TextureRegion> boss_Mother_LegsForwardAnimation;
    public static Animation<TextureRegion> boss_Mother_LegsStandAnimation;
    public static Animation<TextureRegion> boss_Mother_SpecialAttackAnimation;

    /**
     * Weapon firing animations, each of eight frames taken from the last index rows used on the
     * animation sheet.
     */
    public static Animation<TextureRegion> gun_NailGunShootingAnimation;
    public static Animation<TextureRegion> gun_HYPERShootingAnimation;
    public static Animation<TextureRegion> gun_ICE9ShootingAnimation;
    public static Animation<TextureRegion> gun_RIOTShootingAnimation;
    public static Animation<TextureRegion> gun_FUSEShootingAnimation;
    public static Animation<TextureRegion> gun_ScrewdriverShootingAnimation;

    /**
     * Built from 32x64 regions by LoadHiveAnimations because these frames are twice as tall as a
     * grid cell.
     */
    public static Animation<TextureRegion> hive_SpawningAnimation;
    public static Animation<TextureRegion> hive_IdleAnimation;

    /**
     * Outer index is a floor texture group, inner index a tile within that group; both are filled
     * by LoadCorridorFloorSprites and read through GetFloorSprite.
     */
    public static ArrayList<ArrayList<Sprite>> floorSprites;

    /**
     * Assigned only by LoadSplashScreen, never by Load, so it stays null until that method runs.
     */
    public static Sprite splashScreenSprite;

    // --------- Death Sprites ---------
    public static Sprite death_WhitecoatSprite;         // 48x48
    /**
     * Regular enemies use the row at y 880 and bosses the row at y 832, each cell 48 pixels wide,
     * all on animations_Texture.
     */
    public static Sprite death_HunterSprite;
    public static Sprite death_SpitterSprite;
    public static Sprite death_EvisceratorSprite;
    public static Sprite death_DefilerSprite;
    public static Sprite death_BreakerSprite;
    public static Sprite death_BomberSprite;
    public static Sprite death_SkitterSprite;
    public static Sprite death_Boss_TeleporterSprite;
    public static Sprite death_Boss_SpikerSprite;
    public static Sprite death_Boss_SpawnerSprite;
    public static Sprite death_Boss_RetaliatorSprite;
    public static Sprite death_Boss_RefractorSprite;
    public static Sprite death_Boss_FreezerSprite;
    public static Sprite death_Boss_DestroyerSprite;
    public static Sprite death_Boss_ContaminatorSprite;
    public static Sprite death_Boss_MotherSprite;
    public static Sprite death_HiveSprite;              // 32x64

    /**
     * Reassigned to a new array on every GetFrames call, so an array returned earlier is never
     * overwritten by a later call.
     */
    private static TextureRegion[] walkFrames;       // Stores a sequence of the generic 32x32 pixel frames from the spritesheet
    /**
     * Used both to split the animation sheet and to compute frames per row in GetFrames; the two
     * must stay equal to the sheet's real cell size or indices map to the wrong cells.
     */
    private static final int animWidth = 32;             // This is the generic size of a certain tile, frame, etc. in the spritesheet
    private static final int animHeight = 32;
    private static final int FRAME_COLS = 8;
    private static final int FRAME_ROWS = 1;
    /**
     * Set once per LoadAnimations call and passed to every GetFrames call there; it is indexed
     * [row][column].
     */
    static TextureRegion[][] tmp;    // Array of TextureRegions holding sprite's animation frames

    /**
     * Must run after the libGDX application has started, because it uses Gdx.graphics and
     * Gdx.files and creates GL textures. Textures are created before any sprite that cuts from
     * them, and LoadAnimations and LoadCorridorFloorSprites run last because they read those
     * textures. Each call reassigns every field with new objects.
     */
    public static void Load() {
        randomGen = new Random();

        FileHandle skinFile;
        // libGDX reports density as a scale factor where 1.0 corresponds to a 160 dpi screen.
        float densityOfDevice = Gdx.graphics.getDensity();
        // Strictly greater than: a density of 2.0 selects the hdpi skin, while 1.5 or exactly 1.6
        // selects the regular one.
        if (densityOfDevice > 1.6) {
            skinFile = Gdx.files.internal("data/uiskin_hdpi.json");
        } else {
            skinFile = Gdx.files.internal("data/uiskin.json");
        }

        // A missing or unreadable skin file throws here, which stops Load before any texture is
        // created.
        uiSkin = new Skin(skinFile);

        // Loaded before the sheets so nullSprite exists even if a later texture fails to load.
        nullTex = new Texture(Gdx.files.internal("data/null_texture.png"));
        nullSprite = new Sprite(nullTex);

        // Internal files are read from the application's bundled assets; a missing image throws
        // and leaves later fields unassigned.
        gunTexture = new Texture(Gdx.files.internal("data/gunImages.png"));
        animations_Texture = new Texture(Gdx.files.internal("data/animationImages.png"));
        environment_hudTexture = new Texture(Gdx.files.internal("data/environment_hudImages.png"));

        // Environment
        elevatorFloorSprite = new Sprite(environment_hudTexture, 448, 64, 64, 64);
        // Each switch has two 20x20 states in one column of the sheet, the first at y 108 and the
        // second at y 88, so both states of a switch have the same size.
        doorSwitch_RedSprite = new Sprite(environment_hudTexture, 428, 108, 20, 20);
        doorSwitch_GreenSprite = new Sprite(environment_hudTexture, 428, 88, 20, 20);
        medSwitch_AvailableSprite = new Sprite(environment_hudTexture, 408, 108, 20, 20);
        medSwitch_UsedSprite = new Sprite(environment_hudTexture, 408, 88, 20, 20);
        elevatorSwitch_AvailableSprite = new Sprite(environment_hudTexture, 388, 108, 20, 20);
        elevatorSwitch_UsedSprite = new Sprite(environment_hudTexture, 388, 88, 20, 20);

        // 32x32 cell in the same area as the mutagen art, not beside the other switches.
        triggerArrowSprite = new Sprite(environment_hudTexture, 257, 736, 32, 32);

        // Every rectangle is fixed in pixels, so moving art on the environment sheet means editing
        // the matching numbers here.
        doorSprite = new Sprite(environment_hudTexture, 512, 115, 81, 13);
        workbenchSprite = new Sprite(environment_hudTexture, 512, 76, 88, 39);
        chairSprite = new Sprite(environment_hudTexture, 512, 55, 20, 21);
        deskSprite = new Sprite(environment_hudTexture, 532, 57, 64, 19);
        deskSpriteNoLight = new Sprite(environment_hudTexture, 532, 38, 64, 19);
        laboratoryExperimentSprite = new Sprite(environment_hudTexture, 564, 17, 56, 21);
        laboratoryExperimentSpriteNoLight = new Sprite(environment_hudTexture, 620, 17, 56, 21);
        electronicsSprite = new Sprite(environment_hudTexture, 512, 35, 20, 20);
        scrapSprite = new Sprite(environment_hudTexture, 512, 15, 20, 20);

        // The unlit and lit cryo tubes share x and size and sit 40 pixels apart vertically; the
        // desk, laboratory and bioweapon pairs follow the same idea with their own offsets, so a
        // lit/unlit swap keeps the drawn size.
        cryoTubeSpriteNoLight = new Sprite(environment_hudTexture, 600, 38, 81, 40);
        cryoTubeSprite = new Sprite(environment_hudTexture, 600, 78, 81, 40);
        cryoContainer = new Sprite(environment_hudTexture, 502, 44, 10, 20);
        bioweaponSprite = new Sprite(environment_hudTexture, 681, 42, 101, 38);
        bioweaponSpriteNoLight = new Sprite(environment_hudTexture, 681, 80, 101, 38);
        controlPanelSprite = new Sprite(environment_hudTexture, 681, 10, 51, 32);
        mainframeSprite = new Sprite(environment_hudTexture, 782, 31, 96, 96);

        // Three 81x40 cells in one column at x 879.
        medTableStationSprites = new ArrayList<>();
        int numMedTableStationSprites = 3;
        for (int i = 0; i < numMedTableStationSprites; i++) {
            // y = i*40 + 7 gives 7, 47 and 87, so consecutive cells touch because the step equals
            // the height.
            Sprite spriteToAdd = new Sprite(environment_hudTexture, 879, i * 40 + 7, 81, 40);
            medTableStationSprites.add(spriteToAdd);
        }

        storageSprites = new ArrayList<>();
        int numStorageSprites = 8;
        for (int i = 0; i < numStorageSprites; i++) {
            // Eight 32x16 cells at x 960 with y = 0, 16, ..., 112, one column spanning 128 pixels.
            Sprite spriteToAdd = new Sprite(environment_hudTexture, 960, i * 16 + 0, 32, 16);
            storageSprites.add(spriteToAdd);
        }

        medicalEquipmentSprites = new ArrayList<>();
        int numMedicalEquipmentSprites = 6;
        for (int i = 0; i < numMedicalEquipmentSprites; i++) {
            // Six 20x20 cells at x 992 with y = 8, 28, 48, 68, 88 and 108.
            Sprite spriteToAdd = new Sprite(environment_hudTexture, 992, i * 20 + 8, 20, 20);
            medicalEquipmentSprites.add(spriteToAdd);
        }

        crateSprites = new ArrayList<>();
        int numCrateSprites = 5;
        for (int i = 0; i < numCrateSprites; i++) {
            // Crates step horizontally instead: x = 778, 798, 818, 838 and 858 at a fixed y of 11.
            Sprite spriteToAdd = new Sprite(environment_hudTexture, i * 20 + 778, 11, 20, 20);
            crateSprites.add(spriteToAdd);
        }

        mainframeEquipmentSprites = new ArrayList<>();
        int numMainframeEquipmentSprites = 2;
        for (int i = 0; i < numMainframeEquipmentSprites; i++) {
            // Two 20x20 cells at x 732, y 2 and 22.
            Sprite spriteToAdd = new Sprite(environment_hudTexture, 732, i * 20 + 2, 20, 20);
            mainframeEquipmentSprites.add(spriteToAdd);
        }

        // The mutagen art starts at y 640; the vat, container, racks and tables sit side by side
        // from x 256 to about x 474.
        mutagenVatSprite = new Sprite(environment_hudTexture, 256, 640, 96, 96);
        mutagenContainerSprite = new Sprite(environment_hudTexture, 352, 640, 8, 20);

        mutagenRackSprites = new ArrayList<>();
        int numMutagenRackSprites = 4;
        for (int i = 0; i < numMutagenRackSprites; i++) {
            // Four 32x26 cells at x 360 with y = 640, 666, 692 and 718.
            Sprite spriteToAdd = new Sprite(environment_hudTexture, 360, i * 26 + 640, 32, 26);
            mutagenRackSprites.add(spriteToAdd);
        }

        mutagenTableSprites = new ArrayList<>();
        int numMutagenTableSprites = 4;
        for (int i = 0; i < numMutagenTableSprites; i++) {
            // Four 81x40 cells at x 393 with y = 640, 680, 720 and 760.
            Sprite spriteToAdd = new Sprite(environment_hudTexture, 393, i * 40 + 640, 81, 40);
            mutagenTableSprites.add(spriteToAdd);
        }

        // The railing, flatbed and robotics core are stacked in one column at x 475.
        mutagenRailingSprite = new Sprite(environment_hudTexture, 475, 641, 64, 14);
        mutagenFlatbedSprite = new Sprite(environment_hudTexture, 475, 657, 81, 43);
        roboticsCoreSprite = new Sprite(environment_hudTexture, 475, 701, 64, 64);
        serverRackSprite = new Sprite(environment_hudTexture, 752, 22, 20, 20);
        cryoLightSprite = new Sprite(environment_hudTexture, 752, 2, 20, 20);

        gibletSprites = new ArrayList<>();
        int numGibletSprites = 3;
        for (int i = 0; i < numGibletSprites; i++) {
            // y = i*20 + 4 gives 4, 24 and 44 at x 472.
            Sprite spriteToAdd = new Sprite(environment_hudTexture, 472, i * 20 + 4, 20, 20);
            gibletSprites.add(spriteToAdd);
        }

        // Sixteen-pixel steps from x 1008 down to 880 on row y 810; the list order here is the
        // order of the fields, not the order on the sheet.
        projectile_FUSESprite = new Sprite(environment_hudTexture, 1008, 810, 16, 16);
        projectile_SpikerSprite = new Sprite(environment_hudTexture, 992, 810, 16, 16);
        projectile_FreezerSprite = new Sprite(environment_hudTexture, 976, 810, 16, 16);
        projectile_RetaliatorSprite = new Sprite(environment_hudTexture, 960, 810, 16, 16);
        projectile_SpitterSprite = new Sprite(environment_hudTexture, 944, 810, 16, 16);
        projectile_BomberSprite = new Sprite(environment_hudTexture, 928, 810, 16, 16);
        projectile_TeleporterSprite = new Sprite(environment_hudTexture, 912, 810, 16, 16);
        projectile_MotherSprite = new Sprite(environment_hudTexture, 896, 810, 16, 16);
        projectile_SpawnerSprite = new Sprite(environment_hudTexture, 880, 810, 16, 16);

        // ------------- Encyclopedia Sprites -------------

        // 64x64 pixels each
        encyclopedia_WhitecoatPortrait = new Sprite(environment_hudTexture, 704, 256, 64, 64);
        // Portraits form rows of 64x64 cells at y 256, 320 and 384 spanning x 640 to 960; the
        // Mother portrait is the only one taken from row y 512.
        encyclopedia_HunterPortrait = new Sprite(environment_hudTexture, 640, 256, 64, 64);
        encyclopedia_SpitterPortrait = new Sprite(environment_hudTexture, 768, 256, 64, 64);
        encyclopedia_BomberPortrait = new Sprite(environment_hudTexture, 832, 256, 64, 64);
        encyclopedia_DefilerPortrait = new Sprite(environment_hudTexture, 896, 256, 64, 64);
        encyclopedia_EvisceratorPortrait = new Sprite(environment_hudTexture, 960, 256, 64, 64);
        encyclopedia_BreakerPortrait = new Sprite(environment_hudTexture, 640, 320, 64, 64);
        encyclopedia_Boss_DestroyerPortrait = new Sprite(environment_hudTexture, 704, 320, 64, 64);
        encyclopedia_Boss_SpikerPortrait = new Sprite(environment_hudTexture, 768, 320, 64, 64);
        encyclopedia_Boss_SpawnerPortrait = new Sprite(environment_hudTexture, 832, 320, 64, 64);
        encyclopedia_SkitterPortrait = new Sprite(environment_hudTexture, 896, 320, 64, 64);
        encyclopedia_Boss_TeleporterPortrait = new Sprite(environment_hudTexture, 960, 320, 64, 64);
        encyclopedia_Boss_ContaminatorPortrait = new Sprite(environment_hudTexture, 640, 384, 64, 64);
        encyclopedia_Boss_RefractorPortrait = new Sprite(environment_hudTexture, 704, 384, 64, 64);
        encyclopedia_Boss_FreezerPortrait = new Sprite(environment_hudTexture, 768, 384, 64, 64);
        encyclopedia_Boss_RetaliatorPortrait = new Sprite(environment_hudTexture, 832, 384, 64, 64);
        encyclopedia_PlayerPortrait = new Sprite(environment_hudTexture, 896, 384, 64, 64);
        encyclopedia_HivePortrait = new Sprite(environment_hudTexture, 960, 384, 64, 64);
        encyclopedia_Boss_MotherPortrait = new Sprite(environment_hudTexture, 960, 512, 64, 64);

        // Encyclopedia - Guns
        encyclopedia_Screwdriver = new Sprite(gunTexture, 0, 0, 128, 64);
        // A two-column grid of 128x64 cells on gunTexture: x 0 or 128, with rows at y 0, 64 and
        // 128.
        encyclopedia_NailGun = new Sprite(gunTexture, 128, 0, 128, 64);
        encyclopedia_RIOT = new Sprite(gunTexture, 0, 64, 128, 64);
        encyclopedia_HYPER = new Sprite(gunTexture, 128, 64, 128, 64);
        encyclopedia_ICE9 = new Sprite(gunTexture, 0, 128, 128, 64);
        encyclopedia_FUSE = new Sprite(gunTexture, 128, 128, 128, 64);

        // Encyclopedia - Other Items
        encyclopedia_Item_Ammo_NailGun = new Sprite(gunTexture, 64, 384, 64, 64);
        // Ammo pictures span rows y 384 and 448; medikits use row 576 and MOD items row 640, each
        // cell 64x64 on gunTexture.
        encyclopedia_Item_Ammo_RIOT = new Sprite(gunTexture, 128, 384, 64, 64);
        encyclopedia_Item_Ammo_HYPER = new Sprite(gunTexture, 192, 384, 64, 64);
        encyclopedia_Item_Ammo_ICE9 = new Sprite(gunTexture, 0, 448, 64, 64);
        encyclopedia_Item_Ammo_FUSE = new Sprite(gunTexture, 64, 448, 64, 64);
        encyclopedia_Item_MediKit_Standard = new Sprite(gunTexture, 0, 576, 64, 64);
        encyclopedia_Item_MediKit_Super = new Sprite(gunTexture, 64, 576, 64, 64);
        encyclopedia_Item_MOD_TimeDilator = new Sprite(gunTexture, 0, 640, 64, 64);
        encyclopedia_Item_MOD_ElectroField = new Sprite(gunTexture, 64, 640, 64, 64);
        encyclopedia_Item_MOD_NanoForge = new Sprite(gunTexture, 128, 640, 64, 64);
        encyclopedia_Item_MOD_LuckEnhancer = new Sprite(gunTexture, 192, 640, 64, 64);

        // Status Messages
        notification_CritSprite = new Sprite(environment_hudTexture, 557, 657, 34, 12);
        // Labels are stacked 12 pixels apart at x 557 (y 657, 669, 681, 693), and each width is
        // cut to fit its own text.
        notification_FreezeSprite = new Sprite(environment_hudTexture, 557, 669, 58, 12);
        notification_StunSprite = new Sprite(environment_hudTexture, 557, 681, 37, 12);
        notification_DoorOpenSprite = new Sprite(environment_hudTexture, 557, 693, 74, 12);

        // Mini-boss item effect children
        item_AOESmash = new Sprite(environment_hudTexture, 640, 512, 64, 64);
        // Three 64x64 effect cells side by side on row y 512.
        item_AOEGoo = new Sprite(environment_hudTexture, 704, 512, 64, 64);
        item_RectangleSmash = new Sprite(environment_hudTexture, 768, 512, 64, 64);

        // The vortex strip occupies the last 10 columns of a 1024-pixel-wide span (1014 + 10), and
        // the laser sight is a 2x17 sliver that is stretched when drawn.
        HYPERVortexSprite = new Sprite(environment_hudTexture, 1014, 576, 10, 64);
        laserSightSprite = new Sprite(environment_hudTexture, 560, 640, 2, 17);

        // 832x512, 16x64
        frostBeamSprite = new Sprite(environment_hudTexture, 832, 512, 16, 64);

        // 0x512px square, 256x256
        damageSprite = new Sprite(environment_hudTexture, 0, 512, 256, 256);

        // 256x512px square, 256x256
        gooSprite = new Sprite(environment_hudTexture, 256, 512, 256, 256);

        // Touchpad
        movementTouchpadBackground = new Sprite(environment_hudTexture, 0, 0, 256, 256);
        // The knob is half the background's width and height, 128 against 256.
        movementTouchpadKnob = new Sprite(environment_hudTexture, 256, 0, 128, 128);
        aimingTouchpadBackground = new Sprite(environment_hudTexture, 0, 256, 256, 256);
        // Uses the same rectangle as movementTouchpadKnob, so both knobs show identical art.
        aimingTouchpadKnob = new Sprite(environment_hudTexture, 256, 0, 128, 128);
        // Starts two pixels to the right of the knob cell's end (256 + 128 = 384).
        reticleSprite = new Sprite(environment_hudTexture, 386, 0, 64, 64);

        // Background Canvas Image
        backgroundCanvas_FloorSprite = new Sprite(environment_hudTexture, 640, 578, 30, 5);
        // The floor strip, main character and enemy group are separate rectangles so they can be
        // positioned independently on the canvas.
        backgroundCanvas_MainCharacterSprite = new Sprite(environment_hudTexture, 640, 583, 58, 44);
        backgroundCanvas_EnemyGroupSprite = new Sprite(environment_hudTexture, 698, 577, 144, 96);

        // Icon - Gun
        icon_Gun_Screwdriver = new Sprite(environment_hudTexture, 976, 842, 16, 16);
        // A 3x2 grid of 16x16 icons: columns at x 976, 992 and 1008, rows at y 842 and 858.
        icon_Gun_NailGun = new Sprite(environment_hudTexture, 992, 842, 16, 16);
        icon_Gun_RIOT = new Sprite(environment_hudTexture, 1008, 842, 16, 16);
        icon_Gun_HYPER = new Sprite(environment_hudTexture, 976, 858, 16, 16);
        icon_Gun_ICE9 = new Sprite(environment_hudTexture, 992, 858, 16, 16);
        icon_Gun_FUSE = new Sprite(environment_hudTexture, 1008, 858, 16, 16);

        // Icon - Power Up
        icon_PowerUp_NanoForge = new Sprite(environment_hudTexture, 976, 826, 16, 16);
        // Power-up icons share row y 826 with the credits icon, which sits one cell to the left at
        // x 960.
        icon_PowerUp_LuckEnhancer = new Sprite(environment_hudTexture, 992, 826, 16, 16);
        icon_PowerUp_TimeDilator = new Sprite(environment_hudTexture, 1008, 826, 16, 16);

        // Google Play Services
        icon_GooglePlayGameServices = new Sprite(environment_hudTexture, 924, 709, 100, 100);

        // Credits Button
        icon_Credits = new Sprite(environment_hudTexture, 960, 826, 16, 16);

        // Top-down view of power ups
        topDownPowerUp_TimeDilator = new Sprite(environment_hudTexture, 864, 512, 32, 32);
        // Normal states on row y 512; the activated states below use the same x values on row 544.
        topDownPowerUp_LuckEnhancer = new Sprite(environment_hudTexture, 896, 512, 32, 32);
        topDownPowerUp_NanoForge = new Sprite(environment_hudTexture, 928, 512, 32, 32);

        // Top-down view of power ups (when on)
        topDownPowerUp_TimeDilatorActivated = new Sprite(environment_hudTexture, 864, 544, 32, 32);
        topDownPowerUp_LuckEnhancerActivated = new Sprite(environment_hudTexture, 896, 544, 32, 32);
        topDownPowerUp_NanoForgeActivated = new Sprite(environment_hudTexture, 928, 544, 32, 32);

        // Decal
        decal_ExplosionBurn = new Sprite(environment_hudTexture, 950, 576, 64, 64);
        // Two 64x64 decals side by side on row y 576: blood smear at x 886, burn at x 950.
        decal_ExplosionBloodSmear = new Sprite(environment_hudTexture, 886, 576, 64, 64);

        // FUSE Equipment
        workbench_FUSESprite = new Sprite(environment_hudTexture, 964, 1004, 60, 20);
        // Each weapon has a 60x20 workbench cell with four 15x30 equipment cells directly above
        // it. For FUSE the equipment spans x 964 to 1024 (4 * 15 = 60, matching the bench width)
        // and y 974 to 1004, ending exactly where the bench begins. The HYPER, ICE9, RIOT and
        // NailGun blocks below repeat this with x 904 or 964 and bench rows at 1004, 954 or 904.
        equipment_FUSESprites = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // i*15 + 964 gives 964, 979, 994 and 1009.
            Sprite spriteToAdd = new Sprite(environment_hudTexture, i * 15 + 964, 974, 15, 30);
            equipment_FUSESprites.add(spriteToAdd);
        }

        // HYPER Equipment
        workbench_HYPERSprite = new Sprite(environment_hudTexture, 904, 1004, 60, 20);
        equipment_HYPERSprites = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Sprite spriteToAdd = new Sprite(environment_hudTexture, i * 15 + 904, 974, 15, 30);
            equipment_HYPERSprites.add(spriteToAdd);
        }

        // ICE9 Equipment
        workbench_ICE9Sprite = new Sprite(environment_hudTexture, 964, 954, 60, 20);
        equipment_ICE9Sprites = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Sprite spriteToAdd = new Sprite(environment_hudTexture, i * 15 + 964, 924, 15, 30);
            equipment_ICE9Sprites.add(spriteToAdd);
        }

        // RIOT Equipment
        workbench_RIOTSprite = new Sprite(environment_hudTexture, 904, 954, 60, 20);
        equipment_RIOTSprites = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Sprite spriteToAdd = new Sprite(environment_hudTexture, i * 15 + 904, 924, 15, 30);
            equipment_RIOTSprites.add(spriteToAdd);
        }

        // Nail Gun Equipment
        workbench_NailGunSprite = new Sprite(environment_hudTexture, 964, 904, 60, 20);
        equipment_NailGunSprites = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Sprite spriteToAdd = new Sprite(environment_hudTexture, i * 15 + 964, 874, 15, 30);
            equipment_NailGunSprites.add(spriteToAdd);
        }

        // Death Sprites
        death_WhitecoatSprite = new Sprite(animations_Texture, 512, 880, 48, 48);
        death_HunterSprite = new Sprite(animations_Texture, 560, 880, 48, 48);
        death_SpitterSprite = new Sprite(animations_Texture, 608, 880, 48, 48);
        death_EvisceratorSprite = new Sprite(animations_Texture, 656, 880, 48, 48);
        death_DefilerSprite = new Sprite(animations_Texture, 704, 880, 48, 48);
        death_BreakerSprite = new Sprite(animations_Texture, 752, 880, 48, 48);
        death_BomberSprite = new Sprite(animations_Texture, 800, 880, 48, 48);
        death_SkitterSprite = new Sprite(animations_Texture, 848, 880, 48, 48);
        death_Boss_TeleporterSprite = new Sprite(animations_Texture, 512, 832, 48, 48);
        death_Boss_SpikerSprite = new Sprite(animations_Texture, 560, 832, 48, 48);
        death_Boss_SpawnerSprite = new Sprite(animations_Texture, 608, 832, 48, 48);
        death_Boss_RetaliatorSprite = new Sprite(animations_Texture, 656, 832, 48, 48);
        death_Boss_RefractorSprite = new Sprite(animations_Texture, 704, 832, 48, 48);
        death_Boss_FreezerSprite = new Sprite(animations_Texture, 752, 832, 48, 48);
        death_Boss_DestroyerSprite = new Sprite(animations_Texture, 800, 832, 48, 48);
        death_Boss_ContaminatorSprite = new Sprite(animations_Texture, 848, 832, 48, 48);
        death_Boss_MotherSprite = new Sprite(animations_Texture, 896, 832, 48, 48);
        // The only death sprite taken from the environment sheet, and taller than wide, to match
        // the hive's 32x64 frames.
        death_HiveSprite = new Sprite(environment_hudTexture, 992, 642, 32, 64);

        // Must come after animations_Texture and environment_hudTexture exist; LoadAnimations
        // reads the first and its hive step reads the second.
        LoadAnimations();

        // Needs environment_hudTexture and the Constants floor counts; it runs after the
        // animations only because of call order, not because of any dependency on them.
        LoadCorridorFloorSprites();
    }

    /**
     * Builds one list of floor tiles per texture group and lays the groups out column-first on the
     * environment sheet.
     */
    private static void LoadCorridorFloorSprites() {
        floorSprites = new ArrayList<>();
        for (int i = 0; i < Constants.roomFloorTextureGroupNum; i++) {
            ArrayList<Sprite> floorSpriteArrayList = new ArrayList<>();
            // Groups fill a column top to bottom before moving right: the quotient picks the
            // column and the remainder picks the row.
            int x = i / Constants.roomFloorTextureGroupPerRowNum;
            // Columns start at x 256 and step by 384 pixels, which leaves room for six 64-pixel
            // tiles per group.
            x = (x * 384) + 256;
            int y = i % Constants.roomFloorTextureGroupPerRowNum;
            // For example, with 4 groups per column, group i = 5 gives column 1 and row 1, so x =
            // 640 and y = 192, and its tiles start at x 640, 704, 768 and so on.
            y = (y * 64) + 128;
            for (int j = 0; j < Constants.roomFloorTextureNum; j++) {
                // Tiles of one group lie side by side on the same row, 64 pixels apart.
                Sprite spriteToAdd = new Sprite(environment_hudTexture, j * 64 + x, y, 64, 64);
                floorSpriteArrayList.add(spriteToAdd);
            }
            // Outer list index equals the group number i, which is what GetFloorSprite expects as
            // roomFloorTextureID.
            floorSprites.add(floorSpriteArrayList);
        }
    }

    /**
     * Requires animations_Texture, so calling it before Load throws. TextureRegion.split cuts the
     * sheet into whole 32x32 cells indexed [row][column] and drops any partial cells at the right
     * or bottom edge. Each animation gets its frame duration in seconds and a half-open index
     * range for GetFrames. Lines can be reordered freely, because each GetFrames call is
     * independent.
     */
    public static void LoadAnimations(){
        //[rows of frames] x [columns of frames]
        tmp = TextureRegion.split(animations_Texture, animWidth, animHeight);

        player_WalkAnimation = new Animation<>(0.2f, GetFrames(0, 1, tmp));                // Single frame
        player_ReloadAnimation = new Animation<>(0.15f, GetFrames(8, 16, tmp));             // Screwdriver Reloading.                Stride: The length is 8 frames
        player_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(32, 40, tmp));       // Legs only animation, moving forward.  Stride: The length is 8 frames
        player_LegsStrafeAnimation = new Animation<>(0.1f, GetFrames(40, 46, tmp));        // Legs only animation, moving strafe.   Stride: The length is 6 frames

        // Regular enemies share a layout: an 8-frame walk, a single stand frame right after it, a
        // 7-frame attack filling the rest of that 16-index stretch, and legs 32 indices after the
        // walk. For the whitecoat that is 64–71, 72, 73–79 and 96–103; at 0.2 s a frame, the walk
        // loops every 1.6 s.
        whitecoat_WalkAnimation = new Animation<>(0.2f, GetFrames(64, 72, tmp));
        whitecoat_StandAnimation = new Animation<>(0.2f, GetFrames(72, 73, tmp));
        whitecoat_MeleeAnimation = new Animation<>(0.2f, GetFrames(73, 80, tmp));
        whitecoat_LegsForwardAnimation = new Animation<>(0.2f, GetFrames(96, 104, tmp));

        hunter_WalkAnimation = new Animation<>(0.2f, GetFrames(128, 136, tmp));
        hunter_MeleeAnimation = new Animation<>(0.2f, GetFrames(137, 144, tmp));
        hunter_StandAnimation = new Animation<>(0.2f, GetFrames(136, 137, tmp));
        hunter_LegsForwardAnimation = new Animation<>(0.2f, GetFrames(160, 168, tmp));

        spitter_WalkAnimation = new Animation<>(0.2f, GetFrames(192, 200, tmp));
        spitter_RangedAnimation = new Animation<>(0.2f, GetFrames(201, 208, tmp));
        spitter_StandAnimation = new Animation<>(0.2f, GetFrames(200, 201, tmp));
        spitter_LegsForwardAnimation = new Animation<>(0.2f, GetFrames(224, 232, tmp));

        bomber_WalkAnimation = new Animation<>(0.2f, GetFrames(256, 264, tmp));
        bomber_RangedAnimation = new Animation<>(0.2f, GetFrames(265, 272, tmp));
        bomber_StandAnimation = new Animation<>(0.2f, GetFrames(264, 265, tmp));
        bomber_LegsForwardAnimation = new Animation<>(0.2f, GetFrames(288, 296, tmp));

        eviscerator_WalkAnimation = new Animation<>(0.2f, GetFrames(320, 328, tmp));
        eviscerator_MeleeAnimation = new Animation<>(0.2f, GetFrames(329, 336, tmp));
        eviscerator_StandAnimation = new Animation<>(0.2f, GetFrames(328, 329, tmp));
        eviscerator_LegsForwardAnimation = new Animation<>(0.2f, GetFrames(352, 360, tmp));

        breaker_WalkAnimation = new Animation<>(0.2f, GetFrames(384, 392, tmp));
        // The breaker's smash takes the slot other enemies use for their attack (393–399), so its
        // melee comes from 425–431, after the legs.
        breaker_MeleeAnimation = new Animation<>(0.2f, GetFrames(425, 432, tmp));
        breaker_StandAnimation = new Animation<>(0.2f, GetFrames(392, 393, tmp));
        breaker_SmashAnimation = new Animation<>(0.2f, GetFrames(393, 400, tmp));
        breaker_LegsForwardAnimation = new Animation<>(0.2f, GetFrames(416, 424, tmp));

        defiler_WalkAnimation = new Animation<>(0.2f, GetFrames(448, 456, tmp));
        defiler_MeleeAnimation = new Animation<>(0.2f, GetFrames(457, 464, tmp));
        defiler_StandAnimation = new Animation<>(0.2f, GetFrames(456, 457, tmp));
        defiler_LegsForwardAnimation = new Animation<>(0.2f, GetFrames(480, 488, tmp));

        // Walk, melee and legs run at 0.1 s a frame, twice as fast as the stand frame's 0.2 s.
        skitter_WalkAnimation = new Animation<>(0.1f, GetFrames(512, 520, tmp));
        skitter_MeleeAnimation = new Animation<>(0.1f, GetFrames(521, 528, tmp));
        skitter_StandAnimation = new Animation<>(0.2f, GetFrames(520, 521, tmp));
        skitter_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(544, 552, tmp));

        // The Contaminator's walk and legs have only 4 frames each, and its ranged animation has
        // 12 frames (612–623), lasting 2.4 s at 0.2 s a frame.
        boss_Contaminator_WalkAnimation = new Animation<>(0.1f, GetFrames(576, 580, tmp));
        boss_Contaminator_StandAnimation = new Animation<>(0.1f, GetFrames(584, 585, tmp));
        boss_Contaminator_AOEAnimation = new Animation<>(0.1f, GetFrames(585, 592, tmp));
        boss_Contaminator_RangedAnimation = new Animation<>(0.2f, GetFrames(612, 624, tmp));
        boss_Contaminator_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(608, 612, tmp));
        // Indices 554–559 come from the rows otherwise holding the skitter's frames.
        boss_Contaminator_SpikeAnimation = new Animation<>(0.2f, GetFrames(554, 560, tmp));

        boss_Destroyer_WalkAnimation = new Animation<>(0.1f, GetFrames(640, 648, tmp));
        boss_Destroyer_StandAnimation = new Animation<>(0.1f, GetFrames(648, 649, tmp));
        boss_Destroyer_AOEAnimation = new Animation<>(0.2f, GetFrames(649, 656, tmp));
        boss_Destroyer_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(672, 680, tmp));
        boss_Destroyer_MeleeAnimation = new Animation<>(0.2f, GetFrames(680, 688, tmp));

        boss_Spiker_WalkAnimation = new Animation<>(0.1f, GetFrames(704, 712, tmp));
        boss_Spiker_StandAnimation = new Animation<>(0.1f, GetFrames(712, 713, tmp));
        boss_Spiker_RangedAnimation = new Animation<>(0.08f, GetFrames(713, 720, tmp));
        boss_Spiker_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(736, 744, tmp));
        boss_Spiker_AOEAnimation = new Animation<>(0.2f, GetFrames(744, 752, tmp));
        // Reuses the last three frames of the AOE range (749–751) at the same speed.
        boss_Spiker_ThresholdAnimation = new Animation<>(0.2f, GetFrames(749, 752, tmp));

        boss_Refractor_WalkAnimation = new Animation<>(0.1f, GetFrames(768, 776, tmp));
        boss_Refractor_StandAnimation = new Animation<>(0.1f, GetFrames(776, 777, tmp));
        boss_Refractor_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(800, 808, tmp));
        // The threshold range (808–812) and the special attack range (812–815) share frame 812.
        boss_Refractor_ThresholdAnimation = new Animation<>(0.2f, GetFrames(808, 813, tmp));
        boss_Refractor_SpecialAttackAnimation = new Animation<>(0.2f, GetFrames(812, 816, tmp));
        boss_Refractor_MeleeAnimation = new Animation<>(0.08f, GetFrames(777, 784, tmp));

        boss_Teleporter_WalkAnimation = new Animation<>(0.1f, GetFrames(832, 840, tmp));
        boss_Teleporter_StandAnimation = new Animation<>(0.1f, GetFrames(840, 841, tmp));
        boss_Teleporter_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(864, 872, tmp));
        boss_Teleporter_RangedAnimation = new Animation<>(0.08f, GetFrames(841, 848, tmp));
        boss_Teleporter_PreppingAnimation = new Animation<>(0.2f, GetFrames(872, 876, tmp));
        boss_Teleporter_SpecialAttackAnimation = new Animation<>(0.2f, GetFrames(876, 880, tmp));

        boss_Spawner_WalkAnimation = new Animation<>(0.1f, GetFrames(896, 904, tmp));
        boss_Spawner_StandAnimation = new Animation<>(0.1f, GetFrames(904, 908, tmp));
        boss_Spawner_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(928, 936, tmp));
        boss_Spawner_RangedAnimation = new Animation<>(0.2f, GetFrames(908, 912, tmp));
        boss_Spawner_SpecialAttackAnimation = new Animation<>(0.2f, GetFrames(936, 944, tmp));

        boss_Retaliator_WalkAnimation = new Animation<>(0.1f, GetFrames(960, 968, tmp));
        boss_Retaliator_StandAnimation = new Animation<>(0.1f, GetFrames(968, 969, tmp));
        boss_Retaliator_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(992, 1000, tmp));
        boss_Retaliator_MeleeAnimation = new Animation<>(0.2f, GetFrames(969, 976, tmp));
        boss_Retaliator_ThresholdAnimation = new Animation<>(0.2f, GetFrames(1000, 1004, tmp));
        // A one-frame animation, so it shows the same region no matter how much time has passed.
        boss_Retaliator_SpecialAttackAnimation = new Animation<>(0.2f, GetFrames(1004, 1005, tmp));
        boss_Retaliator_PreppingAnimation = new Animation<>(0.2f, GetFrames(1005, 1008, tmp));

        // The Freezer and Mother frames occupy indices 16–127 that the player ranges leave free,
        // so a character's frames are not always in one contiguous block of indices.
        boss_Freezer_WalkAnimation = new Animation<>(0.1f, GetFrames(16, 24, tmp));
        boss_Freezer_StandAnimation = new Animation<>(0.1f, GetFrames(24, 25, tmp));
        boss_Freezer_RangedAnimation = new Animation<>(0.2f, GetFrames(25, 32, tmp));
        boss_Freezer_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(48, 56, tmp));
        boss_Freezer_LegsStandAnimation = new Animation<>(0.1f, GetFrames(56, 57, tmp));
        boss_Freezer_ThresholdAnimation = new Animation<>(0.2f, GetFrames(57, 60, tmp));
        boss_Freezer_SpecialAttackAnimation = new Animation<>(0.2f, GetFrames(60, 61, tmp));
        boss_Freezer_PreppingAnimation = new Animation<>(0.2f, GetFrames(61, 64, tmp));

        boss_Mother_WalkAnimation = new Animation<>(0.1f, GetFrames(80, 88, tmp));
        boss_Mother_StandAnimation = new Animation<>(0.1f, GetFrames(88, 89, tmp));
        boss_Mother_LegsForwardAnimation = new Animation<>(0.1f, GetFrames(112, 120, tmp));
        boss_Mother_LegsStandAnimation = new Animation<>(0.1f, GetFrames(120, 121, tmp));
        boss_Mother_SpecialAttackAnimation = new Animation<>(0.2f, GetFrames(121, 128, tmp));
        boss_Mother_MeleeAnimation = new Animation<>(0.2f, GetFrames(89, 96, tmp));

        // One full cycle of each 8-frame firing animation takes 8 times its frame duration:
        // NailGun 0.12 s, Screwdriver 0.64 s, ICE9 1.2 s, RIOT 1.36 s, FUSE 1.6 s and HYPER 1.84
        // s.
        gun_NailGunShootingAnimation = new Animation<>(0.015f, GetFrames(944, 952, tmp));
        gun_HYPERShootingAnimation = new Animation<>(0.23f, GetFrames(976, 984, tmp));
        gun_ICE9ShootingAnimation = new Animation<>(0.15f, GetFrames(984, 992, tmp));
        gun_RIOTShootingAnimation = new Animation<>(0.17f, GetFrames(952, 960, tmp));
        gun_FUSEShootingAnimation = new Animation<>(0.2f, GetFrames(1008, 1016, tmp));
        gun_ScrewdriverShootingAnimation = new Animation<>(0.08f, GetFrames(1016, 1024, tmp));

        // Runs last and reads environment_hudTexture, which Load has already created.
        LoadHiveAnimations();
    }

    /**
     * Builds the two hive animations by hand because their 32x64 frames do not fit the 32x32 grid
     * that GetFrames indexes.
     */
    private static void LoadHiveAnimations() {

        int frames = 6;
        int startX = 640;
        int y = 448;
        int frameWidth = 32;
        int frameHeight = 64;
        // Six regions, one per frame, all on row y 448.
        TextureRegion[] frameArray = new TextureRegion[frames];
        int i, x;

        // x = 640 + i*32 gives idle frames at 640, 672, 704, 736, 768 and 800.
        for (i = 0; i < frames; i++) {
            x = startX + (i * frameWidth);
            TextureRegion frameRegion = new TextureRegion(environment_hudTexture, x, y, frameWidth, frameHeight);
            frameArray[i] = frameRegion;
        }

        // Six frames at 0.1 s each give a 0.6 s cycle.
        hive_IdleAnimation = new Animation<>(0.1f, frameArray);

        startX = 832;
        // A fresh array keeps the spawning frames separate from the array already handed to
        // hive_IdleAnimation.
        frameArray = new TextureRegion[frames];

        // Spawning frames lie at x 832, 864, ..., 992, so the last one ends at x 1024.
        for (i = 0; i < frames; i++) {
            x = startX + (i * frameWidth);
            TextureRegion frameRegion = new TextureRegion(environment_hudTexture, x, y, frameWidth, frameHeight);
            frameArray[i] = frameRegion;
        }

        hive_SpawningAnimation = new Animation<>(0.1f, frameArray);
    }

    /**
     * Turns a half-open range of linear frame indices [startIndex, endIndex) into an array of grid
     * cells, reading the grid row by row. The column count comes from animations_Texture's width
     * rather than from sheet, so sheet must be a split of that texture at animWidth.
     */
    public static TextureRegion[] GetFrames(int startIndex, int endIndex, TextureRegion[][] sheet) {
        // Integer division drops any partial column, matching how split builds the grid.
        int framesPerRow = animations_Texture.getWidth() / animWidth;
        // endIndex is exclusive, so GetFrames(8, 16, ...) yields 8 frames; equal indices yield an
        // empty array, and a start above the end makes the array size negative and throws.
        walkFrames = new TextureRegion[endIndex - startIndex];                      // Frames in range to make subarray of all animation frames

        int x, y;
        for (int i = startIndex; i < endIndex; i++) {
            // For example, if the sheet were 1024 pixels wide, framesPerRow would be 32, so index
            // 73 maps to row 2 and column 9.
            y = i / framesPerRow;
            x = i % framesPerRow;
            // Indices beyond the grid's rows or columns throw ArrayIndexOutOfBoundsException.
            walkFrames[i - startIndex] = sheet[y][x];
        }

        // Returns the new array, which the caller passes straight into an Animation.
        return walkFrames;
    }

    /**
     * Releases the skin and the four textures held in fields. Every sprite and region cut from
     * them shares those textures, so none may be drawn after this. The null checks let it run even
     * when Load never ran or stopped partway.
     */
    public static void dispose() {
        if (uiSkin != null) {
            uiSkin.dispose();
        }
        if (animations_Texture != null) {
            animations_Texture.dispose();
        }
        if (nullTex != null) {
            nullTex.dispose();
        }
        if (gunTexture != null) {
            gunTexture.dispose();
        }
        if (environment_hudTexture != null) {
            environment_hudTexture.dispose();
        }
    }

    /**
     * Both shorts widen to int for the list lookup. It needs Load to have built floorSprites
     * first, and an id or index outside the built ranges makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public static Sprite GetFloorSprite(short roomFloorTextureID, short spriteIndex) {
        return floorSprites.get(roomFloorTextureID).get(spriteIndex);
    }

    /**
     * Independent of Load: it touches only Gdx.files and its own texture, so it can run before the
     * main assets are loaded.
     */
    public static void LoadSplashScreen(){
        // The texture lives only inside splashScreenSprite; each call creates a new one.
        Texture splashTexture = new Texture(Gdx.files.internal("data/splash_Big.png"));
        splashScreenSprite = new Sprite(splashTexture);
    }
}
