/*
 * Mutable holder for six String fields (likecount, adapterPositio, commetncount, viewcount,
 * isLike, bookmark), each read and written through its own getter and setter. None of the fields
 * has an initializer, so any value that was never set reads back as null. Even adapterPositio and
 * the counts are Strings, so a reader that needs a number has to parse it.
 */
package com.me.digicita.EventBus;

public class RefreshDiscussionLikeCommentCount {
    String likecount,adapterPositio,commetncount,viewcount;
    String  isLike,bookmark;

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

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

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }
}
