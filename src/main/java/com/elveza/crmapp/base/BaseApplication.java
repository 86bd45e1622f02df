/*
 * Application subclass that sets process-wide defaults and starts shared services. A static block
 * registers the default header and footer factories for every SmartRefreshLayout before any layout
 * exists. attachBaseContext installs MultiDex before onCreate runs. onCreate initializes
 * preferences, the global context, the database library, logging, sharing, push preferences and
 * the crash handler in every process. It starts the IM client only in the main process, identified
 * as the running process whose name equals the package name. startPushService and stopPushService
 * control PushService with explicit intents.
 */
package com.elveza.crmapp.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;

import com.elveza.crmapp.R;
import com.elveza.crmapp.module.im.IMClient;
import com.elveza.crmapp.util.AppContext;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.crash.CrashHandler;
import com.elveza.crmapp.views.share.ShareHelper;
import com.elveza.pushlib.PushService;
import com.elveza.pushlib.util.PushSPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class BaseApplication extends com.elveza.lib.base.BaseApplication {

    static {
        // Runs at class load, so refresh layouts created anywhere pick up these defaults; this
        // factory returns a new ClassicsHeader for each layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public
            @NonNull
            RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.crm_bg, R.color.crm_text_gray);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public
            @NonNull
            RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }

    private String processName;

    public static BaseApplication getInstance() {
        // Casts the instance kept by the parent application class to this type.
        return (BaseApplication) sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtils.init(this);
        AppContext.setContext(this);
        com.raizlabs.android.dbflow.config.FlowManager.init(this);
        AppLog.logMessage();
        ShareHelper.init(this);
        PushSPUtil.init(this);
        // Registered after the other setup calls, so a failure inside those calls does not reach
        // this handler.
        CrashHandler.getInstance().init(this);

        // onCreate runs once in every process of the app, so the IM client is gated on the process
        // name.
        processName = getCurrentProcessName(this);
        if (isMainProcess(processName)) {
            IMClient.init2(this);
        }
    }

    public void startPushService(String pid) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PushService.class);
        // The pid string is passed under the crm_service_extra key for PushService to read.
        intent.putExtra("crm_service_extra", pid);
        startService(intent);
    }

    public void stopPushService() {
        Intent intent = new Intent();
        intent.setClass(this, PushService.class);
        stopService(intent);
    }

    /**
     * Matches this process's pid against the running-process list; returns null when the list is
     * missing, no entry matches or the lookup throws.
     */
    private static String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isMainProcess(String processName) {
        // A null name from a failed lookup counts as not the main process, so the IM client is
        // skipped.
        return processName != null && processName.equals(getPackageName());
    }
}
