package com.jaltatia.clientservices.media;

/**
 * Video settings of the media engine.
 */
public class VoIPConfigurationVideo {
}
