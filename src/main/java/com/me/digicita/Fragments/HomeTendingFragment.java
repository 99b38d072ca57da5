/*
 * Inflates the trending layout and gives its recycler view a vertical linear layout manager.
 * onCreateView passes the freshly inflated view to init so that the view lookup runs before the
 * view is returned.
 */
package com.me.digicita.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.thinkly.R;

public class HomeTendingFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tending,container,false);
        init(view);
        return view;
    }

    private void init(View view){
        recyclerView = view.findViewById(R.id.recyclerView_trending);
        // The activity is the context, and the false flag keeps items in normal top-to-bottom
        // order rather than reversed.
        layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
    }
}
