/*
 * Puts the activity window into sticky immersive full screen and keeps it there. Whenever a change
 * reports the fullscreen flag cleared, the listener sets the same flags again. It reaches the
 * window through TalvilinActivity.getInstance, so it must not be called before that activity's
 * onCreate.
 */
package com.talvilin.utils;

import android.view.View;

import com.talvilin.activity.TalvilinActivity;

public class TalvilinSystemUi {

	private static final int HIDE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	private static TalvilinSystemUi instance = null;

	public static TalvilinSystemUi getInstance() {
		if (instance == null) {
			instance = new TalvilinSystemUi();
		}
		return instance;
	}

	public void registUiChangeListen() {
		final View decorView = TalvilinActivity.getInstance().getWindow().getDecorView();
		decorView.setSystemUiVisibility(HIDE_FLAGS);
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// The fullscreen bit is zero once the status bar has come back, for example after
				// a swipe.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
					decorView.setSystemUiVisibility(HIDE_FLAGS);
				}
			}
		});
	}
}
