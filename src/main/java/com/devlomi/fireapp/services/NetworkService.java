/*
 * Started by ServiceHelper, with the message id and chat id as Intent extras. Each start handles
 * one message and then stops only its own start id.
 */
package com.devlomi.fireapp.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.devlomi.fireapp.model.realms.Message;
import com.devlomi.fireapp.utils.RealmHelper;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.IOException;

// Delivers a stored message: uploads its file, if any, then writes it under its chat.
public class NetworkService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The message must already be in the local store, as MessageCreator's build leaves it,
        // since getMessage returns null when no stored message matches.
        Message message = RealmHelper.getInstance().getMessage(intent.getStringExtra("messageId"));
        String chatId = intent.getStringExtra("chatId");
        try {
            if (message.getLocalPath() != null) {
                // The storage path is media/<chatId>/<messageId>. Because the message id is
                // unique, each file gets its own path.
                String ref = "media/" + chatId + "/" + message.getMessageId();
                FirebaseStorage.getInstance().getReference(ref).putFile(Uri.fromFile(new File(message.getLocalPath())));
                // The file's storage path replaces any text content, so the receiver gets the path
                // to fetch.
                message.setContent(ref);
            }
            FirebaseDatabase.getInstance().getReference("messages").child(chatId).child(message.getMessageId()).setValue(message.toMap());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // stopSelf with this start id stops the service only when no later start is pending, so
        // overlapping sends aren't cut short.
        stopSelf(startId);
        // If the process is killed, the service is not recreated with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
