package com.me.digicita.Modales;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A picked image held in memory with the name it is uploaded under.
 */
public class BitmapImageModel implements Serializable {
    private transient Bitmap bitmapImage;
    private String imageName;

    public Bitmap getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
