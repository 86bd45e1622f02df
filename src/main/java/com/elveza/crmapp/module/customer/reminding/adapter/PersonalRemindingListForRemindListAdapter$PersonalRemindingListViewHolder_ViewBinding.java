/*
 * Binds the four views of a reminder list row to the fields of PersonalRemindingListViewHolder and
 * later clears them. The constructor finds each view by id in the row's root view and casts it to
 * the widget type of its field. unbind nulls those fields and the stored target, so each binding
 * can be unbound only once.
 */
package com.elveza.crmapp.module.customer.reminding.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class PersonalRemindingListForRemindListAdapter$PersonalRemindingListViewHolder_ViewBinding implements
        Unbinder {
    /**
     * Holder being filled. It is set by the constructor and reset to null by unbind, which is how
     * a second unbind is detected.
     */
    private PersonalRemindingListForRemindListAdapter.PersonalRemindingListViewHolder target;

    @UiThread
    public PersonalRemindingListForRemindListAdapter$PersonalRemindingListViewHolder_ViewBinding(PersonalRemindingListForRemindListAdapter.PersonalRemindingListViewHolder target, View source) {
        this.target = target;

        // A required lookup fails at once if the layout has no view with this id or the view is of
        // another type, rather than leaving a null field.
        target.remindingTitle = Utils.findRequiredViewAsType(source, R.id.item_recycler_view_reminding_title, "field 'remindingTitle'", TextView.class);
        target.remindingSubTitle = Utils.findRequiredViewAsType(source, R.id.item_recycler_view_reminding_subtitle1, "field 'remindingSubTitle'", TextView.class);
        target.processBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'processBar'", ProgressBar.class);
        target.starIcon = Utils.findRequiredViewAsType(source, R.id.iv_star_icon, "field 'starIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalRemindingListForRemindListAdapter.PersonalRemindingListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later unbind call reaches the null check
        // above and throws.
        this.target = null;

        target.remindingTitle = null;
        target.remindingSubTitle = null;
        target.processBar = null;
        target.starIcon = null;
    }
}
