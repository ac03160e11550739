/*
 * Ends the template chooser. A tap on a template image returns result 1 with the name taken from
 * the Template that TemplateHolder tagged on it, and an ImageButton returns result 0.
 */
package com.garnofen.iconmaker;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.garnofen.iconmaker.model.Template;

class ChooseIconClickListener implements View.OnClickListener {

    final ActChooseIcon chooser;

    ChooseIconClickListener(ActChooseIcon chooser)
    {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        // This is an exact class match, so a click from a subclass of either type does nothing.
        if (v.getClass() == ImageView.class) {
            Template t = (Template)v.getTag();
            Intent intent = new Intent();

            intent.putExtra("TemplateName", t.getName());

            chooser.setResult(1, intent);
            chooser.finish();
        } else if  (v.getClass() == ImageButton.class) {

            chooser.setResult(0);
            chooser.finish();
        }
    }

}
