package com.jaltatia.clientservices.unifiedportal;

/**
 * Provides access to UnifiedPortal meeting information. Instances of object maintain
 * current information about a meeting and how the user may join it.
 */
public class UnifiedPortalMeetingInfo {

    /** Portal token. */
    private String mPortalToken;

    /** Service gateway URL. */
    private String mServiceGatewayURL;

    /** UCCP URL. */
    private String mUCCPURL;

    public UnifiedPortalMeetingInfo(String token, String url, String uccp) {
        mPortalToken = token;
        mServiceGatewayURL = url;
        mUCCPURL = uccp;
    }

    public String getPortalToken() {
        return mPortalToken;
    }

    public String getServiceGatewayURL() {
        return mServiceGatewayURL;
    }

    public String getUCCPURL() {
        return mUCCPURL;
    }
}
