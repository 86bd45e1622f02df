/*
 * Binds SMSFragment's time and content text views and its close icon by id, and sends taps on the
 * close icon to onClose through ButterKnife's debouncing listener. unbind clears the three fields
 * and detaches the close listener, and it throws if called a second time.
 */
package com.elveza.crmapp.module.customer.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elveza.crmapp.R;

public class SMSFragment_ViewBinding implements Unbinder {
    private SMSFragment target;

    private View closeView;

    @UiThread
    public SMSFragment_ViewBinding(final SMSFragment target, View source) {
        this.target = target;

        target.mTvSmsTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sms_time, "field 'mTvSmsTime'", TextView.class);
        target.mTvSmsContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sms_content, "field 'mTvSmsContent'", TextView.class);
        View view;
        // The close icon is found once and used both for the mIvClose field and as the click
        // source.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClose'");
        target.mIvClose = butterknife.internal.Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        // Held so that unbind can remove the close listener later.
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SMSFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSmsTime = null;
        target.mTvSmsContent = null;
        target.mIvClose = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
