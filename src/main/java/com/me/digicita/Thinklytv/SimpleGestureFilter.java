/*
 * Wraps a GestureDetector whose callbacks are this object itself. The owning activity forwards
 * each MotionEvent to onTouchEvent, and the detector calls back onFling, onSingleTapConfirmed or
 * onDoubleTap, which become calls on the SimpleGestureListener. Nothing is detected unless events
 * are forwarded.
 */
package com.me.digicita.Thinklytv;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns an activity's touch stream into swipes (SWIPE_UP 1, SWIPE_DOWN 2, SWIPE_LEFT 3,
 * SWIPE_RIGHT 4), single taps and double taps, reported to the listener.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;

    /**
     * Distances are in pixels between the fling's first and last touch, and velocity is in pixels
     * per second as the detector reports it.
     */
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MAX_DISTANCE = 1000;
    private static final int SWIPE_MIN_VELOCITY = 100;

    private final GestureDetector detector;
    private final SimpleGestureListener listener;

    public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
        this.detector = new GestureDetector(context, this);
        this.listener = sgl;
    }

    public void onTouchEvent(MotionEvent event) {
        this.detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without both end events no distance can be measured, so no swipe is reported.
        if (e1 == null || e2 == null) {
            return false;
        }
        final float xDistance = Math.abs(e1.getX() - e2.getX());
        final float yDistance = Math.abs(e1.getY() - e2.getY());
        // A move longer than 1000 px on either axis is not treated as a swipe at all.
        if (xDistance > SWIPE_MAX_DISTANCE || yDistance > SWIPE_MAX_DISTANCE) {
            return false;
        }
        velocityX = Math.abs(velocityX);
        velocityY = Math.abs(velocityY);
        // Horizontal wins ties. Dragging from (500,300) to (300,320) at 800 px/s gives xDistance
        // 200 and yDistance 20, so the result is SWIPE_LEFT. Vertical is tried only when this test
        // fails, for example when the horizontal speed is under 100.
        if (velocityX > SWIPE_MIN_VELOCITY && xDistance > SWIPE_MIN_DISTANCE && xDistance >= yDistance) {
            listener.onSwipe(e1.getX() > e2.getX() ? SWIPE_LEFT : SWIPE_RIGHT);
            return true;
        } else if (velocityY > SWIPE_MIN_VELOCITY && yDistance > SWIPE_MIN_DISTANCE) {
            listener.onSwipe(e1.getY() > e2.getY() ? SWIPE_UP : SWIPE_DOWN);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listener.onSingleTap();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();

        void onSingleTap();
    }
}
