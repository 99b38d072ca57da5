/*
 * Image span that remembers its own range and Spanned flag, so it can be attached to an Editable
 * later through setSpan and removed again through removeSpan. Positions and flag sit in fields
 * that the setters change, and they reach the text only when setSpan runs, so setters must be
 * called before it to take effect. The type id is fixed at 70.
 */
package com.lanvatra.RichEditText.Text;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

public class ImgSpan extends ImageSpan implements ISpan
{

    private int endPosition;
    private int startPosition;
    private int flag;

    public ImgSpan(int startPosition, int endPosition, int flag, Drawable img)
    {
        super(img);
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.flag = flag;
    }

    /**
     * A negative start is raised to 0 and stays that way in the field. The span is set only when
     * start is within the text length and not after end; otherwise an error is logged and nothing
     * changes. Example: start -2, end 4 becomes a span over 0..4.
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


    @Override
    public Drawable getDrawable()
    {

        return super.getDrawable();
    }

    @Override
    public String getSource()
    {

        return super.getSource();
    }

    @Override
    public int getStartPosition()
    {

        return startPosition;
    }

    @Override
    public int getEndPosition()
    {

        return endPosition;
    }

    @Override
    public void setStartPosition(int pos)
    {
        this.startPosition = pos;
    }

    @Override
    public void setEndPosition(int pos)
    {
        this.endPosition = pos;
    }

    @Override
    public void setFlag(int flags)
    {
        this.flag = flags;
    }

    @Override
    public int getFlag()
    {
        return flag;
    }

    /**
     * Compares the whole flag, so a flag with any extra bits set reports false here and in
     * isEndInclusive.
     */
    @Override
    public boolean isStartInclusive()
    {
        return flag == Spanned.SPAN_INCLUSIVE_EXCLUSIVE || flag == Spanned.SPAN_INCLUSIVE_INCLUSIVE;
    }

    @Override
    public boolean isEndInclusive()
    {
        return flag == Spanned.SPAN_EXCLUSIVE_INCLUSIVE || flag == Spanned.SPAN_INCLUSIVE_INCLUSIVE;
    }

    @Override
    public void removeSpan(Editable editable)
    {
        editable.removeSpan(this);
    }

    @Override
    public void dump()
    {
        BaseSpan.dump(this);
    }

    @Override
    public int getType()
    {
        // Type id of image spans
        return 70;
    }

    @Override
    public void setType(int type)
    {

    }
}
