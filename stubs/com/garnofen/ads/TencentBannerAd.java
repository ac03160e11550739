package com.garnofen.ads;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Tencent banner ad network, which is not rebuilt here: it puts one plain view
 * naming the network and the placement into the container.
 */
public class TencentBannerAd {

    private final Activity activity;

    public TencentBannerAd(Activity activity) {
        this.activity = activity;
    }

    public void showBanner(LinearLayout container, AdPlacement placement) {
        TextView banner = new TextView(activity);
        banner.setText("Tencent ad: " + placement);
        container.addView(banner);
    }
}
