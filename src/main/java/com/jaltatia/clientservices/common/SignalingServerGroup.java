package com.jaltatia.clientservices.common;

import java.util.Arrays;

/**
 * A unified UC-PaaS communication server set definition for use with Client Services initialization methods.
 * <p>
 * A signaling server group describes a set of alternative paths to use when communicating with certain UC-PaaS
 * servers. Those paths are composed of SignalingServers flat structure interconnected in registration groups. There are
 * two ways of using these settings. Client Services will register to each of them directly. If the registration fails,
 * there will be another chance to try another element of the group, perhaps with another transport protocol. If
 * multiple elements consist the larger common signaling application network they need to lead to the same destination in
 * normal operation. The elements of the group must be defined unambiguously with no transport alternative for each
 * element. I.e. a server’s portList will never contain sip:server1:232 and tls:server2:455 simultaneously. In order to
 * allow alternates both should instead be put on separate servers: sip:server1:232 on server1 and tls:server2:455 on
 * server2. The same applies to hostname alternates for the same server: hostname1:port1 and hostname2:port2 should be
 * on separate servers.
 * <p>
 * The ordering of registration group elements is not relevant if the signaling server for the group does not have the
 * permanentMemberOfRegistrationGroup property set to true for any of the signaling servers. In that case the property
 * in question should be set to false. Otherwise ordering of the registration groups becomes important. Client Services
 * is expected to try the groups in order and stop if it succeeds to register to a signaling server which is a permanent
 * member of a registration group which it is not eligible to serve. If Client Services is unsuccessful to register to
 * all servers in the registration group they will fall back to next group on the list.
 * 
 * 
 * @see {@link com.jaltatia.clientservices.common.SignalingServer#isPermanentMemberOfRegistrationGroup()}
 */
public class SignalingServerGroup {

    private final RegistrationGroup[] mRegistrationGroups;

    /**
     * Constructor.
     * 
     * @param registrationGroups
     *            the groups of servers to register with that are used to
     *            provide service
     */
    public SignalingServerGroup(RegistrationGroup[] registrationGroups) {
        mRegistrationGroups = registrationGroups;
    }

    /**
     * Constructor used as a convenience when setting up simple systems to
     * avoid setting redundant values.
     * 
     * @param registrationGroup
     *            the groups of servers to register with that are used to
     *            provide service
     */
    public SignalingServerGroup(RegistrationGroup registrationGroup) {
        mRegistrationGroups = new RegistrationGroup[1];
        mRegistrationGroups[0] = registrationGroup;
    }

    /**
     * Constructor used as a convenience when setting up simple systems to
     * avoid setting redundant values.
     * 
     * @param signalingServer
     *            the groups of servers to register with that are used to
     *            provide service
     */
    public SignalingServerGroup(SignalingServer signalingServer) {
        mRegistrationGroups = new RegistrationGroup[1];
        mRegistrationGroups[0] = new RegistrationGroup(signalingServer);
    }

    /**
     * Returns the registration groups, ordered by priority (ascending)
     * 
     * @return the registration groups
     */
    public RegistrationGroup[] getRegistrationGroups() {
        return mRegistrationGroups;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SignalingServerGroup {");
        builder.append("registration groups=").append(
                        Arrays.toString(mRegistrationGroups));
        builder.append("}");
        return builder.toString();
    }

}
