/*
 * Wraps one user's statuses, as RealmHelper.getUserStatuses filters them, and gives out a sorted
 * copy without reordering the held list.
 */
package com.devlomi.fireapp.model.realms;

import java.util.Comparator;
import java.util.List;

import io.realm.RealmResults;

public class UserStatuses {
    private final List<Status> statuses;

    public UserStatuses(List<Status> statuses) {
        this.statuses = statuses;
    }

    // The user's statuses, oldest first.
    public RealmResults<Status> getFilteredStatuses() {
        RealmResults<Status> filtered = new RealmResults<>();
        filtered.addAll(statuses);
        // Ascending by timestamp: 100, 300, 200 become 100, 200, 300.
        filtered.sort(Comparator.comparingLong(Status::getTimestamp));
        return filtered;
    }
}
