/*
 * Static helpers that each build an Intent for one screen and start it from the context or
 * activity passed in. The extras go in under the target activity's constants or under literal keys
 * such as "extra_custid" and "extra_ask". The target screen must read them back with the same key
 * and the same type. Ids do not share one type across methods: the customer id is a long for the
 * info and communication screens but a String for process detail.
 */
package com.elveza.crmapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elveza.crmapp.data.bean.IssuesListForDataEntity;
import com.elveza.crmapp.data.bean.WorkOrder;
import com.elveza.crmapp.module.counselor.issues.AnswerActivity;
import com.elveza.crmapp.module.counselor.personas.PersonasActivity;
import com.elveza.crmapp.module.customer.communication.LogCommunicationActivity;
import com.elveza.crmapp.module.customer.info.CustomerInfoActivity;
import com.elveza.crmapp.module.customer.process.ProcessDetailActivity;
import com.elveza.crmapp.module.workorder.WorkOrderDetailActivity;
import com.elveza.crmapp.module.workorder.list.WorkDoneActivity;
import com.elveza.crmapp.module.workorder.list.WorkOrderListType;
import com.elveza.crmapp.module.workorder.list.WorkToDoActivity;

public class CustomerNavigator {


    /**
     * The customer id goes in a Bundle as a long under CustomerInfoActivity.EXTRA_CUST_ID.
     */
    public static void openCustomerInfoActivity(Context activity, long cid){
        Intent intent = new Intent(activity, CustomerInfoActivity.class);
        Bundle args = new Bundle();
        args.putLong(CustomerInfoActivity.EXTRA_CUST_ID, cid);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    public static void openWorkDetailActivity(Context activity, WorkOrder workOrder, WorkOrderListType wkType){
        Intent intent = new Intent(activity, WorkOrderDetailActivity.class);
        Bundle args = new Bundle();
        // Appending "" turns the eid into text, so an eid of 42 arrives as "42" under
        // "WKEID_FROM_LIST_PAGE".
        args.putString("WKEID_FROM_LIST_PAGE", workOrder.getWkEid()+"");
        intent.putExtras(args);
        activity.startActivity(intent);
    }


    /**
     * Opens the list without any extras.
     */
    public static void openWorkToDoActivity(Context activity){
        Intent intent = new Intent(activity, WorkToDoActivity.class);
        activity.startActivity(intent);
    }


    public static void openWorkDoneActivity(Context activity){
        Intent intent = new Intent(activity, WorkDoneActivity.class);
        activity.startActivity(intent);
    }

    /** The persona of an IM user. */
    public static void openCustomer(Activity activity, String userId, String userName) {
        Intent intent = new Intent(activity, PersonasActivity.class);
        // The user id and name are passed as strings under PersonasActivity's own keys.
        intent.putExtra(PersonasActivity.EXTRA_PERSONAS_ID, userId);
        intent.putExtra(PersonasActivity.EXTRA_PERSONAS_NAME, userName);
        activity.startActivity(intent);
    }

    /** The account-opening progress of a customer. */
    public static void openProcessDetail(Activity activity, String custId) {
        Intent intent = new Intent(activity, ProcessDetailActivity.class);
        // The customer id stays a String here and is stored under the literal key "extra_custid".
        intent.putExtra("extra_custid", custId);
        activity.startActivity(intent);
    }

    /** After a call: log the communication with the customer, under the call record's id. */
    public static void openCallResult(Activity activity, String custId, String recordId, boolean backAble) {
        Intent intent = new Intent(activity, LogCommunicationActivity.class);
        Bundle args = new Bundle();
        try {
            // Long.parseLong throws NumberFormatException for null or non-numeric input such as
            // "abc". In that case the error is logged, EXTRA_CUST_ID is left out, and the screen
            // still opens with the other extras.
            args.putLong(LogCommunicationActivity.EXTRA_CUST_ID, Long.parseLong(custId));
        } catch (NumberFormatException e) {
            AppLog.e("openCallResult: custId " + custId);
        }
        // The record id links the logged communication to the call record. backAble is passed
        // through to the screen unchanged.
        args.putString(LogCommunicationActivity.EXTRA_CONTACT_EID, recordId);
        args.putBoolean(LogCommunicationActivity.EXTRA_IS_BACK_ABLE, backAble);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /** The answer screen of a grabbed question. */
    public static void openAnswer(Context context, IssuesListForDataEntity issue) {
        Intent intent = new Intent(context, AnswerActivity.class);
        // The whole issue object is passed as a single extra under "extra_ask".
        intent.putExtra("extra_ask", issue);
        context.startActivity(intent);
    }

}
