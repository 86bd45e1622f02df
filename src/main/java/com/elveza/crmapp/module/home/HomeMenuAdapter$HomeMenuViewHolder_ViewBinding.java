/*
 * Assigns the menu view holder's icon and name fields from its item view, and clears them on
 * unbind. A missing view, or one of the wrong type, makes the lookup throw.
 */
package com.elveza.crmapp.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class HomeMenuAdapter$HomeMenuViewHolder_ViewBinding implements Unbinder {
    private HomeMenuAdapter.HomeMenuViewHolder target;

    @UiThread
    public HomeMenuAdapter$HomeMenuViewHolder_ViewBinding(HomeMenuAdapter.HomeMenuViewHolder target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.home_menu_icon, "field 'mIcon'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.home_menu_name, "field 'mName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMenuAdapter.HomeMenuViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mName = null;
    }
}
