/*
 * Binds and releases HelpFragment's btnDownload for ButterKnife. The constructor assigns the field
 * from Utils.findRequiredViewAsType using the btn_download id, a field description and the Button class. unbind may run
 * only once: it clears target first, so a second call finds null and throws IllegalStateException.
 */
package com.elveza.crmapp.module.personal.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class HelpFragment_ViewBinding implements Unbinder {
    private HelpFragment target;

    @UiThread
    public HelpFragment_ViewBinding(HelpFragment target, View source) {
        this.target = target;

        target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDownload = null;
    }
}
