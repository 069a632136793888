/*
 * Clicks EXIT on the main menu and expects the game thread to end within twenty seconds.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest {

	@Test
	public void ExitClosesTheWindow() throws Exception {
		Start();
		Click("EXIT");
		thread.join(20000);
		assertFalse("the program still runs", thread.isAlive());
	}
}
