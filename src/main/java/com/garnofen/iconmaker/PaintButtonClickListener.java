/*
 * Dispatches the editor's button clicks by view id and drives the size and rotation dialogs,
 * acting on the selected shape held in ActPaint's tool field. Save writes the shape XML to the
 * private data file and, when there is a crop, a JPEG preview whose name is the data file name
 * with ".jpg" appended. The export button reports either the path or a failure in a toast. The
 * seek bar dialogs first store their new label and bar in ActPaint fields, because
 * onProgressChanged tells the two bars apart only by comparing against those fields.
 */
package com.garnofen.iconmaker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Acts on the editor's buttons, and on the size and angle seek bars of their dialogs.
 */
class PaintButtonClickListener implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    final ActPaint paint;

    PaintButtonClickListener(ActPaint paint)
    {
        this.paint = paint;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_paint_btn_add) {
            // The chooser's result returns to ActPaint under this request code, which the tests
            // expect to be 1.
            paint.startActivityForResult(new Intent(paint, ActChooseIcon.class), paint.chooseTemplateRequest);
        } else if (id == R.id.id_paint_btn_save) {
            save();
        } else if (id == R.id.id_paint_btn_save_img) {
            // A null path means the export did not happen.
            String path = paint.saveToStorage(true);
            if (path != null) {
                Toast.makeText(paint, path, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(paint, R.string.export_failed, Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.id_paint_btn_color) {
            // The names are ones that Color.parseColor knows, e.g. "Red".
            final String[] names = paint.getResources().getStringArray(R.array.color_names);
            new AlertDialog.Builder(paint).setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row's index into the same names array.
                    paint.tool.setColor(Color.parseColor(names[which]));
                }
            }).show();
        } else if (id == R.id.id_paint_btn_scale) {
            paint.sizeLabel = new TextView(paint);
            paint.sizeSeekBar = new SeekBar(paint);
            // The bar runs from 0 to 200 and opens at the shape's current horizontal scale.
            showSeekBar(paint.sizeLabel, paint.sizeSeekBar, 200, paint.tool.getScaleX());
        } else if (id == R.id.id_paint_btn_rotate) {
            paint.angleLabel = new TextView(paint);
            paint.angleSeekBar = new SeekBar(paint);
            // Angles run from 0 to 359 degrees, since 360 would equal 0.
            showSeekBar(paint.angleLabel, paint.angleSeekBar, 359, paint.tool.getRotation());
        } else if (id == R.id.id_paint_btn_delete) {
            paint.paintView.removeShape(paint.tool);
        } else if (id == R.id.id_paint_btn_help) {
            paint.startActivity(new Intent(paint, ActHelp.class));
        }
    }

    /**
     * Writes the shapes to the data file and, when there are any, the cropped preview beside it.
     */
    private void save() {
        try {
            // MODE_PRIVATE replaces any earlier content of the file.
            FileOutputStream fos = paint.openFileOutput(paint.dataFileName, Context.MODE_PRIVATE);
            fos.write(paint.paintView.toXml().getBytes("utf-8"));
            fos.close();
            // The crop is null when there is nothing to crop, as in an empty editor; then no
            // preview file is written.
            Bitmap preview = paint.paintView.getBitmapCrop();
            if (preview != null) {
                fos = paint.openFileOutput(paint.dataFileName + ".jpg", Context.MODE_PRIVATE);
                preview.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                fos.close();
            }
            // Reached only when both writes succeeded; on an IOException the stack trace is
            // printed and no toast is shown.
            Toast.makeText(paint, R.string.saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showSeekBar(TextView label, SeekBar bar, int max, int progress) {
        LinearLayout layout = new LinearLayout(paint);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(label);
        layout.addView(bar);
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(this);
        // The listener is attached after setProgress, so this direct call is what sets the label
        // text and applies the starting value to the tool.
        onProgressChanged(bar, progress, false);
        new AlertDialog.Builder(paint).setView(layout).show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == paint.sizeSeekBar) {
            // A scale of 0 would give an empty bitmap.
            int percent = Math.max(progress, 1);
            paint.tool.setScaleX(percent);
            paint.tool.setScaleY(percent);
            // For progress 80 the label reads "80%"; for progress 0 it reads "1%".
            paint.sizeLabel.setText(percent + "%");
        } else {
            // Any bar other than the size bar counts as the angle bar, so its value goes straight
            // to the rotation.
            paint.tool.setRotation(progress);
            paint.angleLabel.setText(progress + "\u00b0");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
