/*
 * Wraps one private SharedPreferences file in a process-wide singleton that init must create
 * before getInstance is called. The generic write and read methods pick the Integer, Boolean,
 * String, Float or Long accessor from the runtime class name of the value or default, and every
 * typed save and get method is built on them. Login credentials, token fields, user profile, QR
 * code data, a rank name and two key strings each sit under their own fixed key. The String
 * getters return an empty string when nothing is stored.
 */
package com.elveza.crmapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elveza.crmapp.data.bean.QRCodeResp;
import com.elveza.crmapp.data.bean.RankInfo;
import com.elveza.crmapp.data.bean.TokenResponse;
import com.elveza.crmapp.data.bean.UserInfo;

public class SPUtil {

    /**
     * Preference key names; each typed save method and its matching getter must use the same key.
     */
    private String LOGIN_USERID = "login_user_id";
    private String LOGIN_PASSWORD = "login_password";
    private String KEY_TOKEN = "access_token";
    private String KEY_TOKEN_TYPE = "token_type";
    private String KEY_TOKEN_EXPIRES_IN = "expires_in";
    private String KEY_UER_NAME = "user_RealName";
    private String KEY_UER_POST = "user_Post";
    private String KEY_UER_BRANCHNAME = "user_BranchName";
    private String KEY_UER_BRANCHADDR = "user_BranchAddr";
    private String KEY_UER_MOBILE = "user_Mobile";
    private String KEY_UER_CERTIFICATENO = "user_CertificateNo";
    private String KEY_UER_ID = "key_user_id";

    private String KEY_QrCode_OrgId = "QrCode_OrgId";
    private String KEY_QrCode_Source = "QrCode_Source";
    private String KEY_QrCode_Mid = "QrCode_Mid";
    private String KEY_QrCode_PhotoUrl = "QrCode_PhotoUrl";

    private String KEY_Rank_Info_RealName = "Rank_Info_RealName";

    private String KEY_DESKEY = "key_desKey";
    private String KEY_PUBLICKEY = "key_publicKey";

    private static final String FILE_NAME = "com.elveza.crmapp.sp";
    /**
     * Static, yet set by the private constructor; because init builds at most one instance, it is
     * fixed after the first init.
     */
    private static SharedPreferences mSharedPreferences;
    private static SPUtil instance;




    private SPUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 初始化
     *
     * @param context 应用程序上下文环境
     */
    public static synchronized void init(Context context) {
        // Later calls are ignored, so the Context passed first decides which preferences are used.
        if (instance == null) {
            instance = new SPUtil(context);
        }
    }

    public static SPUtil getInstance() {
        // Every accessor goes through here, so using the class before init fails with a
        // RuntimeException.
        if (instance == null) {
            throw new RuntimeException("PreferenceUtils should init!");
        } else {
            return instance;
        }
    }

    public void clear() {
        // Removes every entry in the file, including the stored credentials and token, not just a
        // subset.
        mSharedPreferences.edit().clear().apply();
    }

    /**
     * 写入
     *
     * @param key
     * @param data
     */
    public void write(String key, Object data) {
        // Null data is skipped entirely, so it neither writes nor removes the key. A type other
        // than the five listed matches no branch, and apply then commits an empty edit.
        if (data != null) {
            String type = data.getClass().getSimpleName();
            SharedPreferences.Editor editor = mSharedPreferences.edit();

            if ("Integer".equals(type)) {
                editor.putInt(key, ((Integer) data).intValue());
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, ((Boolean) data).booleanValue());
            } else if ("String".equals(type)) {
                editor.putString(key, ((String) data));
            } else if ("Float".equals(type)) {
                editor.putFloat(key, ((Float) data).floatValue());
            } else if ("Long".equals(type)) {
                editor.putLong(key, ((Long) data).longValue());
            }
            editor.apply();
        }
    }

    /***
     * 读取
     * @param key
     * @param defValue
     * @return
     */
    public Object read(String key, Object defValue) {
        // The default's class decides which getter is used, so a null default throws
        // NullPointerException, and an unlisted type returns null. If the stored value has a
        // different type, SharedPreferences throws ClassCastException.
        String type = defValue.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            return Integer.valueOf(mSharedPreferences.getInt(key, ((Integer) defValue).intValue()));
        } else if ("Boolean".equals(type)) {
            return Boolean.valueOf(mSharedPreferences.getBoolean(key, ((Boolean) defValue).booleanValue()));
        } else if ("String".equals(type)) {
            return mSharedPreferences.getString(key, (String) defValue);
        } else if ("Float".equals(type)) {
            return Float.valueOf(mSharedPreferences.getFloat(key, ((Float) defValue).floatValue()));
        } else if ("Long".equals(type)) {
            return Long.valueOf(mSharedPreferences.getLong(key, ((Long) defValue).longValue()));
        }
        return null;
    }

    public void saveIdAndPassword(String userid, String password) {
        // Both values must be non-null; if either is null, neither is saved.
        if (userid != null && password != null) {
            write(LOGIN_USERID, userid);
            write(LOGIN_PASSWORD, password);
        }
    }

    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // Each field goes through write, so a null field is skipped and its old value stays.
            write(KEY_UER_NAME, userInfo.getRealName());
            write(KEY_UER_POST, userInfo.getPost());
            write(KEY_UER_BRANCHNAME, userInfo.getBranchName());
            write(KEY_UER_BRANCHADDR, userInfo.getBranchAddr());
            write(KEY_UER_MOBILE, userInfo.getMobile());
            write(KEY_UER_CERTIFICATENO, userInfo.getCertificateNo());
        }
    }

    public void saveTokenModel(TokenResponse tokenResponse) {
        if (tokenResponse != null) {
            write(KEY_TOKEN, tokenResponse.getAccessToken());
            write(KEY_TOKEN_TYPE, tokenResponse.getTokenType());
            // Stored only when getExpiresIn returns one of the five types write handles.
            write(KEY_TOKEN_EXPIRES_IN, tokenResponse.getExpiresIn());
        }
    }

    //get data
    public String getLogInUserId() {
        // Casting is safe only as long as these keys are always written with String values.
        return (String) read(LOGIN_USERID, "");
    }

    public String getUserId() {
        return (String) read(KEY_UER_ID, "");
    }

    public String getUserPassword() {
        return (String) read(LOGIN_PASSWORD, "");
    }

    public String getAccess_token() {
        return (String) read(KEY_TOKEN, "");
    }

    public String getAuthorization() {
        // Joins the token type and the token with a space, e.g. "Bearer" and "abc" give "Bearer
        // abc". With nothing stored, the result is a single space.
        return (String) read(KEY_TOKEN_TYPE, "") + " " + (String) read(KEY_TOKEN, "");
    }

    public String getRealName() {
        return (String) read(KEY_UER_NAME, "");
    }

    public String getMobile() {
        return (String) read(KEY_UER_MOBILE, "");
    }

    public String getPost() {
        return (String) read(KEY_UER_POST, "");
    }

    public String getBranchName() {
        return (String) read(KEY_UER_BRANCHNAME, "");
    }

    public String getBranchAddr() {
        return (String) read(KEY_UER_BRANCHADDR, "");
    }

    public String getCertNum() {
        return (String) read(KEY_UER_CERTIFICATENO, "");
    }

    public void saveUserId(String uid) {
        // A null uid is ignored by write, so the previous id is kept.
        write(KEY_UER_ID, uid);
    }


    public void saveQRCodeResp(QRCodeResp qrCodeResp) {
        if (qrCodeResp != null) {
            write(KEY_QrCode_OrgId, qrCodeResp.getOrgId());
            write(KEY_QrCode_Source, qrCodeResp.getSource());
            write(KEY_QrCode_Mid, qrCodeResp.getMId());
            write(KEY_QrCode_PhotoUrl, qrCodeResp.getPhotoUrl());
        }
    }

    public String getQrCodeOrgId() {
        return (String) read(KEY_QrCode_OrgId, "");
    }

    public String getQrCodeSource() {
        return (String) read(KEY_QrCode_Source, "");
    }

    public String getQrCodeMid() {
        return (String) read(KEY_QrCode_Mid, "");
    }

    public String getQrCodePhotoUrl() {
        return (String) read(KEY_QrCode_PhotoUrl, "");
    }

    public void saveRankInfo(RankInfo rankInfo) {
        if (rankInfo != null) {
            write(KEY_Rank_Info_RealName, rankInfo.getRealName());
        }
    }

    public String getRankInfoRealName() {
        return (String) read(KEY_Rank_Info_RealName, "");
    }




    public void saveDesKey(String desKey) {
        // Kept in the same preference file as all other entries.
        write(KEY_DESKEY, desKey);
    }

    public String getDesKey() {
        return (String) read(KEY_DESKEY, "");
    }


    public void savePublicKey(String publicKey) {
        write(KEY_PUBLICKEY, publicKey);
    }

    public String getPublicKey() {
        return (String) read(KEY_PUBLICKEY, "");
    }
}
