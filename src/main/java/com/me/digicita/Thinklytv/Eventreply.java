package com.me.digicita.Thinklytv;

/**
 * Reply hook: gives the chosen comment's id, author, post and commenter pen name.
 */
public interface Eventreply {
    void respond(String commentID,String authorId,String postId,String commenterpennamem);
}
