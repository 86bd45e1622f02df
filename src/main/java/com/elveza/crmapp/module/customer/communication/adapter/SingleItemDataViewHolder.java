/*
 * Holds the single TextView of a list row; ButterKnife fills mContentTv from item_simple_tv_left
 * when the holder is constructed.
 */
package com.elveza.crmapp.module.customer.communication.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseViewHolder;

public class SingleItemDataViewHolder extends BaseViewHolder {
    @BindView(R.id.item_simple_tv_left)
    TextView mContentTv;

    public SingleItemDataViewHolder(View itemView){
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
