/*
 * Handles request (1, 3) by passing the raw data string to the platform login call; no reply is
 * committed here.
 */
package com.talvilin.access.protocol.Unitytosdk;

import com.talvilin.access.MachanistUnityCommitter;
import com.talvilin.access.TalvilinUnityCallBackInterface;
import com.talvilin.sdk.TalvilinPlatformAccess;

public class UnityToSDK_001_003_ReqLogin implements TalvilinUnityCallBackInterface {

	@Override
	public void onCallBack(MachanistUnityCommitter _committer, String data) {
		TalvilinPlatformAccess.getInstance().processSDKLogin(data);
	}
}
