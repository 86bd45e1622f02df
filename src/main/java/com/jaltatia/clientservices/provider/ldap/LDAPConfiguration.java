package com.jaltatia.clientservices.provider.ldap;

import com.jaltatia.clientservices.common.ServerInfo;
import com.jaltatia.clientservices.credentials.CredentialProvider;

/**
 * LDAP service configuration container.
 * <p>
 * An instance of this class represents the configuration for LDAP service.  The accessor methods
 * are used to retrieve and set the individual configuration property values.
 * <p>
 * To retrieve the {@link LDAPConfiguration}
 * that is being used by the provider, use the {@link Provider#getConfiguration()} method
 * in the {@link ProviderConfiguration} class,
 * and then {@link ProviderConfiguration#getLDAPConfiguration()}
 * <p>
 *
 * <pre class="prettyprint">
 * Provider provider = ...;
 * <span class="comment">// Get the provider configuration</span>
 * ProviderConfiguration providerConfig = provider.getConfiguration();
 * <span class="comment">// Get the LDAP configuration from the provider configuration</span>
 * LDAPConfiguration ldapConfig = providerConfig.getLDAPConfiguration()
 * <span class="comment">// Alter the configuration values as desired</span>
 * ldapConfig.setEnabled(false);
 * <span class="comment">// Push the updated configuration to the
 * provider</span>
 * provider.updateConfiguration(providerConfig);
 * </pre>
 * <p>
 * <i>
 * This class is optional.  Any interface using this class as an argument or that returns this
 * class may not be supported and may return null as a value.  See each method's documentation
 * for more details.
 * </i>
 *
 */
public class LDAPConfiguration
{
    /*
     * NOTE: methods in this class are called from JNI code so don't modify or
     *       delete the following methods:  getBaseDistinguishName(),
     *       getCredentialProvider(), isEnabled(), getIMAttribute(),
     *       getServerInfo(), isUseGSSBind(), isUseIMDomain(), setBaseDistinguishName(),
     *       setCredentialProvider(), setEnabled(), setIMAttribute(),
     *       setServerInfo(), setUseGSSBind(), setUseIMDomain()
     */


    /** The base distinguished name. */
    private String mBaseDistinguishName;


    /** Credential provider for LDAP authentication credential */
    private CredentialProvider mCredentialProvider;


    /** Flag to control whether LDAP service is enabled */
    private boolean mEnabled;


    /** The attribute to query for compliance with RFC 2377 of the LDAP Search Result object. */
    private String mIMAttribute;


    /** IP address of the LDAP service. */
    private ServerInfo mServerInfo;


    /** Flag indicates whether to use GSS bind. */
    private boolean mUseGSSBind;


    /** Flag indicates whether to use IM domain */
    private boolean mUseIMDomain;


    /** The scope of the search (base, one, sub) */
    private LDAPScope mScope;


    /** The timeout in seconds for a search. <code>0</code> (zero) means no timeout. */
    private int mSearchTimeout;


    /** The maximum number of entries to return in a search result. <code>0</code> (zero) means no limit. */
    private int mMaxEntries;


    /**
     * Create default LDAP service configuration object.
     */
    public LDAPConfiguration()
    {
        initializeWithNativeConfiguration();
    }


    /**
     * Get base distinguished name for this configuration.
     *
     * @return base distinguished name for this configuration.
     */
    public String getBaseDistinguishName()
    {
        return this.mBaseDistinguishName;
    }


    /**
     * Sets the base distinguished name.
     *
     * @param baseDistinguishName base distinguished name.
     */
    public void setBaseDistinguishName(String baseDistinguishName)
    {
        this.mBaseDistinguishName = baseDistinguishName;
    }


    /**
     * Gets the credential provider for LDAP authentication
     *
     * @return the credential provider
     */
    public CredentialProvider getCredentialProvider()
    {
        return this.mCredentialProvider;
    }


    /**
     * Sets the credential provider used for LDAP authentication.
     *
     * @param credentialProvider the credential provider used for authentication
     */
    public void setCredentialProvider(CredentialProvider credentialProvider)
    {
        this.mCredentialProvider = credentialProvider;
    }


    /**
     * Returns <code>boolean</code> indicating whether LDAP directory service
     * should be used by the provider.
     *
     * @return flag indicating whether LDAP client should be used by provider.
     */
    public boolean isEnabled()
    {
        return this.mEnabled;
    }


    /**
     * Set a <code>boolean</code> indicating whether LDAP client should be used
     * by the provider.
     *
     * @param enabled <code>true</code> to indicate LDAP client should be used
     * by the provider, <code>false</code> otherwise.
     */
    public void setEnabled(boolean enabled)
    {
        this.mEnabled = enabled;
    }


    /**
     * Gets the attribute to query for compliance with RFC 2377 of the LDAP
     * Search Result object is returned.
     *
     * @return attribute to query fo IM address.
     */
    public String getIMAttribute()
    {
        return this.mIMAttribute;
    }


    /**
     * Sets the IM address attribute, to query for compliance with RFC 2377
     * of the LDAP Search Result object is returned.
     *
     * @param imAttribute IM address attribute.
     */
    public void setIMAttribute(String imAttribute)
    {
        this.mIMAttribute = imAttribute;
    }


    /**
     * Gets a {@link ServerInfo} object representing the LDAP service's IP
     * address or FQDN.
     *
     * @return the LDAP service's IP address or FQDN.
     */
    public ServerInfo getServerInfo()
    {
        return this.mServerInfo;
    }


    /**
     * Set the {@link ServerInfo} object representing the LDAP service's IP
     * address or FQDN.
     *
     * @param  serverInfo the LDAP service's IP address or FQDN.
     */
    public void setServerInfo(ServerInfo serverInfo)
    {
        this.mServerInfo = serverInfo;
    }


    /**
     * Get flag indicating whether to use GSS bind.
     *
     * @return flag indicating whether to use SSL GSS bind.
     */
    public boolean isUseGSSBind()
    {
        return this.mUseGSSBind;
    }


    /**
     * Set a <code>boolean</code> indicating whether GSS bind should be used
     * by the provider.
     *
     * @param useGSSBind <code>true</code> to indicate GSS bind should
     * be used by the provider, <code>false</code> to indicate SSL
     * bind should be used.
     */
    public void setUseGSSBind(boolean useGSSBind)
    {
        this.mUseGSSBind = useGSSBind;
    }


    /**
     *  Get flag indicating whether to use IM domain.
     *
     * @return <code>true</code> if the IM domain should be used.
     */
    public boolean isUseIMDomain()
    {
        return this.mUseIMDomain;
    }


    /**
     * set flag indicating whether to use IM domain.
     *
     * @param useIMDomain <code>true</code> to use the IM domain.
     */
    public void setUseIMDomain(boolean useIMDomain)
    {
        this.mUseIMDomain = useIMDomain;
    }


    /**
     * Get the scope of the search.
     * <p>
     * LDAP search scope is a field in the LDAP search request that specifies which entries under
     * the base object are to be considered a match. There are four types of LDAP
     * search scope:
     * <p>
     *
     * <ul>
     * <li>Base scope
     * <li>One-level scope
     * <li>Subtree scope
     * <li>Auto scope; which correspond closely to the X.500 search scopes "baseObject",
     *     "singleLevel", "wholeSubtree", and "all respectively (see LDAPScope). The scope can be
     *     specified for each search request.
     * </ul>
     *
     * @return LDAPScope the scope of the search.
     */
    public LDAPScope getSearchScope()
    {
        return this.mScope;
    }


    /**
     * Set the scope of the search using LDAPScope enumerations.
     *
     * @param scope the scope of the search
     */
    public void setSearchScope(LDAPScope scope)
    {
        this.mScope = scope;
    }

    /**
     * Get the timeout in seconds for a search. The default is <code>0</code> which means no timeout.
     *
     * @return int the timeout in seconds for a search.
     */
    public int getSearchTimeoutInSeconds()
    {
        return this.mSearchTimeout;
    }


    /**
     * Set the timeout in seconds for a search.
     *
     * @param timeoutInSeconds the timeout in seconds for a search.
     */
    public void setSearchTimeoutInSeconds(int timeoutInSeconds)
    {
        this.mSearchTimeout = timeoutInSeconds;
    }


    /**
    * Get the maximum number of entries to return in a search result. The default is
    * <code>0</code> which means no limit.
    *
    * @return int the maximum number of entries to return	in a search result.
    * The default is <code>0</code> which means no limit.
    */
    public int getMaxEntries()
    {
        return this.mMaxEntries;
    }


    /**
    * Set the maximum number of entries to return in a search result. The default is
    * <code>0</code> which means no limit.
    *
    * @param maxEntries The maximum number of entries to return in a search
    * result. The default is <code>0</code> which means no limit.
    */
    public void setMaxEntries(int maxEntries)
    {
        this.mMaxEntries = maxEntries;
    }


    /* ************************************************************************************ */
    /* ******************   Native methods implemented in JNI code.   ********************** */
    /* ************************************************************************************ */

    /**
     * Initialize the configuration object from the native Provider's
     * configuration.
     */
    private native void initializeWithNativeConfiguration();
}
