package com.jaltatia.clientservices.credentials;

/**
 * Provides detail about an authentication challenge. A {@code CredentialProvider} implementation
 * uses this information to select appropriate authentication credential data.
 */
public class Challenge {

    /**
     * Contains the authentication realm indicated by an authentication challenge.
     */
    private final String mRealm;

    /**
     * Contains the domain indicated by an authentication challenge.
     */
    private final String mHost;

    /**
     * Indicates whether credential data may be provided in a hashed format in a given context,
     * meaning that a hashed value can be provided through a {@code UserCredential} instance.
     */
    private final boolean mHashCredentialSupported;

    /**
     * Indicates the number of times the application has submitted incorrect authentication
     * credentials to respond to this Challenge.
     */
    private final int mFailureCount;

    /**
     * Identifies the request to which this challenge belongs.
     */
    private final int mRequestId;



    /**
     * Constructs a new {@code Challenge} instance. Instances of this type are immutable.
     *
     * @param realm The {@code String} realm of the auth challenge.
     *
     * @param host The {@code String} domain of the auth challenge.
     *
     * @param hashCredentialSupported Should be set true in cases where hashed credential data may
     *                                be provided in response to the challenge.
     *
     * @param failureCount The number of failed authentication attempts for this challenge.
     *
     * @param requestId The identifier of the request to which this challenge belongs.
     */
    public Challenge(final String realm,
                     final String host,
                     final boolean hashCredentialSupported,
                     final int failureCount,
                     final int requestId) {
        mRealm                 = realm;
        mHost                  = host;
        mHashCredentialSupported = hashCredentialSupported;
        mFailureCount            = failureCount;
        mRequestId               = requestId;
    }



    /**
     * Returns the {@code String} realm value included in the associated auth challenge, if
     * applicable.
     *
     * @return The realm provided in the auth challenge, or {@code null} if none was set.
     */
    public String getRealm() {
        return mRealm;
    }

    /**
     * Returns the {@code String} domain value to which the associated auth challenge applies.
     *
     * @return The {@code String} domain for the auth challenge.
     */
    public String getHost() {
        return mHost;
    }

    /**
     * Indicates whether the authentication attempt for this challenge may pass hashed
     * authentication credentials.
     *
     * @return A value indicating whether hashed or cleartext credentials may be provided, according
     *         to the following list of possible values:<br/>
     * <ul>
     *     <li>{@code true} if the underlying operation may accept hashed authentication
     *     credential data.</li>
     *     <li>{@code false} if the underlying operation does not accept hashed authentication
     *     credential data and should instead receive cleartext authentication credentials.</li>
     * </ul>
     *
     * @see UserCredential
     * @see UserCredential#UserCredential(String, String, String, String)
     * @see UserCredential#getHA1String()
     */
    public boolean isHashCredentialSupported() {
        return mHashCredentialSupported;
    }

    /**
     * Returns the failure count for a particular authentication attempt.
     *
     * @return The number of failed authentication attempts.
     */
    public int getFailureCount() {
        return mFailureCount;
    }

    /**
     * Returns the identifier of the request to which this challenge belongs.
     *
     * @return The request identifier for this object.
     */
    private int getRequestId() {
        return mRequestId;
    }



    @Override
    public int hashCode() {
        final int prime = 31;

        int result = 1;
        result = prime * result + ((mRealm == null) ? 0 : mRealm.hashCode());
        result = prime * result + ((mHost == null) ? 0 : mHost.hashCode());
        result = prime * result + (mHashCredentialSupported ? 1 : 0);
        result = prime * result + mRequestId;

        return result;
    }

    @Override
    public boolean equals(final Object other) {
        if (other != null) {
            if (this == other) {
                return true;
            } else if (getClass() == other.getClass()) {
                final Challenge otherChallenge = (Challenge) other;

                if (((mRealm == null)
                            ? (otherChallenge.mRealm == null)
                            : mRealm.equals(otherChallenge.mRealm))
                    && ((mHost == null)
                            ? (otherChallenge.mHost == null)
                            : mHost.equals(otherChallenge.mHost))
                    && (mHashCredentialSupported == otherChallenge.mHashCredentialSupported)
                    && (mRequestId == otherChallenge.mRequestId)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder(256);

        stringBuilder.append("Challenge {");
        stringBuilder.append("requestid \"").append(mRequestId).append("\", ");
        stringBuilder.append("realm \"").append(mRealm).append("\", ");
        stringBuilder.append("host \"").append(mHost).append('"');

        if (mHashCredentialSupported) {
            stringBuilder.append(", hash accepted");
        }

        if (mFailureCount == 1) {
            stringBuilder.append(", 1 failure");
        } else if (mFailureCount > 1) {
            stringBuilder.append(", ").append(mFailureCount).append(" failures");
        }
        stringBuilder.append('}');

        return stringBuilder.toString();
    }
}
