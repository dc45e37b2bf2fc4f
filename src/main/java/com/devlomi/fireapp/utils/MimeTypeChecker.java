/*
 * Decides which document types may be sent, by exact match against a fixed list; null and
 * differently cased types such as "application/PDF" don't match.
 */
package com.devlomi.fireapp.utils;

import java.util.Arrays;
import java.util.List;

public class MimeTypeChecker {
    private static final List<String> SUPPORTED = Arrays.asList("application/pdf", "application/msword",
            "application/vnd.ms-excel", "application/vnd.ms-powerpoint", "text/plain", "application/zip");

    public static boolean isSupported(String mimeType) {
        return SUPPORTED.contains(mimeType);
    }
}
