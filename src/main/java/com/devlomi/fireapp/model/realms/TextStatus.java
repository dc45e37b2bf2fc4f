/*
 * Immutable content of a type 3 status. Its text becomes the message content when such a status is
 * quoted, and the summary when one is listed.
 */
package com.devlomi.fireapp.model.realms;

// A text status: its text, background colour (#RRGGBB) and font file name.
public class TextStatus {
    private final String text;
    private final String backgroundColor;
    private final String fontName;

    public TextStatus(String text, String backgroundColor, String fontName) {
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.fontName = fontName;
    }

    public String getText() {
        return text;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getFontName() {
        return fontName;
    }
}
