package com.elveza.android.imessage.interfaces;

import android.widget.ImageView;

/**
 * 圆角图片设置接口。<br>
 * 基础库需要设置圆角图片时，可调用该接口的实现类设置。
 */
public interface IMImageInterface {

	/**
	 * 设置圆角图片
	 *
	 * @param url
	 *            图片地址
	 * @param imageView
	 *            设置的图片
	 * @param roundRatio
	 *            圆角角度
	 * @param defaultResId
	 *            默认图片id
	 */
	public void loadRoundImage(String url, ImageView imageView, int roundRatio, int defaultResId);

}
