package com.elveza.android.imessage.h5.interfaces;

import com.elveza.android.imessage.h5.model.SelfStockH5JsonInfo;

import java.util.List;

/**
 * @Introduce 模块信息回调接口
 */
public interface OnCallStockInformationBuilder {
	/**
	 * @return 自选股数据
	 */
	public SelfStockH5JsonInfo buildH5SelfStockInfo();

	/**
	 * 用于搜索框，获取上次搜索数据
	 */
	public List<? extends SelfStockH5JsonInfo> buildSearchSelfStockHistory();


	/**
	* @Introduce 快速浏览
	*/
	public List<? extends SelfStockH5JsonInfo> buildRectBrowseSelfStock();
}
