/*
 * Bridges calls between Unity and the SDK side. connectUnityToSDK parses the incoming JSON and
 * builds a committer holding the request's callback serial. It then finds the handler registered
 * for the request's main and sub id and runs it. The handler answers through the committer, which
 * reaches connectSDKToUnity. That method wraps the code, serial and payload as JSON and sends them
 * to Unity. Handlers must be registered first, or requests are only logged.
 */
package com.talvilin.access;

import com.talvilin.access.data.TalvilinSDKToUnityData;
import com.talvilin.access.data.TalvilinUnityToSDKData;
import com.talvilin.utils.TalvilinUtils;
import com.unity3d.player.UnityPlayer;

public class TalvilinAccessMgr {
	private static TalvilinAccessMgr _m_dInstance = new TalvilinAccessMgr();
	
	public static TalvilinAccessMgr getInstance(){
		if(_m_dInstance == null){
			_m_dInstance = new TalvilinAccessMgr();
		}
		return _m_dInstance;
	}

	
	public void connectUnityToSDK(String _JsonStr){
		TalvilinUtils.getInstance().Log("Unity调用SDK接口 json="+_JsonStr);
		TalvilinUnityToSDKData cReq = new TalvilinUnityToSDKData(_JsonStr);
		MachanistUnityCommitter cCommit = new MachanistUnityCommitter(cReq.getCallBack());
		TalvilinUnityCallBackInterface cCallBack = TalvilinUnityCallBackMgr.getInstance().popCallbackDealer(cReq.getMainId(), cReq.getSubId());
		if(cCallBack != null){
			// The handler gets the parsed data string, which is null when parsing failed before
			// the "data" key.
			cCallBack.onCallBack(cCommit, cReq.getData());
		}else{
			TalvilinUtils.getInstance().Log("Unity调用SDK接口 SDK 没有注册该协议 callBack=null,导致没有调用对应SDK接口");
		}
	}
	
	public void connectSDKToUnity(int _errorCode,int _callBack,String _jsonData){
		TalvilinUtils.getInstance().Log("SDK调用Unity接口 errorCode="+_errorCode +" callback="+_callBack+" jsonData ="+_jsonData);
		TalvilinSDKToUnityData cData = new TalvilinSDKToUnityData(_errorCode,_callBack,_jsonData);
		String jsonStr = cData.makeRealData();
		// Delivers the JSON string to the Unity GameObject named "Main Camera", invoking its
		// connectSDKToUnity method.
		UnityPlayer.UnitySendMessage("Main Camera", "connectSDKToUnity", jsonStr);
	}
	
}
