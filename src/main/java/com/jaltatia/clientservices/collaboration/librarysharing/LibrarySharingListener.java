package com.jaltatia.clientservices.collaboration.librarysharing;

import com.jaltatia.clientservices.call.conference.Participant;

public interface LibrarySharingListener {
    /**
     * Indicates library sharing has started.
     *
     * @param librarySharing Started library sharing.
     */
    void onLibrarySharingStarted(LibrarySharing librarySharing);

    /**
     * Indicates library sharing has ended.
     *
     * @param librarySharing Ended library sharing.
     */
    void onLibrarySharingEnded(LibrarySharing librarySharing);

    /**
     * Indicates slide has been shared in library sharing.
     *
     * @param sharing     The library sharing slide was shared in.
     * @param slide       Slide was shared in library sharing.
     * @param participant Participant who shared slide. Might be <code>null</code> if shared by client itself.
     */
    void onSlideShared(LibrarySharing sharing, Slide slide, Participant participant);
}
