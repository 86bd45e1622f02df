package com.elveza.crmapp.data.api;

import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.p;

import java.lang.reflect.Type;

/**
 * @desc: - 对于解析string类型的数据，有可能为null，此时需特殊处理
 */

public class StringTypeAdapter implements k<String> {

    @Override
    public String deserialize(l json, Type typeOfT, j context) throws p {
        return json.j()
                ? ""
                : (json.b().equals("") || json.b().equals("null")
                    ? ""
                    : json.b());

    }


}
