/*
 * Holds a status a user posted. The content fields are fixed at construction, and three things are
 * tracked locally: the downloaded file's path, whether the signed-in user has seen it, and whether
 * that viewing was reported to the owner. The seenBy list starts empty and is handed out live, so
 * callers add viewers to it directly. statusToMessage turns a status into a Message so that a
 * reply can quote it.
 */
package com.devlomi.fireapp.model.realms;

import java.util.ArrayList;
import java.util.List;

// A status of a user: type 1 image, 2 video, 3 text.
public class Status {
    private final String statusId;
    private final String userId;
    private final int type;
    private final long timestamp;
    private final String content;
    private final String thumbImg;
    private final long duration;
    private final TextStatus textStatus;
    private final List<SeenBy> seenBy = new ArrayList<>();
    private String localPath;
    private boolean seen;
    private boolean seenCountSent;

    public Status(String statusId, String userId, int type, long timestamp, String content, String thumbImg, long duration, TextStatus textStatus) {
        this.statusId = statusId;
        this.userId = userId;
        this.type = type;
        this.timestamp = timestamp;
        this.content = content;
        this.thumbImg = thumbImg;
        this.duration = duration;
        this.textStatus = textStatus;
    }

    // The status as the quoted message of a reply to the user with this uid.
    public static Message statusToMessage(Status status, String uid) {
        // Status type 1 (image) becomes message type 2 and type 2 (video) becomes 5; anything
        // else, text 3 included, becomes text 1. The uid is both chat and sender: uid "u1" gives
        // chatId "u1" and fromId "u1".
        Message message = new Message(status.statusId, uid, uid, status.type == 1 ? 2 : status.type == 2 ? 5 : 1);
        // A text status keeps its words in textStatus, not content, so textStatus must be non-null
        // when the type is 3.
        message.setContent(status.type == 3 ? status.textStatus.getText() : status.content);
        message.setThumb(status.thumbImg);
        return message;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public long getDuration() {
        return duration;
    }

    public TextStatus getTextStatus() {
        return textStatus;
    }

    public List<SeenBy> getSeenBy() {
        return seenBy;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isSeenCountSent() {
        return seenCountSent;
    }

    public void setSeenCountSent(boolean seenCountSent) {
        this.seenCountSent = seenCountSent;
    }
}
