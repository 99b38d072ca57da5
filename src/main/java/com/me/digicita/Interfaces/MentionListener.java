/*
 * Single callback delivering a list of taggable users along with a user string.
 */
package com.me.digicita.Interfaces;

import com.me.digicita.thinkly.NewPost.TagUserListPojo;

import java.util.ArrayList;

public interface MentionListener {
    public void callback(ArrayList<TagUserListPojo> tagUserListPojos, String user);
}
