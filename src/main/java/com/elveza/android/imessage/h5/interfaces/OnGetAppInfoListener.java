/*
 * Single-method hook, stored in H5BuliderManager, that returns an AppInfo.
 */
package com.elveza.android.imessage.h5.interfaces;

import com.elveza.android.imessage.h5.model.AppInfo;

public interface OnGetAppInfoListener {
	AppInfo getAppInfo();
}
