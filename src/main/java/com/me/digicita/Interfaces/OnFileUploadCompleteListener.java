/*
 * Signals a finished upload by handing over its download URL string.
 */
package com.me.digicita.Interfaces;

public interface OnFileUploadCompleteListener {
    public void onFileUploadCompleted(String downloadUrl);
}
