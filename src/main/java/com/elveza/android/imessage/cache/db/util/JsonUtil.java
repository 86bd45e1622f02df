/*
 * Converts objects to and from JSON through one shared Gson instance with an extra adapter factory
 * for AtomicReference. Through that factory such a field appears in JSON as its bare inner value,
 * not as a wrapper object, and on reading the parsed value is wrapped in a new AtomicReference.
 */
package com.elveza.android.imessage.cache.db.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 缓存与接口数据的JSON转换（gson）
 */
public class JsonUtil {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new AtomicReferenceAdapterFactory())
            .create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    /**
     * AtomicReference按其中的值读写（会话成员等字段使用）
     */
    private static final class AtomicReferenceAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson this factory does not handle the type, so every other type
            // falls through to the normal adapters.
            if (type.getRawType() != AtomicReference.class) {
                return null;
            }
            // A raw AtomicReference with no type argument has its value handled as Object, so
            // reading yields Gson's generic maps, lists, strings and numbers.
            Type valueType = type.getType() instanceof ParameterizedType
                    ? ((ParameterizedType) type.getType()).getActualTypeArguments()[0] : Object.class;
            final TypeAdapter<Object> valueAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(valueType));
            // nullSafe writes a null reference as JSON null and reads JSON null back as a null
            // field, not as an empty AtomicReference.
            return (TypeAdapter<T>) new TypeAdapter<AtomicReference<Object>>() {
                @Override
                public void write(JsonWriter out, AtomicReference<Object> value) throws IOException {
                    valueAdapter.write(out, value == null ? null : value.get());
                }

                @Override
                public AtomicReference<Object> read(JsonReader in) throws IOException {
                    return new AtomicReference<>(valueAdapter.read(in));
                }
            }.nullSafe();
        }
    }
}
