/*
 * Wraps a native attachment object behind the Attachment interface. Each read, update, download
 * and capability query goes to a native method only when mNativeStorage is nonzero; otherwise it
 * returns a fixed fallback value or does nothing. Update calls pass their
 * MessagingCompletionHandler down to native code. Field changes come back through the private
 * onMessagingAttachment methods, which fan each change out to the registered AttachmentListeners.
 * handleSuccess and handleError pass an outcome to a handler that may be null, and dispose
 * releases the native side, with finalize calling it as a last resort.
 */
package com.jaltatia.clientservices.messaging.impl;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.Disposable;
import com.jaltatia.clientservices.messaging.AsynchDataProgress;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.AttachmentListener;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class AttachmentImpl implements Disposable, Attachment
{
    /**
     * Native handle, where zero means no native attachment; every instance native call in this
     * class is guarded by hasNativeAttachment, so a zero handle never reaches native code.
     */
    private long mNativeStorage = 0L;
    /**
     * Copy-on-write set: adding a listener that is already present has no effect. Notification
     * loops iterate over a snapshot, so a listener may add or remove listeners inside a callback
     * without a ConcurrentModificationException, and a listener removed mid-loop still gets that
     * loop's event.
     */
    private final Set<AttachmentListener> mListeners = new CopyOnWriteArraySet<>();

    static
    {
        // Runs once when the class is initialized, before any instance or native call exists.
        nativeInit();
    }

    private static native void nativeInit();

    private boolean hasNativeAttachment()
    {
        return mNativeStorage != 0L;
    }


    @Override
    public void addListener(AttachmentListener l)
    {
        mListeners.add(l);
    }

    @Override
    public void removeListener(AttachmentListener l)
    {
        mListeners.remove(l);
    }

    @Override
    public String getId()
    {
        // With no native attachment this returns an empty string, so callers cannot tell that case
        // from a native id that is itself empty; the other string getters behave the same way.
        return ((hasNativeAttachment()) ? nativeGetId() : "");
    }

    @Override
    public String getMessageId()
    {
        return ((hasNativeAttachment()) ? nativeGetMessageId() : "");
    }

    @Override
    public String getName()
    {
        return ((hasNativeAttachment()) ? nativeGetName() : "");
    }

    @Override
    public String getMimeType()
    {
        return ((hasNativeAttachment()) ? nativeGetMimeType() : "");
    }

    @Override
    public boolean isThumbnail()
    {
        return ((hasNativeAttachment()) ? nativeIsThumbnail() : false);
    }

    @Override
    public int getDuration()
    {
        // -1 marks a missing native attachment for duration, as -1L does for size below; any other
        // value comes from native code.
        return ((hasNativeAttachment()) ? nativeGetDuration() : -1);
    }

    @Override
    public long getSize()
    {
        return ((hasNativeAttachment()) ? nativeGetSize() : -1L);
    }

    @Override
    public String getLocation()
    {
        return ((hasNativeAttachment()) ? nativeGetLocation() : "");
    }

    @Override
    public AttachmentStatus getStatus()
    {
        // The fallback is DRAFT_ERROR rather than null, so without a native object callers still
        // get an enum value.
        return ((hasNativeAttachment()) ? nativeGetStatus() : AttachmentStatus.DRAFT_ERROR);
    }

    @Override
    public boolean isGeneratedContent()
    {
        return ((hasNativeAttachment()) ? nativeIsGeneratedContent() : false);
    }


    @Override
    public String getLocationForConsumption()
    {
        // Delegates to consume, so both methods yield the same native result or the same
        // empty-string fallback.
        return consume();
    }

    @Override
    public String consume()
    {
        return ((hasNativeAttachment()) ? nativeConsume() : "");
    }


    @Override
    /***
     * Updates the attachment name.
     */
    public void setName(final String name, final MessagingCompletionHandler completionHandler)
    {
        // With no native object the update is skipped, and completionHandler receives neither
        // onSuccess nor onError; the other setters below behave the same way.
        if (hasNativeAttachment()) {
            nativeSetName(name, completionHandler);
        }
    }

    @Override
    /***
     * Updates the attachment thumbnail flag.
     */
    public void setThumbnail(final boolean thumbnail, final MessagingCompletionHandler completionHandler)
    {
        if (hasNativeAttachment()) {
            nativeSetThumbnail(thumbnail, completionHandler);
        }
    }

    @Override
    /***
     * Updates the attachment generatedContent flag.
     */
    public void setGeneratedContent(final boolean generatedContent, final MessagingCompletionHandler completionHandler)
    {
        if (hasNativeAttachment()) {
            nativeSetGeneratedContent(generatedContent, completionHandler);
        }
    }

    @Override
    /***
     * Updates the attachment location.
     */
    public void setLocation(final String location, final MessagingCompletionHandler completionHandler)
    {
        if (hasNativeAttachment()) {
            nativeSetLocation(location, completionHandler);
        }
    }

    @Override
    /***
     * Updates the attachment MimeType.
     */
    public void setMimeType(final String mimeType, final MessagingCompletionHandler completionHandler)
    {
        if (hasNativeAttachment()) {
            nativeSetMimeType(mimeType, completionHandler);
        }
    }

    @Override
    public AsynchDataProgress download(final String dstPath, final MessagingCompletionHandler completionHandler)
    {
        // Returns null when there is no native object, so callers must check the progress handle
        // before using it.
        return ((hasNativeAttachment()) ? nativeDownload(dstPath, completionHandler) : null);
    }

    @Override
    public Capability getUpdateNameCapability()
    {
        if (hasNativeAttachment()) {
            return nativeGetUpdateNameCapability();
        } else {
            // Each capability query answers a missing native object with a new Capability denied
            // for INVALID_STATE, one fresh instance per call.
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }
    }

    @Override
    public Capability getUpdateThumbnailCapability()
    {
        if (hasNativeAttachment()) {
            return nativeGetUpdateThumbnailCapability();
        } else {
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }
    }

    @Override
    public Capability getUpdateGeneratedContentCapability()
    {
        if (hasNativeAttachment()) {
            return nativeGetUpdateGeneratedContentCapability();
        } else {
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }
    }

    @Override
    public Capability getUpdateLocationCapability()
    {
        if (hasNativeAttachment()) {
            return nativeGetUpdateLocationCapability();
        } else {
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }
    }

    @Override
    public Capability getUpdateMimeTypeCapability()
    {
        if (hasNativeAttachment()) {
            return nativeGetUpdateMimeTypeCapability();
        } else {
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }
    }

    @Override
    public Capability getDownloadCapability()
    {
        if (hasNativeAttachment()) {
            return nativeGetDownloadCapability();
        } else {
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }
    }

    @Override
    public Capability getConsumeCapability()
    {
        if (hasNativeAttachment()) {
            return nativeGetConsumeCapability();
        } else {
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }
    }

    @Override
    public Capability getRemoveCapability()
    {
        if (hasNativeAttachment()) {
            return nativeGetRemoveCapability();
        } else {
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }
    }

    // Callbacks from the native layer

    private void onMessagingAttachmentNameChanged(String name)
    {
        // Passes this attachment and the new value to each listener present when the loop starts;
        // the other notification methods below follow the same pattern.
        for (AttachmentListener l : mListeners)
        {
            l.onAttachmentNameChanged(this, name);
        }
    }

    private void onMessagingAttachmentThumbnailChanged(boolean thumbnail)
    {
        for (AttachmentListener l : mListeners)
        {
            l.onAttachmentThumbnailChanged(this, thumbnail);
        }
    }

    private void onMessagingAttachmentGeneratedContentChanged(boolean generatedContent)
    {
        for (AttachmentListener l : mListeners)
        {
            l.onAttachmentGeneratedContentChanged(this, generatedContent);
        }
    }

    private void onMessagingAttachmentLocationChanged(String location)
    {
        for (AttachmentListener l : mListeners)
        {
            l.onAttachmentLocationChanged(this, location);
        }
    }

    private void onMessagingAttachmentMimeTypeChanged(String mimeType)
    {
        for (AttachmentListener l : mListeners)
        {
            l.onAttachmentMimeTypeChanged(this, mimeType);
        }
    }

    private void onMessagingAttachmentStatusChanged(AttachmentStatus status)
    {
        for (AttachmentListener l : mListeners)
        {
            l.onAttachmentStatusChanged(this, status);
        }
    }

    private void onMessagingAttachmentCapabilitiesChanged()
    {
        for (AttachmentListener l : mListeners)
        {
            l.onAttachmentCapabilitiesChanged(this);
        }
    }

    // Async operation handlers
    private void handleSuccess(MessagingCompletionHandler completionHandler) {
        // A null handler means the outcome is dropped; handleError below does the same.
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void handleError(MessagingError error,
                             MessagingCompletionHandler completionHandler) {
        if (completionHandler != null) {
            // The MessagingError is wrapped in a new MessagingException, so handlers receive an
            // exception rather than the raw error.
            completionHandler.onError(new MessagingException(error));
        }
    }

    // Resource management implementation

    @Override
    public void dispose()
    {
        if (hasNativeAttachment()) {
            // Frees the native attachment; when the handle is already zero, dispose does nothing.
            nativeDelete();
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Releases the native side when the object is finalized, even if dispose was never called,
        // then defers to Object's finalize.
        dispose();
        super.finalize();
    }

    //
    // Native interface
    //

    private native String nativeGetId();

    private native String nativeGetMessageId();

    private native String nativeGetName();

    private native String nativeGetMimeType();

    private native boolean nativeIsThumbnail();

    private native int nativeGetDuration();

    private native long nativeGetSize();

    private native String nativeGetLocation();

    private native AttachmentStatus nativeGetStatus();

    private native boolean nativeIsGeneratedContent();

    private native void nativeSetName(String name, MessagingCompletionHandler completionHandler);

    private native void nativeSetThumbnail(boolean thumbnail, MessagingCompletionHandler completionHandler);

    private native void nativeSetGeneratedContent(boolean generatedContent, MessagingCompletionHandler completionHandler);

    private native void nativeSetLocation(String location, MessagingCompletionHandler completionHandler);

    private native void nativeSetMimeType(String mimeType, MessagingCompletionHandler completionHandler);

    private native void nativeDelete();

    /**
     * Its AsynchDataProgress result is handed back unchanged by download.
     */
    private native AsynchDataProgress nativeDownload(final String dstPath, MessagingCompletionHandler completionHandler);

    private native String nativeConsume();

    private native Capability nativeGetUpdateNameCapability();

    private native Capability nativeGetUpdateThumbnailCapability();

    private native Capability nativeGetUpdateGeneratedContentCapability();

    private native Capability nativeGetUpdateLocationCapability();

    private native Capability nativeGetUpdateMimeTypeCapability();

    private native Capability nativeGetDownloadCapability();

    private native Capability nativeGetConsumeCapability();

    private native Capability nativeGetRemoveCapability();
}
