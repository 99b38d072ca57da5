package com.me.digicita.Interfaces;

/**
 * Single no-argument hook fired when more items should be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
