package com.jaltatia.clientservices.collaboration.contentsharing;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Size;

/**
 * The interface for observing the state of a content sharing.
 */
public interface ContentSharingListener {

    /**
     * Called when a content sharing session is started by a local or remote user.
     *
     * @param sharing The ContentSharing object that corresponds to the content sharing session is started.
     * @param p       The starter of the content sharing.
     */
    void onContentSharingStarted(ContentSharing sharing, Participant p);

    /**
     * Called when a content sharing session is ended.
     *
     * @param sharing The ContentSharing object that corresponds to the content sharing session is ended.
     */
    void onContentSharingEnded (ContentSharing sharing);

    /**
     * Called when a content sharing session is paused.
     *
     * @param sharing The ContentSharing object that corresponds to the content sharing session is paused.
     */
    void onContentSharingPaused (ContentSharing sharing);

    /**
     * Called when a content sharing session is resumed.
     *
     * @param sharing The ContentSharing object that corresponds to the content sharing session is resumed.
     */
    void onContentSharingResumed (ContentSharing sharing);

    /**
     * Called when a cursor point is received from a content sharing participant.
     *
     * @param sharing The ContentSharing object that corresponds to the current content sharing session.
     * @param cursor A cursor point.
     */
    void onCursorReceived (ContentSharing sharing, Point cursor);

    /**
     * Called when a shared frame is received from a content sharing participant.
     *
     * @param sharing The ContentSharing object that corresponds to the current content sharing session.
     * @param size The size of the received frame.
     */
    void onSharingFrameReceived (ContentSharing sharing, Size size);
}
