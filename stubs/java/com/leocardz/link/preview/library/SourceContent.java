/* Stand-in for link-preview's SourceContent (see TextCrawler): what was read from the page. */
package com.leocardz.link.preview.library;

import java.util.ArrayList;
import java.util.List;

/**
 * A fetched page's final URL, title and image list; both strings start empty.
 */
public class SourceContent {
    private String finalUrl = "";
    private String title = "";
    private final List<String> images = new ArrayList<>();

    public String getFinalUrl() {
        return finalUrl;
    }

    void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }
}
