/*
 * Lists a customer's contact records in item_cusinfo rows. The left text shows the call direction
 * label, and the right text shows the contact time formatted to the minute. A row whose record has
 * a contact id shows an arrow, and a tap opens CommunicationRecordFragment for that id. Rows
 * without an id hide the arrow and ignore clicks.
 */
package com.elveza.crmapp.module.customer.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.Contact;
import com.elveza.crmapp.util.DateUtils;

import java.util.List;

/**
 * 客户基本信息-联系纪录
 */

public class CusInfoContactAdapter extends BaseRecyclerViewAdapter<Contact> {

    public CusInfoContactAdapter(Context context, List<Contact> dataList) {
        super(context, dataList);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cusinfo, parent, false);
        return new CusInfoViewHolder(itemView);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        Contact item = items.get(position);
        CusInfoViewHolder h = (CusInfoViewHolder) holder;
        // A call direction of 0 gives the first fixed label. Any other value gives the second
        // label followed by a dash and the business type.
        h.mLeft.setText(item.getCallDirect() == 0 ? "呼出" : "呼入-" + item.getBusinessType());
        h.mRight.setText(DateUtils.formatDateMinutes(item.getContactTime()));

        // Both branches set the arrow visibility and the click listener, because holders are
        // recycled; without the else, a reused row would keep the previous record's arrow and
        // dialog.
        if (!TextUtils.isEmpty(item.getContactEid())) {
            h.mArrow.setVisibility(View.VISIBLE);
            // The adapter's context is cast to BaseActivity to reach its fragment manager, so the
            // adapter must be built with a BaseActivity for these clicks to work.
            h.getItemView().setOnClickListener(v -> CommunicationRecordFragment.newInstance(item.getContactEid())
                    .show(((BaseActivity) context).getSupportFragmentManager(), "RECORD"));
        } else {
            h.mArrow.setVisibility(View.GONE);
            h.getItemView().setOnClickListener(null);
        }

    }

    class CusInfoViewHolder extends BaseViewHolder {
        @BindView(R.id.cusinfo_left)
        TextView mLeft;
        @BindView(R.id.cusinfo_right)
        TextView mRight;
        @BindView(R.id.item_kv_right_arrow)
        ImageView mArrow;


        public CusInfoViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);  //必须要，否则控件无法映射
        }
    }

}
