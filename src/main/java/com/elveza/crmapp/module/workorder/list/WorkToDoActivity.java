/*
 * Hosts the to-do work-order screen. It reuses the fragment already in the content frame if there
 * is one, otherwise it creates it; it then adds the fragment and builds a presenter with that
 * fragment as its view.
 */
package com.elveza.crmapp.module.workorder.list;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class WorkToDoActivity extends BaseActivity {
    private WorkToDoFragment toDoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);
        toDoFragment = (WorkToDoFragment) getSupportFragmentManager().
                findFragmentById(R.id.activity_simple_content_frame);
        if (null == toDoFragment) {
            toDoFragment = WorkToDoFragment.newInstance();
        }
        addFragment(toDoFragment, R.id.activity_simple_content_frame);
        new WorkOrderListPresenterImpl(toDoFragment,this);
    }

}
