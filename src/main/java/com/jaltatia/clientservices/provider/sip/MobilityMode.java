package com.jaltatia.clientservices.provider.sip;

/**
 * Mobility mode of a SIP user.
 */
public enum MobilityMode {
}
