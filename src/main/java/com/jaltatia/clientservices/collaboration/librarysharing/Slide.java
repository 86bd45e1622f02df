package com.jaltatia.clientservices.collaboration.librarysharing;

import com.jaltatia.clientservices.collaboration.WhiteboardSurface;

/**
 * A slide of a shared library document, drawn on like a whiteboard surface.
 */
public interface Slide extends WhiteboardSurface {

    void getSlideData(SlideCompletionHandler completionHandler);
}
