package com.elveza.crmapp.data.api;

import android.text.TextUtils;

import com.elveza.crmapp.data.bean.EncryptBody;
import com.elveza.crmapp.util.CryptoUtil;
import com.elveza.crmapp.util.PreferenceUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Adds what every staff API call carries: the signed-in token as Authorization header and, for a
 * call marked "cipher: 1", its JSON body sealed with the DES key into an EncryptBody.
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        if (!TextUtils.isEmpty(prefs.getAccessToken())) {
            builder.header("Authorization", prefs.getTokenHeader());
        }
        if ("1".equals(request.header("cipher")) && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            EncryptBody body = new EncryptBody();
            body.setEncryptData(CryptoUtil.encrypt(buffer.readUtf8(), prefs.getDesKey()));
            builder.method(request.method(), RequestBody.create(
                    MediaType.parse("application/json; charset=UTF-8"), new Gson().toJson(body)));
        }
        return chain.proceed(builder.build());
    }
}
