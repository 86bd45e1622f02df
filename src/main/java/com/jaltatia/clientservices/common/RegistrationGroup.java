package com.jaltatia.clientservices.common;

import java.util.Arrays;

/**
 * An element of the SignalingServerGroup. A registration group describes a fail-over set of servers. The UC-PAAS domain
 * manager elects one of servers in the group to be the leader and primary server to use. In the case of that leader
 * server's failure, next servers in the group become candidates for next leaders. The order of the servers in the array
 * comprising a registration group is important. Services (CMS and 3PCC are supported) will be registered to the servers
 * following the order of the servers in the array. On server failure those components will move to the following servers
 * according to the registration group servers array order.
 * <p>
 * There may be multiple registration groups in the same signaling server group. Client Services will try them in order
 * at initialization such that each registration group will have to either fail, that is, all the servers in the group
 * will fail, or successfully become a registered leader before the next registration group is tried. The simultaneous
 * registration limit defines how many registration groups we will try to register to concurrently during that process.
 * If the number of registrations reaches that limit and none of them succeeded yet Client Services will wait for any of
 * them to give up and then move to next registration group. Because there is no way to cancel registration groups the
 * application is recommended to have the first registration group set to be quick to fail (servers and their failback
 * policies configured accordingly) – this way the time to try registration groups will be shorter. The next registered
 * servers are only used if the leader fails. Therefore this information is mainly useful for the Jaltatia Live Data Model
 * clients.
 * 
 */
public class RegistrationGroup {
    /** The servers in this group */
    private final SignalingServer[] mSignalingServers;

    /** The simultaneous registration limit */
    private final int mSimultaneousRegistrationLimit;

    /**
     * Constructor.
     * 
     * @param signalingServers
     *            the servers in this group
     * @param simultaneousRegistrationLimit
     *            the simultaneous registration limit
     */
    public RegistrationGroup(SignalingServer[] signalingServers, int simultaneousRegistrationLimit) {
        mSignalingServers = signalingServers;
        mSimultaneousRegistrationLimit = simultaneousRegistrationLimit;
    }

    /**
     * Constructor used as a convenience when setting up simple systems to avoid setting redundant values (such as the
     * simultaneous limit).
     * 
     * @param signalingServers
     *            the servers in this group
     */
    public RegistrationGroup(SignalingServer[] signalingServers) {
        mSignalingServers = signalingServers;
        mSimultaneousRegistrationLimit = signalingServers.length;
    }

    /**
     * Constructor used as a convenience when setting up simple systems to avoid setting redundant values (such as the
     * simultaneous limit).
     * 
     * @param signalingServer
     *            the servers in this group
     */
    public RegistrationGroup(SignalingServer signalingServer) {
        mSignalingServers = new SignalingServer[1];
        mSignalingServers[0] = signalingServer;
        mSimultaneousRegistrationLimit = 1;
    }

    /**
     * Returns the simultaneous registration limit of this group.
     * 
     * @return the simultaneous registration limit of this group.
     */
    public int getSimultaneousRegistrationLimit() {
        return mSimultaneousRegistrationLimit;
    }

    /**
     * Returns all of the signaling servers.
     * 
     * @return all of the signaling servers
     */
    public SignalingServer[] getSignalingServers() {
        return mSignalingServers;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RegistrationGroup {");
        builder.append("servers=");
        builder.append(Arrays.toString(mSignalingServers));
        builder.append(", limit=").append(mSimultaneousRegistrationLimit);
        builder.append("}");
        return builder.toString();
    }
}
