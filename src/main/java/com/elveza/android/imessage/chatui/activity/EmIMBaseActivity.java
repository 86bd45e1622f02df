/*
 * Base screen for the chat UI. On creation it runs EmIMViewUtil.init with the activity, then
 * applies the theme mapped from the configured skin key, so every subclass starts with that skin.
 */
package com.elveza.android.imessage.chatui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elveza.android.imessage.chatui.bean.dto.EmIMTheme;
import com.elveza.android.imessage.chatui.utils.EmIMViewUtil;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;

public class EmIMBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmIMViewUtil.init(this);
        setTheme(EmIMTheme.valueOf(EmIMSDKConfig.INSTANCE.SKIN_KEY_ID.get()).toValue());
    }

}
