/*
 * Measures, lays out and draws a default button into a bitmap of its own size, then samples
 * pixels. The centre must be colorNormal, a point just below the circle must be partly opaque
 * shadow, and the top-left corner must stay fully transparent.
 */
package com.garnofen.fab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingActionButtonTest {

    @Test
    public void drawsColouredCircleWithShadowAndClearCorners() {
        FloatingActionButton fab = new FloatingActionButton(RuntimeEnvironment.getApplication());
        fab.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        fab.layout(0, 0, fab.getMeasuredWidth(), fab.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(fab.getWidth(), fab.getHeight(), Bitmap.Config.ARGB_8888);
        fab.draw(new Canvas(bitmap));

        int cx = fab.getWidth() / 2;
        int cy = fab.getHeight() / 2;
        assertEquals(fab.colorNormal, bitmap.getPixel(cx, cy));
        // The sample sits one pixel below the circle's edge, pushed down by half the Y offset,
        // where the circle's colour must not show.
        int shadow = bitmap.getPixel(cx, cy + fab.getCircleSize() / 2 + fab.shadowYOffset / 2 + 1);
        assertNotEquals(fab.colorNormal, shadow);
        assertTrue(Color.alpha(shadow) > 0);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
    }
}
