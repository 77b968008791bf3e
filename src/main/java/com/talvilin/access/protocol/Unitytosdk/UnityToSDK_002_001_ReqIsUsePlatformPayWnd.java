/*
 * Handles request (2, 1) by passing the data to getIsOpenPlatformScreen and replying with the
 * result as a string, with error code 0.
 */
package com.talvilin.access.protocol.Unitytosdk;

import com.talvilin.access.MachanistUnityCommitter;
import com.talvilin.access.TalvilinUnityCallBackInterface;
import com.talvilin.sdk.TalvilinPlatformAccess;

public class UnityToSDK_002_001_ReqIsUsePlatformPayWnd implements TalvilinUnityCallBackInterface {

	@Override
	public void onCallBack(MachanistUnityCommitter _committer, String data) {
		_committer.commitSuc(String.valueOf(TalvilinPlatformAccess.getInstance().getIsOpenPlatformScreen(data)));
	}
}
