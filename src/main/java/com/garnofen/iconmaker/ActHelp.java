/*
 * Help screen that shows the app name and version, e.g. "<name> V1.2", with a back button that
 * closes it.
 */
package com.garnofen.iconmaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garnofen.ads.ImageUtils;

public class ActHelp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.id_help_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.c_header_title));
        toolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(toolbar);

        // The navigation click only finishes this activity.
        toolbar.setNavigationOnClickListener(new HelpClickListener(this));
        String version = ImageUtils.getVersionName(this);
        TextView tv = (TextView) this.findViewById(R.id.id_help_version);
        tv.setText(this.getString(R.string.app_name) + " V" + version);
    }
}
