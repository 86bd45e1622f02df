/*
 * Keeps one process-wide connectivity broadcast receiver, registered with App.getContext() only
 * while at least one listener is subscribed. On each broadcast it reads the active network and
 * builds an identity from the network type, the network name and a token of local IP addresses. It
 * compares these with the state saved at the last reported change. Only a connect, a disconnect,
 * or an identity change while staying connected reaches the listeners, as NETWORK_CONNECTED,
 * NETWORK_DISCONNECTED or NETWORK_SWITCHED.
 */
package com.jaltatia.clientservices.provider.networkconnectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.base.NetworkType;
import com.jaltatia.clientservices.base.NetworkUtil;
import com.jaltatia.clientservices.provider.networkconnectivity.NetworkStatusListener.NetworkChangeType;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class NetworkStatusReceiverImpl extends BroadcastReceiver implements NetworkStatusReceiver
{
    /**
     * Stores Listeners interested to know the status of network connectivity.
     */
    private final Set<NetworkStatusListener> mListeners = new CopyOnWriteArraySet<NetworkStatusListener>();
    /**
     * Fetched on the first registration, before the receiver is registered, so it is already set
     * when onReceive reads it.
     */
    private ConnectivityManager mConnectivityManager;

    /**
     * Connection state as of the last reported change; it starts false, so the first connected
     * broadcast reports NETWORK_CONNECTED.
     */
    private boolean mPreviouslyConnected = false;
    private NetworkType mCurrentNetworkType = NetworkType.NONE;
    @SuppressWarnings("unused")
    private boolean mIsFirstOnReceiveEvent = true;

    /**
     * Name and IP token of the last connected network, used together with mCurrentNetworkType by
     * hasNetworkSwitched; a disconnect leaves them unchanged.
     */
    private String mPreviousNetworkName = null;
    private String mPreviousIPToken = null;
	

    /**
     * Returns the single shared receiver, created lazily by InstanceHolder.
     */
    static NetworkStatusReceiver instance()
    {
        return InstanceHolder.mInstance;
    }


    @Override
    public synchronized void registerListener(NetworkStatusListener listener) 
    {
        android.util.Log.println(android.util.Log.DEBUG, "JaltatiaClientServices", "NetworkStatusReceiverImpl.registerListener()");

        // Only the first listener registers for CONNECTIVITY_ACTION; later ones just join the set,
        // and adding a listener already present leaves the set unchanged.
        if (mListeners.isEmpty())
        {
            IntentFilter filter = new IntentFilter();
            Context context = App.getContext();

            android.util.Log.println(android.util.Log.DEBUG, "JaltatiaClientServices", "NetworkStatusReceiverImpl.registerListener(): registering as CONNECTIVITY_ACTION receiver");
            mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, filter);
        }

        mListeners.add(listener);
    }


    @Override
    public synchronized void unregisterListener(NetworkStatusListener listener) 
    {
        android.util.Log.println(android.util.Log.DEBUG, "JaltatiaClientServices", "NetworkStatusReceiverImpl.unregisterListener()");

        // When this removal leaves the set empty, the receiver is unregistered from the context,
        // and a later registerListener registers it again.
        mListeners.remove(listener);

        // If no listeners left, unregister ourselves as a receiver
        if (mListeners.isEmpty())
        {
            android.util.Log.println(android.util.Log.DEBUG, "JaltatiaClientServices", "NetworkStatusReceiverImpl.unregisterListener(): unregistering as CONNECTIVITY_ACTION receiver");
            App.getContext().unregisterReceiver(this);
        }
    }

    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null)
        {
            android.util.Log.println(android.util.Log.DEBUG, "JaltatiaClientServices", "NetworkStatusReceiverImpl.onReceive()");
        }

        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        NetworkType networkType = NetworkUtil.getNetworkType(activeNetworkInfo);

        String networkName = NetworkUtil.getNetworkName(activeNetworkInfo);
        String ipToken = getIPAddressesToken();

        // Repeated broadcasts with the same connection state and identity change nothing and
        // notify no one.
        boolean networkStateHasChanged = (isConnected != mPreviouslyConnected);
        boolean hasNetworkSwitched = hasNetworkSwitched(isConnected, networkType, networkName, ipToken);

        if (networkStateHasChanged || hasNetworkSwitched)
        {
            NetworkChangeType changeType = getNetworkChangeType(isConnected, hasNetworkSwitched);
            logNetworkStateChange(changeType, networkType, networkName, ipToken);

            // Identity is saved only while connected. After a disconnect the next connect reports
            // NETWORK_CONNECTED whatever the identity, because mPreviouslyConnected is then false.
            if(isConnected) 
            {
                mCurrentNetworkType = networkType;
                mPreviousNetworkName = networkName;
                mPreviousIPToken = ipToken;
            }

            mPreviouslyConnected = isConnected;
            notifyListeners(changeType, networkType);
        }
    }
    

    private boolean hasNetworkSwitched(boolean isConnected, NetworkType networkType, String networkName, String ipToken)
    {
        // we switched if we are connected both before and now, but we have a different identity
        boolean wasConnected = isConnected && mPreviouslyConnected;
        boolean differentIdentity = networkType != mCurrentNetworkType || !networkName.equals(mPreviousNetworkName) || !ipToken.equals(mPreviousIPToken);
        return wasConnected && differentIdentity;
    }

    private void logNetworkStateChange(NetworkChangeType changeType, NetworkType networkType, String networkName, String token)
    {
        switch (changeType)
        {
        case NETWORK_CONNECTED:
            break;
        case NETWORK_SWITCHED:
            break;
        case NETWORK_DISCONNECTED:
            break;
        }
    }


    private void notifyListeners(NetworkChangeType changeType, NetworkType networkType)
    {
        // CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed during
        // notification do not disturb this loop.
        for(NetworkStatusListener listener : mListeners)
        {
            listener.onNetworkStatusChanged(changeType, networkType);
        }
    }

    /**
     * Connected and switched gives NETWORK_SWITCHED, connected alone gives NETWORK_CONNECTED, and
     * not connected gives NETWORK_DISCONNECTED.
     */
    private static NetworkChangeType getNetworkChangeType(boolean isConnected, boolean hasNetworkSwitched)
    {
        if (isConnected)
        {
            return hasNetworkSwitched ? NetworkChangeType.NETWORK_SWITCHED : NetworkChangeType.NETWORK_CONNECTED;
        }

        // hasNetworkSwitched is true only when isConnected is true, so onReceive never reaches
        // this throw.
        if (hasNetworkSwitched)
        {
            throw new AssertionError("Unexpected combination of flags");
        }

        return NetworkChangeType.NETWORK_DISCONNECTED;
    }

    
    private String getIPAddressesToken()
    {
        StringBuilder token = new StringBuilder(256);
        try
        {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses()))
                {
                    if (!inetAddress.isLoopbackAddress())
                    {
                        String ipAddress = inetAddress.getHostAddress().toUpperCase();

                        if (NetworkUtil.isIPv4Address(ipAddress))
                        {
                            token.append(ipAddress);
                        }
                        else
                        {
                            // Remove ip v6 scope id if present
                            int r = ipAddress.indexOf('%');
                            if(r >= 0)
                            {
                                ipAddress = ipAddress.substring(0, r);
                            }

                            token.append(ipAddress);
                        }

                        token.append(';');
                    }
                }
            }
        }
        catch (SocketException e) { }
        catch (NullPointerException e) { }

        // After a SocketException or NullPointerException, the addresses appended before it are
        // returned, possibly as an empty string.
        return token.toString();
    }
    

    // private constructor to prevent others from instantiating you - this class is intended to be a singleton
    private NetworkStatusReceiverImpl()
    {
        android.util.Log.println(android.util.Log.DEBUG, "JaltatiaClientServices", "NetworkStatusReceiverImpl()");
    }

    // Java "static holder" singleton pattern
    private static  class InstanceHolder 
    {
        /**
         * The JVM initializes this holder class once, on the first instance() call, so exactly one
         * receiver is created without explicit locking.
         */
        private static final NetworkStatusReceiverImpl mInstance = new NetworkStatusReceiverImpl();        
    }
}
