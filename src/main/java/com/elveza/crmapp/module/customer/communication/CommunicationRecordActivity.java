/*
 * One text-entry screen serves both communication content and visit content, chosen by the
 * LOG_TYPE extra: 0, also the default, means communication, and any other value means visit.
 * Submit returns the trimmed text under COMMUNICATION_OR_APPOINTMENT_CONTENT with RESULT_OK. Back
 * finishes without a result.
 */
package com.elveza.crmapp.module.customer.communication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.SingleFragmentActivity;

/**
 * 沟通详情、拜访详情填写页面
 */

public class CommunicationRecordActivity extends SingleFragmentActivity {
    /**
     * 0 selects the communication title and hint; any other value selects the visit ones.
     */
    private int logType;
    EditText contentEdit;
    private String communicationContent;
    private String visitContent;

    /**
     * A single result intent is reused for whichever content type is submitted.
     */
    private Intent resultIntent = new Intent();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logType = getIntent().getIntExtra("LOG_TYPE", 0);
        // Inflated without a parent, then placed into the base activity's frame by addToFrame.
        LinearLayout content = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_communication_record, null);
        contentEdit = (EditText) content.findViewById(R.id.et_content);
        addToFrame(content);
        if(logType == 0){
            setupTitleBar("填写沟通内容", null, getResources().getString(R.string.crm_submit));
            contentEdit.setHint(R.string.pls_log_communication_content);
        }else{
            setupTitleBar("填写拜访内容", null, getResources().getString(R.string.crm_submit));
            contentEdit.setHint(R.string.pls_log_visit_content);
        }
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onRightClick() {
        // Both branches write the same extra key; only the stored field differs.
        if(logType == 0){
            communicationContent = contentEdit.getText().toString().trim();
            resultIntent.putExtra("COMMUNICATION_OR_APPOINTMENT_CONTENT", communicationContent);
        }else{
            visitContent = contentEdit.getText().toString().trim();
            resultIntent.putExtra("COMMUNICATION_OR_APPOINTMENT_CONTENT", visitContent);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
