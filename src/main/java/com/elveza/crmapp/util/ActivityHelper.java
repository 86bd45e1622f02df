package com.elveza.crmapp.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elveza.crmapp.data.bean.WorkOrder;
import com.elveza.crmapp.module.customer.info.CustomerInfoActivity;
import com.elveza.crmapp.module.workorder.WorkOrderDetailActivity;
import com.elveza.crmapp.module.workorder.list.WorkDoneActivity;
import com.elveza.crmapp.module.workorder.list.WorkToDoActivity;
import com.elveza.crmapp.module.workorder.list.WorkType;

public class ActivityHelper {


    public static void openCustomerInfoActivity(Context activity, long cid){
        Intent intent = new Intent(activity, CustomerInfoActivity.class);
        Bundle args = new Bundle();
        args.putLong(CustomerInfoActivity.EXTRA_CUSTID, cid);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    public static void openWorkDetailActivity(Context activity, WorkOrder workOrder, WorkType wkType){
        Intent intent = new Intent(activity, WorkOrderDetailActivity.class);
        Bundle args = new Bundle();
        args.putString("WKEID_FROM_LIST_PAGE", workOrder.getWkEid()+"");
        intent.putExtras(args);
        activity.startActivity(intent);
    }


    public static void openWorkToDoActivity(Context activity){
        Intent intent = new Intent(activity, WorkToDoActivity.class);
        activity.startActivity(intent);
    }


    public static void openWorkDoneActivity(Context activity){
        Intent intent = new Intent(activity, WorkDoneActivity.class);
        activity.startActivity(intent);
    }


}
