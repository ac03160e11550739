/*
 * Exercises the editor end to end through its own buttons and through touch events on the canvas.
 * Before each test a new editor is started with no data file, and corner and center are derived
 * from the display width to locate a freshly added template. addTemplate follows the app's own
 * path: the add button starts the chooser for a result, a chooser built from that intent has the
 * named cell tapped, and its result code and intent are delivered back. The tests then check
 * selection, dragging, colour, scale, rotation, deletion, saving, reopening and export through the
 * canvas's XML and bitmap.
 */
package com.garnofen.iconmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnofen.iconmaker.model.Template;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActPaintTest {

    private ActPaint paint;
    /** A template shape is a square of half the display width, its corner at a quarter of it. */
    private int corner;
    /**
     * The middle of the added square, so a touch here lands on the shape.
     */
    private int center;

    @Before
    public void startEditor() {
        paint = Robolectric.buildActivity(ActPaint.class).setup().get();
        int width = paint.getWindowManager().getDefaultDisplay().getWidth();
        corner = width / 4;
        // With a display 1080 pixels wide, corner is 270 and center is 540.
        center = width / 2;
    }

    /** Adds a template as the app does: the add button, a tap in the chooser, its result. */
    private void addTemplate(String name) {
        paint.addButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(paint).getNextStartedActivityForResult();
        // The editor must use request code 1 for the chooser.
        assertEquals(1, request.requestCode);
        ActChooseIcon chooser = Robolectric.buildActivity(ActChooseIcon.class, request.intent).setup().get();
        RecyclerView recycler = (RecyclerView) chooser.findViewById(R.id.id_choose_recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ImageView image = (ImageView) recycler.getChildAt(i).findViewById(R.id.id_choose_item_img);
            // Only the cell whose Template name matches is tapped; with an unknown name no cell is
            // tapped.
            if (((Template) image.getTag()).getName().equals(name)) {
                image.performClick();
            }
        }
        // Delivers the chooser's result code and intent to the editor as if the chooser had
        // finished.
        shadowOf(paint).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private void touch(int action, int x, int y) {
        // Down time and event time are 0 and no meta state is set; only the action and position
        // matter here.
        paint.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private int shapeCount() {
        // Counts the opening shape tags: two shapes split the XML into three pieces, giving 2.
        return paint.paintView.toXml().split("<shape ").length - 1;
    }

    private boolean editButtonsEnabled() {
        boolean enabled = paint.colorButton.isEnabled();
        // Fails at once if the four edit buttons ever disagree.
        for (View button : Arrays.asList(paint.scaleButton, paint.rotateButton, paint.deleteButton)) {
            assertEquals(enabled, button.isEnabled());
        }
        return enabled;
    }

    @Test
    public void chosenTemplateAddsOneDrawnShape() {
        addTemplate("square");

        assertEquals(1, shapeCount());
        // The square covers the middle of the canvas, so that pixel is no longer white.
        assertNotEquals(Color.WHITE, paint.paintView.getBitmap().getPixel(center, center));
    }

    @Test
    public void twoPathTemplateDrawsBothPaths() {
        addTemplate("house");

        // The roof and the walls, at 350 and 700 of the 1024 base.
        int half = 2 * corner;
        // With a 1080-wide display, half is 540 and the first point is at 270 + 350 * 540 / 1024 =
        // 270 + 184 = 454 in integer arithmetic.
        assertNotEquals(Color.WHITE, paint.paintView.getBitmap().getPixel(center, corner + 350 * half / 1024));
        assertNotEquals(Color.WHITE, paint.paintView.getBitmap().getPixel(center, corner + 700 * half / 1024));
    }

    @Test
    public void chooserBackArrowAddsNothing() {
        paint.addButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(paint).getNextStartedActivityForResult();
        ActChooseIcon chooser = Robolectric.buildActivity(ActChooseIcon.class, request.intent).setup().get();
        TestViews.navigationButton((Toolbar) chooser.findViewById(R.id.id_choose_toolbar)).performClick();
        shadowOf(paint).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        assertEquals(0, shapeCount());
    }

    @Test
    public void touchSelectsDragMovesAndEmptyTouchClears() {
        addTemplate("square");
        // A newly added shape is not selected, so the edit buttons start disabled and drawn
        // dimmed.
        assertFalse(editButtonsEnabled());
        assertTrue(paint.colorButton.getAlpha() < 1f);

        touch(MotionEvent.ACTION_DOWN, center, center);
        assertNotNull(paint.tool);
        assertTrue(editButtonsEnabled());
        assertEquals(1f, paint.colorButton.getAlpha(), 0f);

        touch(MotionEvent.ACTION_MOVE, center + 20, center + 30);
        touch(MotionEvent.ACTION_UP, center + 20, center + 30);
        // The drag shifted the shape by the pointer's movement, 20 and 30, from its corner.
        assertEquals(corner + 20, paint.tool.getPosition().x);
        assertEquals(corner + 30, paint.tool.getPosition().y);

        // A touch near the top-left edge, outside the square, clears the selection.
        touch(MotionEvent.ACTION_DOWN, 2, 2);
        assertNull(paint.tool);
        assertFalse(editButtonsEnabled());
    }

    @Test
    public void redColourTurnsShapeRed() {
        addTemplate("square");
        touch(MotionEvent.ACTION_DOWN, center, center);

        paint.colorButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item is found by its text, so the check does not depend on the order of the colour
        // list.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf("Red"));

        assertEquals(Color.RED, paint.tool.getColor());
        assertEquals(Color.RED, paint.paintView.getBitmap().getPixel(center, center));

        paint.tool.setColor(0x0F0000FF);
        // At alpha 0x0F over white, red falls to about 240 while blue stays at 255, so blue is
        // higher.
        int faintBlue = paint.paintView.getBitmap().getPixel(center, center);
        assertTrue(Color.blue(faintBlue) > Color.red(faintBlue));
    }

    @Test
    public void sizeSeekBarScalesBothAxesNeverToZero() {
        addTemplate("square");
        touch(MotionEvent.ACTION_DOWN, center, center);

        paint.scaleButton.performClick();
        // The bar opens at the shape's current scale, which is 50 for a fresh template.
        assertEquals(50, paint.sizeSeekBar.getProgress());
        paint.sizeSeekBar.setProgress(80);
        assertEquals(80, paint.tool.getScaleX());
        assertEquals(80, paint.tool.getScaleY());
        assertEquals("80%", paint.sizeLabel.getText().toString());

        paint.sizeSeekBar.setProgress(0);
        // Progress 0 is raised to 1, so the shape never collapses.
        assertEquals(1, paint.tool.getScaleX());
    }

    @Test
    public void angleSeekBarRotates() {
        addTemplate("square");
        touch(MotionEvent.ACTION_DOWN, center, center);

        paint.rotateButton.performClick();
        paint.angleSeekBar.setProgress(90);
        // 90 degrees maps straight to the rotation with no conversion.
        assertEquals(90, paint.tool.getRotation());
        assertEquals("90\u00b0", paint.angleLabel.getText().toString());
    }

    @Test
    public void deleteRemovesShapeAndDisablesButtons() {
        addTemplate("square");
        touch(MotionEvent.ACTION_DOWN, center, center);

        paint.deleteButton.performClick();
        assertEquals(0, shapeCount());
        // Deleting the selected shape also leaves tool null, which disables the edit buttons.
        assertNull(paint.tool);
        assertFalse(editButtonsEnabled());
    }

    @Test
    public void saveWritesDataAndPreviewThatHomeLists() throws Exception {
        // The home screen is started first so that it can be brought back after the save and list
        // the new file.
        ActivityController<ActMain> home = Robolectric.buildActivity(ActMain.class).setup();
        addTemplate("square");

        paint.saveButton.performClick();
        assertEquals(paint.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        FileInputStream fis = paint.openFileInput(paint.dataFileName);
        byte[] data = new byte[fis.available()];
        fis.read(data);
        fis.close();
        // The file holds exactly the canvas XML, encoded as UTF-8.
        assertEquals(paint.paintView.toXml(), new String(data, "utf-8"));
        assertNotNull(BitmapFactory.decodeStream(paint.openFileInput(paint.dataFileName + ".jpg")));

        // Runs home through stop and restart and lets queued main-thread work finish; after that
        // its grid must show the saved file.
        home.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = (RecyclerView) home.get().findViewById(R.id.id_main_recycler);
        assertEquals(1, recycler.getChildCount());
        assertEquals(paint.dataFileName, ((TextView) recycler.getChildAt(0).findViewById(R.id.id_main_item_text)).getText().toString());
    }

    @Test
    public void savedIconReopensWithSameShapes() {
        addTemplate("square");
        addTemplate("house");
        touch(MotionEvent.ACTION_DOWN, center, center);
        touch(MotionEvent.ACTION_MOVE, center + 20, center + 30);
        paint.tool.setColor(Color.RED);
        paint.tool.setScaleX(80);
        paint.tool.setScaleY(70);
        paint.tool.setRotation(90);
        paint.saveButton.performClick();

        Intent open = new Intent(paint, ActPaint.class).putExtra("dataFile", paint.dataFileName);
        ActPaint reopened = Robolectric.buildActivity(ActPaint.class, open).setup().get();
        assertEquals(paint.dataFileName, reopened.dataFileName);
        // Shows the XML form of a changed shape: colour as a signed int, scale as two percentages
        // and rotation in degrees.
        assertTrue(paint.paintView.toXml().contains("color=\"" + Color.RED + "\" scale=\"80 70\" rotate=\"90\""));
        // Loading the saved file must give back identical XML.
        assertEquals(paint.paintView.toXml(), reopened.paintView.toXml());
    }

    @Test
    public void emptyEditorSavesNoPreview() {
        // An empty canvas has no crop, so no preview file is written below.
        assertNull(paint.paintView.getBitmapCrop());

        paint.saveButton.performClick();
        assertTrue(paint.getFileStreamPath(paint.dataFileName).exists());
        assertFalse(paint.getFileStreamPath(paint.dataFileName + ".jpg").exists());
    }

    @Test
    public void exportWritesPngOrTellsFailure() throws Exception {
        addTemplate("square");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        paint.saveImgButton.performClick();
        // On success the toast text is the exported file's path.
        File file = new File(ShadowToast.getTextOfLatestToast());
        // The PNG is written into a folder named IconMaker.
        assertEquals("IconMaker", file.getParentFile().getName());
        assertTrue(file.getName().endsWith(".png"));
        assertNotNull(BitmapFactory.decodeStream(new FileInputStream(file)));

        // With storage reported as removed, the export must fail and say so.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        paint.saveImgButton.performClick();
        assertEquals(paint.getString(R.string.export_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpOpensHelpScreen() {
        paint.helpButton.performClick();
        assertEquals(ActHelp.class.getName(), shadowOf(paint).getNextStartedActivity().getComponent().getClassName());
    }
}
