/*
 * Names the three screens on which a banner ad can be placed.
 */
package com.garnofen.ads;

/**
 * The screen a banner ad is shown on.
 */
public enum AdPlacement {
    Main, Choose, Paint
}
