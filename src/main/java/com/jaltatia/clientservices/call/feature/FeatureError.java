package com.jaltatia.clientservices.call.feature;

/**
 * Error codes for feature failures
 */
public enum FeatureError {

	/**
	 * Inbound parameters do not contain useful values.
	 */
	UNDEFINED,
	
	/**
	 * Handling function for invoked feature is not available.
	 */
	UNSUPPORTED,
	
	/**
	 * Function can not be activated at this time, e.g. subscriptions for feature
	 * events could not be established.
	 */
	REJECTED,
	
	/** 
	 * There are no appropriate callable endpoints (described by "private contact"
	 * or "anonymous URI"). 
	 */
	BUSY,
	
	/** Feature subsystem could not find a user with specified extension / URI. */
	USER_NOT_FOUND,
	
	/** An invalid parameter value was specified (e.g. in or out of calls shall be enabled) */
	INVALID_PARAMETER,
	
	/** 
	 * A SIP message sent to server has resulted in a failure response with 
	 * response code other than 423 Interval Too Brief or 403 Forbidden. 
	 */
	SEND,
	
	/** Error related to credentials. */
	CREDENTIALS,
	
	/** An operation was attempted that is not appropriate for current feature state. */
	STATE,
	
	/** Miscellaneous error not described by other error code. */
	GENERAL,
	
	/** Internal error, e.g. memory allocation failure. */
	INTERNAL,
	
	/** Action was cancelled, e.g. feature was de-activated. */
	CANCELLED
	
}
