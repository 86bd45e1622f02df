package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;

/**
 * Listeners can be added/removed using the following methods:
 *     - addListener
 *     - removeListener
 * Since most methods are just for notification purpose, no responses will be returned back.
 *
 */

public interface AttachmentListener
{
    // Notifications for the changes of remote data

    void onAttachmentLocationChanged(Attachment attachment, String location);

    void onAttachmentMimeTypeChanged(Attachment attachment, String mimeType);

    void onAttachmentNameChanged(Attachment attachment, String name);

    void onAttachmentStatusChanged(Attachment attachment, AttachmentStatus status);

    void onAttachmentGeneratedContentChanged(Attachment attachment, boolean isGeneratedContent);

    void onAttachmentThumbnailChanged(Attachment attachment, boolean isThumbnail);



    void onAttachmentCapabilitiesChanged(Attachment attachment);
}
