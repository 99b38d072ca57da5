/*
 * Has the same five string fields as the other LiveCommentLikeCount classes, but unlike them every
 * field here has both a getter and a setter, so any value can be replaced after construction. The
 * constructor still sets all five at once. The adapter position is a String, so it needs
 * converting, for example "2" to 2, before it can index a list.
 */
package com.me.digicita.EventBus;

public class LiveCommentLikeCountSearch {

    public String getAdapterPositio() {
        return adapterPositio;
    }

    public void setAdapterPositio(String adapterPositio) {
        this.adapterPositio = adapterPositio;
    }

    public String getCommetncount() {
        return commetncount;
    }

    public void setCommetncount(String commetncount) {
        this.commetncount = commetncount;
    }

    public String getLikecount() {
        return likecount;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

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
     * Takes its arguments in the order position, comment count, like count, view count, bookmark,
     * the same as its setters list them; all are Strings, so a misordered call is not caught by
     * the compiler.
     */
    public LiveCommentLikeCountSearch(String adapterPositio, String commetncount, String likecount, String viewcount,String bookmark) {
        this.adapterPositio = adapterPositio;
        this.commetncount = commetncount;
        this.likecount = likecount;
        this.viewcount = viewcount;
        this.bookmark = bookmark;
    }

}
