/*
 * Extends BaseWebConstant with more keys and tag values for a web page: data bundle, default
 * title, function flag, layer type, several is-flags, screen orientation, theme, title-bar type,
 * phone and trade-account binding, and a user-info bundle. Its result codes are offsets from
 * RESULTCODE_H5_CLOSE_NORMAL, so all close results share one range. They stay distinct only as
 * long as each new code uses an unused offset.
 */
package com.elveza.android.imessage.h5.constant;

/**
 * Description WebActivity相关常量定义
 */
public class WebConstant extends BaseWebConstant {
	/**
	 * Description 数据部分（bundle）
	 * Object.class
	 */
	public static final String EXTRA_BUNDLE = "bundle";

	public static final String EXTRA_DEFAULT_TITLE = "title";

	public static final String EXTRA_FUNC_FLAG = "TAG";

	public static final String EXTRA_IS_LAYER_TYPE_SOFTWARE = "is_layer_type_software";

	public static final String EXTRA_IS_DATA = "isData";

	public static final String EXTRA_ISCFH = "isCFH";

	public static final String EXTRA_ISTRADE = "isTrade";

	public static final String EXTRA_ISPAY = "ispay";

	public static final String EXTRA_ISFUND = "isfund";
	
	public static final String EXTRA_ISF10 = "isF10";
	
	/**
	 * Description String.class
	 * 默认H5 屏幕方向  一般是在首次打开页面使用
	 */
	public static final String EXTRA_SCREEN_ORIENTATION = "screenOrientation";
	/**
	 * Description String.class
	 * 屏幕方向
	 */
	public static final String TAG_SCREEN_ORIENTATION_LANDSCAPE = "landscape";
	/**
	 * Paired with TAG_SCREEN_ORIENTATION_LANDSCAPE as the two values read under
	 * EXTRA_SCREEN_ORIENTATION.
	 */
	public static final String TAG_SCREEN_ORIENTATION_PORTRAIT = "portrait";

	/**
	 * Description int
	 * 页面关闭的返回码，可以用于回调页面做相关事情
	 */
	public static final int RESULTCODE_H5_CLOSE_POSTQUESTION_WINDOW = RESULTCODE_H5_CLOSE_NORMAL + 3;//提问页面关闭



	/**
	 * Description String.class
	 * h5主题 id   w 白  b 黑   d默认，自适应   ,并且增加扩展属性，用于指定是在h5 title栏上面进行分享，还是在原生的标题上响应
	 */
	public static final String EXTRA_THEMETYPE = "supportThemeType";
	public static final String TAG_THEME_W = "w";
	public static final String TAG_THEME_B = "b";
	public static final String TAG_THEME_DEFAULT = "d";

	/**
	 * Description String.class
	 * 标题栏类型
	 * trans 透明
	 */
	public static final String EXTRA_TITLEBAR_TYPE = "titlebartype";

	public static final String TAG_TITLEBAR_TRAN = "trans";
	public static final String TAG_TITLEBAR_DEFAULT = "default";




	/**
	 * Description H5 绑定手机号接口参数
	 */
	public static final String EXTRA_BIND_PHONE_NO_ACTIVITY = "bind_phone_no_activity";


	/**
	 * Description H5 绑定实盘开户（点击关闭按钮时在Intent中传递的参数）
	 */
	public static final String EXTRA_BIND_TRADEACCOUNT_ISCLOSE_ACTIVITY = "bindtradeaccountcloase";

	/**
	 * Description 点击绑定成功、失败关闭H5后需要在Intent中传递的数据
	 */
	public static final String KEY_BIND_MSG = "bind_msg";

	/**
	 * 4096 + 1 = 4097. Offsets 1, 2 and 3 are already taken by bind success, bind failure and the
	 * question-window close, so a new code must pick another offset.
	 */
	public static final int RESULTCODE_BIND_SUCCESS = RESULTCODE_H5_CLOSE_NORMAL + 1;

	/**
	 * 4096 + 2 = 4098, one above RESULTCODE_BIND_SUCCESS.
	 */
	public static final int RESULTCODE_BIND_FAILL = RESULTCODE_H5_CLOSE_NORMAL + 2;

	public static final String HELPCENTER_URL = "http://help.example/helper/";

	//传递用户信息的bundle
	public static final String BUNDLE_KEY_TRADE_USERINFO = "trade_uesrinfo";


}
