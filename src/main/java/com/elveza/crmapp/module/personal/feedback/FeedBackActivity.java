/*
 * Collects free-text feedback on one screen and submits it to the server through ApiClient.
 * onCreate inflates the form into the frame provided by SingleFragmentActivity and wires the
 * submit button. The activity closes itself only after the server reports success. On failure it
 * stays open with the text intact, so the user can send it again.
 */
package com.elveza.crmapp.module.personal.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.NullDataObserver;

public class FeedBackActivity extends SingleFragmentActivity {

    private EditText etContent;
    private Button btnSubmit;

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onRightClick() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar("问题反馈", null, null);
        // Inflated with a null parent, so the layout's root parameters are not applied until
        // addToFrame attaches it; the root must be a LinearLayout or the cast throws.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_feedback, null);
        etContent = (EditText) ll.findViewById(R.id.et_content);
        btnSubmit = (Button) ll.findViewById(R.id.btn_submit);
        addToFrame(ll);
        btnSubmit.setOnClickListener(v -> {
            // Trimming means input of only spaces or line breaks counts as empty and gets the
            // prompt toast instead of a request.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请填写反馈内容");
            } else {
                // className from the base class is sent along with the text; whatever reply string
                // the server returns is shown unchanged in the success toast.
                ApiClient.getInstance().subFeedBack(className, content, new NullDataObserver() {
                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.show(s);
                        FeedBackActivity.this.finish();
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        ToastUtils.show(e.message);
                        AppLog.logError(e.message);
                    }
                });
            }
        });
    }
}
