/*
 * Callbacks of the shared control service: lists of controllable endpoints appear, change or go
 * away, and a session with one endpoint connects or disconnects with an exception.
 */
package com.jaltatia.clientservices.sharedcontrol;

import java.util.List;

/**
 * Receives the events of the {@link SharedControlService}.
 */
public interface SharedControlServiceListener {

    void onControllableEndpointsAvailable(List<ControllableEndpoint> controllableEndpoints);

    void onControllableEndpointsListUpdated(List<ControllableEndpoint> controllableEndpoints);

    void onControllableEndpointsUnavailable();

    void onSharedControlSessionConnected(ControllableEndpoint endpoint);

    void onSharedControlSessionDisconnected(ControllableEndpoint endpoint, SharedControlException exception);
}
