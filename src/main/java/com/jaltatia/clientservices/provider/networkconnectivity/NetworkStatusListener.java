package com.jaltatia.clientservices.provider.networkconnectivity;

import com.jaltatia.clientservices.base.NetworkType;

interface NetworkStatusListener
{
    public enum NetworkChangeType
    {
        /** Network connectivity gained. */
        NETWORK_CONNECTED(),

        /** Network is switched, like WIFI to broadband, or broadband to WIFI. */
        NETWORK_SWITCHED(),

        /** Network connectivity lost. */
        NETWORK_DISCONNECTED();

        boolean isConnected()
        {
          return (this == NETWORK_CONNECTED || this == NETWORK_SWITCHED);
        }
    }

    /**
     * This method is invoked when the connectivity state changes.
     *
     * @param changeType new state of network connectivity
     * @param networkType network type
     */
    void onNetworkStatusChanged(NetworkStatusListener.NetworkChangeType changeType, NetworkType networkType);
}
