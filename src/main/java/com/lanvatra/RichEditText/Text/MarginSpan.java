/*
 * Leading-margin span that indents a paragraph's first line by first pixels and its remaining
 * lines by rest, and passes both measuring and drawing unchanged to the platform's standard
 * implementation.
 */
package com.lanvatra.RichEditText.Text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class MarginSpan extends LeadingMarginSpan.Standard
{

    public MarginSpan(int first, int rest)
    {
        super(first, rest);
    }


    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end,
                                  boolean first, Layout layout)
    {
        super.drawLeadingMargin(c, p, x, dir, top, baseline, bottom, text, start, end, first,
                layout);
    }
}
