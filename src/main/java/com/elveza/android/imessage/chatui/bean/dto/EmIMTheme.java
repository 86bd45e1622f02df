/*
 * Pairs each theme with a numeric key and an Android style resource. valueOf finds a theme by its
 * key, while toValue returns the style id, not the key.
 */
package com.elveza.android.imessage.chatui.bean.dto;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.lib.data.EnumData;

public enum EmIMTheme implements EnumData<Integer> {
    CLASSIC(0, R.style.EmimTheme),
    WHITE(1, R.style.EmimTheme_whitemode),
    BLACK(2, R.style.EmimTheme_blackmode);

    private int key, value;

    EmIMTheme(int key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Integer toValue() {
        return value;
    }

    /**
     * Unknown keys fall back to CLASSIC rather than null, so valueOf(7) gives CLASSIC and its
     * style.
     */
    public static EmIMTheme valueOf(int key) {
        EmIMTheme result = CLASSIC;
        for (EmIMTheme t : values()) {
            if (t.key == key) {
                return t;
            }
        }
        return result;
    }
}
