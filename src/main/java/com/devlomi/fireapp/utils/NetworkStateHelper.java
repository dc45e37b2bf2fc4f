/*
 * Holds one registration in static fields: register stores the manager and a new callback, and
 * unregister removes that callback.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

// Tells one listener when the device goes online or offline.
public class NetworkStateHelper {
    public interface Listener {
        void onChange(boolean isOnline);
    }

    private static ConnectivityManager manager;
    private static ConnectivityManager.NetworkCallback callback;

    public static void register(Context context, Listener listener) {
        manager = context.getSystemService(ConnectivityManager.class);
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // When a network is already up, the default-network callback reports onAvailable
                // right after registration, so the listener learns the current state at once.
                listener.onChange(true);
            }

            @Override
            public void onLost(Network network) {
                listener.onChange(false);
            }
        };
        manager.registerDefaultNetworkCallback(callback);
    }

    public static void unregister() {
        // A second call, or a call before register, does nothing, since the callback is then null.
        if (callback != null) manager.unregisterNetworkCallback(callback);
        callback = null;
    }
}
