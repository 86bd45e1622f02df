/*
 * List screen for done work orders: it sets the presenter's list type to DONE and the secondary
 * title from crm_work_done.
 */
package com.elveza.crmapp.module.workorder.list;

import com.elveza.crmapp.R;

public class WorkDoneFragment extends WorkBaseFragment {

    public WorkDoneFragment() {

    }

    public static WorkDoneFragment newInstance() {
        return new WorkDoneFragment();
    }

    @Override
    public void initData() {
        presenter.setListType(WorkOrderListType.DONE);
        setTitle2(getResources().getString(R.string.crm_work_done));

    }

}
