/*
 * Handles request (1, 6) by running the platform logout call and replying at once with its result
 * as a string, with error code 0.
 */
package com.talvilin.access.protocol.Unitytosdk;

import com.talvilin.access.MachanistUnityCommitter;
import com.talvilin.access.TalvilinUnityCallBackInterface;
import com.talvilin.sdk.TalvilinPlatformAccess;

public class UnityToSDK_001_006_ReqSDKLogoutType implements TalvilinUnityCallBackInterface {

	@Override
	public void onCallBack(MachanistUnityCommitter _committer, String data) {
		_committer.commitSuc(String.valueOf(TalvilinPlatformAccess.getInstance().processGameLogout()));
	}

}
