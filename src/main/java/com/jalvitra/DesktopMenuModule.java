/*
 * Builds and drives the scene2d screens of the game's menu layer on one Stage: main, options,
 * extras, encyclopedia, mutator, leaderboard, confirm and end screens, plus the level start and
 * level complete panels, the pause overlay, timed alert banners and modal dialogs. Menu screens
 * share one Table, `table`. A button calls MoveMenuTableUp and sets goalState, Update notices when
 * that 0.5 s slide has finished, copies goalState into menuState and calls the matching Create
 * method, which refills the table and brings it back into view. Most screens store their exit
 * button in the shared backButton field, so BackPressed and other dialogs can fire it with
 * toggle(). Initialize must run before AddActors, and SetCymeFen before the first Update; game
 * events arrive through the overridden callbacks for billing, sign-in, tutorial text and level
 * progress.
 */
package com.jalvitra;

import Audio.MusicManager;
import Audio.SoundManager;
import Audio.TTFSound;

import Controller.WeaponIconDrawable;

import CymeFen.CymeFen_2;

import Encyclopedia.Encyclopedia_2;

import MenuModule.MenuModule_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.jalvitra.Constants.MenuState;

public class DesktopMenuModule extends MenuModule_2 {
    String amountString;
	// Back/exit button of the main menu
    private TextButton backButton;
    /**
     * BEGIN! button of the level start panel. PopulateStartLevelTable rebuilds it disabled, and
     * only the completion action in MoveLevelStartTableDown enables it, once the panel has
     * finished sliding into view.
     */
    private TextButton beginButton;
    /**
     * A TextButton used as a coloured bar rather than as a button: Update sets its height to
     * bossHealthLabelHeight times the boss health fraction and shifts its colour from green to red
     * as health falls.
     */
    private TextButton bossHealthLabel;
    /**
     * Full bar height, read once in CreateBossHealthTable right after layout. Update scales this
     * value, so it has to be measured before the first health update runs.
     */
    private float bossHealthLabelHeight;
    private Label bossLabel;
    private ImageButton creditsButton;
    /**
     * Kept as a field because ShowNeedDoorSwitchTable swaps its text between the arena message and
     * the switch message each time the banner is shown.
     */
    private Label doorSwitchNeededLabel;
	// Dungeon generator variable
    CymeFen_2 cymeFen;
    /**
     * One label reused across encyclopedia rebuilds. Entry buttons write their information text
     * into it, and CreateEncyclopediaMenu resets it to a prompt each time the screen is built.
     */
    private Label encyclopediaInformationLabel;
	// Menu slide actions
    MoveToAction inventoryCloseAction;
    /**
     * Set while the inventory slide-in runs. Update nulls it once its time reaches its duration,
     * which is the only way the code here tells that the slide is over.
     */
    MoveToAction inventoryOpenAction;
    /**
     * Shared centre text of the level complete panel. PopulateLevelCompleteTable fills it with
     * statistics and the intro screens overwrite it afterwards, so the order of those two steps
     * decides which text is shown.
     */
    Label levelCompleteCenterLabel;
    /**
     * Last slide started by MoveLevelCompleteTableDown. Nothing polls it; the completion action
     * chained after it in the same sequence does the follow-up work.
     */
    MoveToAction levelCompleteMoveDownAction;
	//Height of the menu buttons
    private float mainMenuButtonHeight;
    /**
     * Slide that brings a freshly built screen from above the screen down to y = 0. Unlike
     * menuMoveUpAction, it is not polled in Update, so its end triggers nothing.
     */
    MoveToAction menuMoveDownAction;
	//MoveToAction used to change what is shown at different menu instances
    MoveToAction menuMoveUpAction;
    /**
     * Holds the ON/OFF modifier toggles with at most one checked and none required, so at most one
     * mutator can be enabled at a time and all may be off.
     */
    private ButtonGroup modifierToggleButtonGroup;
    /**
     * Created once in Initialize, one per modifier index, and re-parented into each new mutators
     * screen. The billing callbacks show or hide all of them together.
     */
    private TextButton[] modifierToggleButtons;
    private Label needToSaveTouchPadLabel;
    /**
     * Button of the level complete panel. It reads LOADING and stays disabled until the completion
     * action of MoveLevelCompleteTableDown has created or loaded the level and turns it into
     * READY!.
     */
    private TextButton nextButton;
    /**
     * A single instance reused by each mutators screen build. Its style, text, colour and enabled
     * state are switched by SetWidgets_ModifiersPurchased and SetWidgets_ModifiersNotPurchased.
     */
    private TextButton purchaseButton;
    /**
     * Row height for list entries: 0.1 inch converted to pixels with the vertical PPI in
     * Initialize, so 16 px on a 160 ppi display.
     */
    private float selectionButtonHeight;
	// This is for the signIn button on the main menu
    private ImageButton signInButton;
    /**
     * Recreated by PopulateStartLevelTable. LoadCompleted_SetLevel rewrites its text, so that
     * callback needs the start panel to have been populated first.
     */
    Label startLevelCenterLabel;
    /**
     * Shared between the game over and game complete screens. It is hidden after a successful
     * report and shown again whenever either screen is built.
     */
    private TextButton submitScoreButton;
	//Button to save touch pad configuration edits
    private TextButton touchPadConfigurationSaveButton;
    /**
     * Built in CreateTutorialTextTable. It reopens the tutorial box and pauses play, and it is
     * made visible together with the tutorial box.
     */
    private TextButton tutorialHelpButton;
    /**
     * Cleared when the main menu or the tutorial question is built and set by the tutorial
     * choices. PopulateStartLevelTable reads it for its title, and MoveLevelCompleteTableDown
     * passes it to game.NewGame.
     */
    private boolean tutorialSelected;
    MoveToAction tutorialTableMoveInAction;
    MoveToAction tutorialTableMoveOutAction;
    /**
     * Body text of the tutorial box. UpdateTutorialTextTable writes into it, so
     * CreateTutorialTextTable, run from AddActors, must come before any tutorial text is set.
     */
    Label tutorialTextTableLabel;
    /**
     * 0 for characters, 1 for weapons, 2 for items. It is kept across visits, so
     * CreateEncyclopediaMenu reopens the category the player last viewed.
     */
    private int encyclopediaCategoryIndex = 0;
    /**
     * Last chosen entry in each category, written by the entry listeners and used to re-check that
     * entry when its listing is rebuilt. Each index must stay below the entry count of its
     * category.
     */
    private int encyclopediaCharacterEntryIndex = 0;
    private int encyclopediaWeaponEntryIndex = 0;
    private int encyclopediaPowerUpEntryIndex = 0;
    /**
     * Gates the MAIN MENU button of the game over and game complete screens. It is reset when
     * either screen is built and set by a report or by choosing to leave without one.
     */
    private boolean scoreSubmitted = false;
    /**
     * Phase accumulator for UpdateTutorialButtons; it only ever grows.
     */
    private float totalTimeElapsed = 0.0f;
    /**
     * Boss bar container. CreateBossHealthTable builds it hidden at the right edge, and the
     * SlideBossHealthTable methods only toggle its visibility.
     */
    final Table bossHealthTable = new Table(Assets.uiSkin);
    final Table creditsTable = new Table(Assets.uiSkin);
    final Table scoreSubmittedTable = new Table(Assets.uiSkin);
    final Table askToSubmitScoreTable = new Table(Assets.uiSkin);
    final Table askToSignInTable = new Table(Assets.uiSkin);
    final Table needToSignInTable = new Table(Assets.uiSkin);
	// Need to save touchPad configuration Table
    final Table needToSaveTouchPadConfigurationTable = new Table(Assets.uiSkin);
	// Kill the boss Table
    final Table killTheBossTable = new Table(Assets.uiSkin);
    /**
     * The two billing failure dialogs are built once in AddActors, start hidden, and are made
     * visible by BillingConnectionFailed and BillingInventoryRetrievalFailed respectively.
     */
    final Table billingConnectionFailureTable = new Table(Assets.uiSkin);
    final Table billingInventoryRetrievalFailureTable = new Table(Assets.uiSkin);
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
    /**
     * Timed banner that stays on the stage at zero alpha and ignores touches. ShowNoAmmoTable
     * fades it in and back out.
     */
    final Table noAmmoTable = new Table(Assets.uiSkin);
    final Table closeTable = new Table(Assets.uiSkin);
    /**
     * Full-screen layer added first in AddActors, so it draws under every other actor on this
     * stage. FadeToWhite fills it with white for the end of the game.
     */
    final Table overlayTable = new Table(Assets.uiSkin);
	// Level start dialog
    final Table levelStartTable = new Table(Assets.uiSkin);
	// Level complete dialog
    final Table levelCompleteTable = new Table(Assets.uiSkin);
	// Container for any in-game Tutorial tips
    final Table tutorialTextTable = new Table(Assets.uiSkin);
    /**
     * The shared menu table. Each menu screen clears and refills it, its upward slides drive the
     * state changes in Update, and inventory open and close slide it too.
     */
    final Table table = new Table(Assets.uiSkin);
    /**
     * Pause overlay built by CreatePlayingMenu_Pause. Each menu screen hides it when it rebuilds
     * table, so it cannot linger over a menu.
     */
    final Table inGamePauseTable = new Table(Assets.uiSkin);
    private int encyclopediaEntrySelected = 0;
    /**
     * Row highlighted in the mutators list, kept across rebuilds. It is separate from
     * modifierEnabled, which is the mutator actually switched on.
     */
    private int modifierSelected = 0;
    /**
     * -1 means no modifier; otherwise it holds the index of the one toggle that is ON, mirrored
     * into Settings by the toggle listeners.
     */
    private short modifierEnabled = -1;
    /**
     * Stays -1 until TutorialEnabled(true) sets it to 0. UpdateTutorialTextTable copies
     * goalTutorialTextIndex into it and shows the box only when the two differ, so repeating an
     * index does not pause the game again.
     */
    private int currentTutorialTextIndex = -1;
    private int goalTutorialTextIndex = -1;
    private int tutorialNonInventoryTextIndex = -1;
    private boolean fabricationPerformed = false;
    /**
     * Reused list container for the encyclopedia. Each Populate method clears and refills it
     * inside the ScrollPane that CreateEncyclopediaMenu wraps around it.
     */
    private Table listingTable = new Table(Assets.uiSkin);
    /**
     * Picture area of the encyclopedia; the entry listeners replace its background with the
     * selected entry's portrait.
     */
    private Table entryPictureTable = new Table(Assets.uiSkin);
	// Continue game selected
    private boolean continueGameSelected = false;

	// Maps MenuState ordinals to the case numbers used in BackPressed
	private static int[] $SWITCH_TABLE$com$ttf$Constants$MenuState;

    // Background that fills its area with a mostly opaque black
    Drawable bg_darkBlack = new Drawable() {
        // Every setter ignores its value and every inset and minimum size reads 0, so a table
        // using this background gets no padding or minimum size from it.
        @Override
        public void setTopHeight(float topHeight) {}

        @Override
        public void setRightWidth(float rightWidth) {}

        @Override
        public void setMinWidth(float minWidth) {}

        @Override
        public void setMinHeight(float minHeight) {}

        @Override
        public void setLeftWidth(float leftWidth) {}

        @Override
        public void setBottomHeight(float bottomHeight) {}

        @Override
        public float getTopHeight() {
            return 0;
        }

        @Override
        public float getRightWidth() {
            return 0;
        }

        @Override
        public float getMinWidth() {
            return 0;
        }

        @Override
        public float getMinHeight() {
            return 0;
        }

        @Override
        public float getLeftWidth() {
            return 0;
        }

        @Override
        public float getBottomHeight() {
            return 0;
        }

        // Assets.nullSprite is shared, so size, position and colour are all set on each call
        // before drawing. An alpha of 0.9 leaves only a tenth of what lies behind visible.
        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float width, float height) {
            Assets.nullSprite.setSize(width, height);
            Assets.nullSprite.setPosition(x, y);
            Assets.nullSprite.setColor(new Color(0, 0, 0, 0.9f));
            Assets.nullSprite.draw(batch);
        }
    };

    // Background that fills its area with a half transparent black
    Drawable bg_black = new Drawable() {
        @Override
        public void setTopHeight(float topHeight) {}

        @Override
        public void setRightWidth(float rightWidth) {}

        @Override
        public void setMinWidth(float minWidth) {}

        @Override
        public void setMinHeight(float minHeight) {}

        @Override
        public void setLeftWidth(float leftWidth) {}

        @Override
        public void setBottomHeight(float bottomHeight) {}

        @Override
        public float getTopHeight() {
            return 0;
        }

        @Override
        public float getRightWidth() {
            return 0;
        }

        @Override
        public float getMinWidth() {
            return 0;
        }

        @Override
        public float getMinHeight() {
            return 0;
        }

        @Override
        public float getLeftWidth() {
            return 0;
        }

        @Override
        public float getBottomHeight() {
            return 0;
        }

        // Same shared sprite as bg_darkBlack but with alpha 0.5, so the pause overlay that uses it
        // leaves the game half visible behind.
        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float width, float height) {
            Assets.nullSprite.setSize(width, height);
            Assets.nullSprite.setPosition(x, y);
            Assets.nullSprite.setColor(new Color(0, 0, 0, 0.5f));
            Assets.nullSprite.draw(batch);
        }
    };

	/**
	 * Only records the playing view in menuState; BackPressed reads menuState to decide what the
	 * back key does.
	 */
	public void CreatePlayingMenu_Map() {
		menuState=Constants.MenuState.PlayingMap;
	}

    protected void CreatePlayingMenu_Flashlight() {
		menuState=Constants.MenuState.PlayingFlashlight;
	}

	private void CreateTutorialTextForState() {
		switch(menuState) {

			default:
				break;

		}
	}

    /**
     * Slides table up to the top edge over one second, keeping its x. The game is told only later,
     * when Update sees this slide finish and calls game.InventoryClosed.
     */
    protected void InventoryClose() {

        inventoryCloseAction = new MoveToAction();
        inventoryCloseAction.setX(table.getX());
        inventoryCloseAction.setY(Gdx.graphics.getHeight());
        inventoryCloseAction.setDuration(1);


        table.addAction(inventoryCloseAction);

        if (tutorialEnabled && tutorialNonInventoryTextIndex != -1) {
            if (!fabricationPerformed) {
                SetGoalTutorialText(tutorialNonInventoryTextIndex);
            }
            else {
                SetGoalTutorialText(401);
            }
        }
    }
	
	/**
	 * Clearing first makes a repeat call restart the banner instead of stacking sequences. The
	 * sequence lasts 3.2 s: a 0.1 s fade in, a 3 s hold and a 0.1 s fade out, ending at alpha 0
	 * where CreateNoAmmoTable left it.
	 */
	public void ShowNoAmmoTable() {
		noAmmoTable.clearActions();


		SequenceAction sequence = new SequenceAction();

		DelayAction delayAction = new DelayAction();
		delayAction.setDuration(3);

		sequence.addAction(Actions.fadeIn(0.1f));
		sequence.addAction(delayAction);
		sequence.addAction(Actions.fadeOut(0.1f));
		noAmmoTable.addAction(sequence);
	}

	/**
	 * Same fade pattern as the no-ammo banner, but with a 5 s hold, 5.2 s in total.
	 */
	public void ShowKillTheBossTable() {
		killTheBossTable.clearActions();

		SequenceAction sequence = new SequenceAction();

		DelayAction delayAction = new DelayAction();
		delayAction.setDuration(5.0f);

		sequence.addAction(Actions.fadeIn(0.1f));
		sequence.addAction(delayAction);
		sequence.addAction(Actions.fadeOut(0.1f));
		killTheBossTable.addAction(sequence);
	}

	/**
	 * A 3 s hold, 3.2 s in total; clearing first means a repeat call restarts the timing from the
	 * fade in.
	 */
	public void ShowNeedMedSwitchTable() {
		medSwitchNeededTable.clearActions();

		
		SequenceAction sequence = new SequenceAction();
		
		DelayAction delayAction = new DelayAction();
		delayAction.setDuration(3.0f);
		
		sequence.addAction(Actions.fadeIn(0.1f));
		sequence.addAction(delayAction);
		sequence.addAction(Actions.fadeOut(0.1f));
		medSwitchNeededTable.addAction(sequence);
	}
	
	/**
	 * The text is chosen before the fade starts: in an arena the door opens by killing the boss,
	 * otherwise by the switch. The hold is only 1 s, 1.2 s in total.
	 */
	public void ShowNeedDoorSwitchTable(boolean isArena) {

        if (isArena) {
            doorSwitchNeededLabel.setText("You need to kill the boss to open the elevator door! \n Get to killin'!!");
        }
        else {
            doorSwitchNeededLabel.setText("You need to hit the switch to open the elevator door! \n Look for it in one of the rooms!");
        }

		doorSwitchNeededTable.clearActions();
		
		SequenceAction sequence = new SequenceAction();
		
		DelayAction delayAction = new DelayAction();
		delayAction.setDuration(1.0f);
		
		sequence.addAction(Actions.fadeIn(0.1f));
		sequence.addAction(delayAction);
		sequence.addAction(Actions.fadeOut(0.1f));
		doorSwitchNeededTable.addAction(sequence);
	}

    /**
     * Modal dialogs stay visible until one of their own buttons hides them. Clearing actions first
     * stops any leftover action from changing the dialog while it is shown.
     */
    public void ShowNeedToSaveTouchPadConfigurationTable() {
        needToSaveTouchPadConfigurationTable.clearActions();
        needToSaveTouchPadConfigurationTable.setVisible(true);
    }

	public void ShowNeedToSignInTable() {
		needToSignInTable.clearActions();
		needToSignInTable.setVisible(true);
	}

    public void ShowAskToSignInTable() {
        askToSignInTable.clearActions();
        askToSignInTable.setVisible(true);
    }

    /**
     * Shown by the MAIN MENU buttons of the end screens while scoreSubmitted is still false.
     */
    public void ShowAskToSubmitScoreTable() {
        askToSubmitScoreTable.clearActions();
        askToSubmitScoreTable.setVisible(true);
    }
    /**
     * Shown after the submit button has reported the score.
     */
    public void ShowScoreSubmittedTable() {
        scoreSubmittedTable.clearActions();
        scoreSubmittedTable.setVisible(true);
    }

    /**
     * Opened by the credits icon in the top-right corner; its OK button hides it again.
     */
    public void ShowCreditsTable() {
        creditsTable.clearActions();
        creditsTable.setVisible(true);
    }

    private void LayoutTables() {
        table.layout();
    }

    private void ClearTables() {
        table.clear();
    }

	public void CreatePlayingMenu_Gun() {
		menuState=Constants.MenuState.PlayingGun;
	}

	/**
	 * Slides table down to y = 0 over one second and tells the game at once, unlike closing, where
	 * the game hears about it only after the slide ends.
	 */
	protected void InventoryOpen() {

        inventoryOpenAction= new MoveToAction();
        inventoryOpenAction.setX(table.getX());
        inventoryOpenAction.setY(0);
        inventoryOpenAction.setDuration(1);

        table.addAction(inventoryOpenAction);

        game.InventoryOpen();
	}

	/**
	 * Must be set before any listener fires, because every listener here reaches the game through
	 * this reference.
	 */
	public void SetLinkedGame(TTF _game) {
		game = _game;
	}

	/**
	 * Creates the stage and the widgets that outlive screen rebuilds: the sign-in and credits icon
	 * buttons, the submit and purchase buttons and the modifier toggles. Sizes come from screen
	 * density in inches. It makes the stage the input processor and ends in the not-purchased
	 * mutator state; AddActors must follow before anything is drawn.
	 */
	public void Initialize(SpriteBatch batch) {
		// The stage draws with the caller's SpriteBatch, and its viewport starts at the current
		// window size.
		stage = new Stage(new com.badlogic.gdx.utils.viewport.ExtendViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);

		// Heights are inches times pixels per inch: at 160 ppi the menu buttons get 32 px and the
		// list entries 16 px.
		mainMenuButtonHeight = 0.2f * Gdx.graphics.getPpiY();
		selectionButtonHeight = 0.1f * Gdx.graphics.getPpiY();

		encyclopediaInformationLabel = new Label("Make a Selection. ", Assets.uiSkin);

        levelCompleteCenterLabel = new Label("Level Complete! \n Going Up!", Assets.uiSkin);




		float buttonWidthPixels = 0.2f * Gdx.graphics.getPpiX();
		float buttonHeightPixels = 0.2f * Gdx.graphics.getPpiY();

        // The checked drawable equals the down one, so the sign-in button looks pressed while it
        // is checked, which marks the signed-in state.
        Drawable up = Assets.uiSkin.getDrawable("default-round-top-square");
        Drawable down = Assets.uiSkin.getDrawable("default-round-top-square-down");
        Drawable checked = Assets.uiSkin.getDrawable("default-round-top-square-down");

        Drawable iconDrawable = new WeaponIconDrawable(Assets.icon_GooglePlayGameServices);
        iconDrawable.setMinWidth(buttonWidthPixels);
        iconDrawable.setMinHeight(buttonHeightPixels);
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(up, down, checked, iconDrawable, iconDrawable, iconDrawable);
        signInButton = new ImageButton(style);

        // Checked means the user wants to be signed in. On a check while signed out, it greys and
        // disables the button and starts sign-in; ServicesSignInSucceeded or ServicesSignInFailed
        // later re-enable it and set the checked state to match. On an uncheck while signed in, it
        // signs out and records that in Settings.
        signInButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {

                PlaySound_MenuSelect();

                if (signInButton.isChecked()) {
                    if (!game.GetServicesInterface().IsSignedIn()) {
                        // Grey out and disable the button while signing in
                        signInButton.setColor(0.25f, 0.25f, 0.25f, 1);
                        signInButton.setDisabled(true);

                        game.GetServicesInterface().AttemptSignIn();
                    }
                }

                else{
                    if (game.GetServicesInterface().IsSignedIn()) {
                        game.GetServicesInterface().SignOut();
                        Settings.SetSignedIn(false);

                    }
                }

            }
        });

        iconDrawable = new WeaponIconDrawable(Assets.icon_Credits);
        iconDrawable.setMinWidth(buttonWidthPixels);
        iconDrawable.setMinHeight(buttonHeightPixels);
        // The checked drawable is the up one here, so the credits button never keeps a pressed
        // look after a click.
        style = new ImageButton.ImageButtonStyle(up, down, up, iconDrawable, iconDrawable, iconDrawable);
        creditsButton = new ImageButton(style);

        creditsButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {

                PlaySound_MenuSelect();
                ShowCreditsTable();
            }
        });

        submitScoreButton = new TextButton("SUBMIT SCORE!", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
        // When signed in, the session score goes to the leaderboard of the active modifier: no
        // modifier gives -1 + 1 = ID 0, and modifier 2 gives ID 3. After reporting, the button
        // hides and scoreSubmitted lets MAIN MENU leave directly. When signed out, nothing is sent
        // and the sign-in question appears instead.
        submitScoreButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {

                PlaySound_MenuSelect();

                if (game.GetServicesInterface().IsSignedIn()) {
                    int score = Statistics.GetSessionScore();

                    int leaderboardID = Settings.GetModifierEnabled() + 1;

                    String leaderboardIDString = Leaderboards.GetLeaderboardIDString(leaderboardID);


                    game.GetServicesInterface().ReportScore(leaderboardIDString, score);

                    submitScoreButton.setVisible(false);

                    scoreSubmitted = true;
                    ShowScoreSubmittedTable();
                }
                else {
                    ShowAskToSignInTable();
                }
            }
        });

		// From here on, all input goes to the stage.
		Gdx.input.setInputProcessor(stage);

		// Initial size and place for table; each menu screen later moves it above the screen and
		// slides it down.
		table.setBackground(Assets.uiSkin.getDrawable("default-rect"));
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		table.setPosition(0, 0);


		// Create Purchase Button
		purchaseButton = new TextButton("Purchase Modifier Capability", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		purchaseButton.setVisible(true);

		// No sound or widget change happens here; the button's look changes only in the
		// BillingPurchase callbacks further down.
		purchaseButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.AttemptPurchase_Modifiers();
			}
		});

		modifierToggleButtonGroup = new ButtonGroup();
		modifierToggleButtons = new TextButton[Modifiers.GetNumberOfModifiers()];

		// At most one toggle may be on and none is required, so all of them can be OFF.
		modifierToggleButtonGroup.setMaxCheckCount(1);
		modifierToggleButtonGroup.setMinCheckCount(0);


		for (int i=0;i<Modifiers.GetNumberOfModifiers();i++) {
			final TextButton toggleButton = new TextButton("OFF", Assets.uiSkin.get("toggle-round-left-square",TextButton.TextButtonStyle.class)); 
			modifierToggleButtonGroup.add(toggleButton);
			
			// The index lives in the actor name, so the shared listener shape can recover it with
			// Integer.decode.
			toggleButton.setName(Integer.toString(i));

			modifierToggleButtons[i] = toggleButton;

			// BillingPurchaseFailed_Modifiers at the end of Initialize hides every toggle again,
			// so this visibility holds only until then; a purchase callback shows them all.
			if (!Modifiers.GetModificationPurchased(i)) {
				toggleButton.setVisible(false);
			}

			// When a new toggle is checked, the group first unchecks the previous one, whose OFF
			// branch stores -1, and then this ON branch stores the new index, so Settings ends
			// with the toggle turned on last. Turning the only ON toggle off stores -1.
			toggleButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {

					TextButton button = (TextButton)actor;
					boolean checked = button.isChecked();
					String name = actor.getName();
					int index = Integer.decode(name);

					if (checked) {
						button.setText("ON");
						Modifiers.SetModifierEnabled(index, checked);

						modifierEnabled = (short)index;
						Settings.SetModifierEnabled(modifierEnabled);
					}

					else {
						button.setText("OFF");
						Modifiers.SetModifierEnabled(index, checked);

						modifierEnabled = -1;
						Settings.SetModifierEnabled(modifierEnabled);
					}
				}
			});

			// Restores the saved choice. setChecked fires the listener above, so the text becomes
			// ON and the same index is written back to Modifiers and Settings.
			if (i == Settings.GetModifierEnabled()) {
				toggleButton.setChecked(true);
			}

		}

        // Starts in the not-purchased look, with all toggles hidden.
        BillingPurchaseFailed_Modifiers();
    }
	
	/**
	 * Draws the menu to the screen.
	 */
	@Override
	public void Draw(){
		stage.draw();
	}
	
	/**
	 * Updates the displayed information and progresses current animations.
	 * 
	 * @param timeElapsed time since last render
	 */
	@Override
	public void Update(float timeElapsed){
		//Act on the stage unless the game is paused while playing
		if(menuState != Constants.MenuState.PlayingPause)
		{
			// The stage is frozen while paused, so fades, slides and completion actions all wait;
			// the checks below still run every frame.
			stage.act(timeElapsed);
		}
	
		// cymeFen must be assigned before the first Update. The boss check skips arenas
		// whose boss has not been created yet.
		if(cymeFen.IsArena() && cymeFen.GetBossCharacter() != null)
		{
			// Example: with a fraction of 0.25 the bar is a quarter of its full height and
			// coloured (0.75, 0.25, 0), moving from green at full health to red at none.
			bossHealthLabel.setHeight(bossHealthLabelHeight *  cymeFen.GetBossCharacter().GetHealthFraction());
			float red = 1.0f - cymeFen.GetBossCharacter().GetHealthFraction();
			float green = cymeFen.GetBossCharacter().GetHealthFraction();
			float blue = 0.0f;
			
			bossHealthLabel.setColor(red, green, blue, 1.0f);
		}
		
		//Closing the inventory
		if(inventoryCloseAction != null && inventoryCloseAction.getTime() >= inventoryCloseAction.getDuration())
		{
			//Only notify the game when not in pause mode
			if(menuState != Constants.MenuState.PlayingPause)
			{
				//If inventory was closed from in game, update game
				game.InventoryClosed();
				
				// Shows the tutorial box once the inventory is out of the way;
				// ShowTutorialTextTable also pauses the game again.
				if(tutorialEnabled)
				{
					ShowTutorialTextTable();
				}
			}
			// Clearing the reference stops this check from firing again on later frames.
			inventoryCloseAction = null;
		}
		//Opening the inventory
		if(inventoryOpenAction != null && inventoryOpenAction.getTime() >= inventoryOpenAction.getDuration())
		{
			inventoryOpenAction = null;
		}
				
		// Only the upward slide is polled: its end is the moment the old screen is off the top, so
		// the new one can be built unseen. goalState is copied here and not earlier, which is why
		// listeners may set it after calling MoveMenuTableUp.
		if(menuMoveUpAction!= null && menuMoveUpAction.getTime() >= menuMoveUpAction.getDuration())
		{
			menuMoveUpAction = null;
			menuState = goalState;
			
			//Populate the menu now that its gotten to the top/ bottom
			switch(menuState)
			{
				case Main:
					CreateMainMenu();
					break;
				case Options:
					CreateOptionMenu();
					break;
				case Extras:
					CreateExtrasMenu();
					break;
				case Encyclopedia:
					CreateEncyclopediaMenu();
					break;
				case Modifiers:
					CreateModifiersMenu();
					break;
				case HighScores:
					CreateHighScoresMenu();
					break;
				case Confirm_NewGame:
					CreateConfirmDialog_NewGame();
					break;	
				case NewGameIntro:
					CreateNewGameIntro();
					break;	
				case Modifiers_NeedPurchase:
					CreateModifiers_NeedPurchase();
					break;
				case Tutorial:
					CreateTutorialIntro();
					break;
				case Ask_Tutorial:
					CreateAskTutorial();
					break;
				case ConfigureTouchPads:
					CreateConfigureTouchPads();
					break;
				case ContinueGameIntro:
					CreateContinueGameIntro();
					break;	
				case Modifiers_NoConnection:
					CreateModifiers_NeedConnection();
					break;
				case Modifiers_NoPurchasedInventory:
					CreateModifiers_NeedPurchasedInventory();
					break;
				default:
					break;		
			}
		}
		
		
	}
	
	/**
	 * Dialog for when billing is connected but the purchases could not be retrieved. CONTINUE
	 * slides up toward the mutators list, and backButton is reassigned, so a back key toggle leads
	 * to the main menu.
	 */
	private void CreateModifiers_NeedPurchasedInventory()
	{
		table.clear();
		inGamePauseTable.setVisible(false);
		
		table.setBackground(Assets.uiSkin.getDrawable("null"));
		// Placed one screen height above the view and then slid to y = 0 by MoveMenuTableDown; the
		// other sliding screens repeat this pattern.
		table.setPosition(0, Gdx.graphics.getHeight());
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());		
		MoveMenuTableDown();
		
		//Label for table
		Label mainMenuLabel = new Label("NEED PURCHASE", Assets.uiSkin.get("title", Label.LabelStyle.class));
		mainMenuLabel.setColor(Color.RED);
		
		//Actual table in which buttons and options are put in
		final Table confirmTable = new Table(Assets.uiSkin);
		confirmTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
		
		float optionSpacing = 15;
		confirmTable.defaults().space(optionSpacing);
		
		final Table  modifiersOnTable = new Table(Assets.uiSkin);
		modifiersOnTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
		
		String modifiersOnText = "Your purchase could not be retrieved from the billing service.";
		final Label modifiersOnLabel =  new Label(modifiersOnText, Assets.uiSkin);
		modifiersOnLabel.setWrap(true);
		modifiersOnTable.add(modifiersOnLabel).expand().fill();
		
		confirmTable.row();
		// colspan(2) lets the message span both button columns of the row below it.
		confirmTable.add(modifiersOnTable).expand().fill().colspan(2);
		
		final Table  continueTable = new Table(Assets.uiSkin);
		continueTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
		
		String continueText = "You can still view the current list of mutations, but you will be unable to purhcase or use them.";
		final Label continueLabel =  new Label(continueText, Assets.uiSkin);
		continueLabel.setWrap(true);
		continueTable.add(continueLabel).expand().fill();
		
		confirmTable.row();
		confirmTable.add(continueTable).expand().fill().colspan(2);
		
	
		final TextButton yesButton = new TextButton ("CONTINUE", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		yesButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = Constants.MenuState.Modifiers;
			}
		});
		
		final TextButton noButton = new TextButton ("NO", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		noButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = Constants.MenuState.Extras;
			}
		});
		
		confirmTable.row();
		confirmTable.add(yesButton).expand().fill();
		
		//Button to return to the main menu
		backButton = new TextButton ("BACK", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		backButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = Constants.MenuState.Main;
			}
		});
		
		//Add objects to the menu
		table.add().prefWidth(Gdx.graphics.getWidth());
		table.row();
		
		table.add(mainMenuLabel).center().prefHeight(50);
		table.row();
		// The dialog gets two thirds of the screen width, since width / 1.5 gives 800 px on a 1200
		// px screen.
		table.add(confirmTable).prefWidth(Gdx.graphics.getWidth() / 1.5f);
		
		// 1 is Align.center, which centres the whole content block in the table.
		table.align(1);
	}
	
	
	
	/**
	 * Creates and populates the dialog shown when there is no connection to the billing service.
	 */
	private void CreateModifiers_NeedConnection()
	{
		table.clear();
		inGamePauseTable.setVisible(false);
		
		table.setBackground(Assets.uiSkin.getDrawable("null"));
		table.setPosition(0, Gdx.graphics.getHeight());
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());		
		// Same slide-in and layout as the retrieval dialog above; only the first message differs,
		// naming the missing billing connection.
		MoveMenuTableDown();
		
		//Label for table
		Label mainMenuLabel = new Label("NEED PURCHASE", Assets.uiSkin.get("title", Label.LabelStyle.class));
		mainMenuLabel.setColor(Color.RED);
		
		//Actual table in which buttons and options are put in
		final Table confirmTable = new Table(Assets.uiSkin);
		confirmTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
		
		float optionSpacing = 15;
		confirmTable.defaults().space(optionSpacing);
		
		final Table  modifiersOnTable = new Table(Assets.uiSkin);
		modifiersOnTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
		
		String modifiersOnText = "There is currently no connection to the billing service.";
		final Label modifiersOnLabel =  new Label(modifiersOnText, Assets.uiSkin);
		modifiersOnLabel.setWrap(true);
		modifiersOnTable.add(modifiersOnLabel).expand().fill();
		
		confirmTable.row();
		confirmTable.add(modifiersOnTable).expand().fill().colspan(2);
		
		final Table  continueTable = new Table(Assets.uiSkin);
		continueTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
		
		String continueText = "You can still view the current list of mutations, but you will be unable to purhcase or use them.";
		final Label continueLabel =  new Label(continueText, Assets.uiSkin);
		continueLabel.setWrap(true);
		continueTable.add(continueLabel).expand().fill();
		
		confirmTable.row();
		confirmTable.add(continueTable).expand().fill().colspan(2);
		
	
		final TextButton yesButton = new TextButton ("CONTINUE", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		yesButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				System.out.println("down");
				MoveMenuTableUp();
				goalState = Constants.MenuState.Modifiers;
			}
		});
		
		final TextButton noButton = new TextButton ("NO", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		noButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				System.out.println("down");
				MoveMenuTableUp();
				goalState = Constants.MenuState.Extras;
			}
		});
		
		confirmTable.row();
		confirmTable.add(yesButton).expand().fill();
		
		//Button to return to the main menu
		backButton = new TextButton ("BACK", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		backButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				System.out.println("down");
				MoveMenuTableUp();
				goalState = Constants.MenuState.Main;
			}
		});
		
		//Add objects to the menu
		table.add().prefWidth(Gdx.graphics.getWidth());
		table.row();
		
		table.add(mainMenuLabel).center().prefHeight(50);
		table.row();
		table.add(confirmTable).prefWidth(Gdx.graphics.getWidth() / 1.5f);
		
		table.align(1);
	}
	
	/**
	 * Creates and populates the touch pad configuration screen.
	 */
	private void CreateConfigureTouchPads()
	{
		table.clear();
		inGamePauseTable.setVisible(false);
		
		// Not slid in: the screen sits at y = 0 at once on the dark background. The controller's
		// touch pads, added to the stage after table, draw on top of it while they are dragged.
		table.setBackground(bg_darkBlack);
		table.setPosition(0, 0);
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		//Label for table
		Label infoLabel = new Label("Drag the TouchPads \n where you want them.", Assets.uiSkin.get("title", Label.LabelStyle.class));
		
		//Actual table in which buttons and options are put in
		final Table confirmTable = new Table(Assets.uiSkin);
		confirmTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
		
		// SAVE starts disabled and grey. Notify_TouchPadConfigurationChanged enables it when a pad
		// moves and saving disables it again, so it lights up only while there are unsaved
		// changes.
		touchPadConfigurationSaveButton = new TextButton ("SAVE", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		touchPadConfigurationSaveButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				PlaySound_MenuSelect();
				
				controller.SaveTouchPadConfiguration();
				touchPadConfigurationSaveButton.setDisabled(true);
				touchPadConfigurationSaveButton.setColor(.5f, .5f, .5f, 1);
			}
		});
		touchPadConfigurationSaveButton.setDisabled(true);
		touchPadConfigurationSaveButton.setColor(.5f, .5f, .5f, 1);
		
		final TextButton defaultsButton = new TextButton ("DEFAULT", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		defaultsButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				PlaySound_MenuSelect();
				
				controller.SetDefaultTouchPadConfiguration();
			}
		});
		
		backButton = new TextButton ("BACK", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		// Unsaved edits open the confirmation dialog instead of leaving. When saved,
		// MoveMenuTableUp starts and the table jumps to one pixel below the top. MoveToAction
		// takes its start position on its first act, so the screen vanishes at once while the 0.5
		// s slide still ends and lets Update build Options.
		backButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				PlaySound_MenuSelect();

				if(controller.IsTouchPadConfigurationSaved() == false)
				{
					ShowNeedToSaveTouchPadConfigurationTable();
				}
				else
				{
					MoveMenuTableUp();
					table.setPosition(0, Gdx.graphics.getHeight() - 1);
					goalState = Constants.MenuState.Options;
					controller.MakeTouchPadsNotConfigurable();
				}
			}
		});
		
		confirmTable.row();
		confirmTable.add(touchPadConfigurationSaveButton).expand().fill();
		confirmTable.add(defaultsButton).expand().fill();
		confirmTable.add(backButton).expand().fill();
		
		table.add(infoLabel).expand().fill().center();
		infoLabel.setAlignment(1);
		infoLabel.setWrap(true);
		table.row();
		table.add(confirmTable).bottom().prefWidth(Gdx.graphics.getWidth() / 2.0f).prefHeight(mainMenuButtonHeight);
		
		// Enabled last, after the screen exists; both ways out, the saved BACK and YES in the
		// unsaved dialog, disable it again.
		controller.MakeTouchPadsConfigurable();
	}
	
	/**
	 * The null check covers calls made before the configuration screen has ever been built.
	 */
	@Override
	public void Notify_TouchPadConfigurationChanged()
	{
		if(touchPadConfigurationSaveButton != null)
		{
			touchPadConfigurationSaveButton.setDisabled(false);
			touchPadConfigurationSaveButton.setColor(1, 1, 1, 1);
		}
	}
	
	/**
	 * Creates and populates the dialog asking whether to play the tutorial.
	 */
	private void CreateAskTutorial()
	{
		table.clear();
		inGamePauseTable.setVisible(false);
		
		// Reset here, so an earlier tutorial choice does not carry into this decision; YES sets it
		// again.
		tutorialSelected = false;
		
		table.setBackground(Assets.uiSkin.getDrawable("null"));
		table.setPosition(0, Gdx.graphics.getHeight());
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());		
		MoveMenuTableDown();
		
		//Label for table
		Label mainMenuLabel = new Label("PLAY TUTORIAL?", Assets.uiSkin.get("title", Label.LabelStyle.class));
		mainMenuLabel.setColor(Color.RED);
		
		//Actual table in which buttons and options are put in
		final Table confirmTable = new Table(Assets.uiSkin);
		confirmTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
		
		float optionSpacing = 15;
		confirmTable.defaults().space(optionSpacing);
		
		final Table  askTutoriaTable = new Table(Assets.uiSkin);
		askTutoriaTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
		
		String gameInProgressText = "\nYou haven't played through the tutorial yet! \nWould you like to play through the tutorial now?\n\n";
		final Label gameInProgressLabel =  new Label(gameInProgressText, Assets.uiSkin);
		gameInProgressLabel.setWrap(true);
		gameInProgressLabel.setAlignment(1);
		askTutoriaTable.add(gameInProgressLabel).expand().fill();
		
		confirmTable.add(askTutoriaTable).expand().fill().colspan(2);
		
	
		// Both answers mark the tutorial as played and save at once, so CreateMainMenu's NEW GAME
		// asks this question only while the flag is still false.
		final TextButton yesButton = new TextButton ("YES", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		yesButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = Constants.MenuState.Tutorial;	
				tutorialSelected = true;
				
				Settings.SetTutorialPlayed(true);
				Settings.Save();
			}
		});
		
		final TextButton noButton = new TextButton ("NO", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		noButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = Constants.MenuState.NewGameIntro;		
						
				Settings.SetTutorialPlayed(true);
				Settings.Save();
			}
		});
		
		confirmTable.row();
		confirmTable.add(yesButton).expand().fill();
		confirmTable.add(noButton).expand().fill();
		
		//Button to return to the main menu
		backButton = new TextButton ("BACK", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		backButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				System.out.println("down");
				MoveMenuTableUp();
				goalState = Constants.MenuState.Main;
			}
		});
		
		//Add objects to the menu
		table.add().prefWidth(Gdx.graphics.getWidth());
		table.row();
		
		table.add(mainMenuLabel).center().prefHeight(50);
		table.row();
		// Gdx.graphics.getWidth() / 3 is integer division: a 1000 px screen gives 333 px.
		table.add(confirmTable).prefWidth(Gdx.graphics.getWidth() / 3);
		
		table.align(1);
	}
	
	/**
	 * Reuses the level panels: fills the complete panel, then overwrites its statistics with the
	 * intro line, builds the start panel, which is titled TUTORIAL when tutorialSelected is set,
	 * and lowers the complete panel, whose completion calls game.NewGame with tutorialSelected.
	 */
	private void CreateTutorialIntro()
	{
		PopulateLevelCompleteTable();
		
		//Text
		String introText = "This tutorial will give you a chance at surviving what's to come. Hopefully.";
		levelCompleteCenterLabel.setText(introText);
		levelCompleteCenterLabel.setWrap(true);
		// 8 is Align.left.
		levelCompleteCenterLabel.setAlignment(8);
		
		boolean levelCompleted = false;
		PopulateStartLevelTable(levelCompleted);
		
		
		MoveLevelCompleteTableDown(levelCompleted, true);
	}
	
	/**
	 * Pulse the text fades for buttons.
	 */
	private void UpdateTutorialButtons(float timeElapsed)
	{
		totalTimeElapsed += 2 * timeElapsed;
		float fraction = (float) Math.sin(totalTimeElapsed);
		fraction = (float) Math.abs(fraction);
		
		Color color = new Color(fraction, 1, fraction, 1);
		
		switch(currentTutorialTextIndex)
		{
			default:
				return;
		}
		
	}
	
	/**
	 * Creates and populates the new game intro screen.
	 */
	private void CreateNewGameIntro()
	{
		PopulateLevelCompleteTable();
		
		
		
		//Text
		String introText = "This day is going from bad to worse! First, you were sent down into the basement to work on some server racks while everyone else was enjoying a corporate-sponsored lunch. Now alarms are going off everywhere! You have to get to the elevator and keep moving. You tighten your grip on the pneumatic screwdriver and head out into the corridors. You better get paid overtime for this!";
		
		levelCompleteCenterLabel.setText(introText);
		levelCompleteCenterLabel.setWrap(true);
		levelCompleteCenterLabel.setAlignment(8);
		
		boolean levelCompleted = false;
		// Reset to 1 before PopulateStartLevelTable, so the start panel reads LEVEL 1.
		currentLevel = 1;
		PopulateStartLevelTable(levelCompleted);
		
		
		MoveLevelCompleteTableDown(levelCompleted, true);
	}
	
	/**
	 * Creates and populates the continue game intro screen.
	 */
	private void CreateContinueGameIntro()
	{
		PopulateLevelCompleteTable();
		
		
		
		//Text
		String introText = "Back for more? Well then lets get to it!";
		
		levelCompleteCenterLabel.setText(introText);
		levelCompleteCenterLabel.setWrap(true);
		
		boolean levelCompleted = false;
		// currentLevel still holds its old value here; LoadCompleted_SetLevel rewrites the title
		// with the loaded level.
		PopulateStartLevelTable(levelCompleted);
		
		
		MoveLevelCompleteTableDown(levelCompleted, true);
	}

  /**
   * Builds the full-screen panel shown before play: caution plates on both sides, a header, a
   * centre title and a BEGIN! button that stays disabled until MoveLevelStartTableDown finishes.
   * The panel is parked one screen height up. The title is LEVEL currentLevel + 1 after a
   * completed level, TUTORIAL when chosen, otherwise LEVEL currentLevel; finishing level 3 gives
   * LEVEL 4.
   */
  private void PopulateStartLevelTable(boolean levelCompleted) {
    levelStartTable.clear();
    levelStartTable.setVisible(true);
    levelStartTable.setPosition(0, Gdx.graphics.getHeight());
    Table backgroundTable = new Table(Assets.uiSkin);
    backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));

    Table leftTable = new Table(Assets.uiSkin);
    // Three stacked plates, each in its own row, fill the side column evenly.
    for (int i = 0; i < 3; i++) {
      Table plateTable = new Table(Assets.uiSkin);
      plateTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
      leftTable.row();
      Label plateLabel = new Label("///\nCAUTION\n///", Assets.uiSkin);
      plateLabel.setAlignment(1);
      plateLabel.setColor(Color.YELLOW);
      plateTable.add(plateLabel).expandX().fillX();
      leftTable.add(plateTable).fill().expand();
    }

    Table centerTable = new Table(Assets.uiSkin);
    centerTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));

    Table top_center = new Table(Assets.uiSkin);
    top_center.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
    Label topCenterLabel = new Label("---- COMPOUND 32 ----", Assets.uiSkin);
    topCenterLabel.setAlignment(1);
    top_center.add(topCenterLabel).expandX().fillX();
    centerTable.row();
    // The header row gets a tenth of the screen height, 72 px on a 720 px screen.
    centerTable.add(top_center).expandX().fillX().prefHeight(Gdx.graphics.getHeight() / 10);

    Table mid_center = new Table(Assets.uiSkin);
    mid_center.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
    if (levelCompleted) {
      startLevelCenterLabel = new Label("LEVEL " + Integer.toString(currentLevel + 1), Assets.uiSkin);
    } else if (tutorialSelected) {
      startLevelCenterLabel = new Label("TUTORIAL", Assets.uiSkin);
    } else {
      startLevelCenterLabel = new Label("LEVEL " + Integer.toString(currentLevel), Assets.uiSkin);
    }
    startLevelCenterLabel.setStyle(Assets.uiSkin.get("title", Label.LabelStyle.class));
    mid_center.add(startLevelCenterLabel);
    centerTable.row();
    centerTable.add(mid_center).expand().fill();

    Table rightTable = new Table(Assets.uiSkin);
    int i = 0;
    for (i = 0; i < 3; i++) {
      Table plateTable = new Table(Assets.uiSkin);
      plateTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
      rightTable.row();
      Label plateLabel = new Label("///\nCAUTION\n///", Assets.uiSkin);
      plateLabel.setAlignment(1);
      plateLabel.setColor(Color.YELLOW);
      plateTable.add(plateLabel).expandX().fillX();
      rightTable.add(plateTable).fill().expand();
    }
    beginButton = new TextButton("BEGIN!", Assets.uiSkin.get("default-round-top-square", TextButton.TextButtonStyle.class));
    beginButton.setDisabled(true);
    // Both branches attach the same steps: slide this panel back up, close the inventory so table
    // slides away and Update later calls game.InventoryClosed, and hide the complete panel.
    if (levelCompleted) {
      beginButton.addListener(new ChangeListener() {
        @Override
        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
          PlaySound_MenuSelect();
          MoveLevelStartTableUp();
          InventoryClose();
          levelCompleteTable.setVisible(false);
        }
      });
    } else {
      beginButton.addListener(new ChangeListener() {
        @Override
        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
          PlaySound_MenuSelect();
          MoveLevelStartTableUp();
          InventoryClose();
          levelCompleteTable.setVisible(false);
        }
      });
    }
    centerTable.layout();
    centerTable.row();
    centerTable.add(beginButton).expandX().fillX();

    // Each side column prefers a fifth of the screen width; the centre column takes the rest.
    backgroundTable.add(leftTable).prefWidth(Gdx.graphics.getWidth() / 5).fillY().expandY();
    backgroundTable.add(centerTable).fill().expand();
    backgroundTable.add(rightTable).prefWidth(Gdx.graphics.getWidth() / 5).fillY().expandY();

    levelStartTable.add(backgroundTable).fill().expand();
    levelStartTable.layout();
  }

  /**
   * Builds the panel that covers the screen while a level is prepared: statistics in the centre
   * and a LOADING button that stays disabled until MoveLevelCompleteTableDown's completion makes
   * it READY!. Callers that want other text must set levelCompleteCenterLabel after this call,
   * because the statistics are written here.
   */
  private void PopulateLevelCompleteTable() {
    levelCompleteTable.clear();
    levelCompleteTable.setVisible(true);
    levelCompleteTable.setPosition(0, Gdx.graphics.getHeight());
    Table backgroundTable = new Table(Assets.uiSkin);
    backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));

    Table leftTable = new Table(Assets.uiSkin);
    for (int i = 0; i < 3; i++) {
      Table plateTable = new Table(Assets.uiSkin);
      plateTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
      leftTable.row();
      Label plateLabel = new Label("///\nCAUTION\n///", Assets.uiSkin);
      plateLabel.setAlignment(1);
      plateLabel.setColor(Color.YELLOW);
      plateTable.add(plateLabel).expandX().fillX();
      leftTable.add(plateTable).fill().expand();
    }

    Table centerTable = new Table(Assets.uiSkin);
    centerTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));

    Table top_center = new Table(Assets.uiSkin);
    top_center.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
    Label topCenterLabel = new Label("---- COMPOUND 32 ----", Assets.uiSkin);
    topCenterLabel.setAlignment(1);
    top_center.add(topCenterLabel).expandX().fillX();
    centerTable.row();
    centerTable.add(top_center).expandX().fillX().prefHeight(Gdx.graphics.getHeight() / 10);

    Table mid_center = new Table(Assets.uiSkin);
    mid_center.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
    levelCompleteCenterLabel.setText(Statistics.GetLevelStatisticsString());
    levelCompleteCenterLabel.setAlignment(1);
    Table mid_center_text = new Table(Assets.uiSkin);
    mid_center_text.setBackground(Assets.uiSkin.getDrawable("default-rect-white"));
    mid_center_text.setColor(Color.GRAY);
    mid_center_text.add(levelCompleteCenterLabel).expand().fill();
    mid_center.add(mid_center_text).expand().fill();
    centerTable.row();
    centerTable.add(mid_center).expand().fill();

    Table rightTable = new Table(Assets.uiSkin);
    int i = 0;
    for (i = 0; i < 3; i++) {
      Table plateTable = new Table(Assets.uiSkin);
      plateTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
      rightTable.row();
      Label plateLabel = new Label("///\nCAUTION\n///", Assets.uiSkin);
      plateLabel.setAlignment(1);
      plateLabel.setColor(Color.YELLOW);
      plateTable.add(plateLabel).expandX().fillX();
      rightTable.add(plateTable).fill().expand();
    }
    nextButton = new TextButton("LOADING", Assets.uiSkin.get("default-round-top-square", TextButton.TextButtonStyle.class));
    nextButton.setDisabled(true);
    nextButton.setColor(Color.DARK_GRAY);
    // READY! lowers this panel a second time, off the bottom, without creating anything, and
    // lowers the start panel into view.
    nextButton.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        PlaySound_MenuSelect();
        MoveLevelCompleteTableDown(true, false);
        MoveLevelStartTableDown();
      }
    });
    centerTable.layout();
    centerTable.row();
    centerTable.add(nextButton).expandX().fillX();

    backgroundTable.add(leftTable).prefWidth(Gdx.graphics.getWidth() / 5).fillY().expandY();
    backgroundTable.add(centerTable).fill().expand();
    backgroundTable.add(rightTable).prefWidth(Gdx.graphics.getWidth() / 5).fillY().expandY();

    levelCompleteTable.add(backgroundTable).fill().expand();
    levelCompleteTable.layout();
  }

  /**
   * The target is computed from the current Y, so this assumes the lowering has finished: from y =
   * 0 it returns to one height up, the parked spot.
   */
  protected void MoveLevelStartTableUp() {
    MoveToAction levelStartMoveDownAction = new MoveToAction();
    levelStartMoveDownAction.setDuration(1f);
    levelStartMoveDownAction.setPosition(levelStartTable.getX(), levelStartTable.getY() + levelStartTable.getHeight());
    levelStartTable.addAction(levelStartMoveDownAction);
  }

  /**
   * From the parked y = height it moves to 0 in one second and only then enables BEGIN!, so the
   * player cannot start while the panel moves. The inline action returns true, so it runs once.
   */
  protected void MoveLevelStartTableDown() {
    MoveToAction levelStartMoveDownAction = new MoveToAction();
    levelStartMoveDownAction.setDuration(1f);
    levelStartMoveDownAction.setPosition(levelStartTable.getX(), levelStartTable.getY() - levelStartTable.getHeight());

    Action completeAction = new Action() {
      @Override
      public boolean act(float delta) {
        beginButton.setDisabled(false);
        return true;
      }
    };
    SequenceAction sequence = new SequenceAction();
    sequence.addAction(levelStartMoveDownAction);
    sequence.addAction(completeAction);
    levelStartTable.addAction(sequence);
  }

  /**
   * Lowers the panel by its own height over one second: from the parked y = height to 0, or from 0
   * to -height on the second call. With createLevel, the completion advances to the next level
   * after a completed one, loads when continuing, or starts a new game with tutorialSelected, then
   * turns LOADING into an enabled READY!. Without it, the completion does nothing.
   */
  private void MoveLevelCompleteTableDown(final boolean levelCompleted, final boolean createLevel) {
    levelCompleteMoveDownAction = new MoveToAction();
    levelCompleteMoveDownAction.setDuration(1f);
    levelCompleteMoveDownAction.setPosition(levelCompleteTable.getX(), levelCompleteTable.getY() - levelCompleteTable.getHeight());
    Action completeAction = new Action() {
      @Override
      public boolean act(float delta) {
        return true;
      }
    };
    if (createLevel) {
      completeAction = new Action() {
        @Override
        public boolean act(float delta) {
          if (levelCompleted) {
            game.NextLevel();
            nextButton.setText("READY!");
            nextButton.setDisabled(false);
            nextButton.setColor(Color.WHITE);
          } else if (continueGameSelected) {
            game.LoadLevel();
            nextButton.setText("READY!");
            nextButton.setDisabled(false);
            nextButton.setColor(Color.WHITE);
          } else {
            game.NewGame(tutorialSelected);
            nextButton.setText("READY!");
            nextButton.setDisabled(false);
            nextButton.setColor(Color.WHITE);
          }
          return true;
        }
      };
    }
    SequenceAction sequence = new SequenceAction();
    sequence.addAction(levelCompleteMoveDownAction);
    sequence.addAction(completeAction);
    levelCompleteTable.addAction(sequence);
  }

  /**
   * Switches the tutorial text to goalTutorialTextIndex; a changed index also shows the box and
   * pauses the game. Indices 0 to 5 are the room-by-room steps, 100 to 110 answer in-game events,
   * and 999 is the end, which the OK button treats as exit. Cases 1, 105 and 107 reveal the aiming
   * pad, map button and power-up buttons that the TUTORIAL button hides; an unknown index shows
   * "default".
   */
  private void UpdateTutorialTextTable() {
    String text = "default";
    if (currentTutorialTextIndex != goalTutorialTextIndex) {
      currentTutorialTextIndex = goalTutorialTextIndex;
      ShowTutorialTextTable();
    }
    switch (currentTutorialTextIndex) {
      case 0:
        text = "Welcome to the tutorial! You'll notice that right now only the Movement TouchPad is active. Use it to move around.";
        break;
      case 1:
        text =  "Good! Now how about some combat? Your pneumatic screwdriver is your melee weapon. Use the Aiming TouchPad " +
                " to aim, and drag the control knob all the way to the edge of the TouchPad to attack! Kill the wandering " +
                "Whitecoat and the next door will open. Have at it!";
        controller.HideAimingTouchPad(false);
        break;
      case 2:
        text = "How about some more firepower? To pick up items you simply need to walk over them. Items you can pick " +
                "up will flash green. Now go over and pick up the NailGun 9000 and some ammo.";
        break;
      case 3:
        text = "Uh Oh! Its a Mutation Hive! It will continue to spawn enemies into a level unless you destroy it. Quick! " +
                "Use your weapons to exterminate it with extreme prejudice!";
        break;
      case 4:
        text = "What is a M.O.D. you ask? They are Modular Offensive Differentiators - think of them as 'power-ups'. There" +
                " is one in this room. Go over and pick it up!";
        break;
      case 5:
        text = "Whoa there Speed Racer! This is the most important lesson - so pay attention. Each level has a power switch " +
                "somewhere. You NEED to flip that switch to restore power to the elevator and open the elevator door. The " +
                "power switch will glow red when it is off, and will glow green once you've turned it on. Hit the power " +
                "switch in this room now!";
        break;
      case 100:
        text = "Nice! You can use the buttons on the perimeter of the TouchPad to switch between weapons. Each level " +
                "will have a room like this one where you can find a weapon to add to your arsenal. You can check out " +
                "each of the weapons in the Extras->Encyclopedia menu";
        break;
      case 101:
        text = "Great Work! Hives often drop Med-kits and M.O.D.s. This one dropped a Super Med-Kit. Go ahead and pick it up!";
        break;
      case 102:
        text = "This is the Flashlight View. You can view your flashlight here anytime. Upgrade it here as well when a " +
                "workbench is available. Now navigate to the Gun View.";
        break;
      case 103:
        text = "Stab Stab! Thats your new nickname - no one will be messing with you now! Be careful though - this guy was " +
                "pretty easy and didnt fight back. You won't be so lucky in the future. Get to the next room, Stab Stab!";
        break;
      case 104:
        text = "Fantastic! See how the door to the elevator is opening? Now do the same thing with the yellow switch " +
                "in the elevator to advance to the next level!";
        break;
      case 105:
        text = "You got it! Now you'll see a new button has been added to the perimiter of the movement touchpad. It says " +
                "'MAP'. Go ahead and use it to (surprise!) bring up a map of the level.";
        controller.HideMapButton(false);
        break;
      case 106:
        text = "Thats it! Notice how the map has a little icon with an arrow pointing upwards. That is where the elevator is " +
                "that you will use to exit the level. Press the map button again to close the map when you are done viewing it.";
        break;
      case 107:
        text = "Awesome! Now you have a M.O.D. at your disposal. You'll notice a new button on your movement touchpad. " +
                "Use it to activate the M.O.D. now!";
        controller.HidePowerUpButtons(false);
        break;
      case 108:
        text = "Great! This particular M.O.D. slows down time - a.k.a. bullet time. Pretty cool eh? Press the button again " +
                "to deactivate the M.O.D and save some for later! Move on to the next room when you are ready.";
        break;
      case 109:
        text = "Looks like you are ready to move on! Go ahead and head on over to the next room. The door will automagically open.";
        break;
      case 110:
        text = "Super Med-Kits will heal you completely. Standard Med-Kits will heal a portion of your health. Keep " +
                "an eye out for them throughout the levels!";
        break;
      case 999:
        text = "You did it! This is the end of the tutorial! Good luck out there - and check out Extras->Encyclopedia from" +
                " the menu for more information on enemies, guns, M.O.D.s, and more!";
    }
    tutorialTextTableLabel.setText(text);
  }

  /**
   * Opening the box always pauses the game. While it is open only its OK button unpauses, because
   * BackPressed skips unpausing when the box is visible.
   */
  private void ShowTutorialTextTable() {
    tutorialTextTable.setVisible(true);
    tutorialHelpButton.setVisible(true);
    game.PlayingPaused();
  }

  @Override
  public void FlashlightToggle() {
    int x = 0;
    x++;
  }

  /**
   * Adds actors in draw order: the overlay first, so it is lowest, then table and the controller's
   * items, the corner icon buttons, the level panels and finally the banners and dialogs, which
   * draw above everything added before them. Initialize must have run, since the icon buttons come
   * from it; the Create helpers here build each overlay once.
   */
  @Override
  public void AddActors() {
    stage.addActor(overlayTable);
    stage.addActor(table);
    controller.AddItemsToStage(stage);

    // The two icons sit flush in the top-left and top-right corners.
    signInButton.setPosition(0f, Gdx.graphics.getHeight() - signInButton.getHeight());
    stage.addActor(signInButton);
    creditsButton.setPosition(Gdx.graphics.getWidth() - creditsButton.getWidth(), Gdx.graphics.getHeight() - creditsButton.getHeight());
    stage.addActor(creditsButton);

    // Both level panels are full-screen and parked one screen height above the view until a slide
    // lowers them.
    levelCompleteTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    levelCompleteTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    levelCompleteTable.setPosition(0, Gdx.graphics.getHeight());
    levelStartTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    levelStartTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    levelStartTable.setPosition(0, Gdx.graphics.getHeight());
    stage.addActor(levelCompleteTable);
    stage.addActor(levelStartTable);

    CreateDoorSwitchNeededTable();
    stage.addActor(doorSwitchNeededTable);

    CreateMedSwitchNeededTable();
    stage.addActor(medSwitchNeededTable);

    CreateKillTheBossTable();
    stage.addActor(killTheBossTable);

    CreateNeedToSaveTouchPadConfigurationTable();
    stage.addActor(needToSaveTouchPadConfigurationTable);

    CreateBossHealthTable();
    stage.addActor(bossHealthTable);

    CreateTutorialTextTable();
    stage.addActor(tutorialTextTable);

    CreateNoAmmoTable();
    stage.addActor(noAmmoTable);

    CreateBillingConnectionFailureTable();
    stage.addActor(billingConnectionFailureTable);

    CreateBillingInventoryRetrievalFailureTable();
    stage.addActor(billingInventoryRetrievalFailureTable);

    CreateNeedToSignInTable();
    stage.addActor(needToSignInTable);

    CreateAskToSignInTable();
    stage.addActor(askToSignInTable);

    CreateAskToSubmitScoreTable();
    stage.addActor(askToSubmitScoreTable);

    CreateScoreSubmittedTable();
    stage.addActor(scoreSubmittedTable);

    CreateCreditsTable();
    stage.addActor(creditsTable);
  }
   
    /**
     * A full-screen hidden container that centres a yellow text box with an OK button that hides
     * it again; ShowCreditsTable makes it visible.
     */
    private void CreateCreditsTable() {
    	creditsTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	Table backgroundTable = new Table(Assets.uiSkin);
    	backgroundTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3.0f);
    	backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    	
    	Table textTable = new Table(Assets.uiSkin); 
    	textTable.setBackground(Assets.uiSkin.getDrawable("default-rect-yellow"));
    	   	
    	Label failureLabel = new Label("\nCREDITS:\n\n Concept, Design, Artwork, Programming: \nstudio.example\n\n\nMusic:\nJordan Sample\n\n", Assets.uiSkin);
    	failureLabel.setColor(Color.BLACK);   	
    	failureLabel.setAlignment(Align.center);
    	failureLabel.setWrap(false);
    	
    	textTable.add(failureLabel).expand().fill();     	
    	
    	TextButton okButton = new TextButton("OK", Assets.uiSkin.get("default-menu", TextButtonStyle.class));    	
    	okButton.addListener(
    			new ChangeListener () {						
    		        @Override
    		        public void changed (ChangeEvent event, Actor actor) {    		        		
    		        	PlaySound_MenuSelect();   		        	
    		        	creditsTable.setVisible(false);    		        			        	
    		        }
    		    }
    	);  
    	
    	backgroundTable.add(textTable).expand().fill().colspan(2);
    	backgroundTable.row();   	    		 
    	backgroundTable.add(okButton).expandX().fillX();
    	   	    	
    	creditsTable.add(backgroundTable).expand();  
    	creditsTable.setVisible(false);    	
    }  
    
    /**
     * Same layout as the credits dialog, with only an OK button to dismiss it.
     */
    private void CreateScoreSubmittedTable() {
    	scoreSubmittedTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	Table backgroundTable = new Table(Assets.uiSkin);
    	backgroundTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3.0f);
    	backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    	
    	Table textTable = new Table(Assets.uiSkin); 
    	textTable.setBackground(Assets.uiSkin.getDrawable("default-rect-yellow"));
    	
    	Label failureLabel = new Label("\nScore submitted! \nYou can view the Leaderboards by going to Main Menu->Extras->Leaderboards.\nGood luck!\n\n", Assets.uiSkin);
    	failureLabel.setColor(Color.BLACK);   	
    	failureLabel.setAlignment(Align.center);
    	failureLabel.setWrap(false);
    	
    	textTable.add(failureLabel).expand().fill();   
    	
    	TextButton okButton = new TextButton("OK", Assets.uiSkin.get("default-menu", TextButtonStyle.class));    	
    	okButton.addListener(
    			new ChangeListener () {						
    		        @Override
    		        public void changed (ChangeEvent event, Actor actor) {
    		        	PlaySound_MenuSelect();    		        	
    		        	scoreSubmittedTable.setVisible(false);    		        			        	
    		        }
    		    }
    	);  
    	
    	backgroundTable.add(textTable).expand().fill().colspan(2);
    	backgroundTable.row();   	    		 
    	backgroundTable.add(okButton).expandX().fillX();
    	   	    	
    	scoreSubmittedTable.add(backgroundTable).expand();  
    	scoreSubmittedTable.setVisible(false);    	
    } 
    
    /**
     * YES marks the score as handled and fires backButton with toggle(). When this dialog comes
     * from an end screen, backButton is that screen's MAIN MENU button, and with scoreSubmitted
     * now true its listener leaves for the main menu. NO only closes the dialog.
     */
    private void CreateAskToSubmitScoreTable() {
    	askToSubmitScoreTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	Table backgroundTable = new Table(Assets.uiSkin);
    	backgroundTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3.0f);
    	backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    	
    	Table textTable = new Table(Assets.uiSkin); 
    	textTable.setBackground(Assets.uiSkin.getDrawable("default-rect-yellow"));
    	
    	Label failureLabel = new Label("\nYou are leaving without having submitted your score!\nIf you leave to the Main Menu now you will not get another chance to submit.\nAre you sure you want to leave?\n\n", Assets.uiSkin);
    	failureLabel.setColor(Color.BLACK);   	
    	failureLabel.setAlignment(Align.center);
    	
    	textTable.add(failureLabel).expand().fill();   
    	
    	TextButton yesButton = new TextButton("YES", Assets.uiSkin.get("default-menu", TextButtonStyle.class));    	
    	yesButton.addListener(
    			new ChangeListener () {						
    		        @Override
    		        public void changed (ChangeEvent event, Actor actor) {
    		        	PlaySound_MenuSelect();    		        	
    		        	askToSubmitScoreTable.setVisible(false);
    		        	scoreSubmitted = true;
    		        	backButton.toggle();
    		        }
    		    }
    	);  
    	
    	 TextButton noButton = new TextButton("NO", Assets.uiSkin.get("default-menu", TextButtonStyle.class));
    	  
    	 noButton.addListener(
    			new ChangeListener () {						
    		        @Override
    		        public void changed (ChangeEvent event, Actor actor) {    		        		
    		        	PlaySound_MenuSelect();   		        	
    		        	askToSubmitScoreTable.setVisible(false);
    		        }
    		    }
    	);
    	
    	backgroundTable.add(textTable).expand().fill().colspan(2);
    	backgroundTable.row();   	
    	backgroundTable.add(yesButton).expandX().fillX();
    	backgroundTable.add(noButton).expandX().fillX();
    	
    	askToSubmitScoreTable.add(backgroundTable).expand();  
    	askToSubmitScoreTable.setVisible(false);
    }
    
    /**
     * YES starts sign-in only when not already signed in; the result comes back through the
     * sign-in callbacks, which update signInButton.
     */
    private void CreateAskToSignInTable() {
    	askToSignInTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	Table backgroundTable = new Table(Assets.uiSkin);
    	backgroundTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3.0f);
    	backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    	
    	Table textTable = new Table(Assets.uiSkin); 
    	textTable.setBackground(Assets.uiSkin.getDrawable("default-rect-yellow"));
    	
    	Label failureLabel = new Label("\nWhoa there! You are not logged in to Google Play! \n Would you like to log in now? \n\n", Assets.uiSkin);
    	failureLabel.setColor(Color.BLACK);   	
    	failureLabel.setAlignment(Align.center);
    	
    	textTable.add(failureLabel).expand().fill();   
    	
    	TextButton yesButton = new TextButton("YES", Assets.uiSkin.get("default-menu", TextButtonStyle.class));    	
    	yesButton.addListener(
    			new ChangeListener () {						
    		        @Override
    		        public void changed (ChangeEvent event, Actor actor) {
    		        	PlaySound_MenuSelect();    		        	
    		        	askToSignInTable.setVisible(false);  	
    		        	if (!game.GetServicesInterface().IsSignedIn())
    		        		game.GetServicesInterface().AttemptSignIn(); // start the sign in process   
    		        }
    		    }
    	);  
    	
    	 TextButton noButton = new TextButton("NO", Assets.uiSkin.get("default-menu", TextButtonStyle.class));
    	  
    	 noButton.addListener(
    			new ChangeListener () {						
    		        @Override
    		        public void changed (ChangeEvent event, Actor actor) {    		        		
    		        	PlaySound_MenuSelect();   		        	
    		        	askToSignInTable.setVisible(false);
    		        }
    		    }
    	);
    	
    	backgroundTable.add(textTable).expand().fill().colspan(2);
    	backgroundTable.row();   	
    	backgroundTable.add(yesButton).expandX().fillX();
    	backgroundTable.add(noButton).expandX().fillX();
    	
    	askToSignInTable.add(backgroundTable).expand();  
    	askToSignInTable.setVisible(false);  
    }   
    
    /**
     * Informational only: it points the player to the sign-in button that AddActors places in the
     * top-left corner.
     */
    private void CreateNeedToSignInTable(){
    	needToSignInTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	Table backgroundTable = new Table(Assets.uiSkin);
    	backgroundTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3.0f);
    	backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    	
    	Table textTable = new Table(Assets.uiSkin); 
    	textTable.setBackground(Assets.uiSkin.getDrawable("default-rect-yellow"));
    	
    	Label failureLabel = new Label("You are not connected to Google Play. \nPlease use the button at the top left of the screen to log in.", Assets.uiSkin);
    	failureLabel.setColor(Color.BLACK);   	
    	failureLabel.setAlignment(Align.center);
    	failureLabel.setWrap(false);
    	
    	textTable.add(failureLabel).expand().fill();       	
    	
    	TextButton okButton = new TextButton("OK", Assets.uiSkin.get("default-menu", TextButtonStyle.class));    	
    	okButton.addListener(
    			new ChangeListener () {						
    		        @Override
    		        public void changed (ChangeEvent event, Actor actor) {    		        		
    		        	PlaySound_MenuSelect();   		        	
    		        	needToSignInTable.setVisible(false);    		        			        	
    		        }
    		    }
    	);  
    	
    	backgroundTable.add(textTable).expand().fill().colspan(2);
    	backgroundTable.row();   	    		 
    	backgroundTable.add(okButton).expandX().fillX();
    	   	    	
    	needToSignInTable.add(backgroundTable).expand();  
    	needToSignInTable.setVisible(false); 
    }   
    
    /**
     * RETRY hides the dialog and asks the game to fetch the purchases again; a later call to
     * BillingInventoryRetrievalFailed shows it once more.
     */
    private void CreateBillingInventoryRetrievalFailureTable(){
    	billingInventoryRetrievalFailureTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	Table backgroundTable = new Table(Assets.uiSkin);
    	backgroundTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3.0f);
    	backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    	
    	Table textTable = new Table(Assets.uiSkin); 
    	textTable.setBackground(Assets.uiSkin.getDrawable("default-rect-yellow"));
    	
    	Label failureLabel = new Label("ERROR \n Connection to billing service successful, but purchased items could not be retrieved!", Assets.uiSkin);
    	failureLabel.setColor(Color.BLACK);   	
    	failureLabel.setAlignment(Align.center);
    	failureLabel.setWrap(true);
    	
    	textTable.add(failureLabel).expand().fill();
    	
    	  TextButton yesButton = new TextButton("RETRY", Assets.uiSkin.get("default-menu", TextButtonStyle.class));    	
      	yesButton.addListener(
      			new ChangeListener () {						
      		        @Override
      		        public void changed (ChangeEvent event, Actor actor) {
      		        	PlaySound_MenuSelect();   
      		        	billingInventoryRetrievalFailureTable.setVisible(false);    
      		        	game.BillingInventoryRetrievalRetry();
      		        }
      		    }
      	);  
    	
    	 TextButton noButton = new TextButton("OK", Assets.uiSkin.get("default-menu", TextButtonStyle.class));
    	  
    	 noButton.addListener(
    			new ChangeListener () {						
    		        @Override
    		        public void changed (ChangeEvent event, Actor actor) {    		        		
    		        	PlaySound_MenuSelect();   		        	
    		        	billingInventoryRetrievalFailureTable.setVisible(false);
    		        }
    		    }
    	 );
    	
    	backgroundTable.add(textTable).expand().fill().colspan(2);
    	backgroundTable.row();   	
    	backgroundTable.add(yesButton).expandX().fillX();
    	backgroundTable.add(noButton).expandX().fillX();
    	
    	billingInventoryRetrievalFailureTable.add(backgroundTable).expand();  
    	billingInventoryRetrievalFailureTable.setVisible(false);
    }
    
    /**
     * RETRY hides the dialog and asks the game to reconnect; a later call to
     * BillingConnectionFailed shows it once more.
     */
    private void CreateBillingConnectionFailureTable(){
    	billingConnectionFailureTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	Table backgroundTable = new Table(Assets.uiSkin);
    	backgroundTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3.0f);
    	backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    	
    	Table textTable = new Table(Assets.uiSkin); 
    	textTable.setBackground(Assets.uiSkin.getDrawable("default-rect-yellow"));
    	
    	Label failureLabel = new Label("ERROR \n Connection to the billing service could not be established!", Assets.uiSkin);
    	failureLabel.setColor(Color.BLACK);   	
    	failureLabel.setAlignment(Align.center);
    	failureLabel.setWrap(true);
    	
    	textTable.add(failureLabel).expand().fill();
    	
    	  TextButton yesButton = new TextButton("RETRY", Assets.uiSkin.get("default-menu", TextButtonStyle.class));    	
      	yesButton.addListener(
      			new ChangeListener () {						
      		        @Override
      		        public void changed (ChangeEvent event, Actor actor) {
      		        	PlaySound_MenuSelect();   
      		        	billingConnectionFailureTable.setVisible(false); 
      		        	game.BillingConnectionRetry();
      		        }
      		    }
      	);  
    	
    	 TextButton noButton = new TextButton("OK", Assets.uiSkin.get("default-menu", TextButtonStyle.class));
    	  
    	 noButton.addListener(
    			new ChangeListener () {						
    		        @Override
    		        public void changed (ChangeEvent event, Actor actor) {    		        		
    		        	PlaySound_MenuSelect();   		        	
    		        	billingConnectionFailureTable.setVisible(false);
    		        }
    		    }
    	 );
    	
    	backgroundTable.add(textTable).expand().fill().colspan(2);
    	backgroundTable.row();   	
    	backgroundTable.add(yesButton).expandX().fillX();
    	backgroundTable.add(noButton).expandX().fillX();
    	
    	billingConnectionFailureTable.add(backgroundTable).expand();  
    	billingConnectionFailureTable.setVisible(false);
    }   
    
    private void CreateNoAmmoTable(){
    	noAmmoTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	// Shifted down a quarter of the screen height, so the centred box sits below the middle:
    	// 180 px lower on a 720 px screen.
    	noAmmoTable.setPosition(0, -Gdx.graphics.getHeight() / 4.0f);
        
        Table backgroundTable = new Table(Assets.uiSkin);
        backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));  
        
        Table textTable = new Table(Assets.uiSkin);
        textTable.setBackground(Assets.uiSkin.getDrawable("default-rect-white"));
        textTable.setColor(Color.RED);
        
        Label notEnoughItemsLabel = new Label ("No Ammo!", Assets.uiSkin);
        notEnoughItemsLabel.setColor(Color.BLACK);
        notEnoughItemsLabel.setAlignment(Align.center);        
        
        textTable.add(notEnoughItemsLabel);
        
        backgroundTable.add(textTable).expand().fill();
       
        noAmmoTable.add(backgroundTable);       
        // It starts fully transparent and takes no touches, so it never blocks input while faded
        // out.
        noAmmoTable.addAction(Actions.fadeOut(0));
    	
        noAmmoTable.setTouchable(Touchable.disabled);  
    }    
    
    /**
     * Builds the tutorial box and the HELP button and adds both to the stage itself. The box is
     * 80% by 75% of the screen and centred: on 1200 x 720 it is 960 x 540 at (120, 90). OK on the
     * final text (999) leaves play for the main menu and records the tutorial as played; otherwise
     * it hides the box, leaves HELP showing and unpauses.
     */
    private void CreateTutorialTextTable(){
    	
    	Table titleTable = new Table(Assets.uiSkin);
        titleTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));             
       
        Label tutorialTextTableTitleLabel = new Label ("TUTORIAL", Assets.uiSkin);
        tutorialTextTableTitleLabel.setAlignment(Align.center);
        tutorialTextTableTitleLabel.setWrap(true);
              
        titleTable.add(tutorialTextTableTitleLabel).expandX().fillX();

        
        Table textTable = new Table(Assets.uiSkin);
        textTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
        
        tutorialTextTableLabel = new Label ("Text Here", Assets.uiSkin);
        tutorialTextTableLabel.setAlignment(Align.topLeft);
        tutorialTextTableLabel.setWrap(true);
        
        textTable.add(tutorialTextTableLabel).expand().fill();
        
        TextButton okButton = new TextButton("OK", Assets.uiSkin.get("default-menu", TextButtonStyle.class)); 
       	          
        okButton.addListener(
       			new ChangeListener () {						
       		        @Override
       		        public void changed (ChangeEvent event, Actor actor) {
       		        	PlaySound_MenuSelect();      		        	        		
	       		        // index 999 marks the end of the tutorial
	       		        if (currentTutorialTextIndex == 999){
	       		        	// Drops table slides and the pending inventory close, so Update does
	       		        	// not call game.InventoryClosed after leaving for the main menu.
	       		        	table.clearActions();
	       		        	inventoryCloseAction = null;
	       		        	tutorialTextTable.setVisible(false);
	       		        	tutorialHelpButton.setVisible(false);
	       		        	game.MainMenu();
	       		        	
       		        		Settings.SetTutorialPlayed(true);
       		        		Settings.Save(); 
	       		        }
	       		        else{
	       		        	tutorialTextTable.setVisible(false);
	       		        	tutorialHelpButton.setVisible(true);
	       		        	game.PlayingUnPaused();
	       		        } 
       		        }
       		    }
       	);  
     	        
        tutorialTextTable.setSize(Gdx.graphics.getWidth()*0.8f, Gdx.graphics.getHeight()*0.75f);
        tutorialTextTable.setPosition((Gdx.graphics.getWidth()/2.0f)-(tutorialTextTable.getWidth()/2.0f),(Gdx.graphics.getHeight()/2.0f)-(tutorialTextTable.getHeight()/2.0f));      
        tutorialTextTable.add(titleTable).expandX().fillX();
        tutorialTextTable.row();
        tutorialTextTable.add(textTable).expand().fill();  
        tutorialTextTable.row();
        tutorialTextTable.add(okButton).expandX().fillX();
        
        tutorialTextTable.layout();
        
        tutorialHelpButton = new TextButton("HELP", Assets.uiSkin.get("default-round-top-square", TextButtonStyle.class));
        
        tutorialHelpButton.addListener(
        	new ChangeListener() {
  	    	   public void changed (ChangeEvent event, Actor actor) {
  	    	       System.out.println("down");
  	    	       tutorialTextTable.setVisible(true);
  	    	       game.PlayingPaused();
  	    	   	}
  	        }
        );
        
	        // HELP is one inch wide and 0.2 inch high, centred on the top edge of the screen.
	        float buttonWidth = 1f * Gdx.graphics.getPpiX();
	        float buttonHeight = 0.2f * Gdx.graphics.getPpiY();
	        
	        tutorialHelpButton.setSize(buttonWidth,buttonHeight);	      
	        
	        tutorialHelpButton.setPosition((Gdx.graphics.getWidth()/2.0f) - (tutorialHelpButton.getWidth()/2.0f),Gdx.graphics.getHeight() - tutorialHelpButton.getHeight());
	        
	          
	        // Both start hidden; ShowTutorialTextTable reveals them together.
	        tutorialTextTable.setVisible(false);  
	        tutorialHelpButton.setVisible(false);
	        
	        stage.addActor(tutorialHelpButton);
	        stage.addActor(tutorialTextTable);
        
    }
    
    /**
     * A narrow bar at the right edge, 0.2 inch by 1 inch and vertically centred. It is laid out
     * immediately, so the bar's full height can be read and kept for Update's scaling, and it
     * starts hidden.
     */
    private void CreateBossHealthTable(){
    	int tableWidth = (int) (0.2f*Gdx.graphics.getPpiX()) ;
    	int tableHeight =(int) (1f*Gdx.graphics.getPpiY()) ;
    	
    	bossLabel = new Label ("Boss", Assets.uiSkin);
    	bossHealthLabel = new TextButton("", Assets.uiSkin.get("square-white", TextButton.TextButtonStyle.class));
    	
    	bossHealthTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
    	
        bossHealthTable.row();
        bossHealthTable.add(bossHealthLabel).expand().fill();
        bossHealthTable.setSize(tableWidth, tableHeight);
        bossHealthTable.setPosition(Gdx.graphics.getWidth()-tableWidth,(Gdx.graphics.getHeight()/2.0f)-(tableHeight/2.0f)); 
        bossHealthTable.layout();      
        
        // Must follow layout(); before that the label has no laid-out height.
        bossHealthLabelHeight = bossHealthLabel.getHeight();
        
        SlideBossHealthTableOutQuickly();
    }
    
    /**
     * A plain hide with no animation; CreateMainMenu uses it to reset the bar.
     */
    private void SlideBossHealthTableOutQuickly(){
    	bossHealthTable.setVisible(false);
    }

	// Boss health table methods
	/**
	 * Hides the boss health table
	 **/
	@Override
	public void SlideBossHealthTableOut() {
		bossHealthTable.setVisible(false);
	}

	/**
	 * Shows the boss health table
	 **/
	@Override
	public void SlideBossHealthTableIn() {
		bossHealthTable.setVisible(true);
		}
	
	/**
	 * YES leaves without saving: it hides the dialog, slides the screen up toward Options and
	 * fixes the pads again. NO keeps the player on the configuration screen.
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
				// Unlike the saved BACK path, the table is not moved first, so the screen visibly
				// slides out over 0.5 s before Options is built.
				MoveMenuTableUp();
				controller.MakeTouchPadsNotConfigurable();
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
				needToSaveTouchPadConfigurationTable.setVisible(false);
			}

		});

		backgroundTable.add(textTable).expand().fill().colspan(2);
		backgroundTable.row();

		backgroundTable.add(yesButton).expandX().fillX();
		backgroundTable.add(noButton).expandX().fillX();
		
		needToSaveTouchPadConfigurationTable.add(backgroundTable);
		needToSaveTouchPadConfigurationTable.setVisible(false);
	}
	

	/********************************************************************
	 * Creates the kill the boss alert table
	 *******************************************************************/
	private void CreateKillTheBossTable() {

		// Set the size of the table
		killTheBossTable.setSize(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		
		// Same lowered placement as the no-ammo banner, a quarter of the screen height below
		// centre.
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

		// Starts transparent and untouchable; ShowKillTheBossTable fades it in and out.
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
		
		// Placed a quarter of the screen height below centre, like the other timed banners.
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
		
		doorSwitchNeededTable.setPosition(0,-Gdx.graphics.getHeight()/4f);

		Table backgroundTable = new Table(Assets.uiSkin);
		backgroundTable.setBackground(Assets.uiSkin
				.getDrawable("default-round-large-background"));

		Table textTable = new Table(Assets.uiSkin);
		textTable.setBackground(Assets.uiSkin
				.getDrawable("default-rect-yellow"));

		// The default text is the switch message; ShowNeedDoorSwitchTable rewrites it for arenas.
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

	/**
	 * Rebuilds the pause overlay and adds it hidden; BackPressed shows and hides it. Calling it
	 * again re-adds the same table, which moves it to the top of the draw order. In a tutorial the
	 * exit button leaves without saving; otherwise it saves the level first.
	 */
	@Override
	public void CreatePlayingMenu_Pause() {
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
				// RESUME does exactly what the back key does.
				BackPressed();
			}
		});

		// exit to main menu button
		TextButton exitToMainMenuButton = new TextButton("SAVE AND EXIT",
				Assets.uiSkin
						.get("default-menu", TextButtonStyle.class));

		// Both exit variants clear table slides and the pending inventory close, so Update does
		// not report a close after leaving, then hide the tutorial widgets and both level panels.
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

		// 30 px of space above each row.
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
		inGamePauseTable.setVisible(false);

		// Layout the table to begin with
		inGamePauseTable.layout();

	}

	// Case number of each MenuState in BackPressed: its 1-based declared position
	private static int[] $SWITCH_TABLE$com$ttf$Constants$MenuState() {
		// Built lazily on first use: ordinal 0 maps to case 1, ordinal 3 to case 4, and so on.
		if ($SWITCH_TABLE$com$ttf$Constants$MenuState == null) {
			int[] cases = new int[MenuState.values().length];
			for (MenuState state : MenuState.values())
				cases[state.ordinal()] = state.ordinal() + 1;
			$SWITCH_TABLE$com$ttf$Constants$MenuState = cases;
		}
		return $SWITCH_TABLE$com$ttf$Constants$MenuState;
	}

	/**
	 * Case n matches the MenuState with ordinal n - 1. The first three states pause: show the
	 * overlay, block table input, remember the state and switch to PlayingPause. The fourth undoes
	 * that and unpauses only if no tutorial text is open. The fifth to ninth fire the shown
	 * screen's backButton through toggle(), which runs its listener as a click would; other states
	 * ignore the key.
	 */
	@Override
	public void BackPressed() {// Handles the back key click

		switch ($SWITCH_TABLE$com$ttf$Constants$MenuState()[menuState.ordinal()]) {
		case 1:
		case 2:
		case 3:
			inGamePauseTable.setVisible(true);
			// Blocks clicks on the menu table while the pause overlay is up; the fourth case and
			// CreateMainMenu enable it again.
			table.setTouchable(Touchable.disabled);
			prevMenuState = menuState;
			menuState = MenuState.PlayingPause;

			game.PlayingPaused();

			break;
		case 4:
			inGamePauseTable.setVisible(false);
			table.setTouchable(Touchable.enabled);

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
			// This relies on backButton belonging to the screen on display, which the screen
			// builds keep true by reassigning it.
			backButton.toggle();
			break;
		default:
			break;
		}

	}

	/**
	 * Needed before the first Update, which reads the arena flag and the boss on every frame.
	 */
	@Override
	public void SetCymeFen(CymeFen_2 _cymeFen) {

		cymeFen = _cymeFen;

	}

	/**
	 * Enters play: hides the corner icons, sets the gun view as the current state and builds the
	 * pause overlay.
	 */
	@Override
	public void CreatePlayingMenus() {
		
		// Hide the sign in button
		signInButton.setVisible(false);
		
		// Hide the credits button
		creditsButton.setVisible(false);

		menuState = MenuState.PlayingGun;

		CreatePlayingMenu_Pause();// Creates the in game pause Table

	}

	/**
	 * Rebuilds the main menu and resets per-run choices: tutorialSelected and continueGameSelected
	 * go back to false, the boss bar hides, and table takes touches again after a pause may have
	 * blocked it.
	 */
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

		table.clear();
		inGamePauseTable.setVisible(false);

		Table subTable = new Table(Assets.uiSkin);
		subTable.pad(10).defaults().expandX().space(4);
		subTable.setBackground(Assets.uiSkin.getDrawable("null"));

		table.pad(10).defaults().expandX().space(4);
		table.setBackground(Assets.uiSkin.getDrawable("null"));
		
		table.setPosition(0, Gdx.graphics.getHeight());
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		MoveMenuTableDown();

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

				// Continuing shows the aiming pad, map button and power-up buttons, which the
				// TUTORIAL button hides.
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
				// Decision order: an unplayed tutorial asks about it first; with no save and no
				// modifier on, the intro starts directly; otherwise the confirm screen warns about
				// the save or the active modifier. Example: tutorial played, no save and modifier
				// 0 enabled lead to the confirm screen.
				FileHandle savedGameFile = Gdx.files.local("save.ttf");
				if (savedGameFile.exists()) {
					currentGameInProgress = true;
				}
				
				boolean modifiersOn;
				
				
				// -1 means no modifier is enabled.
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
		// Hides the aiming pad, map and power-up buttons; tutorial steps 1, 105 and 107 reveal
		// them again.
		tutorialButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = MenuState.Tutorial;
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

				// On the main menu this button quits the game instead of navigating.
				game.Exit();
			}
		});

		// CONTINUE GAME shows only when the local save file exists; otherwise the row stays in the
		// layout but is invisible.
		FileHandle savedGameFile = Gdx.files.local("save.ttf");
		if (savedGameFile.exists()) {
			continueGameButton.setVisible(true);
		} else {
			continueGameButton.setVisible(false);
		}

		// Set the height so it's the same for each button
		float buttonHeight = mainMenuButtonHeight;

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

		// OPTIONS and EXTRAS share one row of the third-width column.
		subTable.add(optionsButton).fillX().expandX().prefHeight(buttonHeight);
		subTable.add(extrasButton).fillX().expandX().prefHeight(buttonHeight);
		table.add(subTable).prefWidth(Gdx.graphics.getWidth() / 3);

		table.row();

		table.add(backButton).prefWidth(Gdx.graphics.getWidth() / 3)
				.prefHeight(buttonHeight);

	}

	/**
	 * Slides to (0, 0) in 0.5 s; callers first place table at y = screen height, so it enters from
	 * above. Its end is not tracked.
	 */
	private void MoveMenuTableDown() {
		menuMoveDownAction = new MoveToAction();
		menuMoveDownAction.setX(0);
		menuMoveDownAction.setY(0);
		menuMoveDownAction.setDuration(0.5f);

		// Add the action to the table
		table.addAction(menuMoveDownAction);
	}

	/**
	 * Slides to the top edge in 0.5 s and stores the action, so Update can detect its end and
	 * build the screen for goalState.
	 */
	protected void MoveMenuTableUp() {
		menuMoveUpAction = new MoveToAction();
		menuMoveUpAction.setX(0);
		menuMoveUpAction.setY(Gdx.graphics.getHeight());
		menuMoveUpAction.setDuration(0.5f);

		// Add the action to the table
		table.addAction(menuMoveUpAction);
	}

	@Override
	public void CreateOptionMenu()
	{
		table.clear();
		inGamePauseTable.setVisible(false);
		table.setBackground(Assets.uiSkin.getDrawable("null"));
		table.setPosition(0, Gdx.graphics.getHeight());
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		MoveMenuTableDown();

		Label mainMenuLabel = new Label("OPTIONS", Assets.uiSkin.get("title", Label.LabelStyle.class));
		mainMenuLabel.setColor(Color.RED);
		
		// game sound
		Table musicOptionTable = new Table(Assets.uiSkin);
		TextButton musicLabel = new TextButton("MUSIC", Assets.uiSkin.get("square", TextButton.TextButtonStyle.class));
		// Range 0 to 100 in steps of 2. The value is stored as a short and divided by 100 for the
		// audio managers, so 64 gives volume 0.64, applied while dragging.
		final Slider musicSlider = new Slider( 0, 100, 2, false, Assets.uiSkin );
		musicSlider.setValue(Settings.GetMusicVolume());
		musicSlider.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				Settings.SetMusicVolume((short) musicSlider.getValue());
				MusicManager.setVolume(((float) Settings.GetMusicVolume()) / 100.0f);
			}
		});
		musicOptionTable.add(musicLabel).expand().fill();
		musicOptionTable.row();
		musicOptionTable.add(musicSlider).expand().fill();

		// sound effects
		Table sfxOptionTable = new Table(Assets.uiSkin);
		TextButton sfxLabel = new TextButton("SFX", Assets.uiSkin.get("square", TextButton.TextButtonStyle.class));
		final Slider sfxSlider = new Slider( 0, 100, 2, false, Assets.uiSkin );
		sfxSlider.setValue(Settings.GetSFXVolume());
		sfxSlider.addListener( new ChangeListener() 
		{
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				Settings.SetSFXVolume((short) sfxSlider.getValue());
				SoundManager.setVolume(((float) Settings.GetSFXVolume()) / 100.0f);
			}
		});
		sfxOptionTable.add(sfxLabel).expand().fill();
		sfxOptionTable.row();
		sfxOptionTable.add(sfxSlider).expand().fill();

		// controls
		Table controlOptionTable = new Table(Assets.uiSkin);
		TextButton controlLabel = new TextButton("CONTROLS", Assets.uiSkin.get("square", TextButton.TextButtonStyle.class));
		TextButton configureButton = new TextButton(" Configure ", Assets.uiSkin.get("default", TextButton.TextButtonStyle.class));
		// Saves settings before switching screens, as BACK does, so volume changes are kept.
		configureButton.addListener( new ChangeListener() 
		{
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				PlaySound_MenuSelect();
				MoveMenuTableUp();		
				goalState = Constants.MenuState.ConfigureTouchPads;	
				Settings.Save();
			}
		});
		controlOptionTable.add(controlLabel).expand().fill().colspan(2);
		controlOptionTable.row();
		controlOptionTable.add(configureButton).expand().fill().prefHeight(selectionButtonHeight);
		
		backButton = new TextButton("BACK", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		backButton.addListener( new ChangeListener() 
		{
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				PlaySound_MenuSelect();
				MoveMenuTableUp();		
				goalState = Constants.MenuState.Main;
				Settings.Save();
			}
		});

		float spaceValue = 30.0f;
		
		table.add().prefWidth(Gdx.graphics.getWidth()); // forces table to be proper width
		table.row();
		table.add(mainMenuLabel).center().prefHeight(50);
		table.row();
		
		// table to group all of the options tables together
		Table optionsTable = new Table(Assets.uiSkin);
		optionsTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
		
		sfxOptionTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
		musicOptionTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
		controlOptionTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
		
		float optionSpacing = 5.0f;
		optionsTable.defaults().space(optionSpacing);
		optionsTable.add(musicOptionTable).expand().fill();
		optionsTable.row();
		optionsTable.add(sfxOptionTable).expand().fill();
		optionsTable.row();
		optionsTable.add(controlOptionTable).expand().fill();
		
		// add the groups
		table.add(optionsTable).prefWidth(Gdx.graphics.getWidth() / 3);
		table.row();
		table.add(backButton).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(mainMenuButtonHeight).spaceTop(spaceValue).center();
		table.align(1); // center alignment
	}

	@Override
	public void CreateExtrasMenu()
	{
		table.clear();
		inGamePauseTable.setVisible(false);
		table.setBackground(Assets.uiSkin.getDrawable("null"));
		table.setPosition(0, Gdx.graphics.getHeight());
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		table.pad(10).defaults().expandX().space(4);
		MoveMenuTableDown();

		Label mainMenuLabel = new Label("EXTRAS", Assets.uiSkin.get("title", Label.LabelStyle.class));
		mainMenuLabel.setColor(Color.RED);
		
		TextButton encyclopediaButton = new TextButton("ENCYLOPEDIA", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		encyclopediaButton.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = Constants.MenuState.Encyclopedia;
			}
		});
		TextButton highScoresButton = new TextButton("LEADERBOARDS", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		highScoresButton.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				PlaySound_MenuSelect();
				
				// Leaderboards and achievements need a signed-in services session; otherwise the
				// sign-in notice appears and the screen stays as it is.
				if (game.GetServicesInterface().IsSignedIn())
				{
					MoveMenuTableUp();
					goalState = Constants.MenuState.HighScores;
				}
				else
				{
					ShowNeedToSignInTable();
				}
			}
		});
		TextButton achievementsButton = new TextButton("ACHIEVEMENTS", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		achievementsButton.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				PlaySound_MenuSelect();

				if (game.GetServicesInterface().IsSignedIn())
				{
					game.GetServicesInterface().ShowAchievements();
				}
				else
				{
					ShowNeedToSignInTable();
				}
			}
		});
		
		TextButton modifiersButton = new TextButton("MUTATORS", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		// Checks in order: no billing connection, purchases not retrieved, capability bought,
		// otherwise the purchase pitch. The slide starts before goalState is chosen, which works
		// because Update reads goalState only when the slide ends.
		modifiersButton.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				PlaySound_MenuSelect();
				MoveMenuTableUp();	
				if (billingConnection == false)
				{
					goalState = Constants.MenuState.Modifiers_NoConnection;
				}
				else if (billingInventoryRetrieved == false)
				{
					goalState = Constants.MenuState.Modifiers_NoPurchasedInventory;
				}
				else if (modifiersPurchased == true)
				{
					goalState = Constants.MenuState.Modifiers;
				}
				else 
				{
					goalState = Constants.MenuState.Modifiers_NeedPurchase;
				}
			}
		});

		backButton = new TextButton("BACK", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		backButton.addListener( new ChangeListener() 
		{
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				PlaySound_MenuSelect();
				MoveMenuTableUp();		
				goalState = Constants.MenuState.Main;
			}
		});

		table.add().prefWidth(Gdx.graphics.getWidth()); // forces table to be proper width
		table.row();
		table.add(mainMenuLabel).center().prefHeight(50);
		table.row();
		table.add(highScoresButton).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(mainMenuButtonHeight);
		table.row();
		table.add(achievementsButton).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(mainMenuButtonHeight);
		table.row();
		table.add(encyclopediaButton).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(mainMenuButtonHeight);
		table.row();
		table.add(modifiersButton).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(mainMenuButtonHeight);
		table.row();
		table.add(backButton).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(mainMenuButtonHeight).center();
	}

	@Override
	public void CreateEncyclopediaMenu()
	{
		// mute sound effects while the menu is built
		float sfxVolume = SoundManager.getVolume();
		SoundManager.setVolume(0.0f);
	    
		// Layout example on 1200 x 720: the encyclopedia is 1000 x 540, the list 400 wide, the
		// info side 600 wide, and the picture 270 high.
		float encyclopediaWidth = Gdx.graphics.getWidth() * (5.0f / 6.0f);
		float encyclopediaHeight = Gdx.graphics.getHeight() * (3.0f / 4.0f);
		float scrollWidth = encyclopediaWidth * 0.4f;
		float infoWidth = encyclopediaWidth * 0.6f;
		table.clear();
		inGamePauseTable.setVisible(false);
		table.setBackground(Assets.uiSkin.getDrawable("null"));
		table.setPosition(0, Gdx.graphics.getHeight());
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		MoveMenuTableDown();

		// make scrollable tables for listing
		Table encyclopediaTable = new Table(Assets.uiSkin);
		
		// The ScrollPane wraps the shared listingTable, so the Populate methods can refill the
		// list without touching the pane.
		ScrollPane scroll = new ScrollPane(listingTable, Assets.uiSkin);
		scroll.setFadeScrollBars(false);

		// info table
		Table informationTable = new Table(Assets.uiSkin);
		
		encyclopediaInformationLabel.setText("Make a Selection.");
		encyclopediaInformationLabel.setAlignment(10); // top left alignment
		encyclopediaInformationLabel.setWrap(true);

		entryPictureTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
		
		// category buttons
		Table categorySelectionTable = new Table(Assets.uiSkin);
		
		categorySelectionTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));

		// Up to 10 checked with none required while building, so the programmatic toggle below can
		// check a category freely; it is narrowed to exactly one afterwards.
		final ButtonGroup group = new ButtonGroup();
		group.setMaxCheckCount(10);
		group.setMinCheckCount(0);
		
		final TextButton charactersButton = new TextButton("Characters", Assets.uiSkin.get("toggle-selection", TextButton.TextButtonStyle.class));
		charactersButton.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				// Acts only for the newly checked button; the change event also fires for the
				// button being unchecked.
				if (charactersButton.isChecked())
				{
					PlaySound_MenuSelect();
					PopulateCharacterEntries();
					encyclopediaCategoryIndex = 0;
				}
			}
		});
		final TextButton weaponsButton = new TextButton("Weapons", Assets.uiSkin.get("toggle-selection", TextButton.TextButtonStyle.class));
		weaponsButton.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				if (weaponsButton.isChecked())
				{
					PlaySound_MenuSelect();
					PopulateWeaponsEntries();
					encyclopediaCategoryIndex = 1;
				}
			}
		});
		final TextButton powerUpsButton = new TextButton("Items", Assets.uiSkin.get("toggle-selection", TextButton.TextButtonStyle.class));
		powerUpsButton.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				if (powerUpsButton.isChecked())
				{
					PlaySound_MenuSelect();
					PopulateItemEntries();
					encyclopediaCategoryIndex = 2;
				}
			}
		});
		categorySelectionTable.pad(10).defaults().expandX().space(4);
		categorySelectionTable.add(charactersButton).expandX().fillX().row();
		categorySelectionTable.add(weaponsButton).expandX().fillX().row();
		categorySelectionTable.add(powerUpsButton).expandX().fillX();
		
		group.add(charactersButton);
		group.add(weaponsButton);
		group.add(powerUpsButton);

		// populate the info table
		float imageHeights = encyclopediaHeight / 2.0f;
		informationTable.add(entryPictureTable).expandX().fillX().minHeight(imageHeights).prefHeight(imageHeights);
		informationTable.row();

		ScrollPane scrollStats = new ScrollPane(encyclopediaInformationLabel, Assets.uiSkin);
		scrollStats.setFadeScrollBars(false);
		
		Table descriptionTable = new Table(Assets.uiSkin);
		descriptionTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
		descriptionTable.add(scrollStats).expand().fill();

		informationTable.add(descriptionTable).expand().fill().colspan(2);
		
		informationTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));

		backButton = new TextButton("BACK", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		backButton.addListener( new ChangeListener() 
		{
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				PlaySound_MenuSelect();
				MoveMenuTableUp();		
				goalState = Constants.MenuState.Extras;
			}
		});

		float spaceValue = 30.0f;

		TextButton titleLabel = new TextButton("Encyclopedia", Assets.uiSkin.get("square", TextButton.TextButtonStyle.class));
		
		Table titleTable = new Table(Assets.uiSkin);
		titleTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
		titleTable.add(titleLabel).expand().fill();

		Table scrollTable = new Table(Assets.uiSkin);
		scrollTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
		scrollTable.add(categorySelectionTable).fill();
		scrollTable.row();
		scrollTable.add(scroll).expand().fill();

		Table infoBackground = new Table(Assets.uiSkin);
		infoBackground.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
		infoBackground.add(informationTable).expand().fill();

		encyclopediaTable.add(titleTable).colspan(2).expandX().fillX();
		encyclopediaTable.row();
		encyclopediaTable.add(scrollTable).prefWidth(scrollWidth).prefHeight(encyclopediaHeight);
		encyclopediaTable.add(infoBackground).prefWidth(infoWidth).fill();
		encyclopediaTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));

		table.add(encyclopediaTable).prefWidth(encyclopediaWidth).prefHeight(encyclopediaHeight);
		table.row();
		table.add(backButton).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(mainMenuButtonHeight).spaceTop(spaceValue).center().colspan(2);
		table.layout();

		// populate initial listing
		switch(encyclopediaCategoryIndex)
		{
			case 0:
				charactersButton.toggle();
				break;
			case 1:
				weaponsButton.toggle();
				break;
			case 2:
				powerUpsButton.toggle();
				break;
		}

		// From here on exactly one category stays checked, and clicking the checked one cannot
		// uncheck it.
		group.setMinCheckCount(1);
		group.setMaxCheckCount(1);
		
		// resume sounds
		SoundManager.setVolume(sfxVolume);
	}

	/**
	 * Rebuilds the list for items. Each entry keeps its index in its name; a change writes that
	 * entry's text and portrait and remembers the index. The group unchecks the previous entry
	 * first, and the newly checked entry's event follows, so it wins. The saved entry is
	 * re-checked during the build, which fires its listener and fills the info side.
	 */
	private void PopulateItemEntries()
	{
		// avoid bleed over sound
		float sfxVolume = SoundManager.getVolume();
		SoundManager.setVolume(0.0f);

		// build the item listing
		listingTable.clear();
		listingTable.pad(10).defaults().expandX().space(4);

		final ButtonGroup group = new ButtonGroup();
		group.setMaxCheckCount(1);
		group.setMinCheckCount(0);

		Table topBackground = new Table(Assets.uiSkin);
		topBackground.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
		
		for(int i = 0; i < Encyclopedia_2.GetNumberOfItemEntries(); i++)
		{
			listingTable.row();
			final TextButton entryButton = new TextButton(Encyclopedia_2.GetItemEntryName(i), Assets.uiSkin.get("toggle-selection", TextButton.TextButtonStyle.class));
			entryButton.setName(Integer.toString(i));
			listingTable.add(entryButton).expandX().fillX().prefHeight(selectionButtonHeight);
			group.add(entryButton);
			entryButton.addListener( new ChangeListener() 
			{
				@Override
				public void changed (ChangeEvent event, Actor actor) 
				{
					TextButton button = (TextButton) actor;
					if (button.isChecked())
					{
						PlaySound_MenuSelect();
					}

					String name = actor.getName();
					int index = Integer.decode(name);
					encyclopediaInformationLabel.setText(Encyclopedia_2.GetItemEntryInformation(index));
					encyclopediaPowerUpEntryIndex = index;
					
					entryPictureTable.setBackground(Encyclopedia_2.GetItemEntryPortraitDrawable(index));
				}
			});
			// A saved index beyond the rebuilt list simply leaves nothing checked here.
			if (i == encyclopediaPowerUpEntryIndex)
			{
				entryButton.setChecked(true);
			}
		}

		group.setMinCheckCount(1);
		// get(encyclopediaPowerUpEntryIndex) expects the saved index to exist in the rebuilt list.
		if (encyclopediaCategoryIndex == 2)
		{
			((Button) group.getButtons().get(encyclopediaPowerUpEntryIndex)).toggle();
		}

		// resume sounds
		SoundManager.setVolume(sfxVolume);
	}
    
    /**
     * Same scheme as PopulateItemEntries for weapons, remembered in encyclopediaWeaponEntryIndex;
     * the select sound plays only when an entry becomes checked.
     */
    private void PopulateWeaponsEntries() 
    {
    	// Mute while rebuilding so the programmatic checks don't play the select sound
    	float soundEffectsVolumeTemp = SoundManager.getVolume();
    	SoundManager.setVolume(0.0f);
    	
    	
        listingTable.clear();
        listingTable.pad(10).defaults().expandX().space(4);
        
        
        ButtonGroup group = new ButtonGroup();
        group.setMaxCheckCount(1);
        group.setMinCheckCount(0);
        
        Table topBackground = new Table(Assets.uiSkin);
        topBackground.setBackground(Assets.uiSkin.getDrawable(("default-round-large-background")));
        
			for(int i = 0; i < Encyclopedia_2.GetNumberOfWeaponEntries(); i++)
			{
				listingTable.row();
				TextButton entryButton = new TextButton(Encyclopedia_2.GetWeaponEntryName(i), Assets.uiSkin.get("toggle-selection", TextButton.TextButtonStyle.class));
				entryButton.setName(Integer.toString(i));
				listingTable.add(entryButton).expandX().fillX().prefHeight(selectionButtonHeight);
	            group.add(entryButton);
	            entryButton.addListener(new ChangeListener()
				{

					@Override
					public void changed(ChangeEvent event, Actor actor) 
					{
						TextButton button = (TextButton)actor;
						if(button.isChecked())
						{
							PlaySound_MenuSelect();
						}
						
						String name = actor.getName();
						int index = Integer.decode(name);
						encyclopediaInformationLabel.setText(Encyclopedia_2.GetWeaponsEntryInformation(index));
						encyclopediaWeaponEntryIndex = index;
						entryPictureTable.setBackground(Encyclopedia_2.GetWeaponEntryPortraitDrawable(index));
					}
				});
				
				if(i == encyclopediaWeaponEntryIndex)
				{
					entryButton.setChecked(true);
				}
			}
			
			// A minimum of one is set only after the build, so the group could start empty while
			// buttons were added.
			group.setMinCheckCount(1);
			if(encyclopediaCategoryIndex == 1)
			{
				((Button)group.getButtons().get(encyclopediaWeaponEntryIndex)).toggle();
			}
			
			SoundManager.setVolume(soundEffectsVolumeTemp);
    }
    
    /**
     * Same scheme as the other Populate methods for characters, remembered in
     * encyclopediaCharacterEntryIndex.
     */
    private void PopulateCharacterEntries()
    {
    	// Mute while rebuilding so the programmatic checks don't play the select sound
    	float soundEffectsVolumeTemp = SoundManager.getVolume();
    	SoundManager.setVolume(0.0f);
    	
        listingTable.clear();
        listingTable.pad(10).defaults().expandX().space(4);
        
        
        ButtonGroup group = new ButtonGroup();
        group.setMaxCheckCount(1);
        group.setMinCheckCount(0);
        
        Table topBackground = new Table(Assets.uiSkin);
        topBackground.setBackground(Assets.uiSkin.getDrawable(("default-round-large-background")));
        			
			for(int i = 0; i < Encyclopedia_2.GetNumberOfCharacterEntries(); i++)
			{
				listingTable.row();
				TextButton entryButton = new TextButton(Encyclopedia_2.GetCharacterEntryName(i), Assets.uiSkin.get("toggle-selection", TextButton.TextButtonStyle.class));
				entryButton.setName(Integer.toString(i));
				listingTable.add(entryButton).expandX().fillX().prefHeight(selectionButtonHeight);
	            group.add(entryButton);
	            entryButton.addListener(new ChangeListener()
				{
	            	
					@Override
					public void changed(ChangeEvent event, Actor actor) 
					{
						TextButton button = (TextButton)actor;
						if(button.isChecked())
						{
							PlaySound_MenuSelect();
						}
						
						String name = actor.getName();
						int index = Integer.decode(name);
						encyclopediaInformationLabel.setText(Encyclopedia_2.GetCharacterEntryInformation(index));
						encyclopediaCharacterEntryIndex = index;
						entryPictureTable.setBackground(Encyclopedia_2.GetCharacterEntryPortraitDrawable(index));
					}
				});
				
				if(i == encyclopediaCharacterEntryIndex)
				{
					entryButton.setChecked(true);
				}
			}
			
			group.setMinCheckCount(1);
			// Only the category being shown uses the saved index here, which must lie within the
			// rebuilt list.
			if(encyclopediaCategoryIndex == 0)
			{
				((Button)group.getButtons().get(encyclopediaCharacterEntryIndex)).toggle();
			}
			
			SoundManager.setVolume(soundEffectsVolumeTemp);
    }
    
    /**
     * Builds the mutators screen: names, each paired with its shared ON/OFF toggle, a description
     * pane and the shared purchase button. Adding the shared widgets to the new tables moves them
     * out of the previous build, so only one screen holds them. Selecting a name shows its
     * description and sets modifierSelected, whose row is re-checked during the build.
     */
    @Override
    public void CreateModifiersMenu()
    {
    	float soundEffectsVolumeTemp = SoundManager.getVolume();
    	SoundManager.setVolume(0.0f);
    	float encyclopediaWidth = Gdx.graphics.getWidth() * (5.0f/6.0f);
    	float encyclopediaHeight = Gdx.graphics.getHeight() * (3.0f/4.0f);
    	
    	float infoWidth = encyclopediaWidth * (1.0f/3.0f);
    	
        table.clear();
        inGamePauseTable.setVisible(false);
        
        table.setBackground(Assets.uiSkin.getDrawable("null"));
        
        table.setPosition(0, Gdx.graphics.getHeight());
        table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        MoveMenuTableDown();
        
        Table encyclopediaTable = new Table(Assets.uiSkin);
        
        // A local list, separate from the encyclopedia's listingTable field.
        Table listingTable = new Table(Assets.uiSkin);
        Table informationTable = new Table(Assets.uiSkin);
        
        TextButton topPlaceholder = new TextButton("T", Assets.uiSkin);
        
        final Label informationLabel = new Label("Info Text", Assets.uiSkin);
        informationLabel.setAlignment(Align.topLeft);
        informationLabel.setWrap(true);
        
        listingTable.pad(10);
        listingTable.defaults().space(4);
        
        ButtonGroup group = new ButtonGroup();
        group.setMaxCheckCount(1);
        group.setMinCheckCount(0);
        

        	for(int i = 0; i < Modifiers.GetNumberOfModifiers(); i++)
			{
        		listingTable.row();
				TextButton entryButton = new TextButton(Modifiers.GetModifierName(i), Assets.uiSkin.get("toggle-selection", TextButton.TextButtonStyle.class));
				entryButton.setName(Integer.toString(i));
				listingTable.add(entryButton).expandX().fillX().prefHeight(selectionButtonHeight);
				// modifierToggleButtons[i] assumes Modifiers.GetNumberOfModifiers() still equals
				// the count used in Initialize.
				listingTable.add(modifierToggleButtons[i]).expandX().fillX().left().prefHeight(selectionButtonHeight);
	            group.add(entryButton);
	            entryButton.addListener(new ChangeListener()
	            {
	            	
	            	@Override
	            	public void changed(ChangeEvent event, Actor actor) 
	            	{
	            		TextButton button = (TextButton)actor;
	            		if(button.isChecked())
	            		{
	            			PlaySound_MenuSelect();
	            		}
	            		
	            		String name = actor.getName();
	            		int index = Integer.decode(name);
	            		informationLabel.setText(Modifiers.GetModifierDescription(index));
	            		modifierSelected = index;
	            	}
	            });
	            
	            if(i == modifierSelected)
	            {
	            	entryButton.setChecked(true);
	            }
			}
			group.setMinCheckCount(1);
        
        
        ScrollPane scroll = new ScrollPane(listingTable, Assets.uiSkin);
        scroll.setFadeScrollBars(false);
        
        Table placeholderBackground = new Table(Assets.uiSkin);
        placeholderBackground.setBackground(Assets.uiSkin.getDrawable(("default-round-large-background")));
        placeholderBackground.add(topPlaceholder).expand().fill();
        
        // minWidth keeps the description column at a third of the encyclopedia width: 333 px for
        // 1000.
        informationTable.add(informationLabel).expand().fill().minWidth(infoWidth);
        informationTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
        ScrollPane scrollStats = new ScrollPane(informationTable, Assets.uiSkin);
        scrollStats.setFadeScrollBars(false);
        
        backButton = new TextButton("BACK", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
        backButton.addListener(new ChangeListener() 
        {
            @Override
            public void changed(ChangeEvent event, Actor actor) 
            {
                PlaySound_MenuSelect();
                MoveMenuTableUp();
                goalState = Constants.MenuState.Extras;
                // Saves on the way out, so the modifier chosen with the toggles persists.
                Settings.Save();
            }
        });
        
        float spaceValue = 30.0f;
        
        TextButton titleLabel = new TextButton("Mutators", Assets.uiSkin.get("square", TextButton.TextButtonStyle.class));
        
        Table titleTable = new Table(Assets.uiSkin);
        
        titleTable.setBackground(Assets.uiSkin.getDrawable(("default-round-large-background")));
        titleTable.add(titleLabel).expand().fill();
        Table scrollTable = new Table(Assets.uiSkin);
        scrollTable.setBackground(Assets.uiSkin.getDrawable(("default-round-large-background")));
        
        scrollTable.add(scroll).expand().fill();
        
        Table infoBackground = new Table(Assets.uiSkin);
        infoBackground.setBackground(Assets.uiSkin.getDrawable(("default-round-large-background")));
        
        infoBackground.add(scrollStats).expand().fill();
        
        encyclopediaTable.add(titleTable).colspan(2).expandX().fillX();
        encyclopediaTable.row();
        encyclopediaTable.add(scrollTable).expand().fill();
        encyclopediaTable.add(infoBackground).expand().fill();
        encyclopediaTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
        
        encyclopediaTable.row();
        // The purchase button spans both columns under the list and the description.
        encyclopediaTable.add(purchaseButton).colspan(2).expandX().fillX().pad(4.0f).prefHeight(mainMenuButtonHeight);
        
        table.add(encyclopediaTable).prefWidth(encyclopediaWidth).prefHeight(encyclopediaHeight);
        table.row();
        table.add(backButton).prefWidth((Gdx.graphics.getWidth()) / 3).prefHeight(mainMenuButtonHeight).spaceTop(spaceValue).center().colspan(2);
        table.layout();
        
        SoundManager.setVolume(soundEffectsVolumeTemp);
    }
    
    
    /**
     * Lists what a new game affects: the existing save file, which would be overwritten, and the
     * enabled modifier by name; either block is left out when it does not apply. YES goes to the
     * new game intro, while NO and BACK go to the main menu.
     */
    @Override
    public void CreateConfirmDialog_NewGame()
    {
        table.clear();
        inGamePauseTable.setVisible(false);
        table.setBackground(Assets.uiSkin.getDrawable("null"));
        table.setPosition(0, Gdx.graphics.getHeight());
        table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        MoveMenuTableDown();
        Label mainMenuLabel = new Label("CONFIRM", Assets.uiSkin.get("title", Label.LabelStyle.class));
        mainMenuLabel.setColor(Color.RED);

        boolean currentGameInProgress = false;

        // Checks the same local save file that CreateMainMenu checks to decide whether to show the
        // overwrite warning.
        FileHandle savedGameFile = Gdx.files.local("save.ttf");
        
        if(savedGameFile.exists())
        {
        	currentGameInProgress = true;
        }
        
        Table confirmTable = new Table(Assets.uiSkin);
        confirmTable.setBackground(Assets.uiSkin.getDrawable(("default-round-large-background-2")));
        
        float optionSpacing = 15.0f;
        confirmTable.defaults().space(optionSpacing);
        
        if(currentGameInProgress)
        {
        	Table gameInProgressTable = new Table(Assets.uiSkin);
        	gameInProgressTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
        	
            String gameInProgressText = "There is currently a saved game in progress. Starting a new game will overwrite the existing game save.";
            Label gameInProgressLabel = new Label(gameInProgressText, Assets.uiSkin);
            gameInProgressLabel.setWrap(true);
            gameInProgressTable.add(gameInProgressLabel).expand().fill();
            confirmTable.add(gameInProgressTable).expand().fill().colspan(2);
        }
        
        //If modifiers are currently enabled, then display them to the player.
        if(Settings.GetModifierEnabled() > -1)
        {
        	Table modifiersOnTable = new Table(Assets.uiSkin);
        	modifiersOnTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
        	
            String modifiersOnText = "You currently have the following Modifier enabled: " + Modifiers.GetModifierName(Settings.GetModifierEnabled());
            Label modifiersOnLabel = new Label(modifiersOnText, Assets.uiSkin);
            modifiersOnLabel.setWrap(true);
            modifiersOnTable.add(modifiersOnLabel).expand().fill();
            confirmTable.row();
            confirmTable.add(modifiersOnTable).expand().fill().colspan(2);
        }
        
        Table continueTable = new Table(Assets.uiSkin);
        continueTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
        
        String continueText = "Are you sure you want to continue?";
        Label continueLabel = new Label(continueText, Assets.uiSkin);
        continueLabel.setWrap(true);
        continueTable.add(continueLabel).expand().fill();
        confirmTable.row();
        confirmTable.add(continueTable).expand().fill().colspan(2);
        
        TextButton yesButton = new TextButton("YES", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
        yesButton.addListener(new ChangeListener() 
        {
            @Override
            public void changed(ChangeEvent event, Actor actor) 
            {
                PlaySound_MenuSelect();
                MoveMenuTableUp();
                goalState = Constants.MenuState.NewGameIntro;
            }
        });
        
        TextButton noButton = new TextButton("NO", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
        noButton.addListener(new ChangeListener() 
        {
            @Override
            public void changed(ChangeEvent event, Actor actor) 
            {
                PlaySound_MenuSelect();
                MoveMenuTableUp();
                goalState = Constants.MenuState.Main;
            }
        });
        
        confirmTable.row();
        confirmTable.add(yesButton).expand().fill();
        confirmTable.add(noButton).expand().fill();
        backButton = new TextButton("BACK", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
        backButton.addListener(new ChangeListener() 
        {
            @Override
            public void changed(ChangeEvent event, Actor actor) 
            {
                PlaySound_MenuSelect();
                MoveMenuTableUp();
                goalState = Constants.MenuState.Main;
            }
        });
        table.add().prefWidth(Gdx.graphics.getWidth());
        table.row();
        table.add(mainMenuLabel).center().prefHeight(50.0f);
        table.row();
        table.add(confirmTable).prefWidth((Gdx.graphics.getWidth()) / 3);

        table.align(Align.center);
    }
    
    /**
     * Lists one button per leaderboard. A press checks sign-in again and opens that leaderboard
     * through the services interface, or shows the sign-in notice instead.
     */
    @Override
    public void CreateHighScoresMenu()
    {
    	float encyclopediaWidth = Gdx.graphics.getWidth() * (2.0f/3.0f);
    	float encyclopediaHeight = Gdx.graphics.getHeight() * (2.0f/3.0f);
    	
        table.clear();
        inGamePauseTable.setVisible(false);
        
        table.setBackground(Assets.uiSkin.getDrawable("null"));
        
        table.setPosition(0, Gdx.graphics.getHeight());
        table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        MoveMenuTableDown();
        
        Table encyclopediaTable = new Table(Assets.uiSkin);
        encyclopediaTable.setSize(encyclopediaWidth, encyclopediaHeight);
        
        Table listingTable = new Table(Assets.uiSkin);
        ScrollPane scroll = new ScrollPane(listingTable, Assets.uiSkin);
        scroll.setFadeScrollBars(false);
        listingTable.pad(10).defaults().expandX().space(4);

        
        ButtonGroup group = new ButtonGroup();
        group.setMaxCheckCount(1);
        group.setMinCheckCount(0);
        
        	for(int i = 0; i < Leaderboards.GetNumberOfLeaderboards(); i++)
			{
        		listingTable.row();
				TextButton entryButton = new TextButton(Leaderboards.GetLeaderboardName(i), Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
				entryButton.setName(Integer.toString(i));
				// Each row is at least a seventh of the box height: 480 / 7, about 69 px, on a 720
				// px screen.
				listingTable.add(entryButton).minHeight(encyclopediaHeight/7.0f).expandX().fillX();
	            entryButton.addListener(new ChangeListener()
	            {
	            	
	            	@Override
	            	public void changed(ChangeEvent event, Actor actor) 
	            	{
	            		int id = Integer.decode(actor.getName());
	            		if(game.GetServicesInterface().IsSignedIn())
	            		{
	            			game.GetServicesInterface().ShowLeaderboard(Leaderboards.GetLeaderboardIDString(id));
	            		}
	            		else
	            		{
	            			ShowNeedToSignInTable();
	            		}
	            	}
	            });
			}
        
        group.setMinCheckCount(0);

        backButton = new TextButton("BACK", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
        backButton.addListener(new ChangeListener() 
        {
            @Override
            public void changed(ChangeEvent event, Actor actor) 
            {
                MoveMenuTableUp();
                goalState = Constants.MenuState.Extras;
            }
        });
        
        float spaceValue = 30.0f;
        
        TextButton titleLabel = new TextButton("Select a Mutator to view it's Leaderboard", Assets.uiSkin.get("square", TextButton.TextButtonStyle.class));
        
        Table titleTable = new Table(Assets.uiSkin);
        
        titleTable.setBackground(Assets.uiSkin.getDrawable(("default-round-large-background")));
        titleTable.add(titleLabel).expand().fill();
        Table scrollTable = new Table(Assets.uiSkin);
        scrollTable.setBackground(Assets.uiSkin.getDrawable(("default-round-large-background")));
        
        scrollTable.add(scroll).expand().fill();
        
        Table infoBackground = new Table(Assets.uiSkin);
        
        infoBackground.setBackground(Assets.uiSkin.getDrawable(("default-round-large-background")));
        
        encyclopediaTable.add(titleTable).expandX().fillX();
        encyclopediaTable.row();
        encyclopediaTable.add(scrollTable).expand().fill();
        encyclopediaTable.row();
        encyclopediaTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
        table.add(encyclopediaTable).prefWidth(encyclopediaWidth).prefHeight(encyclopediaHeight);
        table.row();
        table.add(backButton).prefWidth((Gdx.graphics.getWidth()) / 3).prefHeight(50.0f).spaceTop(spaceValue).center().colspan(2);
    }
    
    @Override
    public void SetLevelListing(LevelInfo[] _levelListing)
    {
    }
    
    /**
     * Both indices start at 0, so this UpdateTutorialTextTable call only loads the first text
     * without showing the box or pausing. The box first appears when Update sees an inventory
     * close finish with the tutorial on.
     */
    @Override
    public void TutorialEnabled(boolean _tutorialEnabled)
    {
    	tutorialEnabled = _tutorialEnabled;
    	if(tutorialEnabled)
    	{
    		currentTutorialTextIndex = 0;
    		goalTutorialTextIndex = 0;
    		UpdateTutorialTextTable();
    	}
    }
    
    /**
     * A new index shows the box and pauses play; repeating the current one only rewrites the same
     * text.
     */
    @Override
    public void SetGoalTutorialText(int index)
    {
    	goalTutorialTextIndex = index;
    	UpdateTutorialTextTable();
    }
    
    @Override
    public void LevelCompleted()
    {
       CreateLevelCompleteMenu();
    }
    
    /**
     * Shows statistics on the complete panel, prepares the start panel titled with the next level
     * number and lowers the complete panel; its completion calls game.NextLevel and enables
     * READY!.
     */
    private void CreateLevelCompleteMenu()
    {   
        boolean levelCompleted = true;
        
        PopulateLevelCompleteTable();
        PopulateStartLevelTable(levelCompleted);
        
        MoveLevelCompleteTableDown(levelCompleted, true);
    }

    //******************************************************************************************************************
    //*** PUBLIC VOID
    //******************************************************************************************************************
    //******************************************************************************************************************
    //******************************************************************************************************************
    @Override
    public void CreateGameOverMenu(){
        scoreSubmitted = false;
        submitScoreButton.setVisible(true);
        // Two thirds of each screen dimension: 800 x 480 on a 1200 x 720 screen.
        float encyclopediaWidth = Gdx.graphics.getWidth() * 0.6666666666666669f;
        float encyclopediaHeight = Gdx.graphics.getHeight() * 0.6666666666666669f;

        table.clear();
        inGamePauseTable.setVisible(false);
        table.setBackground(Assets.uiSkin.getDrawable("null"));
        table.setPosition(0, Gdx.graphics.getHeight());
        table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        MoveMenuTableDown();

        //*** MAIN
        Table encyclopediaTable = new Table(Assets.uiSkin);
        encyclopediaTable.setSize(encyclopediaWidth, encyclopediaHeight);

        //*** scroll pane
        Table listingTable = new Table(Assets.uiSkin);
        ScrollPane scroll = new ScrollPane(listingTable, Assets.uiSkin);
        scroll.setFadeScrollBars(false);

        final Table informationTable = new Table(Assets.uiSkin);
        // The statistics are read once, when the screen is built, and sit in a scrolling pane.
        Label informationLabel = new Label(Statistics.GetLevelStatisticsString(),Assets.uiSkin);
        informationLabel.setAlignment(Align.center);
        informationLabel.setWrap(true);
        listingTable.add(informationLabel).expand().fill();

        //*** scroll buttons
        ButtonGroup group = new ButtonGroup();
        group.setMaxCheckCount(1);
        group.setMinCheckCount(0);

        String backStyleName = "default-menu";
        backButton = new TextButton("MAIN MENU", Assets.uiSkin.get(backStyleName, TextButton.TextButtonStyle.class));
        backButton.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                PlaySound_MenuSelect();
                if(scoreSubmitted)
                {
                    overlayTable.setVisible(false);
                    MoveMenuTableUp();
                    goalState = Constants.MenuState.Main;
                    game.MainMenu();
                }
                else
                    ShowAskToSubmitScoreTable();
            }
        });

        float spaceValue = 30;

        //*** title text

        TextButton titleLabel = new TextButton("Stats", Assets.uiSkin.get("square", TextButton.TextButtonStyle.class));
        Table titleTable = new Table(Assets.uiSkin);
        titleTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
        titleTable.add(titleLabel).expand().fill();

        Table scrollTable = new Table(Assets.uiSkin);
        scrollTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
        scrollTable.add(scroll).expand().fill();

        encyclopediaTable.row();
        boolean highScore = false;

        if(highScore)
        {
            TextButton highScoresLabel = new TextButton("NEW HIGH SCORE!", Assets.uiSkin.get("square-white", TextButton.TextButtonStyle.class));
            highScoresLabel.setColor(Color.GREEN);
            Table infoBackground = new Table(Assets.uiSkin);
            infoBackground.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
            infoBackground.add(highScoresLabel).expand().fill();
            encyclopediaTable.add(infoBackground).minHeight(encyclopediaHeight / 5).fill();
            encyclopediaTable.row();
        }
        encyclopediaTable.add(scrollTable).expand().fill();
        encyclopediaTable.row();
        // The shared submit button is moved into this screen; a report hides it for the rest of
        // this screen.
        encyclopediaTable.add(submitScoreButton).expandX().fillX();

        encyclopediaTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));

        Label gameOverMenuLabel = new Label("GAME OVER", Assets.uiSkin.get("title", Label.LabelStyle.class));
        gameOverMenuLabel.setAlignment(Align.center);
        gameOverMenuLabel.setColor(Color.BLACK);

        Label gameOverColorTextLabel = new Label("You didn't make it.",
                Assets.uiSkin.get("default",Label.LabelStyle.class));
        gameOverColorTextLabel.setAlignment(Align.center);
        gameOverColorTextLabel.setColor(Color.BLACK);

        table.add(gameOverMenuLabel).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(50).spaceTop(spaceValue).center().colspan(2);
        table.row();
        table.add(gameOverColorTextLabel).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(50).spaceTop(0).center().colspan(2);
        table.row();
        table.add(encyclopediaTable).prefWidth(encyclopediaWidth).prefHeight(encyclopediaHeight);
        table.row();
        table.add(backButton).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(50).spaceTop(spaceValue).center().colspan(2);
    }

    /**
     * Pitch shown when billing works but the mutator capability is not bought. CONTINUE still
     * opens the list, where the purchase button is.
     */
    public void CreateModifiers_NeedPurchase(){
        table.clear();
        inGamePauseTable.setVisible(false);
        table.setBackground(Assets.uiSkin.getDrawable("null"));
        table.setPosition(0, Gdx.graphics.getHeight());
        table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        MoveMenuTableDown();

        //*** title text
        Label mainMenuLabel = new Label("NEED PURCHASE", Assets.uiSkin.get("title", Label.LabelStyle.class));
        mainMenuLabel.setColor(Color.RED);

        //*** confirmation
        final Table confirmTable = new Table(Assets.uiSkin);
        confirmTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
        float optionSpacing = 15;
        confirmTable.defaults().space(optionSpacing);

        final Table modifiersOnTable = new Table(Assets.uiSkin);
        modifiersOnTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
        String modifiersOnText = "Modifer Capability is currently locked. You will need to purchase the capability. Upon purchasing you will gain access to all current (and future) modifiers. Only one modifier can be enabled at a time. Each modifier has its own scoreboard.";
        Label modifiersOnLabel = new Label(modifiersOnText, Assets.uiSkin);
        modifiersOnLabel.setWrap(true);
        modifiersOnTable.add(modifiersOnLabel).expand().fill();
        confirmTable.row();
        confirmTable.add(modifiersOnTable).expand().fill().colspan(2);

        final Table continueTable = new Table(Assets.uiSkin);
        continueTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
        String continueText = "You can still view the current list of modifiers, but you will be unable to use them.";
        Label continueLabel = new Label(continueText, Assets.uiSkin);
        continueLabel.setWrap(true);
        continueTable.add(continueLabel).expand().fill();
        confirmTable.row();
        confirmTable.add(continueTable).expand().fill().colspan(2);

        final TextButton yesButton = new TextButton("CONTINUE", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
        yesButton.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                PlaySound_MenuSelect();
                MoveMenuTableUp();
                goalState = Constants.MenuState.Modifiers;
            }
        });

        final TextButton noButton = new TextButton("NO", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
        noButton.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                PlaySound_MenuSelect();
                MoveMenuTableUp();
                goalState = Constants.MenuState.Extras;
            }
        });

        confirmTable.row();
        confirmTable.add(yesButton).expand().fill();

        //*** back button
        String backButtonStyle = "default-menu";
        backButton = new TextButton("BACK", Assets.uiSkin.get(backButtonStyle, TextButton.TextButtonStyle.class));
        backButton.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                PlaySound_MenuSelect();
                MoveMenuTableUp();
                goalState = Constants.MenuState.Main;
            }
        });

        table.add().prefWidth(Gdx.graphics.getWidth());
        table.row();
        table.add(mainMenuLabel).center().prefHeight(50);
        table.row();
        table.add(confirmTable).prefWidth(Gdx.graphics.getWidth() / 1.5f);
        table.align(Align.center);
    }

    /**
     * Fades a white full-screen overlay from alpha 0 to 1 over 2 s and then calls
     * game.GameCompleted once. game.FadingToWhite runs right away, before the fade. The overlay
     * stays visible until an end screen's MAIN MENU hides it.
     */
    @Override
    public void FadeToWhite(){
        overlayTable.clear();
        overlayTable.setPosition(0, 0);
        overlayTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        overlayTable.setBackground(Assets.uiSkin.getDrawable("default-rect-white"));
        overlayTable.setVisible(true);
        overlayTable.setColor(new Color(1,1,1,0));

        Action completeAction = new Action(){
            @Override
            public boolean act(float delta){
                game.GameCompleted();
                return true;
            }
        };

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(
                Actions.fadeIn(2.0f)
        );
        sequence.addAction(
                completeAction
        );
        overlayTable.addAction(
                sequence
        );
        game.FadingToWhite();
    }

    /**
     * Same flow as CreateGameOverMenu but with success text. The white overlay from FadeToWhite is
     * hidden when the player leaves.
     */
    @Override
    public void CreateGameCompleteMenu(){
        scoreSubmitted = false;
        submitScoreButton.setVisible(true);
        float encyclopediaWidth = Gdx.graphics.getWidth() * 0.6666666666666669f;
        float encyclopediaHeight = Gdx.graphics.getHeight() * 0.6666666666666669f;

        table.clear();
        inGamePauseTable.setVisible(false);
        table.setBackground(Assets.uiSkin.getDrawable("null"));
        table.setPosition(0, Gdx.graphics.getHeight());
        table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        MoveMenuTableDown();

        //*** MAIN
        Table encyclopediaTable = new Table(Assets.uiSkin);
        encyclopediaTable.setSize(encyclopediaWidth, encyclopediaHeight);

        //*** scroll pane
        Table listingTable = new Table(Assets.uiSkin);
        ScrollPane scroll = new ScrollPane(listingTable, Assets.uiSkin);
        scroll.setFadeScrollBars(false);

        final Table informationTable = new Table(Assets.uiSkin);
        Label informationLabel = new Label(Statistics.GetLevelStatisticsString(),Assets.uiSkin);
        informationLabel.setAlignment(Align.center);
        informationLabel.setWrap(true);
        listingTable.add(informationLabel).expand().fill();

        //*** scroll buttons
        ButtonGroup group = new ButtonGroup();
        group.setMaxCheckCount(1);
        group.setMinCheckCount(0);

        String backStyleName = "default-menu";
        backButton = new TextButton("MAIN MENU", Assets.uiSkin.get(backStyleName, TextButton.TextButtonStyle.class));
        backButton.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                PlaySound_MenuSelect();
                if(scoreSubmitted)
                {
                    overlayTable.setVisible(false);
                    MoveMenuTableUp();
                    goalState = Constants.MenuState.Main;
                    game.MainMenu();
                }
                else
                    ShowAskToSubmitScoreTable();
            }
        });

        float spaceValue = 30;

        //*** title text

        TextButton titleLabel = new TextButton("Stats", Assets.uiSkin.get("square", TextButton.TextButtonStyle.class));
        Table titleTable = new Table(Assets.uiSkin);
        titleTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
        titleTable.add(titleLabel).expand().fill();

        Table scrollTable = new Table(Assets.uiSkin);
        scrollTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
        scrollTable.add(scroll).expand().fill();

        encyclopediaTable.row();
        boolean highScore = false;

        if(highScore)
        {
            TextButton highScoresLabel = new TextButton("NEW HIGH SCORE!", Assets.uiSkin.get("square-white", TextButton.TextButtonStyle.class));
            highScoresLabel.setColor(Color.GREEN);
            Table infoBackground = new Table(Assets.uiSkin);
            infoBackground.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
            infoBackground.add(highScoresLabel).expand().fill();
            encyclopediaTable.add(infoBackground).minHeight(encyclopediaHeight / 5).fill();
            encyclopediaTable.row();
        }
        encyclopediaTable.add(scrollTable).expand().fill();
        encyclopediaTable.row();
        encyclopediaTable.add(submitScoreButton).expandX().fillX();

        encyclopediaTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));

        Label gameOverMenuLabel = new Label("SUCCESS!", Assets.uiSkin.get("title", Label.LabelStyle.class));
        gameOverMenuLabel.setAlignment(Align.center);
        gameOverMenuLabel.setColor(Color.BLACK);

        Label gameOverColorTextLabel = new Label("You made it! You step out and take a breath of fresh air.",
                Assets.uiSkin.get("default",Label.LabelStyle.class));
        gameOverColorTextLabel.setAlignment(Align.center);
        gameOverColorTextLabel.setColor(Color.BLACK);

        table.add(gameOverMenuLabel).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(50).spaceTop(spaceValue).center().colspan(2);
        table.row();
        table.add(gameOverColorTextLabel).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(50).spaceTop(0).center().colspan(2);
        table.row();
        table.add(encyclopediaTable).prefWidth(encyclopediaWidth).prefHeight(encyclopediaHeight);
        table.row();
        table.add(backButton).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(50).spaceTop(spaceValue).center().colspan(2);
    }

    @Override
    public void BillingConnectionEstablished(){
        // The billing flags are read by the MUTATORS button to choose which screen to open.
        billingConnection = true;
    }

    @Override
    public void BillingConnectionFailed(){
        billingConnection = false;
        billingConnectionFailureTable.setVisible(true);
    }

    @Override
    public void BillingInventoryRetrievalSuccessful(){
        billingInventoryRetrieved = true;
    }

    /**
     * A failed retrieval also clears modifiersPurchased, so the capability counts as not bought
     * until a later purchase callback.
     */
    @Override
    public void BillingInventoryRetrievalFailed(){
        billingInventoryRetrieved = false;
        modifiersPurchased = false;
        billingInventoryRetrievalFailureTable.setVisible(true);
    }

    @Override
    public void BillingPurchaseSuccessful_Modifiers(){
        modifiersPurchased = true;
        SetWidgets_ModifiersPurchased();
    }

    /**
     * Disabled and green, so the button reads as a status rather than an action; all toggles
     * become visible.
     */
    private void SetWidgets_ModifiersPurchased(){
        purchaseButton.setDisabled(true);
        purchaseButton.setColor(Color.GREEN);

        purchaseButton.setStyle(Assets.uiSkin.get("square-title", TextButton.TextButtonStyle.class));
        purchaseButton.setText("Mutators Available!");
        for(int i = 0; i < modifierToggleButtons.length; i++)
        {
            modifierToggleButtons[i].setVisible(true);
        }
    }

    @Override
    public void BillingPurchaseFailed_Modifiers(){
        modifiersPurchased = false;
        SetWidgets_ModifiersNotPurchased();
    }

    /**
     * Enables buying again and hides all toggles; hiding does not change their checked state.
     */
    private void SetWidgets_ModifiersNotPurchased(){
        purchaseButton.setDisabled(false);
        purchaseButton.setStyle(Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
        purchaseButton.setText("Purchase Mutator Capability");
        purchaseButton.setColor(Color.WHITE);
        for(int i = 0; i < modifierToggleButtons.length; i++)
        {
            modifierToggleButtons[i].setVisible(false);
        }
    }

    /**
     * Re-enables the button greyed by the sign-in listener and checks it. The toggle fires that
     * listener again, which does nothing because the session is already signed in.
     */
    @Override
    public void ServicesSignInSucceeded(){
        if(signInButton != null)
        {
            signInButton.setColor(1,1,1,1);
            signInButton.setDisabled(false);
            if(!signInButton.isChecked())
                signInButton.toggle();
        }
    }

    /**
     * Re-enables the button and unchecks it; the listener fires again, finds the session signed
     * out and does nothing.
     */
    @Override
    public void ServicesSignInFailed(){
        if(signInButton != null)
        {
            signInButton.setColor(1,1,1,1);
            signInButton.setDisabled(false);
            if(signInButton.isChecked())
                signInButton.toggle();
        }
    }

    /**
     * Checking the button runs its listener, which starts sign-in when signed out.
     */
    @Override
    public void ForceSiginIn(){
        if(signInButton != null)
        {
            if(!signInButton.isChecked())
                signInButton.toggle();
        }
    }

    @Override
    public void dispose() {
        // The stage was built around the caller's batch, so disposing the stage leaves that batch
        // alive.
        if (stage != null) {
            stage.dispose();
        }
    }

    /**
     * Also rewrites the start panel title, so PopulateStartLevelTable must have run first.
     */
    @Override
    public void LoadCompleted_SetLevel(int _currentLevel){
        currentLevel = _currentLevel;
        startLevelCenterLabel.setText("LEVEL " + Integer.toString(currentLevel));
    }

    //******************************************************************************************************************
    //*** PRIVATE VOID
    //******************************************************************************************************************
    //******************************************************************************************************************
    //******************************************************************************************************************

    private void PlaySound_MenuSelect(){
        // The single place for the menu click sound. The encyclopedia and mutator builders silence
        // it by zeroing the SoundManager volume around programmatic checks.
        SoundManager.play(TTFSound.SelectMenu);
    }
}
