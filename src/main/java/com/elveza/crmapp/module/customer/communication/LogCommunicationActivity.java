/*
 * Hosts LogCommunicationFragment under a title bar whose right button submits through the
 * fragment, and attaches a CommunicationPresenter to that fragment. Extras give the customer id,
 * the contact id and whether leaving is allowed. When leaving is not allowed, the back key is
 * swallowed until setRecordTimes reports at least MIN_RECORD_TIMES, which also shows the back
 * button. Activity results are forwarded to the fragment so replies from its pickers reach it.
 */
package com.elveza.crmapp.module.customer.communication;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.SingleFragmentActivity;

/**
 * LogCommunicationActivity
 * 记录沟通icon-沟通、拜访
 */

public class LogCommunicationActivity extends SingleFragmentActivity {
    public static String EXTRA_CUST_ID = "extra_custid";
    public static String EXTRA_CONTACT_EID = "extra_contactEid";
    public static String EXTRA_IS_BACK_ABLE = "extra_isBackAble";

    private LogCommunicationFragment fragment;
    private long custId;
    private String contactEid;
    private boolean backable;

    /**
     * Updated from the fragment through setRecordTimes; checked against MIN_RECORD_TIMES in
     * onKeyDown.
     */
    private int recordTimes = 0;
    private final int MIN_RECORD_TIMES = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getIntent() != null && getIntent().getExtras() != null) {
            custId = getIntent().getExtras().getLong(EXTRA_CUST_ID);
            contactEid = getIntent().getExtras().getString(EXTRA_CONTACT_EID);
            // Defaults to true when the key is missing; with no extras at all the field stays
            // false.
            backable = getIntent().getExtras().getBoolean(EXTRA_IS_BACK_ABLE,true);
        }

        setupTitleBar(getString(R.string.title_log_communication), null, getString(R.string.crm_submit));
        setBackVisible(backable);
        // An existing fragment in contentFrame, e.g. after recreation, is reused; otherwise a new
        // one is built from the ids.
        fragment = (LogCommunicationFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = LogCommunicationFragment.newInstance(custId,contactEid);
        }

        addFragment(fragment, R.id.contentFrame);

        // The presenter is built only for its link to the fragment; this activity keeps no
        // reference to it.
        new CommunicationPresenter(fragment, this);
    }

    @Override
    protected void onBackClick() {

        finish();
    }

    @Override
    protected void onRightClick() {
        fragment.submit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment's request codes 101–103 are handled there.
        fragment.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("onKeyDown:", "KEYCODE_BACK");
            // 未达到最少记录次数时不允许返回
            if (!this.backable && recordTimes < MIN_RECORD_TIMES) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setRecordTimes(int recordTimes) {
        Log.d("setRecordTimes:", "recordTimes");
        this.recordTimes = recordTimes;
        // Once the threshold is reached the back button is shown; nothing here hides it again.
        if(recordTimes>=MIN_RECORD_TIMES){
            setBackVisible(true);
        }
    }
}
