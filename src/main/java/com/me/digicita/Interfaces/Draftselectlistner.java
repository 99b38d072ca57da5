/*
 * Callback for choosing a draft. Its return type is Void, so implementations must return null.
 */
package com.me.digicita.Interfaces;

import com.me.digicita.Models.ThinklyPostModel;

public interface Draftselectlistner {
    public Void onSelect(ThinklyPostModel thinklyPostModel,int position);
}
