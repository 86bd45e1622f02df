package com.jaltatia.clientservices.collaboration;

/**
 * Receive statistics of a collaboration.
 */
public class CollaborationReceiveStatistics {
}
