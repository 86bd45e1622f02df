package com.jaltatia.clientservices.collaboration.librarysharing;

import java.util.Date;

/**
 * Represents library document.
 */
public interface LibraryDocument {
    /**
     * Returns document id.
     *
     * @return Document id.
     */
    String getId();

    /**
     * Returns document title.
     *
     * @return Document title.
     */
    String getTitle();

    /**
     * Returns document base URL.
     *
     * @return Document base URL.
     */
    String getUrl();

    /**
     * Returns amount of pages in document.
     *
     * @return Amount of pages in document.
     */
    int getPagesCount();

    /**
     * Returns document type.
     *
     * @return Document type.
     */
    LibraryDocumentType getType();

    /**
     * Returns page URL from document base URL for the requested document page number.
     *
     * @param page requested document page number.
     * @return Document page URL.
     */
    String getPageBaseUrl(int page);

    /**
     * Returns page file name for the requested document page number.
     *
     * @param page Requested document page number.
     * @return Document page file name.
     */
    String getPageFileName(int page);

    /**
     * Returns page for the requested document page number.
     *
     * @param page requested document page number.
     * @return Document page.
     */
    String getPage(int page);

    /**
     * Returns page preview file name for the requested document page number.
     *
     * @param page requested document page number.
     * @return Document page preview file name.
     */
    String getPagePreviewFileName(int page);

    /**
     * Returns page preview for the requested document page number.
     *
     * @param page requested document page number.
     * @return Document page preview.
     */
    String getPagePreview(int page);

    /**
     * Returns creation date and time of document.
     *
     * @return Document creation date and time or <code>null</code> if document creation
     * date and time is unknown.
     */
    Date getCreationDate();

    /**
     * Returns deletion date and time of document. It should be null if document is not deleted,
     * otherwise returns date and time of document being deleted.
     *
     * @return Document deletion date and time if document was deleted or
     * <code>null</code> if document is not deleted.
     */
    Date getDeletionDate();

    /**
     * @return Document height in pixels. Zero or negative value means unknown.
     */
    int getContentHeight();

    /**
     * @return Document width in pixels. Zero or negative value means unknown.
     */
    int getContentWidth();

    /**
     * Returns information indicating is possible to add shapes to the slides of this document or not.
     * If this document is stamp then it's not possible to add shapes to the slides.
     *
     * @return Information indicating is possible to add shapes to the slides of this document or not.
     */
    boolean canModify();
}
