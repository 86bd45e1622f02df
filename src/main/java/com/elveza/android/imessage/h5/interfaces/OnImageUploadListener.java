/*
 * Callback given a JS callback string, an image path and a camera flag.
 */
package com.elveza.android.imessage.h5.interfaces;

public interface OnImageUploadListener {
	void douImageUpload(String jsCallBack, String imagePath, boolean isCamera);
}
