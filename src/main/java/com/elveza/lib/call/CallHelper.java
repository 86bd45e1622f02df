package com.elveza.lib.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the call screen for a number.
 */
public class CallHelper {

    /**
     * @param context        上下文
     * @param telNum         拨打的号码
     * @param telName        对方名称，显示在通话界面
     * @param cid            客户id，通话记录用
     * @param targetActivity 通话界面（CallActivity 或其子类）
     */
    public static void call(Context context, String telNum, String telName, String cid, Class targetActivity) {
        CallUtil.sContext = context.getApplicationContext();
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra("BUNDLE_KEY_CID", cid);
        intent.putExtra("BUNDLE_KEY_TELNUM", telNum);
        intent.putExtra("BUNDLE_KEY_TELNAME", telName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
