/*
 * Reports a new comment count to the listener as an int.
 */
package com.me.digicita.Interfaces;

public interface UpdateCommentCountListener {
    public void onCommentCountUpdated(int commentCnt);
}
