/*
 * Turns a model into a JSONObject by reflection: every public instance field with a non-null value
 * becomes a key named after the field, including public fields inherited from superclasses.
 * listToJsonArray applies this to each non-null element of a list.
 */
package com.elveza.android.imessage.h5.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * 交给H5的数据模型：公有字段即JSON字段
 */
public class BaseH5JsonInfo {

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(this);
                if (value != null) {
                    // Values are stored as they are, so a nested model is not converted through
                    // its own toJson.
                    json.put(field.getName(), value);
                }
            } catch (Exception e) {
                // 不可读的字段不输出
            }
        }
        return json;
    }

    public static JSONArray listToJsonArray(List<? extends BaseH5JsonInfo> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (BaseH5JsonInfo info : list) {
                if (info != null) {
                    array.put(info.toJson());
                }
            }
        }
        return array;
    }
}
