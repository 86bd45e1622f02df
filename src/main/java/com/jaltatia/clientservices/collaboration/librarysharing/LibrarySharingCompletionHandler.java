package com.jaltatia.clientservices.collaboration.librarysharing;

import com.jaltatia.clientservices.collaboration.CollaborationException;

public interface LibrarySharingCompletionHandler {
    /**
     * Indicates that operation "{@link LibrarySharing#sharePage(LibraryDocument, int, LibrarySharingCompletionHandler) sharePage}"
     * or "{@link LibrarySharing#stopSharing( LibrarySharingCompletionHandler) stopSharing}" succeeded.
     */
    void onSuccess();

    /**
     * Indicates that operations "{@link LibrarySharing#sharePage(LibraryDocument, int, LibrarySharingCompletionHandler) sharePage}"
     * or "{@link LibrarySharing#stopSharing( LibrarySharingCompletionHandler) stopSharing}" failed.
     * @param collaborationException Exception with sharing error.
     */
    void onError(CollaborationException collaborationException);
}
