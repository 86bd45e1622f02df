package com.jaltatia.clientservices.call;

import java.util.List;

/**
 * Receives the video details of a call.
 */
public interface VideoDetailsCompletionHandler {

    void onCompleted(List<VideoDetails> videoDetails);
}
