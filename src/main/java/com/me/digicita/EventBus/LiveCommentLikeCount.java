/*
 * Holds the adapter position and the comment, like, view and bookmark values of one item, all as
 * strings. The constructor sets all five fields, and only bookmark can be changed afterwards
 * through a setter. The position is a String, so it has to be converted, for example with
 * Integer.parseInt, before it can be used as a list index.
 */
package com.me.digicita.EventBus;

public class LiveCommentLikeCount {

    public String getAdapterPositio() {
        return adapterPositio;
    }

    String adapterPositio ;

    String commetncount ;

    public String getCommetncount() {
        return commetncount;
    }

    public String getLikecount() {
        return likecount;
    }

    public String getViewcount() {
        return viewcount;
    }

    String likecount ;
    String viewcount ;
    String bookmark ;

    /**
     * The order is position, comment count, like count, view count, bookmark; all five are
     * Strings, so a misordered call compiles and silently stores the values in the wrong fields.
     */
    public LiveCommentLikeCount(String adapterPositio, String commetncount, String likecount, String viewcount,String bookmark) {
        this.adapterPositio = adapterPositio;
        this.commetncount = commetncount;
        this.likecount = likecount;
        this.viewcount = viewcount;
        this.bookmark = bookmark;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }


}
