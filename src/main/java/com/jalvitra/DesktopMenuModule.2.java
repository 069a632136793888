package com.jalvitra;

import CymeFen.CymeFen_2;

import MenuModule.MenuModule_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Module which handles the various menu options and menu navigation.
 */
public class DesktopMenuModule extends MenuModule_2{
	
	/**
	 * Accumulates only inside UpdateTutorialButtons and is never reset there.
	 */
	private float totalTimeElapsed = 0;
	final Table table = new Table(Assets.uiSkin);
	final Table inGamePauseTable = new Table(Assets.uiSkin);
	
	private TextButton backButton;
	
	//Button to save touch pad configuration edits
	private TextButton touchPadConfigurationSaveButton;
	//Height of the menu buttons
	private float mainMenuButtonHeight;
	
	private boolean tutorialSelected;
	
	MoveToAction inventoryOpenAction;
	MoveToAction inventoryCloseAction;
	
	//MoveToAction used to change what is shown at different menu instances
	MoveToAction menuMoveUpAction;
	
	Label levelCompleteCenterLabel;
	CymeFen_2 cymeFen;
	
	private int currentTutorialTextIndex = -1;
	
	private float bossHealthLabelHeight;
	
	private TextButton bossHealthLabel;
	
	/**
	 * Draws the menu to the screen.
	 */
	@Override
	public void Draw(){
		stage.draw();
		Table.drawDebug(stage);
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
			// Skipping act while paused in game also freezes every MoveToAction, so the completion
			// checks below cannot fire until play resumes.
			stage.act(timeElapsed);
		}
	
		// cymeFen must be assigned before the first Update. The boss check skips arenas
		// whose boss has not been created yet.
		if(cymeFen.IsArena() && cymeFen.GetBossCharacter() != null)
		{
			// Height scales with the boss health fraction and colour fades from green to red. For
			// example, a label height of 200 and fraction 0.25 give height 50 and colour (0.75,
			// 0.25, 0). At fraction 0 the label shrinks to zero height.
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
				
				// Tutorial text is shown again only when the inventory was closed during play, not
				// from the pause menu.
				if(tutorialEnabled)
				{
					ShowTutorialTextTable();
				}
			}
			// Cleared after handling so the close notification and the tutorial text fire once per
			// close, not on every later frame.
			inventoryCloseAction = null;
		}
		//Opening the inventory
		if(inventoryOpenAction != null && inventoryOpenAction.getTime() >= inventoryOpenAction.getDuration())
		{
			inventoryOpenAction = null;
		}
				
		if(menuMoveUpAction!= null && menuMoveUpAction.getTime() >= menuMoveUpAction.getDuration())
		{
			// The state switches to goalState only when the slide finishes. Listeners can
			// therefore set goalState just after starting the move, since completion is only seen
			// on a later Update.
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
				case ConfirmDialog_NewGame:
					CreateConfirmDialog_NewGame();
					break;	
				case NewGameIntro:
					CreateNewGameIntro();
					break;	
				case Modifiers_NeedPurchase:
					CreateModifiers_NeedPurchase();
					break;
				case TutorialIntro:
					CreateTutorialIntro();
					break;
				case AskTutorial:
					CreateAskTutorial();
					break;
				case ConfigureTouchPads:
					CreateConfigureTouchPads();
					break;
				case ContinueGameIntro:
					CreateContinueGameIntro();
					break;	
				case Modifiers_NeedConnection:
					CreateModifiers_NeedConnection();
					break;
				case Modifiers_NeedPurchasedInventory:
					CreateModifiers_NeedPurchasedInventory();
					break;
				default:
					break;		
			}
		}
		
		
	}
	
	private void CreateModifiers_NeedPurchasedInventory()
	{
		// Clearing first drops the previous menu's actors, because every menu reuses the same
		// table.
		table.clear();
		inGamePauseTable.setVisible(false);
		
		table.setBackground(Assets.uiSkin.getDrawable("null"));
		// The table starts one screen height up, off screen, so MoveMenuTableDown can slide it
		// into view. This position must be set before the move starts.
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
		// colspan(2) lets the text row stretch across the two-column button row below.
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
		// The confirm box takes two thirds of the screen width, for example 800 of 1200 pixels.
		table.add(confirmTable).prefWidth(Gdx.graphics.getWidth() / 1.5f);
		
		// 1 is Align.center in libGDX.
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
		
		table.setBackground(bg_darkBlack);
		// Unlike the other menus, this screen is placed directly at the origin with no slide-in.
		table.setPosition(0, 0);
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		//Label for table
		Label infoLabel = new Label("Drag the TouchPads \n where you want them.", Assets.uiSkin.get("title", Label.LabelStyle.class));
		
		//Actual table in which buttons and options are put in
		final Table confirmTable = new Table(Assets.uiSkin);
		confirmTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
		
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
		// The save button starts disabled and grey. Only Notify_TouchPadConfigurationChanged
		// enables it, and saving greys it again.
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
		backButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				PlaySound_MenuSelect();

				// Leaving is blocked while edits are unsaved. Touch pads become non-configurable
				// only on the saved path.
				if(controller.IsTouchPadConfigurationSaved() == false)
				{
					ShowNeedToSaveTouchPadConfigurationTable();
				}
				else
				{
					MoveMenuTableUp();
					// Set after MoveMenuTableUp, so this overrides whatever position the configure
					// screen had at 0,0.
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
		
		// Done last, after the screen is laid out. It is undone only by the saved branch of the
		// back button.
		controller.MakeTouchPadsConfigurable();
	}
	
	@Override
	public void Notify_TouchPadConfigurationChanged()
	{
		// A change notification can arrive before this screen has ever been built, when the button
		// is still null.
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
		
		// Reset every time the dialog is built, so only a YES in this visit leaves it true.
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
		
	
		final TextButton yesButton = new TextButton ("YES", Assets.uiSkin.get("default-menu", TextButton.TextButtonStyle.class));
		yesButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor){
				PlaySound_MenuSelect();
				MoveMenuTableUp();
				goalState = Constants.MenuState.Tutorial;	
				tutorialSelected = true;
				
				// Both answers record the tutorial as played and save, so declining also counts as
				// played.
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
		// getWidth() is an int, so this is integer division: a width of 1000 gives 333.
		table.add(confirmTable).prefWidth(Gdx.graphics.getWidth() / 3);
		
		table.align(1);
	}
	
	private void CreateTutorialIntro()
	{
		PopulateLevelCompleteTable();
		
		//Text
		String introText = "This tutorial will give you a chance at surviving what's to come. Hopefully.";
		levelCompleteCenterLabel.setText(introText);
		levelCompleteCenterLabel.setWrap(true);
		// 8 is Align.left in libGDX.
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
		// Doubling the time makes sin(2t) repeat every pi seconds. Taking abs halves that to about
		// 1.57 seconds per pulse.
		totalTimeElapsed += 2 * timeElapsed;
		float fraction = (float) Math.sin(totalTimeElapsed);
		fraction = (float) Math.abs(fraction);
		
		// Fraction runs from 0 to 1, so the colour swings between pure green and white.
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
		// Set before PopulateStartLevelTable runs, so a new game always starts from level 1
		// whatever level was reached before.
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
		PopulateStartLevelTable(levelCompleted);
		
		
		MoveLevelCompleteTableDown(levelCompleted, true);
	}
	
}
