/*
 * Shows and hides a LoadingFragment in an activity, using LoadingFragment.TAG so dismiss can find
 * what show added. The context must be a BaseActivity, because any other context fails the cast.
 */
package com.elveza.crmapp.views;

import android.content.Context;

import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.module.common.LoadingFragment;

/**
 * 显示loadingfragment
 */
public class LoadingHelper {
    public static void show(Context context, String msg) {
        LoadingFragment loadingFragment = LoadingFragment.newInstance(msg);
        BaseActivity activity = (BaseActivity) context;
        // A new fragment is created and added on each call.
        loadingFragment.show(activity.getSupportFragmentManager(), LoadingFragment.TAG);
    }
    public static void show(Context context){
        show(context,"加载中...");
    }

    public static void dismiss(Context context){
        LoadingFragment loadingFragment = (LoadingFragment)((BaseActivity) context).getSupportFragmentManager()
                .findFragmentByTag(LoadingFragment.TAG);
        // Does nothing when no fragment with that tag is found.
        if (loadingFragment != null){
            loadingFragment.dismiss();
        }
    }
}
