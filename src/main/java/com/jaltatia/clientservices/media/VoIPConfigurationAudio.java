package com.jaltatia.clientservices.media;

/**
 * Audio settings of the media engine.
 */
public class VoIPConfigurationAudio {
}
