/*
 * Closes the help screen on any click it receives; the activity is its only state.
 */
package com.garnofen.iconmaker;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final ActHelp help;

    HelpClickListener(ActHelp help)
    {
        this.help = help;
    }

    @Override
    public void onClick(View v) {
        help.finish();
    }

}
