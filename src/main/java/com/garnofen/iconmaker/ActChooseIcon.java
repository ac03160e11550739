/*
 * Template picker screen. It reads every file under the "templates" asset folder into a Template
 * and shows them in a four-column grid through TemplateAdapter, with a banner ad below when ads
 * are on. One shared click listener answers the toolbar back button and also receives taps on
 * template images, and it ends this screen with a result for the caller.
 */
package com.garnofen.iconmaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.garnofen.ads.AdPlacement;
import com.garnofen.ads.ImageUtils;
import com.garnofen.ads.TencentBannerAd;
import com.garnofen.iconmaker.model.Template;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class ActChooseIcon extends AppCompatActivity {

    private LinearLayout adContainer;
    private RecyclerView recycler;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Column count; the adapter and holder divide a width by it to size square cells.
     */
    public static int spanCount = 4;
    /**
     * Filled once in onCreate and read by TemplateAdapter for both the count and the items.
     */
    ArrayList templates;

    /**
     * TemplateHolder also attaches this listener to each template image.
     */
    View.OnClickListener navigationClickListener = new ChooseIconClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_choose);

        Toolbar toolbar = (Toolbar) findViewById(R.id.id_choose_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.c_header_title));
        toolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(navigationClickListener);

        templates = new ArrayList();
        try {

            // If listing the folder fails, the list stays empty and the grid shows nothing.
            for (String s : getAssets().list("templates"))
            {
               // Stays null if the file can't be read, and the template is still added with null
               // lines.
               String[] lines = null;
                try {
                    InputStream is = getAssets().open("templates/" + s);
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    String fileValue = new String(buffer, Charset.forName("utf-8"));
                    // Text is split on CRLF only, so a file with bare LF line ends yields a single
                    // line.
                    lines = fileValue.split("\r\n");
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }

                Template t = new Template(s, lines);
                this.templates.add(t);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        recycler = (RecyclerView)findViewById(R.id.id_choose_recycler);
        recycler.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);

        TemplateAdapter adapter = new TemplateAdapter(this);
        recycler.setAdapter(adapter);

        // adsEnabled is a shared static flag, which ActMain may already have cleared.
        if (ImageUtils.adsEnabled)
        {
            this.adContainer = (LinearLayout) this.findViewById(R.id.id_choose_linear_ad);
            TencentBannerAd ad = new TencentBannerAd(this);

            ad.showBanner(adContainer, AdPlacement.Choose);
        }
    }
}
