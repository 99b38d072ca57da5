package com.me.digicita.thinkly.Comment;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.me.digicita.thinkly.R;

/**
 * Holds one child row's two option texts, looked up once here.
 */
public class TitleChildViewHolder extends ChildViewHolder {

    public TextView option1, option2;

    public TitleChildViewHolder(View itemView) {
        super(itemView);

        option1 = (TextView) itemView.findViewById(R.id.option1);
        option2 = (TextView) itemView.findViewById(R.id.option2);
    }
}
