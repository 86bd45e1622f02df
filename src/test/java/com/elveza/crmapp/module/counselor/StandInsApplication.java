package com.elveza.crmapp.module.counselor;

import com.elveza.crmapp.base.BaseApplication;

/**
 * The app's own application with the stand-ins started first: BaseApplication.onCreate starts the
 * IM client (IMClient.init2) with the emim.* settings of that moment, so they must already point at
 * the IM stand-ins, also in a JVM's first test.
 */
public class StandInsApplication extends BaseApplication {
    @Override
    public void onCreate() {
        CounselorDriver.startStandIns();
        super.onCreate();
    }
}
