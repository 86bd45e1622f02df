package com.jaltatia.clientservices.call;

/**
 * A video channel of a call, created by the engine.
 */
public class VideoChannel {
}
