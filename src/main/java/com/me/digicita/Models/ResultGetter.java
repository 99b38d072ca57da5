package com.me.digicita.Models;

/**
 * One row of the paged list: its release date (yyyy-...) and language code.
 */
public class ResultGetter {
    private String releaseDate;
    private String originalLanguage;

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }
}
