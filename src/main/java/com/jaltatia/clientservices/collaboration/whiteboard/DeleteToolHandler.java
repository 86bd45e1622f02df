package com.jaltatia.clientservices.collaboration.whiteboard;

import com.jaltatia.clientservices.collaboration.drawing.Point;

import java.util.List;

public class DeleteToolHandler implements DrawingHandler.ToolHandler {

	@Override
	public void drawShape(List<Point> touchPoints, int offset) {
		// deleting does not need drawing
	}

	@Override
	public void endDrawingShape(List<Point> touchPoints) {
		// deleting does not need to send shapes
	}

	@Override
	public void toolChanged(DrawingTool newTool) {

	}
}
