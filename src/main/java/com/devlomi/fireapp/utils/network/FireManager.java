package com.devlomi.fireapp.utils.network;

import com.devlomi.fireapp.utils.SharedPreferencesManager;

public class FireManager {
    // The signed-in user's uid.
    public static String getUid() {
        return SharedPreferencesManager.getUid();
    }
}
