package com.jaltatia.clientservices.common;

/**
 * Common security related configurations that built upon the setting policies and attributes supplied by the network
 * administrator and security management.
 * <P>
 * This configuration is device wide object and thus configured in BaseSDK object.
 * 
 */
public class SecurityPolicyConfiguration {
    /**
     * If true, allows the user to specify whether to use the Device Certificate DB or Trust It subsequently after
     * taking the trust action on a certificate in a Dialog
     */
    private boolean mPrivateTrustStoreEnabled;

    /**
     * The certificate revocation check policy choice. It is either drop the TLS connection if unable to retrieve
     * revocation info when performing revocation checks or continue anyway and try to retrieve it in best-effort style.
     * This configuration is device wide so it affects all certificate chains (X509) used for all domains, profiles,
     * accounts, etc.
     */
    private SecurityPolicy mRevocationCheckPolicy;

    /**
     * The TLS server identity failure check policy choice. It is either drop the Certificate check if unable to validate
     * or continue anyway. This configuration is device wide so it affects all certificate chains (X509) used for all
     * domains, profiles, accounts, etc.
     */
    private boolean mContinueOnTLSServerIdentityFailure;

    /**
     * The number of days before certificate expiration date.
     */
    private int mCertificateRenewalValue;

    /**
     * Default constructor.
     */
    public SecurityPolicyConfiguration() {
        mRevocationCheckPolicy = SecurityPolicy.BEST_EFFORT;
        initializeWithNativeConfiguration();
    }

    /**
     * Whether this device is enabled to use a private trust store ('Device Certificate DB') to store trusted
     * certificates.
     * 
     * @return whether this device is enabled to use a private trust store ('Device Certificate DB') to store trusted
     *         certificates.
     */
    public boolean isPrivateTrustStoreEnabled() {
        return mPrivateTrustStoreEnabled;
    }

    /**
     * Set whether this device is enabled to use a private trust store ('Device Certificate DB') to store trusted
     * certificates.
     * 
     * @param isPrivateTrustStoreEnabled
     *            Indicates whether this device should be enabled to use a private trust store ('Device Certificate DB')
     *            to store trusted certificates.
     */
    public void setPrivateTrustStoreEnabled(boolean isPrivateTrustStoreEnabled) {
        mPrivateTrustStoreEnabled = isPrivateTrustStoreEnabled;
    }

    /**
     * Get the certificate revocation check policy choice.
     * 
     * @return the certificate revocation check policy choice.
     */
    public SecurityPolicy getRevocationCheckPolicy() {
        return mRevocationCheckPolicy;
    }

    /**
     * Set the certificate revocation check policy choice.
     * 
     * @param policy
     *            indicates the certificate revocation check policy choice.
     */
    public void setRevocationCheckPolicy(SecurityPolicy policy) {
        mRevocationCheckPolicy = policy;
    }

    /**
     * Get whether to continue when the TLS server identity check fails.
     * 
     * @return whether to continue when the TLS server identity check fails.
     */
    public boolean isContinueOnTlsServerIdentityFailure() {
        return mContinueOnTLSServerIdentityFailure;
    }

    /**
     * Set whether to continue when the TLS server identity check fails.
     * 
     * @param continueOnRevocationCheckFailure
     *            indicates whether to continue when the TLS server identity check fails.
     */
    public void setContinueOnTlsServerIdentityFailure(boolean continueOnRevocationCheckFailure) {
        mContinueOnTLSServerIdentityFailure = continueOnRevocationCheckFailure;
    }

    /**
     * Set the number of days before certificate expiration to renew the certificate.
     * 
     * @param days
     *            indicates the number of days before certificate expiration to renew the certificate.
     */
    public void setCertificateRenewalValue(int days) {
        mCertificateRenewalValue = days;
    }

    /**
     * Get the number of days before certificate expiration to renew the certificate.
     * 
     * @return the number of days before certificate expiration to renew the certificate.
     */
    public int getCertificateRenewalValue() {
        return mCertificateRenewalValue;
    }

    /**
     * Call native layer to get common security configuration.
     */
    private native void initializeWithNativeConfiguration();
}
