/*
 * Connects the ProcessDetailFragment's TextView fields to views in a layout and releases them
 * again. The constructor looks up each id under source with findRequiredViewAsType, passing the
 * field name for its error message, and assigns the result to the matching field on the target.
 * unbind nulls every field, so the fragment holds no views afterwards.
 */
package com.elveza.crmapp.module.customer.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class ProcessDetailFragment_ViewBinding implements Unbinder {
  private ProcessDetailFragment target;

  /**
   * Every id listed here must exist in the layout as a TextView; a missing or mistyped id fails in
   * this constructor instead of at first use.
   */
  @UiThread public ProcessDetailFragment_ViewBinding(ProcessDetailFragment target, View source) {
    this.target = target;

    target.tvProcessUsername =
        Utils.findRequiredViewAsType(source, R.id.tv_process_username, "field 'tvProcessUsername'",
            TextView.class);
    target.tvProcessAccount =
        Utils.findRequiredViewAsType(source, R.id.tv_process_account, "field 'tvProcessAccount'",
            TextView.class);
    target.tvProcessStep =
        Utils.findRequiredViewAsType(source, R.id.tv_process_step, "field 'tvProcessStep'",
            TextView.class);
    target.tvProcessVideoRejectReason = Utils.findRequiredViewAsType(source,
        R.id.tv_process_video_reject_reason, "field 'tvProcessVideoRejectReason'", TextView.class);
    target.tvProcessVideoRemark =
        Utils.findRequiredViewAsType(source, R.id.tv_process_video_remark,
            "field 'tvProcessVideoRemark'", TextView.class);
    target.tvProcessPhotoRejectReason = Utils.findRequiredViewAsType(source,
        R.id.tv_process_photo_reject_reason, "field 'tvProcessPhotoRejectReason'", TextView.class);
    target.tvProcessPhotoRemark =
        Utils.findRequiredViewAsType(source, R.id.tv_process_photo_remark,
            "field 'tvProcessPhotoRemark'", TextView.class);
    target.tvProcessF7 =
        Utils.findRequiredViewAsType(source, R.id.tv_process_f7, "field 'tvProcessF7'",
            TextView.class);
    target.tvProcessF9 =
        Utils.findRequiredViewAsType(source, R.id.tv_process_f9, "field 'tvProcessF9'",
            TextView.class);
    target.tvProcessF10 =
        Utils.findRequiredViewAsType(source, R.id.tv_process_f10, "field 'tvProcessF10'",
            TextView.class);
  }

  @Override @CallSuper public void unbind() {
    ProcessDetailFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.tvProcessUsername = null;
    target.tvProcessAccount = null;
    target.tvProcessStep = null;
    target.tvProcessVideoRejectReason = null;
    target.tvProcessVideoRemark = null;
    target.tvProcessPhotoRejectReason = null;
    target.tvProcessPhotoRemark = null;
    target.tvProcessF7 = null;
    target.tvProcessF9 = null;
    target.tvProcessF10 = null;
  }
}
