/*
 * Binds each call record to a two-line row: the customer name passed through NameFormatter, and
 * the contact time cut to minutes by formatDate.
 */
package com.elveza.crmapp.module.customer.manage;

import android.content.Context;
import android.text.TextUtils;

import com.elveza.crmapp.data.bean.CustCallRecord;
import com.elveza.crmapp.module.customer.SimpleRecylerAdapter;
import com.elveza.crmapp.module.customer.SimpleViewHolder;
import com.elveza.crmapp.util.NameFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomerManagerRecylerAdapter extends SimpleRecylerAdapter<CustCallRecord> {

    public CustomerManagerRecylerAdapter(Context context, List<CustCallRecord> items) {
        super(context, items);
    }

    @Override
    public void bindItem(SimpleViewHolder holder, int position) {
        CustCallRecord item = items.get(position);
        holder.tv1.setText(NameFormatter.format(item.getCustName()));
        holder.tv2.setText(formatDate(item.getContactTime()));
    }

    // Drops the seconds; an unparsable value is returned unchanged.
    public static String formatDate(String contactTime) {
        String date = contactTime;
        // Null and empty input both give an empty string rather than passing the value through.
        if (TextUtils.isEmpty(contactTime)) {
            date = "";
        } else {
            // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared by callers of this static method.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                // parse reads from the start of the string and can ignore trailing text. On
                // ParseException, date keeps the original input.
                Date d = simpleDateFormat.parse(contactTime);
                date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }
}
