/*
 * Receives a click or a long click on a row, with its position.
 */
package com.elveza.crmapp.base;

import android.view.View;

/**
 * 回收器视图项的点击侦听器的基类
 * 
 */
public interface ItemClickListener {
	
	void onItemClick(View view, int postion);
	
	void onItemLongClick(View view, int postion);
}
