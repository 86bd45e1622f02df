/*
 * Binds customer items into the shared simple row. The first text shows the formatted customer
 * name and the second shows the asset, with "--" passed as the fallback to formatOrDefault. Rows
 * are read from the list given to the constructor.
 */
package com.elveza.crmapp.module.announcement.drafts;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.module.customer.SimpleRecylerAdapter;
import com.elveza.crmapp.module.customer.SimpleViewHolder;
import com.elveza.crmapp.util.NameFormatter;

import java.util.List;

public class AnnouncementDraftsRecylerAdapter extends SimpleRecylerAdapter<CustomerItem> {

    public AnnouncementDraftsRecylerAdapter(Context context,
                                            List<CustomerItem> items) {
        super(context, items);
    }

    @Override
    public void bindItem(SimpleViewHolder viewHolder, int position){
        CustomerItem item = items.get(position);
        viewHolder.tv1.setText(NameFormatter.formatName(item.getCustName()));
        viewHolder.tv2.setText(NameFormatter.formatOrDefault(item.getAsset(),"--"));
    }



}
