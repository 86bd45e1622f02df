/*
 * Fills each row of the VIP list with two texts: the customer name passed through
 * NameFormatter.safeText, and the asset value passed to NameFormatter.orDefault with "--" as the
 * default. The list it reads is the one handed to the constructor.
 */
package com.elveza.crmapp.module.customer.vip;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.module.customer.SimpleRecylerAdapter;
import com.elveza.crmapp.module.customer.SimpleViewHolder;
import com.elveza.crmapp.util.NameFormatter;

import java.util.List;

public class CustomerVipRecylerAdapter extends SimpleRecylerAdapter<CustomerItem> {

    public CustomerVipRecylerAdapter(Context context, List<CustomerItem> customerItems) {
        super(context, customerItems);
    }

    @Override
    public void bindItem(SimpleViewHolder holder, int pos) {
        CustomerItem item = items.get(pos);

        holder.tv1.setText(NameFormatter.safeText(item.getCustName()));
        holder.tv2.setText(NameFormatter.orDefault(item.getAsset(), "--"));
    }
}
