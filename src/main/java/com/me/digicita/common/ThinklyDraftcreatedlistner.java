/*
 * Callbacks reporting whether saving a draft succeeded or failed.
 */
package com.me.digicita.common;

public interface ThinklyDraftcreatedlistner {
    void OnThinklyDraftCreatedSuccessfully();
    void OnThinklyCreatedFailed();
}
