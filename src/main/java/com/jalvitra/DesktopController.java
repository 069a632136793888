/*
 * Runs an on-screen game controller on a scene2d stage. It has a movement touchpad on the left and
 * an aiming touchpad on the right, gun and power-up buttons set on arcs around them, pause and map
 * buttons, and a HUD of health and ammo meters and power-up timers. Initialize builds the input
 * listeners and must run before AddItemsToStage, which creates the actors and moves the pads to
 * the offsets saved in Settings. Touch listeners only record which side is held, by which pointer
 * and for how long. Each frame Update reads those flags, places dynamic pads, polls keys, turns
 * knob deflection into movement, aim and fire on the player character, and resizes the HUD bars.
 * The static, dynamic and configuration modes swap which listeners are attached; configuration
 * drags move the pads and save their offsets in inches.
 */
package com.jalvitra;

import Audio.SoundManager;
import Audio.TTFSound;

import Character.PlayerCharacter;

import Controller.Controller_2;
import Controller.PowerUpIconDrawable;
import Controller.WeaponIconDrawable;

import Guns.GunModule;

import PowerUps.PowerUpModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;

public class DesktopController extends Controller_2 {             

	/**
	 * Set by MakeTouchPadsConfigurable; while true, UpdateMenuInputOnly keeps the pads, gun
	 * buttons, power-up buttons and map button visible so they can be dragged.
	 */
	private boolean 	configureTouchPads  	= false;
	/**
	 * These latches make a held key act once: each is set on the first frame the key is down and
	 * cleared only once the key is up.
	 */
	private boolean 	flashLightPressed 		= false;
	private boolean 	reloadGunPressed 		= false;
	private boolean 	backPressed 			= false;
	private boolean 	escapePressed 			= false;
	
	/**
	 * Set true at the start of every Update and false in UpdateMenuInputOnly, so the touch
	 * listeners ignore presses while a menu is showing.
	 */
	private boolean 	processTouches 		= false;
	
	/**
	 * Compared with the squared knob deflection (x*x + y*y), so 0.99 means the knob is within
	 * about 0.5% of its rim before FirePressed is called.
	 */
	private float 		fireThreshold 	= 0.99f;
	/**
	 * Also compared with the squared deflection, so 0.02 means a dead zone of about 0.14 of the
	 * knob's travel radius.
	 */
	private float 		deadZoneThreshold		= 0.02f;
	
	/**
	 * The Touchpad objects are sized and moved from several places; every button arc is computed
	 * from their current bounds, so any change to pad bounds must be followed by
	 * UpdateButtonLocations.
	 */
	private Touchpad 	movementTouchPad;
	Skin 				movementTouchPadSkin;
	Touchpad.TouchpadStyle movementTouchPadStyle;
	
	private Touchpad 	aimingTouchPad;
	Touchpad.TouchpadStyle aimingTouchPadStyle;
	Skin 				aimingTouchPadSkin;
	
	private TextButton pauseButton;
	private TextButton mapButton;
	
	/**
	 * These TextButtons are used as plain coloured rectangles; the meters are resized each frame
	 * rather than filled.
	 */
	private TextButton healthLabel;
	private TextButton ammoLabel;
	private TextButton healthMeter;
	private TextButton ammoMeter;
	private TextButton ammoNumericalCounter;
	
	
	/**
	 * Sizes in pixels derived from screen PPI in AddHudToStage; Update reads them to scale the
	 * meters, so AddItemsToStage must run before Update.
	 */
	private float hudLabelWidth;
	private float hudLabelHeight;
	private float hudMeterWidth;
	private float hudMeterHeight;

	/**
	 * Gun buttons and their ammo bars share an index with GunModule's gun index, and power-up
	 * buttons and bars share one with PowerUpModule; the update loops depend on that alignment.
	 */
	private ArrayList < ImageButton > gunButtonArray;
	private ArrayList < TextButton > gunQuickLookButtonArray;
	private ArrayList < ImageButton > powerUpButtonArray;	
	private ArrayList < TextButton > powerUpQuickLookButtonArray;
	
	/**
	 * Status icons in the HUD row and the grey overlays stacked on them, also indexed by power-up.
	 */
	private ArrayList < ImageButton > powerUpStatusButtonArray;
	private ArrayList < TextButton > powerUpButtonOverlayArray;

	private float powerUpButtonWidth;
	private float powerUpButtonHeight;	
	
	/**
	 * Seconds the left touch has been held, clamped at 0.12; Update shows a dynamic pad once it
	 * reaches that cap.
	 */
	private float leftTouchTime = 0f;
	private boolean leftTouch = false;
	
	/**
	 * Pointer id of the finger that began the left touch in dynamic mode; -1 until the first such
	 * touch. Update reads that finger's screen position through it.
	 */
	private int leftTouchIndex = -1;
	
	private float rightTouchTime = 0f;
	private boolean rightTouch = false;
	
	private int rightTouchIndex = -1;
	/**
	 * True after SetDynamicListeners; then pads stay hidden until a held touch places them under
	 * the finger.
	 */
	private boolean dynamicListeners = false;
	
	/**
	 * Static mode uses TouchListener on this group plus the two pad listeners; dynamic mode swaps
	 * in Touch_Dynamic_Listener; the two Dynamic_TouchPad listeners are added on top while pads
	 * are configurable.
	 */
	private InputListener AimingTouchPadListener;
	private InputListener MovementTouchPadListener;
	private InputListener Movement_Dynamic_TouchPadListener;
	private InputListener Aiming_Dynamic_TouchPadListener;
	private InputListener TouchListener;
	private InputListener Touch_Dynamic_Listener;
	
	/**
	 * Shared alpha for gun, power-up and map buttons and for both quick-look bar rows.
	 */
	private float gunButtonAlpha = .5f;
	private float touchPadAlpha = .8f;
	
	/**
	 * Cleared whenever a pad is dragged or defaults are applied, set again only by
	 * SaveTouchPadConfiguration; the menu asks for it through IsTouchPadConfigurationSaved.
	 */
	private boolean touchPadConfigurationSaved = true;
	/*
	 * CALLED BY GAME
	 *
	 */
	@Override
	public void Initialize(TTF _game)									// From game
	{ 
	    // Stop end of game on BACK press
	    Gdx.input.setCatchBackKey(true);    

		// Kept for the listeners and Update, which call BackPressed, map and power-up
		// notifications and the menu module through it.
		game = _game;
		
		// Set this group bounds
		setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		// The lists are created here, so the Add* methods that fill them must run after
		// Initialize.
		gunButtonArray = new ArrayList< ImageButton >();
		powerUpButtonArray = new ArrayList< ImageButton >();
		gunQuickLookButtonArray = new ArrayList< TextButton >();
		powerUpQuickLookButtonArray = new ArrayList< TextButton >();
		
		powerUpButtonOverlayArray = new ArrayList < TextButton >();
		powerUpStatusButtonArray = new ArrayList < ImageButton > ();
		
		

		// Listener for static mode, attached to this whole-screen group. Touches split at half the
		// screen width: left starts the movement timer, right the aiming timer. Returning true
		// from touchDown makes scene2d send the matching touchUp to this listener.
		TouchListener = new InputListener(){
	        @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	// Outside gameplay processTouches is false, so the touch is still claimed by
            	// returning true but no flag changes.
            	if(processTouches)
            	{
	            	// Left side
	            	if(x < Gdx.graphics.getWidth() / 2 && !leftTouch)
	            	{
	            		leftTouchTime = 0f;
	            		leftTouch = true;
	            		    
	            	}
	            	// Right side
	            	else
	            	{
	            		if(!rightTouch)
	            		{
		            		rightTouchTime = 0f;
		            		rightTouch = true;
	            		}
	            	}
            	}
            	
            	return true;
            }
            
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	if(processTouches)
            	{
	            	// Left side
	            	if(x < Gdx.graphics.getWidth() / 2)
	            	{
	            		leftTouch = false;
	            	}
	            	else
	            	{
	            		rightTouch = false;
	            	}
            	}
            };
	    }; 
	    
	    // Attached to the movement pad in static mode; any touch on the pad counts as a left touch
	    // whatever its x.
	    MovementTouchPadListener = new InputListener(){
	    	
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	if(processTouches)
            	{


            		leftTouchTime = 0f;
            		leftTouch = true;
            	}
	            	
            	return true;
            }
            
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	if(processTouches)
            	{

            		leftTouch = false;
            	}
            };
	    }; 
	    
	    
	    // Same as the movement listener but for the aiming pad, driving the right-side flags.
	    AimingTouchPadListener = new InputListener(){
	        @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	if(processTouches)
            	{

            		rightTouchTime = 0f;
            		rightTouch = true;
            	}
            	
            	return true;
            }
            
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	if(processTouches)
            	{
            		rightTouch = false;
            	}
            };
	    }; 

	    // The dynamic and configuration listeners are built once here so the mode switches only
	    // attach or remove existing objects.
	    CreateDynamicListeners();
	    
	    // Static mode is the starting mode; AddItemsToStage confirms it by calling
	    // SetStaticListeners.
	    addListener(TouchListener);
	}
	
	
	private void CreateDynamicListeners()
	{
		// Listener for dynamic mode. Unlike the static one it stores the pointer of each side's
		// touch, and a second finger on the left half while the left touch is active falls through
		// both branches and is ignored.
		Touch_Dynamic_Listener = new InputListener(){
	        @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	if(processTouches)
            	{
	            	// Left side
	            	if(x < Gdx.graphics.getWidth() / 2 && !leftTouch)
	            	{
	            		leftTouchTime = 0f;
	            		leftTouch = true;
	            		// Update later reads Gdx.input.getX/getY with this pointer to place the
	            		// pad under the finger.
	            		leftTouchIndex = pointer;          		    
	            	}
	            	// Right side
	            	else if(x >= Gdx.graphics.getWidth() / 2)
	            	{
	            		if(!rightTouch)
	            		{
		            		rightTouchTime = 0f;
		            		rightTouch = true;
		            		rightTouchIndex = pointer;
	            		}
	            	}
            	}
            	
            	return true;
            }
            
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	if(processTouches)
            	{
	            	if(leftTouch)
	            	{
	            		// Only the finger that started a side's touch can end it, so lifting a
	            		// different finger leaves the pad in place.
	            		if(pointer == leftTouchIndex)
	            		{
	            			// Hiding the pad lets Update reposition it on the next held touch,
	            			// since Update only moves a pad while it is invisible.
	            			movementTouchPad.setVisible(false);
	            			leftTouch = false;
	            		}
	            	}
	            	
	            	if(rightTouch)
	            	{
	            		if(pointer == rightTouchIndex)
	            		{
	            			aimingTouchPad.setVisible(false);
	            			rightTouch = false;
	            		}
	            	}
            	}
            }
	    }; 
	    
	    
	    // Drag handler used while pads are configurable. touchDown must return true or scene2d
	    // would not deliver touchDragged to this listener.
	    Movement_Dynamic_TouchPadListener = new InputListener(){
	        @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	
            	return true;
            }
            
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer)
            {
            	// Any drag marks the layout unsaved and tells the menu module so it can react.
            	touchPadConfigurationSaved = false;
            	game.GetMenuModule().Notify_TouchPadConfigurationChanged();
            	
        		// The drag x is local to the pad, so adding it and subtracting half the width puts
        		// the pad's centre under the finger: a 112 px pad at x=100 dragged at local x=80
        		// moves to x=124, centre 180, the finger's stage x.
        		movementTouchPad.setX(movementTouchPad.getX() + x - movementTouchPad.getWidth() / 2); 
        		movementTouchPad.setY(movementTouchPad.getY() + y - movementTouchPad.getHeight() / 2); 
        		
        		// The gun, power-up and map buttons are placed from pad centres, so they are moved
        		// along with the pad.
        		UpdateButtonLocations();
            }
            
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            };
	    }; 
	    
	    // Same drag behaviour for the aiming pad.
	    Aiming_Dynamic_TouchPadListener = new InputListener(){
	        @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	
            	return true;
            }
            
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer)
            {
            	touchPadConfigurationSaved = false;
            	game.GetMenuModule().Notify_TouchPadConfigurationChanged();
        		aimingTouchPad.setX(aimingTouchPad.getX() + x - aimingTouchPad.getWidth() / 2); 
        		aimingTouchPad.setY(aimingTouchPad.getY() + y - aimingTouchPad.getHeight() / 2); 
        		
        		UpdateButtonLocations();
            }
            
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            };
	    }; 
	}
	
	@Override
	public void AddItemsToStage(Stage _stage)							
	{
		// The pause button is a fifth of the screen wide and 0.15 inch tall; at 1280 px wide and
		// 160 ppi that is 256 by 24 px.
		float buttonWidth = Gdx.graphics.getWidth() / 5.0f;
		float buttonHeight = .15f * Gdx.graphics.getPpiY();
		
		pauseButton = new TextButton("PAUSE", Assets.uiSkin.get("default-round-bottom-square", TextButtonStyle.class));	
		pauseButton.setWidth(buttonWidth);
		pauseButton.setHeight(buttonHeight);
		// Centred horizontally; y stays at the actor default of 0, the bottom edge.
		pauseButton.setX(Gdx.graphics.getWidth() / 2.0f - buttonWidth / 2);
		
		pauseButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {

				SoundManager.play(TTFSound.SelectMenu);
				
				// Pause does the same thing as the Back and Escape keys.
				game.BackPressed();
			}
		});
		
		pauseButton.setDisabled(false);
		
		_stage.addActor(pauseButton);
		
		
		
		// Assign texture to TouchPad 
		float touchPadWidthPixels = .7f * Gdx.graphics.getPpiX();
		
		// How much should the touch pad be away from the edge of the screen?
		float touchPadOffsetPixels = .15f * Gdx.graphics.getPpiX();
		
		// The knob is a third of the pad. The size is set on the drawables held by Assets, so
		// every user of those drawables sees the new size.
		Assets.movementTouchpadKnob.setSize(touchPadWidthPixels / 3.0f, touchPadWidthPixels / 3.0f);
		Assets.aimingTouchpadKnob.setSize(touchPadWidthPixels / 3.0f, touchPadWidthPixels / 3.0f);
		
		// Create Movement TouchPad
		movementTouchPadSkin = new Skin();
		movementTouchPadSkin.add("touchBackground", Assets.movementTouchpadBackground);
		movementTouchPadSkin.add("touchKnob", Assets.movementTouchpadKnob);
		movementTouchPadStyle = new Touchpad.TouchpadStyle();
		movementTouchPadStyle.background = movementTouchPadSkin.getDrawable("touchBackground");
		movementTouchPadStyle.knob = movementTouchPadSkin.getDrawable("touchKnob");
		// The Touchpad's own dead zone is 0; the dead zone is applied in Update using
		// deadZoneThreshold.
		movementTouchPad = new Touchpad(0, movementTouchPadStyle);
		
		movementTouchPad.addListener(MovementTouchPadListener);
		
		// These bounds are used by the button-arc methods below until UpdateTouchPadLocation, at
		// the end of this method, moves the pads to the saved offsets and moves the buttons after
		// them.
		movementTouchPad.setBounds(touchPadOffsetPixels, 
								touchPadOffsetPixels, 
								touchPadWidthPixels, 
								touchPadWidthPixels);
		
		_stage.addActor(movementTouchPad);
		
		// Create Aiming TouchPad 

		aimingTouchPadSkin = new Skin();
		aimingTouchPadSkin.add("touchBackground", Assets.aimingTouchpadBackground);
		aimingTouchPadSkin.add("touchKnob", Assets.aimingTouchpadKnob);
		aimingTouchPadStyle = new Touchpad.TouchpadStyle();
		aimingTouchPadStyle.background = aimingTouchPadSkin.getDrawable("touchBackground");
		aimingTouchPadStyle.knob = aimingTouchPadSkin.getDrawable("touchKnob");
		aimingTouchPad = new Touchpad(0, aimingTouchPadStyle);
		
		aimingTouchPad.addListener(AimingTouchPadListener);
		
		// Mirrored on the right: x is the screen width minus margin and pad width, so the pad's
		// right edge is 24 px from the screen edge at 160 ppi.
		aimingTouchPad.setBounds(Gdx.graphics.getWidth() - touchPadOffsetPixels - touchPadWidthPixels, 
								touchPadOffsetPixels, 
								touchPadWidthPixels, 
								touchPadWidthPixels);

		_stage.addActor(aimingTouchPad);
		
		// Add Buttons
		AddGunButtons(_stage);		
		AddPowerUpButtons(_stage);
		AddMapButton(_stage);
		
		
		// Pads are drawn at 80% opacity.
		movementTouchPad.setColor(1,1,1,touchPadAlpha);
		aimingTouchPad.setColor(1,1,1,touchPadAlpha);

		// The HUD must be built before any Update call, which resizes its meters every frame.
		AddHudToStage(_stage);
		
		// SetStaticListeners runs here, after the pads exist, because it changes their visibility
		// and listeners.
		SetStaticListeners();
		
		// Applies the saved offsets and moves every button with the pads.
		UpdateTouchPadLocation();
	}
	
	private void AddMapButton(Stage _stage)
	{
		// The map button sits at -22.5 degrees from the movement pad's centre, below and to the
		// right, away from the power-up arc, which starts at 45 degrees.
		float startingAngle = -(float)Math.PI / 8.0f;
		
		float touchPadCenterX = movementTouchPad.getX() + movementTouchPad.getWidth() / 2;
		float touchPadCenterY = movementTouchPad.getY() + movementTouchPad.getHeight() / 2;
		
		float buttonWidth = .18f * Gdx.graphics.getPpiX();
		float buttonHeight = .18f * Gdx.graphics.getPpiY();

	    // The button centre lies on a circle of the pad radius plus half a button, so the button
	    // touches the pad rim; at 160 ppi that is 56 + 14.4 = 70.4 px.
	    float buttonOriginDist = movementTouchPad.getWidth() / 2 + (buttonWidth / 2);
	    
	    
    
		float x = (float)(touchPadCenterX + Math.cos(startingAngle) * buttonOriginDist);
		float y = (float)(touchPadCenterY + Math.sin(startingAngle) * buttonOriginDist);
		
		// A toggle style: the checked state means the map is open.
		mapButton = new TextButton("MAP", Assets.uiSkin.get("toggle-selection", TextButtonStyle.class));
		mapButton.setColor(new Color(1, 1, 1, gunButtonAlpha));
		mapButton.setPosition(x - buttonWidth / 2, y - buttonHeight / 2);
		mapButton.setSize(buttonWidth, buttonHeight);
		
		mapButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				// Checked opens the map and unchecked closes it; both play the same sound.
				if(mapButton.isChecked())
				{
					SoundManager.play(TTFSound.SelectMap);
					game.SetDrawMap(true);
					game.NotifyMapUsed();
				}
				else
				{
					SoundManager.play(TTFSound.SelectMap);
					game.SetDrawMap(false);
					game.NotifyMapClosed();
				}
			}
		});
		
		_stage.addActor(mapButton);
	}
	
	/**
	 * Places one button per gun on an arc around the aiming pad and ties them into a one-of group
	 * that sets GunModule's active gun.
	 */
	private void AddGunButtons(Stage _stage)
	{
		
		float touchPadCenterX = aimingTouchPad.getX() + aimingTouchPad.getWidth() / 2;
		float touchPadCenterY = aimingTouchPad.getY() + aimingTouchPad.getHeight() / 2;
		
		float buttonWidth = .18f * Gdx.graphics.getPpiX();
		float buttonHeight = .18f * Gdx.graphics.getPpiY();
		
	    float buttonOriginDist = aimingTouchPad.getWidth() / 2 + (buttonWidth / 2);
	    
	    // Angles start at pi + pi/4 (225 degrees, lower left) and drop by 22.5 degrees per gun, so
	    // five guns sit at 225, 202.5, 180, 157.5 and 135 degrees along the pad's left side.
	    float angleIncrement = (float)Math.PI / 8.0f;
	    float startingAngle = (float)Math.PI + (2 * angleIncrement);
	    
		ImageButton gunButton;
		
		// Max and min check count 1 make the guns radio buttons: checking one unchecks the others,
		// and the checked one cannot be unchecked by clicking it.
		final ButtonGroup toggleGroup = new ButtonGroup();
		toggleGroup.setMaxCheckCount(1);
		toggleGroup.setMinCheckCount(1);
	    
		
	    for(int i = 0; i < GunModule.GetNumberOfGuns(); i++)
	    {

			float angle = startingAngle - (i * angleIncrement);
			
			float x = (float)(touchPadCenterX + Math.cos(angle) * buttonOriginDist);
			float y = (float)(touchPadCenterY + Math.sin(angle) * buttonOriginDist);
			
            Drawable standardHandle = Assets.uiSkin.getDrawable("default-round-top-square");
            Drawable downFillHandle = Assets.uiSkin.getDrawable("default-round-top-square-down");
            Drawable checkedFillHandle = Assets.uiSkin.getDrawable("default-round-top-square-down");
            
            Drawable iconImage = new WeaponIconDrawable(GunModule.GetGunIcon(i));
            iconImage.setMinWidth(buttonWidth);
            iconImage.setMinHeight(buttonHeight);                        
            
        	ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle(standardHandle, downFillHandle, checkedFillHandle, iconImage, iconImage, iconImage);
        	
			gunButton = new ImageButton(buttonStyle);
			
			// The index is stored as the actor name; the listener decodes it back to find which
			// gun was picked.
			gunButton.setName(Integer.toString(i));
			
			
			gunButton.setColor(new Color(1, 1, 1, gunButtonAlpha));
			
			
			gunButton.setPosition(x - buttonWidth / 2, y - buttonHeight / 2);
			gunButton.setSize(buttonWidth, buttonHeight);
			
			
            final Image buttonHandleImage = gunButton.getImage();
            buttonHandleImage.setSize(buttonWidth , buttonHeight );
            buttonHandleImage.layout();
			
			
            // Adding the first button to a group whose minimum is 1 checks it, which fires this
            // button's change listener; muting during the add keeps that automatic selection from
            // playing the gun sound, and the volume is restored at the end of the iteration.
            float volume = SoundManager.getVolume();
			SoundManager.setVolume(0);
			gunButton.addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor) {
					
					ImageButton button = (ImageButton)actor;
					
					// The sound plays only for the newly checked button; the button the group
					// unchecks also fires but stays silent.
					if(button.isChecked())
					{
						SoundManager.play(TTFSound.SelectGun);
					}
					
					String name = actor.getName();
					
					Integer index = Integer.decode(name);

					// Runs for both the checked and the unchecked button; the checked one's event
					// ends the group's switch.
					GunModule.SetActiveGunIndex(index);
				}
			});
			
			toggleGroup.add(gunButton);
			
			gunButtonArray.add(gunButton);
			
			

			// Add Quick Look Button
			float quickLookButtonHeight = buttonWidth * .2f;
			TextButton qlButton = new TextButton("", Assets.uiSkin.get("square-white", TextButtonStyle.class));
			qlButton.setSize(buttonWidth, quickLookButtonHeight);
			qlButton.setPosition(gunButton.getX(), gunButton.getY() + buttonHeight);
			
			gunQuickLookButtonArray.add(qlButton);
			
			// Add to stage
			_stage.addActor(gunButton);
			_stage.addActor(qlButton);
			
	        SoundManager.setVolume(volume);
	    }
	}
	

	/**
	 * Places one toggle per power-up on an arc around the movement pad; unlike guns these are
	 * independent toggles with no group.
	 */
	private void AddPowerUpButtons(Stage _stage)
	{
		
		float touchPadCenterX = movementTouchPad.getX() + movementTouchPad.getWidth() / 2;
		float touchPadCenterY = movementTouchPad.getY() + movementTouchPad.getHeight() / 2;
		
		float buttonWidth = .18f * Gdx.graphics.getPpiX();
		float buttonHeight = .18f * Gdx.graphics.getPpiY();
		
	    float buttonOriginDist = movementTouchPad.getWidth() / 2 + (buttonWidth / 2);
	    
	    float angleIncrement = (float)Math.PI / 8.0f;
	    // Angles start at pi/4 and grow by 22.5 degrees, so power-ups run counter-clockwise from
	    // 45 degrees over the top of the movement pad: 45, 67.5, 90, 112.5 and so on.
	    float startingAngle = 0 + (2 * angleIncrement);
	    
		ImageButton gunButton;
	    
		
	    for(int i = 0; i < PowerUpModule.GetNumberOfPowerUps(); i++)
	    {

			float angle = startingAngle + (i * angleIncrement);
			
			float x = (float)(touchPadCenterX + Math.cos(angle) * buttonOriginDist);
			float y = (float)(touchPadCenterY + Math.sin(angle) * buttonOriginDist);
			
            Drawable standardHandle = Assets.uiSkin.getDrawable("default-round-top-square");
            Drawable downFillHandle = Assets.uiSkin.getDrawable("default-round-top-square-down");
            Drawable checkedFillHandle = Assets.uiSkin.getDrawable("default-round-top-square-down");
            
            Drawable iconImage = new WeaponIconDrawable(PowerUpModule.GetPowerUpIconIcon(i));
            iconImage.setMinWidth(buttonWidth);
            iconImage.setMinHeight(buttonHeight);                        
            
        	
        	ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle(standardHandle, downFillHandle, checkedFillHandle, iconImage, iconImage, iconImage);
        	
			gunButton = new ImageButton(buttonStyle);
			
			gunButton.setName(Integer.toString(i));
			
			gunButton.setColor(new Color(1, 1, 1, gunButtonAlpha));
			
			gunButton.setPosition(x - buttonWidth / 2, y - buttonHeight / 2);
			gunButton.setSize(buttonWidth, buttonHeight);
			
            final Image buttonHandleImage = gunButton.getImage();
            buttonHandleImage.setSize(buttonWidth , buttonHeight );
            buttonHandleImage.layout();
			
			
			// Checking asks PowerUpModule to activate the power-up; unchecking deactivates it.
			gunButton.addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor) {

					
					String name = actor.getName();
					
					Integer index = Integer.decode(name);
					
					ImageButton button = (ImageButton)actor;
					
					if(button.isChecked())
					{
						if(PowerUpModule.ActivatePowerUp(index))
						{
							game.NotifyPowerUpActivated();
						}
						else
						{
							// If activation is refused, the button is unchecked again. setChecked
							// fires a new change event by default, so this re-enters the listener
							// and runs the DeActivatePowerUp branch for the same index.
							button.setChecked(false);
						}
					}

					else
					{
						PowerUpModule.DeActivatePowerUp(index);
					}
				}
			});
			
			powerUpButtonArray.add(gunButton);
			

			// Add Quick Look Button
			float quickLookButtonHeight = buttonWidth * .2f;
			TextButton qlButton = new TextButton("", Assets.uiSkin.get("square-white", TextButtonStyle.class));
			qlButton.setSize(buttonWidth, quickLookButtonHeight);
			qlButton.setPosition(gunButton.getX(), gunButton.getY() + buttonHeight);
			
			powerUpQuickLookButtonArray.add(qlButton);
			
			// Add to stage
			_stage.addActor(gunButton);
			_stage.addActor(qlButton);
	    }
	}
	
	/**
	 * Recomputes the three arcs from the pads' current bounds with the same angles and radii the
	 * Add* methods use; the two must stay in step or buttons jump when a pad moves. Assumes the
	 * button lists hold one entry per gun and power-up.
	 */
	private void UpdateButtonLocations()
	{
		float touchPadCenterX = aimingTouchPad.getX() + aimingTouchPad.getWidth() / 2;
		float touchPadCenterY = aimingTouchPad.getY() + aimingTouchPad.getHeight() / 2;
		
		float buttonWidth = .18f * Gdx.graphics.getPpiX();
		float buttonHeight = .18f * Gdx.graphics.getPpiY();
		
	    float buttonOriginDist = aimingTouchPad.getWidth() / 2 + (buttonWidth / 2);
	    
	    float angleIncrement = (float)Math.PI / 8.0f;
	    float startingAngle = (float)Math.PI + (2 * angleIncrement);
	    
	    float angle = 0;
	    float x = 0;
	    float y = 0;
	    
	    ImageButton gunButton;
	    
	    for(int i = 0; i < GunModule.GetNumberOfGuns(); i++)
	    {

			angle = startingAngle - (i * angleIncrement);
			
			x = (float)(touchPadCenterX + Math.cos(angle) * buttonOriginDist);
			y = (float)(touchPadCenterY + Math.sin(angle) * buttonOriginDist);

        	gunButton = gunButtonArray.get(i);
        	        	        	
        	gunButton.setPosition(x - buttonWidth / 2, y - buttonHeight / 2);
        	    
			// Each quick-look bar follows its button, sitting on the button's top edge.
			gunQuickLookButtonArray.get(i).setPosition(gunButton.getX(), gunButton.getY() + buttonHeight);
	    }
	    
		touchPadCenterX = movementTouchPad.getX() + movementTouchPad.getWidth() / 2;
		touchPadCenterY = movementTouchPad.getY() + movementTouchPad.getHeight() / 2;
		
		buttonWidth = .18f * Gdx.graphics.getPpiX();
		buttonHeight = .18f * Gdx.graphics.getPpiY();
		
	    buttonOriginDist = movementTouchPad.getWidth() / 2 + (buttonWidth / 2);
	    
	    angleIncrement = (float)Math.PI / 8.0f;
	    startingAngle = 0 + (2 * angleIncrement);
	    

		ImageButton powerUpButton;
	    
		
	    for(int i = 0; i < PowerUpModule.GetNumberOfPowerUps(); i++)
	    {

			angle = startingAngle + (i * angleIncrement);
			
			x = (float)(touchPadCenterX + Math.cos(angle) * buttonOriginDist);
			y = (float)(touchPadCenterY + Math.sin(angle) * buttonOriginDist);
			
        	powerUpButton = powerUpButtonArray.get(i);
 
        	powerUpButton.setPosition(x - buttonWidth / 2, y - buttonHeight / 2);
			powerUpQuickLookButtonArray.get(i).setPosition(powerUpButton.getX(), powerUpButton.getY() + buttonHeight);
	    }
	    

		
		// The map button reuses the movement pad's buttonOriginDist from the power-up loop,
		// matching AddMapButton since all buttons share one width.
		angle = -(float)Math.PI / 8.0f;
		touchPadCenterX = movementTouchPad.getX() + movementTouchPad.getWidth() / 2;
		touchPadCenterY = movementTouchPad.getY() + movementTouchPad.getHeight() / 2;
	    
		x = (float)(touchPadCenterX + Math.cos(angle) * buttonOriginDist);
		y = (float)(touchPadCenterY + Math.sin(angle) * buttonOriginDist);
    
	    mapButton.setPosition(x - buttonWidth / 2, y - buttonHeight / 2);
	    
	}
	
	
	/**
	 * Converts the offsets stored in Settings, in inches, to pixels and moves both pads. Movement
	 * offsets are measured from the bottom-left corner; the aiming x offset is measured from the
	 * right edge.
	 */
	private void UpdateTouchPadLocation()
	{

		float touchPadWidthPixels = .7f * Gdx.graphics.getPpiX();
		float touchPadHeightPixels = .7f * Gdx.graphics.getPpiY();
		
		float touchPadOFfsetPixels_X = Settings.GetControllerMovementTouchpadOffsetInches_X() * Gdx.graphics.getPpiX();
		float touchPadOffsetPixels_Y = Settings.GetControllerMovementTouchpadOffsetInches_Y() * Gdx.graphics.getPpiY();
		
		
		movementTouchPad.setBounds(touchPadOFfsetPixels_X, 
								touchPadOffsetPixels_Y, 
								touchPadWidthPixels, 
								touchPadHeightPixels);

		touchPadOFfsetPixels_X = Settings.GetControllerAimingTouchpadOffsetInches_X() * Gdx.graphics.getPpiX();
		touchPadOffsetPixels_Y = Settings.GetControllerAimingTouchpadOffsetInches_Y() * Gdx.graphics.getPpiY();
		
		// At 1280 px wide, 160 ppi and a 0.15 inch offset, x = 1280 - 24 - 112 = 1144. Height here
		// uses PpiY, while AddItemsToStage uses PpiX for both sides.
		aimingTouchPad.setBounds(Gdx.graphics.getWidth() - touchPadOFfsetPixels_X - touchPadWidthPixels, 
								touchPadOffsetPixels_Y, 
								touchPadWidthPixels, 
								touchPadHeightPixels);

		// Moves the button arcs after the pads.
		UpdateButtonLocations();

	}
	
	/**
	 * Builds the top HUD: the HP label at the top left with its meter to the right, the Ammo label
	 * at the top right with its meter to its left, and a numeric ammo counter under the Ammo
	 * label.
	 */
	private void AddHudToStage(Stage _stage)
	{
		hudLabelWidth = .25f * Gdx.graphics.getPpiX();
		hudLabelHeight = .1f * Gdx.graphics.getPpiY();
		hudMeterWidth = .5f * Gdx.graphics.getPpiX();
		hudMeterHeight = hudLabelHeight;
		healthLabel = new TextButton("HP", Assets.uiSkin.get("square", TextButtonStyle.class));			
		healthLabel.setSize(hudLabelWidth, hudLabelHeight);
		healthLabel.setPosition(0, Gdx.graphics.getHeight() - hudLabelHeight);
		
		healthMeter = new TextButton("", Assets.uiSkin.get("square-white", TextButtonStyle.class));			
		healthMeter.setSize(hudMeterWidth, hudMeterHeight);
		healthMeter.setPosition(hudLabelWidth, Gdx.graphics.getHeight() - hudMeterHeight);
	
		ammoLabel = new TextButton("Ammo", Assets.uiSkin.get("square", TextButtonStyle.class));		
		ammoLabel.setSize(hudLabelWidth, hudLabelHeight);
		ammoLabel.setPosition(Gdx.graphics.getWidth() - hudLabelWidth, Gdx.graphics.getHeight() - hudLabelHeight);
		
		ammoMeter = new TextButton("", Assets.uiSkin.get("square-white", TextButtonStyle.class));			
		ammoMeter.setSize(hudMeterWidth, hudMeterHeight);
		// The ammo meter's right edge meets the Ammo label; Update keeps it anchored there while
		// it shrinks.
		ammoMeter.setPosition(Gdx.graphics.getWidth() - hudLabelWidth - hudMeterWidth, Gdx.graphics.getHeight() - hudLabelHeight);
		

		ammoNumericalCounter = new TextButton("", Assets.uiSkin.get("square", TextButtonStyle.class));		
		ammoNumericalCounter.setSize(hudLabelWidth, hudLabelHeight);
		ammoNumericalCounter.setPosition(Gdx.graphics.getWidth() - hudLabelWidth, Gdx.graphics.getHeight() - hudLabelHeight - hudLabelHeight);
	
		
		_stage.addActor(healthLabel);
		_stage.addActor(healthMeter);
		_stage.addActor(ammoLabel);
		_stage.addActor(ammoMeter);
		_stage.addActor(ammoNumericalCounter);
		
		AddPowerUpStatusButtonsToStage(_stage);
	}
	
	/**
	 * Builds a row of power-up status icons under the HP label, each icon with a grey overlay on
	 * top that UpdatePowerUpButtonOverlays sizes to the elapsed time.
	 */
	private void AddPowerUpStatusButtonsToStage(Stage _stage)
	{
		
		// The row spans the label plus meter width, split evenly into square cells: at 160 ppi (40
		// + 80) / 4 power-ups gives 30 px squares.
		powerUpButtonWidth = (hudLabelWidth + hudMeterWidth) / PowerUpModule.GetNumberOfPowerUps();
		powerUpButtonHeight = powerUpButtonWidth;
		
	    for(int i = 0; i < PowerUpModule.GetNumberOfPowerUps(); i++)
	    {          
            Drawable standardHandle = Assets.uiSkin.getDrawable("default-rect");
            Drawable downFillHandle = Assets.uiSkin.getDrawable("default-rect");
            Drawable checkedFillHandle = Assets.uiSkin.getDrawable("default-rect");
            
            Drawable iconImage = new PowerUpIconDrawable(PowerUpModule.GetPowerUpIconIcon(i));
            iconImage.setMinWidth(powerUpButtonWidth);
            iconImage.setMinHeight(powerUpButtonHeight);                        
            
        	
        	ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle(standardHandle, downFillHandle, checkedFillHandle, iconImage, iconImage, iconImage);
        	
			ImageButton powerUpButton = new ImageButton(buttonStyle);
			
			powerUpButton.setName(Integer.toString(i));
			// Disabled because these icons only show status and do not take input.
			powerUpButton.setDisabled(true);
			

			powerUpStatusButtonArray.add(powerUpButton);
			
			TextButton powerUpOverlayButton = new TextButton("", Assets.uiSkin.get("square-white", TextButtonStyle.class));
			// Dark grey at 75% opacity so the covered part of the icon looks dimmed.
			powerUpOverlayButton.setColor(.25f, .25f, .25f, .75f);
			powerUpButtonOverlayArray.add(powerUpOverlayButton);

			// Finally, stack these actors

			Stack powerUpStack = new Stack();
			
			// A Stack draws later children on top, so the overlay is added after the icon to cover
			// it.
			powerUpStack.add(powerUpButton);
			powerUpStack.add(powerUpOverlayButton);
			powerUpStack.setSize(powerUpButtonWidth, powerUpButtonHeight);
			
			// Cell i starts at i widths from the left edge, just below the HP label.
			powerUpStack.setPosition(0 + (powerUpButtonWidth * i), Gdx.graphics.getHeight() - hudLabelHeight - powerUpButtonHeight);
			_stage.addActor(powerUpStack);
	    }
	    
	}
	
	
	
	@Override
	public void Update(float timeElapsed)			
	{
		// Marks gameplay so the touch listeners act; UpdateMenuInputOnly clears it again.
		processTouches = true;
		pauseButton.setVisible(true);
		
		// Static touch pads stay on screen
		
		{
			// In dynamic mode pad visibility belongs to the touch handling, so the movement pad is
			// only forced visible in static mode.
			if(dynamicListeners == false)
			{
				movementTouchPad.setVisible(true);
			}
			// When the aiming pad is hidden, its gun buttons and ammo bars are hidden with it;
			// otherwise all are shown and the later update methods hide the unavailable ones.
			if(hideAimingTouchPad == true)
			{
				aimingTouchPad.setVisible(false);
				for(int i = 0; i<gunButtonArray.size(); i++)
				{
					gunButtonArray.get(i).setVisible(false);
				}
				for(int i = 0; i<gunQuickLookButtonArray.size(); i++)
				{
					gunQuickLookButtonArray.get(i).setVisible(false);
				}
			}
			else
			{
				if(dynamicListeners == false)
				{
					aimingTouchPad.setVisible(true);
				}

				for(int i = 0; i<gunButtonArray.size(); i++)
				{
					gunButtonArray.get(i).setVisible(true);
				}
				for(int i = 0; i<gunQuickLookButtonArray.size(); i++)
				{
					gunQuickLookButtonArray.get(i).setVisible(true);
				}
			}
			
			if( hidePowerUpButtons == true)
			{

				for(int i = 0; i<powerUpButtonArray.size(); i++)
				{
					powerUpButtonArray.get(i).setVisible(false);
				}
				for(int i = 0; i<powerUpQuickLookButtonArray.size(); i++)
				{
					powerUpQuickLookButtonArray.get(i).setVisible(false);
				}
				
			}
			else
			{
				for(int i = 0; i<powerUpButtonArray.size(); i++)
				{
					powerUpButtonArray.get(i).setVisible(true);
				}
				for(int i = 0; i<powerUpQuickLookButtonArray.size(); i++)
				{
					powerUpQuickLookButtonArray.get(i).setVisible(true);
				}
					
			}
			
			// The map button needs both the hide flag clear and Modifiers.Check_ShowMapButton.
			if(hideMapButton == false && Modifiers.Check_ShowMapButton())
			{
				mapButton.setVisible(true);
			}
			else
			{
				mapButton.setVisible(false);
			}
			
			// All status icons are made visible here, but UpdatePowerUpButtonOverlays later in the
			// same frame hides those whose power-up is inactive.
			for(int i = 0; i<powerUpStatusButtonArray.size(); i++)
			{
				powerUpStatusButtonArray.get(i).setVisible(true);
			}
			for(int i = 0; i<powerUpButtonOverlayArray.size(); i++)
			{
				powerUpButtonOverlayArray.get(i).setVisible(true);
			}
			
			healthLabel.setVisible(true);
			ammoLabel.setVisible(true);		
	
			healthMeter.setVisible(true);
			ammoMeter.setVisible(true);	
			ammoNumericalCounter.setVisible(true);
		}

		
		// Handle initial touches
		
		if(leftTouch)
		{
			// The hold time is clamped to 0.12 s. The clamp returns the bound itself, so the
			// equality test below holds on every frame once the finger has been down that long.
			leftTouchTime += timeElapsed;
			leftTouchTime = MathUtils.clamp(leftTouchTime, 0f, .12f);
			
			// A dynamic pad appears only after a 0.12 s hold and only while hidden, so it is
			// placed once per touch and then stays put while the finger drags.
			if(leftTouchTime == .12f && dynamicListeners && !movementTouchPad.isVisible())
			{
				// Set x and y position of movement touch pad
				
				float x = Gdx.input.getX(leftTouchIndex) - movementTouchPad.getWidth() / 2;
				if(x < 0)
				{
					x = 0;
				}
				// Gdx.input reports y downward from the top, while the stage counts upward from
				// the bottom, hence the height minus getY; the result is kept off the bottom edge.
				float y = Gdx.graphics.getHeight() - Gdx.input.getY(leftTouchIndex) - movementTouchPad.getHeight() / 2;
				if(y < 0)
				{
					y = 0;
				}
				movementTouchPad.setX(x);
				movementTouchPad.setY(y);
				movementTouchPad.setVisible(true);
							
				// A touchDown is fired at the finger's stage position so the freshly placed
				// Touchpad starts tracking this pointer without the user lifting and pressing
				// again.
				InputEvent inputEvent = new InputEvent();
				inputEvent.setPointer(leftTouchIndex);
				inputEvent.setType(InputEvent.Type.touchDown);

				inputEvent.setStageX(Gdx.input.getX(leftTouchIndex));
				inputEvent.setStageY(Gdx.graphics.getHeight() - Gdx.input.getY(leftTouchIndex));
				
				movementTouchPad.fire(inputEvent);
			}
		}
		
		if(rightTouch)
		{
			rightTouchTime += timeElapsed;
			rightTouchTime = MathUtils.clamp(rightTouchTime, 0f, .12f);
			
			if(rightTouchTime == .12f && dynamicListeners && !aimingTouchPad.isVisible())
			{
				// Set x and y position of aiming touch pad
				
				float x = Gdx.input.getX(rightTouchIndex) - aimingTouchPad.getWidth() / 2;
				// The aiming pad is kept from running past the right edge instead of the left.
				if(x > Gdx.graphics.getWidth() - aimingTouchPad.getWidth())
				{
					x = Gdx.graphics.getWidth() - aimingTouchPad.getWidth();
				}
				float y = Gdx.graphics.getHeight() - Gdx.input.getY(rightTouchIndex) - aimingTouchPad.getHeight() / 2;
				if(y < 0)
				{
					y = 0;
				}
				aimingTouchPad.setX(x);
				aimingTouchPad.setY(y);
				aimingTouchPad.setVisible(true);
							
				InputEvent inputEvent = new InputEvent();
				inputEvent.setPointer(rightTouchIndex);
				inputEvent.setType(InputEvent.Type.touchDown);

				inputEvent.setStageX(Gdx.input.getX(rightTouchIndex));
				inputEvent.setStageY(Gdx.graphics.getHeight() - Gdx.input.getY(rightTouchIndex));
				
				aimingTouchPad.fire(inputEvent);
			}
		}
		
		
		// Check for any key presses and process them
		
		if(Gdx.input.isKeyPressed(Input.Keys.W))
		{
			ProcessUpPress();
		}
		else if(Gdx.input.isKeyPressed(Input.Keys.A))
		{
			ProcessLeftPress();
		}
		else if(Gdx.input.isKeyPressed(Input.Keys.S))
		{
			ProcessDownPress();
		}
		else if(Gdx.input.isKeyPressed(Input.Keys.D))
		{
			ProcessRightPress();
		}
		
		if(Gdx.input.isKeyPressed(Input.Keys.F) && !flashLightPressed)
		{
			flashLightPressed = true;
			
			// Toggles once per press of F because of the latch.
			playerCharacter.FlashlightToggle();
		}
		else if(!Gdx.input.isKeyPressed(Input.Keys.F))
		{
			flashLightPressed = false;
			
		}
		if(Gdx.input.isKeyPressed(Input.Keys.R) && !reloadGunPressed)
		{
			reloadGunPressed = true;
		}
		else if(!Gdx.input.isKeyPressed(Input.Keys.R))
		{
			reloadGunPressed = false;
			
		}
		
		// Escape key
		if(Gdx.input.isKeyPressed(Input.Keys.ESCAPE) && !escapePressed)
		{
			escapePressed = true;
			game.BackPressed();
		}
		else if(!Gdx.input.isKeyPressed(Input.Keys.ESCAPE))
		{
			escapePressed = false;
			
		}
		
		if(Gdx.input.isKeyPressed(Input.Keys.BACK) && !backPressed)
		{
			backPressed = true;
			game.BackPressed();
		}
		else if(!Gdx.input.isKeyPressed(Input.Keys.BACK))
		{
			backPressed = false;
		}
		
		
		if (movementTouchPad.isTouched())
		{
		
			float x = movementTouchPad.getKnobPercentX();
			float y = movementTouchPad.getKnobPercentY();
			
			// Squared deflection, from 0 at the centre to 1 at the rim; the dead zone is
			// subtracted so movement strength starts near 0. Knob (0.6, 0.6) gives 0.72, strength
			// 0.70, at angle pi/4.
			float touchLength = (x*x) + (y*y);
			
			if(touchLength > deadZoneThreshold)
			{
				touchLength -= deadZoneThreshold;
				
				float angle = (float) Math.atan2(y, x);

				playerCharacter.ApplyMovement(angle, touchLength);
			}
		}
		
		
		
		if(aimingTouchPad.isTouched())
		{
			float x = aimingTouchPad.getKnobPercentX();
			float y = aimingTouchPad.getKnobPercentY();
			
			float touchLength = (x*x) + (y*y);
			
			// The aiming percent is the squared deflection and is reset to 0 whenever the pad is
			// not touched.
			playerCharacter.UpdateAimingPercent(touchLength);
			
			if(touchLength > deadZoneThreshold)
			{
				float angle = (float) Math.atan2(y, x);

				playerCharacter.Aim(angle);

				// Firing needs the knob almost at the rim: (0.7, 0.7) gives 0.98 and only aims,
				// while (1, 0) gives 1.0 and fires.
				if(touchLength > fireThreshold)
				{
					playerCharacter.FirePressed();
				}
			}		
		}
		else
		{
			playerCharacter.UpdateAimingPercent(0f);

		}
		
		// The meter width is the health fraction of the full width and its colour runs from green
		// to red: at 0.25 health the colour is (0.75, 0.25, 0). At 0 health the size and colour
		// are left unchanged.
		if(playerCharacter.GetCurrentHealthPercentage() > 0)
		{
			healthMeter.setSize(hudMeterWidth * playerCharacter.GetCurrentHealthPercentage(), hudLabelHeight);
			
			healthMeter.setColor(1f - playerCharacter.GetCurrentHealthPercentage(), playerCharacter.GetCurrentHealthPercentage(), 0, 1f);
		}
		if(GunModule.GetActiveGunAmmoPercentage() > 0)
		{
			ammoMeter.setVisible(true);
			ammoMeter.setSize(hudMeterWidth * GunModule.GetActiveGunAmmoPercentage(), hudLabelHeight);
			// Moving x by the shrinking width keeps the right edge fixed beside the Ammo label.
			// With 120 px full width and 0.5 ammo, the meter is 60 px and starts 60 px further
			// right.
			ammoMeter.setPosition((Gdx.graphics.getWidth() - hudLabelWidth - hudMeterWidth * GunModule.GetActiveGunAmmoPercentage()), Gdx.graphics.getHeight() - hudLabelHeight);
					
			ammoMeter.setColor(1f - GunModule.GetActiveGunAmmoPercentage(), GunModule.GetActiveGunAmmoPercentage(), 0, 1f);
			
		}
		else
		{
			ammoMeter.setVisible(false);
		}
			
		// Update powerup buttons
		if(hidePowerUpButtons == false)
		{
			// Button visibility and quick-look bars are only updated while power-up buttons are
			// shown; the HUD overlays are updated every frame.
			UpdatePowerUpButtons();
			UpdatePowerUpQuickLookButtons();
		}
		UpdatePowerUpButtonOverlays();
		
		// Update gun buttons
		if(hideAimingTouchPad == false)
		{
			UpdateGunButtons();
			UpdateAmmoQuickLookButtons();
		}
		
		// Update ammo numerical display
		UpdateAmmoNumericalCounter();
	}


	
	/**
	 * Shows each power-up button only while PowerUpModule reports it available.
	 */
	private void UpdatePowerUpButtons()
	{
		for(int i = 0; i<PowerUpModule.GetNumberOfPowerUps(); i++)
		{
			if(PowerUpModule.GetPowerUpAvailable(i))
			{
				powerUpButtonArray.get(i).setVisible(true);
			}
			else
			{
				powerUpButtonArray.get(i).setVisible(false);	
			}
		}
	}

	private void UpdatePowerUpQuickLookButtons()
	{
		// Every bar uses button 0's width, so this needs at least one power-up and buttons of
		// equal width.
		float parentWidth = powerUpButtonArray.get(0).getWidth();

		for(int i = 0; i<powerUpQuickLookButtonArray.size(); i++)
		{
			if(PowerUpModule.GetPowerUpAvailable(i))
			{
				float parentX = powerUpButtonArray.get(i).getX();
				
				// The bar is the remaining fraction of the button width, aligned to the button's
				// right edge: with p = 0.4 and a 30 px button, it is 12 px wide and starts 18 px
				// in.
				powerUpQuickLookButtonArray.get(i).setWidth(PowerUpModule.GetPowerUpRemainingTimePercentage(i) * parentWidth);
				
				powerUpQuickLookButtonArray.get(i).setX((1 - PowerUpModule.GetPowerUpRemainingTimePercentage(i)) * parentWidth + parentX);
			
				float r = 1;
				float g = 1;
				float b = 1;
				
				
				powerUpQuickLookButtonArray.get(i).setColor(r, g, b, gunButtonAlpha);
				
				// A bar with nothing left is hidden instead of drawn at zero width.
				if(PowerUpModule.GetPowerUpRemainingTimePercentage(i) <= 0 )
				{
					powerUpQuickLookButtonArray.get(i).setVisible(false);
				}
				else					
				{
					powerUpQuickLookButtonArray.get(i).setVisible(true);
				}
			}
			else
			{
				powerUpQuickLookButtonArray.get(i).setVisible(false);	
			}
		}
	}
	
	private void UpdateAmmoNumericalCounter()

	{
		String ammoText = "--";
		// A negative value shows "--"; otherwise the cast to int truncates any fraction.
		if(GunModule.GetActiveGunAmmoAvailable() >= 0)
		{
			int ammoNumerical = (int)GunModule.GetActiveGunAmmoAvailable();
			ammoText = Integer.toString(ammoNumerical);			
		}
		ammoNumericalCounter.setText(ammoText);
	}
	

	/**
	 * Covers the used part of each active power-up's icon: the overlay's height is the elapsed
	 * fraction and it starts at the remaining fraction's height, so it shades the top and leaves
	 * the remaining time clear at the bottom.
	 */
	private void UpdatePowerUpButtonOverlays()
	{
		// The base y comes from status icon 0, so at least one power-up must exist; all icons
		// share the Stack layout, so one base works for each.
		float startingY = powerUpStatusButtonArray.get(0).getY();
		
		for(int i = 0; i<powerUpButtonOverlayArray.size(); i++)
		{
			if(PowerUpModule.GetPowerUpActive(i))
			{
				powerUpStatusButtonArray.get(i).setVisible(true);
				powerUpButtonOverlayArray.get(i).setVisible(true);
				
				TextButton overlay = powerUpButtonOverlayArray.get(i);
				
				float percentage = PowerUpModule.GetRemainingTimePercentage(i);
				
				// With 25% remaining and a 30 px icon, the overlay is 22.5 px high and starts 7.5
				// px up.
				overlay.setHeight((1 - percentage) * powerUpButtonHeight);
				overlay.setY((powerUpButtonHeight * percentage) + startingY);
			}
			else
			{
				powerUpStatusButtonArray.get(i).setVisible(false);
				powerUpButtonOverlayArray.get(i).setVisible(false);
			}
		}
	}
	
	private void UpdateGunButtons()
	{
		for(int i = 0; i<GunModule.GetNumberOfGuns(); i++)
		{
			ImageButton gunButton = gunButtonArray.get(i);

			if(GunModule.GunAvailable(i) && hideAimingTouchPad == false)
			{
				// A gun with an empty magazine is tinted red; an unavailable gun is hidden after
				// Update has made it visible.
				if(GunModule.GetGunAmmoPercentage(i) == 0)
				{
					gunButton.setColor(1, 0, 0, gunButtonAlpha);
				}
				else
				{
					gunButton.setColor(1, 1, 1, gunButtonAlpha);
				}
			}
			
			else
			{
				gunButton.setVisible(false);
			}
		}
	}
	
	private void UpdateAmmoQuickLookButtons()
	{
		// Works like the power-up bars, but the width follows ammo and the colour runs from green
		// when full to red when low.
		float parentWidth = gunButtonArray.get(0).getWidth();

		for(int i = 0; i<gunQuickLookButtonArray.size(); i++)
		{
			if(GunModule.GunAvailable(i))
			{
				float parentX = gunButtonArray.get(i).getX();
				
				gunQuickLookButtonArray.get(i).setWidth(GunModule.GetGunAmmoPercentage(i) * parentWidth);
				
				gunQuickLookButtonArray.get(i).setX((1 - GunModule.GetGunAmmoPercentage(i)) * parentWidth + parentX);
			
				float r = 1 - GunModule.GetGunAmmoPercentage(i);
				float g = GunModule.GetGunAmmoPercentage(i);
				float b = 0;
				
				
				gunQuickLookButtonArray.get(i).setColor(r, g, b, gunButtonAlpha);
				
				gunQuickLookButtonArray.get(i).setVisible(true);
				
				// The bar was just set visible; it is hidden again when empty or when the aiming
				// pad is hidden.
				if(GunModule.GetGunAmmoPercentage(i) <= 0 || hideAimingTouchPad == true)
				{
					gunQuickLookButtonArray.get(i).setVisible(false);
				}
				else					
				{
					gunQuickLookButtonArray.get(i).setVisible(true);
				}
			}
			else
			{
				gunQuickLookButtonArray.get(i).setVisible(false);	
			}
		}
	}
	
	/**
	 * Straight up at pi/2, tilted 45 degrees left by A or right by D; A and D together cancel out.
	 * Movement is always at full strength 1.
	 */
	private void ProcessUpPress()
	{
		float angle = (float) Math.PI / 2;
		
		if(Gdx.input.isKeyPressed(Input.Keys.A))
		{
			angle += Math.PI / 4;
		}
		if(Gdx.input.isKeyPressed(Input.Keys.D))
		{
			angle -= Math.PI / 4;
		}
		
		playerCharacter.ApplyMovement(angle, 1);
	}
	
	private void ProcessLeftPress()
	{
		// Starting at -pi, W subtracts pi/4 to give -5pi/4, the same direction as 3pi/4 (up-left);
		// S gives -3pi/4 (down-left).
		float angle = (float) - Math.PI;
		
		if(Gdx.input.isKeyPressed(Input.Keys.W))
		{
			angle -= Math.PI / 4;
		}
		if(Gdx.input.isKeyPressed(Input.Keys.S))
		{
			angle += Math.PI / 4;
		}
		
		playerCharacter.ApplyMovement(angle, 1);
	}
	
	private void ProcessDownPress()
	{
		// Down at -pi/2: A gives -3pi/4 (down-left) and D gives -pi/4 (down-right).
		float angle = (float) - Math.PI / 2;
		
		if(Gdx.input.isKeyPressed(Input.Keys.A))
		{
			angle -= Math.PI / 4;
		}
		if(Gdx.input.isKeyPressed(Input.Keys.D))
		{
			angle += Math.PI / 4;
		}
		
		playerCharacter.ApplyMovement(angle, 1);
	}
	
	private void ProcessRightPress()
	{
		// Right at 0: W gives pi/4 and S gives -pi/4.
		float angle = 0;
		
		if(Gdx.input.isKeyPressed(Input.Keys.W))
		{
			angle += Math.PI / 4;
		}
		if(Gdx.input.isKeyPressed(Input.Keys.S))
		{
			angle -= Math.PI / 4;
		}
		
		playerCharacter.ApplyMovement(angle, 1);
	}
	
	@Override
	public void SetDynamicListeners()
	{
		// Pads are hidden until a held touch places them. clearListeners removes every listener on
		// this group, not only TouchListener.
		dynamicListeners = true;
		movementTouchPad.setVisible(false);
		aimingTouchPad.setVisible(false);
		clearListeners();
		addListener(Touch_Dynamic_Listener);
		// The pad's own static listeners are removed so that only Touch_Dynamic_Listener sets the
		// touch flags and pointer indices.
		movementTouchPad.removeListener(MovementTouchPadListener);
		aimingTouchPad.removeListener(AimingTouchPadListener);
	}
	
	@Override
	public void SetStaticListeners()
	{
		dynamicListeners = false;
		movementTouchPad.setVisible(true);
		aimingTouchPad.setVisible(true);
		// Replaces whatever listener is on the group with TouchListener and puts the pad listeners
		// back.
		clearListeners();
		addListener(TouchListener);
		movementTouchPad.addListener(MovementTouchPadListener);
		aimingTouchPad.addListener(AimingTouchPadListener);
	}
	
	@Override
	public void SetPlayerCharacter(PlayerCharacter _playerCharacter)
	{
		playerCharacter = _playerCharacter;
	}

	
	@Override
	public void UpdateMenuInputOnly(float timeElapsed)
	{
	    // Clearing the touch flags stops a touch held when the menu opened from carrying into the
	    // next gameplay frame's timers.
	    processTouches = false;
	    leftTouch = false;
	    rightTouch = false;
		movementTouchPad.setVisible(false);
		aimingTouchPad.setVisible(false);
		pauseButton.setVisible(false);
		
		for(int i = 0; i<gunButtonArray.size(); i++)
		{
			gunButtonArray.get(i).setVisible(false);
		}
		for(int i = 0; i<gunQuickLookButtonArray.size(); i++)
		{
			gunQuickLookButtonArray.get(i).setVisible(false);
		}
		for(int i = 0; i<powerUpButtonArray.size(); i++)
		{
			powerUpButtonArray.get(i).setVisible(false);
		}
		for(int i = 0; i<powerUpQuickLookButtonArray.size(); i++)
		{
			powerUpQuickLookButtonArray.get(i).setVisible(false);
		}
		mapButton.setVisible(false);
		
		for(int i = 0; i<powerUpStatusButtonArray.size(); i++)
		{
			powerUpStatusButtonArray.get(i).setVisible(false);
		}
		for(int i = 0; i<powerUpButtonOverlayArray.size(); i++)
		{
			powerUpButtonOverlayArray.get(i).setVisible(false);
		}
		
		healthLabel.setVisible(false);
		ammoLabel.setVisible(false);		

		healthMeter.setVisible(false);
		ammoMeter.setVisible(false);	
		ammoNumericalCounter.setVisible(false);
		
		// In configuration mode the pads and their buttons stay on screen over the menu so they
		// can be dragged; the quick-look bars and HUD stay hidden.
		if(configureTouchPads)
		{
			movementTouchPad.setVisible(true);
			aimingTouchPad.setVisible(true);
			
			for(int i = 0; i<gunButtonArray.size(); i++)
			{
				gunButtonArray.get(i).setVisible(true);
			}
			
			for(int i = 0; i<powerUpButtonArray.size(); i++)
			{
				powerUpButtonArray.get(i).setVisible(true);
			}
			
			mapButton.setVisible(true);
		}
			
		// Escape key
		if(Gdx.input.isKeyPressed(Input.Keys.ESCAPE) && !escapePressed)
		{
			escapePressed = true;
			game.BackPressed();
		}
		else if(!Gdx.input.isKeyPressed(Input.Keys.ESCAPE))
		{
			escapePressed = false;
			
		}
		
		if(Gdx.input.isKeyPressed(Input.Keys.BACK) && !backPressed)
		{
			backPressed = true;
			game.BackPressed();
		}
		else if(!Gdx.input.isKeyPressed(Input.Keys.BACK))
		{
			backPressed = false;
		}	
	}

	/**
	 * Hides every control and HUD element; unlike the menu variant it reads no keys and leaves the
	 * touch flags alone.
	 */
	@Override
	public void UpdateEndGameInputOnly(float timeElapsed)
	{
		movementTouchPad.setVisible(false);
		aimingTouchPad.setVisible(false);
		pauseButton.setVisible(false);
		
		for(int i = 0; i<gunButtonArray.size(); i++)
		{
			gunButtonArray.get(i).setVisible(false);
		}
		for(int i = 0; i<gunQuickLookButtonArray.size(); i++)
		{
			gunQuickLookButtonArray.get(i).setVisible(false);
		}
		for(int i = 0; i<powerUpButtonArray.size(); i++)
		{
			powerUpButtonArray.get(i).setVisible(false);
		}
		for(int i = 0; i<powerUpQuickLookButtonArray.size(); i++)
		{
			powerUpQuickLookButtonArray.get(i).setVisible(false);
		}
		mapButton.setVisible(false);
		
		for(int i = 0; i<powerUpStatusButtonArray.size(); i++)
		{
			powerUpStatusButtonArray.get(i).setVisible(false);
		}
		for(int i = 0; i<powerUpButtonOverlayArray.size(); i++)
		{
			powerUpButtonOverlayArray.get(i).setVisible(false);
		}
		
		healthLabel.setVisible(false);
		ammoLabel.setVisible(false);		

		healthMeter.setVisible(false);
		ammoMeter.setVisible(false);	
		ammoNumericalCounter.setVisible(false);
		
	}
	
	/**
	 * Returning false leaves the key event unconsumed, so other processors still see it; the BACK
	 * key also reaches BackPressed through here, separately from the polling in Update.
	 */
	@Override
	public boolean keyDown(int keycode) {
		
		if(keycode == Input.Keys.BACK)
		{
			game.BackPressed();
		}
		
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {

		
		return false;
	}

	@Override
	public boolean keyTyped(char character) {

		
		return false;
	}

	/**
	 * These InputProcessor callbacks handle nothing and return false; touches are handled by the
	 * scene2d listeners instead.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		
		
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		
		return false;
	}
	
	
	/**
	 * The drag listeners are added beside the existing ones, so in static mode touching a pad
	 * still sets the touch flags while it is dragged.
	 */
	@Override
	public void MakeTouchPadsConfigurable()
	{
		movementTouchPad.addListener(Movement_Dynamic_TouchPadListener);
		aimingTouchPad.addListener(Aiming_Dynamic_TouchPadListener);
		
		configureTouchPads = true;
	}
	
	@Override
	public void SaveTouchPadConfiguration()
	{
		// The inverse of UpdateTouchPadLocation: pixels are divided by PPI to get inches, and the
		// aiming x offset is measured from the right edge. A pad at x=1144, 112 px wide on a 1280
		// px screen at 160 ppi, stores 0.15 inch.
		Settings.SetControllerMovementTouchPadOffsetInches_X(movementTouchPad.getX() / Gdx.graphics.getPpiX());
		Settings.SetControllerMovementTouchPadOffsetInches_Y(movementTouchPad.getY() / Gdx.graphics.getPpiY());
		
		Settings.SetControllerAimingTouchPadOffsetInches_X((Gdx.graphics.getWidth() - aimingTouchPad.getX() - aimingTouchPad.getWidth()) / Gdx.graphics.getPpiX());
		Settings.SetControllerAimingTouchPadOffsetInches_Y((aimingTouchPad.getY() / Gdx.graphics.getPpiY()));
	
		// Settings are written to storage only here; the other setters change only the values in
		// memory.
		Settings.Save();
		
		touchPadConfigurationSaved = true;
	}
	
	@Override
	public void SetDefaultTouchPadConfiguration()
	{
		// Defaults are written to Settings without Save, so the layout is marked unsaved until
		// SaveTouchPadConfiguration runs.
		Settings.SetControllerMovementTouchPadOffsetInches_X(Constants.GetDefaultControllerMovementTouchPadOffsetInches_X());
		Settings.SetControllerMovementTouchPadOffsetInches_Y(Constants.GetDefaultControllerMovementTouchPadOffsetInches_Y());
		Settings.SetControllerAimingTouchPadOffsetInches_X(Constants.GetDefaultControllerAimingTouchPadOffsetInches_X());
		Settings.SetControllerAimingTouchPadOffsetInches_Y(Constants.GetDefaultControllerAimingTouchPadOffsetInches_Y());
		
		touchPadConfigurationSaved = false;
		game.GetMenuModule().Notify_TouchPadConfigurationChanged();
		
		// Moves the pads and buttons to the new defaults at once.
		UpdateTouchPadLocation();
	}
	
	@Override
	public boolean IsTouchPadConfigurationSaved()
	{
		return touchPadConfigurationSaved;
	}
	
	@Override
	public void MakeTouchPadsNotConfigurable()
	{
		// UpdateTouchPadLocation moves the pads back to the values in Settings, so drags made
		// since the last save or default reset are dropped.
		movementTouchPad.removeListener(Movement_Dynamic_TouchPadListener);
		aimingTouchPad.removeListener(Aiming_Dynamic_TouchPadListener);
		
		UpdateTouchPadLocation();
		configureTouchPads = false;
	}
	
	@Override
	public void SetScrewdriverActive()
	{
		// Toggling button 0 checks it through the gun group, which unchecks the others and sets
		// gun 0 active in its listener; if it is already checked, the group's minimum of one keeps
		// it checked.
		gunButtonArray.get(0).toggle();
	}
	
	@Override
	public void Loading_SetGunSelected(int _activeGunIndex)
	{
		for(int i = 0; i<gunButtonArray.size(); i++)
		{
			
			// Selects the matching gun button through its group, as a user click would, and plays
			// the selection sound since the volume is not muted here; an index outside the list
			// changes nothing.
			if(i == _activeGunIndex)
			{
				gunButtonArray.get(i).toggle();
				break;
			}

		}
	}
}
