package com.jaltatia.clientservices.collaboration.librarysharing;

import com.jaltatia.clientservices.collaboration.CollaborationException;
import com.jaltatia.clientservices.collaboration.RenderingBlock;

public interface SlideCompletionHandler {
    /**
     * Indicates that operation "{@link Slide#getSlideData(SlideCompletionHandler) getSlideData}"
     * succeeded.
     *
     * @param renderingBlock Slide's rendering information such as link to image.
     */
    void onSuccess(RenderingBlock renderingBlock);

    /**
     * Indicates that operations "{@link Slide#getSlideData(SlideCompletionHandler) getSlideData}"
     * failed.
     *
     * @param collaborationException Exception with getting slide data error.
     */
    void onError(CollaborationException collaborationException);
}
