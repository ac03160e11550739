/*
 * Feeds ActMain's icon list into the grid. It builds square cells and sends their clicks to the
 * main item listener.
 */
package com.garnofen.iconmaker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnofen.iconmaker.model.Icon;

class IconAdapter extends RecyclerView.Adapter {

    final ActMain main;

    IconAdapter(ActMain main)
    {
        super();
        this.main = main;
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so any change needs notifyDataSetChanged, which onStart calls.
        return main.icons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconHolder iconHolder = (IconHolder)holder;
        Icon icon = (Icon)main.icons.get(position);
        iconHolder.bind(icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.lay_item_icons, null);
        // The side length is the parent width over spanCount, e.g. 1080 / 2 = 540.
        int wh = parent.getWidth() / ActMain.spanCount;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wh, wh);
        view.setLayoutParams(lp);
        // The listener sits on the cell root, and MainItemClickListener acts only when that root
        // is a FrameLayout.
        view.setOnClickListener(main.itemClickListener);

        return new IconHolder(this.main, view);
    }
}
