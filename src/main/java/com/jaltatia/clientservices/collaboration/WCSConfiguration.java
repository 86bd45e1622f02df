package com.jaltatia.clientservices.collaboration;

/**
 * The object that contains the WCS configuration parameters.
 *
 */
public class WCSConfiguration
{
	private boolean mEnabled;
	private String mWebConferenceURI;

	/**
	 * Constructor which initializes the WCS configuration from the native configuration.
	 *
	 */
	public WCSConfiguration()
	{
		initializeWithNativeConfiguration();
	}

	/**
	 * Determine if WCS is enabled.
	 *
	 * @return <code>true</code> if WCS is enabled, otherwise <code>false</code>
	 */
	public boolean isEnabled()
	{
		return mEnabled;
	}

	/**
	 * Enable or disable all Web Collaboration service use.
	 *
	 * @param enabled
	 *            <code>true</code> to enable WCS, otherwise <code>false</code>
	 */
	public void setEnabled(boolean enabled)
	{
		mEnabled = enabled;
	}

	/**
	 * Get the Web Collaboration Server URL.
	 *
	 * @return The WCS URL.
	 */
	public String getWebConferenceURI()
	{
		return mWebConferenceURI;
	}

	/**
	 * Set the Web Collaboration Server URL
	 *
	 * @param webConferenceURI
	 *            The WCS URL.
	 */
	public void setWebConferenceURI(String webConferenceURI)
	{
		mWebConferenceURI = webConferenceURI;
	}

	private native void initializeWithNativeConfiguration();
}
