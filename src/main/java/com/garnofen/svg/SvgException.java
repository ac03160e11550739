/*
 * Wraps the parser's exception as its cause, so callers catch one checked type.
 */
package com.garnofen.svg;

/**
 * An SVG document that could not be parsed.
 */
public class SvgException extends Exception {

    public SvgException(Throwable cause) {
        super(cause);
    }
}
