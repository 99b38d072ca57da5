package com.lanvatra.RichEditText.Text;

import android.util.Log;

/**
 * Debug helper for the rich-text spans.
 */
public class BaseSpan
{
    private static final String TAG = "RichEditText";

    /**
     * Logs a span's class, type and range.
     */
    public static void dump(ISpan span)
    {
        Log.d(TAG, span.getClass().getSimpleName() + " type=" + span.getType()
                + " [" + span.getStartPosition() + ", " + span.getEndPosition() + ") flag=" + span.getFlag());
    }
}
