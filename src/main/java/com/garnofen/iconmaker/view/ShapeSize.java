/*
 * Width and height of a shape before percentage scaling; the two-argument constructor makes a
 * square, and the fields are read directly by Shape2.
 */
package com.garnofen.iconmaker.view;

class ShapeSize {
    final ShapeEditorView view;
    int width;
    int height;

    public ShapeSize(ShapeEditorView view, int width) {
        this.view = view;
        this.width = width;
        this.height = width;
    }

    public ShapeSize(ShapeEditorView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
