/*
 * One viewing of a status: the viewer, and the viewing time in epoch milliseconds, which is how
 * TimeHelper reads it.
 */
package com.devlomi.fireapp.model.realms;

public class SeenBy {
    private final User user;
    private final long seenAt;

    public SeenBy(User user, long seenAt) {
        this.user = user;
        this.seenAt = seenAt;
    }

    public User getUser() {
        return user;
    }

    public long getSeenAt() {
        return seenAt;
    }
}
