/*
 * Shows KVBean items as key/value rows in a RecyclerView, one item_kv row per bean. The last row
 * gets a grey-under-white background and no divider; every other row gets a fresh copy of the row
 * layout's original background. Only a row whose key equals the customer-name label shows an arrow
 * and forwards clicks to the listener set through setItemClickListener.
 */
package com.elveza.crmapp.module.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.KVBean;
import com.elveza.crmapp.module.customer.reminding.OnItemClickListener;

import java.util.List;

public class KVAdapter extends BaseRecyclerViewAdapter<KVBean> {

    private OnItemClickListener listener;
    /**
     * Captured from the first inflated row, so a recycled holder that was styled as the last row
     * can get its layout background back; newDrawable gives each row its own instance.
     */
    private Drawable.ConstantState defaultBackground;

    public KVAdapter(Context context, List<KVBean> items) {
        super(context, items);
    }


    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_kv, parent, false);
        if (defaultBackground == null && view.getBackground() != null) {
            defaultBackground = view.getBackground().getConstantState();
        }
        KVViewHolder holder = new KVViewHolder(view);
        return holder;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final KVBean bean = items.get(position);
        KVViewHolder kvHolder = (KVViewHolder) holder;

        kvHolder.tvLeft.setText(bean.getKey());
        kvHolder.tvRight.setText(bean.getValue());

        // The arrow and the click listener are reset on every bind because holders are recycled
        // between rows.
        kvHolder.ivArrow.setVisibility(View.GONE);

        if (position == getItemCount() - 1) {
            kvHolder.divider.setVisibility(View.GONE);
            kvHolder.getItemView().setBackground(context.getResources()
                    .getDrawable(R.drawable.bg_grey_under_white));
        } else {
            kvHolder.divider.setVisibility(View.VISIBLE);
            kvHolder.getItemView().setBackground(defaultBackground == null ? null : defaultBackground.newDrawable());
        }

        if (bean.getKey().equals("客户姓名")) {
            kvHolder.ivArrow.setVisibility(View.VISIBLE);
            kvHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    listener.onItemClick(v, position);
                }
            });
        } else {
            kvHolder.getItemView().setOnClickListener(null);
        }

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
