/*
 * Starts an RConsoleAgent on a fixed port with a password, a server name and two named screens,
 * and each test connects a new RConsoleJClient to it over loopback. One test authorizes, reads the
 * screen list and opens screen 1. It then types a command and polls a debug callback until the
 * rebuilt first row reads the prompt followed by the typed text. The other test checks that a
 * wrong password is refused and that getScreens then throws.
 */
package com.novell.application.rconsolej;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.test.rconsoleagent.RConsoleAgent;
import java.net.InetAddress;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The remote console client against the stand-in agent (stubs/), on port 15401. */
class RConsoleJClientTest {

	static RConsoleAgent agent;

	@BeforeAll
	static void startAgent() throws Exception {
		agent = new RConsoleAgent(15401, "secret", "SERVER",
				List.of(List.of("System Console", "SERVER:"), List.of("Monitor", "Utilization 1%")));
		// The agent runs on its own thread for the whole class and is closed in stopAgent.
		new Thread(agent).start();
	}

	@AfterAll
	static void stopAgent() throws Exception {
		agent.close();
	}

	static RConsoleJClient connect() throws Exception {
		RConsoleJClient client = new RConsoleJClient();
		assertFalse(client.connect(InetAddress.getLoopbackAddress(), 15401));
		return client;
	}

	@Test
	void showsAScreenAndTheAnswerToTypedKeys() throws Exception {
		RConsoleJClient client = connect();
		assertTrue(client.authorize("secret"));
		assertEquals("Monitor", ((ScreenInfo) client.getScreens().get(1)).getName());
		RConsoleJFont.getInputStream(client);
		RConsoleJScreen screen = client.createScreen();
		// The screen's characters as it applies each frame: the first in full, then XOR deltas.
		byte[] shown = new byte[80];
		screen.setDbgCallback(new RConJDbgCallback() {
			boolean full = true;

			// Synchronized because frames are applied here while the test thread reads shown.
			public synchronized void screenDataReady(byte[] data) {
				for (int i = 0; i < 80; i++)
					shown[i] = full ? data[i] : (byte) (shown[i] ^ data[i]);
				full = false;
			}

			public void dbgMessage(String msg) {
			}
		});
		screen.setScreenID(1);
		screen.sendBufferInput("modules", false);
		// Polls up to 50 times at 100 ms, about 5 s, decoding the row as code page 437 and
		// trimming the padding.
		for (int i = 0; i < 50 && !new String(shown, "Cp437").trim().equals("SERVER:modules"); i++)
			Thread.sleep(100);
		assertEquals("SERVER:modules", new String(shown, "Cp437").trim());
		client.close();
	}

	@Test
	void refusesAWrongPassword() throws Exception {
		RConsoleJClient client = connect();
		assertFalse(client.authorize("wrong"));
		// After a failed authorize the screen list is refused, and getScreens throws
		// RConsoleJException.
		assertThrows(RConsoleJException.class, client::getScreens);
		client.close();
	}
}
