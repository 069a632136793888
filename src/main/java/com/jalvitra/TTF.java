/*
 * Runs the game's libGDX lifecycle. create sizes a camera to the screen's physical height and
 * enters Loading. render shows a splash until about three seconds of frame time have passed, then
 * Initialize builds the physics world, lights, managers and menus and switches to MainMenu. Each
 * frame, render advances whichever systems the current GameState allows and reads debug keys, then
 * Draw layers the same systems through one SpriteBatch. The menu, billing and services objects
 * call public methods here to start, pause, save, load, advance or end a run, and these change
 * gameState and the shared static managers.
 */
package com.jalvitra;

import Audio.MusicManager;
import Audio.SoundManager;

import BackgroundCanvas.BackgroundCanvas_2;

import WelmeDor.WelmeDor_2;

import Controller.Controller_2;

import CymeFen.CymeFen_2;

import Encyclopedia.Encyclopedia_2;

import JalmeNix.JalmeNix_2;

import QuaveVex.QuaveVex_2;

import Guns.GunModule;

import MapOverlayManager.MapOverlayManager_2;

import MenuModule.MenuModule_2;

import NotificationManager.NotificationManager_2;

import ParticleManager.ParticleManager_2;

import PowerUps.PowerUpModule;

import ServicesInterface.ServicesInterface_2;

import TracerManager.TracerManager_2;

import box2dLight.RayHandler;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvitra.Constants.GameState;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * The top level game controller
 * - Creates and controls the Dungeon generator, controller, static classes, menustates etc...
 * 
 */

public class TTF implements ApplicationListener{	

	private OrthographicCamera camera;
	private SpriteBatch batch;
	MenuModule_2 menuModule;
	Controller_2 controller;
	/**
	 * Camera size in world units, not pixels: height is picked from the screen's physical height
	 * in create, and width follows the aspect ratio.
	 */
	private float width;
	private float height;

	World world;
	RayHandler handler;
	MyContactListener contactListener;

	Box2DDebugRenderer renderer;
	FPSLogger logger;

	LevelInfo[] levelListing;

	/**
	 * Chooses which systems render updates and which layers Draw paints; the public callbacks
	 * below are what move it between states.
	 */
	Constants.GameState gameState;
	DirectionPicker directionPicker;

	CymeFen_2 cymeFen;
	Leaderboards highScores;
	Modifiers modifiers;
	Body enemyBody;

	/**
	 * Each debug flag is paired with a Pressed latch, so holding its key toggles the flag once
	 * instead of on every frame.
	 */
	private boolean showCells = false;
	private boolean showCellsPressed = false;

	private boolean showTiles = true;
	private boolean showTilesPressed = false;

	private boolean showBox2D = true;
	private boolean showBox2DPressed = false;
	
	private boolean showMapPressed = false;
	
	private boolean generateAStarPathPressed = false;

	/**
	 * Level passed to dungeon generation; 0 is the tutorial and 1 the first regular level, as set
	 * by NewGame.
	 */
	int currentLevel = 0;

	Vector2 cameraDestination = new Vector2();
	private boolean drawMap = false;

	/**
	 * Shared by two phases: during Loading it times the splash delay, and during Playing it is the
	 * physics accumulator. Initialize resets it to zero before play begins.
	 */
	private float timeElapsedInStep = 0;
	/**
	 * Fixed physics step of 1/120 s, so the world advances in equal slices whatever the frame
	 * rate.
	 */
	float timeStep = 1f/120f;
	private float timeElapsedForDraw = 0;
	private float timeElapsed=0f;	

	/**
	 * True only while a run can be resumed; SaveLevel writes the level file only when it is set,
	 * and death or completion clears it.
	 */
	private boolean gameInProgress = false;
	
	WelmeDor_2 billing;
	ServicesInterface_2 services;
	
	/**
	 * Registers this game with the billing and services objects so they can report results back
	 * through the Billing* and Services* methods.
	 */
	public TTF(WelmeDor_2 _billing, ServicesInterface_2 _services, Controller_2 _controller, MenuModule_2 _menuModule)
	{
		controller = _controller;
		menuModule = _menuModule;
		
		billing = _billing;
		services = _services;
		
		billing.SetGame(this);
		services.SetGame(this);
	}	

	@Override
	public void create() {
		Gdx.input.setCatchBackKey(true); // disable the back key from exiting the app

		Assets.LoadSplashScreen(); // load splash screen assets first

		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		float aspectRatio = (w/h);
		float inchHeight;

		// Screen height in inches. The view then spans 4 world units for screens up to 3 inches, 5
		// up to 4 inches, and 6 above. For example, 1080 px at 400 ppi is 2.7 inches, giving
		// height 4 and, at 1920×1080, width 4×1.78 ≈ 7.1.
		inchHeight = Gdx.graphics.getHeight()/Gdx.graphics.getPpiY();

		if(inchHeight<=3)
			height = 4;

		if(inchHeight>3 && inchHeight<=4)
			height = 5;
		else if(inchHeight>4)
			height = 6;

		width = height * aspectRatio;

		//create camera
		camera = new OrthographicCamera(width, height);

		// create a SpriteBatch to contain all sprite instances
		batch = new SpriteBatch();

		// Only the splash assets exist at this point; render waits in Loading before calling
		// Initialize to load the rest.
		gameState = Constants.GameState.Loading;
	}	

	/**
	 * The order matters. The world and ray handler must exist before GunModule takes the handler.
	 * The menu module must be initialized before the dungeon generator receives it.
	 * QuaveVex_2 and the menu's player character need the generator.
	 */
	private void Initialize()
	{
		// create a physics world, the heart of the simulation, the world will simulate all
		world = new World(new Vector2(0,0), false);

		handler = new RayHandler(world);

		Assets.Load(); // load assets

		Settings.Load();

		Statistics.Initialize(this);

		Statistics.Load();

		Modifiers.SetModifierEnabled(Settings.GetModifierEnabled(), true);

		SoundManager.Load();
		MusicManager.Load();

		ParticleManager_2.Initialize();

		PlayerDamageIndicator.Initialize(camera);
		PlayerGooIndicator.Initialize(camera);

		JalmeNix_2.Initialize();
		NotificationManager_2.Initialize();
		TracerManager_2.Initialize();

		GunModule.Initialize(handler, this);

		Encyclopedia_2.Initialize();
		
		PowerUpModule.Initialize();
		
		BackgroundCanvas_2.Initialize();

		// Settings volumes are divided by 100 here, so a stored 75 becomes 0.75 for the sound
		// managers.
		SoundManager.setVolume((float)(Settings.GetSFXVolume())/100f);
		MusicManager.setVolume((float)(Settings.GetMusicVolume())/100f);

		controller.Initialize(this);

		logger = new FPSLogger();

		contactListener = new MyContactListener(this);
		// set the above contact listener to the world
		world.setContactListener(contactListener);

		renderer = new Box2DDebugRenderer();

		handler.setBlurNum(0);
		handler.setAmbientLight(1.0f);

		// Gives the light renderer the camera matrix once; Draw sets it again every frame before
		// rendering lights.
		handler.setCombinedMatrix(camera.combined);

		directionPicker = new DirectionPicker();

		menuModule.Initialize(batch);
		menuModule.SetController(controller);
		menuModule.SetLinkedGame(this);

		cymeFen = new CymeFen_2(this, world, handler, camera, controller, menuModule, modifiers);
		QuaveVex_2.Initialize(world, cymeFen);
		menuModule.SetPlayerCharacter(cymeFen.GetPlayerCharacter());

		menuModule.AddActors();

		gameState = Constants.GameState.MainMenu;

		menuModule.CreateMainMenu();
		menuModule.SetStateToMainMenu();

		// Centers the camera on the middle of the dungeon grid, worldWidth × cellSize by
		// worldHeight × cellSize; MainMenu, called below, then moves it to the origin.
		camera.position.x = Constants.worldWidth*Constants.cellSize*.5f;
		camera.position.y = Constants.worldHeight*Constants.cellSize*.5f;
		camera.update();		

		cameraDestination.x = Constants.worldWidth*Constants.cellSize*.5f;
		cameraDestination.y = Constants.worldHeight*Constants.cellSize*.5f;

		MusicManager.PlayNextTrack();

		ViewportChecker.SetCamera(camera);

		MainMenu();
		
		BillingConnectionRetry();
		
		// A player who was signed in last session is signed in again automatically.
		if(Settings.GetWasSignedIn())
			menuModule.ForceSiginIn();
		
		// Without a saved options file, the touch pad starts from its default layout.
		if(!Gdx.files.local("options.ttf").exists())
			controller.SetDefaultTouchPadConfiguration();

	}

	@Override
	public void dispose() {
		// dispose of all the native resources
		if(batch!=null)
			batch.dispose();
		
		SoundManager.disposeOfSounds();
		MusicManager.disposeOfMusic();

		Assets.dispose();

		menuModule.dispose();

		if(renderer!=null)
			renderer.dispose();
		if(handler!=null)
			handler.dispose();
		if(world!=null)
			world.dispose();
	}

	@Override
	public void render() {

		// Raw frame delta in seconds; in Playing it is halved for the other systems while the
		// speed power-up runs.
		timeElapsed = Gdx.graphics.getDeltaTime();		
		// clear the screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);	

		switch(gameState)
		{
		case Playing:
			Statistics.TimeElapsed( timeElapsed);
			Statistics.PerformAchievementsCheck_Anytime();
			// update physics simulation, otherwise nothing moves
			// we feed fixed time deltas to the physics engine so the simulation runs at the same speed regardless of fps
			// we also specify the velocity and position iterations (how accurately the engine tries to solve physical forces
			// acting on the bodies) 

			timeElapsedInStep+=timeElapsed;
			// The accumulator is reduced by timeStep for each step, so the world steps as often as
			// the frame time allows and leftover time carries over. At 60 fps each frame adds about
			// 0.0167 s and steps twice.
			while(timeElapsedInStep>timeStep){
				timeElapsedInStep -= timeStep;
				if(PowerUpModule.GetSpeedActive())
					world.step(timeStep/4f, 10, 10);
				else
					world.step(timeStep, 10, 10);
			}
			// Power-ups tick with the full frame delta before the halving below, so their own
			// timers are not slowed.
			PowerUpModule.Update(timeElapsed);
			
			if(PowerUpModule.GetSpeedActive())
				timeElapsed/=2;
			controller.Update(timeElapsed);

			cymeFen.Update(timeElapsed);
			PlayerDamageIndicator.Update(timeElapsed);
			PlayerGooIndicator.Update(timeElapsed);
			JalmeNix_2.Update(timeElapsed);
			ParticleManager_2.Update(timeElapsed);
			NotificationManager_2.Update(timeElapsed);
			TracerManager_2.Update(timeElapsed);
			QuaveVex_2.Update(timeElapsed);
			menuModule.Update(timeElapsed);

			// The camera follows the player each frame; Draw applies the new position through
			// camera.update.
			camera.position.x = cymeFen.GetPlayerCharacter().GetPosition().x;
			camera.position.y = cymeFen.GetPlayerCharacter().GetPosition().y;

			break;
		case Paused:	

			// Paused keeps menu input and menu animation alive, but the world, enemies and
			// particles stay frozen.
			controller.UpdateMenuInputOnly(timeElapsed);

			menuModule.Update(timeElapsed);

			camera.position.x = cymeFen.GetPlayerCharacter().GetPosition().x;
			camera.position.y = cymeFen.GetPlayerCharacter().GetPosition().y;

			break;
		case InventoryMenu:	

			break;
		case MainMenu:
			controller.UpdateMenuInputOnly(timeElapsed);
			menuModule.Update(timeElapsed);
			break;
		case ResultsMenu:

			break;
		case Loading:
			// Frame deltas accumulate until they pass 3 seconds, so the splash shows for about
			// that long before the heavy Initialize runs on the same frame.
			timeElapsedInStep+=timeElapsed;
			if(timeElapsedInStep>3){

				Initialize();

				controller.UpdateMenuInputOnly(timeElapsed);

				menuModule.Update(timeElapsed);

				// Clears the splash timer so the Playing accumulator starts from zero.
				timeElapsedInStep = 0f;
			}
			break;
		case Fading:
			JalmeNix_2.Update(timeElapsed);
			ParticleManager_2.Update(timeElapsed);
			NotificationManager_2.Update(timeElapsed);
			TracerManager_2.Update(timeElapsed);
			cymeFen.Update(timeElapsed);
			QuaveVex_2.Update(timeElapsed);
			menuModule.Update(timeElapsed);
			// Fading steps the world with the raw frame delta and 6 iterations instead of the
			// fixed-step loop, and reads no gameplay input.
			world.step(timeElapsed, 6, 6);
			break;
		case EndGame:
			controller.UpdateEndGameInputOnly(timeElapsed);
			menuModule.Update(timeElapsed);
			break;
		}	

		// Debug key G regenerates the dungeon at currentLevel on every frame the key is held and
		// hands the new player to the menus.
		if(cymeFen!=null && Gdx.input.isKeyPressed(Keys.G)){
			cymeFen.GenerateDungeon(currentLevel);
			menuModule.SetPlayerCharacter(cymeFen.GetPlayerCharacter());
		}		

		// Toggles the light pass in Draw; the latch flips showBox2D once per press.
		if(Gdx.input.isKeyPressed(Keys.B) && !showBox2DPressed)
		{
			if(showBox2D)
				showBox2D = false;
			else 
				showBox2D = true;
			showBox2DPressed = true;
		}else if(!Gdx.input.isKeyPressed(Keys.B))
			showBox2DPressed = false;


		if(Gdx.input.isKeyPressed(Keys.C) && !showCellsPressed)
		{
			if(showCells)
				showCells = false;
			else 
				showCells = true;
			showCellsPressed = true;
		}else if(!Gdx.input.isKeyPressed(Keys.C))
			showCellsPressed = false;

		if(Gdx.input.isKeyPressed(Keys.T) && !showTilesPressed)
		{
			if(showTiles)
				showTiles = false;
			else 
				showTiles = true;
			showTilesPressed = true;
		}else if(!Gdx.input.isKeyPressed(Keys.T))
			showTilesPressed = false;

		// Debug key M raises currentLevel by one per press, which the next G regeneration uses.
		if(Gdx.input.isKeyPressed(Keys.M) && !showMapPressed)
		{
			showMapPressed = true;
			currentLevel++;
		}else if(!Gdx.input.isKeyPressed(Keys.M))
			showMapPressed = false;


		Draw();
	}

	private void Draw()
	{

		switch(gameState)
		{
		case Paused:
		case InventoryMenu:	
		case Playing:	
		case ResultsMenu:	
		case Fading:
		case EndGame:
			// update camera
			camera.update();
			ViewportChecker.Update(); // update viewport rect for sprite culling

			// Blending is toggled per layer. The floor, elvoro and particles go down opaque;
			// decals, giblets, items, legs, projectiles, tracers and torsos are blended on top.
			batch.disableBlending();

			// In every in-game state the world is drawn in camera space; the notification pass
			// later switches the batch to screen pixels.
			batch.setProjectionMatrix(camera.combined);
			batch.begin();
			cymeFen.DrawFloor(batch);
			batch.enableBlending();
			JalmeNix_2.Draw(batch);
			QuaveVex_2.Draw(batch);
			cymeFen.DrawItems(batch);
			cymeFen.DrawCharactersLegs(batch);
			batch.disableBlending();
			cymeFen.DrawElvoro(batch);
			ParticleManager_2.Draw(batch);
			batch.enableBlending();
			cymeFen.DrawProjectiles(batch);
			TracerManager_2.Draw(batch);
			cymeFen.DrawCharactersTorso(batch);
			cymeFen.DrawPlayerReticle(batch);			
			batch.end();
			
			//draw box2dlight
			if(showBox2D){	
				// Lights are rendered between batch passes because the ray handler draws with its
				// own rendering and matrix.
				handler.setCombinedMatrix(camera.combined);
				handler.updateAndRender();
			}
			
			// Tiles are drawn opaque after the lights, so they cover any light that falls on them.
			batch.disableBlending();
			batch.begin();
			
			if(showTiles)
				cymeFen.DrawTileArray(batch);
			
			batch.end();			
			
			// Debug cell view, over the tiles
			if(showCells){
				batch.enableBlending();
				batch.begin();
				cymeFen.DrawCells(batch);
				batch.end();
			}
			
			batch.enableBlending();
			batch.begin();
			
			PlayerDamageIndicator.Draw(batch);
			PlayerGooIndicator.Draw(batch);

			if(drawMap)			
				MapOverlayManager_2.draw(batch, cymeFen);

			batch.end();
			

			// Notification message box stuff / could be renamed
			batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(),  Gdx.graphics.getHeight());
			batch.begin();
			NotificationManager_2.Draw(batch, camera);
			batch.end();

			menuModule.Draw();
			break;
		case MainMenu:
			
			batch.enableBlending();
			batch.begin();					

			BackgroundCanvas_2.Draw(batch);
			
			batch.end();
			menuModule.Draw();
			break;
		case Loading:

			batch.begin();	

			// The splash is two thirds of the screen width and half as tall, centered. On a
			// 1920×1080 screen it is 1280×640 at (320, 220).
			float splashWidth = Gdx.graphics.getWidth()/1.5f;
			float splashHeight = splashWidth/2f;
			Assets.splashScreenSprite.setSize(splashWidth, splashHeight);
			Assets.splashScreenSprite.setPosition(Gdx.graphics.getWidth()/2f-Assets.splashScreenSprite.getWidth()/2f, Gdx.graphics.getHeight()/2f-Assets.splashScreenSprite.getHeight()/2f);
			Assets.splashScreenSprite.draw(batch);

			batch.end();

			break;
		}

	}

	private void HandleInput()
	{		

	}	

	private void DrawWorldMap()
	{
		float x = camera.position.x;
		float y = camera.position.y;

		for(int i=0; i<levelListing.length; ++i)
		{

		}		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Pauses play and lets the menu show level completion; the level itself advances only when
	 * NextLevel is called.
	 */
	public void CurrentLevelIsCompleted() {
		Statistics.LevelEnded_Success();

		gameState = Constants.GameState.Paused;

		menuModule.LevelCompleted();

		int levelsInACampaign = Constants.levelsInACampaign;
	}	

	/**
	 * The inventory pauses by using the Paused state, so the InventoryMenu state is never entered
	 * here.
	 */
	public void InventoryClosed() {
		gameState = GameState.Playing;		
	}	
	public void InventoryOpen() {
		gameState = GameState.Paused;	
	}	
	public void BackPressed()
	{
		menuModule.BackPressed();
	}
	public void PlayingPaused()
	{
		gameState = GameState.Paused;
	}
	public void PlayingUnPaused() {
		gameState = GameState.Playing;		
	}	

	/**
	 * Stats reset first so the new run starts counting from zero before the dungeon is built.
	 */
	public void NewGame(boolean tutorialEnabled)
	{
		
		Statistics.ResetLevelStats();
		Statistics.ResetSessionStats();
		
		// The tutorial starts at level 0 and is not counted as a started game; a normal run starts
		// at level 1. The second argument of SetModifierEnabled differs between the two.
		if(tutorialEnabled){
			currentLevel = 0;
			Modifiers.SetModifierEnabled(Settings.GetModifierEnabled(), false);
		}
		else{
			currentLevel = 1;
			Statistics.NewGameStarted();
			Modifiers.SetModifierEnabled(Settings.GetModifierEnabled(), true);
		}

		// Generation creates the dungeon and player, so the flashlight, healing and light
		// attachment below act on the player returned afterwards.
		cymeFen.GenerateDungeon(currentLevel);
		cymeFen.GetPlayerCharacter().UpdateFlashlightLocation();
		cymeFen.GetPlayerCharacter().Heal_Super();

		menuModule.SetCurrentLevel(currentLevel);
		menuModule.CreatePlayingMenus();

		controller.SetScrewdriverActive();

		// The run starts Paused, which waits for the menus to resume play through PlayingUnPaused.
		gameState = GameState.Paused;
		
		PowerUpModule.Reset();
		QuaveVex_2.Reset();
		ParticleManager_2.Reset();
		PlayerDamageIndicator.Reset();
		PlayerGooIndicator.Reset();
		
		GunModule.Reset();
		GunModule.AttachLightsToBody(cymeFen.GetPlayerCharacter().GetBody());
		
		// Ambient light 0 makes the dungeon dark, so only placed lights show; Initialize uses 1.0
		// for the menus.
		handler.setAmbientLight(0f);		
		
		gameInProgress = true;
	}
	
	/**
	 * Besides being called from menus, this also ends Initialize, so the game always starts on the
	 * main menu with no run in progress.
	 */
	public void MainMenu()
	{
		gameState = GameState.MainMenu;
		menuModule.CreateMainMenu();

		camera.position.x = 0;
		camera.position.y = 0;
		camera.update();
		
		gameInProgress = false;
	}	

	/**
	 * Keeps player stats and power-ups, unlike NewGame, but resets particles and QuaveVex_2 and
	 * reattaches gun lights to the player body generated for the new level.
	 */
	public void NextLevel() {
		currentLevel++;
		
		cymeFen.GenerateDungeon(currentLevel);
		menuModule.SetCurrentLevel(currentLevel);
		cymeFen.GetPlayerCharacter().UpdateFlashlightLocation();
		QuaveVex_2.Reset();
		ParticleManager_2.Reset();
		
		GunModule.AttachLightsToBody(cymeFen.GetPlayerCharacter().GetBody());
		gameInProgress  = true;
	}	

	public void PlayerIsDead(){
		Statistics.SessionEnded_Failure();
		gameState = GameState.EndGame;
		menuModule.CreateGameOverMenu();		
		// Deleting the save means a lost or finished run cannot be loaded again; clearing
		// gameInProgress stops SaveLevel from writing a new one.
		FileHandle file = Gdx.files.local("save.ttf");
		file.delete();
		gameInProgress = false;
	}	

	public void GameCompleted() {
		Statistics.SessionEnded_Success();
		gameState = GameState.EndGame;
		menuModule.CreateGameCompleteMenu();
		FileHandle file = Gdx.files.local("save.ttf");
		file.delete();
		gameInProgress = false;
	}

	public void FadingToWhite() {
		gameState = GameState.Fading;
	}	

	public void Exit() {
		Gdx.app.exit();
	}

	public void SetDrawMap(boolean b) {
		drawMap = b;
	}

	public MenuModule_2 GetMenuModule() {
		return menuModule;
	}

	/**
	 * The level is written only during a run, but statistics and settings are saved on every call.
	 */
	public void SaveLevel() {

		if(gameInProgress){
			FileHandle file = Gdx.files.local("save.ttf");

			try {
				// The write order below must match the read order in LoadLevel exactly, since the
				// file has no field markers: dungeon, guns, power-ups, goo and damage indicators,
				// then tracers, particles, notifications and JalmeNix_2.
				DataOutputStream output = new DataOutputStream( new FileOutputStream( file.file() ) );

				// save all necessary files

				cymeFen.Save(output);
				GunModule.Save(output);
				PowerUpModule.Save(output);

				PlayerGooIndicator.Save(output);
				PlayerDamageIndicator.Save(output);

				TracerManager_2.Save(output);
				ParticleManager_2.Save(output);				
				NotificationManager_2.Save(output);
				JalmeNix_2.Save(output);

				output.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Runs even if the level write failed, because the IOException is caught above.
		Statistics.Save();

		Settings.Save();

	}

	public void LoadLevel() {
		FileHandle file = Gdx.files.local("save.ttf");

		// The pools load into free entries, and the giblets of the last run would stay.
		QuaveVex_2.Reset();
		ParticleManager_2.Reset();
		NotificationManager_2.Reset();
		JalmeNix_2.Reset();
		TracerManager_2.Reset();

		DataInputStream input = null;
		try {
			input = new DataInputStream( new FileInputStream( file.file() ) );

			// The dungeon is read first; it restores the player and current level that the later
			// steps use.
			cymeFen.Load(input);
			GunModule.Load(input);
			// The controller's gun choice is taken from the loaded gun state, so it must follow
			// GunModule.Load.
			controller.Loading_SetGunSelected(GunModule.GetActiveGunIndex());
			PowerUpModule.Load(input);

			PlayerGooIndicator.Load(input);
			PlayerDamageIndicator.Load(input);

			TracerManager_2.Load(input);				
			ParticleManager_2.Load(input);
			NotificationManager_2.Load(input);
			JalmeNix_2.Load(input);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(input!=null)
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		// Runs even when reading failed, since exceptions are only printed, so the game enters
		// Paused with whatever state was loaded.
		menuModule.CreatePlayingMenus();
		menuModule.LoadCompleted_SetLevel(cymeFen.GetCurrentLevel());

		// Level comes from the loaded dungeon, so a following NextLevel continues from the saved
		// level.
		currentLevel = cymeFen.GetCurrentLevel();

		gameState = GameState.Paused;

		// Dark ambient light as in NewGame, because a loaded run skips that method.
		handler.setAmbientLight(0f);	

		cymeFen.GetPlayerCharacter().UpdateFlashlightLocation();

		gameInProgress = true;
		
		// Gun lights are reattached to the player body that was loaded from the save.
		GunModule.AttachLightsToBody(cymeFen.GetPlayerCharacter().GetBody());
	}

	public void NotifyMapUsed() {
		cymeFen.SetMapUsed(true);
	}

	public void NotifyPowerUpActivated() {
		cymeFen.SetPowerUpActivated(true);
	}

	public void NotifyMapClosed() {
		cymeFen.SetMapClosed(true);
	}

	public void DisplayNoAmmo() {
		menuModule.ShowNoAmmoTable();		
	}	
	
// BILLING INTERFACE COMMUNICATION
	public void BillingConnectionEstablished() {
		// Billing results are passed to the menu, and requests from the menu are passed to the
		// billing object given to the constructor.
		menuModule.BillingConnectionEstablished();		
	}	
	public void BillingConnectionRetry() {
		billing.AttemptConnection();
	}	
	public void BillingConnectionFailed() {
		menuModule.BillingConnectionFailed();	
	}	
	public void BillingInventoryRetrievalSuccessful() {
		menuModule.BillingInventoryRetrievalSuccessful();
	}	
	public void BillingInventoryRetrievalFailed() {
		menuModule.BillingInventoryRetrievalFailed();		
	}	
	public boolean BillingGetModifiersPurchased() {
		return billing.GetModifiersPurchased();
	}	
	public void BillingInventoryRetrievalRetry() {
		billing.AttemptInventoryRetrieval();		
	}	
	public void AttemptPurchase_Modifiers() {
		billing.AttemptPurchase_Modifiers();		
	}	
	public void BillingPurchaseSuccessful_Modifiers() {
		menuModule.BillingPurchaseSuccessful_Modifiers();
	}	
	public void BillingPurchaseFailure_Modifiers() {
		menuModule.BillingPurchaseFailed_Modifiers();
	}

// SERVICES INTERFACE COMMUNICATION
	public void ServicesSignInSucceeded() {
		// on the menumodule : enable google play service leaderboards/achievements
		menuModule.ServicesSignInSucceeded();
		// Records the sign-in so that Initialize, through Settings.GetWasSignedIn, forces sign-in
		// on the next start.
		Settings.SetSignedIn(true);
	}	
	public void ServicesSignInFailed() {
		// on the menumodule : disable google play service leaderboards/achievements
		menuModule.ServicesSignInFailed();
	}	

	public ServicesInterface_2 GetServicesInterface() {
		return services;
	}
}
