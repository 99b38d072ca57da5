/* Stand-in for AndroidTagView's TagView (see TagContainerLayout): a rounded, bordered label. */
package co.lujun.androidtagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Extends TextView, which draws the text over a GradientDrawable background; AndroidTagView's
 * TagView extends View and paints the tag itself.
 */
@SuppressLint("AppCompatCustomView")
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);

        default void onSelectedTagDrag(int position, String text) {
        }
    }

    private final GradientDrawable shape = new GradientDrawable();
    private final int borderWidth;
    float lastTouchX;

    TagView(Context context, String text, float radius) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        borderWidth = Math.max(1, (int) (0.5f * d));
        shape.setCornerRadius(radius * d);
        shape.setColor(Color.parseColor("#33F44336"));
        shape.setStroke(borderWidth, Color.parseColor("#88F44336"));
        setBackground(shape);
        setText(text);
        setTextColor(Color.parseColor("#FF666666"));
        setGravity(Gravity.CENTER);
        int p = (int) (10 * d);
        setPadding(p, p / 2, p, p / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastTouchX = event.getX();
        return super.onTouchEvent(event);
    }

    public void setTagBorderColor(int color) {
        shape.setStroke(borderWidth, color);
        invalidate();
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    public void setTagBackgroundColor(int color) {
        shape.setColor(color);
        invalidate();
    }
}
