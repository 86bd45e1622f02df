package com.elveza.pushlib;

public class Constants {
    public static final String CRM_PUSH_EXTRA = "crm_push_extra";
    public static final String CRM_SERVICE_EXTRA = "crm_service_extra";


    public static String SERVICE_EXTRA_KEY_UID = "service_extra_key_uid";
    /**
     * crm push server address and port
     */
    public static final String SOCKET_HOST = "msg-gateway.example";
    public static final int SOCKET_PORT = 1862;

    /**
     * push type between server and crm client
     */
    static final int PUSH_TYPE_SILENT = 1;
    static final int PUSH_TYPE_NOTIFY = 2;

    /**
     * cmd code between server and crm client
     */
    public static final short CMD_CODE_LOGIN = 0x01;
    public static final short CMD_CODE_HEART_BEAT = 0x02;
    public static final short CMD_CODE_KICK_OUT = 0x03;
    public static final short CMD_CODE_PUSH_RECEIVE = 0x10;
    public static final short CMD_CODE_RECEIPT = 0x20;

}
