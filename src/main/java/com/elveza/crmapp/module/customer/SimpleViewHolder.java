/*
 * Holds the left and right text views of one simple row, looked up by ButterKnife when the holder
 * is built.
 */
package com.elveza.crmapp.module.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseViewHolder;

public class SimpleViewHolder extends BaseViewHolder {
    @BindView(R.id.item_simple_tv_left)
    public TextView tv1;
    @BindView(R.id.item_simple_tv_right)
    public TextView tv2;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        // Binding here fills tv1 and tv2 before any bindItem call reads them.
        ButterKnife.bind(this,itemView);
    }
}
