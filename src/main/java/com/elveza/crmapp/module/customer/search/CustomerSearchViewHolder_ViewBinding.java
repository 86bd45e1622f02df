/*
 * Finds the search row's TextView by id and assigns it to the holder's tv field. unbind clears the
 * field and the target reference, and throws if it is called a second time.
 */
package com.elveza.crmapp.module.customer.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class CustomerSearchViewHolder_ViewBinding implements Unbinder {
    private CustomerSearchViewHolder target;

    @UiThread
    public CustomerSearchViewHolder_ViewBinding(CustomerSearchViewHolder target, View source) {
        this.target = target;

        // Fails at once if the row layout has no TextView with this id.
        target.tv = Utils.findRequiredViewAsType(source, R.id.item_fragment_customer_search_tv, "field 'tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerSearchViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field, so a repeated unbind reaches the null check above.
        this.target = null;

        target.tv = null;
    }
}
