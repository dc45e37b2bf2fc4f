/*
 * Handles status traffic with Firebase, wrapped in Rx types that do nothing until subscribed.
 * Viewings live under statusSeenUids/<owner uid>/<status id>/<viewer uid>, with a time as the
 * value. markStatusAsSeen writes the signed-in user's entry under another owner's status.
 * getSeenByUpdates listens to the entries under one of the user's own statuses, and
 * downloadVideoStatus fetches a status file and records its local path.
 */
package com.devlomi.fireapp.utils.network;

import android.util.Pair;

import com.devlomi.fireapp.utils.RealmHelper;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public class StatusManager {
    private DatabaseReference seenUids(String uid, String statusId) {
        return FirebaseDatabase.getInstance().getReference("statusSeenUids").child(uid).child(statusId);
    }

    // Tells the owner that the signed-in user saw the status, then remembers it was told.
    public Completable markStatusAsSeen(String uid, String statusId) {
        return Completable.fromAction(() -> {
            // The viewer's uid is the key, so seeing a status again replaces the earlier time
            // instead of adding an entry.
            seenUids(uid, statusId).child(FireManager.getUid()).setValue(System.currentTimeMillis());
            RealmHelper.getInstance().setStatusSeenCountSent(statusId);
        });
    }

    // The uids of the viewers of one of the signed-in user's statuses, at once and on each change.
    public Observable<Pair<String, List<String>>> getSeenByUpdates(String statusId) {
        DatabaseReference ref = seenUids(FireManager.getUid(), statusId);
        return Observable.create(emitter -> {
            ValueEventListener listener = snapshot -> {
                // A missing node, meaning no viewers yet, reads as an empty map, so an empty list
                // is emitted rather than nothing.
                Map<?, ?> viewers = snapshot.getValue() == null ? Collections.emptyMap() : (Map<?, ?>) snapshot.getValue();
                // Only the keys, the viewer uids, are passed on, paired with the status id so a
                // subscriber to several statuses can tell the updates apart.
                emitter.onNext(Pair.create(statusId, new ArrayList<>((Set<String>) viewers.keySet())));
            };
            // Disposing the subscription removes the listener, so no more updates arrive once the
            // subscriber is gone.
            emitter.setCancellable(() -> ref.removeEventListener(listener));
            ref.addValueEventListener(listener);
        });
    }

    // Gets the status's file from storage into the file, which becomes its local copy; gives its path.
    public Single<String> downloadVideoStatus(String statusId, String content, File file) {
        return Single.fromCallable(() -> {
            FirebaseStorage.getInstance().getReference(content).getFile(file);
            // The given file's path becomes the status's local copy in the store, and the same
            // path is the Single's result.
            RealmHelper.getInstance().setStatusLocalPath(statusId, file.getPath());
            return file.getPath();
        });
    }
}
