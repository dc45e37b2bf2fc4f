/*
 * Checks whether a path names an existing file, and whether its extension alone marks it as video.
 */
package com.devlomi.fireapp.utils;

import java.io.File;

public class FileChecker {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isVideo(String path) {
        String mimeType = Util.getMimeType(path);
        return mimeType != null && mimeType.startsWith("video/");
    }
}
