/*
 * Persists the push user id in a private shared-preferences file behind a process-wide singleton.
 * init must run before getInstance, which throws otherwise. init keeps the application context
 * rather than the caller's context.
 */
package com.elveza.pushlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * push preferences: keeps the uid so that a restarted service logs in as the last user
 */
public class PushSPUtil {

    private static final String FILE_NAME = "com.elveza.pushlib.sp";
    private static final String KEY_USER_ID = "push_user_id";
    private static PushSPUtil instance;
    private SharedPreferences mSharedPreferences;

    private PushSPUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 初始化
     *
     * @param context 应用程序上下文环境
     */
    public static synchronized void init(Context context) {
        // Later init calls are ignored, so the first caller's context is the one kept.
        if (instance == null) {
            instance = new PushSPUtil(context.getApplicationContext());
        }
    }

    public static PushSPUtil getInstance() {
        if (instance == null) {
            throw new RuntimeException("PushSPUtil should init!");
        }
        return instance;
    }

    public void saveUserId(String uid) {
        // apply writes to disk asynchronously, but getUserId sees the new value at once.
        mSharedPreferences.edit().putString(KEY_USER_ID, uid).apply();
    }

    public String getUserId() {
        // Returns an empty string when no id has been saved.
        return mSharedPreferences.getString(KEY_USER_ID, "");
    }
}
