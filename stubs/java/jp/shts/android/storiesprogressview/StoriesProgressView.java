/*
 * Stand-in for StoriesProgressView (com.github.shts:StoriesProgressView, not served by Maven Central): a row of
 * progress bars, one a story; the current one fills over the story's duration, then the listener hears onNext, or
 * onComplete after the last. pause() and resume() stop and continue the clock.
 */
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private static final long TICK = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StoriesListener listener;
    private long duration = 2000;
    private long elapsed;
    private int current = -1;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || current < 0 || current >= getChildCount()) return;
            elapsed += TICK;
            // Progress moves in 50 ms steps, so a story lasts its duration rounded up to the next
            // multiple of 50 (2010 gives 2050), unlike the library, which animates each bar
            // smoothly over the exact duration.
            bar(current).setProgress((int) Math.min(100, elapsed * 100 / Math.max(1, duration)));
            if (elapsed < duration) {
                handler.postDelayed(this, TICK);
            } else if (current + 1 < getChildCount()) {
                current++;
                elapsed = 0;
                if (listener != null) listener.onNext();
                handler.postDelayed(this, TICK);
            } else {
                running = false;
                if (listener != null) listener.onComplete();
            }
        }
    };

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoriesProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    private ProgressBar bar(int i) {
        return (ProgressBar) getChildAt(i);
    }

    public void setStoriesCount(int count) {
        handler.removeCallbacks(tick);
        running = false;
        current = -1;
        removeAllViews();
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ProgressBar p = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            p.setMax(100);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(gap, 0, gap, 0);
            addView(p, lp);
        }
    }

    public void setStoryDuration(long duration) {
        this.duration = duration;
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    public void startStories() {
        if (getChildCount() == 0) return;
        current = 0;
        elapsed = 0;
        running = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (running || current < 0 || current >= getChildCount()) return;
        running = true;
        handler.postDelayed(tick, TICK);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }
}
