/*
 * Binds each CustomerItem to the two-text row of SimpleRecylerAdapter. The first text view shows
 * the formatted customer name; the second shows the formatted asset, with "--" passed to the
 * formatter as the fallback.
 */
package com.elveza.crmapp.module.customer.filter.result;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.module.customer.SimpleRecylerAdapter;
import com.elveza.crmapp.module.customer.SimpleViewHolder;
import com.elveza.crmapp.util.NameFormatter;

import java.util.List;

public class CustomerFilterResultRecylerAdapter extends SimpleRecylerAdapter<CustomerItem> {

    public CustomerFilterResultRecylerAdapter(Context context,
                                              List<CustomerItem> items) {
        super(context, items);
    }

    @Override
    public void bindItem(SimpleViewHolder holder, int position) {
        CustomerItem item = items.get(position);
        holder.tv1.setText(NameFormatter.format(item.getCustName()));
        holder.tv2.setText(NameFormatter.format(item.getAsset(), "--"));
    }

}
