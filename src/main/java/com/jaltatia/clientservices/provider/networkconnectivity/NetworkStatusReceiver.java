/*
 * Lets listeners subscribe to and unsubscribe from connectivity change notifications.
 */
package com.jaltatia.clientservices.provider.networkconnectivity;

interface NetworkStatusReceiver
{
    void registerListener(NetworkStatusListener listener);
    void unregisterListener(NetworkStatusListener listener);
}
