// Stand-in for the record view library: the row shown while recording; a record slid left to the
// cancel bounds (px from its left edge) is cancelled, then the basket animation plays.
package com.devlomi.record_view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class RecordView extends TextView {
    /**
     * A fixed 500 ms wait in this stub, where the library calls back when its basket animation
     * actually ends.
     */
    private static final long BASKET_ANIMATION = 500;
    private OnRecordListener listener;
    private OnBasketAnimationEnd basketListener;
    private float cancelBounds;
    private long startTime;
    private boolean recording;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCancelBounds(float cancelBounds) {
        this.cancelBounds = cancelBounds;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public void setOnBasketAnimationEndListener(OnBasketAnimationEnd basketListener) {
        this.basketListener = basketListener;
    }

    void start() {
        recording = true;
        startTime = SystemClock.uptimeMillis();
        // Shows no running timer, unlike the library's record view.
        listener.onStart();
    }

    void slide(float rawX) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (!recording || rawX > location[0] + cancelBounds) return;
        recording = false;
        listener.onCancel();
        postDelayed(() -> {
            if (basketListener != null) basketListener.onAnimationEnd();
        }, BASKET_ANIMATION);
    }

    void release() {
        if (!recording) return;
        recording = false;
        long time = SystemClock.uptimeMillis() - startTime;
        if (time < 1000) listener.onLessThanSecond();
        else listener.onFinish(time);
    }
}
