/*
 * Decodes stored integer codes into the enum constants of Constants and maps those constants to
 * new game objects, shared sprites or message text. Data moves in two steps. An int goes through
 * one of the Get...IDFromInt methods, which matches it against each constant's ordinal. The
 * resulting constant then goes to the matching Get...FromID, GetSpriteFrom... or GetStringFrom...
 * method, a switch that builds or picks the result. Every method is static and the class has no
 * fields, so the calls need no set order. The int decoders never fail and fall back to a fixed
 * constant, while the switches return null for any constant they have no case for.
 */
package com.jalvitra;

import Character.BasicEnemyCharacter;
import Character.BomberEnemyCharacter;
import Character.BossEnemyCharacter;
import Character.Boss_Contaminator;
import Character.Boss_Destroyer;
import Character.Boss_Freezer;
import Character.Boss_Mother;
import Character.Boss_Refractor;
import Character.Boss_Retaliator;
import Character.Boss_Spawner;
import Character.Boss_Spiker;
import Character.Boss_Teleporter;
import Character.BreakerEnemyCharacter;
import Character.DefilerEnemyCharacter;
import Character.EvisceratorEnemyCharacter;
import Character.HunterEnemyCharacter;
import Character.SkitterEnemyCharacter;
import Character.SpitterEnemyCharacter;
import Character.WhitecoatEnemyCharacter;

import Elvoro.BioWeapon;
import Elvoro.BreakablePillar;
import Elvoro.BreakableWall;
import Elvoro.ComputerChair;
import Elvoro.ComputerDesk;
import Elvoro.ControlPanel;
import Elvoro.Crate;
import Elvoro.CryoContainer;
import Elvoro.CryoCore;
import Elvoro.CryoLight;
import Elvoro.CryoTube;
import Elvoro.Doodad;
import Elvoro.Door;
import Elvoro.DoorSwitch;
import Elvoro.DoubleDoorSwitch;
import Elvoro.Equipment_FUSE_Left;
import Elvoro.Equipment_FUSE_Right;
import Elvoro.Equipment_FUSE_Workbench;
import Elvoro.Equipment_HYPER_Left;
import Elvoro.Equipment_HYPER_Right;
import Elvoro.Equipment_HYPER_Workbench;
import Elvoro.Equipment_ICE9_Left;
import Elvoro.Equipment_ICE9_Right;
import Elvoro.Equipment_ICE9_Workbench;
import Elvoro.Equipment_NailGun_Left;
import Elvoro.Equipment_NailGun_Right;
import Elvoro.Equipment_NailGun_Workbench;
import Elvoro.Equipment_RIOT_Left;
import Elvoro.Equipment_RIOT_Right;
import Elvoro.Equipment_RIOT_Workbench;
import Elvoro.Flatbed;
import Elvoro.LabTank;
import Elvoro.LaboratoryExperiment;
import Elvoro.LaboratoryStorageRack;
import Elvoro.LevelSwitch;
import Elvoro.Mainframe;
import Elvoro.MainframeEquipment;
import Elvoro.MedSwitch;
import Elvoro.MedTable;
import Elvoro.MedicalEquipment;
import Elvoro.MutagenContainer;
import Elvoro.MutagenStorageRack;
import Elvoro.MutagenStorageRailing;
import Elvoro.MutagenTable;
import Elvoro.MutagenVat;
import Elvoro.Pillar;
import Elvoro.RoboticsCore;
import Elvoro.ServerRack;
import Elvoro.ShootableCrate;
import Elvoro.StorageRack;
import Elvoro.TutorialDoor;
import Elvoro.Workbench;

import CymeFen.CymeFen_2;

import Items.AOEGoo;
import Items.AOEPoison;
import Items.AOESmash;
import Items.Ammo_FUSE;
import Items.Ammo_HYPER;
import Items.Ammo_ICE9;
import Items.Ammo_NailGun;
import Items.Ammo_RIOT;
import Items.Boss_ContaminatorSpike;
import Items.Boss_ContaminatorSpike_Collision;
import Items.DoorTrigger;
import Items.Electronics;
import Items.EnemyHive;
import Items.Explosion_FUSE;
import Items.Flashlight;
import Items.Giblet;
import Items.Gun_FUSE;
import Items.Gun_HYPER;
import Items.Gun_ICE9;
import Items.Gun_NailGun;
import Items.Gun_RIOT;
import Items.Item;
import Items.MedKit_Standard;
import Items.MedKit_Super;
import Items.PowerUp_DoubleDamage;
import Items.PowerUp_Invincibility;
import Items.PowerUp_NanoForge;
import Items.PowerUp_Speed;
import Items.RectangleSmash;
import Items.Scrap;
import Items.TutorialTextTrigger;
import Items.Tutorial_EnemyHive;

import Projectiles.BomberExplosionProjectile;
import Projectiles.BomberProjectile;
import Projectiles.FUSEProjectile;
import Projectiles.FreezerProjectile;
import Projectiles.ICE9Projectile;
import Projectiles.MotherProjectile;
import Projectiles.Projectile;
import Projectiles.RetaliatorProjectile;
import Projectiles.SpawnerProjectile;
import Projectiles.SpikerProjectile;
import Projectiles.SpitterProjectile;
import Projectiles.TeleporterExplosionProjectile;
import Projectiles.TeleporterProjectile;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Every member is static, so callers use the class name directly. A new constant added to a
 * Constants enum decodes from its int without any change here, but its factory or lookup switch
 * returns null until a matching case is added.
 */
public class LoadingHelper 
{
	
	/**
	 * Builds a fresh enemy for characterID, passing _world and _cymeFen to the constructor in
	 * every case. The nine boss IDs appear here as well as in GetBossEnemyCharacterFromID; that
	 * compiles only because each boss class is assignable to BasicEnemyCharacter, so a caller
	 * needing boss-only members should use the boss method. A null characterID throws
	 * NullPointerException from the switch, as Java does when switching on a null enum.
	 */
	public static BasicEnemyCharacter GetBasicEnemyCharacterFromID(Constants.CharacterID characterID, World _world, CymeFen_2 _cymeFen)
	{
		// Stays null unless a case below matches, so null is the "no character built" result
		// callers must check for.
		BasicEnemyCharacter character = null;
		
		switch (characterID)
		{
			case Whitecoat:
				character = new WhitecoatEnemyCharacter(_world, _cymeFen);
				break;
			case Spitter:
				character = new SpitterEnemyCharacter(_world, _cymeFen);
				break;
			case Skitter:
				character = new SkitterEnemyCharacter(_world, _cymeFen);
				break;
			case Hunter:
				character = new HunterEnemyCharacter(_world, _cymeFen);
				break;
			case Eviscerator:
				character = new EvisceratorEnemyCharacter(_world, _cymeFen);
				break;
			case Defiler:
				character = new DefilerEnemyCharacter(_world, _cymeFen);
				break;
			case Breaker:
				character = new BreakerEnemyCharacter(_world, _cymeFen);
				break;
			case Bomber:
				character = new BomberEnemyCharacter(_world, _cymeFen);
				break;
			case Boss_Teleporter:
				character = new Boss_Teleporter(_world, _cymeFen);
				break;
			case Boss_Spiker:
				character = new Boss_Spiker(_world, _cymeFen);
				break;
			case Boss_Spawner:
				character = new Boss_Spawner(_world, _cymeFen);
				break;
			case Boss_Retaliator:
				character = new Boss_Retaliator(_world, _cymeFen);
				break;
			case Boss_Refractor:
				character = new Boss_Refractor(_world, _cymeFen);
				break;
			case Boss_Mother:
				character = new Boss_Mother(_world, _cymeFen);
				break;
			case Boss_Freezer:
				character = new Boss_Freezer(_world, _cymeFen);
				break;
			case Boss_Contaminator:
				character = new Boss_Contaminator(_world, _cymeFen);
				break;
			case Boss_Destroyer:
				character = new Boss_Destroyer(_world, _cymeFen);
				break;
			// Any CharacterID not listed above leaves character null.
			default:
				break;
		}
		
		return character;
	}
	
	/**
	 * Same construction as GetBasicEnemyCharacterFromID, limited to the nine boss IDs and typed as
	 * BossEnemyCharacter. A regular enemy ID such as Whitecoat returns null here instead of an
	 * object.
	 */
	public static BossEnemyCharacter GetBossEnemyCharacterFromID(Constants.CharacterID characterID, World _world, CymeFen_2 _cymeFen)
	{
		BossEnemyCharacter character = null;
		
		switch (characterID)
		{
			case Boss_Teleporter:
				character = new Boss_Teleporter(_world, _cymeFen);
				break;
			case Boss_Spiker:
				character = new Boss_Spiker(_world, _cymeFen);
				break;
			case Boss_Spawner:
				character = new Boss_Spawner(_world, _cymeFen);
				break;
			case Boss_Retaliator:
				character = new Boss_Retaliator(_world, _cymeFen);
				break;
			case Boss_Refractor:
				character = new Boss_Refractor(_world, _cymeFen);
				break;
			case Boss_Mother:
				character = new Boss_Mother(_world, _cymeFen);
				break;
			case Boss_Freezer:
				character = new Boss_Freezer(_world, _cymeFen);
				break;
			case Boss_Contaminator:
				character = new Boss_Contaminator(_world, _cymeFen);
				break;
			case Boss_Destroyer:
				character = new Boss_Destroyer(_world, _cymeFen);
				break;
			default:
				break;
		}
		
		return character;
	}
	
	/**
	 * Maps a stored int back to the CharacterID whose ordinal equals it, so the encoding is the
	 * declaration order in Constants. Reordering or inserting constants changes what previously
	 * stored ints decode to. Example: id 0 gives the first declared constant, while id -1, or any
	 * id at or past the number of constants, matches nothing and returns Whitecoat. Bad input
	 * therefore never throws; it silently becomes Whitecoat.
	 */
	public static Constants.CharacterID GetCharacterIDFromInt(int id)
	{
		// Fallback returned when no ordinal matches id.
		Constants.CharacterID characterID = Constants.CharacterID.Whitecoat;
		
		// Compares each constant's ordinal to id and stops at the first match. Ordinals run 0 to
		// n-1 in declaration order, so a match, when there is one, is at index id.
		for (int j = 0; j < Constants.CharacterID.values().length; ++j)
		{
			if (id == Constants.CharacterID.values()[j].ordinal())
			{
				characterID = Constants.CharacterID.values()[j];
				break;
			}
		}
		
		return characterID;
	}
	
	/**
	 * Same ordinal decoding as GetCharacterIDFromInt, applied to ItemID; an id outside the
	 * constant range yields Scrap.
	 */
	public static Constants.ItemID GetItemIDFromInt(int id)
	{
		Constants.ItemID itemID = Constants.ItemID.Scrap;
		
		for (int j = 0; j < Constants.ItemID.values().length; ++j)
		{
			if (id == Constants.ItemID.values()[j].ordinal())
			{
				itemID = Constants.ItemID.values()[j];
				break;
			}
		}
		
		return itemID;
	}
	
	/**
	 * Builds a new Item for itemID with zeros for every numeric constructor argument. Every case
	 * except Giblet passes _cymeFen; only AOEGoo, Explosion_FUSE and Giblet also receive _world.
	 * An ItemID without a case returns null, and a null itemID throws NullPointerException from
	 * the switch.
	 */
	public static Item GetItemFromID(Constants.ItemID itemID, World _world, CymeFen_2 _cymeFen)
	{
		Item item = null;
		
		switch (itemID)
		{
			case Ammo_FUSE:
				// Ammo and most pickups take _cymeFen plus two zero numbers; the constructors
				// below that take more arguments get zeros, false or null for all of them.
				item = new Ammo_FUSE(_cymeFen, 0, 0);
				break;
			case Ammo_HYPER:
				item = new Ammo_HYPER(_cymeFen, 0, 0);
				break;
			case Ammo_ICE9:
				item = new Ammo_ICE9(_cymeFen, 0, 0);
				break;
			case Ammo_NailGun:
				item = new Ammo_NailGun(_cymeFen, 0, 0);
				break;
			case Ammo_RIOT:
				item = new Ammo_RIOT(_cymeFen, 0, 0);
				break;
			case AOEGoo:
				item = new AOEGoo(_cymeFen, 0, 0, 0, 0, _world);
				break;
			case AOEPoison:
				item = new AOEPoison(_cymeFen, 0, 0, 0, 0);
				break;
			case AOESmash:
				item = new AOESmash(_cymeFen, 0, 0, 0, 0);
				break;
			case Boss_ContaminatorSpike_Collision:
				item = new Boss_ContaminatorSpike_Collision(_cymeFen, 0, 0, 0, 0);
				break;
			case Boss_ContaminatorSpike:
				item = new Boss_ContaminatorSpike(_cymeFen, 0, 0, 0, 0, null);
				break;
			case DoorTrigger:
				item = new DoorTrigger(_cymeFen, 0, 0);
				break;
			case Electronics:
				item = new Electronics(_cymeFen, 0, 0);
				break;
			case EnemyHive:
				item = new EnemyHive(_cymeFen, 0, 0, 0);
				break;
			// The ItemID constant is Explosion, but the object built is an Explosion_FUSE, so this
			// ID always decodes to that type.
			case Explosion:
				item = new Explosion_FUSE(_world, _cymeFen, 0, 0, 0, 0, null);
				break;
			case Flashlight:
				item = new Flashlight(_cymeFen, 0, 0);
				break;
			case Gun_FUSE:
				item = new Gun_FUSE(_cymeFen, 0, 0, 0);
				break;
			case Gun_HYPER:
				item = new Gun_HYPER(_cymeFen, 0, 0, 0);
				break;
			case Gun_ICE9:
				item = new Gun_ICE9(_cymeFen, 0, 0, 0);
				break;
			case Gun_NailGun:
				item = new Gun_NailGun(_cymeFen, 0, 0, 0);
				break;
			case Gun_RIOT:
				item = new Gun_RIOT(_cymeFen, 0, 0, 0);
				break;
			case MedKit_Standard:
				item = new MedKit_Standard(_cymeFen, 0, 0);
				break;
			case MedKit_Super:
				item = new MedKit_Super(_cymeFen, 0, 0);
				break;
			case PowerUp_DoubleDamage:
				item = new PowerUp_DoubleDamage(_cymeFen, 0, 0);
				break;
			case PowerUp_Invincibility:
				item = new PowerUp_Invincibility(_cymeFen, 0, 0);
				break;
			case PowerUp_NanoForge:
				item = new PowerUp_NanoForge(_cymeFen, 0, 0);
				break;
			case PowerUp_Speed:
				item = new PowerUp_Speed(_cymeFen, 0, 0);
				break;	
			case RectangleSmash:
				item = new RectangleSmash(_cymeFen, 0, 0, 0, 0, 0);
				break;
			case Scrap:
				item = new Scrap(_cymeFen, 0, 0);
				break;
			case Tutorial_EnemyHive:
				item = new Tutorial_EnemyHive(_cymeFen, 0, 0, 0);
				break;
			case TutorialTextTrigger:
				item = new TutorialTextTrigger(_cymeFen, 0, 0, 0, 0);
				break;
			// Giblet is the only item built without _cymeFen; it receives _world and a single
			// zero.
			case Giblet:
				item = new Giblet(_world, 0);
				break;
			default:
				break;
		}
		
		return item;
	}
	
	/**
	 * Decodes DoodadID by ordinal, as GetCharacterIDFromInt does; unmatched ids fall back to
	 * Crate.
	 */
	public static Constants.DoodadID GetDoodadIDFromInt(int id)
	{
		Constants.DoodadID doodadID = Constants.DoodadID.Crate;
		
		for (int j = 0; j < Constants.DoodadID.values().length; ++j)
		{
			if (id == Constants.DoodadID.values()[j].ordinal())
			{
				doodadID = Constants.DoodadID.values()[j];
				break;
			}
		}
		
		return doodadID;
	}
	
	/**
	 * Builds a new Doodad for doodadID, always passing _cymeFen first, followed by zeros and, for
	 * some types, false. _world is not passed to any of these constructors. A DoodadID without a
	 * case returns null.
	 */
	public static Doodad GetDoodadFromID(Constants.DoodadID doodadID, World _world, CymeFen_2 _cymeFen)
	{
		Doodad doodad = null;
		
		switch (doodadID)
		{
			case BioWeapon:
				doodad = new BioWeapon(_cymeFen, 0, 0, 0);
				break;
			case BreakablePillar:
				doodad = new BreakablePillar(_cymeFen, 0, 0);
				break;
			case BreakableWall:
				doodad = new BreakableWall(_cymeFen, 0, 0, 0);
				break;
			case ComputerChair:
				doodad = new ComputerChair(_cymeFen, 0, 0, 0, false);
				break;
			case ComputerDesk:
				doodad = new ComputerDesk(_cymeFen, 0, 0, 0);
				break;
			case ControlPanel:
				doodad = new ControlPanel(_cymeFen, 0, 0, 0);
				break;
			case Crate:
				doodad = new Crate(_cymeFen, 0, 0, 0, false);
				break;
			case CryoContainer:
				doodad = new CryoContainer(_cymeFen, 0, 0, 0, false, 0);
				break;
			case CryoCore:
				doodad = new CryoCore(_cymeFen, 0, 0);
				break;
			case CryoLight:
				doodad = new CryoLight(_cymeFen, 0, 0, 0);
				break;
			case CryoTube:
				doodad = new CryoTube(_cymeFen, 0, 0, 0);
				break;
			case Door:
				doodad = new Door(_cymeFen, 0, 0, 0, 0);
				break;
			case DoorSwitch:
				doodad = new DoorSwitch(_cymeFen, 0, 0, 0);
				break;
			case DoubleDoorSwitch:
				doodad = new DoubleDoorSwitch(_cymeFen, 0, 0, 0);
				break;
			case Flatbed:
				doodad = new Flatbed(_cymeFen, 0, 0, 0);
				break;
			case GameSwitch:
			case LabTank:	
				doodad = new LabTank(_cymeFen, 0, 0);
				break;
			case LaboratoryExperiment:
				doodad = new LaboratoryExperiment(_cymeFen, 0, 0, 0);
				break;
			case LaboratoryStorageRack:
				doodad = new LaboratoryStorageRack(_cymeFen, 0, 0, 0);
				break;
			case LevelSwitch:
				doodad = new LevelSwitch(_cymeFen, 0, 0, 0);
				break;
			case Mainframe:
				doodad = new Mainframe(_cymeFen, 0, 0);
				break;
			case MainframeEquipment:
				doodad = new MainframeEquipment(_cymeFen, 0, 0, 0, false);
				break;
			case MedicalEquipment:
				doodad = new MedicalEquipment(_cymeFen, 0, 0, 0, false);
				break;
			case MedSwitch:
				doodad = new MedSwitch(_cymeFen, 0, 0, 0);
				break;
			case MedTable:
				doodad = new MedTable(_cymeFen, 0, 0, 0);
				break;
			case MutagenContainer:
				doodad = new MutagenContainer(_cymeFen, 0, 0, 0, false, 0);
				break;
			case MutagenStorageRack:
				doodad = new MutagenStorageRack(_cymeFen, 0, 0, 0);
				break;
			case MutagenStorageRailing:
				doodad = new MutagenStorageRailing(_cymeFen, 0, 0, 0);
				break;
			case MutagenTable:
				doodad = new MutagenTable(_cymeFen, 0, 0, 0);
				break;
			case MutagenVat:
				doodad = new MutagenVat(_cymeFen, 0, 0);
				break;
			case Pillar:
				doodad = new Pillar(_cymeFen, 0, 0);
				break;
			case RoboticsCore:
				doodad = new RoboticsCore(_cymeFen, 0, 0);
				break;
			case ServerRack:
				doodad = new ServerRack(_cymeFen, 0, 0, 0);
				break;
			case ShootableCrate:
				doodad = new ShootableCrate(_cymeFen, 0, 0, false);
				break;
			case StorageRack:
				doodad = new StorageRack(_cymeFen, 0, 0, 0);
				break;
			case TutorialDoor:
				doodad = new TutorialDoor(_cymeFen, 0, 0, 0, 0);
				break;
			case Workbench:
				doodad = new Workbench(_cymeFen, 0, 0, 0);
				break;
			// The weapon equipment doodads come in Left, Right and Workbench variants for each gun
			// type (HYPER, RIOT, ICE9, FUSE, NailGun). Each is built with _cymeFen and three
			// zeros, so a new gun type needs all three cases added here.
			case Equipment_HYPER_Left:
				doodad = new Equipment_HYPER_Left(_cymeFen, 0, 0, 0);
				break;
			case Equipment_HYPER_Right:
				doodad = new Equipment_HYPER_Right(_cymeFen, 0, 0, 0);
				break;
			case Equipment_HYPER_Workbench:
				doodad = new Equipment_HYPER_Workbench(_cymeFen, 0, 0, 0);
				break;
			case Equipment_RIOT_Left:
				doodad = new Equipment_RIOT_Left(_cymeFen, 0, 0, 0);
				break;
			case Equipment_RIOT_Right:
				doodad = new Equipment_RIOT_Right(_cymeFen, 0, 0, 0);
				break;
			case Equipment_RIOT_Workbench:
				doodad = new Equipment_RIOT_Workbench(_cymeFen, 0, 0, 0);
				break;
			case Equipment_ICE9_Left:
				doodad = new Equipment_ICE9_Left(_cymeFen, 0, 0, 0);
				break;
			case Equipment_ICE9_Right:
				doodad = new Equipment_ICE9_Right(_cymeFen, 0, 0, 0);
				break;
			case Equipment_ICE9_Workbench:
				doodad = new Equipment_ICE9_Workbench(_cymeFen, 0, 0, 0);
				break;
			case Equipment_FUSE_Left:
				doodad = new Equipment_FUSE_Left(_cymeFen, 0, 0, 0);
				break;
			case Equipment_FUSE_Right:
				doodad = new Equipment_FUSE_Right(_cymeFen, 0, 0, 0);
				break;
			case Equipment_FUSE_Workbench:
				doodad = new Equipment_FUSE_Workbench(_cymeFen, 0, 0, 0);
				break;
			case Equipment_NailGun_Left:
				doodad = new Equipment_NailGun_Left(_cymeFen, 0, 0, 0);
				break;
			case Equipment_NailGun_Right:
				doodad = new Equipment_NailGun_Right(_cymeFen, 0, 0, 0);
				break;
			case Equipment_NailGun_Workbench:
				doodad = new Equipment_NailGun_Workbench(_cymeFen, 0, 0, 0);
				break;
			default:
				break;
		}
		
		return doodad;
	}
	
	/**
	 * Decodes TracerID by ordinal; unmatched ids fall back to Nail.
	 */
	public static Constants.TracerID GetTracerIDFromInt(int id)
	{
		Constants.TracerID tracerID = Constants.TracerID.Nail;
		
		for (int j = 0; j < Constants.TracerID.values().length; ++j)
		{
			if (id == Constants.TracerID.values()[j].ordinal())
			{
				tracerID = Constants.TracerID.values()[j];
				break;
			}
		}
		
		return tracerID;
	}
	
	/**
	 * Picks the sprite drawn for a tracer. HYPER, Nail and RIOT all share Assets.laserSightSprite,
	 * and only HYPERVortex has its own sprite; any other ID gives null. The return is the Sprite
	 * object held in Assets, not a copy, so changing its position, rotation or colour affects
	 * every other user of that sprite.
	 */
	public static Sprite GetSpriteFromTracerID(Constants.TracerID tracerID)
	{
		Sprite laserSightSprite = null;
		
		switch (tracerID)
		{
			case HYPER:
				laserSightSprite = Assets.laserSightSprite;
				break;
			case HYPERVortex:
				laserSightSprite = Assets.HYPERVortexSprite;
				break;
			case Nail:
				laserSightSprite = Assets.laserSightSprite;
				break;
			case RIOT:
				laserSightSprite = Assets.laserSightSprite;
				break;
			default:
				break;
		}
		
		return laserSightSprite;
	}
	
	/**
	 * Decodes NotificationID by ordinal; unmatched ids fall back to Crit.
	 */
	public static Constants.NotificationID GetNotificationIDFromInt(int id)
	{
		Constants.NotificationID notificationID = Constants.NotificationID.Crit;
		
		for (int j = 0; j < Constants.NotificationID.values().length; ++j)
		{
			if (id == Constants.NotificationID.values()[j].ordinal())
			{
				notificationID = Constants.NotificationID.values()[j];
				break;
			}
		}
		
		return notificationID;
	}
	
	/**
	 * Only Crit, DoorOpen, Freeze and Stun have sprites. The ammo, gun and MOD notifications have
	 * text in GetStringFromNotificationID but return null here, so a caller drawing notifications
	 * must handle null. As with the tracer sprites, the shared Assets object is returned, not a
	 * copy.
	 */
	public static Sprite GetSpriteFromNotificationID(Constants.NotificationID notificationID)
	{
		Sprite sprite = null;
		
		switch (notificationID)
		{
			case Crit:
				sprite = Assets.notification_CritSprite;
				break;
			case DoorOpen:
				sprite = Assets.notification_DoorOpenSprite;
				break;
			case Freeze:
				sprite = Assets.notification_FreezeSprite;
				break;
			case Stun:
				sprite = Assets.notification_StunSprite;
				break;
			default:
				break;
		}
		
		return sprite;
	}
	
	/**
	 * Decodes ProjectileID by ordinal; unmatched ids fall back to Spiker.
	 */
	public static Constants.ProjectileID GetProjectileIDFromInt(int id)
	{
		Constants.ProjectileID projectileID = Constants.ProjectileID.Spiker;
		
		for (int j = 0; j < Constants.ProjectileID.values().length; ++j)
		{
			if (id == Constants.ProjectileID.values()[j].ordinal())
			{
				projectileID = Constants.ProjectileID.values()[j];
				break;
			}
		}
		
		return projectileID;
	}
	
	/**
	 * Builds a new projectile in _world with zeros for its three numeric arguments. _cymeFen is
	 * passed last for Bomber, Spawner and Teleporter, second for FUSE and ICE9, and not at all for
	 * the rest. A change to one of those constructors' argument order must be matched in its own
	 * case here. A ProjectileID without a case returns null.
	 */
	public static Projectile GetProjectileFromID(Constants.ProjectileID projectileID, World _world, CymeFen_2 _cymeFen)
	{
		Projectile projectile = null;
		
		switch (projectileID)
		{
			case BomberExplosion:
				projectile = new BomberExplosionProjectile(_world, 0, 0, 0);
				break;
			case Bomber:
				projectile = new BomberProjectile(_world, 0, 0, 0, _cymeFen);
				break;
			case Freezer:
				projectile = new FreezerProjectile(_world, 0, 0, 0);
				break;
			case FUSE:
				projectile = new FUSEProjectile(_world, _cymeFen, 0, 0, 0);
				break;
			case ICE9:
				projectile = new ICE9Projectile(_world, _cymeFen, 0, 0, 0);
				break;
			case Mother:
				projectile = new MotherProjectile(_world, 0, 0, 0);
				break;
			case Retaliator:
				projectile = new RetaliatorProjectile(_world, 0, 0, 0);
				break;
			case Spawner:
				projectile = new SpawnerProjectile(_world, 0, 0, 0, _cymeFen);
				break;
			case Spiker:
				projectile = new SpikerProjectile(_world, 0, 0, 0);
				break;
			case Spitter:
				projectile = new SpitterProjectile(_world, 0, 0, 0);
				break;
			case TeleporterExplosion:
				projectile = new TeleporterExplosionProjectile(_world, 0, 0, 0);
				break;
			case Teleporter:
				projectile = new TeleporterProjectile(_world, 0, 0, 0, _cymeFen);
				break;
			default:
				break;
		}
		
		return projectile;
	}
	
	/**
	 * Decodes DecalID by ordinal; unmatched ids fall back to ExplosionBurn.
	 */
	public static Constants.DecalID GetDecalIDFromInt(int id)
	{
		Constants.DecalID decalID = Constants.DecalID.ExplosionBurn;
		
		for (int j = 0; j < Constants.DecalID.values().length; ++j)
		{
			if (id == Constants.DecalID.values()[j].ordinal())
			{
				decalID = Constants.DecalID.values()[j];
				break;
			}
		}
		
		return decalID;
	}
	
	/**
	 * The two explosion decals come from Assets.decal_ fields, and each Death constant maps to the
	 * death_ sprite of the enemy or boss with the same name. The shared Sprite object is returned,
	 * not a copy, and any DecalID without a case gives null.
	 */
	public static Sprite GetSpriteFromDecalID(Constants.DecalID decalID)
	{
		Sprite sprite = null;
		
		switch (decalID)
		{
			case ExplosionBloodSmear:
				sprite = Assets.decal_ExplosionBloodSmear;
				break;
			case ExplosionBurn:
				sprite = Assets.decal_ExplosionBurn;
				break;
			case DeathBomber:
				sprite = Assets.death_BomberSprite;
				break;
			case DeathBossContaminator:
				sprite = Assets.death_Boss_ContaminatorSprite;
				break;
			case DeathBossDestroyer:
				sprite = Assets.death_Boss_DestroyerSprite;
				break;
			case DeathBossFreezer:
				sprite = Assets.death_Boss_FreezerSprite;
				break;
			case DeathBossMother:
				sprite = Assets.death_Boss_MotherSprite;
				break;
			case DeathBossRefractor:
				sprite = Assets.death_Boss_RefractorSprite;
				break;
			case DeathBossRetaliator:
				sprite = Assets.death_Boss_RetaliatorSprite;
				break;
			case DeathBossSpawner:
				sprite = Assets.death_Boss_SpawnerSprite;
				break;
			case DeathBossSpiker:
				sprite = Assets.death_Boss_SpikerSprite;
				break;
			case DeathBossTeleporter:
				sprite = Assets.death_Boss_TeleporterSprite;
				break;
			case DeathBreaker:
				sprite = Assets.death_BreakerSprite;
				break;
			case DeathDefiler:
				sprite = Assets.death_DefilerSprite;
				break;
			case DeathEviscerator:
				sprite = Assets.death_EvisceratorSprite;
				break;
			case DeathHunter:
				sprite = Assets.death_HunterSprite;
				break;
			case DeathSkitter:
				sprite = Assets.death_SkitterSprite;
				break;
			case DeathSpitter:
				sprite = Assets.death_SpitterSprite;
				break;
			case DeathWhitecoat:
				sprite = Assets.death_WhitecoatSprite;
				break;
			default:
				break;
		}
		
		return sprite;
	}
	
	/**
	 * Decodes GunState by ordinal; unmatched ids fall back to Idle.
	 */
	public static Constants.GunState GetGunStateFromInt(int id)
	{
		Constants.GunState gunState = Constants.GunState.Idle;
		
		for (int j = 0; j < Constants.GunState.values().length; ++j)
		{
			if (id == Constants.GunState.values()[j].ordinal())
			{
				gunState = Constants.GunState.values()[j];
				break;
			}
		}
		
		return gunState;
	}
	
	/**
	 * Returns the fixed message text for notificationID; the values are string literals, so each
	 * call returns the same String instance. Crit, DoorOpen, Freeze and Stun have both text here
	 * and a sprite in GetSpriteFromNotificationID, while the ammo, gun and MOD notifications have
	 * text only. Any other constant returns null, and a null notificationID throws
	 * NullPointerException from the switch.
	 */
	public static String GetStringFromNotificationID(Constants.NotificationID notificationID)
	{
		String message = null;
		
		switch (notificationID)
		{
			case Ammo_FUSE:
				message = "AMMO - FUSE";
				break;
			case Ammo_HYPER:
				message = "AMMO - HYPER";
				break;
			case Ammo_ICE9:
				message = "AMMO - ICE9";
				break;
			case Ammo_NailGun:
				message = "AMMO - NailGun";
				break;
			case Ammo_RIOT:
				message = "AMMO - RIOT";
				break;
			case Crit:
				message = "Crit!";
				break;
			case DoorOpen:
				message = "Exit Open!";
				break;
			case Freeze:
				message = "Frozen!";
				break;
			case Gun_FUSE:
				message = "FUSE Acquired!";
				break;
			case Gun_HYPER:
				message = "HYPER Acquired!";
				break;
			case Gun_ICE9:
				message = "ICE9 Acquired!";
				break;
			case Gun_NailGun:
				message = "NailGun Acquired!";
				break;
			case Gun_RIOT:
				message = "RIOT Acquired!";
				break;
			case MOD_LuckEnhancer:
				message = "MOD - Luck Enhancer!";
				break;
			case MOD_NanoForge:
				message = "MOD - Nano Forge!";
				break;
			case MOD_TimeDilator:
				message = "MOD Time Dilator!";
				break;
			case Stun:
				message = "Stunned!";
				break;
			default:
				break;
		
		}
		
		return message;
	}
}
