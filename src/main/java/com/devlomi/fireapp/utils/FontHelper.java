/*
 * Checks a text status's font name against the fonts bundled with the app.
 */
package com.devlomi.fireapp.utils;

import java.io.IOException;
import java.util.Arrays;

public class FontHelper {
    // True when the name is a font file under assets/fonts/.
    public static boolean isValidFont(String fontName) {
        try {
            return fontName != null && Arrays.asList(MyApp.getContext().getAssets().list("fonts")).contains(fontName);
        } catch (IOException e) {
            // An assets folder that can't be listed counts as having no valid font.
            return false;
        }
    }
}
