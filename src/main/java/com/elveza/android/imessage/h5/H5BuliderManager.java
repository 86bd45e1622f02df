/*
 * Process-wide registry linking native code to H5 pages. It keeps one lazily created instance, a
 * map from a JS-methods class name to the builder that registered it, and four single-slot
 * listener references. Native code sets these listeners and H5-side code reads them back; nothing
 * here calls them. Each setter replaces the previous value, so the last one set wins, and a getter
 * returns null until its setter has run. The map and listener fields have no locking, so callers
 * on different threads must order their own writes and reads.
 */
package com.elveza.android.imessage.h5;

import com.elveza.android.imessage.h5.interfaces.H5PresenterBuilder;
import com.elveza.android.imessage.h5.interfaces.OnCallAccountListener;
import com.elveza.android.imessage.h5.interfaces.OnCallStockInformationBuilder;
import com.elveza.android.imessage.h5.interfaces.OnGetAppInfoListener;
import com.elveza.android.imessage.h5.interfaces.OnGetTradeInfoListener;

import java.util.HashMap;

/**
 * Description 原生页面和H5页面的中间管理类
 */
public class H5BuliderManager {
	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile H5BuliderManager sInstance;
	
	/**
	 * Description 存放h5关联对象，使得通过接口返回时，可以知道回调是哪个className触发
	 */
	private HashMap<String,H5PresenterBuilder> hashMap = new HashMap<>();
	/**
	 * Description  账号信息回调
	 */
	private OnCallAccountListener mOnCallAccountListener;
	
	/**
	 * Description    app信息回调
	 */
	private OnGetAppInfoListener mOnGetAppInfoListener;

	/**
	 * Description 模块数据回调
	 */
	private OnCallStockInformationBuilder stockInformationBuilder;
	
	/**
	 * Description 交易信息获取
	 */
	private OnGetTradeInfoListener mOnGetTradeInfoListener;

	/**
	 * Double-checked locking: the outer null test avoids taking the class lock on every call, and
	 * the inner test stops two threads that both saw null from each creating an instance.
	 */
	public static H5BuliderManager getInstance(){
		if (sInstance == null) {
			synchronized (H5BuliderManager.class) {
				if (sInstance == null) {
					sInstance = new H5BuliderManager();
				}
			}
		}
		
		return sInstance;
	}
	
	private H5BuliderManager() {
	}

	/**
	 * Keyed by the fully qualified name of the builder's JS-methods class, so a second builder for
	 * the same class replaces the first; a null builder or a null class is ignored without any
	 * signal.
	 */
	public void addWebPresenter(H5PresenterBuilder presenter) {
		if(presenter==null || presenter.getH5JsMethodsClass() ==null){
			return;
		}
		hashMap.put(presenter.getH5JsMethodsClass().getName(), presenter);
	}

	/**
	 * Returns the live map rather than a copy, so a caller that changes it changes the registry
	 * itself.
	 */
	public HashMap<String, H5PresenterBuilder> getHashMap() {
		return hashMap;
	}

	public void setOnAccountInfoListener(OnCallAccountListener onCallAccountListener){
		mOnCallAccountListener = onCallAccountListener;
	}

	public OnCallAccountListener getCallAccountListener(){
		return mOnCallAccountListener;
	}

	public void setGetAppInfoListener(OnGetAppInfoListener onGetAppInfoListener){
		mOnGetAppInfoListener = onGetAppInfoListener;
	}

	public OnGetAppInfoListener getGetAppInfoListener(){
		return mOnGetAppInfoListener;
	}
	
	public void setStockInformationBuilder(OnCallStockInformationBuilder stockInformationBuilder) {
		this.stockInformationBuilder = stockInformationBuilder;
	}
	
	public OnCallStockInformationBuilder getStockInformationBuilder() {
		return stockInformationBuilder;
	}

	public OnGetTradeInfoListener getOnGetTradeInfoListener() {
		return mOnGetTradeInfoListener;
	}

	public void setOnGetTradeInfoListener(OnGetTradeInfoListener onGetTradeInfoListener) {
		this.mOnGetTradeInfoListener = onGetTradeInfoListener;
	}
}
