/*
 * A single shared helper over the default Realm, created when the class loads, for saving and
 * finding users, messages and statuses. filter loads every object of a type and removes the ones
 * the predicate rejects. find takes the first match, or null. The status setters change the found
 * object in place, so the status must exist.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.Message;
import com.devlomi.fireapp.model.realms.SeenBy;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.model.realms.UserStatuses;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import io.realm.Realm;
import io.realm.RealmResults;

public class RealmHelper {
    private static final RealmHelper instance = new RealmHelper();
    /**
     * Opened once for the singleton; a Realm instance belongs to the thread that opened it.
     */
    private final Realm realm = Realm.getDefaultInstance();

    public static RealmHelper getInstance() {
        return instance;
    }

    public void saveObjectToRealm(Object object) {
        realm.insertOrUpdate(object);
    }

    public UserStatuses getUserStatuses(String uid) {
        return new UserStatuses(filter(Status.class, status -> status.getUserId().equals(uid)));
    }

    public User getUser(String uid) {
        return find(User.class, user -> user.getUid().equals(uid));
    }

    public Message getMessage(String messageId) {
        return find(Message.class, message -> message.getMessageId().equals(messageId));
    }

    // The viewers, newest first.
    public RealmResults<SeenBy> getSeenByList(List<SeenBy> seenBy) {
        RealmResults<SeenBy> list = new RealmResults<>();
        list.addAll(seenBy);
        // Descending by seenAt: 100, 300, 200 become 300, 200, 100, so the latest viewer comes
        // first.
        list.sort(Comparator.comparingLong(SeenBy::getSeenAt).reversed());
        return list;
    }

    public void setStatusSeenLocally(String statusId) {
        getStatus(statusId).setSeen(true);
    }

    public void setStatusLocalPath(String statusId, String localPath) {
        getStatus(statusId).setLocalPath(localPath);
    }

    public void setAllStatusesSeen(String uid) {
        for (Status status : filter(Status.class, status -> status.getUserId().equals(uid)))
            status.setSeen(true);
    }

    public void setStatusSeenCountSent(String statusId) {
        getStatus(statusId).setSeenCountSent(true);
    }

    private Status getStatus(String statusId) {
        return find(Status.class, status -> status.getStatusId().equals(statusId));
    }

    private <E> RealmResults<E> filter(Class<E> type, Predicate<E> predicate) {
        RealmResults<E> results = realm.where(type);
        // negate turns the keep test into a remove test, so exactly the objects the predicate
        // accepts stay.
        results.removeIf(predicate.negate());
        return results;
    }

    private <E> E find(Class<E> type, Predicate<E> predicate) {
        RealmResults<E> results = filter(type, predicate);
        // The first match in result order, or null when nothing matches.
        return results.isEmpty() ? null : results.get(0);
    }
}
