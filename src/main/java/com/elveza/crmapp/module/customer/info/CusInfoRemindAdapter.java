/*
 * Lists a customer's recent reminders in item_cusinfo rows, with the title on the left and the
 * start time as a slash-separated date on the right. Tapping a row starts
 * PersonalRemindingDetailsActivity. The Intent carries the reminder's customer id, mobile number,
 * customer name, content and id as extras under REMINDING_* keys.
 */
package com.elveza.crmapp.module.customer.info;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.RemindItem;
import com.elveza.crmapp.module.customer.reminding.PersonalRemindingDetailsActivity;
import com.elveza.crmapp.util.DateUtils;

import java.util.List;

/**
 * 客户基本信息-最近任务
 */

public class CusInfoRemindAdapter extends BaseRecyclerViewAdapter<RemindItem> {

    public CusInfoRemindAdapter(Context context, List<RemindItem> dataList) {
        super(context, dataList);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cusinfo, parent, false);
        return new CusInfoViewHolder(itemView);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        RemindItem item = items.get(position);
        CusInfoViewHolder h = (CusInfoViewHolder) holder;
        h.getItemView().setTag(item);
        h.mLeft.setText(item.getTitle());
        h.mRight.setText(DateUtils.toSlashDate(item.getStartedTime()));
        // The listener is replaced on every bind, and the lambda captures the item for this
        // position, so a recycled holder opens the reminder it currently shows.
        h.getItemView().setOnClickListener(view -> {
            String details = item.getContent();
            // Appending "" stores the id and the customer id as String extras whatever type the
            // getters return; for example, an id of 42 becomes "42".
            String eid = item.getEid() + "";
            String phoneNum = item.getMobile();
            String custId = item.getCustId() + "";
            Intent intent = new Intent();
            intent.putExtra("REMINDING_CUSID", custId);
            intent.putExtra("REMINDING_MOBILE", phoneNum);
            intent.putExtra("REMINDING_CUSTNAME", item.getCustName());
            intent.putExtra("REMINDING_DETAILS", details);
            intent.putExtra("REMINDING_EID", eid);
            // The target activity is started from the Context the adapter was built with.
            intent.setClass(context, PersonalRemindingDetailsActivity.class);
            context.startActivity(intent);
        });

    }

    class CusInfoViewHolder extends BaseViewHolder {
        @BindView(R.id.cusinfo_left)
        TextView mLeft;
        @BindView(R.id.cusinfo_right)
        TextView mRight;


        public CusInfoViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);  //必须要，否则控件无法映射
        }
    }

}
