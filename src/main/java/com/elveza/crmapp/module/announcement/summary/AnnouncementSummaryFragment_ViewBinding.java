/*
 * Sets and clears the fragment's two bound view fields. The constructor finds each view by id in
 * the root and checks its type, and unbind nulls both fields so the fragment keeps no views.
 * Calling unbind twice throws.
 */
package com.elveza.crmapp.module.announcement.summary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;

public class AnnouncementSummaryFragment_ViewBinding implements Unbinder {
  private AnnouncementSummaryFragment target;

  @UiThread
  public AnnouncementSummaryFragment_ViewBinding(AnnouncementSummaryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message.
    target.mPvlmLayout = Utils.findRequiredViewAsType(source, R.id.fragment_simple_recylerview_pvlm, "field 'mPvlmLayout'", PvlmLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_simple_recylerview_rv, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementSummaryFragment target = this.target;
    // target is null once unbind has run, so repeating the call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvlmLayout = null;
    target.mRecyclerview = null;
  }
}
