/*
 * Phase of a paged list: idle, reloading from the start, or appending the next page.
 */
package com.elveza.crmapp.views.pulltorefreshlayout.bean;

public enum LoadState {
    NORMAL(0),
    REFRESH(1),
    LOADMORE(2);

    private LoadState(int state) {
        this.status = state;

    }

    private int status;

}
