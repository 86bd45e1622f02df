/*
 * Specializes the shared work-order list screen for to-do orders by setting the presenter's list
 * type and the screen title.
 */
package com.elveza.crmapp.module.workorder.list;

import com.elveza.crmapp.R;

public class WorkToDoFragment extends WorkBaseFragment  {


    public static WorkToDoFragment newInstance(){
        return new WorkToDoFragment();
    }





    @Override
    public void initData() {
        presenter.setListType(WorkOrderListType.TODO);
        setTitle2(getResources().getString(R.string.crm_work_todo));
    }
}
