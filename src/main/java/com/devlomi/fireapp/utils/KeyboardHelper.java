/*
 * Hides the on-screen keyboard for the window holding the given view; hideKeyboard is another name
 * for hideSoftKeyboard.
 */
package com.devlomi.fireapp.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    public static void hideSoftKeyboard(Activity activity, View view) {
        // Flags 0 hides the keyboard whether it was shown explicitly or implicitly.
        activity.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideSoftKeyboard(activity, view);
    }
}
