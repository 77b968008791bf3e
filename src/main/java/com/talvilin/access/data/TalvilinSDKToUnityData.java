/*
 * Builds the JSON text sent to Unity, an object whose keys are errorcode, callback (the request's
 * serial) and data (the payload string).
 */
package com.talvilin.access.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TalvilinSDKToUnityData {
	private int _m_iErrorCode = 0;
	private int _m_iCallBack = 0;  
	private String _m_sData = "";

	public TalvilinSDKToUnityData(int _errorCode,int _callBack,String _jsonData){
		_m_iErrorCode = _errorCode;
		_m_iCallBack = _callBack;
		_m_sData = _jsonData;
	}
	
	public String makeRealData(){
		JSONObject json = new JSONObject();
		try {
			json.put("errorcode", _m_iErrorCode);
			json.put("callback", _m_iCallBack);
			json.put("data", _m_sData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
