package com.jaltatia.clientservices.call.feature;

/**
 * An enumeration for possible feature action.
 */
public enum FeatureAction {
    /**
     * Undetermined action, appears in API outbound parameters.
     */
    UNDEFINED(0),

    /**
     * Turn feature on.
     */
    ON(1),

    /**
     * Turn feature off.
     */
    OFF(2);

    private final int mCommonCode;

    /**
     * Construct FeatureAction.
     *
     * @param commonCode Integer value of the action.
     */
    FeatureAction(int commonCode) {
        mCommonCode = commonCode;
    }

    /**
     * Get common code (integer value) for the action.
     *
     * @return Integer value of the action.
     */
    public int getCommonCode() {
        return mCommonCode;
    }
}
