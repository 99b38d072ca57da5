package com.me.digicita.thinkly.ThinklyStories;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes, by watching how much of the activity's
 * root view is visible: more than 100 dp hidden counts as the keyboard being up. The listener is
 * called once at once with the current state, then on each change.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    private final SoftKeyboardToggleListener mCallback;
    private final View mRootView;
    private final float mScreenDensity;
    private Boolean prevValue = null;

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private KeyboardUtils(Activity act, SoftKeyboardToggleListener listener) {
        mCallback = listener;
        mRootView = ((android.view.ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0) != null
                ? ((android.view.ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0)
                : act.findViewById(android.R.id.content);
        DisplayMetrics metrics = act.getResources().getDisplayMetrics();
        mScreenDensity = metrics.density;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void addKeyboardToggleListener(Activity act, SoftKeyboardToggleListener listener) {
        new KeyboardUtils(act, listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);

        int heightDiff = mRootView.getRootView().getHeight() - (r.bottom - r.top);
        float dp = heightDiff / mScreenDensity;
        boolean isVisible = dp > 100;

        if (mCallback != null && (prevValue == null || isVisible != prevValue)) {
            prevValue = isVisible;
            mCallback.onToggleSoftKeyboard(isVisible);
        }
    }
}
