/*
 * Installs a process-wide handler for uncaught exceptions. init stores the context, keeps whatever
 * default handler was registered before it, and registers the single shared instance in that
 * handler's place. When a thread dies, uncaughtException asks handleException to record the
 * failure as a CrashInfo holding a millisecond timestamp, the exception text and device details.
 * It falls through to the saved handler only when handleException returns false. init should run
 * once and early, so that the saved handler is the previous one rather than this instance itself.
 */
package com.elveza.crmapp.crash;

import android.content.Context;

import com.elveza.crmapp.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UncaughtException处理类,用于捕获崩溃信息
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Context context;
    /**
     * 系统错误处理
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * 是否发生crash时kill程序
     */
    private boolean killOnCrash;

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 */
    public static CrashHandler getInstance() {
        // Creates the instance on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // Captured before being replaced, so the previous handler remains reachable for
        // delegation.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        if (!handleException(t) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, t);
        }
    }

    /**
     * 自定义错误处理,收集崩溃信息
     *
     * @return 始终返回true
     */
    private boolean handleException(Throwable ex) {
        // A null throwable counts as handled, so nothing is passed on to the saved handler.
        if (ex == null) {
            return true;
        }
        long mills = System.currentTimeMillis();
        // Produces date and time with milliseconds after a colon, matching the format noted on
        // CrashInfo.o_time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date date = new Date(mills);
        final String o_time = sdf.format(date);
        final CrashInfo crashInfo = new CrashInfo(o_time, ex.toString(),
                DeviceUtils.getOsVersion(), DeviceUtils.getDeviceModel());
        // When killOnCrash is set, the process ends here before the method can return.
        if (killOnCrash) {
            killProcess();
        }
        return true;
    }

    private void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
