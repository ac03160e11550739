package com.garnofen.ads;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Xiaomi banner ad network, which is not rebuilt here: it puts one plain view
 * naming the network and the placement into the container.
 */
public class XiaomiBannerAd {

    private final Activity activity;

    public XiaomiBannerAd(Activity activity) {
        this(activity, null);
    }

    public XiaomiBannerAd(Activity activity, AdCallback callback) {
        this.activity = activity;
    }

    public void showBanner(LinearLayout container, AdPlacement placement) {
        TextView banner = new TextView(activity);
        banner.setText("Xiaomi ad: " + placement);
        container.addView(banner);
    }
}
