/*
 * Wraps an AndroidSVG document behind a private constructor. Parse is the only way to get one and
 * converts the library's parse exception to SvgException; render draws onto a given canvas.
 */
package com.garnofen.svg;

import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * A parsed SVG document; the parsing and drawing are done by AndroidSVG.
 */
public class SvgImage {

    private final SVG svg;

    private SvgImage(SVG svg) {
        this.svg = svg;
    }

    public static SvgImage parse(String document) throws SvgException {
        try {
            return new SvgImage(SVG.getFromString(document));
        } catch (SVGParseException e) {
            throw new SvgException(e);
        }
    }

    public void render(Canvas canvas) {
        svg.renderToCanvas(canvas);
    }
}
