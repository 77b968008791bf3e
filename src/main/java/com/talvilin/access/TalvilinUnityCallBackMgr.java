/*
 * Keeps the table of Unity request handlers, keyed by an integer made from the main and sub id.
 * Registration and lookup compute the same key, so a handler is found only for the exact pair it
 * was registered under.
 */
package com.talvilin.access;

import java.util.HashMap;
import java.util.Map;

public class TalvilinUnityCallBackMgr {
	private static TalvilinUnityCallBackMgr _m_dInstance = new TalvilinUnityCallBackMgr();
	private Map<Integer, TalvilinUnityCallBackInterface> _m_mCallBackMap = null;
	public static TalvilinUnityCallBackMgr getInstance(){
		if(_m_dInstance == null){
			_m_dInstance = new TalvilinUnityCallBackMgr();
		}
		return _m_dInstance;
	}
	
	public TalvilinUnityCallBackMgr(){
		_m_mCallBackMap = new HashMap<Integer, TalvilinUnityCallBackInterface>();
	}
	/**
	 * The key is mainId + 100*subId. For example, (1, 10) gives 1 + 1000 = 1001, and (2, 2) gives
	 * 2 + 200 = 202.
	 */
	public int getCallBackSerialize(int _mainId,int _subId){
		return _mainId + 100*_subId;
	}
	
	public int regCallBack(int _mainId,int _subId,TalvilinUnityCallBackInterface _callBack){
		int serializeId = 0;
		if(_callBack == null){
			return serializeId;
		}
		serializeId = getCallBackSerialize(_mainId, _subId);
		// On a duplicate key the first handler stays and the new one is dropped, but the key is
		// still returned. A null handler returns 0 without registering anything.
		if(!_m_mCallBackMap.containsKey(serializeId)){
			_m_mCallBackMap.put(serializeId, _callBack);
		}
		return serializeId;
	}
	
	/**
	 * Returns the handler without removing it, so it serves every later request with the same ids.
	 * Returns null when none is registered.
	 */
	public TalvilinUnityCallBackInterface popCallbackDealer(int _mainId,int _subId){
		TalvilinUnityCallBackInterface ret = null;
		int serializeId = getCallBackSerialize(_mainId,_subId);
		if(_m_mCallBackMap.containsKey(serializeId)){
			ret = _m_mCallBackMap.get(serializeId);
		}
		return ret;
	}
	
	
}
