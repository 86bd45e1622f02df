/*
 * Hosts MsgCenterFragment in the simple frame layout and attaches an MsgPresenterImpl to it. An
 * existing fragment in the container is reused; otherwise a new one is made. The fragment's
 * onResume calls presenter.reset(), so a presenter has to be linked to it by then.
 */
package com.elveza.crmapp.module.personal.message;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class MsgCenterActivity extends BaseActivity {
    private MsgCenterFragment msgFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);
        msgFragment = (MsgCenterFragment) getSupportFragmentManager().findFragmentById(R.id.activity_simple_content_frame);
        if (msgFragment == null) {
            msgFragment = MsgCenterFragment.newInstance();
        }
        addFragment(msgFragment, R.id.activity_simple_content_frame);

        new MsgPresenterImpl(msgFragment, MsgCenterActivity.this);
    }

}
