/*
 * Binds the fragment's mWebView to the view R.id.wb_im when constructed and clears it on unbind.
 * Unbinding works only once.
 */
package com.elveza.crmapp.module.counselor.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class IMWebViewFragment_ViewBinding implements Unbinder {
  private IMWebViewFragment target;

  @UiThread
  public IMWebViewFragment_ViewBinding(IMWebViewFragment target, View source) {
    this.target = target;

    // Throws if R.id.wb_im is missing from the source view or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_im, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call throws.
    this.target = null;

    target.mWebView = null;
  }
}
