/*
 * Common contract for editor spans: stored start, end and flag values, attaching to and detaching
 * from an Editable, a numeric type id and a debug dump.
 */
package com.lanvatra.RichEditText.Text;

import android.text.Editable;

public interface ISpan extends SpanTypes
{
    public static final int EXCLUSIVE = 0;
    public static final int INCLUSIVE = 1;


    int getStartPosition();

    int getEndPosition();

    void setStartPosition(int pos);

    void setEndPosition(int pos);

    void setFlag(int flags);

    int getFlag();

    boolean isStartInclusive();

    boolean isEndInclusive();

    void removeSpan(Editable editable);

    int getType();
    void setType(int type);
    void setSpan(Editable editable);

    void dump();

}
