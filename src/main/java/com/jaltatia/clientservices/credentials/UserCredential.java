package com.jaltatia.clientservices.credentials;

/**
 * Provides a container for user authentication data. Supports the use of standard
 * username-password combinations as well as username-hash password combinations.
 */
public final class UserCredential {

    /**
     * Represents a cleartext username associated with this object.
     */
    private final String mUsername;

    /**
     * Represents a cleartext password.
     */
    private final String mPassword;

    /**
     * Represents a domain associated with credential data available through this Object.
     */
    private final String mDomain;

    /**
     * Represents a pre-hashed (HA1) password that may be used instead of the cleartext password.
     */
    private final String mHA1String;



    /**
     * Creates an instance of this class that contains a username and password set. The object
     * functionality is equivalent to that of calling {@code UserCredential(String, String, String)}
     * with the value {@code ""} for the domain parameter.
     *
     * @param username User name associated with the credential.
     * @param password Password for the associated credential.
     */
    public UserCredential(final String username,
                          final String password) {
        this(username, password, "", "");
    }



    /**
     * Creates an instance of this class that contains a username, password and domain set. The
     * hashed password is set to {@code ""}.
     *
     * @param username User name associated with the credential.
     * @param password Password for the associated credential.
     * @param domain Domain value for the associated credential.
     */
    public UserCredential(final String username,
                          final String password,
                          final String domain) {
        this(username, password, domain, "");
    }

    /**
     * Creates an instance of this class that contains a username, password, domain and hashed
     * password set.
     *
     * @param username The cleartext username associated with the credential.
     *
     * @param password The cleartext password for the associated credential.
     *
     * @param domain The domain value to be used for the associated credential.
     *
     * @param ha1String The hashed password for the associated credential.
     */
    public UserCredential(final String username,
                          final String password,
                          final String domain,
                          final String ha1String) {
        mUsername  = username;
        mPassword  = password;
        mDomain    = domain;
        mHA1String = ha1String;
    }



    /**
     * Returns the cleartext username for the associated credential.
     *
     * @return The cleartext username for the associated credential.
     */
    public String getUsername() {
        return mUsername;
    }

    /**
     * Returns the cleartext password for the associated credential.
     *
     * @return The cleartext password for the associated credential.
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * Returns the domain value for the associated credential.
     *
     * @return The domain value for the associated credential.
     */
    public String getDomain() {
        return mDomain;
    }

    /**
     * Returns the hashed password for the associated credential.
     *
     * @return The hashed password for the associated credential.
     */
    public String getHA1String() {
        return mHA1String;
    }



    @Override
    public int hashCode() {
        final int prime = 31;

        int result = 1;
        result = prime * result + ((mUsername == null) ? 0 : mUsername.hashCode());
        result = prime * result + ((mPassword == null) ? 0 : mPassword.hashCode());
        result = prime * result + ((mDomain   == null) ? 0 : mDomain.hashCode());
        result = prime * result + ((mHA1String  == null) ? 0 : mHA1String.hashCode());

        return result;
    }

    @Override
    public boolean equals(final Object other) {
        if (other != null) {
            if (this == other) {
                return true;
            } else if (getClass() == other.getClass()) {
                final UserCredential otherCredential = (UserCredential) other;

                if (((mUsername == null)
                            ? (otherCredential.mUsername == null)
                            : mUsername.equals(otherCredential.mUsername))
                    && ((mPassword == null)
                            ? (otherCredential.mPassword == null)
                            : mPassword.equals(otherCredential.mPassword))
                    && ((mDomain == null)
                            ? (otherCredential.mDomain == null)
                            : mDomain.equals(otherCredential.mDomain))
                    && ((mHA1String == null)
                            ? (otherCredential.mHA1String == null)
                            : mHA1String.equals(otherCredential.mHA1String))) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "UsernamePasswordCredential {"
               + "username: '"   + mUsername + "', "
               + "password ******, "
               + "domain: '"     + mDomain + "', "
               + "HA1String ******"
               + '}';
    }
}
