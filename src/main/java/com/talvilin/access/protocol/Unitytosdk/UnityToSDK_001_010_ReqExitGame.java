/*
 * Handles request (1, 10) by asking the platform to exit the game; the data is ignored and nothing
 * is replied.
 */
package com.talvilin.access.protocol.Unitytosdk;

import com.talvilin.access.MachanistUnityCommitter;
import com.talvilin.access.TalvilinUnityCallBackInterface;
import com.talvilin.sdk.TalvilinPlatformAccess;

public class UnityToSDK_001_010_ReqExitGame implements TalvilinUnityCallBackInterface {

	@Override
	public void onCallBack(MachanistUnityCommitter _committer, String data) {
		TalvilinPlatformAccess.getInstance().processExitGame();
	}
}
