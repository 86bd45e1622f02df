/*
 * Factory registered in H5BuliderManager under the name of the class that getH5JsMethodsClass
 * returns; create builds a presenter for a given web view.
 */
package com.elveza.android.imessage.h5.interfaces;

import com.elveza.android.imessage.h5.presenter.BaseWebPresenter;

/**
 * Description JS 接口Builder
 */
public interface H5PresenterBuilder {
	BaseWebPresenter create(IH5WebView webView);

	Class getH5JsMethodsClass();
}
