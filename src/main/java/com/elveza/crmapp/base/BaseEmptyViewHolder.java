/*
 * View holder for the adapter's placeholder row; it binds the empty_view text field through
 * ButterKnife when created.
 */
package com.elveza.crmapp.base;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;

/**
 * 空白页的VH
 */
public class BaseEmptyViewHolder extends BaseViewHolder {
    @BindView(R.id.empty_view)
    public TextView empty;

    public BaseEmptyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
