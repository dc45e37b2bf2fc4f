// Stand-in for the Matisse gallery picker library: the media types that can be picked.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    /**
     * There are fewer types than in Matisse, which also has MPEG and QUICKTIME.
     */
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/bmp"),
    MP4("video/mp4"), THREEGPP("video/3gpp"), THREEGPP2("video/3gpp2");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        Set<MimeType> set = EnumSet.of(type);
        set.addAll(Arrays.asList(rest));
        return set;
    }
}
