/*
 * Shows each CustomerItem as a single text row holding its name passed through NameFormatter. Rows
 * are built from item_fragment_customer_search with CustomerSearchViewHolder. Clicks are not set
 * up here; CustomerSearchFragment registers them with setItemClickListener.
 */
package com.elveza.crmapp.module.customer.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.util.NameFormatter;

import java.util.List;

public class CustomerSearchRecylerAdapter extends BaseRecyclerViewAdapter<CustomerItem> {

    public CustomerSearchRecylerAdapter(Context context, List<CustomerItem> items) {
        super(context, items);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // No click listener is attached here, unlike the reminder adapters.
        View view = inflater.inflate(R.layout.item_fragment_customer_search, parent, false);
        return new CustomerSearchViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        CustomerItem item = items.get(position);
        // The cast holds because createItemViewHolder returns only CustomerSearchViewHolder.
        CustomerSearchViewHolder viewHolder = (CustomerSearchViewHolder) holder;
        viewHolder.tv.setText(NameFormatter.formatName(item.getCustName()));
    }
}
