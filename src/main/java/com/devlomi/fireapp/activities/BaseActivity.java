/*
 * Base of the app's screens. Each screen gets one CompositeDisposable for its Rx subscriptions and
 * one PresenceUtil.
 */
package com.devlomi.fireapp.activities;

import android.app.Activity;

import com.devlomi.fireapp.utils.PresenceUtil;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends Activity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PresenceUtil presenceUtil = new PresenceUtil();

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public PresenceUtil getPresenceUtil() {
        return presenceUtil;
    }

    // Whether the screen shows the user as online; a screen may turn it off.
    public boolean enablePresence() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy ends every added subscription before the screen goes
        // away.
        disposables.dispose();
        super.onDestroy();
    }
}
