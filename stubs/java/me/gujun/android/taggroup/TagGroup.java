/*
 * Stand-in for TagGroup (me.gujun.android.taggroup:library) in the modified form the app calls: the served 1.4 has
 * onTagClick(String), a protected getTagAt and a private TagView. A view group that lays its tags out in rows, wrapping
 * at its width; a click on a tag hands the TagView itself to the listener. A TagView draws its background with
 * mBackgroundPaint and its border with mBorderPaint (dashed until the app clears the path effect).
 */
package me.gujun.android.taggroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TagGroup extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(TagView tag);
    }

    private OnTagClickListener listener;
    private final int spacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gaps between tags and between rows are both fixed at 8dp here, and the attributes passed
        // in are not read. The library's TagGroup takes its spacing and colours from its own atg_
        // styled attributes.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) return;
        for (String t : tags) {
            TagView tag = new TagView(getContext(), t);
            tag.setOnClickListener(v -> {
                if (listener != null) listener.onTagClick((TagView) v);
            });
            addView(tag);
        }
    }

    public TagView getTagAt(int index) {
        return (TagView) getChildAt(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() + getPaddingRight() > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += c.getMeasuredWidth() + spacing;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() + getPaddingRight() > width) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
    }

    @SuppressLint("AppCompatCustomView")
    public static class TagView extends TextView {
        public final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF box = new RectF();
        private boolean checked;

        TagView(Context context, CharSequence text) {
            super(context);
            float d = context.getResources().getDisplayMetrics().density;
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(d);
            mBorderPaint.setColor(Color.parseColor("#49C120"));
            mBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
            mBackgroundPaint.setStyle(Paint.Style.FILL);
            mBackgroundPaint.setColor(Color.WHITE);
            int p = (int) (12 * d);
            setPadding(p, p / 3, p, p / 3);
            setGravity(Gravity.CENTER);
            setText(text);
            setTextColor(Color.parseColor("#49C120"));
            setWillNotDraw(false);
        }

        /** Checked: filled with the border colour, white text; unchecked: white with the border colour's text. */
        public void setChecked(boolean checked) {
            this.checked = checked;
            mBackgroundPaint.setColor(checked ? mBorderPaint.getColor() : Color.WHITE);
            setTextColor(checked ? Color.WHITE : mBorderPaint.getColor());
            invalidate();
        }

        public boolean isChecked() {
            return checked;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = mBorderPaint.getStrokeWidth() / 2;
            box.set(inset, inset, getWidth() - inset, getHeight() - inset);
            float r = box.height() / 2;
            canvas.drawRoundRect(box, r, r, mBackgroundPaint);
            canvas.drawRoundRect(box, r, r, mBorderPaint);
            super.onDraw(canvas);
        }
    }
}
