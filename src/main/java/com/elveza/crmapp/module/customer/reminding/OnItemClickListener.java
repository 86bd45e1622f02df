/*
 * Callback reporting a clicked item view together with its position.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int postion);
}
