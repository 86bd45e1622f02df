/*
 * Binds each open-process record to a two-text row: tv1 gets the customer name and tv2 the process
 * end time, both read from the items list kept by SimpleRecylerAdapter.
 */
package com.elveza.crmapp.module.customer.process;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerOpenProcess;
import com.elveza.crmapp.module.customer.SimpleRecylerAdapter;
import com.elveza.crmapp.module.customer.SimpleViewHolder;

import java.util.List;

public class OpenProcessRecyclerAdapter extends SimpleRecylerAdapter<CustomerOpenProcess> {

  public OpenProcessRecyclerAdapter(Context context, List<CustomerOpenProcess> items) {
    super(context, items);
  }

  @Override public void bindItem(SimpleViewHolder holder, int position) {
    CustomerOpenProcess process = items.get(position);
    holder.tv1.setText(process.getCustName());
    holder.tv2.setText(process.getProcessEndTime());
  }
}
