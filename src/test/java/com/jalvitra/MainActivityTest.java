/*
 * Starts MainActivity under Robolectric and checks that sign-in, billing and game-services results
 * reach the game's menu module. Before each test, Start replaces the menu with RecordingMenu,
 * which appends each callback's name to calls in order, and the tests compare that list. Results
 * the activity posts for the game's thread wait in the activity's runnables until RunGameThread
 * runs them, so a test can check what happens before and after that frame.
 */
package com.jalvitra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Android start under Robolectric, with the billing and game-services stand-ins. Nothing
 * renders there, so the game's menu is never built: what reaches it is recorded instead, and what
 * was posted to the game's thread is run by hand, as its next frame would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Records, in call order, only the six callbacks overridden here.
	 */
	static class RecordingMenu extends DesktopMenuModule {
		final List<String> calls = new ArrayList<String>();

		@Override public void ServicesSignInSucceeded() { calls.add("SignInSucceeded"); }
		@Override public void ServicesSignInFailed() { calls.add("SignInFailed"); }
		@Override public void BillingConnectionEstablished() { calls.add("ConnectionEstablished"); }
		@Override public void BillingInventoryRetrievalSuccessful() { calls.add("InventoryRetrieved"); }
		@Override public void BillingPurchaseSuccessful_Modifiers() { calls.add("PurchaseSuccessful"); }
		@Override public void BillingPurchaseFailed_Modifiers() { calls.add("PurchaseFailed"); }
	}

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private RecordingMenu menu;

	@Before
	public void Start() {
		// Clears the saved sign-in flag so each test begins signed out.
		Settings.SetSignedIn(false);
		// setup takes the activity through creation to the resumed state.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		menu = new RecordingMenu();
		// Swapped in after setup, so callbacks made before this point are not recorded.
		activity.game.menuModule = menu;
	}

	private void RunGameThread() {
		// Copied and cleared before running, so runnables posted while these run wait for the next
		// call.
		Array<Runnable> posted = new Array<Runnable>(activity.getRunnables());
		activity.getRunnables().clear();
		for (Runnable runnable : posted)
			runnable.run();
	}

	@Test
	public void OnCreateBuildsTheGameWithAndroidBillingAndTheActivityAsServices() {
		assertSame(activity.androidBilling, activity.game.billing);
		assertSame(activity, activity.game.services);
		assertSame(activity.game, activity.getApplicationListener());
	}

	@Test
	public void SignInReachesTheGameAndPauseSavesIt() {
		activity.AttemptSignIn();
		assertTrue(activity.IsSignedIn());
		assertEquals(List.of("SignInSucceeded"), menu.calls);
		controller.pause();
		// options.ttf: four shorts, then the signed-in flag
		assertEquals(1, Gdx.files.local("options.ttf").readBytes()[8]);
	}

	@Test
	public void SignOutAndAFailedSignIn() {
		activity.AttemptSignIn();
		activity.SignOut();
		assertFalse(activity.IsSignedIn());
		// A cancelled result for the sign-in request code 9001 leaves the activity signed out and
		// reports a failure.
		shadowOf(activity).callOnActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertFalse(activity.IsSignedIn());
		assertEquals(List.of("SignInSucceeded", "SignInFailed"), menu.calls);
	}

	@Test
	public void ActivityResultsReachTheHelperAndBillingTakesOnlyItsOwn() {
		shadowOf(activity).callOnActivityResult(9001, Activity.RESULT_OK, null);
		assertTrue(activity.IsSignedIn());
		RunGameThread();
		assertEquals(List.of("SignInSucceeded"), menu.calls);
		// A purchase result with no data is answered as failed, and only once the game's thread
		// runs.
		shadowOf(activity).callOnActivityResult(AndroidBilling.REQUEST_PURCHASE, Activity.RESULT_OK, null);
		RunGameThread();
		assertEquals(List.of("SignInSucceeded", "PurchaseFailed"), menu.calls);
	}

	@Test
	public void APurchaseAnswersUnpaidOnTheGamesThread() {
		activity.game.AttemptPurchase_Modifiers();
		// Uses the request code of the activity the purchase started.
		int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
		shadowOf(activity).callOnActivityResult(request, Activity.RESULT_OK, null);
		// Nothing reaches the menu until the posted runnable runs.
		assertTrue(menu.calls.isEmpty());
		RunGameThread();
		assertEquals(List.of("PurchaseFailed"), menu.calls);
		assertFalse(activity.game.BillingGetModifiersPurchased());
	}

	@Test
	public void AReturningBuyerFindsTheModifiersUnlocked() {
		// Static flag on the billing class; it is reset in finally so later tests see an unpaid
		// store even if this test throws.
		StoreBilling.paid = true;
		try {
			activity.game.BillingConnectionRetry();
			RunGameThread();
		} finally {
			StoreBilling.paid = false;
		}
		// The retry reports the connection, then the inventory, then the purchase, in that order.
		assertEquals(List.of("ConnectionEstablished", "InventoryRetrieved", "PurchaseSuccessful"), menu.calls);
		assertTrue(activity.game.BillingGetModifiersPurchased());
	}

	@Test
	public void AnAchievementReachesGamesOnlyWhileSignedInAndAScoreReachesIt() {
		// The menu asks for the sign-in before it reports a score.
		GoogleApiClient client = activity.mHelper.getApiClient();
		activity.ReportAchievement("first");
		activity.AttemptSignIn();
		activity.ReportAchievement("second");
		activity.ReportScore("board", 7);
		// The achievement sent before sign-in is absent, and the score of 7 is kept as a long.
		assertEquals(Set.of("second"), client.achievements);
		assertEquals(Map.of("board", 7L), client.scores);
	}
}
