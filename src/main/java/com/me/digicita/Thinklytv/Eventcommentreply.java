/*
 * Carries one reply event: the target comment id, the reply text, the post id and the commenter's
 * pen name. The constructor sets all four. The fields are public and not final, so code can also
 * change them directly.
 */
package com.me.digicita.Thinklytv;

public class Eventcommentreply {
    public String intent_commentID;
    public String replyText;
    public String postId;
    public String Commenterpenname;

    public String getIntent_commentID() {
        return intent_commentID;
    }

    public String getReplyText() {
        return replyText;
    }

    public String getPostId() {
        return postId;
    }

    public String getCommenterpenname() {
        return Commenterpenname;
    }

    public Eventcommentreply(String intent_commentID, String replyText, String postId, String commenterpenname) {
        this.intent_commentID = intent_commentID;
        this.replyText = replyText;
        this.postId = postId;
        Commenterpenname = commenterpenname;
    }


}
