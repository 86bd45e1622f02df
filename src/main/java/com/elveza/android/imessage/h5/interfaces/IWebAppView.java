package com.elveza.android.imessage.h5.interfaces;

import android.view.View;

/**
 * Description 沉淀app层
 */
public interface IWebAppView {

	/**
	 * Description
	 * 获取app层的标题
	 */
	View getTitleBar();
}
