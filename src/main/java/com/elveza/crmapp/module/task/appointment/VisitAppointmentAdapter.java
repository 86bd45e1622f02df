/*
 * Shows one row per appointment, with the customer name in tv1 and the date and time in tv2.
 * Tapping a row opens VisitRecordActivity with that Appointment passed under the extra key
 * "APPOINTMENT". A long click does nothing.
 */
package com.elveza.crmapp.module.task.appointment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.data.bean.Appointment;
import com.elveza.crmapp.module.customer.SimpleRecylerAdapter;
import com.elveza.crmapp.module.customer.SimpleViewHolder;

import java.util.List;

/**
 * 预约拜访列表，点击条目进入拜访记录填写
 */
public class VisitAppointmentAdapter extends SimpleRecylerAdapter<Appointment> {

    public VisitAppointmentAdapter(final Context context, List<Appointment> data) {
        super(context, data);
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, VisitRecordActivity.class);
                // The item is looked up by the tapped position when the tap happens, so it
                // reflects the contents of items at that moment.
                intent.putExtra("APPOINTMENT", items.get(position));
                context.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    @Override
    public void bindItem(SimpleViewHolder holder, int position) {
        Appointment appointment = items.get(position);
        holder.tv1.setText(appointment.getCustName());
        // The date and time are joined with a single space. If either part is null, Java string
        // concatenation prints it as the word null.
        holder.tv2.setText(appointment.getAppointmentDate() + " " + appointment.getAppointmentTime());
    }
}
