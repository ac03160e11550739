/*
 * Builds a round button whose background is a layer stack: an extra bottom layer when the shadow
 * radius is positive, with the coloured circle drawn on top. The size is computed, not negotiated:
 * a 56 dp circle plus twice the shadow radius and offset, plus twice the progress width when the
 * progress background is shown. The size fields are set by field initializers, which run after the
 * ImageButton constructor. So getContext() already works for them, and colorNormal is set before
 * the constructor body paints the circle.
 */
package com.garnofen.fab;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.garnofen.ads.ImageUtils;

/**
 * A round button in colorNormal with a shadow around it. It measures itself to the circle plus
 * the shadow's reach on each side.
 */
public class FloatingActionButton extends ImageButton {

    static final Xfermode PORTER_DUFF_CLEAR = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    int colorNormal = 0xFFFF4081;
    int shadowRadius = ImageUtils.dpToPx(getContext(), 4f);
    int shadowXOffset = ImageUtils.dpToPx(getContext(), 1f);
    int shadowYOffset = ImageUtils.dpToPx(getContext(), 3f);
    int shadowColor = 0x66000000;
    boolean showProgressBackground = false;
    boolean progressBarEnabled = false;
    int progressWidth = ImageUtils.dpToPx(getContext(), 6f);

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FabInsetDrawable circle = new FabInsetDrawable(this, new OvalShape());
        circle.getPaint().setColor(colorNormal);
        Drawable[] layers = hasShadow()
                ? new Drawable[]{new FabCircleDrawable(this), circle}
                : new Drawable[]{circle};
        setBackground(new LayerDrawable(layers));
    }

    int getCircleSize() {
        return ImageUtils.dpToPx(getContext(), 56f);
    }

    float calculateCenterX() {
        return getMeasuredWidth() / 2f;
    }

    float calculateCenterY() {
        return getMeasuredHeight() / 2f;
    }

    public boolean hasShadow() {
        return shadowRadius > 0;
    }

    int getCalculatedWidth() {
        // At density 1 the width is 56 + 2 * (4 + 1) = 66 px; the height uses the Y offset
        // instead, 56 + 2 * (4 + 3) = 76 px.
        int width = getCircleSize() + (hasShadow() ? 2 * (shadowRadius + Math.abs(shadowXOffset)) : 0);
        return showProgressBackground ? width + 2 * progressWidth : width;
    }

    int getCalculatedHeight() {
        int height = getCircleSize() + (hasShadow() ? 2 * (shadowRadius + Math.abs(shadowYOffset)) : 0);
        return showProgressBackground ? height + 2 * progressWidth : height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent can neither shrink nor stretch the button.
        setMeasuredDimension(getCalculatedWidth(), getCalculatedHeight());
    }
}
