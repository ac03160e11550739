/*
 * Overrides setEnabled so the alpha follows the state: full opacity when enabled and 0.3 when
 * disabled, applied after the base call.
 */
package com.garnofen.iconmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that is drawn dimmed while it is disabled.
 */
public class ImageButtonEx extends ImageButton {

    public ImageButtonEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.3f);
    }
}
