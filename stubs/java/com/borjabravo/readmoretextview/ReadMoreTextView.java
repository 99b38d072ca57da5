/*
 * Stand-in for ReadMoreTextView (com.borjabravo:readmoretextview, not served by Maven Central): text longer than the
 * trim length shows cut, followed by the "collapsed" label; a tap shows it whole with the "expanded" label, and back.
 */
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ReadMoreTextView extends AppCompatTextView {
    private CharSequence fullText;
    private CharSequence trimCollapsedText = "Read more";
    private CharSequence trimExpandedText = "Read less";
    private int trimLength = 240;
    private boolean expanded;
    private boolean showing;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            show();
        });
        show();   // setText ran in TextView's constructor, before this class's fields were set
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (showing) {
            super.setText(text, type);
            return;
        }
        fullText = text;
        show();
    }

    public void setTrimCollapsedText(CharSequence text) {
        trimCollapsedText = text;
        show();
    }

    public void setTrimExpandedText(CharSequence text) {
        trimExpandedText = text;
        show();
    }

    public void setTrimLength(int length) {
        trimLength = length;
        show();
    }

    private void show() {
        CharSequence text = fullText == null ? "" : fullText;
        CharSequence shown = text;
        if (text.length() > trimLength) {
            shown = expanded
                    ? text + " " + trimExpandedText
                    : text.subSequence(0, trimLength) + "... " + trimCollapsedText;
        }
        showing = true;
        super.setText(shown, BufferType.NORMAL);
        showing = false;
    }
}
