/*
 * Starts the help screen and checks the exact text of its version label. It then taps the
 * toolbar's navigation button and expects the activity to be finishing.
 */
package com.garnofen.iconmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActHelpTest {

    @Test
    public void showsVersionAndBackArrowCloses() {
        ActHelp help = Robolectric.buildActivity(ActHelp.class).setup().get();
        assertEquals("IconMaker V1.0", ((TextView) help.findViewById(R.id.id_help_version)).getText().toString());

        TestViews.navigationButton((Toolbar) help.findViewById(R.id.id_help_toolbar)).performClick();
        assertTrue(help.isFinishing());
    }
}
