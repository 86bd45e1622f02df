/*
 * Routes whiteboard touch gestures to one handler per drawing tool. The constructor registers
 * fifteen handlers in an EnumMap keyed by DrawingTool, reusing a few handler classes with
 * different settings: pen or marker, three line widths, filled or outlined rectangles and
 * ellipses, and three text sizes. drawShape and endDrawingShape forward to the handler for the
 * tool passed in, and toolChanged informs every registered handler. Handlers are created once and
 * keep their own state across gestures and tool switches.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

import android.view.View;

import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.ZoomableImageView;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils;
import com.jaltatia.clientservices.collaboration.drawing.Point;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * <b><i>INTERNAL API:</i></b> Handler to manage drawing of objects for the whiteboard.
 */
public class DrawingHandler<T extends View & ZoomableSharingView> {

	private static final String TAG = DrawingHandler.class.getSimpleName();

	private final DrawingView<T> mDrawingView;

	private final T mContainer;

	/**
	 * EnumMap iterates in DrawingTool declaration order, which fixes the order in which
	 * toolChanged notifies handlers.
	 */
	private final Map<DrawingTool, ToolHandler> mDrawingHandlers = new EnumMap<>(DrawingTool.class);

	private final DrawingView.DrawingListener mDrawingListener;

	public DrawingHandler(DrawingView<T> drawingView, T container, DrawingView.DrawingListener drawingListener) {
		this.mDrawingView = drawingView;
		this.mContainer = container;
		this.mDrawingListener = drawingListener;

		// Handlers are built only after all three fields are set, since each handler receives
		// them.
		initDrawingHandlers();
	}

	@Deprecated
	public DrawingHandler(DrawingView drawingView, ZoomableImageView container, DrawingView.DrawingListener drawingListener) {
		this.mDrawingView = drawingView;
		// The cast is unchecked; because of erasure, nothing about the container's type is
		// verified here.
		this.mContainer = (T) container;
		this.mDrawingListener = drawingListener;

		initDrawingHandlers();
	}

	private void initDrawingHandlers() {
		// Only the MOVE handler also receives the container.
		mDrawingHandlers.put(DrawingTool.MOVE, new MoveToolHandler(mDrawingView, mContainer, mDrawingListener));
		mDrawingHandlers.put(DrawingTool.PEN, new PenToolHandler(mDrawingView, mDrawingListener, DrawingTool.PEN));
		mDrawingHandlers.put(DrawingTool.MARKER, new PenToolHandler(mDrawingView, mDrawingListener, DrawingTool.MARKER));
		mDrawingHandlers.put(DrawingTool.LINE_SMALL, new LineToolHandler(mDrawingView, mDrawingListener, DrawingUtils.LineWidth.SMALL));
		mDrawingHandlers.put(DrawingTool.LINE_MEDIUM, new LineToolHandler(mDrawingView, mDrawingListener, DrawingUtils.LineWidth.MEDIUM));
		mDrawingHandlers.put(DrawingTool.LINE_BIG, new LineToolHandler(mDrawingView, mDrawingListener, DrawingUtils.LineWidth.BIG));
		mDrawingHandlers.put(DrawingTool.RECTANGLE, new RectangleToolHandler(mDrawingView, mDrawingListener, false));
		mDrawingHandlers.put(DrawingTool.RECTANGLE_FILLED, new RectangleToolHandler(mDrawingView, mDrawingListener, true));
		mDrawingHandlers.put(DrawingTool.ELLIPSE, new EllipseToolHandler(mDrawingView, mDrawingListener, false));
		mDrawingHandlers.put(DrawingTool.ELLIPSE_FILLED, new EllipseToolHandler(mDrawingView, mDrawingListener, true));
		mDrawingHandlers.put(DrawingTool.STAMP, new StampToolHandler(mDrawingView, mDrawingListener));
		mDrawingHandlers.put(DrawingTool.TEXT_SMALL, new TextToolHandler(mDrawingView, mDrawingListener, DrawingUtils.FontSize.SMALL));
		mDrawingHandlers.put(DrawingTool.TEXT_MEDIUM, new TextToolHandler(mDrawingView, mDrawingListener, DrawingUtils.FontSize.MEDIUM));
		mDrawingHandlers.put(DrawingTool.TEXT_BIG, new TextToolHandler(mDrawingView, mDrawingListener, DrawingUtils.FontSize.BIG));
		// The DELETE handler takes no view or listener and does nothing on drawing calls.
		mDrawingHandlers.put(DrawingTool.DELETE, new DeleteToolHandler());
	}

	public void drawShape(DrawingTool drawingTool, List<Point> touchPoints, int offset) {
		// A tool with no registered handler makes get return null, and the next line then throws
		// NullPointerException.
		ToolHandler toolHandler = mDrawingHandlers.get(drawingTool);
		toolHandler.drawShape(touchPoints, offset);
	}

	public void endDrawingShape(DrawingTool drawingTool, List<Point> touchPoints) {
		mDrawingHandlers.get(drawingTool).endDrawingShape(touchPoints);
	}

	public void toolChanged(DrawingTool newTool) {
		// Every handler is notified, not only the handler for the new tool, so handlers for
		// inactive tools also learn of the switch.
		for (ToolHandler eachHandler : mDrawingHandlers.values()) {
			eachHandler.toolChanged(newTool);
		}
	}

	/**
	 * Per-tool callbacks: drawShape is called with the gesture's touch points while the gesture
	 * runs, endDrawingShape when it ends, and toolChanged on each tool switch.
	 */
	public interface ToolHandler {

		void drawShape(List<Point> touchPoints, int offset);

		void endDrawingShape(List<Point> touchPoints);

		void toolChanged(DrawingTool newTool);
	}
}
