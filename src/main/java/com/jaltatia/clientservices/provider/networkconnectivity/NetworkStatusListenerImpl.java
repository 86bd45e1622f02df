/*
 * Forwards connectivity changes to native code. start() subscribes this object to the shared
 * receiver, which then calls onNetworkStatusChanged, and each change type goes to one native
 * handler. stop() unsubscribes and clears the receiver reference, so no events arrive before start
 * or after stop.
 */
package com.jaltatia.clientservices.provider.networkconnectivity;

import com.jaltatia.clientservices.base.NetworkType;

class NetworkStatusListenerImpl implements NetworkStatusListener
{
    private NetworkStatusReceiver mNetworkStatusReceiver;

    // Storage used by the native side of this class
    private long mNativeStorage;

    /**
     * Calling start twice adds this listener again, but the receiver keeps listeners in a set, so
     * one entry remains and one stop removes it.
     */
    void start()
    {
        android.util.Log.println(android.util.Log.DEBUG, "JaltatiaClientServices", "NetworkStatusListenerImpl.start()");
        mNetworkStatusReceiver = NetworkStatusReceiverImpl.instance();
        mNetworkStatusReceiver.registerListener(this);
    }

    void stop()
    {
        android.util.Log.println(android.util.Log.DEBUG, "JaltatiaClientServices", "NetworkStatusListenerImpl.stop()");
        // The null check makes stop a no-op before start or when called a second time.
        if (mNetworkStatusReceiver != null)
        {
            mNetworkStatusReceiver.unregisterListener(this);
            mNetworkStatusReceiver = null;
        }
    }

    @Override
    public void onNetworkStatusChanged(NetworkStatusListener.NetworkChangeType changeType, NetworkType networkType)
    {
        switch (changeType)
        {
            case NETWORK_CONNECTED:
                nativeHandleNetworkConnectivityGained();
                break;
            
            case NETWORK_DISCONNECTED:
                nativeHandleNetworkConnectivityLost();
                break;

            case NETWORK_SWITCHED:
                nativeHandleNetworkConnectivityAddressChanged();
                break;
        }
    }

    private native void nativeHandleNetworkConnectivityGained();
    private native void nativeHandleNetworkConnectivityLost();
    private native void nativeHandleNetworkConnectivityAddressChanged();
}
