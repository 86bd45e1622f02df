/*
 * Gson deserializer for String values that maps JSON null, the empty string and the literal text
 * "null" to "", and passes every other value through as its string form.
 */
package com.elveza.crmapp.data.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * @desc: - 对于解析string类型的数据，有可能为null，此时需特殊处理
 */

public class StringTypeAdapter implements JsonDeserializer<String> {

    /**
     * A JSON number such as 12 comes back as "12".
     */
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return json.isJsonNull()
                ? ""
                : (json.getAsString().equals("") || json.getAsString().equals("null")
                    ? ""
                    : json.getAsString());

    }


}
