/*
 * Draws the button's shape inset from its full calculated size, leaving room for the shadow and,
 * when shown, the progress background.
 */
package com.garnofen.fab;

import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

class FabInsetDrawable extends ShapeDrawable {

    final FloatingActionButton fab;
    private int insetX;
    private int insetY;

    FabInsetDrawable(FloatingActionButton fab, Shape shape) {
        super(shape);
        this.fab = fab;

        // Each inset is the shadow radius plus the offset's size, e.g. radius 4 and offset -2 give
        // 6, and a progress width of 3 makes it 9.
        insetX = fab.hasShadow() ? fab.shadowRadius + Math.abs(fab.shadowXOffset) : 0;
        insetY = fab.hasShadow() ? fab.shadowRadius + Math.abs(fab.shadowYOffset) : 0;
        if (fab.showProgressBackground) {
            insetX = insetX + fab.progressWidth;
            insetY = insetY + fab.progressWidth;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are recomputed from the current calculated size on every draw.
        setBounds(insetX, insetY, fab.getCalculatedWidth() - insetX, fab.getCalculatedHeight() - insetY);
        super.draw(canvas);
    }

}
