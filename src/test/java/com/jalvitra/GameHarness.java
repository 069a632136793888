package com.jalvitra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

import Elvoro.Doodad;
import Elvoro.TutorialDoor;
import WorldEntity.WorldEntity_2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program as DesktopLauncher does, once per test JVM, and drives it on its own thread:
 * clicks reach the menu's stage as a mouse's would, keys go to the window through xdotool.
 */
final class GameHarness {
	static TTF game;
	static Thread thread;
	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	// Each test class starts as a first run: the files an earlier class's program left are gone.
	static {
		for (String name : new String[] { "options.ttf", "save.ttf", "statistics.ttf" })
			new java.io.File(name).delete();
	}

	static synchronized TTF Start() throws Exception {
		if (game == null) {
			PrintStream console = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				public void write(int b) {
					console.write(b);
					synchronized (printed) { printed.write(b); }
				}
			}, true));
			thread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
			thread.setDaemon(true);
			thread.start();
			long end = System.currentTimeMillis() + 60000;
			while (Gdx.app == null) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("the window did not open");
				Thread.sleep(100);
			}
			game = OnGameThread(() -> (TTF) Gdx.app.getApplicationListener());
			WaitFor(() -> game.gameState == Constants.GameState.MainMenu, 30);
		}
		return game;
	}

	static <T> T OnGameThread(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		Gdx.app.postRunnable(task);
		return task.get(30, TimeUnit.SECONDS);
	}

	static void WaitFor(Callable<Boolean> condition, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!OnGameThread(condition)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out after " + seconds + " s");
			Thread.sleep(100);
		}
	}

	static Stage GetStage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

	/** The text button with this text that is shown on screen, or null. */
	static TextButton FindButton(String text) {
		return FindButton(GetStage().getRoot(), text);
	}

	private static TextButton FindButton(Group group, String text) {
		if (!group.isVisible())
			return null;
		for (Actor actor : group.getChildren()) {
			if (actor instanceof TextButton && actor.isVisible() && text.contentEquals(((TextButton) actor).getText()))
				return (TextButton) actor;
			if (actor instanceof Group) {
				TextButton found = FindButton((Group) actor, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Whether the button's centre lies on screen; call it on the game thread. */
	static boolean OnScreen(String text) {
		TextButton button = FindButton(text);
		if (button == null)
			return false;
		Vector2 centre = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
		return centre.x > 0 && centre.x < GetStage().getWidth() && centre.y > 0 && centre.y < GetStage().getHeight();
	}

	static boolean Shows(String text) throws Exception {
		return OnGameThread(() -> OnScreen(text));
	}

	/** Whether the button shows and has stopped sliding; call it on the game thread. */
	static boolean Settled(String text) {
		return OnScreen(text) && !HasActions(FindButton(text));
	}

	/** Waits until the button shows and has stopped sliding, then clicks its centre. */
	static void Click(String text) throws Exception {
		WaitFor(() -> Settled(text), 20);
		OnGameThread(() -> {
			Stage stage = GetStage();
			TextButton button = FindButton(text);
			ScrollPane pane = (ScrollPane) button.firstAscendant(ScrollPane.class);
			if (pane != null) { // scrolled to, as a player would
				Vector2 at = button.localToActorCoordinates(pane.getActor(), new Vector2());
				pane.scrollTo(at.x, at.y, button.getWidth(), button.getHeight());
				pane.updateVisualScroll();
				pane.layout();
			}
			Vector2 point = stage.stageToScreenCoordinates(button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
			stage.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
			stage.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
			return null;
		});
	}

	private static boolean HasActions(Actor actor) {
		for (Actor a = actor; a != null; a = a.getParent())
			if (a.getActions().size > 0)
				return true;
		return false;
	}

	/** Whether the program has printed this, e.g. what a stand-in was handed. */
	static boolean Printed(String text) {
		synchronized (printed) { return printed.toString().contains(text); }
	}

	/** Clicks the centre of an actor found on the game thread. */
	static void ClickActor(Callable<Actor> find) throws Exception {
		Vector2 centre = OnGameThread(() -> { Actor a = find.call(); return a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)); });
		Touch(centre.x, centre.y);
	}

	/** The shown actors of this class, in stage order; call it on the game thread. */
	static <T extends Actor> List<T> FindAll(Class<T> type) {
		List<T> found = new ArrayList<T>();
		FindAll(GetStage().getRoot(), type, found);
		return found;
	}

	private static <T extends Actor> void FindAll(Group group, Class<T> type, List<T> found) {
		for (Actor actor : group.getChildren())
			if (actor.isVisible()) {
				if (type.isInstance(actor))
					found.add(type.cast(actor));
				if (actor instanceof Group)
					FindAll((Group) actor, type, found);
			}
	}

	/** Whether a shown label holds this text; call it on the game thread. */
	static boolean ShowsText(String text) {
		return FindAll(Label.class).stream().anyMatch(l -> l.getText().toString().contains(text));
	}

	/** Touches the stage at a point, drags to a second one if given, and lets go there. */
	static void Touch(float x, float y, float... to) throws Exception {
		OnGameThread(() -> {
			Stage stage = GetStage();
			Vector2 down = stage.stageToScreenCoordinates(new Vector2(x, y));
			Vector2 up = to.length == 0 ? down : stage.stageToScreenCoordinates(new Vector2(to[0], to[1]));
			stage.touchDown((int) down.x, (int) down.y, 0, Input.Buttons.LEFT);
			if (to.length > 0)
				stage.touchDragged((int) up.x, (int) up.y, 0);
			stage.touchUp((int) up.x, (int) up.y, 0, Input.Buttons.LEFT);
			return null;
		});
	}

	/** Writes options.ttf in its 25-byte layout, as a previous run would have left it. */
	static void WriteOptions(int music, int sfx, int tutorialPlayed, int modifier, boolean signedIn, float... pads) throws Exception {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream("options.ttf"))) {
			for (int value : new int[] { music, sfx, tutorialPlayed, modifier })
				out.writeShort(value);
			out.writeBoolean(signedIn);
			for (float pad : pads)
				out.writeFloat(pad);
		}
	}

	/** options.ttf's music, sfx, tutorial played, mutator and signed in (0 or 1). */
	static int[] ReadOptions() throws Exception {
		try (DataInputStream in = new DataInputStream(new FileInputStream("options.ttf"))) {
			return new int[] { in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readBoolean() ? 1 : 0 };
		}
	}

	/** Waits for the tutorial panel to show this text, then clicks its OK. */
	static void Lesson(String text) throws Exception {
		DesktopMenuModule menu = (DesktopMenuModule) game.menuModule;
		WaitFor(() -> menu.tutorialTextTable.isVisible() && menu.tutorialTextTableLabel.getText().indexOf(text) >= 0, 30);
		Click("OK");
	}

	/** The level's entity of this type farthest left, or null; call it on the game thread. */
	static <T extends WorldEntity_2> T Find(Class<T> type) {
		Array<Body> bodies = new Array<Body>();
		game.world.getBodies(bodies);
		T found = null;
		for (Body body : bodies)
			if (type.isInstance(body.getUserData()) && !type.cast(body.getUserData()).IsReadyForRemoval() && (found == null || body.getPosition().x < found.GetPosition().x))
				found = type.cast(body.getUserData());
		return found;
	}

	/** Whether the tutorial's k-th door (0 = the first room's) is open; call it on the game thread. */
	static boolean DoorOpen(int k) {
		for (int i = 0, n = 0; ; i++) {
			Doodad doodad = game.cymeFen.GetDoodadFromArray(i);
			if (doodad instanceof TutorialDoor && n++ == k)
				return ((TutorialDoor) doodad).IsOpen();
		}
	}

	/** Holds a key down in the window for the given time, as a player would. */
	static void PressKey(String key, int milliseconds) throws Exception {
		Run("xdotool", "mousemove", "640", "360");
		Run("xdotool", "keydown", key);
		Thread.sleep(milliseconds);
		Run("xdotool", "keyup", key);
	}

	/** Holds a key down in the window until the condition holds. */
	static void HoldKeyUntil(String key, Callable<Boolean> condition, int seconds) throws Exception {
		Run("xdotool", "mousemove", "640", "360");
		Run("xdotool", "keydown", key);
		try {
			WaitFor(condition, seconds);
		} finally {
			Run("xdotool", "keyup", key);
		}
	}

	private static void Run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).inheritIO().start();
		if (process.waitFor() != 0)
			throw new AssertionError(String.join(" ", command) + " failed");
	}
}
