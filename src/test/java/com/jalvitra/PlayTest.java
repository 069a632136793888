/*
 * Plays runs from NEW GAME with options written before start and desktop billing marked paid, so
 * the Seeing Red modifier is offered. SignedIn sets the services sign-in by a touch when needed,
 * Play enters the level, and Submitted looks for the printed line reporting the session's score on
 * the modifier's board. The tests then drive the end screen by clicks and check the prompts, the
 * printed achievements and the score.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import Character.PlayerCharacter;


import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A run with the Seeing Red mutator (paid) from NEW GAME to GAME OVER or SUCCESS: what it earns
 * and scores reaches the game-services stand-in.
 */
public class PlayTest {

	@BeforeClass
	public static void StartGame() throws Exception {
		// Options are written before Start so the game reads them when it launches.
		WriteOptions(100, 100, 1, 5, false, 0.15f, 0.5f, 0.15f, 0.5f);
		DesktopBilling.paid = true;
		Start();
	}

	static void SignedIn(boolean signedIn) throws Exception {
		// Touches (10, 710) only when the state differs, since a touch changes it, then waits up
		// to 5 for the wanted state.
		if (OnGameThread(() -> game.GetServicesInterface().IsSignedIn() != signedIn))
			Touch(10, 710);
		WaitFor(() -> game.GetServicesInterface().IsSignedIn() == signedIn, 5);
	}

	static void Play() throws Exception {
		Click("NEW GAME");
		WaitFor(() -> ShowsText("following Modifier enabled: Seeing Red"), 20);
		Click("YES");
		Click("READY!");
		Click("BEGIN!");
		WaitFor(() -> game.gameState == Constants.GameState.Playing, 20);
	}

	static boolean Submitted() {
		// Builds the expected line from the current session score, so the score must still hold
		// the run's result while the end screen is up.
		return Printed("Services: score " + Statistics.GetSessionScore() + " submitted to LEADERBOARD_ID_SEEING_RED");
	}

	@Test
	public void GameOverSubmitsTheScoreToTheMutatorsBoardAndAsksFirst() throws Exception {
		SignedIn(false);
		Play();
		OnGameThread(() -> {
			PlayerCharacter player = game.cymeFen.GetPlayerCharacter();
			// Damage one point above current health ends the run.
			player.HandleMeleeHit(player.GetCurrentHealth() + 1);
			return null;
		});
		WaitFor(() -> ShowsText("GAME OVER") && Settled("SUBMIT SCORE!"), 20);
		Click("MAIN MENU");
		// Leaving without submitting asks first; NO keeps the end screen.
		WaitFor(() -> ShowsText("leaving without having submitted"), 5);
		Click("NO");
		Click("SUBMIT SCORE!");
		// Submitting while signed out asks to sign in; YES signs in but sends nothing, so a second
		// SUBMIT SCORE! is needed.
		WaitFor(() -> ShowsText("not logged in"), 5);
		Click("YES");
		WaitFor(() -> game.GetServicesInterface().IsSignedIn(), 5);
		assertFalse(Submitted());
		Click("SUBMIT SCORE!");
		WaitFor(() -> ShowsText("Score submitted!") && Submitted(), 5);
		Click("OK");
		Click("MAIN MENU");
		WaitFor(() -> Settled("NEW GAME"), 20);
	}

	@Test
	public void SignedInRunEarnsAchievementsAndSuccessSubmitsTheScore() throws Exception {
		SignedIn(true);
		Play();
		WaitFor(() -> Printed("achievement unlocked CgkIzJbMhbMJEAIQAQ") && Printed("achievement unlocked CgkIzJbMhbMJEAIQCA"), 10);
		// Calling FadeToWhite on the menu module must bring up the SUCCESS! screen.
		OnGameThread(() -> { game.GetMenuModule().FadeToWhite(); return null; });
		WaitFor(() -> ShowsText("SUCCESS!") && Settled("SUBMIT SCORE!"), 20);
		// A third achievement must be printed by the time the SUCCESS! screen shows.
		assertTrue(Printed("achievement unlocked CgkIzJbMhbMJEAIQBg"));
		Click("SUBMIT SCORE!");
		WaitFor(() -> ShowsText("Score submitted!") && Submitted(), 5);
		Click("OK");
		Click("MAIN MENU");
		WaitFor(() -> Settled("NEW GAME"), 20);
	}
}
