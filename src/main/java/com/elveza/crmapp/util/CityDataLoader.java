/*
 * Turns the bundled province list into beans in two steps. readAssetFile returns an asset's text
 * decoded as UTF-8, or an empty string if reading fails. parseProvinceList then maps that JSON
 * array to ProvinceListBean objects and never returns null.
 */
package com.elveza.crmapp.util;

import android.content.Context;

import com.elveza.crmapp.data.bean.ProvinceListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads the province/city list shipped in the assets. */
public class CityDataLoader {

    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream and 0 only for an empty buffer, so the loop
            // copies the whole asset.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            AppLog.e("readAssetFile " + fileName + ": " + e.getMessage());
            // Gson parses an empty string as null, so after a read failure parseProvinceList
            // returns an empty list instead of throwing.
            return "";
        }
    }

    public static List<ProvinceListBean> parseProvinceList(String json) {
        List<ProvinceListBean> provinces = new Gson().fromJson(json, new TypeToken<List<ProvinceListBean>>() {
        }.getType());
        // A null result from Gson, which comes from empty or "null" JSON, becomes a new empty list
        // so callers can iterate without checking.
        return provinces == null ? new ArrayList<ProvinceListBean>() : provinces;
    }
}
