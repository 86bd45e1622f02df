/*
 * Binds QRCodeFragment's QR image, logo and channel views to its fields and sends taps on the
 * channel row and the share button to its onClick(View), which separates them by id. unbind clears
 * the four fields and both listeners, and it throws if called twice.
 */
package com.elveza.crmapp.module.personal.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  private QRCodeFragment target;

  private View viewChannelLl;

  private View viewShareBtn;

  @UiThread
  public QRCodeFragment_ViewBinding(final QRCodeFragment target, View source) {
    this.target = target;

    View view;
    // Any missing id throws at bind time, and the message carries the quoted field name.
    target.ivQRcode = Utils.findRequiredViewAsType(source, R.id.fragment_qrcode_qrcode_iv, "field 'ivQRcode'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.fragment_qrcode_logo_iv, "field 'ivLogo'", ImageView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.fragment_qrcode_channel_tv, "field 'tvChannel'", TextView.class);
    target.ivChannel = Utils.findRequiredViewAsType(source, R.id.fragment_qrcode_channel_iv, "field 'ivChannel'", ImageView.class);
    // Click-only binding: the channel row is not stored on the fragment and is kept here only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.fragment_qrcode_channel_ll, "method 'onClick'");
    viewChannelLl = view;
    // The listener captures target, so unbind must remove it to drop that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_qrcode_share_btn, "method 'onClick'");
    viewShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQRcode = null;
    target.ivLogo = null;
    target.tvChannel = null;
    target.ivChannel = null;

    viewChannelLl.setOnClickListener(null);
    viewChannelLl = null;
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
  }
}
