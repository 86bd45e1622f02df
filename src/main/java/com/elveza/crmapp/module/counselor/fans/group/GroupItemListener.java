/*
 * Callbacks from the group adapter to its host: a header tap, and a delete tap with the adapter
 * position, which still includes the header offset.
 */
package com.elveza.crmapp.module.counselor.fans.group;

import android.view.View;

public interface GroupItemListener {
    void onHeaderClick(View v);
    void onDeleteClick(View v, int position);
}
