/*
 * Abstract base for an on-screen controller that is both a scene2d Actor and a libGDX
 * InputProcessor, so one object can sit on a stage and also receive raw input events. It holds the
 * game, the player character and three hide flags. Subclasses supply setup, stage population,
 * listeners, per-frame updates for normal, menu-only and end-game input, and the saving or
 * resetting of touch pad layouts.
 */
package Controller;

import Character.PlayerCharacter;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvitra.TTF;

public abstract class Controller_2 extends Actor implements InputProcessor {
	
	protected TTF game;
	
	/**
	 * The setters below only store these flags; this class draws nothing itself, so any hiding
	 * depends on how a subclass reads them.
	 */
	protected boolean hideAimingTouchPad = false;
	protected boolean hideMapButton = false;
	protected boolean hidePowerUpButtons = false;
	
	protected PlayerCharacter playerCharacter;

	public void HideAimingTouchPad(boolean hide) {
		hideAimingTouchPad = hide;
	}
	
	public void HideMapButton(boolean hide) {
		hideMapButton = hide;
	}
	
	public void HidePowerUpButtons(boolean hide) {
		hidePowerUpButtons = hide;
	}
	
	abstract public void Initialize(final TTF game);
	
	abstract public void SetPlayerCharacter(final PlayerCharacter playerCharacter);
	
	abstract public void AddItemsToStage(final Stage stageGUI);
	
	abstract public void SetStaticListeners();
	
	abstract public void SetDynamicListeners();
	
	abstract public void SetScrewdriverActive();
	
	abstract public void UpdateEndGameInputOnly(final float deltaTime);
	
	abstract public void UpdateMenuInputOnly(final float deltaTime);
	
	abstract public void Update(final float deltaTime);
		
	abstract public void MakeTouchPadsConfigurable();
	
	abstract public void MakeTouchPadsNotConfigurable();
	
	abstract public boolean IsTouchPadConfigurationSaved();
	
	abstract public void SaveTouchPadConfiguration();
	
	abstract public void SetDefaultTouchPadConfiguration();
	
	public abstract void Loading_SetGunSelected(int _iGun);
}
