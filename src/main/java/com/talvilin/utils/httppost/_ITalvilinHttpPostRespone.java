/*
 * Callback for a POST: the response body on success, otherwise an error code.
 */
package com.talvilin.utils.httppost;

public interface _ITalvilinHttpPostRespone {
	public void onSuc(String _respone);
	public void onFaile(int _errorCode);
}
