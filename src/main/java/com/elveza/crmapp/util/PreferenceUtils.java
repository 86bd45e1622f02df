/*
 * Stores and reads the app's persisted session data in one private SharedPreferences file. This
 * covers the login name, a SHA-256 digest of the password, the token, the user profile, QR-code
 * details, key strings, access claims and permission flags. init must run once with a Context
 * before getInstance is called, which throws otherwise. Every typed saver and getter goes through
 * the generic put and get, which pick the SharedPreferences call from the value's runtime class.
 * saveAccessConfig also expands the permission string into per-feature booleans, which the isPerm
 * getters read back with a default of false.
 */
package com.elveza.crmapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elveza.crmapp.data.bean.AccessConfig;
import com.elveza.crmapp.data.bean.QRCodeResp;
import com.elveza.crmapp.data.bean.RankInfo;
import com.elveza.crmapp.data.bean.TokenResponse;
import com.elveza.crmapp.data.bean.UserInfo;

import okio.ByteString;

/**
 * 偏好设置（SharedPreferences）工具类
 */
public class PreferenceUtils {


    /**
     * Static and assigned by the constructor, so it is shared by the single instance that init
     * creates and outlives any one caller.
     */
    private static SharedPreferences prefs;
    /**
     * Created at most once by init; later init calls keep the preferences opened with the first
     * Context.
     */
    private static PreferenceUtils instance;

    /**
     * Key names under which values are written; renaming one leaves data saved under the old name
     * unreachable.
     */
    private String loginUserIdKey = "login_user_id";
    private String loginPasswordKey = "login_password";
    private String accessTokenKey = "access_token";
    private String tokenTypeKey = "token_type";
    private String expiresInKey = "expires_in";

    private String realNameKey = "user_RealName";
    private String postKey = "user_Post";
    private String branchNameKey = "user_BranchName";
    private String branchAddrKey = "user_BranchAddr";
    private String mobileKey = "user_Mobile";
    private String certificateNoKey = "user_CertificateNo";


    /**
     * Key used by saveUserId and getKeyUserId, kept separate from the login user id key.
     */
    private String keyUserIdKey = "key_user_id";

    private String qrCodeOrgIdKey = "QrCode_OrgId";
    private String qrCodeSourceKey = "QrCode_Source";
    private String qrCodeMidKey = "QrCode_Mid";
    private String qrCodePhotoUrlKey = "QrCode_PhotoUrl";

    // 排名信息
    private String rankRealNameKey = "Rank_Info_RealName";


    private String desKeyKey = "key_desKey";
    private String publicKeyKey = "key_publicKey";

    private String authoritiesKey = "key_authorities";
    private String subKey = "key_sub";
    private String eidKey = "key_eid";
    private String passportIdKey = "key_passportId";
    private String expKey = "key_exp";

    private String urlPermissionKey = "key_url_permission";

    /**
     * Each of these keys holds one boolean taken from a single position of the URL permission
     * string in saveUrlPermissions.
     */
    private String permCustManageKey = "key_perm_cust_manage"; // 客户管理
    private String permRemindKey = "key_perm_remind";    // 提醒相关
    private String permReportKey = "key_perm_report";  // 报表
    private String permWklistKey = "key_perm_wklist"; // 待办事项
    private String permQrcodeKey = "key_perm_qrcode";
    private String permShareNewsKey = "key_perm_share_news";    // 晒咨讯
    private String permTaskKey = "key_perm_task";
    private String permCustDetailKey = "key_perm_cust_detail";
    private String permReportTradeKey = "key_perm_report_trade";
    private String permCallKey = "key_perm_call";



    private PreferenceUtils(Context context) {
        prefs = context.getSharedPreferences("com.elveza.crmapp.sp", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling init at the same time cannot both see a null
     * instance and build two objects.
     */
    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
    }

    public static PreferenceUtils getInstance() {
        // Fails fast when init has not run yet, because there is no Context to open the
        // preferences file with.
        if (instance == null) {
            throw new RuntimeException("PreferenceUtils should init!");
        }
        return instance;
    }

    public void clear2() {
        // Removes every key in the file at once, including login data, the token and the
        // permission flags, so each getter falls back to its default afterwards.
        prefs.edit().clear().apply();
    }

    /**
     * 保存键值对
     */
    public void put(String key, Object value) {
        // A null value is ignored rather than removing the key, so the previously stored value
        // stays in place.
        if (value != null) {
            // The simple class name picks the typed editor call. A value of any other type, such
            // as a Double, still opens an editor and applies it but writes nothing.
            String type = value.getClass().getSimpleName();
            SharedPreferences.Editor editor = prefs.edit();

            if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) value);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) value);
            } else if ("String".equals(type)) {
                editor.putString(key, (String) value);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) value);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) value);
            }
            // apply writes to disk asynchronously, while later get calls already see the new value
            // in memory.
            editor.apply();
        }

    }

    /**
     * 获取数据由key和默认值
     */
    public Object get(String key, Object defValue) {
        // The default must not be null, because its class decides which typed getter reads the
        // key; a default of an unsupported type makes this return null. If the key was stored with
        // a different type than the default's, SharedPreferences throws ClassCastException.
        String type = defValue.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            return prefs.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            return prefs.getBoolean(key, (Boolean) defValue);
        } else if ("String".equals(type)) {
            return prefs.getString(key, (String) defValue);
        } else if ("Float".equals(type)) {
            return prefs.getFloat(key, (Float) defValue);
        } else if ("Long".equals(type)) {
            return prefs.getLong(key, (Long) defValue);
        }

        return null;
    }

    /**
     * 保存账户登录信息
     */
    public void saveLogin(String loginUserId, String loginPassword) {
        if (loginUserId != null && loginPassword != null) {
            put(loginUserIdKey, loginUserId);
            // Only the hex SHA-256 digest of the UTF-8 password is stored, so getLoginPassword
            // returns 64 hex characters and never the plain text. If either argument is null,
            // nothing is saved.
            put(loginPasswordKey, ByteString.encodeUtf8(loginPassword).sha256().hex());
        }
    }

    public void saveUserInfo(UserInfo info) {
        if (info != null) {
            // Each field goes through put, so a null getter result leaves that key's older value
            // stored.
            put(realNameKey, info.getRealName());
            put(postKey, info.getPost());
            put(branchNameKey, info.getBranchName());
            put(branchAddrKey, info.getBranchAddr());
            put(mobileKey, info.getMobile());
            put(certificateNoKey, info.getCertificateNo());
        }
    }

    public void saveToken(TokenResponse tokenResponse) {
        if (tokenResponse != null) {
            put(accessTokenKey, tokenResponse.getAccessToken());
            put(tokenTypeKey, tokenResponse.getTokenType());
            // Stored under whatever type getExpiresIn returns; if that is not one of the five
            // types put supports, nothing is written.
            put(expiresInKey, tokenResponse.getExpiresIn());
        }
    }

    /**
     * 获取登录账户的用户名
     */
    public String getLoginUserId() {
        // Returns "" when nothing has been saved, since the default is an empty String.
        return (String) get(loginUserIdKey, "");
    }

    public String getKeyUserId() {
        return (String) get(keyUserIdKey, "");
    }

    /**
     * 获取登录账户密码的摘要（SHA-256）
     */
    public String getLoginPassword() {
        return (String) get(loginPasswordKey, "");
    }

    public String getAccessToken() {
        return (String) get(accessTokenKey, "");
    }

    public String getTokenHeader() {
        // Joins the token type and the token with a space: type "Bearer" and token "abc" give
        // "Bearer abc". With neither saved, the result is a single space.
        return get(tokenTypeKey, "") + " " + get(accessTokenKey, "");
    }

    public String getRealName() {
        return (String) get(realNameKey, "");
    }

    public String getMobile() {
        return (String) get(mobileKey, "");
    }

    public String getPost() {
        return (String) get(postKey, "");
    }

    public String getBranchName() {
        return (String) get(branchNameKey, "");
    }

    public String getBranchAddr() {
        return (String) get(branchAddrKey, "");
    }

    public String getCertificateNo() {
        return (String) get(certificateNoKey, "");
    }

    public void saveUserId(String userId) {
        put(keyUserIdKey, userId);
    }

    public void saveQrCode(QRCodeResp qrCode) {
        if (qrCode != null) {
            put(qrCodeOrgIdKey, qrCode.getOrgId());
            put(qrCodeSourceKey, qrCode.getSource());
            put(qrCodeMidKey, qrCode.getMId());
            put(qrCodePhotoUrlKey, qrCode.getPhotoUrl());
        }
    }

    public String getQrCodeOrgId() {
        return (String) get(qrCodeOrgIdKey, "");
    }

    public String getQrCodeSource() {
        return (String) get(qrCodeSourceKey, "");
    }

    public String getQrCodeMid() {
        return (String) get(qrCodeMidKey, "");
    }

    public String getQrCodePhotoUrl() {
        return (String) get(qrCodePhotoUrlKey, "");
    }


    public void saveRankInfo(RankInfo rankInfo) {
        if (rankInfo != null) {
            put(rankRealNameKey, rankInfo.getRealName());
        }
    }

    public String getRankRealName() {
        return (String) get(rankRealNameKey, "");
    }

    public void saveDesKey(String desKey) {
        put(desKeyKey, desKey);
    }

    public String getDesKey() {
        return (String) get(desKeyKey, "");
    }


    public void savePublicKey(String publicKey) {
        put(publicKeyKey, publicKey);
    }

    public String getPublicKey() {
        return (String) get(publicKeyKey, "");
    }

    public void saveAccessConfig(AccessConfig accessConfig) {
        if (accessConfig != null) {
            // Each claim is stored raw under its own key; the permission string is also kept whole
            // before being split into flags below.
            put(authoritiesKey, accessConfig.getAuthorities());
            put(subKey, accessConfig.getSub());
            put(eidKey, accessConfig.getEid());
            put(passportIdKey, accessConfig.getPassportId());
            put(expKey, accessConfig.getExp());
            put(urlPermissionKey, accessConfig.getUrlPermissions());

            // Expands the same string into the per-feature booleans that the isPerm getters read.
            saveUrlPermissions(accessConfig.getUrlPermissions());
        }
    }


    // 每一位对应一项权限，'1' 表示拥有该权限
    private void saveUrlPermissions(String urlPermissions) {
        // Position i of the string sets one flag, which is true only for the character '1'. For
        // example, "1010" sets customer management and report to true, and remind and to-do list
        // to false.
        char[] chars = urlPermissions.toCharArray();
        // Positions 10 and beyond are ignored, and flags past the end of a shorter string keep
        // whatever value an earlier save left.
        for (int i = 0; i < chars.length; i++) {
            switch (i) {
                case 0:
                    put(permCustManageKey, chars[0] == '1');
                    break;

                case 1:
                    put(permRemindKey, chars[1] == '1');
                    break;

                case 2:
                    put(permReportKey, chars[2] == '1');
                    break;

                case 3:
                    put(permWklistKey, chars[3] == '1');
                    break;

                case 4:
                    put(permQrcodeKey, chars[4] == '1');
                    break;

                case 5:
                    put(permShareNewsKey, chars[5] == '1');
                    break;

                case 6:
                    put(permTaskKey, chars[6] == '1');
                    break;

                case 7:
                    put(permCustDetailKey, chars[7] == '1');
                    break;

                case 8:
                    put(permReportTradeKey, chars[8] == '1');
                    break;

                case 9:
                    put(permCallKey, chars[9] == '1');
                    break;

            }
        }
    }

    public String getPassportId() {
        return (String) get(passportIdKey, "");
    }

    public String getAuthorities() {
        return (String) get(authoritiesKey, "");
    }

    public boolean isPermCustManage() {
        // Reads false when no permission string has been saved yet.
        return (boolean) get(permCustManageKey, false);
    }

    public boolean isPermRemind() {
        return (boolean) get(permRemindKey, false);
    }

    public boolean isPermReport() {
        return (boolean) get(permReportKey, false);
    }

    public boolean isPermWklist() {
        return (boolean) get(permWklistKey, false);
    }

    public boolean isPermQrcode() {
        return (boolean) get(permQrcodeKey, false);
    }

    public boolean isPermShareNews() {
        return (boolean) get(permShareNewsKey, false);
    }

    public boolean isPermCustDetail() { return (boolean) get(permCustDetailKey, false);}

    public boolean isPermReportTrade() { return (boolean) get(permReportTradeKey, false);}

    public boolean isPermCall() { return (boolean) get(permCallKey, false);}
}
