/*
 * Holds a trending id and a trend name as strings, defaulting to "0" and "". An instance whose
 * setters were never called therefore reports id "0" with an empty name.
 */
package com.me.digicita.EventBus;

public class TrendingCategoryTypeClicked {

    String trendingId = "0";
    String trendName = "";

    public String getTrendName() {
        return trendName;
    }

    public void setTrendName(String trendName) {
        this.trendName = trendName;
    }

    public String getTrendingId() {
        return trendingId;
    }

    public void setTrendingId(String trendingId) {
        this.trendingId = trendingId;
    }
}
