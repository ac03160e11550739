/*
 * A plain mutable holder with a getter and setter for each of its two fields; nothing is checked
 * or copied.
 */
package com.garnofen.iconmaker.model;

import android.graphics.Bitmap;

/**
 * A saved icon: its data file name and its preview, null when the preview is missing.
 */
public class Icon {

    private String name;
    private Bitmap bitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
