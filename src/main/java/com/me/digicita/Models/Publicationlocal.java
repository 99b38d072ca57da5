/*
 * Pairs a summary id string with a ThinkCastPojo. The no-argument constructor leaves both null for
 * later setter calls; the two-argument constructor fills both at once.
 */
package com.me.digicita.Models;

import com.me.digicita.thinkly.Followers.ThinkCastPojo;

public class Publicationlocal {
    String Summaryid;
    ThinkCastPojo thinkCastPojo;
    public Publicationlocal(){

    }

    public String getSummaryid() {
        return Summaryid;
    }

    public void setSummaryid(String summaryid) {
        Summaryid = summaryid;
    }

    public ThinkCastPojo getThinkCastPojo() {
        return thinkCastPojo;
    }

    public void setThinkCastPojo(ThinkCastPojo thinkCastPojo) {
        this.thinkCastPojo = thinkCastPojo;
    }

    /**
     * Stores the given references directly; either may be null.
     */
    public Publicationlocal(String summaryid, ThinkCastPojo thinkCastPojo) {
        Summaryid = summaryid;
        this.thinkCastPojo = thinkCastPojo;
    }
}
