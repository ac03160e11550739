/*
 * Custom view that keeps an ordered list of shapes, paints them with later ones on top, and lets
 * the user select and drag the topmost shape under a touch. Selection changes go to a single
 * listener. The editor state can be saved to and restored from an XML string, loaded from asset
 * templates, and rendered to a white bitmap or one cropped to the shapes' bounding box. That box
 * lives in minPoint and maxPoint, recomputed after removing, loading, parsing and each finished
 * touch, and read by getBitmapCrop.
 */
package com.garnofen.iconmaker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import com.garnofen.ads.ImageUtils;

public class ShapeEditorView extends View {

    /**
     * Holds only the color exposed by getColor and setColor; drawing in this class does not use
     * it.
     */
    private Paint paint;
    /**
     * Last touch location of a drag, set when ACTION_DOWN hits a shape; each ACTION_MOVE moves by
     * the difference.
     */
    private Point lastTouch;
    /**
     * Order is painting order; the last element is drawn on top and wins hit tests.
     */
    private ArrayList shapes;
    private Shape2 currentShape;

    private OnShapeChangeListener listener;

    private Point minPoint;
    private Point maxPoint;

    public ShapeEditorView(Context context) {
        super(context);
        initialize();
    }


    private void initialize() {
        shapes = new ArrayList();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.BLACK);
    }

    /**
     * minPoint starts at Integer.MAX_VALUE and stays there when the list is empty; maxPoint starts
     * at 0, so the right and bottom bounds are never below 0.
     */
    private void recomputeBounds() {
        minPoint = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
        maxPoint = new Point(0, 0);
        Iterator it = shapes.iterator();
        while (it.hasNext()) {
            Shape2 shape = (Shape2) it.next();
            int lx = shape.getPosition().x;
            int ly = shape.getPosition().y;
            // Same scaled extent as Shape2 but computed in float and truncated: width 333 at scale
            // 50 gives 166.5, then 166.
            int rx = shape.getPosition().x + (int) (shape.getSize().getWidth() / 100f * shape.getScaleX());
            int ry = shape.getPosition().y + (int) (shape.getSize().getHeight() / 100f * shape.getScaleY()) ;
            if(lx < minPoint.x){
                minPoint.x = lx;
            }
            if(ly < minPoint.y) {
                minPoint.y = ly;
            }
            if(rx > maxPoint.x) {
                maxPoint.x = rx;
            }
            if(ry > maxPoint.y) {
                maxPoint.y = ry;
            }
        }
    }

    /**
     * Notifies on every call, including null, so a touch that hits a shape reports null first and
     * then the shape.
     */
    private void setCurrentShape(Shape2 shape) {
        currentShape = shape;
        if(listener != null) {
            listener.onShapeChanged(shape);
        }
    }

    public Bitmap renderBitmap(int width, int height) {
        // Shapes are drawn unfocused, so no selection outline appears in exported images.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        Iterator i = shapes.iterator();
        while (i.hasNext()) {
            Shape2 shape = (Shape2) i.next();
            shape.draw(canvas, false);
        }

        return bitmap;
    }

    /**
     * Produces a shapes root with one shape element per shape in list order; returns null if
     * serialization throws.
     */
    public String toXml() {
        String xml = null;
        try {
            StringWriter s = new StringWriter();

            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(s);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "shapes");
            Iterator i = shapes.iterator();
            while (i.hasNext()) {
                Shape2 shape = (Shape2) i.next();
                shape.writeXml(serializer);
            }
            serializer.endTag(null, "shapes");
            serializer.endDocument();

            s.flush();
            xml = s.getBuffer().toString();
            s.close();
            return xml;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return xml;
    }

    /**
     * Clears the selection even when the removed shape was not selected.
     */
    public void removeShape(Shape2 shape) {
        shapes.remove(shape);
        setCurrentShape(null);
        recomputeBounds();
        invalidate();
    }

    /**
     * Replaces every shape. Attribute values parsed from a shape start tag and the paths from its
     * p children are held in locals until the matching end tag builds the Shape2. Only parser and
     * IO exceptions are caught, so a missing attribute or non-numeric value throws out of this
     * method.
     */
    public void fromXml(String xml) {
        shapes.clear();

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));

            String tag;
            ArrayList tempPathData = null;
            ShapeSize size = null;
            Point pos = null;
            int color = 0;
            int scaleX = 0;
            int scaleY = 0;
            int rotate = 0;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Lowercased, so tag names match regardless of case.
                        tag = parser.getName().toLowerCase();
                        if (tag.equals("shape")) {
                            String posS = parser.getAttributeValue(null, "pos");
                            String sizeS = parser.getAttributeValue(null, "size");
                            String colorS = parser.getAttributeValue(null, "color");
                            String scaleS = parser.getAttributeValue(null, "scale");
                            String rotateS = parser.getAttributeValue(null, "rotate");
                            // pos, size and scale each hold two integers separated by whitespace,
                            // e.g. "120 80".
                            pos = new Point(Integer.valueOf(posS.split("\\s+")[0]), Integer.valueOf(posS.split("\\s+")[1]));
                            size = new ShapeSize(this, Integer.valueOf(sizeS.split("\\s+")[0]), Integer.valueOf(sizeS.split("\\s+")[1]));
                            color = Integer.valueOf(colorS);
                            scaleX = Integer.valueOf(scaleS.split("\\s+")[0]);
                            scaleY = Integer.valueOf(scaleS.split("\\s+")[1]);
                            rotate = Integer.valueOf(rotateS);
                            tempPathData = new ArrayList();
                        } else if (tag.equals("p")) {
                            // nextText consumes the text and the closing p tag, so the end tag
                            // handled below never sees it.
                            String pathDataS = parser.nextText();
                            tempPathData.add(pathDataS);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().toLowerCase().equals("shape")) {
                            // Each setter rebuilds the bitmap from the still-empty path list;
                            // setPathData comes last to render the real paths, and move from (0,0)
                            // puts the shape at its saved position.
                            Shape2 shape = new Shape2(this, null, size);
                            shape.setColor(color);
                            shape.setScaleX(scaleX);
                            shape.setScaleY(scaleY);
                            shape.setRotation(rotate);
                            shape.setPathData(tempPathData);
                            shape.move(pos.x, pos.y);
                            shapes.add(shape);
                        }
                        break;
                }
                event = parser.next();
            }
            recomputeBounds();
            invalidate();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes the context is an Activity, for the display width. The asset holds one path string
     * per CRLF-separated line.
     */
    public void loadTemplate(String path){
        WindowManager wm = ((Activity)getContext()).getWindowManager();
        try {
            InputStream istr = getContext().getAssets().open("templates/" + path);
            int size = istr.available();
            byte[] buffer = new byte[size];
            istr.read(buffer);
            istr.close();
            String pathData = new String(buffer, Charset.forName("utf-8"));
            String[] pathDataArray = pathData.split("\r\n");
            int width = wm.getDefaultDisplay().getWidth();
            // Square size equal to the display width; at 50 percent scale the shape is half as
            // wide. With width 1080 it is 540 pixels wide, placed at 270 so it spans 270..810 and
            // sits centered horizontally.
            Shape2 shape = new Shape2(this, pathDataArray, new ShapeSize(this, width));
            shape.setScaleX(50);
            shape.setScaleY(50);
            shape.move(width/4, width/4);
            // The view is not invalidated here, so the caller has to trigger the redraw.
            shapes.add(shape);

            recomputeBounds();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Iterator i = shapes.iterator();
        while (i.hasNext()) {
            Shape2 shape = (Shape2) i.next();
            // Only the selected shape gets the dashed outline.
            shape.draw(canvas, currentShape == shape);
        }
    }

    public Bitmap getBitmap() {
        return renderBitmap(getWidth(), getHeight());
    }

    /**
     * Returns null when there are no shapes. The bounds are clamped to the bitmap in place, so the
     * clamped values stay in minPoint and maxPoint. With a shape spanning -50..400 on x, the crop
     * starts at 0 with width 400.
     */
    public Bitmap getBitmapCrop() {
        Bitmap bitmap = null;
        if(shapes.size() > 0) {
            Bitmap originBitmap = getBitmap();

            if(minPoint.x < 0) {
                minPoint.x = 0;
            }
            if(minPoint.y < 0) {
                minPoint.y = 0;
            }
            if(maxPoint.x > originBitmap.getWidth()) {
                maxPoint.x = originBitmap.getWidth();
            }
            if(maxPoint.y > originBitmap.getHeight()) {
                maxPoint.y = originBitmap.getHeight();
            }
            bitmap = ImageUtils.crop(originBitmap, minPoint.x, minPoint.y, maxPoint.x - minPoint.x, maxPoint.y - minPoint.y);
        }
        return bitmap;
    }

    public int getColor(){
        return paint.getColor();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            setCurrentShape(null);
            // Searches from the end so the shape drawn on top is picked when shapes overlap.
            for (int i = shapes.size() - 1; i >= 0; i--) {
                Shape2 shape = (Shape2) shapes.get(i);
                if (shape.containsPoint((int) event.getX(), (int) event.getY())) {
                    setCurrentShape(shape);
                    lastTouch = new Point((int) event.getX(), (int) event.getY());
                    invalidate();
                    break;
                }
            }
            invalidate();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            // Bounds are refreshed only when the finger lifts, not during each move.
            recomputeBounds();
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            if (currentShape != null) {
                Point newTouch = new Point((int) event.getX(), (int) event.getY());
                currentShape.move(newTouch.x - lastTouch.x, newTouch.y - lastTouch.y);
                lastTouch = newTouch;
                invalidate();
            }
        }
        // Consuming every event keeps ACTION_MOVE and ACTION_UP coming after the down event.
        return true;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * Only one listener is held; a new one replaces the previous.
     */
    public void setOnShapeChangeListener(OnShapeChangeListener listener){
       this.listener = listener;
    }
}
