/*
 * Start screen that lists saved icon projects. Each private file ending in .idf becomes an Icon
 * named after that file, with a thumbnail decoded from a matching ".jpg" file, and IconAdapter
 * shows them two per row. Tapping an item opens the editor on that file, and the menu's new action
 * opens an empty editor. The list is rebuilt in onStart, so projects saved in the editor show up
 * on return.
 */
package com.garnofen.iconmaker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnofen.ads.AdPlacement;
import com.garnofen.ads.ImageUtils;
import com.garnofen.ads.XiaomiBannerAd;
import com.garnofen.iconmaker.model.Icon;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActMain extends AppCompatActivity {

    private RelativeLayout splashAd;

    private void hideSplashAd()
    {
        splashAd.setVisibility(View.GONE);
    }

    private LinearLayout adContainer;
    private ImageView imgAd;
    private TextView textAd;
    private RelativeLayout nativeAd;

    private RecyclerView recycler;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Grid column count; IconAdapter divides the parent width by it to get square cells.
     */
    public static int spanCount = 2;
    /**
     * Read directly by IconAdapter and refilled in place on each onStart.
     */
    ArrayList icons;

    View.OnClickListener itemClickListener = new MainItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.id_main_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.c_header_title));
        toolbar.setLogo(R.mipmap.icon);
        setSupportActionBar(toolbar);

        adContainer = (LinearLayout)findViewById(R.id.id_main_linear_ad);
        splashAd = (RelativeLayout)findViewById(R.id.id_main_splash_ad);
        // Shown at once and hidden again before onCreate returns, whichever ad branch runs.
        splashAd.setVisibility(View.VISIBLE);
        imgAd = (ImageView)findViewById(R.id.id_main_img_ad);
        textAd = (TextView)findViewById(R.id.id_main_text_ad);
        nativeAd = (RelativeLayout)findViewById(R.id.id_main_native_ad);

        this.icons = new ArrayList();
        String[] files = this.fileList();
        for (String s : files)
        {
            if (s.endsWith(".idf")) {
                Icon icon = new Icon();
                icon.setName(s);
                try {
                    // The thumbnail name is the whole data name plus ".jpg", e.g. "123.idf" reads
                    // "123.idf.jpg".
                    FileInputStream fis = this.openFileInput(s + ".jpg");
                    icon.setBitmap(BitmapFactory.decodeStream(fis));
                    fis.close();
                } catch (FileNotFoundException e) {
                    // A missing thumbnail leaves the bitmap unset, but the icon is still listed.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.icons.add(icon);
            }
        }

        recycler = (RecyclerView)findViewById(R.id.id_main_recycler);
        recycler.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);

        IconAdapter adapter = new IconAdapter(this);
        recycler.setAdapter(adapter);

        // Turns ads off while the current time is earlier than a fixed moment parsed from the
        // string below. The flag is static, so it stays off for the other screens in this process.
        try {
            Date nod = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = dateFormat.parse("2017/10/27 18:00:00");

            if (date.compareTo(nod) > 0)
            {
                ImageUtils.adsEnabled = false;
            }
        } catch (ParseException e) {
            // If parsing fails, adsEnabled keeps its earlier value.
            e.printStackTrace();
        }

        if (ImageUtils.adsEnabled)
        {
            MainAdListener l = new MainAdListener(this);
            XiaomiBannerAd ad = new XiaomiBannerAd(this, l);

            ad.showBanner(adContainer, AdPlacement.Main);

            this.hideSplashAd();
        }
        else
        {
            hideSplashAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        int id = item.getItemId();

        // Starts the editor with no dataFile extra, so it begins a new project under a fresh file
        // name.
        if (id == R.id.action_new)
        {
            Intent intent = new Intent(this, ActPaint.class);
            startActivity(intent);
        }
        else
        {
            // Any other item gets the default handling and its result.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate, so the list is rebuilt there too; clearing it
        // first keeps entries from being added twice.
        this.icons.clear();
        String[] files = this.fileList();
        for (String s : files)
        {
            if (s.endsWith(".idf")) {
                Icon icon = new Icon();
                icon.setName(s);
                try {
                    FileInputStream fis = this.openFileInput(s + ".jpg");
                    icon.setBitmap(BitmapFactory.decodeStream(fis));
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.icons.add(icon);
            }
        }

        // The adapter reads icons directly, so it has to be told the list changed.
        recycler.getAdapter().notifyDataSetChanged();
    }
}
