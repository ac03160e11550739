/*
 * Ad callback tied to ActMain for its banner; it overrides no methods.
 */
package com.garnofen.iconmaker;

import com.garnofen.ads.AdCallback;

class MainAdListener implements AdCallback {

    final ActMain main;

    MainAdListener(ActMain main)
    {
        this.main = main;
    }

}
