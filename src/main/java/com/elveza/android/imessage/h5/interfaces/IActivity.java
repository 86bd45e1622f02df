/*
 * Lifecycle callbacks an activity forwards to its web component: destroy, activity result, new
 * intent, pause and resume.
 */
package com.elveza.android.imessage.h5.interfaces;

import android.content.Intent;

/**
 * Description Activity通知接口
 */
public interface IActivity {
	void onDestroy();
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onNewIntent(Intent intent);
	void onPause();
	void onResume();
}
