/*
 * Opens the editor for a tapped icon cell and passes the file name shown in the cell as the
 * dataFile extra.
 */
package com.garnofen.iconmaker;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class MainItemClickListener implements View.OnClickListener {

    final ActMain main;

    MainItemClickListener(ActMain main)
    {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // This is an exact class match, so a click from any other view type is ignored.
        if (v.getClass().equals(FrameLayout.class)) {
            FrameLayout layout = (FrameLayout)v;
            TextView text = (TextView)layout.findViewById(R.id.id_main_item_text);
            Intent intent = new Intent(this.main, ActPaint.class);
            intent.putExtra("dataFile", text.getText().toString());
            main.startActivity(intent);
        }
    }
}
