package com.jaltatia.clientservices.call;

/**
 * The meeting minutes of a conference.
 */
public interface MeetingMinutes {
}
