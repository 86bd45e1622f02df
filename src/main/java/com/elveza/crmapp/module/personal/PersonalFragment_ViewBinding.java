/*
 * Binds PersonalFragment's profile views to its fields and sends taps on seven views, among them
 * the logout button and several setting rows, to the fragment's single onClick(View), which tells
 * them apart by id. Only the QR row is both a field and a click target; the other six are bound
 * for clicks alone. Binding needs the inflated layout and throws on any missing id. unbind undoes
 * it exactly once.
 */
package com.elveza.crmapp.module.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * These view* fields hold the clicked views only so unbind can remove their listeners.
   */
  private View viewRlQr;

  private View viewBtnLogout;

  private View viewRlCard;

  private View viewRlClear;

  private View viewRlFeedback;

  private View viewRlHelp;

  private View viewRlPassword;

  /**
   * Runs on the UI thread after inflation. source is searched for every id, and a missing or
   * mistyped view throws with the field named in the message, so layout edits fail at bind time.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // mBackLayout and mTitle are bound without click handlers here.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBackLayout'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mIvAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mBranch = Utils.findRequiredViewAsType(source, R.id.branch, "field 'mBranch'", TextView.class);
    target.mPost = Utils.findRequiredViewAsType(source, R.id.job, "field 'mPost'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qr, "field 'mRlQrcode' and method 'onClick'");
    target.mRlQrcode = Utils.castView(view, R.id.rl_qr, "field 'mRlQrcode'", RelativeLayout.class);
    viewRlQr = view;
    // The listener holds target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The logout button and the rows below get no field, so the fragment reaches them only through
    // the clicked view passed to onClick.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card, "method 'onClick'");
    viewRlCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
    viewRlClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClick'");
    viewRlHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    viewRlPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * A second call throws, because the first call nulls target.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.mIvAvatar = null;
    target.mName = null;
    target.mBranch = null;
    target.mPost = null;
    target.mTitle = null;
    target.mRlQrcode = null;

    // Only the seven clicked views need their listeners cleared; the field-only views never had
    // one set here.
    viewRlQr.setOnClickListener(null);
    viewRlQr = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewRlCard.setOnClickListener(null);
    viewRlCard = null;
    viewRlClear.setOnClickListener(null);
    viewRlClear = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewRlHelp.setOnClickListener(null);
    viewRlHelp = null;
    viewRlPassword.setOnClickListener(null);
    viewRlPassword = null;
  }
}
