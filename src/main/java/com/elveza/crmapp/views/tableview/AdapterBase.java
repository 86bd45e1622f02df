package com.elveza.crmapp.views.tableview;

/**
 * 表格适配器抽象类
 */

abstract class AdapterBase {
}
