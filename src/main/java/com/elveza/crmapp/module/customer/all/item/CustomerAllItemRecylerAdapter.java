/*
 * Shows each customer as a simple row, with the name on the left and the asset on the right, both
 * passed through NameFormatter.
 */
package com.elveza.crmapp.module.customer.all.item;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.module.customer.SimpleRecylerAdapter;
import com.elveza.crmapp.module.customer.SimpleViewHolder;
import com.elveza.crmapp.util.NameFormatter;

import java.util.List;

public class CustomerAllItemRecylerAdapter extends SimpleRecylerAdapter<CustomerItem> {
    public CustomerAllItemRecylerAdapter(Context context, List<CustomerItem> data) {
        super(context, data);
    }

    @Override
    public void bindItem(SimpleViewHolder holder, int position) {
        // items is the list the fragment passed in, so position matches the index in the
        // presenter's list.
        CustomerItem item = items.get(position);
        holder.tv1.setText(NameFormatter.format(item.getCustName()));
        holder.tv2.setText(NameFormatter.format(item.getAsset(),"--"));
    }
}
