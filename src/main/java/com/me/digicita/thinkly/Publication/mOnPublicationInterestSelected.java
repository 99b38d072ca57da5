/*
 * Callback that receives the selected tag IDs as one comma-separated string.
 */
package com.me.digicita.thinkly.Publication;

public interface mOnPublicationInterestSelected {
    void onClick(String selectedTagId);
}
