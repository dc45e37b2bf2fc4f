/*
 * Starts NetworkService to send one stored message, passing the ids under the keys it reads,
 * messageId and chatId.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.content.Intent;

import com.devlomi.fireapp.services.NetworkService;

public class ServiceHelper {
    public static void startNetworkRequest(Context context, String messageId, String chatId) {
        context.startService(new Intent(context, NetworkService.class)
                .putExtra("messageId", messageId).putExtra("chatId", chatId));
    }
}
