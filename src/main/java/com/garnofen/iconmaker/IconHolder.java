/*
 * Holds one icon cell's name and image views and fills them from an Icon.
 */
package com.garnofen.iconmaker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnofen.iconmaker.model.Icon;

class IconHolder extends RecyclerView.ViewHolder {

    final ActMain main;
    private TextView nameText;
    private ImageView iconView;
    private Icon icon;

    public IconHolder(ActMain main, View itemView) {
        super(itemView);

        this.main = main;
        nameText = (TextView)itemView.findViewById(R.id.id_main_item_text);
        iconView = (ImageView)itemView.findViewById(R.id.id_main_item_img);
    }

    public void bind(Icon icon) {
        this.icon = icon;

        // The name is the data file name, which MainItemClickListener later reads back from this
        // text to open the project.
        nameText.setText(icon.getName());

        iconView.setImageBitmap(icon.getBitmap());
    }
}
