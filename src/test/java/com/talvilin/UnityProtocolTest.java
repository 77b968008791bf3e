/*
 * Sends JSON calls of mainId, subId, callback and data to TalvilinAccessMgr.connectUnityToSDK and
 * checks the answers Unity gets as connectSDKToUnity JSON, which carry errorcode, the echoed
 * callback and data. Covers plain handler answers, a login handed on, the exit request, event
 * tracking with its language code and fans page, and message boxes.
 */
package com.talvilin;

import android.content.Intent;

import com.talvilin.access.TalvilinAccessMgr;
import com.talvilin.sdk.TalvilinUnityAccess;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UnityProtocolTest extends TalvilinTestBase {
	private final TalvilinAccessMgr access = TalvilinAccessMgr.getInstance();

	private static String call(int mainId, int subId, int callback, String data) throws Exception {
		return new JSONObject().put("mainId", mainId).put("subId", subId).put("callback", callback).put("data", data).toString();
	}

	@Test
	public void handlersAnswerThroughTheCommitter() throws Exception {
		access.connectUnityToSDK(call(1, 6, 7, ""));
		access.connectUnityToSDK(call(1, 7, 8, ""));
		access.connectUnityToSDK(call(2, 1, 9, "a;_;_;b"));
		access.connectUnityToSDK(call(3, 3, 10, ""));
		// Four calls give three answers; the call with mainId 3 and subId 3 sends none.
		assertEquals(3, UnityPlayer.messages.stream().filter(m -> m.startsWith("connectSDKToUnity ")).count());
		for (int callback = 7; callback <= 9; callback++) {
			assertTrue(UnityPlayer.messages.contains("connectSDKToUnity {\"errorcode\":0,\"callback\":" + callback + ",\"data\":\"0\"}"));
		}
	}

	@Test
	public void loginHandedOnReachesUnity() throws Exception {
		// mainId 1, subId 3 hands its data on as a guest login string.
		access.connectUnityToSDK(call(1, 3, 5, "2;_;_;guest-7"));
		waitFor(TalvilinTestBase::loggedIn);
	}

	@Test
	public void exitRequestFinishesTheActivity() throws Exception {
		access.connectUnityToSDK(call(1, 10, 11, ""));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eventTrackingAnswersLanguageAndOpensFansPage() throws Exception {
		String base = "http://localhost:" + php.getPort();
		Locale device = Locale.getDefault();
		// With a Russian default locale the answer and the event server both get language 4; the
		// device locale is restored afterwards.
		Locale.setDefault(new Locale("ru", "RU"));
		try {
			access.connectUnityToSDK(call(10, 1, 3, "{\"eventIndex\":0,\"opTime\":\"1\",\"eventURL\":\"" + base + "/event.php\"}"));
		} finally {
			Locale.setDefault(device);
		}
		assertTrue(UnityPlayer.messages.contains("connectSDKToUnity {\"errorcode\":0,\"callback\":3,\"data\":\"{\\\"eventIndex\\\":0,\\\"language\\\":4}\"}"));
		waitFor(() -> php.lastBody.containsKey("/event.php"));
		assertEquals(4, new JSONObject(php.lastBody.get("/event.php")).getInt("lang"));

		// eventIndex 4 posts the email to fansURL and opens the returned share_url with
		// ACTION_VIEW; "@" arrives encoded as %40.
		access.connectUnityToSDK(call(10, 1, 4, "{\"eventIndex\":4,\"email\":\"a@b.c\",\"eventURL\":\"" + base + "/event.php\",\"fansURL\":\"" + base + "/fans.php\"}"));
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(base + "/fans/a%40b.c", page.getDataString());
		assertEquals("a@b.c", new JSONObject(php.lastBody.get("/fans.php")).getString("email"));

		// a server that can't be reached answers as a failure
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		access.connectUnityToSDK(call(10, 1, 5, "{\"eventIndex\":2,\"eventURL\":\"http://localhost:" + closed.getLocalPort() + "/event.php\"}"));
		waitFor(() -> ShadowLog.getLogsForTag("Talvilin").stream().anyMatch(l -> l.msg.equals("收到HttpPost回调:发送数据失败")));
	}

	@Test
	public void messageBoxTurnsEmptyFieldsIntoNull() {
		TalvilinUnityAccess.getInstance().ShowGameMessageBox("", "body", "", "", 1, 2);
		// Empty strings reach Unity as "null"; the two numbers pass through unchanged.
		assertTrue(unityGot("4;_;_;null;_;_;body;_;_;null;_;_;null;_;_;1;_;_;2"));
	}
}
