/*
 * A bare RecyclerView view holder that wraps the given item view and adds nothing else.
 */
package com.me.digicita.thinkly.rewards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class AllRewardsAdapterImpl extends RecyclerView.ViewHolder {

    public AllRewardsAdapterImpl(View itemView) {
        super(itemView);
    }
}
