/*
 * Registers every Unity request handler under its main and sub id. regProtocol must run before
 * Unity sends requests, because connectUnityToSDK only logs a request that has no handler. Each
 * handler is created once here and reused for all matching requests, so any fields a handler holds
 * persist between calls.
 */
package com.talvilin.access.protocol;

import com.talvilin.access.TalvilinUnityCallBackMgr;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_001_001_ReqInitSDK;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_001_002_ReqAutoLogin;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_001_003_ReqLogin;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_001_004_GameReturnLoginScreen;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_001_005_EnterMainScreen;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_001_006_ReqSDKLogoutType;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_001_007_ReqUserCenterAmount;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_001_008_ReqUserCenterMsgByIndex;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_001_009_ProcessUserCenterByIndex;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_001_010_ReqExitGame;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_002_001_ReqIsUsePlatformPayWnd;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_002_002_ReqBuyGoods;
import com.talvilin.access.protocol.Unitytosdk.UnityToSDK_010_001_TestEventIndexOp;
import com.talvilin.utils.TalvilinUtils;

public class TalvilinProtocolMgr {
	private static TalvilinProtocolMgr _m_dInstance = new TalvilinProtocolMgr();
	public static TalvilinProtocolMgr getInstance(){
		if(_m_dInstance == null){
			_m_dInstance = new TalvilinProtocolMgr();
		}
		return _m_dInstance;
	}
	
	/**
	 * Calling this again creates new handler objects, but the map keeps the first ones because
	 * regCallBack ignores duplicate keys.
	 */
	public void regProtocol(){
		TalvilinUtils.getInstance().Log("TalvilinProtocolMgr regProtocol 注册协议");
		// Keys come from mainId + 100*subId. Group 1 pairs 1 to 10 map to 101, 201, ..., 1001;
		// (2,1) maps to 102, (2,2) to 202 and (10,1) to 110. No two registrations here share a
		// key, so none is dropped.
		TalvilinUnityCallBackMgr.getInstance().regCallBack(1, 1, new UnityToSDK_001_001_ReqInitSDK());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(1, 2, new UnityToSDK_001_002_ReqAutoLogin());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(1, 3, new UnityToSDK_001_003_ReqLogin());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(1, 4, new UnityToSDK_001_004_GameReturnLoginScreen());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(1, 5, new UnityToSDK_001_005_EnterMainScreen());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(1, 6, new UnityToSDK_001_006_ReqSDKLogoutType());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(1, 7, new UnityToSDK_001_007_ReqUserCenterAmount());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(1, 8, new UnityToSDK_001_008_ReqUserCenterMsgByIndex());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(1, 9, new UnityToSDK_001_009_ProcessUserCenterByIndex());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(1, 10, new UnityToSDK_001_010_ReqExitGame());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(2, 1, new UnityToSDK_002_001_ReqIsUsePlatformPayWnd());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(2, 2, new UnityToSDK_002_002_ReqBuyGoods());
		TalvilinUnityCallBackMgr.getInstance().regCallBack(10, 1, new UnityToSDK_010_001_TestEventIndexOp());
		
	}
}
