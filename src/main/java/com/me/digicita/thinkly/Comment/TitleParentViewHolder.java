/*
 * Holds the title text and expand-arrow button found in a parent row's layout, so MyAdapter can
 * set the title when it binds that row.
 */
package com.me.digicita.thinkly.Comment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.me.digicita.thinkly.R;

public class TitleParentViewHolder extends ParentViewHolder {

    public TextView _textView;
    public ImageButton _imageButton;

    public TitleParentViewHolder(View itemView) {
        super(itemView);

        _textView = (TextView) itemView.findViewById(R.id.parentTitle);
        _imageButton = (ImageButton) itemView.findViewById(R.id.expandArrow);

    }

}
