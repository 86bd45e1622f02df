/*
 * Holds one crash or interface-error record as a serializable bean, which toJson turns into JSON
 * through JsonUtils. Every constructor fixes the channel to "native" and os to "Android", and
 * sys_no starts as "crmapp", so only the caller-supplied fields vary. The three constructors
 * differ in whether the interface id and its input and output parameters are filled; fields not
 * passed stay null. CrashHandler uses the four-argument form, passing the OS version into
 * app_version and the device model into machine. Setters let any field, including the fixed ones,
 * be overwritten before serializing.
 */
package com.elveza.crmapp.crash;

import com.elveza.crmapp.util.JsonUtils;

import java.io.Serializable;

public class CrashInfo implements Serializable {

    /**
     * Default system identifier; no constructor changes it, only setSys_no does.
     */
    private String sys_no = "crmapp";
    //时间：YYYY-MM-DD HH:MM:SS:MIL
    private String o_time;
    //接口渠道:native 原生，H5
    private String o_channel;
    //接口参数
    private String in_param;
    //接口结果
    private String out_param;
    //接口号
    private String t_id;
    /**
     * Exception text; CrashHandler fills it from Throwable.toString().
     */
    private String error_msg;
    private String os;
    private String app_version;
    private String machine;

    /**
     * Used for plain crashes with no interface id or parameters, so t_id, in_param and out_param
     * remain null.
     */
    public CrashInfo(String o_time, String error_msg, String app_version, String machine) {
        this.o_time = o_time;
        this.o_channel = "native";
        this.error_msg = error_msg;
        this.os = "Android";
        this.app_version = app_version;
        this.machine = machine;
    }

    /**
     * Full form for a failed interface call, recording its id together with both parameter
     * strings.
     */
    public CrashInfo(String o_time, String in_param, String out_param, String t_id, String error_msg, String app_version, String machine) {
        this.o_time = o_time;
        this.o_channel = "native";
        this.in_param = in_param;
        this.out_param = out_param;
        this.t_id = t_id;
        this.error_msg = error_msg;
        this.os = "Android";
        this.app_version = app_version;
        this.machine = machine;
    }

    /**
     * Records the interface id without parameters; in_param and out_param stay null.
     */
    public CrashInfo(String o_time, String t_id, String error_msg, String app_version, String machine) {
        this.o_time = o_time;
        this.o_channel = "native";
        this.t_id = t_id;
        this.error_msg = error_msg;
        this.os = "Android";
        this.app_version = app_version;
        this.machine = machine;
    }

    public String getSys_no() {
        return sys_no;
    }

    public void setSys_no(String sys_no) {
        this.sys_no = sys_no;
    }

    public String getO_time() {
        return o_time;
    }

    public void setO_time(String o_time) {
        this.o_time = o_time;
    }

    public String getO_channel() {
        return o_channel;
    }

    public void setO_channel(String o_channel) {
        this.o_channel = o_channel;
    }

    public String getIn_param() {
        return in_param;
    }

    public void setIn_param(String in_param) {
        this.in_param = in_param;
    }

    public String getOut_param() {
        return out_param;
    }

    public void setOut_param(String out_param) {
        this.out_param = out_param;
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getMachine() {
        return machine;
    }

    public void setMachine(String machine) {
        this.machine = machine;
    }

    /**
     * Serializes this bean through JsonUtils, so the output reflects any setter calls made after
     * construction.
     */
    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
