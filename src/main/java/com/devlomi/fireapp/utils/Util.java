/*
 * Small shared helpers for durations and MIME types.
 */
package com.devlomi.fireapp.utils;

import java.net.URLConnection;

public class Util {
    // Milliseconds as m:ss.
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Minutes aren't capped at 59: 3725000 ms gives "62:05".
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    public static String getMimeType(String path) {
        // Guessed from the file name's extension alone; null when the extension is unknown.
        return URLConnection.guessContentTypeFromName(path);
    }
}
