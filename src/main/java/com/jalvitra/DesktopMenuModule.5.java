package com.jalvitra;

import CymeFen.CymeFen_2;

import MenuModule.MenuModule_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.jalvitra.Constants.MenuState;

/**
 * This is the desktop main, pause and alert menus built on MenuModule_2 with scene2d tables.
 */
public class DesktopMenuModule extends MenuModule_2 {

	// Maps MenuState ordinals to the case numbers used in BackPressed
	private static int[] $SWITCH_TABLE$com$ttf$Constants$MenuState;

	private boolean tutorialSelected;

	private float mainMenuButtonHeight;
	private Label needToSaveTouchPadLabel;
	private Label doorSwitchNeededLabel;

	// Dungeon generator variable
	CymeFen_2 cymeFen;

	// This is for the signIn button on the main menu
	private ImageButton signInButton;
	private ImageButton creditsButton;

	// Back/exit button of the main menu
	private TextButton backButton;
	private TextButton tutorialHelpButton;

	// Menu slide actions
	MoveToAction inventoryCloseAction;
	MoveToAction menuMoveDownAction;
	MoveToAction menuMoveUpAction;

	// Boss health table
	final Table bossHealthTable = new Table(Assets.uiSkin);
	
	// Need to save touchPad configuration Table
	final Table needToSaveTouchPadConfigurationTable = new Table(
			Assets.uiSkin);

	// Kill the boss Table
	final Table killTheBossTable = new Table(Assets.uiSkin);
	/*		*************Alert messages for the user*****************		 */
	/*
	 * This is shown if the player still needs to hit the switch that opens
	 * the elevator door
	 */
	final Table doorSwitchNeededTable = new Table(Assets.uiSkin);
	/*
	 * This is shown if health is below 50% to tell the player to find a
	 * Medi-Kit
	 */
	final Table medSwitchNeededTable = new Table(Assets.uiSkin);
	// Level start dialog
	final Table levelStartTable = new Table(Assets.uiSkin);
	// Level complete dialog
	final Table levelCompleteTable = new Table(Assets.uiSkin);
	// Container for any in-game Tutorial tips
	final Table tutorialTextTable = new Table(Assets.uiSkin);
	// Menu
	final Table table = new Table(Assets.uiSkin);
	final Table inGamePauseTable = new Table(Assets.uiSkin);

	// Continue game selected
	private boolean continueGameSelected = false;

	// Boss health table methods
	/**
	 * Hides the boss health table
	 **/
	@Override
	public void SlideBossHealthTableOut() {
		// This only toggles visibility immediately; no slide action runs.
		bossHealthTable.setVisible(false);
	}

	/**
	 * Shows the boss health table
	 **/
	@Override
	public void SlideBossHealthTableIn() {
		// This only toggles visibility immediately; no slide action runs.
		bossHealthTable.setVisible(true);
		}
	
	/**
	 * This builds the popup asking whether to leave Options with an unsaved touchpad layout.
	 */
	private void CreateNeedToSaveTouchPadConfigurationTable() {
		
		// Set the size of the table
		needToSaveTouchPadConfigurationTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		Table backgroundTable = new Table(Assets.uiSkin);
		backgroundTable.setBackground(Assets.uiSkin
				.getDrawable("default-round-large-background"));
		
		Table textTable = new Table(Assets.uiSkin);
		textTable.setBackground(Assets.uiSkin
				.getDrawable("default-rect-yellow"));
		
		needToSaveTouchPadLabel = new Label("You have changed the TouchPad locations but havent saved! \n Are you sure you want to leave?", Assets.uiSkin);
		needToSaveTouchPadLabel.setColor(Color.BLACK);
        needToSaveTouchPadLabel.setAlignment(1); // center
        
		textTable.add(needToSaveTouchPadLabel);
		
		// Buttons to close this popup
		TextButton yesButton = new TextButton("YES",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));

		// Create the listener which runs when the user clicks the button
		yesButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();
				needToSaveTouchPadConfigurationTable.setVisible(false);
				MoveMenuTableUp();
				controller.MakeTouchPadsNotConfigurable();
				// Choosing YES discards the unsaved touchpad layout. It locks the touchpads and
				// returns to Options.
				goalState = MenuState.Options;
			}

		});

		// Buttons to close this popup
		TextButton noButton = new TextButton("NO",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));

		// Create the listener which runs when the user clicks the button
		noButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();
				// Choosing NO only closes the popup and leaves the touchpads configurable.
				needToSaveTouchPadConfigurationTable.setVisible(false);
			}

		});

		// colspan(2) lets the message span both the YES and NO columns below it.
		backgroundTable.add(textTable).expand().fill().colspan(2);
		backgroundTable.row();

		backgroundTable.add(yesButton).expandX().fillX();
		backgroundTable.add(noButton).expandX().fillX();
		
		needToSaveTouchPadConfigurationTable.add(backgroundTable);
		// The popup stays hidden until something shows it.
		needToSaveTouchPadConfigurationTable.setVisible(false);
	}
	

	/********************************************************************
	 * Creates the kill the boss alert table
	 *******************************************************************/
	private void CreateKillTheBossTable() {

		// Set the size of the table
		killTheBossTable.setSize(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		
		// This shifts the full-screen table down by a quarter of the screen height so the alert
		// sits below centre. On a 720-pixel-high screen y is -180.
		killTheBossTable.setPosition(0,-Gdx.graphics.getHeight()/4f);

		Table backgroundTable = new Table(Assets.uiSkin);
		backgroundTable.setBackground(Assets.uiSkin
				.getDrawable("default-round-large-background"));

		Table textTable = new Table(Assets.uiSkin);
		textTable.setBackground(Assets.uiSkin
				.getDrawable("default-rect-yellow"));

		Label notEnoughItemsLabel = new Label("UH OH! Now you've done it!!! Boss Battle Time!!! \n Kill the boss to open the elevator door!",
				Assets.uiSkin);
		notEnoughItemsLabel.setColor(Color.BLACK);
		notEnoughItemsLabel.setAlignment(1); // center

		textTable.add(notEnoughItemsLabel);

		backgroundTable.add(textTable).expand().fill();

		killTheBossTable.add(backgroundTable);

		// fadeOut(0) sets alpha to 0 at once and leaves the table visible, so it can later be
		// faded in. Disabling touch keeps the transparent full-screen table from swallowing input.
		killTheBossTable.addAction(Actions.fadeOut(0));
		killTheBossTable.setTouchable(Touchable.disabled);

	}
	

	/********************************************************************
	 * Creates the med switch needed alert table
	 *******************************************************************/
	private void CreateMedSwitchNeededTable() {

		// Set the size of the table
		medSwitchNeededTable.setSize(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		
		// Same quarter-height offset as the other alerts, so all three appear in the same spot.
		medSwitchNeededTable.setPosition(0,-Gdx.graphics.getHeight()/4f);

		Table backgroundTable = new Table(Assets.uiSkin);
		backgroundTable.setBackground(Assets.uiSkin
				.getDrawable("default-round-large-background"));

		Table textTable = new Table(Assets.uiSkin);
		textTable.setBackground(Assets.uiSkin
				.getDrawable("default-rect-yellow"));

		Label notEnoughItemsLabel = new Label("Your health is below 50%! You need to find a Medi-Kit!",
				Assets.uiSkin);
		notEnoughItemsLabel.setColor(Color.BLACK);
		notEnoughItemsLabel.setAlignment(1); // center

		textTable.add(notEnoughItemsLabel);

		backgroundTable.add(textTable).expand().fill();

		medSwitchNeededTable.add(backgroundTable);

		medSwitchNeededTable.addAction(Actions.fadeOut(0));
		medSwitchNeededTable.setTouchable(Touchable.disabled);

	}
	

	/********************************************************************
	 * Creates the door switch needed alert table
	 *******************************************************************/
	private void CreateDoorSwitchNeededTable() {

		// Set the size of the table
		doorSwitchNeededTable.setSize(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		
		// Same quarter-height offset as the other alerts, so all three appear in the same spot.
		doorSwitchNeededTable.setPosition(0,-Gdx.graphics.getHeight()/4f);

		Table backgroundTable = new Table(Assets.uiSkin);
		backgroundTable.setBackground(Assets.uiSkin
				.getDrawable("default-round-large-background"));

		Table textTable = new Table(Assets.uiSkin);
		textTable.setBackground(Assets.uiSkin
				.getDrawable("default-rect-yellow"));

		doorSwitchNeededLabel = new Label("You need to hit the switch to open the elevator door! \n Look for it in one of the rooms!",
				Assets.uiSkin);
		doorSwitchNeededLabel.setColor(Color.BLACK);
		doorSwitchNeededLabel.setAlignment(1); // center

		textTable.add(doorSwitchNeededLabel);

		backgroundTable.add(textTable).expand().fill();

		doorSwitchNeededTable.add(backgroundTable);

		doorSwitchNeededTable.addAction(Actions.fadeOut(0));
		doorSwitchNeededTable.setTouchable(Touchable.disabled);

	}

	/********************************************************************
	 * Called when a workbench becomes available; does nothing here
	 *******************************************************************/
	@Override
	public void WorkbenchAvailable() {

	}

	/********************************************************************
	 * Called when a workbench becomes unavailable; does nothing here
	 *******************************************************************/
	@Override
	public void WorkbenchUnavailable() {

	}

	@Override
	public void CreatePlayingMenu_Pause() {
		// This method runs each time the playing menus are created, so the table is cleared to
		// avoid stacking duplicate widgets.
		inGamePauseTable.clear();
		inGamePauseTable.setSize(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		inGamePauseTable.setPosition(0, 0);
		inGamePauseTable.setBackground(bg_black);

		Label playingPauseLabel = new Label("PAUSED",
				Assets.uiSkin.get("title", LabelStyle.class));
		playingPauseLabel.setAlignment(1); // center

		// Resume playing button
		TextButton resumeButton = new TextButton("RESUME",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));
		// Create the listener which runs when the user clicks the button
		resumeButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();
				// Resume goes through BackPressed, so it takes the unpause branch only while
				// menuState is the paused state.
				BackPressed();
			}
		});

		// exit to main menu button
		TextButton exitToMainMenuButton = new TextButton("SAVE AND EXIT",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));

		// The tutorial exit does not save, so a tutorial run never writes save.ttf from here.
		if (tutorialEnabled) {
			exitToMainMenuButton.setText("EXIT");
			exitToMainMenuButton.addListener(new ChangeListener() {

				@Override
				public void changed(ChangeEvent event, Actor actor) {
					PlaySound_MenuSelect();
					// Clear the table actions
					table.clearActions();

					// Reset the inventory close action
					inventoryCloseAction = null;
					// Hide the tutorial widgets and exit to the Main Menu.
					tutorialTextTable.setVisible(false);
					tutorialHelpButton.setVisible(false);
					// game.MainMenu() runs before the level dialogs are hidden.
					game.MainMenu();

					levelCompleteTable.setVisible(false);
					levelStartTable.setVisible(false);

				}

			});
		} else {
			exitToMainMenuButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {

					PlaySound_MenuSelect();

					// Save the level
					game.SaveLevel();
					
					// Clear the table actions
					table.clearActions();
					// Only the saving exit clears pending actions on the level-complete dialog.
					levelCompleteTable.clearActions();

					// Reset the inventory close action
					inventoryCloseAction = null;

					// Hide the tutorial widgets and exit to the Main Menu.
					tutorialTextTable.setVisible(false);
					tutorialHelpButton.setVisible(false);
					game.MainMenu();

					levelCompleteTable.setVisible(false);
					levelStartTable.setVisible(false);

				}
			});
		}

		// exit to desktop button
		TextButton exitGameButton = new TextButton("LEAVE GAME",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));
		exitGameButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();

				game.Exit();

			}
		});

		// This is the vertical gap in pixels between the pause-menu rows.
		float spaceValue = 30f;
		// Adding widgets to table
		inGamePauseTable.add(playingPauseLabel)
				.right()
				.prefWidth(Gdx.graphics.getWidth() / 3)
				.prefHeight(mainMenuButtonHeight).spaceTop(spaceValue);
		inGamePauseTable.row();
		inGamePauseTable.add(resumeButton)
				.prefWidth(Gdx.graphics.getWidth() / 3)
				.prefHeight(mainMenuButtonHeight).spaceTop(spaceValue);
		inGamePauseTable.row();
		inGamePauseTable.add(exitToMainMenuButton)
				.prefWidth(Gdx.graphics.getWidth() / 3)
				.prefHeight(mainMenuButtonHeight).spaceTop(spaceValue);
		inGamePauseTable.row();

		stage.addActor(inGamePauseTable);
		// The pause table is added hidden. BackPressed shows it.
		inGamePauseTable.setVisible(false);

		// Layout the table to begin with
		inGamePauseTable.layout();

	}

	@Override
	public void BackPressed() {// Handles the back key click

		// The case numbers come from the switch-table accessor, not straight from MenuState
		// ordinals, so reordering MenuState or that table changes which branch each state takes.
		// Cases 1 to 3 pause the game, case 4 resumes it, and cases 5 to 9 act like pressing the
		// back button.
		switch ($SWITCH_TABLE$com$ttf$Constants$MenuState()[menuState.ordinal()]) {
		case 1:
		case 2:
		case 3:
			inGamePauseTable.setVisible(true);
			// This stops taps from reaching the menu table underneath the pause overlay until the
			// game resumes.
			table.setTouchable(Touchable.disabled);
			prevMenuState = menuState;
			menuState = MenuState.PlayingPause;

			game.PlayingPaused();

			break;
		case 4:
			inGamePauseTable.setVisible(false);
			table.setTouchable(Touchable.enabled);

			// This returns to whichever playing state was saved when the game paused. It relies on
			// the pause branch having set prevMenuState first.
			menuState = prevMenuState;
			// Check if the Tutorial table is visible first
			if (!tutorialTextTable.isVisible()) {
				game.PlayingUnPaused();
			}
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			// Toggling the button fires its ChangeListener, so the back key runs the same code as
			// a click. On the main menu that means game.Exit(). backButton is assigned only in
			// CreateMainMenu, so that method must have run before these states are reached.
			backButton.toggle();
			break;
		default:
			break;
		}

	}

	@Override
	public void SetCymeFen(CymeFen_2 _cymeFen) {

		cymeFen = _cymeFen;

	}

	@Override
	public void CreatePlayingMenus() {
		
		// Hide the sign in button
		signInButton.setVisible(false);
		
		// Hide the credits button
		creditsButton.setVisible(false);

		// Building the playing menus puts the menu into the PlayingGun state. The sign-in and
		// credits buttons above are hidden only while playing.
		menuState = MenuState.PlayingGun;

		CreatePlayingMenu_Pause();// Creates the in game pause Table

	}

	@Override
	public void CreateMainMenu() {
		
		// unhide the sign in button
		signInButton.setVisible(true);
		
		// unhide the credits button
		creditsButton.setVisible(true);

		// Set the state to mainMenu
		SetStateToMainMenu();

		table.setTouchable(Touchable.enabled);

		// Make sure the bossHealthTable is set back
		SlideBossHealthTableOutQuickly();

		// CreateMainMenu runs again on every return to the main menu, so old cells are removed
		// before the menu is rebuilt.
		table.clear();
		inGamePauseTable.setVisible(false);

		Table subTable = new Table(Assets.uiSkin);
		subTable.pad(10).defaults().expandX().space(4);
		subTable.setBackground(Assets.uiSkin.getDrawable("null"));

		table.pad(10).defaults().expandX().space(4);
		table.setBackground(Assets.uiSkin.getDrawable("null"));
		
		// The menu starts one screen height above the view, at y = 720 on a 720-pixel screen.
		// MoveMenuTableDown then slides it to y = 0 over 0.5 s.
		table.setPosition(0, Gdx.graphics.getHeight());
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		MoveMenuTableDown();

		// The flags are reset each time the main menu is rebuilt, so a previous selection does not
		// carry over.
		tutorialSelected = false;

		Label mainMenuLabel = new Label("COMPOUND 32",
				Assets.uiSkin.get("title", LabelStyle.class));

		mainMenuLabel.setColor(Color.RED);

		continueGameSelected = false;

		// Continue game button
		TextButton continueGameButton = new TextButton("CONTINUE GAME",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));
		// Create the listener which runs when the user clicks the button
		continueGameButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();

				MoveMenuTableUp();

				goalState = MenuState.ContinueGameIntro;

				continueGameSelected = true;

				// Tell the controller to show the touchpads
				controller.HideAimingTouchPad(false);

				// Tell the controller to show the World Map Button
				controller.HideMapButton(false);

				// Tell the controller to show the power up buttons
				controller.HidePowerUpButtons(false);

			}
		});

		// New game button
		TextButton newGameButton = new TextButton("NEW GAME",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));
		// Create the listener which runs when the user clicks the button
		newGameButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();

				// Check for a saved game and active modifiers
				boolean currentGameInProgress = false;
				// An existing save file counts as a game in progress, which leads to the
				// confirm-new-game step instead of starting straight away.
				FileHandle savedGameFile = Gdx.files.local("save.ttf");
				if (savedGameFile.exists()) {
					currentGameInProgress = true;
				}
				
				boolean modifiersOn;
				
				
				// A value of -1 means no modifier is enabled. Any value of 0 or more counts as
				// modifiers on.
				if (Settings.GetModifierEnabled() > -1) {
					modifiersOn = true;
				} else {
					modifiersOn = false;
				}

				// Tell the controller to show the touchpads
				controller.HideAimingTouchPad(false);

				// Tell the controller to show the World Map Button
				controller.HideMapButton(false);

				// Tell the controller to show the power up buttons
				controller.HidePowerUpButtons(false);

				// If the tutorial hasn't been played, ask Tutorial first
				if (Settings.GetTutorialPlayed() == false) {
					MoveMenuTableUp();
					goalState = MenuState.Ask_Tutorial;
				} else if (currentGameInProgress == false && modifiersOn == false) {
					MoveMenuTableUp();
					goalState = MenuState.NewGameIntro;
				} else {
					MoveMenuTableUp();
					goalState = MenuState.Confirm_NewGame;
				}

			}
		});

		// Options button
		TextButton optionsButton = new TextButton("OPTIONS",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));
		optionsButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = MenuState.Options;
			}
		});

		// Extras button
		TextButton extrasButton = new TextButton("EXTRAS",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));
		extrasButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = MenuState.Extras;
			}
		});

		// Tutorial button
		TextButton tutorialButton = new TextButton("TUTORIAL",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));
		tutorialButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = MenuState.Tutorial;
				// This flag stays set until CreateMainMenu resets it.
				tutorialSelected = true;

				// Tell the controller to hide the touchpads
				controller.HideAimingTouchPad(true);

				// Tell the controller to hide the World Map Button
				controller.HideMapButton(true);

				// Tell the controller to Hide the power up buttons
				controller.HidePowerUpButtons(true);

			}

		});

		// Back button
		backButton = new TextButton("EXIT",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));
		backButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();

				game.Exit();
			}
		});

		// This is checked only when the menu is built. A save written later shows up only after
		// CreateMainMenu runs again.
		FileHandle savedGameFile = Gdx.files.local("save.ttf");
		if (savedGameFile.exists()) {
			continueGameButton.setVisible(true);
		} else {
			continueGameButton.setVisible(false);
		}

		// Set the height so it's the same for each button
		float buttonHeight = mainMenuButtonHeight;

		// An empty cell as wide as the screen stretches the single column, so the narrower rows
		// below are centred.
		table.add().prefWidth(Gdx.graphics.getWidth());
		table.row();

		table.add(mainMenuLabel).center().prefHeight(buttonHeight);
		table.row();
		table.add(continueGameButton).prefWidth(Gdx.graphics.getWidth() / 3)
				.prefHeight(buttonHeight);
		table.row();
		table.add(newGameButton).prefWidth(Gdx.graphics.getWidth() / 3)
				.prefHeight(buttonHeight);
		table.row();
		table.add(tutorialButton).prefWidth(Gdx.graphics.getWidth() / 3)
				.prefHeight(buttonHeight);
		table.row();

		subTable.add(optionsButton).fillX().expandX().prefHeight(buttonHeight);
		subTable.add(extrasButton).fillX().expandX().prefHeight(buttonHeight);
		// Options and Extras share one third of the screen width between them.
		table.add(subTable).prefWidth(Gdx.graphics.getWidth() / 3);

		table.row();

		table.add(backButton).prefWidth(Gdx.graphics.getWidth() / 3)
				.prefHeight(buttonHeight);

	}

	private void MoveMenuTableDown() {
		// A new action is made on each call and added to the table. The target is y = 0, reached
		// over 0.5 s.
		menuMoveDownAction = new MoveToAction();
		menuMoveDownAction.setX(0);
		menuMoveDownAction.setY(0);
		menuMoveDownAction.setDuration(0.5f);

		// Add the action to the table
		table.addAction(menuMoveDownAction);
	}

	protected void MoveMenuTableUp() {
		// This slides the menu one screen height up, out of view, over 0.5 s. The listeners set
		// goalState right after calling it.
		menuMoveUpAction = new MoveToAction();
		menuMoveUpAction.setX(0);
		menuMoveUpAction.setY(Gdx.graphics.getHeight());
		menuMoveUpAction.setDuration(0.5f);

		// Add the action to the table
		table.addAction(menuMoveUpAction);
	}

}
