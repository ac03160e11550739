/*
 * Holds one editable shape and renders it: its list of SVG path strings is wrapped in a generated
 * SVG document, scaled from a 1024-unit design space to the shape's size and scale percentages,
 * and drawn into a cached bitmap. Each setter that changes color, scale, rotation or paths
 * rebuilds that bitmap, and most also invalidate the owning view. The owning view calls draw,
 * containsPoint and move for painting and dragging. writeXml emits the same attributes that
 * ShapeEditorView.fromXml reads back.
 */
package com.garnofen.iconmaker.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Xml;

import com.garnofen.svg.SvgException;
import com.garnofen.svg.SvgImage;
import com.garnofen.ads.ImageUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlSerializer;

public class Shape2 {

    final ShapeEditorView view;
    /**
     * Used both as the color store whose RGB becomes the SVG fill and as the paint passed to
     * drawBitmap.
     */
    private Paint fillPaint;
    /**
     * Dashed red stroke for the selection rectangle; dash and gap are each 10dp long.
     */
    private Paint outlinePaint;
    /**
     * Top-left corner in view coordinates; getPosition returns this same object, so changing it
     * moves the shape.
     */
    private Point position;
    private ShapeSize size;
    private String svg = null;
    private Bitmap bitmap = null;
    /**
     * Path coordinates are taken to span 0..baseWidth and 0..baseHeight, fixed at 1024 by the
     * constructor.
     */
    private float baseWidth = 0;
    private float baseHeight = 0;
    private ArrayList pathData = null;
    /**
     * Percentages, where 100 means the full ShapeSize.
     */
    private int scaleX;
    private int scaleY;
    private int rotation;

    /**
     * The bitmap is built here only when lines are supplied; with null or empty lines it stays
     * null until a setter such as setColor or setPathData rebuilds it, which fromXml does before
     * the shape is drawn.
     */
    public Shape2(ShapeEditorView view, String[] lines, ShapeSize size) {
        this.view = view;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStrokeWidth(2);

        int lineLen = ImageUtils.dpToPx(view.getContext(), 10.0f);
        DashPathEffect effects = new DashPathEffect(new float[]{lineLen,lineLen}, 0);
        outlinePaint = new Paint();
        outlinePaint.reset();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(1);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setPathEffect(effects);

        position = new Point(0, 0);
        this.size = size;
        scaleX = 100;
        scaleY = 100;
        baseWidth = 1024;
        baseHeight = 1024;

        pathData = new ArrayList();
        if(lines != null && lines.length > 0) {
            for(String line : lines) {
                pathData.add(line);
            }
            rebuildBitmap();
        }
    }

    // Renders the path data as an SVG document into a scaled (and optionally rotated) bitmap.
    private void rebuildBitmap() {
        int width = size.getWidth();
        int height = size.getHeight();
        // Integer arithmetic truncates: width 333 at scale 50 gives 333*50/100 = 166.
        int bitmapWidth = size.getWidth() * scaleX / 100;
        int bitmapHeight = size.getHeight() * scaleY / 100;

        // Maps design units to pixels: width 800, scaleX 50 gives 800/1024*0.5 = 0.390625, so x =
        // 1024 lands at 400, the right edge of the 400-pixel bitmap.
        float scaleRatioX = width / baseWidth * scaleX / 100f;
        float scaleRatioY = height / baseHeight * scaleY / 100f;

        // Always zero, so the translate part of the transform has no effect.
        float translateX = 0;
        float translateY = 0;

        // Drops the alpha byte: 0xFF336699 and 0x08336699 both become "#336699".
        String color = String.format("#%06x", this.fillPaint.getColor() & 0xFFFFFF);
        try {
            StringWriter s = new StringWriter();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(s);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "svg");
            serializer.attribute(null, "xmlns", "http://www.w3.org/2000/svg");
            serializer.attribute(null, "width", width + "px");
            serializer.attribute(null, "height", height + "px");
            serializer.startTag(null, "g");
            serializer.attribute(null, "transform", "scale(" + scaleRatioX + " " + scaleRatioY + ") translate(" + translateX/scaleRatioX + " " + translateY/scaleRatioY + ")");
            serializer.attribute(null,"fill", color);
            // One path element per stored string, all sharing the group's fill color and
            // transform.
            for(int i = 0;i<pathData.size();i++) {
                serializer.startTag(null, "path");
                serializer.attribute(null, "d", (String) pathData.get(i));
                serializer.endTag(null, "path");
            }
            serializer.endTag(null, "g");
            serializer.endTag(null, "svg");
            serializer.endDocument();
            s.flush();
            svg = s.getBuffer().toString();
            s.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (svg != null) {
            try {
                // The canvas covers only the scaled size; the svg width and height attributes
                // carry the unscaled size, and the group transform does the shrinking.
                this.bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(this.bitmap);
                SvgImage.parse(svg).render(canvas);
                // Rotation replaces the rendered bitmap, while the outline and hit box below still
                // use the unrotated scaled rectangle.
                if(rotation != 0){
                    this.bitmap = ImageUtils.rotate(this.bitmap, rotation);
                }
            } catch (SvgException e) {
                e.printStackTrace();
            }
        }
    }

    public Point getPosition() {
        return position;
    }

    public void setColor(int color) {
        fillPaint.setColor(color);
        rebuildBitmap();
        view.invalidate();
    }

    public void draw(Canvas canvas, boolean focused) {
        canvas.drawBitmap(bitmap, position.x, position.y, fillPaint);

        if (focused) {
            // Outline spans the scaled, unrotated box, matching containsPoint.
            canvas.drawRect(position.x, position.y, position.x + size.getWidth() * scaleX / 100, position.y + size.getHeight() * scaleY / 100, outlinePaint);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not invalidate the view.
     */
    public void setPathData(ArrayList pathData){
        this.pathData = pathData;
        rebuildBitmap();
    }

    /**
     * The color is written as the full signed ARGB integer, e.g. opaque black as -16777216, which
     * Integer.valueOf parses back in fromXml.
     */
    public void writeXml(XmlSerializer serializer) {
        try {
            serializer.startTag(null, "shape");
            serializer.attribute(null, "pos", "" + position.x + " " + position.y);
            serializer.attribute(null, "size", size.width + " "+ size.height);
            serializer.attribute(null, "color", "" + fillPaint.getColor());
            serializer.attribute(null, "scale", "" + scaleX + " " + scaleY);
            serializer.attribute(null, "rotate", "" + rotation);
            Iterator i = pathData.iterator();
            while (i.hasNext()) {
                String sp = (String) i.next();
                serializer.startTag(null, "p");
                serializer.text(sp);
                serializer.endTag(null, "p");
            }
            serializer.endTag(null, "shape");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Edges count as inside: at position (100,100) with size 800 and scale 50 the box is 100..500
     * on both axes, inclusive.
     */
    public boolean containsPoint(int theX, int theY) {
        if (theX >= position.x && theX <= position.x + size.getWidth() * scaleX / 100 && theY >= position.y && theY <= position.y + size.getHeight() * scaleY / 100) {
            return true;
        }
        return false;
    }

    public ShapeSize getSize() {
        return size;
    }

    public void setScaleX(int scaleX){
        this.scaleX = scaleX;
        rebuildBitmap();
        view.invalidate();
    }

    /**
     * Relative move with no rebuild or invalidate; the caller redraws. fromXml uses it from (0,0)
     * to set the saved position.
     */
    public void move(int diffX, int diffY) {
        position.x += diffX;
        position.y += diffY;
    }

    public int getColor() {
        return fillPaint.getColor();
    }

    public void setScaleY(int scaleY) {
        this.scaleY = scaleY;
        rebuildBitmap();
        view.invalidate();
    }

    public int getScaleX(){
        return this.scaleX;
    }

    public void setRotation(int rotation){
        this.rotation = rotation;
        rebuildBitmap();
        view.invalidate();
    }


    public int getScaleY(){
        return this.scaleY;
    }

    public int getRotation(){
        return this.rotation;
    }

}
