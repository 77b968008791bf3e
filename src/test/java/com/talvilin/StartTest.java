/*
 * Checks start-up: launching the activity tells Unity 0;_;_;1 and logs launch statistic 0.
 * processSDKVersionUpdate returns 1 and asks for permissions, and Unity gets init message 1;_;_;1
 * only after they are granted, exactly once even when processSDKInit is called afterwards.
 */
package com.talvilin;

import com.talvilin.sdk.TalvilinPlatformAccess;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends TalvilinTestBase {

	@Test
	public void launchTellsUnityAndCountsTheLaunch() throws Exception {
		assertTrue(unityGot("0;_;_;1"));
		waitFor(() -> ShadowLog.getLogsForTag("Talvilin").stream().anyMatch(l -> l.msg.equals("TalvilinStatistical statisticalMSG = 0")));
	}

	@Test
	public void startUpStepsAskPermissionsThenInitOnce() throws Exception {
		assertEquals(1, TalvilinPlatformAccess.getInstance().processSDKVersionUpdate());
		waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
		assertTrue(unityGot("0;_;_;1") && !unityGot("1;_;_;1"));
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		// new int[n] is all zeros, which is PERMISSION_GRANTED for every permission asked.
		activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
		TalvilinPlatformAccess.getInstance().processSDKInit();
		assertEquals(1, UnityPlayer.messages.stream().filter(m -> m.equals("ConnectSDKToUnity 1;_;_;1")).count());
	}
}
