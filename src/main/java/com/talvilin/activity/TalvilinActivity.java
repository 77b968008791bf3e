/*
 * Host activity that forwards its lifecycle callbacks to TalvilinPlatformAccess and
 * TalvilinStatistical and keeps the latest created instance in a static. onCreate stores itself
 * first, then registers protocols and starts both SDK parts, so they can reach the activity
 * through getInstance. onDestroy reaches only the statistics part, activity results go to platform
 * access, and permission results go to TalvilinPermissionsMgr.
 */
package com.talvilin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvilin.access.protocol.TalvilinProtocolMgr;
import com.talvilin.sdk.TalvilinPlatformAccess;
import com.talvilin.statistical.TalvilinStatistical;
import com.talvilin.utils.TalvilinPermissionsMgr;

public class TalvilinActivity extends Activity {

	/**
	 * Null until the first onCreate; onDestroy leaves it set, so it can still point to a destroyed
	 * activity.
	 */
	private static TalvilinActivity instance = null;

	public static TalvilinActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the SDK calls below, because code such as TalvilinSystemUi reaches the
		// window through getInstance.
		instance = this;
		TalvilinProtocolMgr.getInstance().regProtocol();
		TalvilinPlatformAccess.getInstance().onCreat(savedInstanceState);
		TalvilinStatistical.getInstance().onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		TalvilinPlatformAccess.getInstance().onStart();
		TalvilinStatistical.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		TalvilinPlatformAccess.getInstance().onRestart();
		TalvilinStatistical.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalvilinPlatformAccess.getInstance().onResume();
		TalvilinStatistical.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalvilinPlatformAccess.getInstance().onPause();
		TalvilinStatistical.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		TalvilinPlatformAccess.getInstance().onStop();
		TalvilinStatistical.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Platform access gets no destroy call, only statistics does.
		TalvilinStatistical.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TalvilinPlatformAccess.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The permissions manager continues SDK start-up from here once its own request returns.
		TalvilinPermissionsMgr.GetInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
