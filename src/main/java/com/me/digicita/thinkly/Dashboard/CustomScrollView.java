/*
 * Scroll view that takes over a touch gesture only when the movement is mostly vertical, leaving
 * horizontal swipes to its child views, and draws no fading edges.
 */
package com.me.digicita.thinkly.Dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private GestureDetector mGestureDetector;
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Non-short-circuit & makes the gesture detector see every event even when the parent
        // declines, so it keeps its gesture state current.
        return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float distanceX, float distanceY) {
            // Claims the gesture when the vertical step outweighs the horizontal one, for example
            // dy 12 against dx 5.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
