package com.me.digicita.Thinklytv;

/**
 * One video found on the device: its file path and its thumbnail path.
 */
public class Media {
    private String path;
    private String thumnail;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumnail() {
        return thumnail;
    }

    public void setThumnail(String thumnail) {
        this.thumnail = thumnail;
    }
}
