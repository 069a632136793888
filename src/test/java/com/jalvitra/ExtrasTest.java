/*
 * Walks the EXTRAS submenus of one game started by the harness. The harness deleted options.ttf,
 * so the game is signed out and unpaid. Each test starts from the main menu: after every test,
 * BACK is clicked until NEW GAME has settled. The checks look at shown buttons and labels and at
 * what the program printed to the console.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import Encyclopedia.Encyclopedia_2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;


import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * EXTRAS signed out and unpaid, as on a first start: encyclopedia, leaderboards and achievements,
 * mutators with the billing stand-in, and the credits.
 */
public class ExtrasTest {

	@BeforeClass
	public static void StartGame() throws Exception {
		Start();
	}

	@After
	public void BackToMainMenu() throws Exception {
		// At most four BACK clicks. None are made when NEW GAME has already settled. The inner
		// wait lets sliding tables come to rest before BACK is looked for.
		for (int i = 0; i < 4 && !OnGameThread(() -> Settled("NEW GAME")); i++) {
			WaitFor(() -> Settled("NEW GAME") || Settled("BACK"), 20);
			if (OnGameThread(() -> Settled("BACK")))
				Click("BACK");
		}
	}

	static void SignInButton() throws Exception {
		// The sign-in control is not a text button. It is touched at stage point (10, 710), near
		// the top-left corner of the 1280x720 stage.
		Touch(10, 710);
	}

	@Test
	public void EncyclopediaListsEachCategoryShowsTheChoiceAndRemembersIt() throws Exception {
		Click("EXTRAS");
		Click("ENCYLOPEDIA");
		Click("Weapons");
		for (int i = 0; i < Encyclopedia_2.GetNumberOfWeaponEntries(); i++)
			assertNotNull(FindButton(Encyclopedia_2.GetWeaponEntryName(i)));
		Click(Encyclopedia_2.GetWeaponEntryName(2));
		// The second visit leaves and reopens the encyclopedia, so the chosen category, entry,
		// text and portrait must all be remembered.
		for (int visit = 0; visit < 2; visit++) {
			WaitFor(() -> Settled("Weapons") && FindButton(Encyclopedia_2.GetWeaponEntryName(2)).isChecked() && FindButton("Weapons").isChecked()
					&& ShowsText(Encyclopedia_2.GetWeaponsEntryInformation(2).toString())
					&& FindAll(Table.class).stream().anyMatch(t -> t.getBackground() == Encyclopedia_2.GetWeaponEntryPortraitDrawable(2)), 20);
			Click("BACK");
			Click("ENCYLOPEDIA");
		}
		Click("Items");
		for (int i = 0; i < Encyclopedia_2.GetNumberOfItemEntries(); i++)
			assertNotNull(FindButton(Encyclopedia_2.GetItemEntryName(i)));
		Click("Characters");
		for (int i = 0; i < Encyclopedia_2.GetNumberOfCharacterEntries(); i++)
			assertNotNull(FindButton(Encyclopedia_2.GetCharacterEntryName(i)));
		// Opening Characters shows the first entry's text without a click.
		assertTrue(OnGameThread(() -> ShowsText(Encyclopedia_2.GetCharacterEntryInformation(0).toString())));
	}

	@Test
	public void LeaderboardsAndAchievementsReachTheServicesOnlyWhenSignedIn() throws Exception {
		Click("EXTRAS");
		Click("LEADERBOARDS");
		WaitFor(() -> ShowsText("not connected"), 5);
		Click("OK");
		// Signing in makes each leaderboard name print its ID.
		SignInButton();
		WaitFor(() -> game.GetServicesInterface().IsSignedIn(), 5);
		Click("LEADERBOARDS");
		for (int i = 0; i < Leaderboards.GetNumberOfLeaderboards(); i++) {
			Click(Leaderboards.GetLeaderboardName(i));
			assertTrue(Printed("Services: leaderboard " + Leaderboards.GetLeaderboardIDString(i)));
		}
		Click("BACK");
		Click("ACHIEVEMENTS");
		assertTrue(Printed("Services: achievements ["));
		// A second touch signs out again, so ACHIEVEMENTS falls back to the "not connected"
		// dialog.
		SignInButton();
		assertFalse(OnGameThread(() -> game.GetServicesInterface().IsSignedIn()));
		Click("ACHIEVEMENTS");
		WaitFor(() -> ShowsText("not connected"), 5);
		Click("OK");
	}

	@Test
	public void MutatorsUnpaidShowThePurchaseScreenAndPurchaseFails() throws Exception {
		Click("EXTRAS");
		Click("MUTATORS");
		WaitFor(() -> ShowsText("currently locked"), 20);
		Click("CONTINUE");
		Click("Purchase Mutator Capability");
		assertTrue(Printed("Billing: purchase failed"));
		// After the failed purchase, the purchase screen stays and no ON or OFF toggle appears.
		assertTrue(OnGameThread(() -> Settled("Purchase Mutator Capability") && FindButton("OFF") == null && FindButton("ON") == null));
	}

	@Test
	public void BillingWithoutConnectionOrInventoryShowsItsScreensAndRetries() throws Exception {
		// Indexed by fault: 0 is a lost connection, 1 a failed inventory read.
		String[] screens = { "no connection to the billing service", "could not be retrieved" };
		Click("EXTRAS");
		for (int fault = 0; fault < 2; fault++) {
			for (boolean retry : new boolean[] { false, true }) {
				int f = fault;
				OnGameThread(() -> { if (f == 0) game.BillingConnectionFailed(); else game.BillingInventoryRetrievalFailed(); return null; });
				// RETRY makes MUTATORS reach the locked screen. OK leaves the fault's own screen
				// in place.
				Click(retry ? "RETRY" : "OK");
				Click("MUTATORS");
				WaitFor(() -> ShowsText(retry ? "currently locked" : screens[f]), 20);
				Click("CONTINUE");
				Click("BACK");
				WaitFor(() -> Settled("MUTATORS"), 20);
			}
		}
	}

	@Test
	public void CreditsShowAndClose() throws Exception {
		// The credits are opened by a touch near the stage's top-right corner.
		Touch(1270, 710);
		WaitFor(() -> ShowsText("CREDITS:"), 5);
		Click("OK");
		assertFalse(OnGameThread(() -> ShowsText("CREDITS:")));
	}
}
