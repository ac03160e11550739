/*
 * Shows one template cell. bind renders the template to a square bitmap sized from the screen
 * width, and it tags the image with the template so the chooser's click listener can return its
 * name.
 */
package com.garnofen.iconmaker;

import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnofen.iconmaker.model.Template;

class TemplateHolder extends RecyclerView.ViewHolder {

    final ActChooseIcon chooser;
    private TextView nameText;
    private ImageView iconView;
    private Template template;

    public TemplateHolder(ActChooseIcon chooser, View itemView) {
        super(itemView);

        this.chooser = chooser;

        nameText = (TextView)itemView.findViewById(R.id.id_choose_item_text);
        iconView = (ImageView)itemView.findViewById(R.id.id_choose_item_img);

        // The listener is set once per holder, while the tag changes with each bind.
        iconView.setOnClickListener(chooser.navigationClickListener);
    }

    public void bind(Template t) {
        template = t;

        Display display = chooser.getWindowManager().getDefaultDisplay();
        int w = display.getWidth();

        // Uses the full display width rather than the grid's, e.g. 1080 / 4 = 270 pixels.
        int wh = w / ActChooseIcon.spanCount;

        // A new bitmap is rendered on every bind.
        iconView.setImageBitmap(t.createBitmap(wh, wh));
        iconView.setTag(t);
    }
}
