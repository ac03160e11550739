/*
 * Runs the template chooser and checks that it shows one cell per file in the templates asset
 * folder, in the same order. Each cell must be tagged with its Template and drawn with at least
 * one non-white pixel. Tapping a cell finishes with result code 1 and the template's name under
 * "TemplateName", while the back arrow finishes with result code 0. A Template whose lines are
 * null must draw plain white.
 */
package com.garnofen.iconmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.garnofen.iconmaker.model.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActChooseIconTest {

    /**
     * This is a field initializer, so JUnit's new instance per test gives every test a freshly
     * set-up chooser.
     */
    private final ActChooseIcon chooser = Robolectric.buildActivity(ActChooseIcon.class).setup().get();

    @Test
    public void showsOneDrawnCellPerTemplate() throws Exception {
        String[] files = chooser.getAssets().list("templates");
        RecyclerView recycler = (RecyclerView) chooser.findViewById(R.id.id_choose_recycler);
        // Comparing the child count to the file count relies on every cell being laid out at once.
        assertEquals(files.length, recycler.getChildCount());
        for (int i = 0; i < files.length; i++) {
            ImageView image = (ImageView) recycler.getChildAt(i).findViewById(R.id.id_choose_item_img);
            assertEquals(files[i], ((Template) image.getTag()).getName());
            assertTrue(TestViews.hasNonWhite(((BitmapDrawable) image.getDrawable()).getBitmap()));
        }
    }

    @Test
    public void tapOnTemplateReturnsItsName() throws Exception {
        RecyclerView recycler = (RecyclerView) chooser.findViewById(R.id.id_choose_recycler);
        // The second cell, at index 1, is tapped, and its name is compared against the second
        // asset file.
        recycler.getChildAt(1).findViewById(R.id.id_choose_item_img).performClick();

        assertTrue(chooser.isFinishing());
        assertEquals(1, shadowOf(chooser).getResultCode());
        assertEquals(chooser.getAssets().list("templates")[1],
                shadowOf(chooser).getResultIntent().getStringExtra("TemplateName"));
    }

    @Test
    public void backArrowReturnsZero() {
        TestViews.navigationButton((Toolbar) chooser.findViewById(R.id.id_choose_toolbar)).performClick();

        assertTrue(chooser.isFinishing());
        assertEquals(0, shadowOf(chooser).getResultCode());
    }

    @Test
    public void unreadTemplateDrawsPlainWhite() {
        assertFalse(TestViews.hasNonWhite(new Template("missing", null).createBitmap(16, 16)));
    }
}
