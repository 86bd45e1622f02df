package com.jaltatia.clientservices.collaboration.librarysharing;

import java.util.List;

/**
 * Represents collaboration library sharing functionality.
 */
@SuppressWarnings("unused")
public interface LibrarySharing {

    /**
     * Adds library sharing listener.
     *
     * @param librarySharingListener Library sharing listener to add.
     */
    void addListener(LibrarySharingListener librarySharingListener);

    /**
     * Removes library sharing listener.
     *
     * @param librarySharingListener Library sharing listener to be removed.
     */
    void removeListener(LibrarySharingListener librarySharingListener);

    /**
     * Share page of a document and performs an action on completion of this request.
     *
     * @param document          Document to share.
     * @param page              Page of a document to share.
     * @param completionHandler Completion handler to be invoked on completion of this request.
     */
    void sharePage(LibraryDocument document, int page, LibrarySharingCompletionHandler completionHandler);

    /**
     * Stops library sharing and performs an action on completion of this request.
     *
     * @param completionHandler Completion handler to be invoked on completion of this request.
     */
    void stopSharing(LibrarySharingCompletionHandler completionHandler);

    /**
     * Returns shared slides.
     *
     * @return Shared slides.
     */
    List<Slide> getSlides();

    /**
     * Returns active slide of this library sharing or <code>null</code> if there are no slides in this library sharing.
     *
     * @return Active slide of this library sharing or <code>null</code> if there are no slides in this library sharing.
     */
    Slide getActiveSlide();
}
