/*
 * Connects PersonasFragment to its layout. The constructor looks up each annotated TextView by id
 * and assigns it to the fragment's field, then wires the send-message button to the fragment's
 * onClick. unbind reverses this, clearing the fields and the listener so the fragment no longer
 * holds views. The object remembers its target so unbind can run only once.
 */
package com.elveza.crmapp.module.counselor.personas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class PersonasFragment_ViewBinding implements Unbinder {
  private PersonasFragment target;

  /**
   * Kept so unbind can detach the click listener later.
   */
  private View sendMsgView;

  @UiThread
  public PersonasFragment_ViewBinding(final PersonasFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not a TextView; the quoted
    // string names the field in that error message.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_gender, "field 'tvGender'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_age, "field 'tvAge'", TextView.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_occupation, "field 'tvOccupation'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_risk_level, "field 'tvLevel'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_type, "field 'tvType'", TextView.class);
    target.tvFavProfession = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_fav_profession, "field 'tvFavProfession'", TextView.class);
    target.tvFavCompany = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_fav_company, "field 'tvFavCompany'", TextView.class);
    target.tvAppemAvtive = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_appem_avtive, "field 'tvAppemAvtive'", TextView.class);
    target.tvAppfundAvtive = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_appfund_avtive, "field 'tvAppfundAvtive'", TextView.class);
    target.tvLevel2 = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_level2, "field 'tvLevel2'", TextView.class);
    target.tvChoice = Utils.findRequiredViewAsType(source, R.id.fragment_personas_tv_choice, "field 'tvChoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_personas_btn_sendmsg, "method 'onClick'");
    sendMsgView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonasFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickName = null;
    target.tvGender = null;
    target.tvAge = null;
    target.tvOccupation = null;
    target.tvLevel = null;
    target.tvType = null;
    target.tvFavProfession = null;
    target.tvFavCompany = null;
    target.tvAppemAvtive = null;
    target.tvAppfundAvtive = null;
    target.tvLevel2 = null;
    target.tvChoice = null;

    // Removing the listener keeps the button from calling back into a fragment whose views are
    // gone.
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
  }
}
