/*
 * Holds the four views of an item_kv row that KVAdapter fills in; ButterKnife.bind in the
 * constructor assigns the annotated public fields, so they are ready as soon as construction
 * returns.
 */
package com.elveza.crmapp.module.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseViewHolder;

public class KVViewHolder extends BaseViewHolder {
    @BindView(R.id.item_kv_left)
    public TextView tvLeft;

    @BindView(R.id.item_kv_right)
    public TextView tvRight;

    @BindView(R.id.item_kv_right_arrow)
    public ImageView ivArrow;

    @BindView(R.id.item_kv_divider)
    public View divider;

    public KVViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
