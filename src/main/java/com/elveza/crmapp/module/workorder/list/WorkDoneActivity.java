/*
 * Hosts the list of done work orders. It reuses the fragment already in the content frame if there
 * is one, otherwise creates it, then adds it and attaches a list presenter.
 */
package com.elveza.crmapp.module.workorder.list;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class WorkDoneActivity extends BaseActivity {

    private WorkDoneFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);

        fragment = (WorkDoneFragment) getSupportFragmentManager()
                .findFragmentById(R.id.activity_simple_content_frame);

        if (fragment == null) {
            fragment = WorkDoneFragment.newInstance();
        }

        addFragment(fragment, R.id.activity_simple_content_frame);

        // The presenter is not stored here; its constructor receives the fragment and this
        // activity.
        new WorkOrderListPresenterImpl(fragment, this);
    }
}
