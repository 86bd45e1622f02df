package com.jaltatia.clientservices.common;

/**
 * Network access server connection information for use with addServers API of ClientServicesManager interface.
 * 
 */
public class ServerInfo {
    /**
     * The configuration connection DNS hostname or IP address.
     */
    private final String mHostname;

    /**
     * The configuration connection port.
     */
    private final int mPort;

    /**
     * The configuration connection secure security setting. If this is TRUE then the configuration connection is via
     * secure connection (https), otherwise the non-secure connection is used.
     */
    private final boolean mSecure;

    /**
     * Constructor.
     * 
     * @param hostname
     *            the connection DNS hostname or IP address.
     * @param port
     *            the connection port.
     * @param secure
     *            the connection secure security setting.
     */
    public ServerInfo(String hostname, int port, boolean secure) {
        mHostname = hostname;
        mPort = port;
        mSecure = secure;
    }

    /**
     * Returns the hostname
     * 
     * @return The hostname
     */
    public String getHostname() {
        return mHostname;
    }

    /**
     * Returns the configuration connection port.
     * 
     * @return The configuration connection port.
     */
    public int getPort() {
        return mPort;
    }

    /**
     * Returns whether the hostname configuration connection requires secure connection.
     * 
     * @return whether the hostname configuration connection requires secure connection.
     */
    public boolean isSecure() {
        return mSecure;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("ServerInfo").append(" {");
        builder.append(mHostname).append(':').append(mPort);
        if (mSecure) {
            builder.append(" secure");
        }
        builder.append('}');

        return builder.toString();
    }
}
