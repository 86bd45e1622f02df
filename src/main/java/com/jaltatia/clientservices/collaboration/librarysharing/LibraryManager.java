package com.jaltatia.clientservices.collaboration.librarysharing;

import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.common.DataSet;

/**
 * Represents library manager to manage (upload/rename/delete) library documents.
 */
public interface LibraryManager {

    /**
     * Returns library documents.
     *
     * @return Library documents.
     */
    DataSet<LibraryDocument> getLibraryContent();

    /**
     * Uploads the document to library and performs an action on completion of this request.
     *
     * @param url               URL of file to upload.
     * @param documentType      {@link LibraryDocumentType} of a document to upload.
     * @param password          Password if required to access the file by URL.
     * @param completionHandler Completion handler to be invoked on completion of this request.
     */
    void uploadDocument(String url, LibraryDocumentType documentType, String password, CallCompletionHandler completionHandler);

    /**
     * Renames the document in library and performs an action on completion of this request.
     *
     * @param document          Document in library to rename.
     * @param title             Title to set.
     * @param completionHandler Completion handler to be invoked on completion of this request.
     */
    void renameDocument(LibraryDocument document, String title, CallCompletionHandler completionHandler);

    /**
     * Deletes the document from library and performs an action on completion of this request.
     *
     * @param document          Document in library to delete.
     * @param completionHandler Completion handler to be invoked on completion of this request.
     */
    void deleteDocument(LibraryDocument document, CallCompletionHandler completionHandler);
}
