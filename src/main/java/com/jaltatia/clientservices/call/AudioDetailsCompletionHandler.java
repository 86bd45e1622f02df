package com.jaltatia.clientservices.call;

/**
 * Receives the audio details of a call.
 */
public interface AudioDetailsCompletionHandler {

    void onCompleted(AudioDetails audioDetails);
}
