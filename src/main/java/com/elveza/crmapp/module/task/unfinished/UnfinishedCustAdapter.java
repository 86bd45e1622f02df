/*
 * Shows one row per customer, with the name in tv1 and the mobile number in tv2. No click listener
 * is set, so the rows only display data.
 */
package com.elveza.crmapp.module.task.unfinished;

import android.content.Context;

import com.elveza.crmapp.data.bean.Customer;
import com.elveza.crmapp.module.customer.SimpleRecylerAdapter;
import com.elveza.crmapp.module.customer.SimpleViewHolder;

import java.util.List;

/**
 * 未完成客户列表：姓名、手机号
 */
public class UnfinishedCustAdapter extends SimpleRecylerAdapter<Customer> {

    public UnfinishedCustAdapter(Context context, List<Customer> data) {
        super(context, data);
    }

    @Override
    public void bindItem(SimpleViewHolder holder, int position) {
        Customer customer = items.get(position);
        holder.tv1.setText(customer.getCustName());
        holder.tv2.setText(customer.getMobile());
    }
}
