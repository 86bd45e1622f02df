/*
 * Wraps a vertical RecyclerView as the content of a PvlmLayout, so it gains pull-to-refresh with
 * load-more switched off by the parent constructor, and setAdapter hands the adapter straight to
 * that inner list.
 */
package com.elveza.crmapp.views.pulltorefreshlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class CrmRecyclerView extends PvlmLayout {
    private RecyclerView recyclerView;

    public CrmRecyclerView(Context c) {
        super(c);
        LinearLayoutManager layoutManager = new LinearLayoutManager(c);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = new RecyclerView(c);
        setRefreshContent(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

}
