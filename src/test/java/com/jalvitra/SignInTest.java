package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * A start after a signed-in run signs in again; the button signs out and in, and the state the
 * program leaves with is what options.ttf keeps.
 */
public class SignInTest {

	@Test
	public void SignsInAgainAtStartAndKeepsTheStateItLeavesWith() throws Exception {
		WriteOptions(100, 100, 0, -1, true, 0.15f, 0.5f, 0.15f, 0.5f);
		Start();
		WaitFor(() -> game.GetServicesInterface().IsSignedIn(), 10);
		for (boolean signedIn : new boolean[] { false, true, false }) {
			Touch(10, 710);
			WaitFor(() -> game.GetServicesInterface().IsSignedIn() == signedIn, 5);
		}
		Click("EXIT");
		thread.join(20000);
		assertEquals(0, ReadOptions()[4]);
	}
}
