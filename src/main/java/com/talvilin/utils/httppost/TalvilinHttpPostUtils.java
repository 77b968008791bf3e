/*
 * Sends a JSON string by HTTP POST on a new background thread and reports back through the
 * callback, if one is given: the response body as text on status 200, the status code on any other
 * status, or -1 when anything throws.
 */
package com.talvilin.utils.httppost;

import com.talvilin.utils.TalvilinUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class TalvilinHttpPostUtils {
	/**
	 * Created when the class loads, so getInstance returns this same object.
	 */
	private static TalvilinHttpPostUtils _m_mInstance = new TalvilinHttpPostUtils();
	public static TalvilinHttpPostUtils getInstance(){
		if(_m_mInstance==null){
			_m_mInstance = new TalvilinHttpPostUtils();
		}
		return _m_mInstance;
	}
	/**
	 * 用异步请求将数据以POST的方式提交到服务器上
	 */
	public void postDataByAJ(final String _url, final String _postJsonData, final _ITalvilinHttpPostRespone _httpPostRespone){
		TalvilinUtils.getInstance().Log("调用Http Post, URL= "+_url +" postData="+_postJsonData);
		// The method returns at once, and the callbacks run on this new thread, not the caller's.
		new Thread() {  
	         public void run() {  
	        	 HttpClient httpclient = new DefaultHttpClient();
	        	 try {  
	                HttpPost httppost = new HttpPost(_url);
	                // 添加 http 头信息 
	                httppost.addHeader("Content-Type", "application/json");
	                // The header above marks the body as JSON; here it is encoded as UTF-8.
	                HttpEntity requestEntity = new StringEntity(_postJsonData,"UTF-8");
	                httppost.setEntity(requestEntity); 
	                HttpResponse response = httpclient.execute(httppost);
	                TalvilinUtils.getInstance().Log("调用Http Post, 回调 ");
	                int code = response.getStatusLine().getStatusCode();
	                // code = 200 时 post 成功   
	                if(code==200){
	                	if(_httpPostRespone!=null){
	                        HttpEntity entity = response.getEntity();
	                        _httpPostRespone.onSuc(EntityUtils.toString(entity));
	                	}
	                }else{
	                	if(_httpPostRespone!=null){
	                		_httpPostRespone.onFaile(code);
	                	}
	                }
	        		 //异常 
	                }
	        		 catch (Exception e) {
	        			 // Any exception, including one thrown inside onSuc, is reported as -1.
	        			 if(_httpPostRespone!=null) _httpPostRespone.onFaile(-1);
	        		 } finally {
	        			 // Runs on every path, so each call's client is shut down after its single
	        			 // request.
	        			 httpclient.getConnectionManager().shutdown();
	        		 }
	         }  
	     }.start(); 

	}
	
	

}
