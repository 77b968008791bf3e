/*
 * Holds one Unity request's callback serial so a handler can reply later. Both methods forward to
 * TalvilinAccessMgr.connectSDKToUnity, and a success reply uses error code 0.
 */
package com.talvilin.access;

public class MachanistUnityCommitter {
	private int _m_iCallbackSerialize = 0;
	public MachanistUnityCommitter(int _callbackSerialize){
		_m_iCallbackSerialize = _callbackSerialize;
	}
	
	public void commitSuc(String _res){
		TalvilinAccessMgr.getInstance().connectSDKToUnity(0,_m_iCallbackSerialize, _res);
	}
	public void commitFail(int _errCode ,String _res){
		TalvilinAccessMgr.getInstance().connectSDKToUnity(_errCode,_m_iCallbackSerialize, _res);
	}
}
