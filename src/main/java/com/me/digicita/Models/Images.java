package com.me.digicita.Models;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;

/**
 * One image picked for a post, profile or publication. Travels to PostService inside
 * Servicxemodelimage as an Intent extra, so it is Serializable; the Uri and Bitmap are kept out of the
 * serialized form.
 */
public class Images implements Serializable {
    private String path;
    private String filename;
    private String caption;
    private String pkuserid;
    private boolean isedit;
    private boolean isvideo;
    private transient Uri uri;
    private transient Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPkuserid() {
        return pkuserid;
    }

    public void setIsedit(boolean isedit) {
        this.isedit = isedit;
    }

    public void setIsvideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
