/*
 * Stand-in for FirebaseUI's FirebaseListAdapter, 2.x API (com.firebaseui:firebase-ui-database 2.1.0 is served but needs
 * firebase-database, which is not). A ListView adapter over a query of the Realtime Database stand-in: it follows the
 * query's children with a ChildEventListener, turns each into the model class (its fields named as the child's keys)
 * and inflates the layout for populateView.
 */
package com.firebase.ui.database;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseListAdapter<T> extends BaseAdapter {
    private final Activity activity;
    private final Class<T> modelClass;
    private final int layout;
    private final List<DataSnapshot> snapshots = new ArrayList<>();
    private final Gson gson = new Gson();
    private final Query query;
    private final ChildEventListener listener;

    public FirebaseListAdapter(Activity activity, Class<T> modelClass, int modelLayout, Query ref) {
        this.activity = activity;
        this.modelClass = modelClass;
        this.layout = modelLayout;
        this.query = ref;
        listener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                snapshots.add(indexAfter(previousChildName), snapshot);
                notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                int i = indexOf(snapshot.getKey());
                if (i >= 0) snapshots.set(i, snapshot);
                notifyDataSetChanged();
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                int i = indexOf(snapshot.getKey());
                if (i >= 0) snapshots.remove(i);
                notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                int i = indexOf(snapshot.getKey());
                if (i >= 0) snapshots.remove(i);
                snapshots.add(indexAfter(previousChildName), snapshot);
                notifyDataSetChanged();
            }

            // Drops the error silently; FirebaseUI's adapter logs it in its own onCancelled.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    public void cleanup() {
        query.removeEventListener(listener);
    }

    private int indexOf(String key) {
        for (int i = 0; i < snapshots.size(); i++) if (snapshots.get(i).getKey().equals(key)) return i;
        return -1;
    }

    private int indexAfter(String previousChildName) {
        return previousChildName == null ? 0 : indexOf(previousChildName) + 1;
    }

    protected T parseSnapshot(DataSnapshot snapshot) {
        return gson.fromJson(gson.toJsonTree(snapshot.getValue()), modelClass);
    }

    @Override
    public int getCount() {
        return snapshots.size();
    }

    @Override
    public T getItem(int position) {
        return parseSnapshot(snapshots.get(position));
    }

    @Override
    public long getItemId(int position) {
        return snapshots.get(position).getKey().hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = activity.getLayoutInflater().inflate(layout, parent, false);
        populateView(view, getItem(position), position);
        return view;
    }

    protected abstract void populateView(View v, T model, int position);
}
