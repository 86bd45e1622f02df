package com.jaltatia.clientservices.call.feature;

/**
 * Exception generated when the updateAutodial fails.
 *
 */
public class UpdateAutodialException extends Exception {

	/** serialVersionUID */
	private static final long serialVersionUID = -1793505829807591908L;
	
	private final AutodialError mError;
	
	/**
	 * UpdateAutodialException constructor
	 * @param message
	 * @param error
	 */
	public UpdateAutodialException(String message, AutodialError error)
	{
		super(message);
		mError = error;
	}
	
	
	/**
	 * Get the AutodialError for the failure
	 * @return the AutodialError for the failure
	 */
	public AutodialError getError()
	{
		return mError;	
	}

}
