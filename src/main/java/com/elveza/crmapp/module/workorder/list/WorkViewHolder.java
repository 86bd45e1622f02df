/*
 * Holds the four text views of one work-order row, found by id through ButterKnife when the holder
 * is built, so the adapter can fill them directly.
 */
package com.elveza.crmapp.module.workorder.list;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseViewHolder;

/**
 * 工单列表
 */
public class WorkViewHolder extends BaseViewHolder {

    @BindView(R.id.item_fragment_works_base_business_type_tv)
    public TextView tvBusinessType;
    @BindView(R.id.item_fragment_works_base_sponsor_tv)
    public TextView tvSponsor;
    @BindView(R.id.item_fragment_works_base_process_man_tv)
    public TextView tvProcessMan;
    @BindView(R.id.item_fragment_works_base_time_tv)
    public TextView tvTime;

    public WorkViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
