package com.elveza.crmapp.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/** Writes objects as JSON. */
public class JsonUtils {

    public static String toJson(Object src) {
        return new Gson().toJson(src);
    }

    /**
     * @param typeOfSrc      the type to write src as, or null for its own class
     * @param serializeNulls whether null fields are written
     * @param datePattern    the date format, or null for the default
     * @param naming         the field naming policy, or null for the field names
     * @param prettyPrinting whether the JSON is indented
     */
    public static String toJson(Object src, Type typeOfSrc, boolean serializeNulls, String datePattern,
                                FieldNamingPolicy naming, boolean prettyPrinting) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        if (datePattern != null) {
            builder.setDateFormat(datePattern);
        }
        if (naming != null) {
            builder.setFieldNamingPolicy(naming);
        }
        if (prettyPrinting) {
            builder.setPrettyPrinting();
        }
        Gson gson = builder.create();
        return typeOfSrc == null ? gson.toJson(src) : gson.toJson(src, typeOfSrc);
    }
}
