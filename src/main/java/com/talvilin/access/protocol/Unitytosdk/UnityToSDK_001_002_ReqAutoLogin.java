/*
 * Handles request (1, 2) with an empty body, so nothing runs and no reply is sent back to Unity.
 */
package com.talvilin.access.protocol.Unitytosdk;

import com.talvilin.access.MachanistUnityCommitter;
import com.talvilin.access.TalvilinUnityCallBackInterface;

public class UnityToSDK_001_002_ReqAutoLogin implements TalvilinUnityCallBackInterface {

	@Override
	public void onCallBack(MachanistUnityCommitter _committer, String data) {
	}
}
