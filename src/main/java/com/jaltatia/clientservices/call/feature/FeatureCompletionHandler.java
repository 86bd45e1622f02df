package com.jaltatia.clientservices.call.feature;

/**
 * Callback interface that reports the result of a feature invocation.
 */
public interface FeatureCompletionHandler {

	/**
	 * Method notifies feature invocation request sender that the feature can be
	 * considered successful.
	 */
	public void onSuccess();
	
	/**
	 * Method notifies feature invocation request sender that the feature was
	 * not successful.
	 * @param error The reason for failure.
	 */
	public void onError(FeatureException error);
	
}
