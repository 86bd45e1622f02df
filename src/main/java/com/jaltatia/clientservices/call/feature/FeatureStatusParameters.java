package com.jaltatia.clientservices.call.feature;

import android.text.TextUtils;

/**
 * This class is a wrapper for a set of parameters needed to represent status of a feature.
 * Offered feature parameter value(s) and ready query capability are needed for creating the element
 * in FeatureList.
 */
public class FeatureStatusParameters {
	private final int mButtonLocation;
	private final FeatureType mFeature;
	private final FeatureStatus mStatus;
	private final String mOwnerExtension;
    private final String mDestination;
    private final String mDestinationShortForm;
    private final String mDestinationLabel;
    private final boolean mIsDestinationExtensionEditable;
    private final EnhancedCallForwardingStatus mEnhancedCallForwardingStatus;

    /** 
     * Constructor for FeatureStatusParameters object.
     */
    /*package*/ FeatureStatusParameters() {
        this(0, FeatureType.UNDEFINED, FeatureStatus.UNDEFINED);
    }

    /** 
     * Constructor for FeatureStatusParameters object.
     */
    public FeatureStatusParameters(int buttonNumber, FeatureType feature, FeatureStatus status) {
        this(buttonNumber, feature, status, "", "", "", "", false, null);
    }

    /** 
     * Constructor for FeatureStatusParameters object.
     */
    public FeatureStatusParameters(int buttonLocation, FeatureType feature, FeatureStatus status,
    								String ownerExtension, String dataNumber, 
    								String destinationShortForm, String destinationLabel,
    								boolean isDestinationExtensionEditable,
    								EnhancedCallForwardingStatus enhancedCallForwardingStatus) {
		mButtonLocation = buttonLocation;
        mFeature = feature;
        mStatus = status;
        mOwnerExtension = ownerExtension;
        mDestination = dataNumber;
        mDestinationShortForm = destinationShortForm;
        mDestinationLabel = destinationLabel;
        mIsDestinationExtensionEditable = isDestinationExtensionEditable;
        mEnhancedCallForwardingStatus = enhancedCallForwardingStatus;
    }

    /**
     * Get position of a button in device, to which this feature has been bound.
     * 
     * @return Position of the button in the device to which this feature has been bound.
     */
    public int getButtonLocation() {
    	return mButtonLocation;
    }

    /**
     * Get feature identity bound to the button.
     * 
     * @return ECS-defined identification code of the feature
     */
    public FeatureType getFeature() {
    	return mFeature;
    }

    /**
     * Get feature status value applicable to the button.
     * 
     * @return Current status value.
     */
    public FeatureStatus getStatus() {
    	return mStatus;
    }

	public String getOwnerExtension() {
		return mOwnerExtension;
	}

	/**
     * Get destination of the feature.
     */
    public String getDestination() {
    	return mDestination;
    }

    /**
     * Get short form destination.
     */
    public String getDestinationShortForm() {
    	return mDestinationShortForm;
    }

    /**
     * Get label bound to the button.
     */
    public String getDestinationLabel() {
    	return mDestinationLabel;
    }

    /**
     * Get flag indicating if the destination extension is editable.
     */
    public boolean isDestinationExtensionEditable() {
    	return mIsDestinationExtensionEditable;
    }
    
    /**
     * Get Enhanced Call Forwarding status of this feature, or null when not available.
     */
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus() {
    	return mEnhancedCallForwardingStatus;
    }
    
	public String toString() {
		StringBuilder builder = new StringBuilder(128);
        builder.append("FeatureStatusParameters {");
        builder.append(mButtonLocation).append(' ');
        builder.append(mFeature);
        builder.append(' ').append(mStatus);
        if (!TextUtils.isEmpty(mOwnerExtension)) {
        	builder.append(" ownerExtension=\"").append(mOwnerExtension).append('"');
        }
        if (!TextUtils.isEmpty(mDestination)) {
        	builder.append(" destination=\"").append(mDestination).append('"');
        }
        if (!TextUtils.isEmpty(mDestinationShortForm)) {
        	builder.append(" destinationShortForm=\"").append(mDestinationShortForm).append('"');
        }
        if (!TextUtils.isEmpty(mDestinationLabel)) {
        	builder.append(" destinationLabel=\"").append(mDestinationLabel).append('"');
        }
        builder.append(' ').append(mIsDestinationExtensionEditable);
        if (mEnhancedCallForwardingStatus != null) {
        	builder.append(" Enhanced Call Forwarding Status available ");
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

        FeatureStatusParameters param = (FeatureStatusParameters) obj;

        if (mFeature != param.mFeature) {
            return false;
        }
        if (mStatus != param.mStatus) {
            return false;
        }
        if (mDestination != null ?  !mDestination.equals(param.mDestination) :
        	param.mDestination != null) {
            return false;
        }
        if (mOwnerExtension != null ? !mOwnerExtension.equals(param.mOwnerExtension) :
			param.mOwnerExtension != null) {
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
        result = mFeature.hashCode();
        result = 31 * result + (mStatus != null ? mStatus.hashCode() : 0);
        result = 31 * result + (mDestination != null ? mDestination.hashCode() : 0);
        result = 31 * result + (mOwnerExtension != null ? mOwnerExtension.hashCode() : 0);
        result = 31 * result + (mEnhancedCallForwardingStatus != null ? mEnhancedCallForwardingStatus.hashCode() : 0);
        return result;
    }

}
