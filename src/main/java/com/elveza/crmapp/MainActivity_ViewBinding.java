/*
 * ButterKnife binding for MainActivity: the tab bar, the page pager and the root container, all
 * required.
 */
package com.elveza.crmapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Looks the views up from the activity's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, and the message
        // names the field.
        target.mTabNav = Utils.findRequiredViewAsType(source, R.id.tab_main_nav, "field 'mTabNav'", TabLayout.class);
        target.mVPFragments = Utils.findRequiredViewAsType(source, R.id.vp_fragments, "field 'mVPFragments'", ViewPager.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its views after unbinding.
        target.mTabNav = null;
        target.mVPFragments = null;
        target.mContainer = null;
    }
}
