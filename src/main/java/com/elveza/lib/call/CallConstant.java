package com.elveza.lib.call;

/**
 * Constants of the call library.
 */
public class CallConstant {
    public static final String LOG_TAG = "ElvezaCall";
}
