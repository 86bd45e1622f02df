package com.jaltatia.clientservices.call.conference;

/**
 * Mobile link of a conference.
 */
public interface ConferenceMobileLink {
}
