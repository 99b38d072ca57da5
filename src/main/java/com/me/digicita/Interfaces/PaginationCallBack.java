package com.me.digicita.Interfaces;

/**
 * Load-more callback that receives the page number to fetch next.
 */
public interface PaginationCallBack {
    public void onLoadMore(int newPageNumber);
}
