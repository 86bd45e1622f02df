/*
 * Fills the three public view fields of a channel row holder from its row view, and clears them on
 * unbind. Each lookup is required, so a row layout missing any of these ids fails at bind time.
 */
package com.elveza.crmapp.module.personal.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class QRCodeChannelViewHolder_ViewBinding implements Unbinder {
  private QRCodeChannelViewHolder target;

  @UiThread
  public QRCodeChannelViewHolder_ViewBinding(QRCodeChannelViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.item_layout_qrcode_channel_tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_layout_qrcode_channel_iv, "field 'iv'", ImageView.class);
    target.ivChannel = Utils.findRequiredViewAsType(source, R.id.item_layout_qrcode_channel_iv_channel, "field 'ivChannel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeChannelViewHolder target = this.target;
    // Unbinding twice throws because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;
    target.ivChannel = null;
  }
}
