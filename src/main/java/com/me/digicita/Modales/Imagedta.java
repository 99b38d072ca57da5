/*
 * Holds one image slot: an optional bitmap with its name, caption and position, plus two flags for
 * whether the slot was added and filled. The defaults mark an unused slot: a null bitmap, the name
 * "empty", position -1 and both flags false.
 */
package com.me.digicita.Modales;

import android.graphics.Bitmap;

public class Imagedta {

    String caption;

    Bitmap image=null;
    String imagename="empty";
    /**
     * These are boxed Booleans that start false. If a setter stores null, unboxing the getter's
     * result throws NullPointerException.
     */
    Boolean isadded=false,isfilled=false;

    int pos=-1;

    public Imagedta() {
    }

    /**
     * Leaves the caption null and both flags false; only the bitmap, name and position are set.
     */
    public Imagedta(Bitmap image, String imagename, int pos) {
        this.image = image;
        this.imagename = imagename;
        this.pos = pos;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Boolean getIsfilled() {
        return isfilled;
    }

    public void setIsfilled(Boolean isfilled) {
        this.isfilled = isfilled;
    }

    public Boolean getIsadded() {
        return isadded;
    }

    public void setIsadded(Boolean isadded) {
        this.isadded = isadded;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

}
