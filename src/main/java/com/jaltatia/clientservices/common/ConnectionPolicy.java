package com.jaltatia.clientservices.common;

/**
 * How a user connects to its signaling servers.
 */
public class ConnectionPolicy {
}
