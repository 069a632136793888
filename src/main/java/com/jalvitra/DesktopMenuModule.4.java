package com.jalvitra;

import MenuModule.MenuModule_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

/**
 * Menu overlays for the desktop build. Each dialog is a full-screen table holding a panel one
 * third of the screen high. Every dialog is built hidden, and its buttons hide it again after
 * playing the select sound.
 */
public class DesktopMenuModule extends MenuModule_2
{
    
    /**
     * Starts at -1, so the OK handler takes the resume branch. Only the value 999 ends the
     * tutorial and returns to the main menu.
     */
    private int currentTutorialTextIndex = -1;
    /**
     * These tables read Assets.uiSkin when the instance is constructed, so the skin must be loaded
     * before then.
     */
    final Table bossHealthTable = new Table(Assets.uiSkin);
    final Table creditsTable = new Table(Assets.uiSkin);
    final Table scoreSubmittedTable = new Table(Assets.uiSkin); 
    final Table askToSubmitScoreTable = new Table(Assets.uiSkin);
    final Table askToSignInTable = new Table(Assets.uiSkin);
    final Table needToSignInTable = new Table(Assets.uiSkin);  
    final Table billingConnectionFailureTable = new Table(Assets.uiSkin);
    final Table billingInventoryRetrievalFailureTable = new Table(Assets.uiSkin);
    private float bossHealthLabelHeight;
    final Table noAmmoTable = new Table(Assets.uiSkin);
    final Table tutorialTextTable = new Table(Assets.uiSkin);
    final Table table = new Table(Assets.uiSkin);
    private TextButton backButton;
    private TextButton bossHealthLabel;
    private TextButton tutorialHelpButton;
    private Label bossLabel;
    /**
     * Set once the player chooses to leave without submitting. The score prompt uses it to let the
     * back button go through.
     */
    private boolean scoreSubmitted = false;
    Label tutorialTextTableLabel;
    MoveToAction inventoryCloseAction;
   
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
    	
    	// The text cell spans two columns so that it stays over both buttons in the two-button
    	// dialogs built the same way.
    	backgroundTable.add(textTable).expand().fill().colspan(2);
    	backgroundTable.row();   	    		 
    	backgroundTable.add(okButton).expandX().fillX();
    	   	    	
    	creditsTable.add(backgroundTable).expand();  
    	creditsTable.setVisible(false);    	
    }  
    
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
    
    private void CreateAskToSubmitScoreTable() {
    	askToSubmitScoreTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	Table backgroundTable = new Table(Assets.uiSkin);
    	backgroundTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3.0f);
    	backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    	
    	Table textTable = new Table(Assets.uiSkin); 
    	textTable.setBackground(Assets.uiSkin.getDrawable("default-rect-yellow"));
    	
    	Label failureLabel = new Label("\nYou are leaving without having submitted your score!\nIf you leave to the Main Menu now you will not get another chance to submit.\nAre you sure you want to leave?\n\n", Assets.uiSkin);
    	failureLabel.setColor(Color.BLACK);   	
    	// Wrapping is left at its default here, so line breaks come only from the text itself.
    	failureLabel.setAlignment(Align.center);
    	
    	textTable.add(failureLabel).expand().fill();   
    	
    	TextButton yesButton = new TextButton("YES", Assets.uiSkin.get("default-menu", TextButtonStyle.class));    	
    	yesButton.addListener(
    			new ChangeListener () {						
    		        @Override
    		        public void changed (ChangeEvent event, Actor actor) {
    		        	PlaySound_MenuSelect();    		        	
    		        	// YES gives up the submission: the dialog hides and the back action is
    		        	// carried out.
    		        	askToSubmitScoreTable.setVisible(false);
    		        	// The flag is set before the toggle because toggling the back button fires
    		        	// its change event, and whatever runs from that listener must already see
    		        	// the score as handled.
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
    		        	// NO only hides the dialog, so the player stays and can still submit.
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
    		        	// Sign-in starts only when not already signed in, so YES on a stale prompt
    		        	// does not begin a second attempt.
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
    
    private void CreateNeedToSignInTable(){
    	needToSignInTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	Table backgroundTable = new Table(Assets.uiSkin);
    	backgroundTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3.0f);
    	backgroundTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background"));
    	
    	Table textTable = new Table(Assets.uiSkin); 
    	textTable.setBackground(Assets.uiSkin.getDrawable("default-rect-yellow"));
    	
    	// This message has no YES path. Signing in happens from the on-screen button the text
    	// refers to.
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
    	// Wrapping is on so the longer error text breaks within the panel width instead of
    	// widening it.
    	failureLabel.setWrap(true);
    	
    	textTable.add(failureLabel).expand().fill();
    	
    	  TextButton yesButton = new TextButton("RETRY", Assets.uiSkin.get("default-menu", TextButtonStyle.class));    	
      	yesButton.addListener(
      			new ChangeListener () {						
      		        @Override
      		        public void changed (ChangeEvent event, Actor actor) {
      		        	PlaySound_MenuSelect();   
      		        	billingInventoryRetrievalFailureTable.setVisible(false);    
      		        	// The dialog is hidden before the retry call. If the retry fails again and
      		        	// shows this table at once, that show is not undone afterwards.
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
    		        	// OK dismisses the dialog without retrying.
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
      		        	// Hidden before retrying for the same reason: a failure reported by the
      		        	// retry can show this dialog again.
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
    		        	// OK dismisses the dialog without retrying.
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
    	// The overlay is shifted down by a quarter of the screen, so its centred content sits
    	// below the middle. At a height of 800 it moves to -200, putting the message centre at y =
    	// 200.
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
        // The overlay starts transparent through a zero-length fade rather than setVisible(false),
        // so it stays visible and a later alpha action can bring it in.
        noAmmoTable.addAction(Actions.fadeOut(0));
    	
        // The full-screen overlay must never take touches, even while faded out, or it would block
        // input to the game beneath it.
        noAmmoTable.setTouchable(Touchable.disabled);  
    }    
    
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
	       		        	// Leaving the tutorial drops any pending actions on the main table and
	       		        	// the close action, so no animation runs on the menu after it returns.
	       		        	table.clearActions();
	       		        	inventoryCloseAction = null;
	       		        	tutorialTextTable.setVisible(false);
	       		        	tutorialHelpButton.setVisible(false);
	       		        	game.MainMenu();
	       		        	
       		        		// The tutorial is marked played and saved only on this final step,
       		        		// after switching to the main menu. Dismissing earlier steps never
       		        		// records it.
       		        		Settings.SetTutorialPlayed(true);
       		        		Settings.Save(); 
	       		        }
	       		        else{
	       		        	// Any step before the end resumes play and shows HELP, so the player
	       		        	// can reopen the same text. HELP pauses again, keeping pause and
	       		        	// unpause paired.
	       		        	tutorialTextTable.setVisible(false);
	       		        	tutorialHelpButton.setVisible(true);
	       		        	game.PlayingUnPaused();
	       		        } 
       		        }
       		    }
       	);  
     	        
        // The tutorial panel is 80% of the screen wide and 75% high, then centred. On a 1000x800
        // screen it is 800x600 at (100, 100).
        tutorialTextTable.setSize(Gdx.graphics.getWidth()*0.8f, Gdx.graphics.getHeight()*0.75f);
        tutorialTextTable.setPosition((Gdx.graphics.getWidth()/2.0f)-(tutorialTextTable.getWidth()/2.0f),(Gdx.graphics.getHeight()/2.0f)-(tutorialTextTable.getHeight()/2.0f));      
        tutorialTextTable.add(titleTable).expandX().fillX();
        tutorialTextTable.row();
        tutorialTextTable.add(textTable).expand().fill();  
        tutorialTextTable.row();
        tutorialTextTable.add(okButton).expandX().fillX();
        
        // Lays out the panel now, since its size is already fixed, rather than waiting for the
        // first draw.
        tutorialTextTable.layout();
        
        tutorialHelpButton = new TextButton("HELP", Assets.uiSkin.get("default-round-top-square", TextButtonStyle.class));
        
        tutorialHelpButton.addListener(
        	new ChangeListener() {
  	    	   public void changed (ChangeEvent event, Actor actor) {
  	    	       System.out.println("down");
  	    	       tutorialTextTable.setVisible(true);
  	    	       // Opening help pauses play. The OK handler's resume branch unpauses it.
  	    	       game.PlayingPaused();
  	    	   	}
  	        }
        );
        
	        // The help button is sized in physical inches, 1 by 0.2, so it keeps the same real
	        // size across densities. At 160 ppi it is 160x32 pixels, placed flush with the top
	        // edge and centred.
	        float buttonWidth = 1f * Gdx.graphics.getPpiX();
	        float buttonHeight = 0.2f * Gdx.graphics.getPpiY();
	        
	        tutorialHelpButton.setSize(buttonWidth,buttonHeight);	      
	        
	        tutorialHelpButton.setPosition((Gdx.graphics.getWidth()/2.0f) - (tutorialHelpButton.getWidth()/2.0f),Gdx.graphics.getHeight() - tutorialHelpButton.getHeight());
	        
	          
	        // Both the panel and HELP start hidden. The tutorial flow shows the panel.
	        tutorialTextTable.setVisible(false);  
	        tutorialHelpButton.setVisible(false);
	        
	        // Stage actors draw in the order they are added, so the tutorial panel, added last,
	        // draws over the help button.
	        stage.addActor(tutorialHelpButton);
	        stage.addActor(tutorialTextTable);
        
    }
    
    private void CreateBossHealthTable(){
    	// The boss bar is 0.2 inches wide and 1 inch tall, truncated to whole pixels. At 160 ppi
    	// that is 32x160, placed against the right edge and centred vertically.
    	int tableWidth = (int) (0.2f*Gdx.graphics.getPpiX()) ;
    	int tableHeight =(int) (1f*Gdx.graphics.getPpiY()) ;
    	
    	bossLabel = new Label ("Boss", Assets.uiSkin);
    	bossHealthLabel = new TextButton("", Assets.uiSkin.get("square-white", TextButton.TextButtonStyle.class));
    	
    	bossHealthTable.setBackground(Assets.uiSkin.getDrawable("default-round-large-background-2"));
    	
        bossHealthTable.row();
        bossHealthTable.add(bossHealthLabel).expand().fill();
        bossHealthTable.setSize(tableWidth, tableHeight);
        bossHealthTable.setPosition(Gdx.graphics.getWidth()-tableWidth,(Gdx.graphics.getHeight()/2.0f)-(tableHeight/2.0f)); 
        // Layout must run before the label height is read. Otherwise the height is the button's
        // own initial size rather than the height its filled cell gives it.
        bossHealthTable.layout();      
        
        bossHealthLabelHeight = bossHealthLabel.getHeight();
        
        // The boss bar starts hidden until a boss appears.
        SlideBossHealthTableOutQuickly();
    }
    
    private void SlideBossHealthTableOutQuickly(){
    	// Hides the bar at once, with no slide animation.
    	bossHealthTable.setVisible(false);
    }
    
}
