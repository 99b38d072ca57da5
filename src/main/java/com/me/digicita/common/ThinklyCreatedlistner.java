/*
 * Callback contract reporting a post's creation or failure, progress completion, and a card to add
 * with its draft flag.
 */
package com.me.digicita.common;

import com.me.digicita.Models.ThinklyPostModel;

public interface ThinklyCreatedlistner {
    void OnThinklyCreated();
    void OnThinklyCreatedFailed();
    void onprogressdone(Boolean arguments);
    void Onaddcard(ThinklyPostModel thinklyPostModel, boolean inDraft);
}
