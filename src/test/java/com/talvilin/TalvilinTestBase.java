/*
 * Base for the Robolectric tests. Before each test it resets the TalvilinConfig fields that tests
 * change, clears captured Unity messages, starts the PHP server on a free loopback port, builds
 * TalvilinActivity through its lifecycle and points the SDK at the server with config 11;
 * afterwards the server stops. waitFor, unityGot and loggedIn let tests wait for and check what
 * reached Unity.
 */
package com.talvilin;

import android.os.Looper;

import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.phpserver.TalvilinPHPServer;
import com.talvilin.sdk.TalvilinPlatformAccess;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launches TalvilinActivity beside the PHP server stand-in, as UnityHostExample does. */
@RunWith(RobolectricTestRunner.class)
public abstract class TalvilinTestBase {
	protected TalvilinPHPServer php;
	protected TalvilinActivity activity;

	@Before
	public void launch() throws Exception {
		// These static fields outlive a test in the same JVM, so each test starts from the same
		// values.
		TalvilinConfig.Game_Is_Permissions_OK = false;
		TalvilinConfig.Game_Is_In_The_Game = false;
		TalvilinConfig.Game_Money = "0";
		TalvilinConfig.PHP_Config_Operation_Extrancet = "1";
		UnityPlayer.messages.clear();
		// Port 0 lets the system pick a free port; getPort reads it back.
		php = new TalvilinPHPServer(0);
		activity = Robolectric.buildActivity(TalvilinActivity.class).setup().get();
		// Config 11 sets the server address, so the SDK's requests reach this test's server.
		TalvilinPlatformAccess.getInstance().getSDKConfig("11;_;_;http://localhost:" + php.getPort() + "/");
	}

	@After
	public void stopServer() {
		php.stop();
	}

	/** Runs the main looper until the condition holds, for at most 10 seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs tasks posted to the main looper, which Robolectric does not run on its
			// own; the sleep gives background threads time between checks.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	protected static boolean unityGot(String message) {
		// Messages sent this way carry the "ConnectSDKToUnity " prefix, unlike the
		// "connectSDKToUnity " JSON answers in UnityProtocolTest.
		return UnityPlayer.messages.contains("ConnectSDKToUnity " + message);
	}

	/** Unity was sent a login answer that the PHP server accepted. */
	protected static boolean loggedIn() {
		// True only when the JSON answer starts with state 1000.
		return UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("ConnectSDKToUnity 2;_;_;{\"state\":1000"));
	}
}
