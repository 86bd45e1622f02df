/*
 * Implements the Slide whiteboard-surface interface without acting on any call. Each void method
 * returns without touching its arguments, so no completion handler or surface listener passed in
 * is ever invoked. Each method with a return type returns null. Callers therefore receive null for
 * the surface id, the shape list, any created shape and the set-as-active capability.
 */
package com.jaltatia.clientservices.collaboration.librarysharing;

import com.jaltatia.clientservices.collaboration.WhiteboardCompletionHandler;
import com.jaltatia.clientservices.collaboration.WhiteboardSurfaceListener;
import com.jaltatia.clientservices.collaboration.drawing.AbstractShape;
import com.jaltatia.clientservices.collaboration.drawing.Circle;
import com.jaltatia.clientservices.collaboration.drawing.Color;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Shape;
import com.jaltatia.clientservices.collaboration.drawing.Text;
import com.jaltatia.clientservices.common.Capability;

import java.util.List;

class SlideImpl implements Slide {

    @Override
    public void getSlideData(SlideCompletionHandler completionHandler) {}

    @Override
    public void addListener(WhiteboardSurfaceListener whiteboardSurfaceListener) {}

    @Override
    public void removeListener(WhiteboardSurfaceListener whiteboardSurfaceListener) {}

    @Override
    public String getSurfaceId() {
        return null;
    }

    @Override
    public List<AbstractShape> getShapes() {
        return null;
    }

    @Override
    public void setAsActive(WhiteboardCompletionHandler completionHandler) {

    }

    @Override
    public void clearContent(WhiteboardCompletionHandler completionHandler) {

    }

    @Override
    public Shape addShape(List<Point> list, boolean isFilled, boolean isFinished, Color color, int width, WhiteboardCompletionHandler completionHandler) {
        return null;
    }

    @Override
    public Circle addCircle(Point point, Point point1, boolean isFilled, Color color, int width, WhiteboardCompletionHandler completionHandler) {
        return null;
    }

    @Override
    public Text addText(Point point, String s, Color color, int fontSize, WhiteboardCompletionHandler completionHandler) {
        return null;
    }

    @Override
    public void updateShape(AbstractShape abstractShape, WhiteboardCompletionHandler completionHandler) {

    }

    @Override
    public void finishShape(AbstractShape abstractShape, WhiteboardCompletionHandler completionHandler) {

    }

    @Override
    public void deleteShape(AbstractShape abstractShape, WhiteboardCompletionHandler completionHandler) {

    }

    @Override
    public Capability getSetAsActiveCapability() {
        return null;
    }
}
