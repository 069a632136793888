package com.jalvitra;
import Audio.SoundManager;
import Audio.TTFSound;

import MenuModule.MenuModule_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

/**
 * Desktop menu that builds the game-over, game-complete and locked-modifier screens on the shared
 * table, and reacts to billing and sign-in callbacks by updating flags and widgets.
 */
public class DesktopMenuModule extends MenuModule_2{
    private boolean scoreSubmitted = false;
    private ImageButton signInButton;

    private TextButton backButton;
    private TextButton submitScoreButton;
    private TextButton purchaseButton;
    private TextButton[] modifierToggleButtons;

    /**
     * Shown by the billing failure callbacks below; nothing in this class hides them again.
     */
    final Table billingConnectionFailureTable = new Table(Assets.uiSkin);
    final Table billingInventoryRetrievalFailureTable = new Table(Assets.uiSkin);

    /**
     * Full-screen layer used for the white fade; the end-screen back buttons hide it when
     * returning to the main menu.
     */
    final Table overlayTable = new Table(Assets.uiSkin);
    /**
     * Shared content table that each Create method clears and rebuilds, so only one menu's widgets
     * are in it at a time.
     */
    final Table table = new Table(Assets.uiSkin);
    final Table inGamePauseTable = new Table(Assets.uiSkin);
    Label startLevelCenterLabel;

    //******************************************************************************************************************
    //*** PUBLIC VOID
    //******************************************************************************************************************
    //******************************************************************************************************************
    //******************************************************************************************************************
    @Override
    public void CreateGameOverMenu(){
        // Each new end screen starts unsubmitted, so the back button asks about submitting the
        // score before leaving.
        scoreSubmitted = false;
        // submitScoreButton must already be assigned; it is shown again and added to this screen
        // below.
        submitScoreButton.setVisible(true);
        // The factor is about two thirds, so a 1920x1080 screen gives a panel of about 1280x720.
        float encyclopediaWidth = Gdx.graphics.getWidth() * 0.6666666666666669f;
        float encyclopediaHeight = Gdx.graphics.getHeight() * 0.6666666666666669f;

        // Drops the previous menu's widgets before this one is added.
        table.clear();
        inGamePauseTable.setVisible(false);
        table.setBackground(Assets.uiSkin.getDrawable("null"));
        // The table's bottom edge is placed at the top of the screen, fully out of view, before
        // MoveMenuTableDown is called.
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
        listingTable.add(informationLabel);

        //*** scroll buttons
        ButtonGroup group = new ButtonGroup();
        group.setMaxCheckCount(1);
        group.setMinCheckCount(0);

        String backStyleName = "default-menu";
        // The field is replaced on every build, so the listener belongs only to the button on this
        // screen.
        backButton = new TextButton("MAIN MENU", Assets.uiSkin.get(backStyleName, TextButton.TextButtonStyle.class));
        backButton.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                PlaySound_MenuSelect();
                // Leaving is only allowed once the score is submitted; otherwise the submit prompt
                // is shown and the screen stays.
                if(scoreSubmitted)
                {
                    // FadeToWhite may have left the opaque overlay visible, so it is hidden before
                    // the main menu is entered.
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

        Label gameOverMenuLabel = new Label("GAME OVER", Assets.uiSkin.get("title", Label.LabelStyle.class));
        gameOverMenuLabel.setAlignment(Align.center);
        gameOverMenuLabel.setColor(Color.BLACK);

        Label gameOverColorTextLabel = new Label("You didn't make it.",
                Assets.uiSkin.get("default",Label.LabelStyle.class));
        gameOverColorTextLabel.setAlignment(Align.center);
        gameOverColorTextLabel.setColor(Color.BLACK);

        // getWidth() is an int, so the division truncates; 1000 wide gives 333.
        table.add(gameOverMenuLabel).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(50).spaceTop(spaceValue).center().colspan(2);
        table.row();
        table.add(gameOverColorTextLabel).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(50).spaceTop(0).center().colspan(2);
        table.row();
        table.add(encyclopediaTable).prefWidth(encyclopediaWidth).prefHeight(encyclopediaHeight);
        table.row();
        table.add(backButton).prefWidth(Gdx.graphics.getWidth() / 3).prefHeight(50).spaceTop(spaceValue).center().colspan(2);
    }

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
        // defaults() only applies to cells added after it, so it comes before any row is built.
        confirmTable.defaults().space(optionSpacing);

        final Table modifiersOnTable = new Table(Assets.uiSkin);
        modifiersOnTable.setBackground(Assets.uiSkin.getDrawable("default-rect"));
        String modifiersOnText = "Modifer Capability is currently locked. You will need to purchase the capability. Upon purchasing you will gain access to all current (and future) modifiers. Only one modifier can be enabled at a time. Each modifier has its own scoreboard.";
        Label modifiersOnLabel = new Label(modifiersOnText, Assets.uiSkin);
        modifiersOnLabel.setWrap(true);
        modifiersOnTable.add(modifiersOnLabel).expand().fill();
        confirmTable.row();
        // Spans two columns so the text block is as wide as the whole confirm table.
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
                // Continuing still opens the modifier list; the purchase flag decides elsewhere
                // whether the toggles can be used.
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

        // The empty cell's preferred width is the full screen width, which widens the single
        // column so the title and confirm table center across the screen.
        table.add().prefWidth(Gdx.graphics.getWidth());
        table.row();
        table.add(mainMenuLabel).center().prefHeight(50);
        table.row();
        // Dividing by 1.5f gives two thirds of the screen width, e.g. 1280 for 1920.
        table.add(confirmTable).prefWidth(Gdx.graphics.getWidth() / 1.5f);
        table.align(Align.center);
    }

    @Override
    public void FadeToWhite(){
        overlayTable.clear();
        overlayTable.setPosition(0, 0);
        overlayTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        overlayTable.setBackground(Assets.uiSkin.getDrawable("default-rect-white"));
        overlayTable.setVisible(true);
        // Alpha starts at 0 so the fade below goes from invisible to fully white.
        overlayTable.setColor(new Color(1,1,1,0));

        Action completeAction = new Action(){
            @Override
            public boolean act(float delta){
                // Returning true ends this action after its first call, so GameCompleted is called
                // once, only after the 2 second fade finishes.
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
        // Called right away, while the fade is just starting.
        game.FadingToWhite();
    }

    @Override
    public void CreateGameCompleteMenu(){
        // Each new end screen starts unsubmitted, so the back button asks about submitting the
        // score before leaving.
        scoreSubmitted = false;
        submitScoreButton.setVisible(true);
        float encyclopediaWidth = Gdx.graphics.getWidth() * 0.6666666666666669f;
        float encyclopediaHeight = Gdx.graphics.getHeight() * 0.6666666666666669f;

        table.clear();
        inGamePauseTable.setVisible(false);
        table.setBackground(Assets.uiSkin.getDrawable("null"));
        // The table's bottom edge is placed at the top of the screen, fully out of view, before
        // MoveMenuTableDown is called.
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
        listingTable.add(informationLabel);

        //*** scroll buttons
        ButtonGroup group = new ButtonGroup();
        group.setMaxCheckCount(1);
        group.setMinCheckCount(0);

        String backStyleName = "default-menu";
        // The field is replaced on every build, so the listener belongs only to the button on this
        // screen.
        backButton = new TextButton("MAIN MENU", Assets.uiSkin.get(backStyleName, TextButton.TextButtonStyle.class));
        backButton.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                PlaySound_MenuSelect();
                if(scoreSubmitted)
                {
                    // FadeToWhite leaves the opaque overlay visible on this path, so it is hidden
                    // before the main menu is entered.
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

    @Override
    public void BillingInventoryRetrievalFailed(){
        billingInventoryRetrieved = false;
        // When inventory cannot be read, the modifiers are treated as not purchased.
        modifiersPurchased = false;
        billingInventoryRetrievalFailureTable.setVisible(true);
    }

    @Override
    public void BillingPurchaseSuccessful_Modifiers(){
        modifiersPurchased = true;
        // The flag is set before the widgets change, so both agree after the callback.
        SetWidgets_ModifiersPurchased();
    }

    /**
     * purchaseButton and modifierToggleButtons must already be built; an empty toggle array just
     * skips the loop.
     */
    private void SetWidgets_ModifiersPurchased(){
        // Disabled so the purchase cannot be started again once owned.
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
     * Returns the purchase button to its buyable state and hides every modifier toggle.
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

    @Override
    public void ServicesSignInSucceeded(){
        // Sign-in callbacks can arrive before the button exists, so they do nothing in that case.
        if(signInButton != null)
        {
            // Restores full opacity and re-enables the button whichever way sign-in ended.
            signInButton.setColor(1,1,1,1);
            signInButton.setDisabled(false);
            // Toggles only when the checked state differs, so repeated success callbacks leave it
            // checked.
            if(!signInButton.isChecked())
                signInButton.toggle();
        }
    }

    @Override
    public void ServicesSignInFailed(){
        if(signInButton != null)
        {
            signInButton.setColor(1,1,1,1);
            signInButton.setDisabled(false);
            // Toggles only when checked, so repeated failure callbacks leave it unchecked.
            if(signInButton.isChecked())
                signInButton.toggle();
        }
    }

    @Override
    public void ForceSiginIn(){
        if(signInButton != null)
        {
            // Only sets the checked state; color and disabled state are left as they are.
            if(!signInButton.isChecked())
                signInButton.toggle();
        }
    }

    @Override
    public void dispose() {
        // The stage may not exist if this module was never set up.
        if (stage != null) {
            stage.dispose();
        }
    }

    @Override
    public void LoadCompleted_SetLevel(int _currentLevel){
        currentLevel = _currentLevel;
        // startLevelCenterLabel must already be created; level 3 shows "LEVEL 3".
        startLevelCenterLabel.setText("LEVEL " + Integer.toString(currentLevel));
    }

    //******************************************************************************************************************
    //*** PRIVATE VOID
    //******************************************************************************************************************
    //******************************************************************************************************************
    //******************************************************************************************************************

    private void PlaySound_MenuSelect(){
        SoundManager.play(TTFSound.SelectMenu);
    }
}
