/*
 * Gives list adapters a shared two-text row: it inflates item_simple_content into a
 * SimpleViewHolder for every item type and leaves filling the row to subclasses through bindItem.
 */
package com.elveza.crmapp.module.customer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;

import java.util.List;

public abstract class SimpleRecylerAdapter<T> extends BaseRecyclerViewAdapter<T> {
    public SimpleRecylerAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        View view = inflater.inflate(R.layout.item_simple_content, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(final BaseViewHolder holder, final int position) {
        // The cast holds because createItemViewHolder only ever returns a SimpleViewHolder.
        bindItem((SimpleViewHolder) holder, position);
    }

    /**
     * Subclasses fill tv1 and tv2 for the row at position.
     */
    public abstract void bindItem(SimpleViewHolder holder, int position) ;
}
