/*
 * Renders Message rows for the message center and turns taps on a row's body or its delete button
 * into callbacks carrying the row position. Each bind stores the position in a view tag and makes
 * this adapter the click listener. onClick reads the tag back and forwards it to itemClickListener
 * or swipeListener only while that position is still below items.size().
 */
package com.elveza.crmapp.module.personal.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.Message;
import com.elveza.crmapp.module.customer.manage.CustomerManagerRecylerAdapter;

import java.util.List;

public class MsgCenterRecylerAdapter extends BaseRecyclerViewAdapter<Message> {
    /**
     * Set through setSwipeListener; while it is null, delete taps are dropped.
     */
    protected OnDeleteClickListener swipeListener = null;

    public MsgCenterRecylerAdapter(Context context, List<Message> items) {
        super(context, items);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_msg_center_swipe, parent, false);
        return new MsgCenterViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        Message item = items.get(position);
        MsgCenterViewHolder viewHolder = (MsgCenterViewHolder) holder;
        // An isRead of 0 shows the unread dot. Any other value hides it with INVISIBLE, which
        // keeps its space in the row layout.
        viewHolder.ivDot.setVisibility((item.getIsRead() == 0) ? View.VISIBLE : View.INVISIBLE);
        viewHolder.tv1.setText(item.getTitle());
        viewHolder.tv2.setText(CustomerManagerRecylerAdapter.formatDate(item.getMessageTime()));
        // The position is fixed at bind time. If items shrinks before the row is bound again,
        // onClick drops the stale index: after a deletion leaves 2 items, a stored tag of 2 fails
        // the size check.
        viewHolder.delete.setTag(R.id.tag_base_recyclerview_adapter, position);
        viewHolder.delete.setOnClickListener(this);
        viewHolder.main.setTag(R.id.tag_base_recyclerview_adapter, position);
        viewHolder.main.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_msg_center_delete:
                int index = (int) v.getTag(R.id.tag_base_recyclerview_adapter);
                if (swipeListener != null && items.size() > index) {
                    swipeListener.onItemDelete(v, index);
                }
                break;
            case R.id.main:
                int index2 = (int) v.getTag(R.id.tag_base_recyclerview_adapter);
                if (itemClickListener != null && items.size() > index2) {
                    itemClickListener.onItemClick(v, index2);
                }
                break;
        }
    }

    public void setSwipeListener(OnDeleteClickListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
