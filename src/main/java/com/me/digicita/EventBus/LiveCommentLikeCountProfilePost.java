/*
 * Has the same five string fields and getters as the other LiveCommentLikeCount classes, but is a
 * separate type. All fields are set at construction, and only bookmark has a setter. Counts and
 * position are text, so numeric use requires parsing first.
 */
package com.me.digicita.EventBus;

public class LiveCommentLikeCountProfilePost {

    String adapterPositio ;
    String commetncount ;
    String likecount ;
    String viewcount ;
    String bookmark ;

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    /**
     * The parameter order is position, comment count, like count, view count, bookmark; the types
     * give no protection against swapping them.
     */
    public LiveCommentLikeCountProfilePost(String adapterPositio, String commetncount, String likecount, String viewcount,String bookmark) {
        this.adapterPositio = adapterPositio;
        this.commetncount = commetncount;
        this.likecount = likecount;
        this.viewcount = viewcount;
        this.bookmark = bookmark;

    }

    public String getAdapterPositio() {
        return adapterPositio;
    }

    public String getCommetncount() {
        return commetncount;
    }

    public String getLikecount() {
        return likecount;
    }

    public String getViewcount() {
        return viewcount;
    }
}
