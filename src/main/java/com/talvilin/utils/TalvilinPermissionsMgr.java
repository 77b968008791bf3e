/*
 * Gates SDK start on runtime permissions. InitPermissionsMgr collects the manifest's requested
 * permissions that are not yet granted and either calls processSDKInit at once or asks the user
 * for them. The answer, routed here from TalvilinActivity, then calls processSDKInit.
 */
package com.talvilin.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvilin.sdk.TalvilinPlatformAccess;

import java.util.ArrayList;
import java.util.List;

public class TalvilinPermissionsMgr {

	private static final int REQUEST_CODE_PERMISSIONS = 1;
	private static TalvilinPermissionsMgr instance = null;

	public static TalvilinPermissionsMgr GetInstance() {
		if (instance == null) {
			instance = new TalvilinPermissionsMgr();
		}
		return instance;
	}

	public void InitPermissionsMgr(Activity activity) {
		// If the package lookup throws, this stays empty and start-up goes ahead as if everything
		// were granted.
		List<String> missing = new ArrayList<String>();
		try {
			String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions;
			for (int i = 0; requested != null && i < requested.length; i++) {
				if (activity.checkSelfPermission(requested[i]) != PackageManager.PERMISSION_GRANTED) {
					missing.add(requested[i]);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			TalvilinUtils.getInstance().LogError("TalvilinPermissionsMgr:InitPermissionsMgr() " + e.toString());
		}
		if (missing.isEmpty()) {
			TalvilinPlatformAccess.getInstance().processSDKInit();
			return;
		}
		TalvilinUtils.getInstance().Log("TalvilinPermissionsMgr:InitPermissionsMgr() 申请权限 " + missing);
		activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the request code is checked, so start-up continues whether or not anything was
		// granted.
		if (requestCode == REQUEST_CODE_PERMISSIONS) {
			TalvilinPlatformAccess.getInstance().processSDKInit();
		}
	}
}
