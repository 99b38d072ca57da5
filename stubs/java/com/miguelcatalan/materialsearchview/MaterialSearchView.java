/*
 * Stand-in for MaterialSearchView (com.miguelcatalan:materialsearchview, not served by Maven Central): a search bar,
 * hidden until its menu item is tapped, with a text field that reports each change and the submitted query, and a
 * close button.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.text.Editable;
import android.text.TextWatcher;

public class MaterialSearchView extends FrameLayout {

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText input;
    private SearchViewListener searchViewListener;
    private OnQueryTextListener queryTextListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (queryTextListener != null && queryTextListener.onQueryTextSubmit(input.getText().toString())) return true;
            closeSearch();
            return true;
        });
        ImageButton close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription("Close");
        close.setOnClickListener(v -> closeSearch());
        bar.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(close, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setHint(CharSequence hint) {
        input.setHint(hint);
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void showSearch() {
        if (isSearchOpen()) return;
        input.setText(null);
        // The bar appears at once with no reveal animation, unlike MaterialSearchView, whose
        // showSearch animates by default.
        setVisibility(VISIBLE);
        input.requestFocus();
        if (searchViewListener != null) searchViewListener.onSearchViewShown();
    }

    public void closeSearch() {
        if (!isSearchOpen()) return;
        input.setText(null);
        setVisibility(GONE);
        if (searchViewListener != null) searchViewListener.onSearchViewClosed();
    }
}
