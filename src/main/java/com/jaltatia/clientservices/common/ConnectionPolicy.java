package com.jaltatia.clientservices.common;

/**
 * The signaling servers a user connects and registers to.
 */
public class ConnectionPolicy {

    private final SignalingServerGroup mSignalingServerGroup;

    public ConnectionPolicy(SignalingServerGroup signalingServerGroup) {
        mSignalingServerGroup = signalingServerGroup;
    }

    public SignalingServerGroup getSignalingServerGroup() {
        return mSignalingServerGroup;
    }
}
