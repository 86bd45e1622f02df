package com.elveza.pushlib;

public class LogInBody {
    private String uid;
    private String apptype;
    private String dtype;
    private String did;
    private String token;
    private String ver;
    private String flag;
    private String net;

    /**
     * @param uid
     * @param apptype
     * @param dtype
     * @param did
     * @param token
     * @param ver
     * @param flag
     * @param net
     */
    public LogInBody(String uid, String apptype, String dtype, String did, String token, String ver, String flag, String net) {
        this.uid = uid;
        this.apptype = apptype;
        this.dtype = dtype;
        this.did = did;
        this.token = token;
        this.ver = ver;
        this.flag = flag;
        this.net = net;
    }

    /**
     * @param uid
     * @param did   pesudo unique Id
     * @param token imei
     * @param ver   version name
     * @param net   network status
     */
    public LogInBody(String uid, String did, String token, String ver, String net) {
        this(uid, "1202", "0", did, token, ver, "1", net);
    }
}
