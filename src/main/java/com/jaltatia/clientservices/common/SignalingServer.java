package com.jaltatia.clientservices.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * An element of the SignalingServerGroup. A signaling server describes a single server instance. Any aspect of the
 * server is described that is needed to communicate with a signaling server by all services (CMS, 3PCC and Live Data
 * Model). The server has a host name (FQDN or an IP address) and a list of ports where it is being serviced (a single
 * port per single signaling application). This information is expressed in the portToSignalingApplicationType property.
 * The SignalingServer object may also describe this server as a special entity referred to as a Partner Server. It
 * needs to be registered to before other servers requiring conversations to be established with its address as a
 * Return-Route value. This information will be expressed by Server.permanentMemberOfRegistrationGroup property which
 * will be true if this server is a permanent member of a registration group. A Partner Server is also expected to
 * redirect all calls to their destination by using 302 response code to all its conversations. A server with this
 * property is expected to be a component of any registration group it is configured to be a member of. Referencing a
 * server more than once in any registration group is not allowed. Therefore any server configured to be a permanent
 * member of a registration group should be a member of this group as well. A list of preloaded routes also supported
 * optionally for both Partner Server and regular SM controlled servers. If this list is configured it replaces network
 * based DNS servers usage to resolve host names used by UC-PaaS domain, thus they act as a preloaded DNS cache. The
 * following rules apply to preloaded routes:
 * <ul>
 * <li>
 * The format of the routes is according to URI syntax and must use all lowercase host names or IP addresses.</li>
 * <li>
 * Preloaded routes are prioritized by order of the routing entries in the array (0..n from highest to lowest
 * priority)</li>
 * <li>
 * Among the preloaded routes there is one flagged as Partner Server, if any.</li>
 * <li>
 * If exactly one SignalingServer in the SystemConfiguration has a non-null routes array that server instance is
 * referred to as the Partner. In a proper configuration data there should be only one Partner Server server describing
 * it as permanent member of a registration group and there may not be multiple different route rules describing a
 * Partner Server.</li>
 * </ul>
 * When this array is null the routing is performed in normal way – with a usage of DNS servers.
 * <p>
 * Moves of servers between domains are not predictable. Therefore the domain manager does not allow moves of servers
 * which are configured to be permanent members of a registration group.
 * 
 */
public class SignalingServer {
    /**
     * Fail back policy for use with Signaling Servers. The fail back policy is a mechanism that manages behavior when to
     * switch back to primary server after the primary server fails and is restored.
     * <p>
     * In the case when the primary server is restored and has registration state of DEREGISTERED and the current server
     * has registration state of REGISTERED then the following apply based on the fail back policy setting:
     * <ul>
     * <li>
     * The EnumSignalingServer.FailbackPolicy.AUTOMATIC policy setting means that application do not need to respond to
     * change in primary server registration state when client applications(s) switch from secondary (current server) to
     * primary server.</li>
     * <li>
     * The EnumSignalingServer.FailbackPolicy.MANUAL policy setting means that application needs to process registration
     * state events, calls and etc from the secondary (current server) to primary server. It also means that application
     * needs to respond to registration state changes of primary (unsuspend will replace registration state of
     * DEREGISTERED to PENDING) to promote the primary to current server.</li>
     * </ul>
     */
    public static enum FailbackPolicy {
        /**
         * Automatic fail back policy.
         */
        AUTOMATIC,

        /**
         * Manual fail back policy.
         */
        MANUAL
    }

    /**
     * The UC-PaaS signaling protocol type of this port. Each protocol type is associated with a signaling application
     * type which is responsible for servicing events with that port. For example the Jaltatia SIP signaling application
     * (SIP) may use a SIP port, Jaltatia H.323 signaling application (H323) an H323 port, etc.
     */
    public static enum TransportType {
        /**
         * UC-PaaS signaling protocol type SIP automatic transport connection mode.
         */
        AUTO("auto"),

        /**
         * UC-PaaS signaling protocol type SIP secure connection via TLS transport type.
         */
        TLS("tls"),

        /**
         * UC-PaaS signaling protocol type SIP connection via TCP transport type.
         */
        TCP("tcp"),

        /**
         * UC-PaaS signaling protocol type SIP connection via UDP transport type.
         */
        UDP("udp");

        /** The transport type scheme */
        private final String scheme;

        /**
         * Constructor.
         * 
         * @param value
         *            the uri scheme associated with the transport type
         */
        TransportType(String value) {
            scheme = value;
        }

        /**
         * @return the uri scheme associated with this transport type
         */
        public String getScheme() {
            return scheme;
        }
    }

    /**
     * The configuration server hostname.
     */
    private final String mHostname;

    /**
     * The information about the set of ports of the server that UC-PAAS services will connect to each with a certain
     * application type such as SIP. The port is considered active in case there is a registered service connected to the
     * Jaltatia Signaling Application, else its state is inactive. Multiple services of the same type may be connected to
     * the same application.
     */
    private final Map<TransportType, Integer> mTransporTypeToPortMap;

    /**
     * The information about the fail back policy of this server.
     */
    private final FailbackPolicy mFailbackPolicy;

    /**
     * This array may be optionally used in case an information about routes for certain signaling protocol addresses
     * is configured. This information is then used to override regular DNS subsystem.
     */
    private final String[] mPreloadedRoutes;

    /**
     * Indicates whether this server is a permanent member of a registration group it is configured to be a member of.
     * <p>
     * All servers which do not have their permanentMemberofRegistrationGroup set consider the first one indicated to
     * have the primary role for entities they are serving (Local Wheel Of Fortune is run selecting down (from highest to
     * lowest priority) the registered servers which are not marked as permanent members of a registration group). If no
     * registered servers are permanent members this value is null.
     * <p>
     * There must never be more than 1 permanent member in a registration group. Referencing a server more than once in
     * any registration group is not allowed. Therefore any server configured to be a permanent member of a registration
     * group should be a member of this group as well.
     * <p>
     * To avoid call re-directions during registration failures the Partner Server must be registered to first before
     * other moves of other components takes place. Client Services will look for the registered server with
     * permanentMemberOfRegistration property set to true. If found and the server is not the highest priority
     * registrant, it will be first registered to (become leader), before any components in a registration group are
     * registered. An example of such component may be the CMS service.
     */
    private final boolean mPermanentMemberOfRegistrationGroup;

    /**
     * Constructor
     * 
     * @param transportType
     *            the transport type
     * @param hostname
     *            the server hostname
     * @param port
     *            the port corresponding to the transport type
     * @param failbackPolicy
     *            the fail back policy
     */
    public SignalingServer(
                    TransportType transportType,
                    String hostname,
                    int port,
                    FailbackPolicy failbackPolicy) {
        this(transportType, hostname, port, failbackPolicy, null, false);
    }

    /**
     * Constructor
     * 
     * @param transportType
     *            the transport type
     * @param hostname
     *            the server hostname
     * @param port
     *            the port corresponding to the transport type
     * @param failbackPolicy
     *            the fail back policy
     * @param routes
     *            the routes
     * @param permanentMemberOfGroup
     *            indicates whether this server is a permanent member on a registration group
     */
    public SignalingServer(
                    TransportType transportType,
                    String hostname,
                    int port,
                    FailbackPolicy failbackPolicy,
                    String [] routes,
                    boolean permanentMemberOfGroup) {
        mHostname = hostname;
        mFailbackPolicy = failbackPolicy;
        mTransporTypeToPortMap = new HashMap<TransportType, Integer>();
        mTransporTypeToPortMap.put(transportType, port);
        mPreloadedRoutes = routes;
        mPermanentMemberOfRegistrationGroup = permanentMemberOfGroup;
    }

    /**
     * Constructor
     * 
     * @param hostname
     *            the server hostname
     * @param transportTypeToPortMap
     *            the map of transport types to ports
     * @param failbackPolicy
     *            the fail back policy
     * @param routes
     *            the routes
     * @param permanentMemberOfGroup
     *            indicates whether this server is a permanent member on a registration group
     */
    public SignalingServer(
                    String hostname,
                    Map<TransportType, Integer> transportTypeToPortMap,
                    FailbackPolicy failbackPolicy,
                    String [] routes,
                    boolean permanentMemberOfGroup) {
        mHostname = hostname;
        mFailbackPolicy = failbackPolicy;
        mTransporTypeToPortMap = transportTypeToPortMap;
        mPreloadedRoutes = routes;
        mPermanentMemberOfRegistrationGroup = permanentMemberOfGroup;
    }

    /**
     * @return the server hostname
     */
    public String getHostname() {
        return mHostname;
    }

    /**
     * @return the failback policy
     */
    public FailbackPolicy getFailbackPolicy() {
        return mFailbackPolicy;
    }

    /**
     * @return the map of transport types to ports
     */
    public Map<TransportType, Integer> getTransportTypeToPortMap() {
        return mTransporTypeToPortMap;
    }

    /**
     * @return the routes
     */
    public String[] getPreloadedRoutes() {
        return mPreloadedRoutes;
    }

    /**
     * @return true if this server is a permanent member of a registration group, false otherwise
     */
    public boolean isPermanentMemberOfRegistrationGroup() {
        return mPermanentMemberOfRegistrationGroup;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (this == obj) {
            result = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            result = false;
        } else {
            SignalingServer other = (SignalingServer) obj;

            if ((mHostname.equals(other.mHostname)) &&
                (mPermanentMemberOfRegistrationGroup == other.mPermanentMemberOfRegistrationGroup) &&
                (mFailbackPolicy == other.mFailbackPolicy) &&
                (mTransporTypeToPortMap.equals(other.getTransportTypeToPortMap())) &&
                (result = Arrays.equals(mPreloadedRoutes, other.mPreloadedRoutes))) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = mHostname.hashCode();
        result = 31 * result + mFailbackPolicy.hashCode();
        result = 31 * result + ((mPermanentMemberOfRegistrationGroup ? 1 : 0));
        result = 31 * result + (mPreloadedRoutes != null ? Arrays.hashCode(mPreloadedRoutes) : 0);
        result = 31 * result + (mTransporTypeToPortMap != null ? mTransporTypeToPortMap.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        String result = "SignalingServer {";
        for (Map.Entry<TransportType, Integer> entry : mTransporTypeToPortMap.entrySet()) {
            TransportType type = entry.getKey();
            result += type.getScheme() + "://" + mHostname + ":" + entry.getValue();
        }
        result += " }";
        result += ", failbackPolicy=" + mFailbackPolicy;
        return result;
    }
}
