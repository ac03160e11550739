package com.garnofen.ads;

/**
 * Handed to a banner ad by the screen that shows it. It declares no methods.
 */
public interface AdCallback {
}
