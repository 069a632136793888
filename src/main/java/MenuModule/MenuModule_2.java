/*
 * Abstract base for a game's menu layer, holding state shared by its implementations and declaring
 * the hooks the rest of the game calls on it. The concrete setters store the player character,
 * modifiers, current level and controller. Subclasses build the menus, draw and update them, and
 * react to level, tutorial, sign-in and billing events through the abstract methods.
 */
package MenuModule;

import Character.PlayerCharacter;

import Controller.Controller_2;

import CymeFen.CymeFen_2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvitra.Constants;
import com.jalvitra.LevelInfo;
import com.jalvitra.Modifiers;
import com.jalvitra.TTF;

public abstract class MenuModule_2 {

	/**
	 * SetStateToMainMenu writes menuState directly and leaves prevMenuState and goalState as they
	 * were.
	 */
	protected Constants.MenuState menuState;
	protected Constants.MenuState prevMenuState;
	protected Constants.MenuState goalState;
	protected TTF game;
	protected PlayerCharacter playerCharacter;
	protected Modifiers modifiers;
	protected int currentLevel;
	protected Controller_2 controller;
	/**
	 * Must be created by a subclass before SetController is called, since that method adds the
	 * controller to it.
	 */
	protected Stage stage;
	protected boolean tutorialEnabled = false;
	/**
	 * Billing and purchase flags start false.
	 */
	protected boolean billingConnection = false;
	protected boolean billingInventoryRetrieved = false;
	protected boolean modifiersPurchased = false;
	
	public void SetPlayerCharacter(PlayerCharacter _playerCharacter){
		playerCharacter = _playerCharacter;		
	}
	
	/**
	 * Besides storing the controller, adds it to the stage as an actor so the stage's own updating
	 * and drawing reach it; stage must be non-null.
	 */
	public void SetController(Controller_2 _controller){
		controller = _controller;
		stage.addActor(controller);
	}
	
	public void SetStateToMainMenu(){
		menuState = Constants.MenuState.Main;
	}
	
	public void SetModifiers(Modifiers _modifiers){
		modifiers = _modifiers;
	}
	
	public void SetCurrentLevel(int _currentLevel){
		currentLevel = _currentLevel;
	}
	
	/**
	 * Initialize receives the batch the menus draw with; the remaining methods are event hooks and
	 * menu builders each subclass must supply.
	 */
	public abstract void Initialize(SpriteBatch batch);
	public abstract void SetLinkedGame(TTF _game);
	public abstract void WorkbenchAvailable();
	public abstract void WorkbenchUnavailable();
	public abstract void ShowKillTheBossTable();
	public abstract void LevelCompleted();
	public abstract void ShowNeedDoorSwitchTable(boolean hasKey);
	public abstract void ShowNoAmmoTable();
	public abstract void Notify_TouchPadConfigurationChanged();
	public abstract void CreateOptionMenu();
	public abstract void FlashlightToggle();
	public abstract void BackPressed();
	public abstract void SetCymeFen(CymeFen_2 cymeFen);
	public abstract void ShowNeedMedSwitchTable();
	public abstract void SetLevelListing(LevelInfo[] levels);
	public abstract void TutorialEnabled(boolean mode);
	public abstract void SetGoalTutorialText(int issueIndex);
	public abstract void LoadCompleted_SetLevel(int level);
	public abstract void ServicesSignInSucceeded();
	public abstract void ServicesSignInFailed();
	public abstract void ForceSiginIn();
	public abstract void BillingConnectionEstablished();
	public abstract void BillingConnectionFailed();
	public abstract void BillingInventoryRetrievalSuccessful();
	public abstract void BillingInventoryRetrievalFailed();
	public abstract void BillingPurchaseSuccessful_Modifiers();
	public abstract void BillingPurchaseFailed_Modifiers();
	public abstract void SlideBossHealthTableIn();
	public abstract void SlideBossHealthTableOut();
	public abstract void Draw();
	public abstract void Update(float deltaTime);
	public abstract void dispose();
	public abstract void AddActors();
	public abstract void FadeToWhite();
	public abstract void CreateMainMenu();
	public abstract void CreateConfirmDialog_NewGame();
	public abstract void CreateHighScoresMenu();
	public abstract void CreateGameCompleteMenu();
	public abstract void CreateGameOverMenu();
	public abstract void CreatePlayingMenus();
	public abstract void CreatePlayingMenu_Gun();
	public abstract void CreatePlayingMenu_Map();
	public abstract void CreatePlayingMenu_Pause();
	public abstract void CreateEncyclopediaMenu();
	public abstract void CreateModifiersMenu();
	public abstract void CreateExtrasMenu();
	
}
