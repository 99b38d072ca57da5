/*
 * Serializable record of a video's source URL, title and description. It is filled either by the
 * three-argument constructor or, after the empty constructor, by the setters; until set, each
 * field is null.
 */
package com.me.digicita.Thinklytv;

import java.io.Serializable;

public class Vedios implements Serializable {
    String Sourceurl;
    String Tittle;
    String Description;

    public Vedios(){}
    public String getSourceurl() {
        return Sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        Sourceurl = sourceurl;
    }

    public String getTittle() {
        return Tittle;
    }

    public void setTittle(String tittle) {
        Tittle = tittle;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Vedios(String sourceurl, String tittle, String description) {
        Sourceurl = sourceurl;
        Tittle = tittle;
        Description = description;
    }
}
