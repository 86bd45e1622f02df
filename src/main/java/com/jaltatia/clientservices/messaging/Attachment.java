/*
 * Declares an attachment's contract: read-only accessors for its metadata and status, setters that
 * report their outcome through a MessagingCompletionHandler, and a Capability getter paired with
 * each modifiable field or operation. Callers can consume the attachment or download it to a file,
 * and register AttachmentListener instances to hear about changes.
 */
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;

/**
 * The Attachment interface supported apis
 *
 */
public interface Attachment
{
    // Accessor methods

    String       getId();

    String       getMessageId();

    boolean      isThumbnail();

    String       getMimeType();

    String       getName();

    String       getLocation();

    String       getLocationForConsumption();

    long         getSize();

    int          getDuration();

    boolean      isGeneratedContent();

    AttachmentStatus getStatus();

    String       consume();

    /**
     * Takes a destination file path and returns an AsynchDataProgress at once, while success or a
     * MessagingException arrives later through the handler.
     */
    AsynchDataProgress download(String filePath, MessagingCompletionHandler handler);


    // Accessor methods for modifiable fields and operation capabilities

    void         setGeneratedContent(boolean isGeneratedContent, MessagingCompletionHandler handler);

    /**
     * Each setter here has a matching Capability getter that callers can check before calling it.
     */
    Capability   getUpdateGeneratedContentCapability();

    void         setThumbnail(boolean thumbnail, MessagingCompletionHandler handler);

    Capability   getUpdateThumbnailCapability();

    void         setMimeType(String mimeType, MessagingCompletionHandler handler);

    Capability   getUpdateMimeTypeCapability();

    void         setName(String name, MessagingCompletionHandler handler);

    Capability   getUpdateNameCapability();

    void         setLocation(String location, MessagingCompletionHandler handler);

    Capability   getUpdateLocationCapability();

    Capability   getRemoveCapability();

    Capability   getConsumeCapability();

    Capability   getDownloadCapability();

    // Modification of listeners
    void         addListener(AttachmentListener listener);

    void         removeListener(AttachmentListener listener);

}
