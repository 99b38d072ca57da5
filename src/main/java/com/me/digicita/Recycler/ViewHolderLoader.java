/*
 * A RecyclerView row holder whose constructor passes the view to RecyclerView.ViewHolder and keeps
 * the LoadingDots view found under R.id.loading_dots.
 */
package com.me.digicita.Recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eyalbira.loadingdots.LoadingDots;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class ViewHolderLoader extends RecyclerView.ViewHolder  {
    private final LoadingDots ProgressBar;


    public ViewHolderLoader(View view, final Context context, final ArrayList<ThinklyPostModel> mylist) {
        super(view);

        ProgressBar = view.findViewById(R.id.loading_dots);

    }


}
