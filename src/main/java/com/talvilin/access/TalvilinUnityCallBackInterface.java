/*
 * The contract each Unity request handler implements: it receives the request's data string and a
 * committer to reply with.
 */
package com.talvilin.access;

public interface TalvilinUnityCallBackInterface {
	public void onCallBack(MachanistUnityCommitter _committer, String data);
}
