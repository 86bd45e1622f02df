package com.jaltatia.clientservices.call.feature;

/**
 * An enumeration for possible features to be proxied or handled locally by ECS.
 */
public enum FeatureType {

	/**
	 * Undetermined feature, appears in API outbound parameters. For example, 
	 * when feature is invoked with an external feature code.
	 */
	UNDEFINED,

	/**
	 * Do not forward calls in any condition, stop ringing when callee is
	 * Connected.
	 */
	SEND_ALL_CALLS,

	/**
	 * Forward calls without condition to some destination, specified as feature
	 * parameter by useful value of the feature.
	 */
	FORWARD_ALL_CALLS,

	/**
	 * Forward busy / no-reply calls independently to some destinations
	 * specified as feature parameters by useful value of the feature.
	 */
	FORWARD_BUSY_NO_ANSWER_CALLS,

	/** 
	 * Do not ring the endpoint a URI represents until it has got connected. 
	 * This "private contact" might represent a mobile twin.
	 */
	EXCLUSION,

	/** 
	 * Send copies of things like Call-Info dialogs-usages to non-SIP endpoints
	 * or use "local" approaches for calling "private contacts".
	 */
	EC500,

	/**
	 * Transfer the primary call to another party with "supervised" protocol,
	 * e.g. REFER with Replaces, V&V Transfer, Transfer with REFER & Operator 
	 * sequence, delayed REFER and such.
	 */
	EXTEND_CALL,

	/** 
	 * Put the primary call to transfer venue.
	 */
	CALL_PARK,

	/** 
	 * Retrieve a call that has been put to transfer venue.
	 */
	CALL_UNPARK,

	/** 
	 * Force the server to perform a call back after a busy situation.
	 */
	AUTO_CALLBACK,

	/** 
	 * Add a "bracket media" to RTP streams in response to a whisper page.
	 */
	WHISPER_PAGE,

	/** 
	 * Answer a ringing party with a known name / extension. 
	 */
	GROUP_CALL_PICKUP,

	/** 
	 * Answer a ringing party with a known name / extension. 
	 */
	EXTENDED_GROUP_CALL_PICKUP,

	/** 
	 * Disable presentation of the number of the endpoint this device represents.
	 */
	CALLING_PARTY_NUMBER_BLOCK,

	/** 
	 * Enable presentation of the number of the endpoint this device represents.
	 */
	CALLING_PARTY_NUMBER_UNBLOCK,

	/** 
	 * Turn On/Off the onetouch recording for the current call.
	 */
	ONE_TOUCH_RECORDING,

	/** 
	 * Answer a ringing party with a known name / extension. 
	 */
	DIRECTED_CALL_PICKUP,

	/** 
	 * Set the priority for the next call.
	 */
	PRIORITY_CALL,

	/**
	 * Enhanced call forwarding.
	 */
	ENHANCED_CALL_FORWARDING,
	/**
	 * Busy Indicator
	 */
	BUSY_INDICATOR,
	/**
	 * Autodial
	 */
	AUTODIAL
}
