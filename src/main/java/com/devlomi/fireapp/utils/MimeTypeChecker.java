package com.devlomi.fireapp.utils;

import java.util.Arrays;
import java.util.List;

// The document types that can be sent.
public class MimeTypeChecker {
    private static final List<String> SUPPORTED = Arrays.asList("application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", "text/plain", "application/zip");

    public static boolean isSupported(String mimeType) {
        return SUPPORTED.contains(mimeType);
    }
}
