package com.me.digicita.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps a list's adapter on the event bus while its RecyclerView is in a window: a closed screen
 * lets it go, and a list shown again takes it back. The adapter calls attach and detach from its
 * onAttachedToRecyclerView and onDetachedFromRecyclerView.
 */
public class EventBusWhileAttached implements View.OnAttachStateChangeListener {

    private final Object subscriber;

    public EventBusWhileAttached(Object subscriber) {
        this.subscriber = subscriber;
    }

    /** Registers the adapter now and follows the list's window from here on. */
    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnAttachStateChangeListener(this);
        onViewAttachedToWindow(recyclerView);
    }

    /** Stops following the list and unregisters the adapter. */
    public void detach(RecyclerView recyclerView) {
        recyclerView.removeOnAttachStateChangeListener(this);
        onViewDetachedFromWindow(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
