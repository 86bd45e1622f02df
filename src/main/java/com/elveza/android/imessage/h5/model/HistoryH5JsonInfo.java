/*
 * Carries two JSON arrays, history and recent, both null until assigned.
 */
package com.elveza.android.imessage.h5.model;

import org.json.JSONArray;

/**
 * Description:用户语音表情json
 */
public class HistoryH5JsonInfo extends BaseH5JsonInfo {
    public JSONArray history;
    public JSONArray recent;

    public HistoryH5JsonInfo() {

    }
}
