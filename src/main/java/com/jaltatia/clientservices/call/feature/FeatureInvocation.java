package com.jaltatia.clientservices.call.feature;

import android.text.TextUtils;

/**
 * This class is a wrapper for a set of parameters needed to invoke a feature.
 */
public class FeatureInvocation {
	private final FeatureType mFeature;
    private final String mOwnerExtension;

    /** 
     * Constructor for FeatureInvocation object.
     */
    /*package*/ FeatureInvocation() {
        this(FeatureType.UNDEFINED);
    }

    /** 
     * Constructor for FeatureInvocation object.
     */
    public FeatureInvocation(FeatureType feature) {
        this(feature, "");
    }

    /** 
     * Constructor for FeatureInvocation object.
     */
    public FeatureInvocation(FeatureType feature, String ownerExtension) {
        mFeature = feature;
        mOwnerExtension = ownerExtension;
    }

    /**
     * Get feature identity to invoke.
     * 
     * @return ECS-defined identification code of the feature
     */
    public FeatureType getFeature() {
    	return mFeature;
    }
    
    /**
     * Get extension of the primary user of the feature to be invoked.
     * 
     * @return Extension of the user to be used as the primary user of the feature,
     * or "" when not specified.
     */
    public String getOwnerExtension() {
    	return mOwnerExtension;
    }
    
	public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("FeatureInvocation {");
        builder.append(mFeature);
        if (!TextUtils.isEmpty(mOwnerExtension)) {
        	builder.append(" ownerExtension=\"").append(mOwnerExtension).append('"');
        }
        builder.append('}');
        return builder.toString();
    }

    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        final FeatureInvocation param = (FeatureInvocation) obj;
        if (mFeature != param.mFeature) {
            return false;
        }
        if (mOwnerExtension != null ? !mOwnerExtension.equals(param.mOwnerExtension) :
			param.mOwnerExtension != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result;

        result = mFeature.hashCode();
        result = 31 * result + (mOwnerExtension != null ? mOwnerExtension.hashCode() : 0);
        return result;
    }
}
