/*
 * Starts the desktop game once and drives the main menu by clicking text shown on screen. Each
 * test ends by waiting for NEW GAME again, so the next test can begin from the main menu.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop start shows the splash, then the main menu, whose screens open and close.
 */
public class MainMenuTest {

	@BeforeClass
	public static void StartGame() throws Exception {
		Start();
	}

	@Test
	public void MainMenuShowsItsButtonsAndNoContinueWithoutASave() throws Exception {
		WaitFor(() -> OnScreen("NEW GAME"), 20);
		for (String text : new String[] { "TUTORIAL", "OPTIONS", "EXTRAS", "EXIT" })
			assertTrue(text, Shows(text));
		// A fresh start has no save, so CONTINUE GAME must be absent.
		assertFalse(Shows("CONTINUE GAME"));
	}

	@Test
	public void OptionsOpensAndBackReturns() throws Exception {
		Click("OPTIONS");
		WaitFor(() -> OnScreen("BACK") && !OnScreen("NEW GAME"), 20);
		Click("BACK");
		WaitFor(() -> OnScreen("NEW GAME"), 20);
	}

	@Test
	public void EscapeLeavesExtras() throws Exception {
		Click("EXTRAS");
		WaitFor(() -> OnScreen("BACK") && !OnScreen("NEW GAME"), 20);
		// Escape, not BACK, must close EXTRAS.
		PressKey("Escape", 300);
		WaitFor(() -> OnScreen("NEW GAME"), 20);
	}
}
