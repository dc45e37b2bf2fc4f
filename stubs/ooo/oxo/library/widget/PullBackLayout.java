// Stand-in for the pull-back layout library: reports a downward drag.
package ooo.oxo.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullBackLayout extends FrameLayout {
    public interface Callback {
        void onPullStart();

        void onPull(float fraction);

        void onPullCancel();

        void onPullComplete();
    }

    private static final float THRESHOLD = 0.2f;
    private final int slop;
    private Callback callback;
    private float downY;
    private float fraction;
    private boolean dragging;

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    private boolean drag(MotionEvent event) {
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dy > slop) {
                    dragging = true;
                    callback.onPullStart();
                }
                // Only the fraction is reported; the child never moves, whereas the library drags
                // it with the finger and slides it back or away on release.
                if (dragging) callback.onPull(fraction = Math.max(0, Math.min(1, dy / getHeight())));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) break;
                dragging = false;
                if (fraction < THRESHOLD) callback.onPullCancel();
                else callback.onPullComplete();
        }
        return dragging;
    }
}
