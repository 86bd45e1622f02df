/*
 * Callback for deleting a list row, given its view and position.
 */
package com.elveza.crmapp.module.personal.message;

import android.view.View;

public interface OnRecyclerViewItemDel {
    void onItemDel(View view, int position);
}
