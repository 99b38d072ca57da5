/*
 * Zero-width marker that holds an offset and a type value and is attached to an Editable as a
 * point span.
 */
package com.lanvatra.RichEditText.Text;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.UpdateAppearance;

public class MarkerSpan implements UpdateAppearance
{
    public int position;
    public int type;


    public MarkerSpan(int position, int type)
    {
        this.position = position;
        this.type = type;
    }


    /**
     * Negative offsets are raised to 0, and SPAN_MARK_MARK keeps the marker before any text typed
     * at its offset.
     */
    public void setSpan(Editable editable)
    {
        if (position < 0) position = 0;

        editable.setSpan(this,
                position,
                position,
                Spanned.SPAN_MARK_MARK);
    }
}
