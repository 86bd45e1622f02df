package com.jaltatia.clientservices.call.feature;

/**
 * This is the base class for all exceptions relating to feature problems.
 */
public class FeatureException extends Exception {
	private static final long serialVersionUID = 2289857234800477200L;
	
	private final FeatureError mError;
	private final int mProtocolErrorCode;
	private final String mProtocolErrorReason;
	private final int mProtocolWarningCode;
	private final String mProtocolWarning;

	/**
	 * Constructs a FeatureException object.
	 *
	 * @param error One of FeatureErrors descriptive feature error values
	 */
	public FeatureException(FeatureError error) {
		this("", error, 0, "", 0, "");
	}

	/**
	 * Constructs an FeatureException object.
	 *
	 * @param message Short but informative text suitable for UI presentation
	 * @param error One of FeatureErrors descriptive feature error values
	 * @param errorCode Some protocol specific error code or 0 when not relevant
	 * @param errorReason Some protocol specific error reason or "" when not relevant
	 * @param warningCode Some protocol specific warning code or 0 when not relevant
	 * @param warning Some protocol specific warning or "" when not relevant 
	 */
    public FeatureException(String message, FeatureError error,
    		int errorCode, String errorReason, int warningCode, String warning) {
        super(message);
        
        mError = error;
        mProtocolErrorCode = errorCode;
        mProtocolErrorReason = errorReason;
        mProtocolWarningCode = warningCode;
        mProtocolWarning = warning;
    }

    /**
     * Get descriptive error code for the exception.
     *
     * @return One of FeatureErrors possible feature error values
     */
    public FeatureError getError() {
        return mError;
    }
    
    /**
     * Get protocol specific extended error information.
     * 
     * @return Numeric SIP Response Code to specific request type, or 0 when the reason
     * was not brought to do with SIP failure.
     */
    public int getProtocolErrorCode() {
    	return mProtocolErrorCode;
    }
    
    /**
     * Get protocol specific extended error information.
     * 
     * @return SIP Reason header field value associated with mProtocolErrorCode,
     * or "" when not available.
     */
    public String getProtocolErrorReason() {
    	return mProtocolErrorReason;
    }
    
    /**
     * Get protocol specific extended warning information.
     * 
     * @return Numeric SIP Warning Header value, or 0 when not available.
     */
    public int getProtocolWarningCode() {
    	return mProtocolWarningCode;
    }
    
    /**
     * Get protocol specific extended warning information.
     * 
     * @return Warning text from SIP Warning Header value, or "" when not available.
     */
    public String getProtocolWarning() {
    	return mProtocolWarning;
    }
}
