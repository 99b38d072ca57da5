/*
 * Stand-in for AndroidTagView's TagContainerLayout (co.lujun:androidtagview, not served by Maven Central). A view group
 * that lays its TagViews out in rows, wrapping at its width, and reports clicks on a tag, long clicks, and clicks on the
 * tag's cross area (its right end, setCrossAreaWidth) to the listener.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TagContainerLayout extends ViewGroup {
    private final List<String> tags = new ArrayList<>();
    private TagView.OnTagClickListener listener;
    private float crossAreaWidth;
    private float borderRadius = 15f;
    private Typeface tagTypeface;
    private final int spacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    public void setCrossAreaWidth(float width) {
        crossAreaWidth = width;
    }

    public void setTagTypeface(Typeface typeface) {
        tagTypeface = typeface;
    }

    public void setBorderRadius(float radius) {
        borderRadius = radius;
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags) {
        this.tags.clear();
        removeAllViews();
        if (tags != null) for (String t : tags) addTag(t, this.tags.size());
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public void addTag(String text) {
        addTag(text, tags.size());
    }

    public void addTag(String text, int position) {
        if (position < 0 || position > tags.size()) throw new RuntimeException("Illegal position!");
        tags.add(position, text);
        TagView view = new TagView(getContext(), text, borderRadius);
        if (tagTypeface != null) view.setTypeface(tagTypeface);
        view.setOnClickListener(v -> {
            int i = indexOfChild(v);
            if (listener == null || i < 0) return;
            // No cross is drawn on the tag in this stub, unlike the library, which draws one when
            // it is enabled; a click within crossAreaWidth of the right end still reports
            // onTagCrossClick.
            if (crossAreaWidth > 0 && ((TagView) v).lastTouchX >= v.getWidth() - crossAreaWidth) listener.onTagCrossClick(i);
            else listener.onTagClick(i, tags.get(i));
        });
        view.setOnLongClickListener(v -> {
            int i = indexOfChild(v);
            if (listener != null && i >= 0) listener.onTagLongClick(i, tags.get(i));
            return listener != null;
        });
        addView(view, position);
    }

    public void removeTag(int position) {
        if (position < 0 || position >= tags.size()) throw new RuntimeException("Illegal position!");
        tags.remove(position);
        removeViewAt(position);
    }

    public String getTagText(int position) {
        return tags.get(position);
    }

    public TagView getTagView(int position) {
        return (TagView) getChildAt(position);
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
}
