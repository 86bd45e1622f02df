/*
 * ButterKnife binding for SignInFragment: the name and password fields, and the retrieve-password
 * and sign-in buttons, whose taps reach onClick through debouncing listeners.
 */
package com.elveza.crmapp.module.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class SignInFragment_ViewBinding implements Unbinder {
    private SignInFragment target;

    /**
     * Kept only to detach the listeners in unbind; neither button is a field on the fragment.
     */
    private View retrieveView;
    private View signInView;

    /**
     * Both text fields and both buttons must exist in source, and a missing id throws with the
     * quoted name. Both buttons share onClick, so the fragment tells them apart by id.
     */
    @UiThread
    public SignInFragment_ViewBinding(final SignInFragment target, View source) {
        this.target = target;

        View view;
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_retrieve_pw, "method 'onClick'");
        retrieveView = view;
        // The listener captures target; unbind removes it so the view no longer holds the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_signin, "method 'onClick'");
        signInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Single use: target is cleared first, so a repeat call reaches the exception.
     */
    @Override
    @CallSuper
    public void unbind() {
        SignInFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mEtPassword = null;

        retrieveView.setOnClickListener(null);
        retrieveView = null;
        signInView.setOnClickListener(null);
        signInView = null;
    }
}
