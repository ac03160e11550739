/*
 * Paints the shadow around a floating action button. It fills a circle whose paint carries the
 * button's shadow, then clears that same circle, so only the shadow spreading past its edge stays
 * visible. Colour, shadow and size are read from the button once, when the drawable is built.
 */
package com.garnofen.fab;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

class FabCircleDrawable extends Drawable {

    final FloatingActionButton fab;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    FabCircleDrawable(FloatingActionButton fab) {
        super();
        this.fab = fab;
        initialize();
    }

    private void initialize() {
        // Paint shadow layers on non-text shapes render only in software, so the button is moved
        // to a software layer first.
        fab.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fab.colorNormal);
        clearPaint.setXfermode(FloatingActionButton.PORTER_DUFF_CLEAR);
        // No shadow is set while the view is drawn in a layout editor preview.
        if (!fab.isInEditMode()) {
            fillPaint.setShadowLayer(fab.shadowRadius, fab.shadowXOffset, fab.shadowYOffset, fab.shadowColor);
        }
        radius = fab.getCircleSize() / 2;
        // With a visible progress ring the circle grows by the ring width, e.g. a circle size of
        // 56 gives radius 28, and a width of 6 makes it 34.
        if (fab.showProgressBackground && fab.progressBarEnabled) {
            radius += fab.progressWidth;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(fab.calculateCenterX(), fab.calculateCenterY(), radius, fillPaint);
        // The clearing paint erases the disc just filled and keeps only the shadow around it.
        canvas.drawCircle(fab.calculateCenterX(), fab.calculateCenterY(), radius, clearPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
