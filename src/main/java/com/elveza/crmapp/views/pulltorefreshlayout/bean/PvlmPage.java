/*
 * Holds paging parameters, a page number and a page size, and builds a default page from the
 * class-wide default values.
 */
package com.elveza.crmapp.views.pulltorefreshlayout.bean;

/**
 * 传参数的page类
 */

public class PvlmPage {

    /**
     * 第几页
     */
    public int num;

    /**
     * 分页内的元素个数
     * 每页内元素个数
     */
    public int len;

    /**
     * 默认的分页参数
     */
    public static int DEFAULT_PAGE_NUM = 1;
    public static int DEFAULT_PAGE_SIZE = 10;

    /**
     * 获取默认Page类
     *
     * @return 默认page参数
     */
    public static PvlmPage getDefaultPvlmPage() {
        // The statics are read on each call, so a reassigned default shows up in later pages.
        PvlmPage pvlmPage = new PvlmPage();
        pvlmPage.num = DEFAULT_PAGE_NUM;
        pvlmPage.len = DEFAULT_PAGE_SIZE;
        return pvlmPage;
    }

}
