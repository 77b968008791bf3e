/*
 * Keeps three static lookup tables of per-item store data, keyed by the same item ID string: a
 * display price string, a numeric price, and a count. The Put methods fill the tables and the Get
 * methods read them back, with a default when an ID has no entry. The tables are static, so every
 * instance, including the one from GetInstance, shares the same data.
 */
package com.talvilin.sdk;

import android.app.Activity;

import com.talvilin.activity.TalvilinActivity;
import com.talvilin.utils.TalvilinUtils;

import java.util.Dictionary;
import java.util.Hashtable;

public class TalvilinSDKPurchasedItems 
{
	/**
	 * Hashtable rejects null keys and values with NullPointerException, so a null _ShowPrice
	 * passed to PutAppGoodShowPrice throws even when the ID is non-null.
	 */
	private static Dictionary<String,String> appGoodShowPrice=new Hashtable<String, String>();
	private static Dictionary<String,Float> appGoodPrice=new Hashtable<String, Float>();
	private static Dictionary<String,Integer> appGoodNum=new Hashtable<String, Integer>();
	private static Activity mActivity = TalvilinActivity.getInstance();
	
	private static TalvilinSDKPurchasedItems instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static TalvilinSDKPurchasedItems GetInstance()
	{
		if (instance == null) {
			instance = new TalvilinSDKPurchasedItems();
		}
		return instance;
	}
	
	public void PutAppGoodShowPrice(String _AppGoodID,String _ShowPrice)
	{
		TalvilinUtils.getInstance().Log("PutAppGoodID:"+_AppGoodID+" ShowPrice:"+_ShowPrice);
		if (_AppGoodID!=null) {appGoodShowPrice.put(_AppGoodID, _ShowPrice);}
	}
	
	public void PutAppGoodPrice(String _AppGoodID,float price)
	{
		TalvilinUtils.getInstance().Log("PutAppGoodPrice:"+_AppGoodID+" price:"+price);
		if (_AppGoodID!=null) {appGoodPrice.put(_AppGoodID, price);}
	}
	
	public void PutAppGoodNum(String _AppGoodID,int num)
	{
		TalvilinUtils.getInstance().Log("PutAppGoodNum:"+_AppGoodID+" num:"+num);
		if (_AppGoodID!=null) {appGoodNum.put(_AppGoodID, num);}
	}
	
	/// <summary>
	/// 获取第三方商品显示价格
	/// </summary>
	public String GetAppGoodShowPrice(String _AppGoodID)
	{
		// A null _AppGoodID makes Hashtable.get throw here, before any logging.
		String price = appGoodShowPrice.get(_AppGoodID);
		TalvilinUtils.getInstance().Log("获取第三方平台商品显示价格:"+_AppGoodID);
		// A missing or empty entry becomes the literal text "null", so callers always receive a
		// non-null string.
		if (price == null || price.isEmpty()) {price = "null";}		
		return price;
	}
	
	/// <summary>
	/// 获取第三方商品统计价格
	/// </summary>
	public float GetAppGoodPrice(String _AppGoodID)
	{
		float price = 0;
		// A missing ID falls through with price still 0, so callers cannot tell an unknown item
		// from one stored with price 0.
		if (appGoodPrice.get(_AppGoodID)==null)
		{
			
			TalvilinUtils.getInstance().Log("获取第三方平台商品统计价格"+" _AppGoodID:"+_AppGoodID+" appGoodPrice.get(_AppGoodID) == null");
		}
		else
		{
			price = appGoodPrice.get(_AppGoodID);			
			TalvilinUtils.getInstance().Log("获取第三方平台商品统计价格"+" _AppGoodID:"+_AppGoodID+" price="+price);
		}
		return price;
	}
	
	/// <summary>
	/// 获取第三方商品包含虚拟货币个数
	/// </summary>
	public float GetAppGoodNum(String _AppGoodID)
	{
		float f = 0;
		if (appGoodNum.get(_AppGoodID)==null)
		{
			
			TalvilinUtils.getInstance().Log("获取第三方平台商品钻石个数"+" _AppGoodID:"+_AppGoodID+" appGoodNum.get(_AppGoodID) == null");
		}
		else
		{
			// The stored int is widened to float on return, so a stored 60 comes back as 60.0f; a
			// missing ID returns 0.
			int num =appGoodNum.get(_AppGoodID);
			f = num;
			TalvilinUtils.getInstance().Log("获取第三方平台商品钻石个数"+" _AppGoodID:"+_AppGoodID+" num="+num);
		}		
		return f;
	}
}
