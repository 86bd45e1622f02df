/*
 * Holds the single TextView of one group row, bound from the item view at construction.
 */
package com.elveza.crmapp.module.counselor.personas;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseViewHolder;

public class PersonasGroupViewHolder extends BaseViewHolder {

    @BindView(R.id.item_layout_personas_group_tv)
    public TextView tv;

    public PersonasGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
