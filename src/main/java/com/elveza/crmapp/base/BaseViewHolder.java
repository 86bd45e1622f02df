/*
 * A RecyclerView holder that adds only a getter for its row view.
 */
package com.elveza.crmapp.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The row holder that BaseRecyclerViewAdapter binds. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns the view given to the constructor.
     */
    public View getItemView() {
        return itemView;
    }
}
