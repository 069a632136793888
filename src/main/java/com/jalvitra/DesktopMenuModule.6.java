package com.jalvitra;

import Audio.MusicManager;
import Audio.SoundManager;

import Encyclopedia.Encyclopedia_2;

import MenuModule.MenuModule_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Builds the option, extras and encyclopedia screens into the one shared table. Each Create method
 * clears and rebuilds it, then slides it down. Each navigation button slides it up and sets
 * goalState.
 */
public class DesktopMenuModule extends MenuModule_2
{
	// private tables for the UI
	// main menu / configs
	private TextButton backButton;

	private Label encyclopediaInformationLabel;	
	// encyclopedia stuff
	private int encyclopediaCategoryIndex = 0;
	private int encyclopediaPowerUpEntryIndex = 0;

	/**
	 * Shared by every menu screen. Each Create method clears it first, so nothing carries over
	 * between screens.
	 */
	final Table table = new Table(Assets.uiSkin);
	final Table inGamePauseTable = new Table(Assets.uiSkin);
	
	private Table listingTable = new Table(Assets.uiSkin);
	private Table entryPictureTable = new Table(Assets.uiSkin);

	private float mainMenuButtonHeight;		
	private float selectionButtonHeight;		

	@Override
	public void CreateOptionMenu()
	{
		table.clear();
		// The pause table is hidden whenever a menu screen is built.
		inGamePauseTable.setVisible(false);
		table.setBackground(Assets.uiSkin.getDrawable("null"));
		// Places the table one full screen height up, above the visible area, before
		// MoveMenuTableDown runs.
		table.setPosition(0, Gdx.graphics.getHeight());
		table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		MoveMenuTableDown();

		Label mainMenuLabel = new Label("OPTIONS", Assets.uiSkin.get("title", Label.LabelStyle.class));
		mainMenuLabel.setColor(Color.RED);
		
		// game sound
		Table musicOptionTable = new Table(Assets.uiSkin);
		TextButton musicLabel = new TextButton("MUSIC", Assets.uiSkin.get("square", TextButton.TextButtonStyle.class));
		// Range 0 to 100 in steps of 2, stored as a short. The managers take 0 to 1, so 64 becomes
		// 0.64.
		final Slider musicSlider = new Slider( 0, 100, 2, false, Assets.uiSkin );
		musicSlider.setValue(Settings.GetMusicVolume());
		musicSlider.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				Settings.SetMusicVolume((short) musicSlider.getValue());
				// Reads the value back from Settings, so the volume applied is the one that was
				// stored.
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
		configureButton.addListener( new ChangeListener() 
		{
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				PlaySound_MenuSelect();
				MoveMenuTableUp();		
				// Settings are written only when leaving through Configure or Back. Moving a
				// slider changes the value in Settings and the live volume but does not save.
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
		// The width uses integer division, so a 1000-pixel screen gives 333.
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
				
				// Without sign-in, the menu stays where it is and only the sign-in prompt shows.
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
		modifiersButton.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				PlaySound_MenuSelect();
				// The menu slides away whatever branch follows. The checks run in order: billing
				// connection, then retrieved inventory, then purchase. Only when all three pass
				// does goalState become Modifiers.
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
	    
		// Worked example on a 1200x800 screen: the encyclopedia is 1000x600, the list column is
		// 400 wide, the info column is 600 wide, and the picture is 300 high.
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
		
		ScrollPane scroll = new ScrollPane(listingTable, Assets.uiSkin);
		scroll.setFadeScrollBars(false);

		// info table
		Table informationTable = new Table(Assets.uiSkin);
		
		// Reset every time the screen is built. Selecting an entry replaces the text.
		encyclopediaInformationLabel.setText("Make a Selection.");
		encyclopediaInformationLabel.setAlignment(10); // top left alignment
		encyclopediaInformationLabel.setWrap(true);

		entryPictureTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
		
		// category buttons
		Table categorySelectionTable = new Table(Assets.uiSkin);
		
		categorySelectionTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));

		// A minimum of 0 stops ButtonGroup.add from auto-checking the first button, which would
		// fire its listener. The switch below picks the opening category instead.
		final ButtonGroup group = new ButtonGroup();
		group.setMaxCheckCount(10);
		group.setMinCheckCount(0);
		
		final TextButton charactersButton = new TextButton("Characters", Assets.uiSkin.get("toggle-selection", TextButton.TextButtonStyle.class));
		charactersButton.addListener( new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				// Unchecking also fires a change event, so work is done only for the newly checked
				// button.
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
					// The index is set after populating. On a switch, the category check inside
					// PopulateItemEntries still sees the previous category.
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

		// Once the remembered category is checked, exactly one category stays selected. Clicking
		// the checked one cannot uncheck it.
		group.setMinCheckCount(1);
		group.setMaxCheckCount(1);
		
		// resume sounds
		SoundManager.setVolume(sfxVolume);
	}

	private void PopulateItemEntries()
	{
		// avoid bleed over sound
		float sfxVolume = SoundManager.getVolume();
		// setChecked below fires the entry listener, which plays the select sound. This keeps it
		// silent during the rebuild.
		SoundManager.setVolume(0.0f);

		// build the item listing
		listingTable.clear();
		// The listing table is shared by all categories and is emptied each time one is chosen.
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
			// The button's name carries its entry index, which the listener reads back. For
			// example, entry 3 is named "3" and decodes to 3.
			entryButton.setName(Integer.toString(i));
			listingTable.add(entryButton).expandX().fillX().prefHeight(selectionButtonHeight);
			group.add(entryButton);
			entryButton.addListener( new ChangeListener() 
			{
				@Override
				public void changed (ChangeEvent event, Actor actor) 
				{
					// Runs on uncheck as well as check. The label, picture and remembered index
					// follow whichever button fired last.
					TextButton button = (TextButton) actor;
					if (button.isChecked())
					{
						PlaySound_MenuSelect();
					}

					String name = actor.getName();
					int index = Integer.decode(name);
					encyclopediaInformationLabel.setText(Encyclopedia_2.GetItemEntryInformation(index));
					// Remembered across rebuilds so the same item is reselected when the listing
					// is built again.
					encyclopediaPowerUpEntryIndex = index;
					
					entryPictureTable.setBackground(Encyclopedia_2.GetItemEntryPortraitDrawable(index));
				}
			});
			// Checking here fires the listener, so the remembered item's text and picture are
			// shown without a click.
			if (i == encyclopediaPowerUpEntryIndex)
			{
				entryButton.setChecked(true);
			}
		}

		// Raised only after the loop, so no entry is forced on while buttons are still being
		// added. From here on, one entry always stays selected.
		group.setMinCheckCount(1);
		if (encyclopediaCategoryIndex == 2)
		{
			((Button) group.getButtons().get(encyclopediaPowerUpEntryIndex)).toggle();
		}

		// resume sounds
		SoundManager.setVolume(sfxVolume);
	}
}
