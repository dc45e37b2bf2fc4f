/*
 * A Builder gathers the recipient, the message type and optional parts through setters. build then
 * makes a Message with a new random id, sent from the signed-in user to the recipient's uid. It
 * copies a picked file into the app's folder for that type and saves the message to the local
 * store. buildContacts calls build once per contact, so each contact becomes its own message with
 * its own id. NetworkService later looks up the saved message and sends it.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;

import com.devlomi.fireapp.model.realms.Message;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.placespicker.Place;
import com.devlomi.fireapp.utils.network.FireManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.common.core.model.PhoneContact;

// Builds the messages sent to a user and saves them in the local store.
public class MessageCreator {
    public static class Builder {
        private final User user;
        private final int type;
        private Message quotedMessage;
        private String text;
        private String path;
        private String duration;
        private boolean fromCamera;
        private Place place;
        private List<PhoneContact> contacts;

        public Builder(User user, int type) {
            this.user = user;
            this.type = type;
        }

        public void quotedMessage(Message quotedMessage) {
            this.quotedMessage = quotedMessage;
        }

        public void text(String text) {
            this.text = text;
        }

        public void path(String path) {
            this.path = path;
        }

        public void duration(String duration) {
            this.duration = duration;
        }

        // A camera's file is already the app's own and is sent as it is.
        public void fromCamera(boolean fromCamera) {
            this.fromCamera = fromCamera;
        }

        // The video needs no context here.
        public void context(Context context) {
        }

        public void place(Place place) {
            this.place = place;
        }

        public void contacts(List<PhoneContact> contacts) {
            this.contacts = contacts;
        }

        // Null when the message's file can't be stored in the app's folders.
        public Message build() {
            // The recipient's uid becomes the chat id, and the sender is the uid stored for the
            // signed-in user.
            Message message = new Message(UUID.randomUUID().toString(), user.getUid(), FireManager.getUid(), type);
            message.setQuotedMessage(quotedMessage);
            // The text goes into content; NetworkService later replaces it with the storage path
            // when the message has a file.
            message.setContent(text);
            message.setMediaDuration(duration);
            message.setLocation(place);
            if (path != null) {
                String localPath = fromCamera ? path : store(path);
                // A failed copy ends the build before the save, so nothing is stored for a file
                // that could not be kept.
                if (localPath == null) return null;
                message.setLocalPath(localPath);
            }
            RealmHelper.getInstance().saveObjectToRealm(message);
            return message;
        }

        /**
         * Every message shares the builder's text, quote and file, and contacts must be set before
         * this call.
         */
        public List<Message> buildContacts() {
            List<Message> messages = new ArrayList<>();
            for (PhoneContact contact : contacts) {
                Message message = build();
                message.setContact(contact);
                messages.add(message);
            }
            return messages;
        }

        private String store(String path) {
            File source = new File(path);
            // The copy keeps the source's file name in the folder for the type, so /x/a.jpg for
            // type 2 goes to media/2/a.jpg; generateFile only supplies the folder.
            File target = new File(DirManager.generateFile(type).getParentFile(), source.getName());
            try {
                // An existing file with the same name in that folder is overwritten.
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return target.getPath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
