/*
 * Reports updated like and comment counts through separate int callbacks.
 */
package com.me.digicita.Interfaces;

public interface UpdateCountListener {
    public void onLikeCountUpdated(int likeCnt);
    public void onCommentCountUpdated(int commentCnt);
}
