package com.devlomi.fireapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.devlomi.fireapp.model.realms.User;

// The signed-in user, kept in the app's preferences.
public class SharedPreferencesManager {
    private static SharedPreferences preferences() {
        return MyApp.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static void saveMyInfo(User user) {
        preferences().edit().putString("uid", user.getUid()).putString("name", user.getUserName())
                .putString("phone", user.getPhone()).putString("thumb", user.getThumbImg()).apply();
    }

    public static String getUid() {
        return preferences().getString("uid", null);
    }

    public static User getCurrentUser() {
        SharedPreferences p = preferences();
        return new User(p.getString("uid", null), p.getString("name", null), p.getString("phone", null), p.getString("thumb", null));
    }
}
