package com.jalvitra;

import MenuModule.MenuModule_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class DesktopMenuModule extends MenuModule_2 {
  Label levelCompleteCenterLabel;
  private TextButton beginButton;
  Label startLevelCenterLabel;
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
  final Table overlayTable = new Table(Assets.uiSkin);
  final Table levelStartTable = new Table(Assets.uiSkin);
  final Table levelCompleteTable = new Table(Assets.uiSkin);
  final Table tutorialTextTable = new Table(Assets.uiSkin);
  final Table table = new Table(Assets.uiSkin);
  private boolean tutorialSelected;
  private int currentTutorialTextIndex = -1;
  private int goalTutorialTextIndex = -1;
  Label tutorialTextTableLabel;
  private TextButton tutorialHelpButton;
  MoveToAction levelCompleteMoveDownAction;
  private TextButton nextButton;
  private boolean continueGameSelected = false;
  private ImageButton signInButton;
  private ImageButton creditsButton;

  /**
   * Rebuilds the start panel on every call; clear() drops the previous children so repeated calls
   * don't stack rows. The panel is parked at y = screen height, just above view, until
   * MoveLevelStartTableDown brings it in.
   */
  private void PopulateStartLevelTable(boolean levelCompleted) {
    levelStartTable.clear();
    levelStartTable.setVisible(true);
    levelStartTable.setPosition(0, Gdx.graphics.getHeight());
    Table backgroundTable = new Table(Assets.uiSkin);
    backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));

    Table leftTable = new Table(Assets.uiSkin);
    for (int i = 0; i < 3; i++) {
      Table plateTable = new Table(Assets.uiSkin);
      plateTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
      leftTable.row();
      Label plateLabel = new Label("///\nCAUTION\n///", Assets.uiSkin);
      // 1 is Align.center.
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
    // One tenth of the screen height, e.g. 72 px on a 720 px screen.
    centerTable.add(top_center).expandX().fillX().prefHeight(Gdx.graphics.getHeight() / 10);

    Table mid_center = new Table(Assets.uiSkin);
    mid_center.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
    if (levelCompleted) {
      // After a completed level the heading names the following level, e.g. currentLevel 3 shows
      // "LEVEL 4".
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
    // Only the completion step in MoveLevelStartTableDown enables this, so it can't be pressed
    // while the panel is still sliding in.
    beginButton.setDisabled(true);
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

    // Each side column gets a fifth of the screen width by integer division, e.g. 1280 px gives
    // 256 px; the centre column fills the rest.
    backgroundTable.add(leftTable).prefWidth(Gdx.graphics.getWidth() / 5).fillY().expandY();
    backgroundTable.add(centerTable).fill().expand();
    backgroundTable.add(rightTable).prefWidth(Gdx.graphics.getWidth() / 5).fillY().expandY();

    levelStartTable.add(backgroundTable).fill().expand();
    levelStartTable.layout();
  }

  /**
   * Same three-column layout as the start panel, with the level statistics in the middle.
   * levelCompleteCenterLabel is not created here and must already exist; the same label is reused,
   * and only its text is replaced.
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
    // Starts disabled as "LOADING"; MoveLevelCompleteTableDown with createLevel true enables it
    // once the level is built.
    nextButton = new TextButton("LOADING", Assets.uiSkin.get("default-round-top-square", TextButton.TextButtonStyle.class));
    nextButton.setDisabled(true);
    nextButton.setColor(Color.DARK_GRAY);
    nextButton.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        PlaySound_MenuSelect();
        // createLevel is false here, so this only slides the complete panel off the bottom while
        // the start panel slides in over it.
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
   * Reverse of MoveLevelStartTableDown: adds the table's height to its Y at call time, so from 0
   * it returns to 720 on a 720 px screen, out of view above.
   */
  protected void MoveLevelStartTableUp() {
    MoveToAction levelStartMoveDownAction = new MoveToAction();
    levelStartMoveDownAction.setDuration(1f);
    levelStartMoveDownAction.setPosition(levelStartTable.getX(), levelStartTable.getY() + levelStartTable.getHeight());
    levelStartTable.addAction(levelStartMoveDownAction);
  }

  /**
   * Slides the start table down by its height, e.g. from y 720 to 0 on a 720 px screen.
   * beginButton stays disabled until the slide has finished, because enabling it is the second
   * step of the sequence.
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
   * Slides the level-complete table down by its own height, then runs a follow-up step. With
   * createLevel false the follow-up does nothing. With createLevel true it builds the level first,
   * and only then turns nextButton from the disabled "LOADING" state into "READY!". The target is
   * relative to the current Y, so a table at 0 on a 720 px screen ends at -720, below the screen.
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
      // Branch order matters: levelCompleted wins over continueGameSelected, which wins over
      // starting a new game (tutorial or not).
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
   * Called repeatedly. The table is shown and the game paused only when goalTutorialTextIndex has
   * changed. The text is set on every call, so case side effects such as un-hiding controls also
   * repeat while the index stays the same.
   */
  private void UpdateTutorialTextTable() {
    String text = "default";
    if (currentTutorialTextIndex != goalTutorialTextIndex) {
      currentTutorialTextIndex = goalTutorialTextIndex;
      ShowTutorialTextTable();
    }
    // Any index not listed here, including the initial -1, leaves the text as "default".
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
   * Showing a tutorial message also pauses play.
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

  @Override
  public void AddActors() {
    // Draw order follows add order, with later actors drawn over earlier ones. The start panel
    // covers the complete panel, and the message tables added below cover both.
    stage.addActor(overlayTable);
    stage.addActor(table);
    controller.AddItemsToStage(stage);

    // Pinned to the top-left corner; the credits button goes to the top-right.
    signInButton.setPosition(0f, Gdx.graphics.getHeight() - signInButton.getHeight());
    stage.addActor(signInButton);
    creditsButton.setPosition(Gdx.graphics.getWidth() - creditsButton.getWidth(), Gdx.graphics.getHeight() - creditsButton.getHeight());
    stage.addActor(creditsButton);

    levelCompleteTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    // Both panels are screen-sized and parked one screen height up, out of view, until they are
    // slid down.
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
}
