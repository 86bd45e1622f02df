package com.jaltatia.clientservices.call.conference;

/**
 * Slide viewer of a conference.
 */
public interface ConferenceSlideViewer {
}
