package com.me.digicita.Utilities;

import com.me.digicita.Models.Images;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What PostService is handed as the "Servicxemodelimage" extra: the images to upload, the user
 * and device they belong to, and whether the paths are already URLs. Serializable for the Intent.
 */
public class Servicxemodelimage implements Serializable {
    private ArrayList<Images> imagesArrayList;
    private String deviceid;
    private String pkuserid;
    private boolean isurl;

    public ArrayList<Images> getImagesArrayList() {
        return imagesArrayList;
    }

    public void setImagesArrayList(ArrayList<Images> imagesArrayList) {
        this.imagesArrayList = imagesArrayList;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getPkuserid() {
        return pkuserid;
    }

    public void setPkuserid(String pkuserid) {
        this.pkuserid = pkuserid;
    }

    public boolean isIsurl() {
        return isurl;
    }

    public void setIsurl(boolean isurl) {
        this.isurl = isurl;
    }
}
