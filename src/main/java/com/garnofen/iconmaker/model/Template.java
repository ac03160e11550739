/*
 * Turns a template's path data into a preview. Each line becomes the d attribute of its own path
 * element inside one SVG document, whose group scales the 1024 base to the requested size. The
 * document is then parsed and drawn onto a white ARGB bitmap.
 */
package com.garnofen.iconmaker.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.garnofen.svg.SvgException;
import com.garnofen.svg.SvgImage;

/**
 * A shape template from the assets: its file name and its SVG path lines on a 1024x1024 base.
 */
public class Template {

    private final String name;
    private final String[] lines;

    /**
     * lines is null when the asset could not be read.
     */
    public Template(String name, String[] lines) {
        this.name = name;
        this.lines = lines;
    }

    public String getName() {
        return name;
    }

    /**
     * Draws the paths in black on white, the 1024 base scaled to width x height. With no lines
     * the bitmap stays plain white.
     */
    public Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (lines != null) {
            // For a 128 x 128 bitmap the scale is 0.125 on both axes, so a point at 512 on the
            // base lands at 64.
            StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\""
                    + width + "px\" height=\"" + height + "px\"><g transform=\"scale("
                    + width / 1024f + " " + height / 1024f + ")\">");
            for (String line : lines) {
                svg.append("<path d=\"").append(line).append("\"/>");
            }
            svg.append("</g></svg>");
            // A parse failure is only printed; the caller still gets the white bitmap.
            try {
                SvgImage.parse(svg.toString()).render(new Canvas(bitmap));
            } catch (SvgException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
