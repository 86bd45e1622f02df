package com.elveza.android.imessage.h5.interfaces;

import org.json.JSONObject;

/**
 * Description    social模块交互事件
 */
public interface OnCallSocialListener {
	//显示分享弹窗
	public void onShowShareDialog(String querycode,String qqcode,String wxcode,String
codpycode,String sinacode,JSONObject webJSObject);

	//分享到QQ
	public void onShareToQQ(String title, String content, String url, String imageUrl,JSONObject webJSObject);

	//分享到新浪微博
	public void onShareToSinaWeibo(String title, String content, String url, String imageUrl,JSONObject webJSObject);

	//分享到微信
	public void onShareToWeChat(String title, String content, String url, String imageUrl,JSONObject webJSObject);

	//分享到微信朋友圈
	public void onShareToWeChatPYQ(String title, String content, String url, String imageUrl,JSONObject webJSObject);

	//分享到腾讯微博
	public void onShareToTencentWeibo(String title, String content, String url, String imageUrl,JSONObject webJSObject);

	//微信授权
	public void onWeChatAuth();

}
