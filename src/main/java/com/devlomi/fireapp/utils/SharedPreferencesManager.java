/*
 * saveMyInfo writes both halves, the uid to preferences and the user record to the local store;
 * getCurrentUser joins them again through the uid.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.devlomi.fireapp.model.realms.User;

// The signed-in user: its uid in the app's preferences, its record in the local store.
public class SharedPreferencesManager {
    private static SharedPreferences preferences() {
        return MyApp.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static void saveMyInfo(User user) {
        // apply writes to disk in the background, but getUid sees the new value at once from
        // memory.
        preferences().edit().putString("uid", user.getUid()).apply();
        RealmHelper.getInstance().saveObjectToRealm(user);
    }

    public static String getUid() {
        // Null until saveMyInfo has run.
        return preferences().getString("uid", null);
    }

    public static User getCurrentUser() {
        return RealmHelper.getInstance().getUser(getUid());
    }
}
