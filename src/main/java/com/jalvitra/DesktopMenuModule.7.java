package com.jalvitra;
import Audio.SoundManager;

import Encyclopedia.Encyclopedia_2;

import MenuModule.MenuModule_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

/**
 * Desktop menu screens. Every Create* method clears the shared table, hides the pause table and
 * rebuilds its content from scratch.
 */
public class DesktopMenuModule extends MenuModule_2
{
    /**
     * 0 selects the character category and 1 the weapon category, as the checks in the two
     * populate methods use them.
     */
    private int encyclopediaCategoryIndex = 0;
    private int encyclopediaCharacterEntryIndex = 0; 
    private int encyclopediaWeaponEntryIndex = 0;
    
    private float selectionButtonHeight;
    private float mainMenuButtonHeight;
    
    private Label encyclopediaInformationLabel;
    private TextButton backButton;
    
    private TextButton[] modifierToggleButtons;
    
    private TextButton purchaseButton;
    
    final Table table = new Table(Assets.uiSkin);
    
    final Table inGamePauseTable = new Table(Assets.uiSkin);
    
    private int modifierSelected = 0;
    
    /**
     * -1 means no tutorial text has been chosen. Both indices become 0 when the tutorial is
     * enabled.
     */
    private int currentTutorialTextIndex = -1;
    private int goalTutorialTextIndex = -1;
    
    private Table listingTable = new Table(Assets.uiSkin);
    private Table entryPictureTable = new Table(Assets.uiSkin);
    
    /**
     * Rebuilds the weapon list in the shared listing table and checks the remembered entry.
     */
    private void PopulateWeaponsEntries() 
    {
    	// Mute while rebuilding so the programmatic checks don't play the select sound
    	float soundEffectsVolumeTemp = SoundManager.getVolume();
    	SoundManager.setVolume(0.0f);
    	
    	
        // Both categories share this field table, so clearing it drops the other category's rows.
        // The chosen entry survives rebuilds through encyclopediaWeaponEntryIndex.
        listingTable.clear();
        listingTable.pad(10).defaults().expandX().space(4);
        
        
        ButtonGroup group = new ButtonGroup();
        group.setMaxCheckCount(1);
        // The minimum is 0 while rows are added. It is raised to 1 after the loop, so the user
        // can't uncheck the selected row by clicking it again.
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
						// The name always holds the decimal index from Integer.toString, so decode
						// reads it back exactly, e.g. "0" gives 0 and "12" gives 12.
						int index = Integer.decode(name);
						encyclopediaInformationLabel.setText(Encyclopedia_2.GetWeaponsEntryInformation(index));
						encyclopediaWeaponEntryIndex = index;
						entryPictureTable.setBackground(Encyclopedia_2.GetWeaponEntryPortraitDrawable(index));
					}
				});
				
				if(i == encyclopediaWeaponEntryIndex)
				{
					// Checking a row fires its ChangeListener, which fills the label, index and
					// portrait for the remembered entry. encyclopediaInformationLabel must already
					// exist here.
					entryButton.setChecked(true);
				}
			}
			
			group.setMinCheckCount(1);
			// Mute stays on through this block so the toggle below is silent too. The remembered
			// index must be below the entry count, or get() throws.
			if(encyclopediaCategoryIndex == 1)
			{
				((Button)group.getButtons().get(encyclopediaWeaponEntryIndex)).toggle();
			}
			
			SoundManager.setVolume(soundEffectsVolumeTemp);
    }
    
    /**
     * Rebuilds the character list in the shared listing table and checks the remembered entry.
     */
    private void PopulateCharacterEntries()
    {
    	// Mute while rebuilding so the programmatic checks don't play the select sound
    	float soundEffectsVolumeTemp = SoundManager.getVolume();
    	SoundManager.setVolume(0.0f);
    	
        // This clears the rows of whichever category filled the shared table last. The chosen
        // entry survives rebuilds through encyclopediaCharacterEntryIndex.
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
			// Mute stays on through this block so the toggle below is silent too. The remembered
			// index must be below the entry count, or get() throws.
			if(encyclopediaCategoryIndex == 0)
			{
				((Button)group.getButtons().get(encyclopediaCharacterEntryIndex)).toggle();
			}
			
			SoundManager.setVolume(soundEffectsVolumeTemp);
    }
    
    @Override
    public void CreateModifiersMenu()
    {
    	// Muted so that checking the remembered row in the loop does not play the select sound.
    	// Restored at the end of the method.
    	float soundEffectsVolumeTemp = SoundManager.getVolume();
    	SoundManager.setVolume(0.0f);
    	// For a 1920x1080 screen the panel is 1600x810 and the info column is at least about 533
    	// wide.
    	float encyclopediaWidth = Gdx.graphics.getWidth() * (5.0f/6.0f);
    	float encyclopediaHeight = Gdx.graphics.getHeight() * (3.0f/4.0f);
    	
    	float infoWidth = encyclopediaWidth * (1.0f/3.0f);
    	
        table.clear();
        inGamePauseTable.setVisible(false);
        
        table.setBackground(Assets.uiSkin.getDrawable("null"));
        
        // The table starts with its bottom edge at the top of the screen, fully off-screen, before
        // MoveMenuTableDown runs.
        table.setPosition(0, Gdx.graphics.getHeight());
        table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        MoveMenuTableDown();
        
        Table encyclopediaTable = new Table(Assets.uiSkin);
        
        // This local table hides the encyclopedia field of the same name, so the encyclopedia
        // listing is left untouched.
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
				// modifierToggleButtons needs at least GetNumberOfModifiers() entries. Each
				// rebuild adds the same button objects again, and libGDX moves an actor out of its
				// previous parent when it is added.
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
                // Settings are saved only when leaving this menu through BACK.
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
        // The same purchaseButton is reused on every rebuild and moves into this table.
        encyclopediaTable.add(purchaseButton).colspan(2).expandX().fillX().pad(4.0f).prefHeight(mainMenuButtonHeight);
        
        table.add(encyclopediaTable).prefWidth(encyclopediaWidth).prefHeight(encyclopediaHeight);
        table.row();
        // getWidth() is an int, so the division truncates, e.g. 1000/3 gives 333.
        table.add(backButton).prefWidth((Gdx.graphics.getWidth()) / 3).prefHeight(mainMenuButtonHeight).spaceTop(spaceValue).center().colspan(2);
        table.layout();
        
        SoundManager.setVolume(soundEffectsVolumeTemp);
    }
    
    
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

        // The new-game warning is shown only when this save file exists locally.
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
            // Each optional block starts its own row so the blocks stack. The first block needs no
            // row() because confirmTable is still empty.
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
        // An empty cell with the full screen width as its preferred width makes the single column
        // span the screen, so the title and dialog below are centred.
        table.add().prefWidth(Gdx.graphics.getWidth());
        table.row();
        table.add(mainMenuLabel).center().prefHeight(50.0f);
        table.row();
        // The dialog takes a third of the screen width, truncated as an int.
        table.add(confirmTable).prefWidth((Gdx.graphics.getWidth()) / 3);

        table.align(Align.center);
    }
    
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
				// Each row is at least a seventh of the panel height, e.g. 1080 * 2/3 = 720, and
				// 720/7 ≈ 103.
				listingTable.add(entryButton).minHeight(encyclopediaHeight/7.0f).expandX().fillX();
	            entryButton.addListener(new ChangeListener()
	            {
	            	
	            	@Override
	            	public void changed(ChangeEvent event, Actor actor) 
	            	{
	            		// The button name holds the leaderboard index set when the row was built.
	            		int id = Integer.decode(actor.getName());
	            		// Leaderboards open only when signed in. Otherwise the sign-in prompt is
	            		// shown.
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
    
    @Override
    public void TutorialEnabled(boolean _tutorialEnabled)
    {
    	tutorialEnabled = _tutorialEnabled;
    	// Indices are reset only when enabling. Disabling leaves them as they were.
    	if(tutorialEnabled)
    	{
    		currentTutorialTextIndex = 0;
    		goalTutorialTextIndex = 0;
    		UpdateTutorialTextTable();
    	}
    }
    
    @Override
    public void SetGoalTutorialText(int index)
    {
    	// Only the goal index changes here. currentTutorialTextIndex is left as it is.
    	goalTutorialTextIndex = index;
    	UpdateTutorialTextTable();
    }
    
    @Override
    public void LevelCompleted()
    {
       CreateLevelCompleteMenu();
    }
    
    private void CreateLevelCompleteMenu()
    {   
        // This path always reports the level as completed to both populate calls and to the move.
        boolean levelCompleted = true;
        
        PopulateLevelCompleteTable();
        PopulateStartLevelTable(levelCompleted);
        
        MoveLevelCompleteTableDown(levelCompleted, true);
    }
}
