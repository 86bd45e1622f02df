package com.jaltatia.clientservices.call.feature;

import android.text.TextUtils;

/**
 * This class is a wrapper for a set of parameters needed to present call pickup or extended call
 * pickup caller alert when the call alerts on either primary or secondary destination.
 */
public class CallPickupAlertParameters {
    private final FeatureType mFeatureType;
    private final String mPickupGroupName;
    private final FeatureStatus mFeatureStatus;
    private final RingPattern mPickupRingPattern;
    private final RingType mPickupRingType;
    private final String mCallingName;
    private final String mCallingNum;
    private final String mCalledName;
    private final String mCalledNum;
    private final boolean mEnhancedPickupAlertOn;
    private final boolean mPickupRingerOn;

    /**
     * Constructor for CallPickupAlertParameters object.
     */
    /* package */ CallPickupAlertParameters() {
        this(RingPattern.UNDEFINED, RingType.UNDEFINED);
    }

    /**
     * Constructor for CallPickupAlertParameters object.<br>
     * pickupGroupName is "".<br>
     * enhancedPickupAlertOn, pickupRingerOn is true.<br>
     * callingName, callingNum, calledName and calledNum are "".<br>.<br>
     * featureType is UNDEFINED
     * featureStatus is UNDEFINED
     * @param pickupRingPattern expected ring pattern to be selected for pickup alerts
     * @param pickupRingType expected ring type to be selected for pickup alerts
     */
    public CallPickupAlertParameters(RingPattern pickupRingPattern, RingType pickupRingType) {
        this(FeatureType.UNDEFINED, "", FeatureStatus.UNDEFINED, "", "", "", "",
             pickupRingPattern, pickupRingType, true, true);
    }

    /**
     * Constructor for CallPickupAlertParameters object.<br>
     * All calling and called party information are "".<br>
     * callingName, callingNum, calledName and calledNum are "".<br>.<br>
     * enhancedPickupAlertOn, pickupRingerOn is true.<br>
     * @param featureType feature that the call alert is for (directed pick or extended group pick)
     * @param pickupGroupName pickup group name for the alerting call
     * @param featureStatus current status of the pickup (on or off) for this alert
     * @param pickupRingPattern expected ring pattern to be selected for pickup alerts
     * @param pickupRingType expected ring type to be selected for pickup alerts
     */
    public CallPickupAlertParameters(FeatureType featureType, String pickupGroupName,
                                     FeatureStatus featureStatus, RingPattern pickupRingPattern,
                                     RingType pickupRingType) {
        this(featureType, pickupGroupName, featureStatus, "", "", "", "",
             pickupRingPattern, pickupRingType, true, true);
    }

    /**
     * Constructor for CallPickupAlertParameters object.
     * @param featureType feature that the call alert is for (directed pick or extended group pick)
     * @param pickupGroupName pickup group name for the alerting call
     * @param featureStatus current status of the pickup (on or off) for this alert
     * @param callingName name of the caller on the alerting call
     * @param callingNum number of the caller on the alerting call
     * @param calledName name of the call receiver indicated in the INVITE (can be non-local user or distribution group)
     * @param calledNum number of the call receiver indicated in the INVITE (can be non-local user or distribution group)
     * @param pickupRingPattern expected ring pattern to be selected for pickup alert
     * @param pickupRingType expected ring type to be selected for pickup alert
     * @param enhancedPickupAlertOn indicate if the feature alert is presented to the called endpoint
     * @param pickupRingerOn indicate if the application needs to start playing ringing for the alerting call
     */
    public CallPickupAlertParameters(FeatureType featureType, String pickupGroupName,
                                     FeatureStatus featureStatus,
                                     String callingName, String callingNum,
                                     String calledName, String calledNum,
                                     RingPattern pickupRingPattern, RingType pickupRingType,
                                     boolean enhancedPickupAlertOn, boolean pickupRingerOn) {
        mFeatureType = featureType;
        mPickupGroupName = pickupGroupName;
        mFeatureStatus = featureStatus;
        mPickupRingPattern = pickupRingPattern;
        mPickupRingType = pickupRingType;
        mCallingName = callingName;
        mCallingNum = callingNum;
        mCalledName = calledName;
        mCalledNum = calledNum;
        mEnhancedPickupAlertOn = enhancedPickupAlertOn;
        mPickupRingerOn = pickupRingerOn;
    }

    /**
     * Get feature type that indicating if this is a regular or extended pickup alert.
     *
     * @return feature that the call alert is for (directed call pickup or extended group pick)
     */
    public FeatureType getFeatureType() {
        return mFeatureType;
    }

    /**
     * Get pickup group name for the alerting call.
     *
     * @return pickup group name for the alerting call
     */
    public String getPickupGroupName() {
        return mPickupGroupName;
    }

    /**
     * Get current status of the pickup (on or off) for this alert.
     *
     * @return current status of the Group pickup call. On or OFF
     */
    public FeatureStatus getFeatureStatus() {
        return mFeatureStatus;
    }

    /**
     * Get flag indicating if the caller alert is presented to the called endpoint.
     *
     * @return indicate if the feature alert is presented to the called endpoint
     */
    public boolean isEnhancedPickupAlertOn() {
        return mEnhancedPickupAlertOn;
    }

    /**
     * Get the name of the caller on the alerting call.
     *
     * @return name of the caller on the alerting call
     */
    public String getCallingName() {
        return mCallingName;
    }

    /**
     * Get the number of the caller on the alerting call.
     *
     * @return number of the caller on the alerting call
     */
    public String getCallingNum() {
        return mCallingNum;
    }

    /**
     * Get the name of the call receiver indicated in the INVITE.
     *
     * @return name of the call receiver indicated in the INVITE (can be non-local user or distribution group)
     */
    public String getCalledName() {
        return mCalledName;
    }

    /**
     * Get number of the call receiver indicated in the INVITE.
     *
     * @return number of the call receiver indicated in the INVITE (can be non-local user or distribution group)
     */
    public String getCalledNum() {
        return mCalledNum;
    }

    /**
     * Get expected ring pattern to be selected for the caller alert.
     *
     * @return expected ring pattern for the caller alert
     */
    public RingPattern getPickupRingPattern() {
        return mPickupRingPattern;
    }

    /**
     * Get expected ring type to be selected for the caller alert.
     *
     * @return expected ring type for the caller alert
     */
    public RingType getPickupRingType() {
        return mPickupRingType;
    }

    /**
     * Get flag indicating if the application needs to start playing ringing for the alerting call.
     *
     * @return Indicate if the application needs to start playing ringing for the alerting call
     */
    public boolean isPickupRingerOn() {
        return mPickupRingerOn;
    }

    @Override
    public boolean equals(Object otherFeature) {
        if (this == otherFeature) {
            return true;
        }
        if (otherFeature == null) {
            return false;
        }
        if (getClass() != otherFeature.getClass()) {
            return false;
        }

        CallPickupAlertParameters other = (CallPickupAlertParameters) otherFeature;
        if (!mFeatureType.equals(other.getFeatureType())) {
            return false;
        }

        if (!mPickupGroupName.equals(other.getPickupGroupName())) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("CallPickupAlertParameters {");
        builder.append(mFeatureType);
        builder.append(' ').append(mFeatureStatus);
        if (!TextUtils.isEmpty(mPickupGroupName)) {
            builder.append(" pickupgroup=\"").append(mPickupGroupName).append('"');
        }
        builder.append(' ').append(mEnhancedPickupAlertOn);
        builder.append(' ').append(mPickupRingPattern);
        builder.append(' ').append(mPickupRingType);
        builder.append(' ').append(mCallingName);
        builder.append(' ').append(mCallingNum);
        builder.append(' ').append(mCalledName);
        builder.append(' ').append(mCalledNum);
        builder.append(' ').append(mPickupRingerOn);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mPickupGroupName == null) ? 0 : mPickupGroupName.hashCode());
        return result;
    }

}
