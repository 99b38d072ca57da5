/*
 * A ViewHolder that only wraps the given view, with no fields or listeners.
 */
package com.me.digicita.Adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class Emptyviewholder extends RecyclerView.ViewHolder {
    public Emptyviewholder(@NonNull View itemView) {
        super(itemView);
    }
}
