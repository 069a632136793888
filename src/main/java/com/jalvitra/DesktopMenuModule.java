package com.jalvitra;

import Controller.WeaponIconDrawable;

import CymeFen.CymeFen_2;

import MenuModule.MenuModule_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class DesktopMenuModule extends MenuModule_2 {
    String amountString;
    private TextButton backButton;
    private TextButton beginButton;
    private TextButton bossHealthLabel;
    private float bossHealthLabelHeight;
    private Label bossLabel;
    private ImageButton creditsButton;
    private Label doorSwitchNeededLabel;
    CymeFen_2 cymeFen;
    private Label encyclopediaInformationLabel;
    MoveToAction inventoryCloseAction;
    MoveToAction inventoryOpenAction;
    Label levelCompleteCenterLabel;
    MoveToAction levelCompleteMoveDownAction;
    private float mainMenuButtonHeight;
    MoveToAction menuMoveDownAction;
    MoveToAction menuMoveUpAction;
    private ButtonGroup modifierToggleButtonGroup;
    private TextButton[] modifierToggleButtons;
    private Label needToSaveTouchPadLabel;
    private TextButton nextButton;
    private TextButton purchaseButton;
    private float selectionButtonHeight;
    private ImageButton signInButton;
    Label startLevelCenterLabel;
    private TextButton submitScoreButton;
    private TextButton touchPadConfigurationSaveButton;
    private TextButton tutorialHelpButton;
    private boolean tutorialSelected;
    MoveToAction tutorialTableMoveInAction;
    MoveToAction tutorialTableMoveOutAction;
    Label tutorialTextTableLabel;
    private int encyclopediaCategoryIndex = 0;
    private int encyclopediaCharacterEntryIndex = 0;
    private int encyclopediaWeaponEntryIndex = 0;
    private int encyclopediaPowerUpEntryIndex = 0;
    private boolean scoreSubmitted = false;
    private float totalTimeElapsed = 0.0f;
    final Table bossHealthTable = new Table(Assets.uiSkin);
    final Table creditsTable = new Table(Assets.uiSkin);
    final Table scoreSubmittedTable = new Table(Assets.uiSkin);
    final Table askToSubmitScoreTable = new Table(Assets.uiSkin);
    final Table askToSignInTable = new Table(Assets.uiSkin);
    final Table needToSignInTable = new Table(Assets.uiSkin);
    final Table needToSaveTouchPadConfigurationTable = new Table(Assets.uiSkin);
    final Table killTheBossTable = new Table(Assets.uiSkin);
    final Table billingConnectionFailureTable = new Table(Assets.uiSkin);
    final Table billingInventoryRetrievalFailureTable = new Table(Assets.uiSkin);
    final Table doorSwitchNeededTable = new Table(Assets.uiSkin);
    final Table medSwitchNeededTable = new Table(Assets.uiSkin);
    final Table noAmmoTable = new Table(Assets.uiSkin);
    final Table closeTable = new Table(Assets.uiSkin);
    final Table overlayTable = new Table(Assets.uiSkin);
    final Table levelStartTable = new Table(Assets.uiSkin);
    final Table levelCompleteTable = new Table(Assets.uiSkin);
    final Table tutorialTextTable = new Table(Assets.uiSkin);
    final Table table = new Table(Assets.uiSkin);
    final Table inGamePauseTable = new Table(Assets.uiSkin);
    private int encyclopediaEntrySelected = 0;
    private int modifierSelected = 0;
    /**
     * Index of the enabled modifier, or -1 when none is enabled. It is written back to Settings on
     * every toggle change.
     */
    private short modifierEnabled = -1;
    private int currentTutorialTextIndex = -1;
    private int goalTutorialTextIndex = -1;
    private int tutorialNonInventoryTextIndex = -1;
    private boolean fabricationPerformed = false;
    private Table listingTable = new Table(Assets.uiSkin);
    private Table entryPictureTable = new Table(Assets.uiSkin);
    private boolean continueGameSelected = false;

    // Background that fills its area with a mostly opaque black
    Drawable bg_darkBlack = new Drawable() {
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

        // All insets and minimum sizes are zero, so this background never pads its actor or forces
        // a size. It simply stretches to the area it is given.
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

        @Override
        public void draw(SpriteBatch batch, float x, float y, float width, float height) {
            // Every draw sets the size, position and colour of the shared nullSprite before
            // drawing, because other users of the sprite may have changed them.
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

        @Override
        public void draw(SpriteBatch batch, float x, float y, float width, float height) {
            Assets.nullSprite.setSize(width, height);
            Assets.nullSprite.setPosition(x, y);
            Assets.nullSprite.setColor(new Color(0, 0, 0, 0.5f));
            Assets.nullSprite.draw(batch);
        }
    };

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

    protected void InventoryClose() {

        inventoryCloseAction = new MoveToAction();
        inventoryCloseAction.setX(table.getX());
        // A y equal to the screen height puts the table's bottom edge at the top of the screen, so
        // the table slides fully out of view over one second. x is kept so the motion is vertical
        // only.
        inventoryCloseAction.setY(Gdx.graphics.getHeight());
        inventoryCloseAction.setDuration(1);


        table.addAction(inventoryCloseAction);

        // Closing the inventory restores the tutorial text that was showing outside it. If a
        // fabrication was done, it advances to text 401 instead.
        if (tutorialEnabled && tutorialNonInventoryTextIndex != -1) {
            if (!fabricationPerformed) {
                SetGoalTutorialText(tutorialNonInventoryTextIndex);
            }
            else {
                SetGoalTutorialText(401);
            }
        }
    }
	
	public void ShowNoAmmoTable() {
		// Clearing first means a repeat call restarts the fade sequence instead of running two at
		// once. The table is visible for about 0.1 + 3 + 0.1 = 3.2 seconds.
		noAmmoTable.clearActions();


		SequenceAction sequence = new SequenceAction();

		DelayAction delayAction = new DelayAction();
		delayAction.setDuration(3);

		sequence.addAction(Actions.fadeIn(0.1f));
		sequence.addAction(delayAction);
		sequence.addAction(Actions.fadeOut(0.1f));
		noAmmoTable.addAction(sequence);
	}

	public void ShowKillTheBossTable() {
		// Same fade pattern with a 5 second hold, about 5.2 seconds in all.
		killTheBossTable.clearActions();

		SequenceAction sequence = new SequenceAction();

		DelayAction delayAction = new DelayAction();
		delayAction.setDuration(5.0f);

		sequence.addAction(Actions.fadeIn(0.1f));
		sequence.addAction(delayAction);
		sequence.addAction(Actions.fadeOut(0.1f));
		killTheBossTable.addAction(sequence);
	}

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
	
	public void ShowNeedDoorSwitchTable(boolean isArena) {

        // The message is chosen before the fade starts, so each call shows the text for the
        // current level type.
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

    public void ShowNeedToSaveTouchPadConfigurationTable() {
        // These dialogs are shown by visibility only. Clearing actions stops a pending fade that
        // could otherwise hide them again.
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

    public void ShowAskToSubmitScoreTable() {
        askToSubmitScoreTable.clearActions();
        askToSubmitScoreTable.setVisible(true);
    }
    public void ShowScoreSubmittedTable() {
        scoreSubmittedTable.clearActions();
        scoreSubmittedTable.setVisible(true);
    }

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

	protected void InventoryOpen() {

        inventoryOpenAction= new MoveToAction();
        inventoryOpenAction.setX(table.getX());
        // Slides back to y 0, the full-screen position set in Initialize.
        inventoryOpenAction.setY(0);
        inventoryOpenAction.setDuration(1);

        table.addAction(inventoryOpenAction);

        // The game is told the inventory is open as soon as the slide starts, not when it ends.
        game.InventoryOpen();
	}

	public void SetLinkedGame(TTF _game) {
		game = _game;
	}

	public void Initialize(SpriteBatch batch) {
		// The stage is sized to the current screen and shares the given batch. The true flag keeps
		// the aspect ratio.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true, batch);

		// Sizes are given in inches scaled by screen density. At 160 ppi the main buttons are 32
		// pixels tall and the selection buttons 16.
		mainMenuButtonHeight = 0.2f * Gdx.graphics.getPpiY();
		selectionButtonHeight = 0.1f * Gdx.graphics.getPpiY();

		encyclopediaInformationLabel = new Label("Make a Selection. ", Assets.uiSkin);

        levelCompleteCenterLabel = new Label("Level Complete! \n Going Up!", Assets.uiSkin);




		float buttonWidthPixels = 0.2f * Gdx.graphics.getPpiX();
		float buttonHeightPixels = 0.2f * Gdx.graphics.getPpiY();

        Drawable up = Assets.uiSkin.getDrawable("default-round-top-square");
        Drawable down = Assets.uiSkin.getDrawable("default-round-top-square-down");
        Drawable checked = Assets.uiSkin.getDrawable("default-round-top-square-down");

        Drawable iconDrawable = new WeaponIconDrawable(Assets.icon_GooglePlayGameServices);
        iconDrawable.setMinWidth(buttonWidthPixels);
        iconDrawable.setMinHeight(buttonHeightPixels);
        // The sign-in button uses the pressed drawable for its checked state, so it stays looking
        // pressed while checked. The credits button below uses the up drawable, so it never does.
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(up, down, checked, iconDrawable, iconDrawable, iconDrawable);
        signInButton = new ImageButton(style);

        signInButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {

                PlaySound_MenuSelect();

                // Checked means the player wants to be signed in. Unchecking signs out only if a
                // session exists.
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
                        // The saved setting is cleared too, so the signed-out state survives a
                        // restart.
                        Settings.SetSignedIn(false);

                    }
                }

            }
        });

        iconDrawable = new WeaponIconDrawable(Assets.icon_Credits);
        iconDrawable.setMinWidth(buttonWidthPixels);
        iconDrawable.setMinHeight(buttonHeightPixels);
        style = new ImageButton.ImageButtonStyle(up, down, up, iconDrawable, iconDrawable, iconDrawable);
        creditsButton = new ImageButton(style);

        creditsButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {

                PlaySound_MenuSelect();
                ShowCreditsTable();
            }
        });

        submitScoreButton = new TextButton("SUBMIT SCORE!", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
        submitScoreButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {

                PlaySound_MenuSelect();

                if (game.GetServicesInterface().IsSignedIn()) {
                    int score = Statistics.GetSessionScore();

                    // With no modifier enabled the stored value is -1, so the leaderboard ID is 1;
                    // modifier 0 maps to 2, modifier 1 to 3, and so on.
                    int leaderboardID = Settings.GetModifierEnabled() + 1;

                    String leaderboardIDString = Leaderboards.GetLeaderboardIDString(leaderboardID);


                    game.GetServicesInterface().ReportScore(leaderboardIDString, score);

                    // The button is hidden once the score is reported, so the same session score
                    // cannot be sent again from it.
                    submitScoreButton.setVisible(false);

                    scoreSubmitted = true;
                    ShowScoreSubmittedTable();
                }
                else {
                    // Scores are reported only while signed in; otherwise the player is asked to
                    // sign in first.
                    ShowAskToSignInTable();
                }
            }
        });

		// The stage becomes the input processor, replacing whatever handled input before.
		Gdx.input.setInputProcessor(stage);

		table.setBackground(Assets.uiSkin.getDrawable("default-rect"));
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		table.setPosition(0, 0);


		// Create Purchase Button
		purchaseButton = new TextButton("Purchase Modifier Capability", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		purchaseButton.setVisible(true);

		purchaseButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.AttemptPurchase_Modifiers();
			}
		});

		modifierToggleButtonGroup = new ButtonGroup();
		// One button per modifier, indexed the same way as Modifiers.
		modifierToggleButtons = new TextButton[Modifiers.GetNumberOfModifiers()];

		// At most one modifier can be checked at a time, and all may be off, which matches the -1
		// "none enabled" value in modifierEnabled.
		modifierToggleButtonGroup.setMaxCheckCount(1);
		modifierToggleButtonGroup.setMinCheckCount(0);


		for (int i=0;i<Modifiers.GetNumberOfModifiers();i++) {
			final TextButton toggleButton = new TextButton("OFF", Assets.uiSkin.get("toggle-round-left-square",TextButton.TextButtonStyle.class)); 
			modifierToggleButtonGroup.add(toggleButton);
			
			// The button's name carries its modifier index as a decimal string, which the listener
			// decodes back with Integer.decode.
			toggleButton.setName(Integer.toString(i));

			modifierToggleButtons[i] = toggleButton;

			// Buttons for modifiers that were not purchased stay in the group but are hidden.
			if (!Modifiers.GetModificationPurchased(i)) {
				toggleButton.setVisible(false);
			}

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

			// This runs after the listener is attached, so restoring the saved modifier goes
			// through that listener and sets the ON text and the stored state the same way a click
			// would.
			if (i == Settings.GetModifierEnabled()) {
				toggleButton.setChecked(true);
			}

		}

        BillingPurchaseFailed_Modifiers();
    }
}
