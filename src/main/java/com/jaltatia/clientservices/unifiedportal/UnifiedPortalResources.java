package com.jaltatia.clientservices.unifiedportal;

/**
 * Provides access to UnifiedPortal resources.
 */
public class UnifiedPortalResources {

    /** AADS URL. */
    private String mAADSURL;

    /** Minimum port number in UDP port range that shall be used for the BFCP stream. */
    private int mBFCPUDPMinPort;

    /** Maximum port number in UDP port range that shall be used for the BFCP stream. */
    private int mBFCPUDPMaxPort;

    /** AppCast URL. */
    private String mAppCastURL;

    /** AppCast Check Interval. */
    private int mAppCastCheckInterval;

    public UnifiedPortalResources(String aadsURL,
                                  int bfcpUDPMinPort,
                                  int bfcpUDPMaxPort,
                                  String appCastURL,
                                  int appCastCheckInterval) {
        mAADSURL = aadsURL;
        mBFCPUDPMinPort = bfcpUDPMinPort;
        mBFCPUDPMaxPort = bfcpUDPMaxPort;
        mAppCastURL = appCastURL;
        mAppCastCheckInterval = appCastCheckInterval;
    }

    public String getAADSURL() {
        return mAADSURL;
    }

    public int getBFCPUDPMinPort() {
        return mBFCPUDPMinPort;
    }

    public int getBFCPUDPMaxPort() {
        return mBFCPUDPMaxPort;
    }

    public String getAppCastURL() {
        return mAppCastURL;
    }

    public int getAppCastCheckInterval() {
        return mAppCastCheckInterval;
    }
}
