/*
 * Builds the parameter map sent with forum follow requests and defines the shape of their reply.
 * getBaseParamsMap first adds the device, version, product and platform entries, then adds the
 * account's pi, ctoken and utoken from ImManager, all in one HashMap. A private helper joins the
 * tokens, the time, the version, the package and the platform with plus signs, encrypts the result
 * with triple DES and Base64-encodes it. The follow URL returned by getFollowUrl comes from
 * EmIMSDKConfig, not from the constants here.
 */
package com.elveza.android.imessage.chatui.bean.http;

import android.util.Base64;

import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;
import com.elveza.android.imessage.chatui.utils.EmIMCryptoUtil;
import com.elveza.android.imessage.chatui.utils.EmIMPhoneInfoHelper;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.interfaces.IMAccountInterface;
import com.elveza.android.imessage.lib.org.LogAgent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EmIMGubaParams {

    public static final String URL_CANCEN_FOLLOW = "https://forum-api.example/v3/write/User/Follow/CancelFollowUser.aspx";
    public static final String URL_FOLLOW = "https://forum-api.example/v3/write/User/Follow/FollowUser.aspx";
    public static final String URL_TEST_FOLLOW = "https://forum-testapi.example/v3/write/User/Follow/FollowUser.aspx";

    private static final String DEVICEID = "deviceid";
    private static final String VERSION = "version";
    private static final String PI = "pi";
    private static final String CTOKEN = "ctoken";
    private static final String UTOKEN = "utoken";
    private static final String PLAT = "plat";
    private static final String ADD_SYMBOL = "+";
    private static final String PRODUCT = "product";
    private static final String DEFAULT_PLAT = "Android";
    private static final String PLATFORM = "Android";
    private static final String RANDOMTEXT = "randomtext";

    /**
     * Returns a new map on each call. The two steps use different keys, so neither overwrites the
     * other, and the account values are read fresh on every call.
     */
    public static HashMap<String, Object> getBaseParamsMap() {
        HashMap<String, Object> map = getRequestParamsMap();
        return getVerifyParamsMap(map);
    }

    public static String getFollowUrl() {
        return EmIMSDKConfig.INSTANCE.URL_BASE_GUBA_FOLLOW.get();
    }

    private static HashMap<String, Object> getRequestParamsMap() {
        HashMap<String, Object> requestParams = new HashMap<>();
        String deviceid = "";
        try {
            // The raw device id is hashed with MD5 before it is sent. If reading or hashing
            // throws, the hash of "unknown" is used instead, so the map always has a deviceid
            // entry.
            deviceid = EmIMCryptoUtil.MD5.toMD5(EmIMPhoneInfoHelper.getDeviceid(EmIMContextUtil.getContext()));
        } catch (Exception e) {
            deviceid = EmIMCryptoUtil.MD5.toMD5("unknown");
        }
        requestParams.put(DEVICEID, deviceid);
        // Concatenating with an empty string stores the version code as a String.
        requestParams.put(VERSION, EmIMContextUtil.getVersionCode() + "");
        // A null context, or any package other than the one compared here, selects the second of
        // the two product labels.
        requestParams.put(PRODUCT, EmIMContextUtil.getContext() != null && "com.elveza.android.berlin".equals(EmIMContextUtil.getContext().getPackageName()) ? "StockWay" : "Guba");
        requestParams.put(PLAT, DEFAULT_PLAT);

        return requestParams;
    }

    /**
     * Adds to and returns the same map it is given rather than a copy. The literal keys used here
     * match the CTOKEN and UTOKEN constants.
     */
    private static HashMap<String, Object> getVerifyParamsMap(HashMap<String, Object> requestParams) {
        IMAccountInterface accountInterface = ImManager.getInstance().getAccountInterface();
        //纯净Pi
        requestParams.put(PI, accountInterface.getPI());
        requestParams.put("ctoken", accountInterface.getCToken());
        requestParams.put("utoken", accountInterface.getUToken());

        return requestParams;
    }

    /**
     * For example, ctoken "c", utoken "u", 1234567 ms since the epoch, version 3 and package "p"
     * give "c+u+1234+3+p+Android" before encryption. Any Throwable thrown while encrypting is
     * logged and replaced by the text "unknown".
     */
    private static String getCheckStamp() {
        StringBuilder builder = new StringBuilder();
        IMAccountInterface accountInterface = ImManager.getInstance().getAccountInterface();
        builder.append(accountInterface.getCToken()).append(ADD_SYMBOL)
                .append(accountInterface.getUToken()).append(ADD_SYMBOL)
                .append(System.currentTimeMillis() / 1000).append(ADD_SYMBOL)
                .append(EmIMContextUtil.getVersionCode()).append(ADD_SYMBOL)
                .append(EmIMContextUtil.getContext().getPackageName()).append(ADD_SYMBOL)
                .append(PLATFORM);

        String checkstamp = "";
        try {
            checkstamp = DesEncryptor.encrypt(builder.toString(), "noKey");
        } catch (Throwable ex) {
            LogAgent.e("GubaService", "encryptToBase64 failed:" + ex);
            checkstamp = "unknown";
        }

        return checkstamp;
    }

    private static class DesEncryptor {
        public static String encrypt(String data, String key) throws Exception {
            // toKeyBytes always returns the 24 bytes that DESede needs, and mode 1 passed to init
            // is Cipher.ENCRYPT_MODE.
            SecretKeySpec securekey = new SecretKeySpec(toKeyBytes(key), "DESede");
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(1, securekey);
            // ECB with PKCS5 padding pads the UTF-8 bytes up to a multiple of 8, so 20 input bytes
            // give 24 bytes of ciphertext before the Base64 step.
            byte[] result = cipher.doFinal(data.getBytes("UTF-8"));
            return Base64Encoder.encodeToBase64(result, 11);
        }

        // Copies the key into a 24-byte buffer, truncating or zero-padding as needed
        private static byte[] toKeyBytes(String key) throws UnsupportedEncodingException {
            // For example, a 5-byte key fills bytes 0 to 4 and leaves 19 zero bytes, and a 30-byte
            // key keeps only its first 24 bytes. A key of exactly 24 bytes takes the else branch
            // and is copied whole. The length check keeps arraycopy within the bounds of both
            // arrays.
            byte[] keyBuffer = new byte[24];
            byte[] keyBytes = key.getBytes("UTF-8");
            if (keyBuffer.length > keyBytes.length) {
                System.arraycopy(keyBytes, 0, keyBuffer, 0, keyBytes.length);
            } else {
                System.arraycopy(keyBytes, 0, keyBuffer, 0, keyBuffer.length);
            }
            return keyBuffer;
        }
    }

    private static class Base64Encoder {
        public static String encodeToBase64(byte[] data, int mode) {
            // Passes the mode flags straight to android.util.Base64.encodeToString.
            return Base64.encodeToString(data, mode);
        }
    }

    /**
     * Reply body of a follow call: an integer rc and a string me, stored as received.
     */
    public static class Response implements Serializable {
        private int rc;
        private String me;

        public int getRc() {
            return rc;
        }

        public void setRc(int rc) {
            this.rc = rc;
        }

        public String getMe() {
            return me;
        }

        public void setMe(String me) {
            this.me = me;
        }
    }
}
