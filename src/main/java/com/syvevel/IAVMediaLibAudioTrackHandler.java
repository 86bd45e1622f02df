/*
 * Callback that supplies PCM audio; AVMediaLiveContext returns its result as the fetched size.
 */
package com.syvevel;

public interface IAVMediaLibAudioTrackHandler {
    int  fetchAudioTrackPCM(int channel_id, byte[] soundBytes,
                                   int maxsize, long nTimeStamp);
}
