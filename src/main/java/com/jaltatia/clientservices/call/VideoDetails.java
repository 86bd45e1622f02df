package com.jaltatia.clientservices.call;

/**
 * Video statistics of one video channel, filled by the engine.
 */
public class VideoDetails {
}
