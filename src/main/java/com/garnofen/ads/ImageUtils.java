/*
 * Holds static helpers shared across screens: a global flag for showing banners, the app's version
 * name from the package manager, dp-to-pixel conversion, and bitmap rotation and cropping.
 * Rotation and cropping each return a new bitmap.
 */
package com.garnofen.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Shared helpers: the ads switch, the version name, dp conversion and bitmap rotate and crop.
 */
public class ImageUtils {

    /**
     * Static, so one switch in ActMain turns the banners of every screen off.
     */
    public static boolean adsEnabled = true;

    /**
     * The manifest's versionName, or null when the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales by the display density and rounds to the nearest pixel; at density 2.75, 4 dp gives
     * 11 px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A new bitmap turned clockwise by degrees; it grows to hold the turned corners.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The last argument turns on filtering, so the turned edges are smoothed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The region must lie inside the source bitmap.
     */
    public static Bitmap crop(Bitmap bitmap, int x, int y, int width, int height) {
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }
}
