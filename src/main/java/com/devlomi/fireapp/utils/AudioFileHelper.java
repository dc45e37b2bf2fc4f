/*
 * Reads a picked audio item's file path and length from the media store.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class AudioFileHelper {
    // The path and the m:ss duration of a picked audio item; null when the media store lacks it.
    public static String[] getPathAndDuration(Context context, Uri uri) {
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // try-with-resources closes the cursor on every return, including the early null.
            if (cursor == null || !cursor.moveToFirst() || cursor.getString(0) == null) return null;
            // Column 0 is DATA and column 1 is DURATION, in projection order; a 125000 ms item
            // gives {path, "2:05"}.
            return new String[]{cursor.getString(0), Util.formatDuration(cursor.getLong(1))};
        }
    }
}
