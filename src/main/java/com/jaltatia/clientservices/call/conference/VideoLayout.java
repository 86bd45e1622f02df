package com.jaltatia.clientservices.call.conference;

/**
 * Video layouts of a conference.
 */
public enum VideoLayout {
}
