package com.elveza.android.imessage.h5.model;

/**
 * 自选股信息（由宿主的OnCallStockInformationBuilder提供）
 */
public class SelfStockH5JsonInfo extends BaseH5JsonInfo {
}
