/*
 * Request window for one page, a cursor plus a size; createDefault copies the mutable static
 * defaults, cursor 1 and size 20, at call time.
 */
package com.elveza.crmapp.views.pulltorefreshlayout.bean;

public class PageParam {
    public int cursor;
    public  int size;

    public static int defaultStart = 1;
    public static int defaultSize = 20;

    public static PageParam createDefault()
    {
        PageParam pageParam = new PageParam();
        pageParam.cursor = defaultStart;
        pageParam.size = defaultSize;
        return pageParam;
    }

}
