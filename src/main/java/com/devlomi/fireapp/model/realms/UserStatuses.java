package com.devlomi.fireapp.model.realms;

import java.util.Comparator;
import java.util.List;

import io.realm.i0;

public class UserStatuses {
    private final List<Status> statuses;

    public UserStatuses(List<Status> statuses) {
        this.statuses = statuses;
    }

    // The user's statuses, oldest first.
    public i0<Status> getFilteredStatuses() {
        i0<Status> filtered = new i0<>();
        filtered.addAll(statuses);
        filtered.sort(Comparator.comparingLong(Status::getTimestamp));
        return filtered;
    }
}
