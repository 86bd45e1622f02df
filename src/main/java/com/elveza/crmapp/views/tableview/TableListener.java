package com.elveza.crmapp.views.tableview;

/**
 *
 * 监听表格状态
 * 提供表格绑定后的 数据行 单元格 的点击事件
 */

public interface TableListener {
    /**
     * 表绑定完成后的回调
     */
    public void onBind(TableView v);

    /**
     * 表中的单元格项目点击时的回调
     */
    public void onItemClick(TableView userContent,int x, int y);
}
