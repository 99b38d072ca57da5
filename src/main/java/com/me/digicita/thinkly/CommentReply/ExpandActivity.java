/*
 * Shows an expandable list of Genre groups built by GenreDataFactory in a vertical RecyclerView.
 * Across configuration changes, the activity passes its saved-state bundle to the adapter, so the
 * adapter can keep its own state.
 */
package com.me.digicita.thinkly.CommentReply;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.thinkly.R;

public class ExpandActivity extends AppCompatActivity {
    public GenreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // With change animations off, notifying a changed item redraws it in place instead of
        // cross-fading the old and new views.
        if (animator instanceof DefaultItemAnimator) {((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // The adapter is kept in a field because the save and restore callbacks below need it
        // after onCreate returns.
        adapter = new GenreAdapter(this, GenreDataFactory.makeGenres());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        Button button = (Button) findViewById(R.id.toggle_button);button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Calling super first lets the activity save its own state before the adapter adds to the
        // same bundle.
        super.onSaveInstanceState(outState);adapter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore runs after onCreate, so the adapter already exists when it reads the bundle
        // back.
        super.onRestoreInstanceState(savedInstanceState);adapter.onRestoreInstanceState(savedInstanceState);
    }
}
