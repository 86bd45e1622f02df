/*
 * Holds the one TextView of a customer search row; ButterKnife fills it from the row view when the
 * holder is built.
 */
package com.elveza.crmapp.module.customer.search;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseViewHolder;

public class CustomerSearchViewHolder extends BaseViewHolder {

    @BindView(R.id.item_fragment_customer_search_tv)
    public TextView tv;

    public CustomerSearchViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
