/*
 * Converts dp to pixels by screen density: 8 dp at density 2.0 gives 16 px.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;

public class DpUtil {
    public static float toPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
