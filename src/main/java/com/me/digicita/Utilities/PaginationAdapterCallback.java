package com.me.digicita.Utilities;

/**
 * Lets a paging adapter's error row ask its host to load the failed page again.
 */
public interface PaginationAdapterCallback {
    void retryPageLoad();
}
