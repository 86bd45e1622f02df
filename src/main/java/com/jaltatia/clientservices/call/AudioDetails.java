package com.jaltatia.clientservices.call;

/**
 * Audio statistics of a call, filled by the engine.
 */
public class AudioDetails {
}
