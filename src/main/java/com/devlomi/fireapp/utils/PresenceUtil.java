/*
 * Publishes the signed-in user's typing state to the realtime database, wrapped as a Completable.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.utils.network.FireManager;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.Completable;

public class PresenceUtil {
    // The typing state (0 none, 1 typing, 2 recording) shown to the user with this uid.
    public Completable setTypingState(String uid, int state, boolean isGroup, boolean isBroadcast) {
        // Nothing is written until the Completable is subscribed; the value goes to
        // typingStat/<uid>/<own uid>.
        return Completable.fromAction(() -> FirebaseDatabase.getInstance().getReference("typingStat")
                .child(uid).child(FireManager.getUid()).setValue(state));
    }
}
