/*
 * Parses Unity's request JSON into a main id, sub id, callback serial and data string, which drive
 * handler lookup and reply routing.
 */
package com.talvilin.access.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TalvilinUnityToSDKData {
	private int _m_iMainId = 0;
	private int _m_iSubId = 0;
	private int _m_iCallBack = 0;
	private String _m_sData;
	public TalvilinUnityToSDKData(String _JsonStr){
		// Null or empty input leaves the ids and callback at 0 and the data null.
		if(_JsonStr != null && !_JsonStr.isEmpty()){
			try {
				JSONObject json = new JSONObject(_JsonStr);
				// Keys are read in order, and a missing or mistyped key throws. Earlier fields
				// then keep their parsed values and later ones keep their defaults. For example, a
				// missing "callback" key leaves callback at 0 and data null.
				_m_iMainId = json.getInt("mainId");
				_m_iSubId = json.getInt("subId");
				_m_iCallBack = json.getInt("callback");
				_m_sData = json.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public int getMainId(){
		return _m_iMainId;
	}
	public int getSubId(){
		return _m_iSubId;
	}
	public int getCallBack(){
		return _m_iCallBack;
	}
	public String getData(){
		return _m_sData;
	}
}
