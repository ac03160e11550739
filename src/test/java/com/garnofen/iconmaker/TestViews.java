/*
 * Static helpers for screen tests: they find a toolbar's navigation button and check whether a
 * bitmap has any non-white pixel.
 */
package com.garnofen.iconmaker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

/**
 * Looks up the views and pixels that the screen tests check.
 */
final class TestViews {

    private TestViews() {
    }

    /**
     * The toolbar's back arrow, a plain ImageButton in this support library version.
     */
    static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The class must match exactly, so ImageButton subclasses are skipped and the first
            // plain ImageButton child is returned.
            if (toolbar.getChildAt(i).getClass() == ImageButton.class) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    static boolean hasNonWhite(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Any pixel that is not exactly opaque white counts, transparent ones included,
                // and the scan stops at the first one.
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    return true;
                }
            }
        }
        // A bitmap with zero width or height also gives false.
        return false;
    }
}
