package com.talvilin;

import android.os.Looper;

import com.talvilin.access.TalvilinAccessMgr;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.phpserver.TalvilinPHPServer;
import com.talvilin.sdk.TalvilinPlatformAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Unity's part: launches TalvilinActivity beside the PHP server stand-in, then calls the SDK
 * as Unity would, one line of the calls file (-Dcalls=FILE) at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		TalvilinPHPServer php = new TalvilinPHPServer(0);
		String port = String.valueOf(php.getPort());
		Robolectric.buildActivity(TalvilinActivity.class).setup();
		TalvilinPlatformAccess.getInstance().getSDKConfig("11;_;_;http://localhost:" + port + "/");
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// Each PORT in a line becomes the real port, so a calls file can name the server
			// without knowing it in advance.
			line = line.trim().replace("PORT", port);
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("Unity> " + line);
			// Splits at the first space only, so "pay 5 coins" gives the name "pay" and one
			// argument "5 coins"; a line with no space becomes a no-argument call.
			String[] call = line.split(" ", 2);
			// The count is taken before the call so that only toasts raised by this line are
			// reported.
			int toasts = ShadowToast.shownToastCount();
			if (call[0].equals("connectUnityToSDK")) {
				TalvilinAccessMgr.getInstance().connectUnityToSDK(call[1]);
			} else {
				for (Method method : TalvilinPlatformAccess.class.getMethods()) {
					// Matches on name and argument count, so every matching overload is invoked
					// and an unknown name does nothing.
					if (method.getName().equals(call[0]) && method.getParameterCount() == call.length - 1) {
						// Only the first parameter type is checked: int parameters get
						// Integer.parseInt, which throws on non-numeric text, and anything else
						// gets the raw string.
						Object[] args = call.length == 1 ? new Object[0]
								: new Object[] { method.getParameterTypes()[0] == int.class ? (Object) Integer.parseInt(call[1]) : call[1] };
						Object ret = method.invoke(TalvilinPlatformAccess.getInstance(), args);
						if (method.getReturnType() != void.class) {
							System.out.println("returned: " + ret);
						}
					}
				}
			}
			settle();
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("toasts shown: " + (ShadowToast.shownToastCount() - toasts) + ", the last: " + ShadowToast.getTextOfLatestToast());
			}
		}
		php.stop();
	}

	/** Lets the SDK's worker threads (the unnamed "Thread-N") and the main looper finish, for at most 15 seconds. */
	private static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		boolean busy = true;
		// Ends when no thread named like Thread-N is alive, or after 15 seconds; draining the
		// looper each round runs callbacks that threads post back.
		while (busy && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				busy |= thread.isAlive() && thread.getName().matches("Thread-\\d+");
			}
			Thread.sleep(20);
		}
		// A last drain runs work posted by threads that ended during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
