/*
 * Shows and dismisses a LoadingFragment found by its shared tag; the context must be a
 * BaseActivity, otherwise the cast throws ClassCastException.
 */
package com.elveza.crmapp.views;

import android.content.Context;

import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.module.common.LoadingFragment;

public class CrmLoading {

    public static void show(Context activityContext, String content) {
        LoadingFragment.newInstance(content).show(((BaseActivity)activityContext).getSupportFragmentManager(), LoadingFragment.TAG);
    }

    public static void show(Context activityContext) {
        show(activityContext, "加载中...");
    }


    public static void dismiss(Context activityContext) {
        // Finds the fragment by the same tag that show used, so when none is found nothing
        // happens.
        LoadingFragment loadingFragment = (LoadingFragment) ((BaseActivity)activityContext).getSupportFragmentManager().findFragmentByTag(LoadingFragment.TAG);
        if(loadingFragment != null){
            loadingFragment.dismiss();
        }
    }




}
