/*
 * Feeds the chooser's template list into a four-column grid of square cells. Taps are caught on
 * each cell's image, which TemplateHolder wires up, rather than on the cell itself.
 */
package com.garnofen.iconmaker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnofen.iconmaker.model.Template;

class TemplateAdapter extends RecyclerView.Adapter {

    final ActChooseIcon chooser;

    TemplateAdapter(ActChooseIcon chooser)
    {
        super();
        this.chooser = chooser;
    }

    @Override
    public int getItemCount() {
        // Templates are loaded once in onCreate, so the count doesn't change after that.
        return chooser.templates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateHolder templateHolder = (TemplateHolder)holder;
        Template t = (Template)chooser.templates.get(position);
        templateHolder.bind(t);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.lay_item_template, null);
        // The side length is the parent width over spanCount, e.g. 1080 / 4 = 270.
        int wh = parent.getWidth() / ActChooseIcon.spanCount;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wh, wh);
        view.setLayoutParams(lp);

        return new TemplateHolder(this.chooser, view);
    }
}
