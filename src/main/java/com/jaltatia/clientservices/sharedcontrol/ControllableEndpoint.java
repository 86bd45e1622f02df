package com.jaltatia.clientservices.sharedcontrol;

/**
 * Provides access to controllable endpoint information. Instances of object maintain
 * current information about an endpoint and how the user may control it.
 */
public class ControllableEndpoint {

    /** Endpoint unique identifier. */
    private int mId;

    /** Endpoint URI. */
    private String mUri;

    /** Endpoint display name. */
    private String mDisplayName;

    /** Endpoint serial number. */
    private String mSerialNumber;

    /** Endpoint firmware version. */
    private String mFirmwareVersion;

    /** Endpoint model. */
    private String mModel;

    /** Endpoint persistent id. */
    private String mEndpointId;
    
    /** empty constructor */
    public ControllableEndpoint() {
    }
    
    /** Private constructor to allow building by the native code */
    @SuppressWarnings("unused") // used by native code
    private ControllableEndpoint(int id, String uri, String displayName, String serialNumber,
            String firmwareVersion, String model, String endpointId) {
        mId = id;
        mUri = uri;
        mDisplayName = displayName;
        mSerialNumber = serialNumber;
        mFirmwareVersion = firmwareVersion;
        mModel = model;
        mEndpointId = endpointId;
    }
    
    public int getId() {
        return mId;
    }

    public String getUri() {
        return mUri;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getModel() {
        return mModel;
    }

    public String getEndpointId() {
        return mEndpointId;
    }
}
