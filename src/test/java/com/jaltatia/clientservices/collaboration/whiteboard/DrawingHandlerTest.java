/*
 * Feeds DrawingHandler a marker stroke as down, move and end with a growing list of points. A
 * recording DrawingView.DrawingListener checks that the handler produced one sendShape, one
 * updateShape and one finishShape. The first call must carry a semi-transparent colour and the big
 * line thickness.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;

import com.jaltatia.clientservices.Recorder;
import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.ZoomableImageView;
import com.jaltatia.clientservices.collaboration.drawing.Color;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Shape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Collaboration whiteboard: a marker stroke is sent, updated and finished as one shape. */
@RunWith(RobolectricTestRunner.class)
public class DrawingHandlerTest {

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void markerStrokeIsSentSemiTransparentThenUpdatedAndFinished() {
        Context context = RuntimeEnvironment.getApplication();
        // The recorder answers sendShape with a Shape built by reflection, so the handler gets a
        // non-null shape back from its first call.
        Recorder listener = new Recorder().answer("sendShape", ReflectionHelpers.callConstructor(Shape.class));
        DrawingView.DrawingListener drawingListener = listener.of(DrawingView.DrawingListener.class);
        ZoomableImageView container = new ZoomableImageView(context);
        DrawingView view = new DrawingView(context, container, drawingListener);
        // The view and the handler are given the same container and the same listener.
        DrawingHandler handler = new DrawingHandler(view, container, drawingListener);

        List<Point> points = new ArrayList<>();
        points.add(new Point(10, 10));
        handler.drawShape(DrawingTool.MARKER, points, MotionEvent.ACTION_DOWN);
        // The same list grows between calls, so the move carries both points, (10,10) and (20,25).
        points.add(new Point(20, 25));
        handler.drawShape(DrawingTool.MARKER, points, MotionEvent.ACTION_MOVE);
        handler.endDrawingShape(DrawingTool.MARKER, points);

        assertEquals("[sendShape, updateShape, finishShape]", listener.calls.toString());
        // Argument 3 of sendShape is the colour. A marker's alpha of 158 out of 255 makes the
        // stroke semi-transparent.
        assertEquals(158, ((Color) listener.arg(0, 3)).getAlpha());
        // Argument 4 is the line thickness, which for the marker equals the BIG width.
        assertEquals(DrawingUtils.getLineThickness(DrawingUtils.LineWidth.BIG), listener.arg(0, 4));
    }
}
