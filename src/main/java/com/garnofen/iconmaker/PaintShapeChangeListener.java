/*
 * Receives the shape selected on the canvas, or null when none is, and stores it as ActPaint's
 * tool. It then enables the colour, scale, rotate and delete buttons only when that shape is not
 * null.
 */
package com.garnofen.iconmaker;

import com.garnofen.iconmaker.view.OnShapeChangeListener;
import com.garnofen.iconmaker.view.Shape2;

/**
 * Keeps ActPaint's tool at the selected shape; the buttons that act on it are enabled only while
 * one is selected.
 */
class PaintShapeChangeListener implements OnShapeChangeListener {

    final ActPaint paint;

    PaintShapeChangeListener(ActPaint paint)
    {
        this.paint = paint;
    }

    @Override
    public void onShapeChanged(Shape2 shape) {
        paint.tool = shape;
        boolean selected = shape != null;
        paint.colorButton.setEnabled(selected);
        paint.scaleButton.setEnabled(selected);
        paint.rotateButton.setEnabled(selected);
        paint.deleteButton.setEnabled(selected);
    }
}
