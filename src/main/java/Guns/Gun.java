/*
 * Abstract base for the player's weapons: an Idle/Firing state machine, ammo bookkeeping,
 * muzzle-flash light timing, top-down drawing and binary save/load. Fire moves an idle gun into
 * Firing and restarts the state timer. Each Update then advances the timers, switches the flash
 * lights on or off, lets the subclass move its lights, and hands off to the subclass's idle or
 * fire processing. Subclasses supply sprites, light placement, the room, ammo pickups and the
 * per-state behaviour. Save and Load must keep the same field order.
 */
package Guns;

import Character.PlayerCharacter;

import CymeFen.CymeFen_2;

import Items.Item;

import PowerUps.PowerUpModule;

import Rooms.Room;

import box2dLight.ConeLight;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Constants;
import com.jalvitra.LoadingHelper;
import com.jalvitra.TTF;
import com.jalvitra.ViewportChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public abstract class Gun
{
	/**
	 * Fraction of maxAmmo that the no-argument AddAmmo restores; with maxAmmo 50, each call adds
	 * 10.
	 */
	protected float addAmmoFraction = 0.2f;
	
	protected float bulletDamage;
	
	protected float bulletRayLength;
	
	protected float rayFraction = 1f;
	
	protected float maxAmmo;
	
	protected float availableAmmo;
	
	protected float maxMuzzleFlashTime;
	
	protected float timeElapsedInState;
	
	protected float knockbackForce;
	
	protected boolean laserRayCast = false;
	
	/**
	 * Static, so every gun shares one scratch rectangle that Draw overwrites on each call.
	 */
	protected static Rectangle checkRect = new Rectangle();
	
	protected boolean available = false;
	
	protected Vector2 bulletHitPoint;
	
	protected float laserRayFraction = 1f;
	
	protected Fixture returnFixture = null;
	
	/**
	 * Never created here, yet UpdateMuzzleFlashTime loops over it, so a subclass must fill it
	 * before Update or Load runs.
	 */
	protected ArrayList<ConeLight> light_MuzzleFlashes;
	
	private Sprite sprite = null;
	
	protected TextureRegion currentFrame = null;
	
	protected Constants.GunState gunState = Constants.GunState.Idle;
	
	protected boolean firingAllowed = false;
	
	/**
	 * Counts down in UpdateMuzzleFlashTime; the muzzle-flash lights stay on while it is above
	 * zero.
	 */
	protected float muzzleFlashTime = 0;
	
	protected Vector2 fireDestinationPoint = new Vector2();
	
	private TTF game;
	
	protected Gun( TTF _game )
	{
		game = _game;
	}
	
	public void Fire( World _world, Body _body )
	{
		// Calls made while already Firing are ignored. Resetting timeElapsedInState gives the
		// subclass's fire processing a fresh clock. An empty gun still enters Firing; only the
		// message is added.
		if( gunState == Constants.GunState.Idle )
		{
			gunState = Constants.GunState.Firing;
			firingAllowed = true;
			timeElapsedInState = 0f;			
			// gun has no ammo so display message.
			if( GetRemainingAmmo() == 0)
			{
				game.DisplayNoAmmo();
			}
		}
	}
	
	public void Update( float _timeElapsed, World _world, Body _body, CymeFen_2 _cymeFen )
	{
		// The timers and lights are updated before the switch, so the state processing sees this
		// frame's elapsed time.
		timeElapsedInState += _timeElapsed;
		UpdateMuzzleFlashTime( _timeElapsed );
		UpdateLightLocations( _body );
		
		switch( gunState )
		{
			case Idle:
			{
				PerformIdleProcessing( _timeElapsed, _world, _body, _cymeFen );
			}
			break;
			case Firing:
			{
				PerformFireProcessing( _timeElapsed, _world, _body, _cymeFen );
			}
			break;
			default:
			break;
		}
	}
	
	public void Draw( SpriteBatch _batch, PlayerCharacter _playerCharacter )
	{
		// don't draw sprite if not in viewport
		checkRect.set( _playerCharacter.GetBody().getPosition().x - _playerCharacter.GetCharacterRadius(), 
				_playerCharacter.GetBody().getPosition().y - _playerCharacter.GetCharacterRadius(), 
				_playerCharacter.GetCharacterRadius() * 2, _playerCharacter.GetCharacterRadius() * 2 );
		// The test box is the square around the character's circle, so a gun is skipped when its
		// holder is off-screen.
		if( ViewportChecker.IsInViewport( checkRect ) )
		{
			sprite = GetTopDownSprite();
			if( sprite != null )
			{
				// The size is the character's diameter plus a buffer on each side, and the
				// position and origin put the centre on the body. With radius 0.5 and buffer 0.1,
				// a 1.2 square starts at body minus 0.6 and rotates about its middle.
				sprite.setSize( ( _playerCharacter.GetCharacterRadius() * 2 ) + ( _playerCharacter.GetSpriteBuffer() * 2 ), 
						( _playerCharacter.GetCharacterRadius() * 2 ) + ( _playerCharacter.GetSpriteBuffer() * 2 ) );
				sprite.setPosition( _playerCharacter.GetBody().getPosition().x - _playerCharacter.GetCharacterRadius() - _playerCharacter.GetSpriteBuffer(), 
						_playerCharacter.GetBody().getPosition().y - _playerCharacter.GetCharacterRadius() - _playerCharacter.GetSpriteBuffer() );
				sprite.setOrigin( _playerCharacter.GetCharacterRadius() + _playerCharacter.GetSpriteBuffer(), 
						_playerCharacter.GetCharacterRadius() + _playerCharacter.GetSpriteBuffer() );
				// The body angle is converted to degrees and offset by a quarter turn, so a body
				// angle of 0 draws the sprite at -90 degrees.
				sprite.setRotation( ( MathUtils.radiansToDegrees * _playerCharacter.GetBody().getAngle() ) - 90f );
				sprite.setColor( _playerCharacter.getColorR(), _playerCharacter.getColorG(), _playerCharacter.getColorB(), 1f );
				sprite.draw( _batch );
				// Rotation and tint go back to defaults after drawing, so the sprite keeps no
				// player colour or angle for later draws.
				sprite.setRotation( 0f );
				sprite.setColor( Color.WHITE );
			}
		}
	}
	
	public abstract void AttachLightsToBody( Body _body );
	
	private void UpdateMuzzleFlashTime( float _timeElapsed )
	{
		muzzleFlashTime -= _timeElapsed;
		// Clamping at zero keeps a later flash from starting out negative; only lights that are
		// still on get switched off.
		if( muzzleFlashTime <= 0f )
		{
			muzzleFlashTime = 0f;
			
			for( int i = 0; i < light_MuzzleFlashes.size(); i++ )
			{
				if( light_MuzzleFlashes.get( i ).isActive() )
				{
					light_MuzzleFlashes.get( i ).setActive( false );
				}
			}
		}
		else
		{
			for( int i = 0; i < light_MuzzleFlashes.size(); i++ )
			{
				light_MuzzleFlashes.get( i ).setActive( true );
			}
		}
	}
	
	protected abstract Sprite GetTopDownSprite();
	
	protected abstract Sprite GetIconSprite();
	
	protected abstract void UpdateLightLocations( Body _body );
	
	public float GetRemainingAmmo()
	{
		// While the nano forge power-up is active, an empty gun reports one round. This suppresses
		// the no-ammo message in Fire, although availableAmmo stays 0.
		if( PowerUpModule.GetNanoForgeActive() && availableAmmo == 0f )
		{
			return 1f;
		}
		else
		{
			return availableAmmo;
		}
	}
	
	protected abstract Room GetRoom();
	
	protected abstract Item GetAmmoPickUp( CymeFen_2 _cymeFen, short _x, short _y );

	public float GetRemainingAmmoPercent()
	{
		// Goes through GetRemainingAmmo, so an empty gun under the nano forge with maxAmmo 50
		// reports 1/50 = 0.02.
		return GetRemainingAmmo() / maxAmmo;
	}
	
	public void AddAmmo( float _amount )
	{
		availableAmmo += _amount;
		// Clamped at both ends, so a negative amount removes ammo but never below zero.
		availableAmmo = MathUtils.clamp( availableAmmo, 0, maxAmmo );
	}
	
	public void SetAvailable( boolean _available )
	{
		available = _available;
	}
	
	public boolean IsAvailable()
	{
		return available;
	}
	
	public void AddAmmo()
	{
		// With maxAmmo 50 and 45 rounds, the sum 55 is clamped back to 50.
		availableAmmo += maxAmmo * addAmmoFraction;;
		availableAmmo = MathUtils.clamp( availableAmmo, 0, maxAmmo );
	}
	
	public void Save( DataOutputStream _output ) throws IOException
	{
		// Stores the enum ordinal, which Load maps back through LoadingHelper, so reordering
		// GunState changes what old saves mean.
		_output.writeInt( gunState.ordinal() );
		_output.writeBoolean( available );
		_output.writeFloat( muzzleFlashTime );
		_output.writeFloat( availableAmmo );
		_output.writeFloat( timeElapsedInState );
	}
	
	public void Load( DataInputStream _input ) throws IOException
	{
		int id = _input.readInt();
		gunState = LoadingHelper.GetGunStateFromInt( id );
		available = _input.readBoolean();
		muzzleFlashTime = _input.readFloat();
		availableAmmo = _input.readFloat();
		timeElapsedInState = _input.readFloat();
		// Passing zero time brings the light activity in line with the loaded muzzleFlashTime
		// without running the timer down.
		UpdateMuzzleFlashTime( 0f );
	}
	
	public void ResetState()
	{
		// Leaves ammo and availability untouched; Reset and ResetFull change only those.
		timeElapsedInState = 0f;
		gunState = Constants.GunState.Idle;
	}
	
	public void Reset()
	{
		available = false;
		availableAmmo = 0;
	}
	
	public void ResetFull()
	{
		available = true;
		availableAmmo = maxAmmo;
	}
	
	public abstract void PerformFireProcessing( float _timeElapsed, World _world, Body _body, CymeFen_2 _cymeFen );
	
	public abstract void PerformIdleProcessing( float _timeElapsed, World _world, Body _body, CymeFen_2 _cymeFen );
}
