package com.jalvitra;

import com.badlogic.gdx.Gdx;

/**
 * Shared tuning values and enumerations. Most fields are non-final statics, so they can be
 * reassigned at runtime and every reader sees the change.
 */
public class Constants
{
	/** A Finite State Machine is used for our enemies' core decision-making. This enumeration lists every possible state the entity may be in. */
	public enum AIState
	{
		Sleeping,
		Idle,
		LOSWander,
		CellWander,
		FollowGoalCharacter,
		Turret,
		MeleeAttack,
		RangedAttack,
		AOEAttack,
		SpecialAttack,
		Prepping,
		Fleeing,
		ThresholdAttack
	}
	
	public enum AOETypes
	{
		Slow,
		Stun,
		Freeze,
		None,
	}
	
	/** Enumeration listing all possible Accessories that can be setup in the Equipment menu. */
	public enum Accessories
	{
		/**
		 * Each constant carries an explicit value instead of relying on ordinal(), so reordering
		 * the list does not change getValue(). The values currently equal the ordinals, 0 to 5.
		 */
		Gun_1(0),
		Gun_2(1),
		Gun_3(2),
		Flashlight_1(3),
		Flashlight_2(4),
		Flashlight_3(5);
		
		private int value;
		
		private Accessories(int _value)
		{
			this.value = _value;
		}
		
		public int getValue()
		{
			return value;
		}
	}
	
	/** Enumeration listing all possible Attributes that can be setup in the Equipment menu. */
	public enum Attributes
	{
		/**
		 * As with Accessories, the values are explicit and independent of declaration order. They
		 * currently match the ordinals.
		 */
		Gun_Damage(0),
		Gun_ROF(1),
		Gun_3(2),
		Flashlight_1(3),
		Flashlight_2(4),
		Flashlight_3(5);
		
		private int value;
		
		Attributes(int _value)
		{
			this.value = _value;
		}
		
		public int getValue()
		{
			return value;
		}
	}
	
	// General variables
	protected static final float touchTapTime = 0.12f;
	public static final float controllerSelectionButtonSizeInches = 0.18f;
	public static final float touchPadSizeInches = 0.7f;
	public static final float default_MovementTouchPadOffsetInches_X = 0.15f;
	public static final float default_AimingTouchPadOffsetInches_X = 0.15f;
	
	public static final float default_MovementTouchPadOffsetInches_Y = 0.5f;
	public static final float default_AimingTouchPadOffsetInches_Y = 0.5f;
	
	public static final float equipment_LeftRightWidth = 0.14f;
	public static final float equipment_WorkbenchWidth = 0.5f;
	
	public enum CharacterID { 
		Whitecoat, 
		Spitter, 
		Skitter, 
		Hunter, 
		Eviscerator, 
		Defiler, 
		Breaker, 
		Bomber, 
		Boss_Teleporter, 
		Boss_Spiker, 
		Boss_Spawner, 
		Boss_Retaliator, 
		Boss_Refractor, 
		Boss_Mother, 
		Boss_Freezer, 
		Boss_Contaminator, 
		Boss_Destroyer, 
		};
	/** This enumerations is to identify all of the different doodad objects within the game. */
	public enum DoodadID
	{
		/** A freezer used to store mutated character corpses for indefinite periods of time. */
		BioWeapon,
		/** A pillar that a character cannot push through, and is destroyed by projectiles. */
		BreakablePillar,
		/** A wall that a character cannot push through, and is destroyed by projectiles. */
		BreakableWall,
		/** A chair used to sit at a computer. */
		ComputerChair,
		/** A desk used in conjunction with a computer chair. */
		ComputerDesk,
		/** A large console that outputs information about the status of the world. */
		ControlPanel,
		/** A box used to carry equipment. */
		Crate,
		CryoContainer,
		CryoCore,
		CryoLight,
		CryoTube,
		Door,
		DoorSwitch,
		DoubleDoorSwitch,
		Flatbed,
		GameSwitch,
		LaboratoryExperiment,
		LaboratoryStorageRack,
		LabTank,
		LevelSwitch,
		Mainframe,
		MainframeEquipment,
		MedicalEquipment,
		MedSwitch,
		MedTable,
		MutagenContainer,
		MutagenStorageRack,
		MutagenStorageRailing,
		MutagenTable,
		MutagenVat,
		Pillar,
		RoboticsCore,
		ServerRack,
		ShootableCrate,
		StorageRack,
		TutorialDoor,
		Workbench,
		Equipment_HYPER_Left,
		Equipment_HYPER_Right,
		Equipment_HYPER_Workbench,
		Equipment_RIOT_Left,
		Equipment_RIOT_Right,
		Equipment_RIOT_Workbench,
		Equipment_ICE9_Left,
		Equipment_ICE9_Right,
		Equipment_ICE9_Workbench,
		Equipment_FUSE_Left,
		Equipment_FUSE_Right,
		Equipment_FUSE_Workbench,
		Equipment_NailGun_Left,
		Equipment_NailGun_Right,
		Equipment_NailGun_Workbench
	};
	
	/**
	 * State management for the FUSE projectile. Determines how the projectile reacts based on it's current state.
	 *
	 */
	public enum FUSEProjectileState
	{
		Flying,
		Attached,
		Exploding,
		Exploded,
	}
	
	public enum GameState
	{
		Paused,
		MainMenu,
		InventoryMenu,
		Playing,
		ResultsMenu,
		Loading,
		Fading,
		EndGame,
	}
	
	/**  Different states that the gun can use. */
	public enum GunState
	{
		Idle,
		Firing,
	};
	
	public enum ItemID
	{
		Ammo_FUSE,
		Ammo_HYPER,
		Ammo_ICE9,
		Ammo_NailGun,
		Ammo_RIOT,
		AOEGoo,
		AOEPoison,
		AOESmash,
		Boss_ContaminatorSpike_Collision,
		Boss_ContaminatorSpike,
		DoorTrigger,
		Electronics,
		EnemyHive,
		Explosion,
		Flashlight,
		Gun_FUSE,
		Gun_HYPER,
		Gun_ICE9,
		Gun_NailGun,
		Gun_RIOT,
		MedKit_Standard,
		MedKit_Super,
		PowerUp_DoubleDamage,
		PowerUp_Invincibility,
		PowerUp_NanoForge,
		PowerUp_Speed,
		RectangleSmash,
		Scrap,
		Tutorial_EnemyHive,
		TutorialTextTrigger,
		Giblet
	}
	
	public enum MenuState
	{
		PlayingMap,
		PlayingGun,
		PlayingFlashlight,
		PlayingPause,
		Main,
		Options,
		Extras,
		Encyclopedia,
		Modifiers,
		HighScores,
		Confirm_NewGame,
		CreateNewGame,
		NewGameIntro,
		Modifiers_NeedPurchase,
		Tutorial,
		Ask_Tutorial,
		ConfigureTouchPads,
		ContinueGameIntro,
		Modifiers_NoConnection,
		Modifiers_NoPurchasedInventory
	};
	
	public enum NotificationID
	{
		Crit,
		DoorOpen,
		Freeze,
		Stun,
		Ammo_NailGun,
		Ammo_HYPER,
		Ammo_RIOT,
		Ammo_FUSE,
		Ammo_ICE9,
		Gun_NailGun,
		Gun_HYPER,
		Gun_RIOT,
		Gun_FUSE,
		Gun_ICE9,
		MOD_LuckEnhancer,
		MOD_NanoForge,
		MOD_TimeDilator,
	};
	
	public enum ProjectileID
	{
		BomberExplosion,
		Bomber,
		Freezer,
		FUSE,
		ICE9,
		Mother,
		Retaliator,
		Spawner,
		Spiker,
		Spitter,
		TeleporterExplosion,
		Teleporter
	}
	
	public enum Team
	{
		Player,
		Good,
		Neutral,
		Bad,
		Bad_Projectile,
		Item
	}
	
	public enum TracerID
	{
		Nail,
		HYPER,
		RIOT,
		HYPERVortex
	}
	
	public static float basicForceForMovement = 10.0f;
	
	public static float GetDefaultControllerMovementTouchPadOffsetInches_X()
	{
		return default_MovementTouchPadOffsetInches_X;
	}
	
	public static float GetDefaultControllerMovementTouchPadOffsetInches_Y()
	{
		// Height in pixels divided by vertical pixels per inch gives the screen height in inches.
		// The int height is promoted to float, so nothing is truncated.
		float screenHeightInches = Gdx.graphics.getHeight() / Gdx.graphics.getPpiY();
		// Screens taller than 3 in centre the pad vertically: 1200 px at 300 ppi is 4 in, giving
		// 2.0 in. At 3 in or less the fixed 0.5 in default is used.
		return screenHeightInches > 3.0f ? screenHeightInches / 2.0f : default_MovementTouchPadOffsetInches_Y;
	}
	
	public static float GetDefaultControllerAimingTouchPadOffsetInches_X()
	{
		return default_AimingTouchPadOffsetInches_X;
	}
	
	public static float GetDefaultControllerAimingTouchPadOffsetInches_Y()
	{
		// This uses the same rule as the movement pad, so both pads sit at the same height on any
		// screen.
		float screenHeightInches = Gdx.graphics.getHeight() / Gdx.graphics.getPpiY();
		return screenHeightInches > 3.0f ? screenHeightInches / 2.0f : default_AimingTouchPadOffsetInches_Y;
	}
	
	public enum TutorialState
	{
		Movement,
		Melee,
		GetGun,
		Shooting,
		PowerUp,
		DoorSwitch
	}
	
	public static final float tier0EnemyFraction = 0.2f;
	public static final float tier1EnemyFraction = 0.5f;
	public static final float tier2EnemyFraction = 0.75f;
	public static final float tier3EnemyFraction = 1.0f;
	public static final float maxArenaTiers = 3.0f;
	public static final short arenaIncrement = 3;
	
	public static final float reloadingFrameDuraion = 0.15f;
	public static final float shootingFrameDuration = 0.1f;
	
	// Collision filters are used as bit identifiers for all of our entities.
	// We have them hard-coded in as short instead of enums to insure the bitwise 'and' work inside the engine.
	public static short CF_Player_Group = 0x0002;
	/**
	 * Box2D lets two fixtures collide only when each mask contains the other's category bit, so a
	 * pairing must be enabled on both sides. For example, 0x066E is
	 * 0x0400|0x0200|0x0040|0x0020|0x0008|0x0004|0x0002, so the player meets corridor lights,
	 * items, projectiles, elvoro, walls, enemies and players.
	 */
	public static short CF_Player_Category_Bits = 0x0002;
	public static short CF_Player_Mask_Bits = 0x066E;
	
	public static short CF_Enemy_Group = 0x0004;
	public static short CF_Enemy_Category_Bits = 0x0004;
	/**
	 * 0x0C2E omits 0x0040, so enemy projectiles pass through enemies while player projectiles
	 * (0x0800) hit them.
	 */
	public static short CF_Enemy_Mask_Bits = 0x0C2E;
	
	public static short CF_Wall_Group = 0x0008;
	public static short CF_Wall_Category_Bits = 0x0008;
	/**
	 * 0x0FFF sets every category bit used here, so a wall blocks anything whose own mask includes
	 * 0x0008.
	 */
	public static short CF_Wall_Mask_Bits = 0x0FFF;
	
	public static short CF_Doodad_Group = 0x0020;
	public static short CF_Doodad_Category_Bits = 0x0020;
	public static short CF_Doodad_Mask_Bits = 0x042E;
	
	public static short CF_Projectile_Group = 0x0040;
	public static short CF_Projectile_Category_Bits = 0x0040;
	/**
	 * 0x040A covers corridor lights, walls and the player.
	 */
	public static short CF_Projectile_Mask_Bits = 0x040A;
	
	public static short CF_LightWall_Group = 0x0080;
	public static short CF_LightWall_Category_Bits = 0x0080;
	/**
	 * This mask holds the wall bit only.
	 */
	public static short CF_LightWall_Mask_Bits = 0x0008;
	
	public static short CF_Item_Group = 0x0200;
	public static short CF_Item_Category_Bits = 0x0200;
	/**
	 * 0x0202 means items touch only players and other items.
	 */
	public static short CF_Item_Mask_Bits = 0x0202;
	
	public static short CF_Corridor_Light_Group = 0x0400;
	public static short CF_Corridor_Light_Category_Bits = 0x0400;
	public static short CF_Corridor_Light_Mask_Bits = 0x006E;
	
	public static short CF_PlayerProjectile_Group = 0x0800;
	public static short CF_PlayerProjectile_Category_Bits = 0x0800;
	/**
	 * 0x040C covers corridor lights, walls and enemies, and leaves out the player and other player
	 * projectiles.
	 */
	public static short CF_PlayerProjectile_Mask_Bits = 0x040C;
	
	public static final float critHitChance = 0.25f;
	public static final float baseCritChance = 0.2f;
	public static final float critHitMultiplier = 2.0f;
	
	public static final short notificationAmount = 10;
	
	public static final float baseEnemyMeleeDamage = 10.0f;
	public static final float baseBulletDamage = 10.0f;
	
	public static final float gooDuration = 0.25f;
	public static final short gooSpriteNum = 3;
	
	public static int menuNavigationButtonHeight = 40;
	
	public static final float bulletFreezeDuration = 1.0f;
	
	public static short corridorFloorTextureNum = 12;
	
	public static short roomFloorTextureNum = 6;
	public static short roomFloorTextureGroupNum = 10;
	public static short roomFloorTextureGroupPerRowNum = 8;
	
	// File system files
	public static final String SavedGameFileName = "save.ttf";
	public static final String OptionsFileName = "options.ttf";
	public static final String StatisticsFileName = "statistics.ttf";
	
	// Map constraints	
	public static float Two_PI = (float) Math.PI * 2.0f;
	/**
	 * LevelInfo divides its display area by these to size each map square.
	 */
	public static int maxMapX = 9;
	public static int maxMapY = 9;
	public static float mapCellSize = 0.5f;
	public static int levelsInACampaign = 12;
	
	public static int adjacentCellPlacementScore = 1;
	public static int overlappingCellPlacementScore = 3;
	public static int overlappingRoomCellPlacementScore = 100;
	
	public static int minRoomWidth = 3;
	public static int minRoomHeight = 3;
	public static int maxRoomWidth = 4;
	public static int maxRoomHeight = 4;
	public static int minArenaWidth = 4;
	public static int minArenaHeight = 4;
	public static int maxArenaWidth = 8;
	public static int maxArenaHeight = 8;
	
	public static int minNumberOfRooms = 3;
	public static int maxNumberOfRooms = 8;
	
	public static float cellSize = 2.0f; 	// world units
	public static float lineWidth = 0.1f;	// world units
	
	public static int changeDirectionModifier = 60;
	public static int sparsenessFactorMax = 15;
	
	public static int deadEndRemovalModifier = 0;
	
	public static final int lightRays = 80;
	
	public static int tilesPerCell = 6;
	
	public static int maxNumberOfCorridorLights = 20;
	public static int minNumberOfCorridorLights = 3;
	
	public static int maxRoomTypes = 3;
	
	/**
	 * 14 is 10 × √2 ≈ 14.14 rounded, so diagonal steps cost more than straight ones while costs
	 * stay integers.
	 */
	public static int simpleMovementCost = 10;
	public static int diagonalMovementCost = 14;
	
	// AI Constants
	public static final int BossEnemyNum = 8;
	
	/**
	 * This is computed once at class load: 2.0 / 6 ≈ 0.333 world units per tile. Reassigning
	 * cellSize or tilesPerCell later does not update it.
	 */
	public static float tileSize = cellSize / tilesPerCell;
	
	/** Interval used to update our enemy AI's. */
	public static float updateAITime = 0.2f;
	
	public static int pathFindingPerAIUpdate = 3;
	
	public static int worldWidth = 25;
	public static int worldHeight = 25;
	public static int worldBuffer = 4;
	
	// Particle handler constants
	
	public static int particleAmount = 128;
	public static int gibletAmount = 32;
	public static int decalAmount = 32;
	
	public static float startingMuzzleFlashTime = 0.1f;
	public static float startingTracerTime = 0.5f;
	
	public enum DecalID
	{
		ExplosionBurn,
		ExplosionBloodSmear,
		DeathWhitecoat,
		DeathHunter,
		DeathSpitter,
		DeathEviscerator,
		DeathDefiler,
		DeathBreaker,
		DeathBomber,
		DeathSkitter,
		DeathBossTeleporter,
		DeathBossSpiker,
		DeathBossSpawner,
		DeathBossRetaliator,
		DeathBossRefractor,
		DeathBossFreezer,
		DeathBossDestroyer,
		DeathBossContaminator,
		DeathBossMother,
	}
};
