/*
 * Callback the adapter fires with the row position when a row's delete button is tapped.
 */
package com.elveza.crmapp.module.personal.message;

import android.view.View;

public interface OnDeleteClickListener {
    void onItemDelete(View view, int position);
}
