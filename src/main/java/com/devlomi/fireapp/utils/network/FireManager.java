/*
 * Gives the signed-in user's uid, as stored in the app's preferences.
 */
package com.devlomi.fireapp.utils.network;

import com.devlomi.fireapp.utils.SharedPreferencesManager;

public class FireManager {
    public static String getUid() {
        return SharedPreferencesManager.getUid();
    }
}
