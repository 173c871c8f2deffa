/*
 * Checks that VersionChecker answers false exactly once when HTTPS requests go to a proxy port
 * that nothing listens on.
 */
package com.evlelor.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

	/** The store page can't be had here, so no version was read and no update is reported. */
	@Test
	public void unreadableStorePageMeansNoUpdate() throws Exception {
		int closedPort;
		// Port 0 lets the OS pick a free port, and closing the socket leaves that port with no
		// listener.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(closedPort));

		List<Boolean> answers = new ArrayList<>();
		new VersionChecker(RuntimeEnvironment.getApplication(), answers::add);
		// Waits up to 100 rounds of 100 ms, about ten seconds, idling the main looper so posted
		// callbacks run.
		for (int i = 0; i < 100 && answers.isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(List.of(false), answers);
	}

	@After
	public void clearProxy() {
		// Keeps later tests in this JVM off the dead proxy.
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}
}
