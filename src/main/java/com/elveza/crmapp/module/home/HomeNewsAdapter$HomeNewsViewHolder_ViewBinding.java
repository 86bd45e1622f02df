/*
 * Assigns the news view holder's icon, title and divider fields from its item view, and clears
 * them on unbind. A missing view, or one with the wrong type, makes the lookup throw.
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

public class HomeNewsAdapter$HomeNewsViewHolder_ViewBinding implements Unbinder {
    private HomeNewsAdapter.HomeNewsViewHolder target;

    @UiThread
    public HomeNewsAdapter$HomeNewsViewHolder_ViewBinding(HomeNewsAdapter.HomeNewsViewHolder target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.home_news_icon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_news_title, "field 'mTitle'", TextView.class);
        // The divider is only shown or hidden, so it is looked up as a plain View with no type
        // check.
        target.mDivider = Utils.findRequiredView(source, R.id.news_divider, "field 'mDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNewsAdapter.HomeNewsViewHolder target = this.target;
        // Unbinding twice throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mTitle = null;
        target.mDivider = null;
    }
}
