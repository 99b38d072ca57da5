/*
 * Strikethrough span that stores its own range and Spanned flag, attaches itself to an Editable in
 * setSpan and detaches in removeSpan. Setters change only the fields, so a new range reaches the
 * text only on the next setSpan call. Its type id is fixed at 20.
 */
package com.lanvatra.RichEditText.Text;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;

public class StrikeSpan extends StrikethroughSpan implements ISpan
{
    int startPosition;
    int endPosition;
    int flag;

    public StrikeSpan(int startPosition, int endPosition, int flag)
    {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.flag = flag;
    }

    /**
     * A start below 0 is stored as 0. The span is applied only if start lies within the text
     * length and does not exceed end; otherwise an error is logged. Example: length 10, start 12
     * logs and sets nothing.
     */
    @Override
    public void setSpan(Editable editable)
    {
        if (startPosition < 0) startPosition = 0;

        if (editable.length() >= startPosition)
        {
            if (startPosition > endPosition)
            {
                Log.e("SPAN",
                        "StartPosition was after End Position - couldn't set.");
            }
            else
            {
                editable.setSpan(this,
                        startPosition,
                        endPosition,
                        flag);

            }

        }
        else
        {
            Log.e("SPAN", "DID NOT SET: Start position past EditText length.");
        }

    }

    public int getStartPosition()
    {
        return startPosition;
    }


    public int getEndPosition()
    {
        return endPosition;
    }

    public void setStartPosition(int pos)
    {
        this.startPosition = pos;
    }

    public void setEndPosition(int pos)
    {
        this.endPosition = pos;
    }

    public void setFlag(int flags)
    {
        this.flag = flags;
    }

    public int getFlag()
    {
        return flag;
    }

    /**
     * Exact-match test: only the two flags that mark the start as inclusive qualify.
     */
    public boolean isStartInclusive()
    {
        return flag == Spanned.SPAN_INCLUSIVE_EXCLUSIVE || flag == Spanned.SPAN_INCLUSIVE_INCLUSIVE;
    }

    public boolean isEndInclusive()
    {
        return flag == Spanned.SPAN_EXCLUSIVE_INCLUSIVE || flag == Spanned.SPAN_INCLUSIVE_INCLUSIVE;
    }

    @Override
    public void removeSpan(Editable editable)
    {
        editable.removeSpan(this);
    }

    public void dump()
    {
        BaseSpan.dump(this);
    }

    @Override
    public int getType()
    {
        // Type id of strikethrough spans
        return 20;
    }

    @Override
    public void setType(int type)
    {

    }


}
