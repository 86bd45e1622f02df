package com.jaltatia.clientservices.call.feature;

import android.text.TextUtils;

/**
 * This class is a wrapper for a set of parameters needed to invoke a feature.
 */
public class FeatureInvocationParameters {
	private FeatureAction mAction = FeatureAction.UNDEFINED;
	private String mDestination = "";
    private String mExtension = "";
    private int mPickupNumber = -1;
    private String mOwnerExtension = "";
    private EnhancedCallForwardingStatus mEnhancedCallForwardingStatus = null;

    /** 
     * Constructor for FeatureInvocationParameters object.
     */
    public FeatureInvocationParameters() {}

	/** 
	 * Set action intended.  {ON, OFF, UNDEFINED) may be supported ON and OFF
	 * (or "enabled" / "disabled", "reserved" / "cancelled", etc.). 
	 * 
	 * @param action Intended action value to set.
	 */
	public void setAction(FeatureAction action) {
		mAction = action;        
    }
	
	/**
	 * Get action intended.  {ON, OFF, UNDEFINED} may be supported ON and OFF
	 * (or "enabled" / "disabled", "reserved" / "cancelled", etc.). 
	 * 
	 * @return Action value that has been set.
	 */
	public FeatureAction getAction() {
		return mAction;
	}
	
    /** 
     * Set Destination number value to where the feature should direct calls.
	 * Value may represent a number in local or global format. In an alerting scenario (pickup) it
	 * may represent a URI, meaning that the feature should try calling back a remote call even
	 * in case of grouping (if technology allows call back).
     */
	public void setDestination(String destinationNum) {
		mDestination = destinationNum;        
    }

	/**
	 * Get Destination number value to where the feature should direct calls.
	 * Value may represent a number in local or global format. In an alerting scenario (pickup) it
	 * may represent a URI which was used to alert the user, meaning that the feature should try
	 * calling back a remote call even in case of grouping (if technology allows call back).
	 */
	public String getDestination() {
		return mDestination;
	}
	
    /** 
     * Set Extension of the active call that has been put to transfer venue.
     */
	public void setExtension(String extensionNum) {
		mExtension = extensionNum;        
    }

	/**
	 * Get Extension of the active call that has been put to transfer venue.
	 */
	public String getExtension() {
		return mExtension;
	}

    /** 
     * Set pickup from given group by pickup group number.
     * Mandatory parameter for CallPickup feature.
     */
	public void setPickupNumber(int pickupNum) {
		mPickupNumber = pickupNum;        
    }

	/**
	 * Get pickup from the group with the given number.
	 */
	public int getPickupNumber() {
		return mPickupNumber;
	}

    /**
     * Set Extension of the user for whom the feature should be invoked.
     * When this argument is absent or specifies the primary user of the UcEngine,
     * the authenticated user and/or A14B address of the endpoint is used. Absence 
     * indicates that we are invoking on behalf of a user that is logged in to the 
     * endpoint where the request is sent. When present, feature should execute as 
     * if on behalf of the specified user and using an endpoint that was provisioned for that user.
     * Default is "" meaning that the feature is invoked for the user of this UcEngine
     * and the UcEngine primary user addresses are used for the invocation
     */
    public void setOwnerExtension(String ownerExtension) {
    	mOwnerExtension = ownerExtension;        
    }
    
    /**
     * Get Extension of the user for whom the feature should be invoked.
     * When this argument is absent or specifies the primary user of the UcEngine,
     * the authenticated user and/or A14B address of the endpoint is used. Absence 
     * indicates that we are invoking on behalf of a user that is logged in to the 
     * endpoint where the request is sent. When present, feature should execute as 
     * if on behalf of the specified user and using an endpoint that was provisioned for that user.
     * Default is "" meaning that the feature is invoked for the user of this UcEngine
     * and the UcEngine primary user addresses are used for the invocation
     */
    public String getOwnerExtension() {
    	return mOwnerExtension;
    }
    
    /**
     * Set the Enhanced Call Forwarding Status.
     */
    public void setEnhancedCallForwardingStatus(EnhancedCallForwardingStatus enhancedCallForwardingStatus) {
    	mEnhancedCallForwardingStatus = enhancedCallForwardingStatus;
    }

    /**Get the Enhanced Call Forwarding Status.
     */
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus() {
    	return mEnhancedCallForwardingStatus;
    }
    
	public String toString() {
		StringBuilder builder = new StringBuilder(128);
        builder.append("FeatureInvocationParameters {");
        builder.append(mAction);
        if (!TextUtils.isEmpty(mDestination)) {
        	builder.append(" destination=\"").append(mDestination).append('"');
        }
        if (!TextUtils.isEmpty(mExtension)) {
        	builder.append(" extension=\"").append(mExtension).append('"');
        }
        if (mPickupNumber >= 0) {
        	builder.append(" pickupNumber=").append(mPickupNumber);
        }
        if (!TextUtils.isEmpty(mOwnerExtension)) {
        	builder.append(" ownerExtension=\"").append(mOwnerExtension).append('"');
        }
        if (mEnhancedCallForwardingStatus != null) {
        	builder.append(" Enhanced Call Forwarding Status to set");
        }
        builder.append('}');
        return builder.toString();
    }

	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        FeatureInvocationParameters param = (FeatureInvocationParameters) obj;

        if (mPickupNumber != param.mPickupNumber) {
            return false;
        }
        if (mAction != param.mAction) {
            return false;
        }
        if (!TextUtils.equals(mDestination, param.mDestination)) {
            return false;
        }
        if (!TextUtils.equals(mExtension, param.mExtension)) {
            return false;
        }
        if (!TextUtils.equals(mOwnerExtension, param.mOwnerExtension)) {
        	return false;
        }
        if (mEnhancedCallForwardingStatus != null ? !mEnhancedCallForwardingStatus.equals(param.mEnhancedCallForwardingStatus) :
        	param.mEnhancedCallForwardingStatus != null) {
            return false;
        }

        return true;
    }

	public int hashCode() {
        int result;
        result = mAction.hashCode();
        result = 31 * result + (mDestination != null ? mDestination.hashCode() : 0);
        result = 31 * result + (mExtension != null ? mExtension.hashCode() : 0);
        result = 31 * result + (mPickupNumber ^ (mPickupNumber >>> 32));
        result = 31 * result + (mOwnerExtension != null ? mOwnerExtension.hashCode() : 0);
        result = 31 * result + (mEnhancedCallForwardingStatus != null ? mEnhancedCallForwardingStatus.hashCode() : 0);
        return result;
    }
}
