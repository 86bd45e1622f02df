/*
 * Hosts the work-order detail fragment in the fragment_detail container and pairs it with a new
 * presenter.
 */
package com.elveza.crmapp.module.workorder;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

/**
 * 工单详情界面Activity
 */

public class WorkOrderDetailActivity extends BaseActivity {
    private WorkOrderDetailFragment detailFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_reminding);
        ButterKnife.bind(this);

        //加载工单详情fragment
        detailFragment = (WorkOrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_detail);
        // A fragment already present in the container, such as one restored by the fragment
        // manager, is reused instead of creating a second one.
        if (detailFragment == null) {
            detailFragment = WorkOrderDetailFragment.newInstance();
        }
        if (!detailFragment.isAdded()) {
            // The fragment is added only when not yet added, since adding an already-added
            // fragment again makes the fragment manager throw.
            addFragment(detailFragment, R.id.fragment_detail);
        }
        //创建工单详情界面的Presenter
        new WorkOrderDetailPresenter(detailFragment, WorkOrderDetailActivity.this);

    }


}
