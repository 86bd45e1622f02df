package com.jaltatia.clientservices.user;

/**
 * Outbound subscription settings of a SIP user.
 */
public class OutboundSubscriptionConfiguration {
}
