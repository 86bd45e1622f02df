/*
 * Root contract for presenters: subscribe and unSubscribe default to no-ops, and dismissLoading
 * must be implemented.
 */
package com.elveza.crmapp.base;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有presenter的顶级接口，presenter需要继承此接口。
 * 
 */
public interface BasePresenter {
    
	/**
	 * As an interface field this list is static and shared by every presenter.
	 */
	List<DisposableObserver>  observers = new ArrayList<DisposableObserver>();
	
	/**
	 * 订阅
	 * 
	 */
	default void subscribe() {
	}
	
	/**
	 * 取消订阅
	 */
	default void unSubscribe() {
	}

	void dismissLoading();
	
}
