/*
 * Handles request (10, 1), which reports a numbered event. onCallBack copies the known keys from
 * Unity's JSON into fields and replies with a language ID only when eventIndex is 0. It then posts
 * the event to eventURL and feeds AppsFlyer. When eventIndex is 4 and that post succeeds,
 * openFansWeb posts to fansURL and opens any share_url it gets back. One instance serves every
 * such request, so the fields carry over between calls.
 */
package com.talvilin.access.protocol.Unitytosdk;

import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.talvilin.access.MachanistUnityCommitter;
import com.talvilin.access.TalvilinUnityCallBackInterface;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.utils.TalvilinUtils;
import com.talvilin.utils.httppost.TalvilinHttpPostUtils;
import com.talvilin.utils.httppost._ITalvilinHttpPostRespone;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_010_001_TestEventIndexOp implements TalvilinUnityCallBackInterface {
	/**
	 * Stays -1 until a request supplies eventIndex. Keys absent from a later request keep the
	 * previous request's values.
	 */
	private int _m_iEventIndex = -1;
	private String _m_sOpTime = "";
	private String _m_sEmail = "";
	private String _m_sFansURL = "";
	private String _m_sEventURL = "";
	private int _m_iLanguageID = 1;
	
	@Override
	public void onCallBack(MachanistUnityCommitter _committer, String _data) {
		// Null data or a null committer ends the call before any field changes or any post.
		if(_data == null || _committer == null){
			return;
		}
		TalvilinUtils.getInstance().Log("SDK收到unity调用 _data="+_data);
		try {
			JSONObject json = new JSONObject(_data);
			if(json.has("eventIndex")){
				_m_iEventIndex = json.getInt("eventIndex");
			}
			if(json.has("opTime")){
				_m_sOpTime = json.getString("opTime");
			}
			if(json.has("email")){
				_m_sEmail = json.getString("email");
			}
			if(json.has("fansURL")){
				_m_sFansURL = json.getString("fansURL");
			}
			if(json.has("eventURL")){
				_m_sEventURL = json.getString("eventURL");
			}
		} catch (JSONException e) {
			// A parse error stops reading the remaining keys, but the event is still posted with
			// whatever the fields hold.
			e.printStackTrace();
		}
		TalvilinUtils.getInstance().Log("解析json字符串得到数据 eventIndex = "+_m_iEventIndex+ " opTime="+_m_sOpTime+" email="+_m_sEmail
				+" FansURL"+_m_sFansURL+" evenURL"+_m_sEventURL);
		
		if(_m_iEventIndex == 0){//激活时回调unity语言ID
			// The language ID becomes 4 if this string contains "ru", 8 if it contains "tr", and
			// otherwise keeps its current value, initially 1. It is never reset, so after one "ru"
			// match it stays 4 on later calls.
			String cLanguage = TalvilinUtils.getInstance().getLanguage();
			if(cLanguage.contains("ru")){
				_m_iLanguageID = 4;
			}else if(cLanguage.contains("tr")){
				_m_iLanguageID = 8;
			}
			JSONObject json = new JSONObject();
			try {
				json.put("eventIndex", _m_iEventIndex);
				json.put("language", _m_iLanguageID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			TalvilinUtils.getInstance().Log("SDK回调unity语言ID 本地语言:"+cLanguage+" 转化为ID="+_m_iLanguageID);
			_committer.commitSuc(json.toString());
		}
		
		// Both run for every request, after any reply, so the event post goes out for every index.
		processEventIndex();
		AppsFlyerPlugin();
	}
	
	private void processEventIndex(){
		TalvilinUtils.getInstance().Log("开始封装埋点数据");
		// The anonymous callback can only capture a final local. This copy keeps this request's
		// index even if the field changes before the callback runs.
		final int eventIndex = _m_iEventIndex; 
		JSONObject eventJsonData = new JSONObject();
		try {
			eventJsonData.put("event_index", _m_iEventIndex);
			eventJsonData.put("mac_address", TalvilinUtils.getInstance().getWifiMac(TalvilinActivity.getInstance()));
			eventJsonData.put("info", "");
			eventJsonData.put("op_time", _m_sOpTime);
			eventJsonData.put("email", _m_sEmail);
			eventJsonData.put("lang", _m_iLanguageID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TalvilinUtils.getInstance().Log("开始封装埋点数据数据 jsonData="+eventJsonData.toString()+" url="+_m_sEventURL);
		TalvilinHttpPostUtils.getInstance().postDataByAJ(_m_sEventURL, eventJsonData.toString(), new _ITalvilinHttpPostRespone() {
			@Override
			public void onSuc(String _jsonString) {
				TalvilinUtils.getInstance().Log("收到HttpPost回调: 发送数据成功 jsonString="+_jsonString);
				// Only index 4 chains the fans-page request, and only on success; a failure is
				// just logged.
				if(eventIndex == 4){
					TalvilinUtils.getInstance().Log("eventIndex ==4 发生邮件成功,打开粉丝页");
					openFansWeb();
				}
			}
			@Override
			public void onFaile(int _code) {
				TalvilinUtils.getInstance().Log("收到HttpPost回调:发送数据失败");
			}
			
		});
	}
	
	/**
	 * Reads the email and language from the fields at the time it is called, so values from a
	 * request handled in between would be sent.
	 */
	private void openFansWeb(){
		TalvilinUtils.getInstance().Log("开始封装粉丝页数据");
		JSONObject fansJsonData = new JSONObject();
		try {
			fansJsonData.put("gameid", 5);
			fansJsonData.put("lang", _m_iLanguageID);
			fansJsonData.put("type", 1);
			fansJsonData.put("email", _m_sEmail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		TalvilinUtils.getInstance().Log("开始封装粉丝页数据 jsonData="+fansJsonData.toString()+" url="+_m_sFansURL);
		TalvilinHttpPostUtils.getInstance().postDataByAJ(_m_sFansURL, fansJsonData.toString(), new _ITalvilinHttpPostRespone() {
			@Override
			public void onSuc(String _jsonString) {
				TalvilinUtils.getInstance().Log("收到HttpPost回调: 发送数据成功 jsonString="+_jsonString);
				try { 
					JSONObject json = new JSONObject(_jsonString);
					// The page opens only when the reply parses as JSON and has a share_url key;
					// otherwise nothing is shown.
					if(json.has("share_url")){
						String url = json.getString("share_url");
						TalvilinUtils.getInstance().openWeb(url);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFaile(int _code) {
				TalvilinUtils.getInstance().Log("收到HttpPost回调:发送数据失败");
			}
			
		});
	}
	
	private void AppsFlyerPlugin(){
		// Index 0 starts AppsFlyer tracking. Index 4 records a "fans" event right away, without
		// waiting for the fans-page post. Other indexes send nothing to AppsFlyer.
		if(_m_iEventIndex == 0){
			TalvilinUtils.getInstance().Log("AppsFlyer激活");
			Settings.Secure.getString(TalvilinActivity.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
			AppsFlyerLib.getInstance().setImeiData(TalvilinUtils.getInstance().getOpenUDID());
			AppsFlyerLib.getInstance().setAndroidIdData("");
			AppsFlyerLib.getInstance().startTracking(TalvilinActivity.getInstance().getApplication(), "YOUR_APPSFLYER_DEV_KEY");
		}else if(_m_iEventIndex == 4){
			TalvilinUtils.getInstance().Log("AppsFlyer fans 埋点");
			AppsFlyerLib.getInstance().trackEvent(TalvilinActivity.getInstance(), "fans", null);
		}
	}
}
