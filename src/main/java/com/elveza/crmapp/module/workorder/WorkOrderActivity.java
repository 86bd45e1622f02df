/*
 * Works as a menu screen: the title bar shows the work-order title, and two rows open the to-do
 * and done work-order lists. initViews registers this activity as the click listener for the back
 * area and both rows, and onClick picks the action from the id of the clicked view.
 */
package com.elveza.crmapp.module.workorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.module.workorder.list.WorkDoneActivity;
import com.elveza.crmapp.module.workorder.list.WorkToDoActivity;

public class WorkOrderActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order);
        initViews();
    }

    private void initViews(){
        View titleBar = findViewById(R.id.activity_crm_titlebar);
        TextView title = (TextView) titleBar.findViewById(R.id.crm_titlebar_title);
        title.setText(R.string.work_order);
        // The back area is looked up inside the title bar view, not in the whole layout.
        titleBar.findViewById(R.id.crm_titlebar_back_ll).setOnClickListener(this);
        findViewById(R.id.activity_work_order_ll1).setOnClickListener(this);
        findViewById(R.id.activity_work_order_ll2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not matched here are ignored; only the three views registered in initViews reach
        // this method.
        switch (v.getId()) {
            case R.id.crm_titlebar_back_ll:
                finish();
                break;
            case R.id.activity_work_order_ll1:
                openActivity(WorkToDoActivity.class);
                break;
            case R.id.activity_work_order_ll2:
                openActivity(WorkDoneActivity.class);
                break;
        }
    }
}
