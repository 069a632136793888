/*
 * Static registry that holds one instance of each gun in fixed slots, keeps track of the active
 * one, and forwards update, draw and fire calls to it. Initialize must run first, because it
 * creates both lists. The slot order it sets (Screwdriver 0, NailGun 1, RIOT 2, HYPER 3, ICE9 4,
 * FUSE 5) is what the pickup helpers' hard-coded indices depend on. It also picks random gun rooms
 * and availability-weighted ammo pickups, and it saves and loads every gun followed by the active
 * index.
 */
package Guns;

import Character.PlayerCharacter;

import CymeFen.CymeFen_2;

import Items.Item;

import Rooms.Room;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Assets;
import com.jalvitra.Modifiers;
import com.jalvitra.TTF;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GunModule
{
	private static ArrayList<Gun> gunArray;
	
	/**
	 * Scratch list reused by the two random pickers, each of which clears it first.
	 */
	private static ArrayList<Integer> indexArray;
	
	/**
	 * Must match the number of guns added in Initialize, because GetUnavailableGunRoom relies on
	 * it for its fallback range.
	 */
	private static int numberOfGuns = 6;
	
	private static int activeGunIndex = 0;
	
	public static void Initialize( RayHandler _handler, TTF _game )
	{
		gunArray = new ArrayList<Gun>( numberOfGuns );
		gunArray.add( new Screwdriver( _handler, _game ) );
		gunArray.add( new NailGun( _handler, _game ) );
		gunArray.add( new RIOT( _handler, _game ) );
		gunArray.add( new HYPER( _handler, _game ) );
		gunArray.add( new ICE9( _handler, _game ) );
		gunArray.add( new FUSE( _handler, _game ) );
		
		indexArray = new ArrayList<Integer>();
	}

	public static void Update( float _timeElapsed, World _world, Body _body, CymeFen_2 _cymeFen )
	{
		gunArray.get( activeGunIndex ).Update( _timeElapsed, _world, _body, _cymeFen );
	}

	public static void Draw( SpriteBatch _batch, PlayerCharacter _playerCharacter )
	{
		gunArray.get( activeGunIndex).Draw( _batch, _playerCharacter );
	}
	
	public static int GetNumberOfGuns()
	{
		return numberOfGuns;
	}
	
	public static void SetActiveGunIndex( int _index )
	{
		// The index is not checked here. Every other gun is forced back to Idle so a gun switched
		// back to starts fresh, while the newly active gun keeps its state.
		activeGunIndex = _index;
		
		for( int i = 0; i < gunArray.size(); i++ )
		{
			if( i != activeGunIndex )
			{
				gunArray.get( i ).ResetState();
			}
		}
	}
	
	public static void FireActiveGun( World _world, Body _body )
	{
		gunArray.get( activeGunIndex ).Fire( _world, _body );
	}
	
	public static float GetActiveGunAmmoPercentage()
	{
		return gunArray.get( activeGunIndex ).GetRemainingAmmoPercent();
	}
	
	public static float GetGunAmmoPercentage( int _i )
	{
		return gunArray.get( _i ).GetRemainingAmmoPercent();
	}
	
	public static float GetActiveGunAmmoAvailable()
	{
		return gunArray.get( activeGunIndex ).GetRemainingAmmo();
	}
	
	public static boolean GunAvailable( int _i )
	{
		return gunArray.get( _i ).IsAvailable(); 
	}

	public static void AmmoPickup_NailGun()
	{
		// Slot 1 is the NailGun in Initialize's order.
		gunArray.get( 1 ).AddAmmo();
	}

	public static void GunPickup_NailGun()
	{
		gunArray.get( 1 ).SetAvailable( true );
	}

	public static Room GetUnavailableGunRoom()
	{
		// Picks uniformly among the guns that are not yet available.
		indexArray.clear();

		for( int i = 0; i < gunArray.size(); i++ )
		{
			if( !gunArray.get( i ).IsAvailable() )
			{
				indexArray.add( i );
			}
		}

		Room room;

		if( indexArray.size() > 0 )
		{
			int randomIndex = indexArray.get( Assets.randomGen.nextInt( indexArray.size() ) );
			room = gunArray.get( randomIndex ).GetRoom();
		}
		else
		{
			// When every gun is available, nextInt(5)+1 with six guns gives slots 1 to 5, so slot
			// 0 is never chosen.
			int randomIndex = Assets.randomGen.nextInt( numberOfGuns - 1 ) + 1;
			room = gunArray.get( randomIndex ).GetRoom();
		}
		return room;
	}
	
	/** 
	 * @return a random ammo pick up
	 */
	public static Item GetRandomAmmoPickUp( CymeFen_2 _cymeFen, short _x, short _y )
	{
		indexArray.clear();
		
		// Starting at 1 means slot 0 never produces an ammo pickup. With slots 1 and 2 available
		// and 3 to 5 not, the list holds 3+3+1+1+1 = 9 entries, so the nail gun comes up with
		// chance 3/9.
		for( int i = 1; i < gunArray.size(); i++ )
		{
			if( gunArray.get( i ).IsAvailable() )
			{
				// 3 copies so pick up choice more likely.
				indexArray.add( i );
				indexArray.add( i );
				indexArray.add( i );
			}
			else
			{
				indexArray.add( i );
			}
		}
				
		int randomIndex = indexArray.get( Assets.randomGen.nextInt( indexArray.size() ) );
		
		return gunArray.get( randomIndex ).GetAmmoPickUp( _cymeFen, _x, _y );
	}

	public static void GunPickup_HYPER()
	{
		gunArray.get( 3 ).SetAvailable( true );
	}

	public static void GunPickup_RIOT()
	{
		gunArray.get( 2 ).SetAvailable( true );
	}

	public static void GunPickup_ICE9()
	{
		gunArray.get( 4 ).SetAvailable( true );
	}
	
	public static void GunPickup_FUSE()
	{
		gunArray.get( 5 ).SetAvailable( true );
	}
	
	public static void AmmoPickup_HYPER()
	{
		gunArray.get( 3 ).AddAmmo();
	}

	public static void AmmoPickup_RIOT()
	{
		gunArray.get( 2 ).AddAmmo();
	}

	public static void AmmoPickup_ICE9()
	{
		gunArray.get( 4 ).AddAmmo();
	}

	public static void AmmoPickup_FUSE()
	{
		gunArray.get( 5 ).AddAmmo();
	}

	public static Sprite GetGunIcon( int _gunIndex )
	{
		return gunArray.get( _gunIndex ).GetIconSprite();
	}

	public static void Save( DataOutputStream _output ) throws IOException
	{
		// Guns are written in slot order with the active index last, and Load reads them back in
		// that order. A save therefore stays valid only while Initialize's gun order is unchanged.
		for( int i = 0; i < gunArray.size(); i++ )
		{
			gunArray.get( i ).Save( _output );
		}
		_output.writeInt( activeGunIndex );
	}
	
	public static void Load( DataInputStream _input ) throws IOException
	{
		for( int i = 0; i < gunArray.size(); i++ )
		{
			gunArray.get( i ).Load( _input );
		}
		activeGunIndex = _input.readInt();
	}

	public static int GetActiveGunIndex()
	{
		return activeGunIndex;
	}
	
	/**
	 * Lights are attached for every gun, not only the active one.
	 */
	public static void AttachLightsToBody( Body _body )
	{
		for( int i = 0; i < gunArray.size(); i++ )
		{
			gunArray.get( i ).AttachLightsToBody( _body );
		}
	}
	
	/**
	 * Resets every gun but the first, then gives the nail gun with some ammo.
	 */
	public static void Reset()
	{
		// The modifier is checked again for each gun; slot 0 keeps its availability and ammo
		// either way.
		for( int i = 1; i < gunArray.size(); i++ )
		{
			if( Modifiers.Check_AllGunsAndAmmo() )
			{
				gunArray.get( i ).ResetFull();
			}
			else
			{
				gunArray.get( i ).Reset();
			}
		}
		
		// Two pickups give the nail gun 40% of maxAmmo at the base 0.2 fraction. Under the
		// all-guns modifier, ResetFull has already filled it, so the clamp in AddAmmo absorbs both
		// pickups.
		GunPickup_NailGun();
		AmmoPickup_NailGun();
		AmmoPickup_NailGun();
	}
}
