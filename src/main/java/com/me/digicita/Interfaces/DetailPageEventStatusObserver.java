/*
 * Callbacks that report loader visibility, failure, follow state and subscribe or unsubscribe
 * results.
 */
package com.me.digicita.Interfaces;

public interface DetailPageEventStatusObserver {
    public void showLoader(boolean isLoading);
    public void onFaliure();
    public void isFollowingUser(boolean value, boolean status);
    public void onSubscribe(boolean isBackPressed,String pubId);

    void onUnSubscribe();
}
