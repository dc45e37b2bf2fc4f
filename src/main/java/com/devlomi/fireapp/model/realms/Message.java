/*
 * Holds a chat message: ids, sender and type fixed at construction, and optional content, media
 * and attachment fields filled by setters. toMap builds the map sent to the server. The chat id
 * goes under "toId", only non-null optional fields are included, and a quoted message is nested as
 * its own map. localPath never appears in the map, so it stays on the device.
 */
package com.devlomi.fireapp.model.realms;

import com.devlomi.fireapp.placespicker.Place;

import java.util.HashMap;
import java.util.Map;

import app.common.core.model.PhoneContact;

// A chat message: type 1 text, 2 image, 5 video, 9 audio, 11 voice, 13 document, 16 contact, 18 location.
public class Message {
    private final String messageId;
    private final String chatId;
    private final String fromId;
    private final int type;
    /**
     * Set when the object is constructed, so the stored time is the creation time, not the send
     * time.
     */
    private final long timestamp = System.currentTimeMillis();
    private String content;
    private String localPath;
    private String thumb;
    private String mediaDuration;
    private Message quotedMessage;
    private Place location;
    private PhoneContact contact;

    public Message(String messageId, String chatId, String fromId, int type) {
        this.messageId = messageId;
        this.chatId = chatId;
        this.fromId = fromId;
        this.type = type;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setQuotedMessage(Message quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    public void setLocation(Place location) {
        this.location = location;
    }

    public void setContact(PhoneContact contact) {
        this.contact = contact;
    }

    // The message as the server stores it: its set fields, the quoted one nested.
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("messageId", messageId);
        map.put("fromId", fromId);
        map.put("toId", chatId);
        map.put("type", type);
        map.put("timestamp", timestamp);
        // Unset optional fields are left out entirely rather than sent as null values.
        if (content != null) map.put("content", content);
        if (thumb != null) map.put("thumb", thumb);
        if (mediaDuration != null) map.put("mediaDuration", mediaDuration);
        // Nested by calling toMap on the quote, so a quote that itself quotes another message
        // nests one level deeper.
        if (quotedMessage != null) map.put("quotedMessage", quotedMessage.toMap());
        // Place and PhoneContact go into the map as the objects themselves, not as maps.
        if (location != null) map.put("location", location);
        if (contact != null) map.put("contact", contact);
        return map;
    }
}
