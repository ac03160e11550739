/*
 * Icon editor screen built around a ShapeEditorView that is added to a frame at runtime. A
 * dataFile extra names a private XML project file, which is loaded into the editor; without that
 * extra, a new name ending in .idf is chosen. The toolbar buttons share one click listener and
 * shape changes go to another, and both are given this activity. The template chooser's result
 * comes back through onActivityResult, and saveToStorage exports the current drawing as PNG or
 * JPEG to public storage.
 */
package com.garnofen.iconmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garnofen.ads.AdPlacement;
import com.garnofen.ads.ImageUtils;
import com.garnofen.ads.XiaomiBannerAd;
import com.garnofen.iconmaker.view.OnShapeChangeListener;
import com.garnofen.iconmaker.view.ShapeEditorView;
import com.garnofen.iconmaker.view.Shape2;
import com.garnofen.iconmaker.view.ImageButtonEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActPaint extends AppCompatActivity {

    private LinearLayout adContainer;
    /**
     * Private file name of this project, e.g. "12345.idf"; it stays null if loading the given file
     * failed.
     */
    String dataFileName;
    ShapeEditorView paintView;
    ImageButtonEx addButton;
    ImageButtonEx saveButton;
    ImageButtonEx saveImgButton;
    ImageButtonEx colorButton;
    ImageButtonEx scaleButton;
    ImageButtonEx deleteButton;
    ImageButtonEx rotateButton;
    ImageButtonEx helpButton;
    TextView sizeLabel;
    TextView angleLabel;
    TextView opacityLabel;
    SeekBar sizeSeekBar;
    SeekBar angleSeekBar;
    SeekBar opacitySeekBar;
    private FrameLayout shapesContainer;
    Shape2 tool;
    /**
     * Request code for the template chooser, tested again in onActivityResult.
     */
    final int chooseTemplateRequest;
    private View.OnClickListener buttonClickListener;
    private OnShapeChangeListener shapeChangeListener;

    /**
     * Sets the chooser request code to 1 and builds both listeners, each given this activity.
     */
    public ActPaint() {
        chooseTemplateRequest = 1;
        buttonClickListener = new PaintButtonClickListener(this);
        shapeChangeListener = new PaintShapeChangeListener(this);
    }

    /**
     * Writes the editor bitmap into the "IconMaker" folder of public external storage, named by
     * the current time in milliseconds, e.g. "<millis>.png", and returns its absolute path. It
     * returns null if storage isn't mounted or if any step throws.
     */
    final String saveToStorage(boolean bPNG)
    {
        String path = null;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            try {
                File dir = Environment.getExternalStoragePublicDirectory("IconMaker");

                // mkdir creates only the last folder level; if it fails, opening the stream throws
                // and null is returned.
                if (!dir.exists())
                    dir.mkdir();

                long dateTaken = System.currentTimeMillis();

                String suffix = ".jpg";

                if (bPNG)
                    suffix = ".png";

                File file = new File(dir, dateTaken+suffix);
                if (!file.exists()) {
                    file.createNewFile();
                }
                file.createNewFile();

                FileOutputStream fos = new FileOutputStream(file);
                Bitmap bmp = paintView.getBitmap();
                // PNG is lossless and ignores the quality value; JPEG uses quality 85.
                if (bPNG)
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                else
                    bmp.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                fos.flush();
                fos.close();

                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return path;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ChooseIconClickListener sets result code 1 on a template tap and puts the template name
        // in the extra.
        if (requestCode == chooseTemplateRequest && resultCode == 1)
        {
            String name = data.getStringExtra("TemplateName");
            paintView.loadTemplate(name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_paint);

        shapesContainer = (FrameLayout)findViewById(R.id.id_paint_shapes);
        // The editor view is created in code and fills its frame.
        paintView = new ShapeEditorView(this);
        shapesContainer.addView(paintView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        paintView.setOnShapeChangeListener(shapeChangeListener);

        adContainer = (LinearLayout)findViewById(R.id.id_paint_linear_ad);

        addButton = (ImageButtonEx)findViewById(R.id.id_paint_btn_add);
        addButton.setOnClickListener(buttonClickListener);

        saveButton = (ImageButtonEx)findViewById(R.id.id_paint_btn_save);
        saveButton.setOnClickListener(buttonClickListener);

        saveImgButton = (ImageButtonEx)findViewById(R.id.id_paint_btn_save_img);
        saveImgButton.setOnClickListener(buttonClickListener);

        colorButton = (ImageButtonEx)findViewById(R.id.id_paint_btn_color);
        // Colour, scale, rotate and delete start disabled, while add, save, save-image and help
        // start enabled.
        colorButton.setEnabled(false);
        colorButton.setOnClickListener(buttonClickListener);

        scaleButton = (ImageButtonEx)findViewById(R.id.id_paint_btn_scale);
        scaleButton.setEnabled(false);
        scaleButton.setOnClickListener(buttonClickListener);

        rotateButton = (ImageButtonEx)findViewById(R.id.id_paint_btn_rotate);
        rotateButton.setEnabled(false);
        rotateButton.setOnClickListener(buttonClickListener);

        deleteButton = (ImageButtonEx)findViewById(R.id.id_paint_btn_delete);
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(buttonClickListener);

        helpButton = (ImageButtonEx)findViewById(R.id.id_paint_btn_help);
        helpButton.setOnClickListener(buttonClickListener);

        // Set by MainItemClickListener when an existing project is opened.
        String file = this.getIntent().getStringExtra("dataFile");

        if (file != null) {
            try {
                FileInputStream fis = openFileInput(file);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                // The bytes are decoded as UTF-8 and handed to the editor as XML.
                String xml = new String(buffer, "utf-8");
                paintView.fromXml(xml);

                // Set only after a successful load, so on failure the name stays null.
                this.dataFileName = file;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The new name ends in .idf, the suffix ActMain lists.
            this.dataFileName = System.currentTimeMillis() + ".idf";
        }

        if (ImageUtils.adsEnabled)
        {
            XiaomiBannerAd ad = new XiaomiBannerAd(this);

            ad.showBanner(adContainer, AdPlacement.Paint);
        }
    }
}
