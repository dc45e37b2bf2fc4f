/*
 * Decodes base64 thumbnails into bitmaps and scales them to the screen's width.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {
    // Thumbnails are base64 data URIs, which Glide loads too.
    public static Bitmap decodeImage(String base64) {
        if (base64 == null) return null;
        // Everything up to the first comma, such as a data-URI header, is dropped; with no comma,
        // indexOf gives -1 and the whole string is decoded.
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    // The thumbnail scaled to the screen's width.
    public static Bitmap prepareThumb(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The height keeps the aspect ratio: a 200x100 thumb on a 1080-wide screen becomes
        // 1080x540, and max(1, …) keeps a very wide image at least one pixel tall.
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, width * bitmap.getHeight() / bitmap.getWidth()), true);
    }
}
