/*
 * Callback that receives the shape which has just been selected or deselected.
 */
package com.garnofen.iconmaker.view;

public interface OnShapeChangeListener {
    public void onShapeChanged(Shape2 shape);
}
