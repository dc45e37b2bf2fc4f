// Stand-in for the stories progress bar library: one segment per story, filled over its duration
// once the stories started and its content is ready.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class StoriesProgressView extends LinearLayout {
    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private static final int MAX = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private long[] durations = new long[0];
    private StoriesListener listener;
    private int current;
    private boolean started;
    private boolean ready;
    private boolean paused;
    private boolean running;
    private long elapsed;
    private long since;

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStoriesCount(int count) {
        // All durations are zero, so each story ends on its first tick, while the library gives
        // each story a default duration.
        setStoriesCountWithDurations(new long[count]);
    }

    public void setStoriesCountWithDurations(long[] durations) {
        this.durations = durations;
        removeAllViews();
        for (long ignored : durations) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    // Earlier segments full, later ones empty; this one waits for its content.
    public void setCurrent(int index) {
        stop();
        current = index;
        elapsed = 0;
        ready = false;
        for (int i = 0; i < getChildCount(); i++) bar(i).setProgress(i < index ? MAX : 0);
    }

    public void startStories(int from) {
        if (from != current) setCurrent(from);
        started = true;
        run();
    }

    public void startProgress(int index) {
        if (index != current) return;
        ready = true;
        run();
    }

    public void pause() {
        paused = true;
        stop();
    }

    public void resume() {
        paused = false;
        run();
    }

    public void skip(int index) {
        if (started) end();
    }

    // Reverse: asks for the previous segment; without one this one starts again.
    public void reverse(int index) {
        if (!started) return;
        stop();
        elapsed = 0;
        bar(current).setProgress(0);
        listener.onPrev();
        run();
    }

    public void destroy() {
        stop();
        started = false;
    }

    private ProgressBar bar(int index) {
        return (ProgressBar) getChildAt(index);
    }

    private void run() {
        if (!started || !ready || paused || running || current >= durations.length) return;
        running = true;
        since = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    private void stop() {
        if (!running) return;
        running = false;
        elapsed += SystemClock.uptimeMillis() - since;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        long done = elapsed + SystemClock.uptimeMillis() - since;
        long duration = durations[current];
        if (done >= duration) {
            end();
            return;
        }
        bar(current).setProgress((int) (done * MAX / duration));
        handler.postDelayed(tick, Math.min(50, duration - done));
    }

    private void end() {
        stop();
        bar(current).setProgress(MAX);
        if (current + 1 < durations.length) listener.onNext();
        else listener.onComplete();
    }
}
