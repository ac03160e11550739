/*
 * Drives the home screen. On start it must title the toolbar, show a logo, hide the splash ad view
 * and put one banner view into the ad row. Its grid must list only the ".idf" files in private
 * storage, here in name order, showing the matching ".jpg" preview when one exists. A tap on a
 * cell must open the editor with the file name in the "dataFile" extra. The new-icon menu item
 * must open the editor with no such extra.
 */
package com.garnofen.iconmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActMainTest {

    @Test
    public void startShowsToolbarBannerAndHidesSplash() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.id_main_toolbar);
        assertEquals("IconMaker", toolbar.getTitle().toString());
        assertNotNull(toolbar.getLogo());
        assertEquals(View.GONE, main.findViewById(R.id.id_main_splash_ad).getVisibility());
        LinearLayout ad = (LinearLayout) main.findViewById(R.id.id_main_linear_ad);
        assertEquals(1, ad.getChildCount());
        // The banner is a single text view that names the placement, here Main.
        assertEquals("Xiaomi ad: Main", ((TextView) ad.getChildAt(0)).getText().toString());
    }

    @Test
    public void gridListsIdfFilesWithPreviewsAndOpensThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        write(context, "1.idf");
        write(context, "2.idf");
        // This is not an .idf file, so it must not appear; the grid below has two cells, not
        // three.
        write(context, "notes.txt");
        // The preview name is the data file name plus ".jpg", the same rule that
        // PaintButtonClickListener.save uses.
        FileOutputStream fos = context.openFileOutput("1.idf.jpg", Context.MODE_PRIVATE);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 85, fos);
        fos.close();

        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        RecyclerView recycler = (RecyclerView) main.findViewById(R.id.id_main_recycler);
        assertEquals(2, recycler.getChildCount());
        View first = recycler.getChildAt(0);
        View second = recycler.getChildAt(1);
        assertEquals("1.idf", ((TextView) first.findViewById(R.id.id_main_item_text)).getText().toString());
        assertEquals("2.idf", ((TextView) second.findViewById(R.id.id_main_item_text)).getText().toString());
        BitmapDrawable preview = (BitmapDrawable) ((ImageView) first.findViewById(R.id.id_main_item_img)).getDrawable();
        assertEquals(8, preview.getBitmap().getWidth());
        // Without a preview file the cell still gets a BitmapDrawable, but one holding no bitmap.
        assertNull(((BitmapDrawable) ((ImageView) second.findViewById(R.id.id_main_item_img)).getDrawable()).getBitmap());

        second.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActPaint.class.getName(), intent.getComponent().getClassName());
        // The editor learns which file to open from this extra.
        assertEquals("2.idf", intent.getStringExtra("dataFile"));
    }

    @Test
    public void newIconOpensEmptyEditor() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_new);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActPaint.class.getName(), intent.getComponent().getClassName());
        // A new icon carries no file name, so the editor starts empty.
        assertNull(intent.getStringExtra("dataFile"));
    }

    private static void write(Context context, String name) throws Exception {
        FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
        // Each data file gets an empty shapes document; the listing checks only names and
        // previews.
        fos.write("<shapes/>".getBytes("utf-8"));
        fos.close();
    }
}
