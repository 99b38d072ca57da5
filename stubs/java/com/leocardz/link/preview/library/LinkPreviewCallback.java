/* Stand-in for link-preview's LinkPreviewCallback (see TextCrawler). */
package com.leocardz.link.preview.library;

public interface LinkPreviewCallback {
    void onPre();

    void onPos(SourceContent sourceContent, boolean isNull);
}
